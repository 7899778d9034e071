package unnamed;

import javax.microedition.lcdui.Graphics;

// Story cutscenes: each scene has a setup method and a per-frame sequence driven by "step".
public final class StoryScene extends GameScene {

    private void loadStage11() {
        setCamera(-160, -50);
        setScript(loadScript(11, 3));
        placeActor(1, 429, 205, 5);
        placeActor(2, 379, 205, 5);
        placeActor(3, 404, 220, 5);
        loadCg("cg1", 0);
        setCaption(new String[]{"\u674e\u89c2\u97f3\u81ea\u520e\u3002"});
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
    }

    /**
     * Each call runs one frame and executes only the case for the current step. Most steps advance
     * only when their helper returns true, so the step stays put until that wait finishes.
     */
    private void playSequence1(Graphics g0) {
        // The deep parallax background is drawn only for steps 4 to 6, from the fade-in through
        // the fade-out that ends step 6. It is drawn before the switch so that frame's fade or
        // dialog paints over it. Step 7 and later, including the picture, run without it.
        if (step > 3 && step < 7) {
            drawBgDeepParallaxSparse(g0);
        }
        switch (step) {
            case 0:
                // The script keeps playing through updateDialog until event reaches 3. The step
                // then moves on without updating the dialog on that frame.
                if (event == 3) {
                    playAnim(1, 6);
                    playAnim(2, 7);
                    step = 1;
                } else {
                    updateDialog(g0);
                }
                break;
            case 1:
                if (waitFrames(15)) {
                    playAnim(1, 5);
                    playAnim(2, 5);
                    step = 2;
                }
                break;
            case 2:
                if (event == 7) {
                    step = 3;
                } else {
                    updateDialog(g0);
                }
                break;
            case 3:
                if (GfxUtil.fadeOut(g0)) {
                    step = 4;
                }
                break;
            case 4:
                if (GfxUtil.fadeIn(g0)) {
                    step = 5;
                }
                break;
            case 5:
                if (event == 17) {
                    step = 6;
                } else {
                    updateDialog(g0);
                }
                break;
            case 6:
                if (GfxUtil.fadeOut(g0)) {
                    // The dialogVisible flag is raised only for the picture shown in step 7, and
                    // step 7 lowers it again once drawPicture reports done.
                    GameMain.dialogVisible = true;
                    showPicture(0, 0, 402, 160);
                    step = 7;
                }
                break;
            case 7:
                if (drawPicture(g0)) {
                    setActorAction(0, 16);
                    GameMain.dialogVisible = false;
                    step = 8;
                }
                break;
            case 8:
                if (GfxUtil.fadeIn(g0)) {
                    step = 9;
                }
                break;
            case 9:
                if (event == 23) {
                    playAnim(1, 4);
                    playAnim(2, 4);
                    step = 10;
                } else {
                    updateDialog(g0);
                }
                break;
            case 10:
                if (updateDialog(g0)) {
                    step = 11;
                }
                break;
            case 11:
                if (GfxUtil.fadeOut(g0)) {
                    // The step is not advanced here, so fadeOut keeps being called every frame
                    // after cutsceneDone is set.
                    GameMain.cutsceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadStage12() {
        setCamera(-260, -28);
        setScript(loadScript(12, 2));
        placeActor(1, 404, 156, 7);
        placeActor(2, 430, 132, 7);
        placeActor(3, 456, 146, 6);
        resetScene();
        // The list holds three members: {0, 1, 5}. Slot 0 keeps its default of 0.
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
        loadSprites(new String[]{"/xg/10"}, new int[][]{{160, 100}}, new boolean[]{true});
        // This is one path of seven ints. Slot 0 is left at 0, and slots 1 to 6 are set below.
        int[][] paths = new int[1][];
        int[] path = new int[7];
        path[1] = 675;
        path[2] = 135;
        path[3] = 783;
        path[4] = 135;
        path[5] = 729;
        path[6] = 240;
        paths[0] = path;
        // The new boolean[3] gives this path three flags, all false.
        setSpritePaths(paths, new boolean[][]{new boolean[3]});
    }

    private void playSequence2(Graphics g0) {
        switch (step) {
            // This negative step is reached only from step 11, after the horizontal scroll
            // finishes. Once the vertical scroll is done it rejoins the positive numbering at 12,
            // so the order is 11, -12, 12.
            case -12:
                if (scrollCameraY(-60)) {
                    step = 12;
                }
                break;
            case 0:
                if (event == 4) {
                    // Once event 4 is reached the dialog stops updating while the camera scrolls,
                    // and the three animations start only when the scroll completes.
                    if (scrollCameraX(-560)) {
                        playAnim(1, 7);
                        playAnim(2, 7);
                        playAnim(3, 7);
                        step = 1;
                    }
                } else {
                    updateDialog(g0);
                }
                break;
            case 1:
                if (runSpriteAnim(0, 0)) {
                    // Steps 2 to 5 have no case, so the sequence jumps straight from 1 to 6.
                    step = 6;
                }
                break;
            case 6:
                if (event == 5) {
                    if (scrollCameraX(-260)) {
                        step = 7;
                    }
                } else {
                    updateDialog(g0);
                }
                break;
            case 7:
                if (event == 7) {
                    step = 8;
                } else {
                    updateDialog(g0);
                }
                break;
            case 8:
                // The three actors leave one at a time in the order -2, -1, -3. Each leave must
                // finish before the next one starts.
                if (actorLeave(-2)) {
                    step = 9;
                }
                break;
            case 9:
                if (actorLeave(-1)) {
                    step = 10;
                }
                break;
            case 10:
                if (actorLeave(-3)) {
                    // The actors are repositioned only after all three have left, so the jump to
                    // the new spot happens while they are off screen.
                    placeActor(1, 749, 205, 5);
                    placeActor(2, 709, 205, 5);
                    placeActor(3, 729, 185, 5);
                    step = 11;
                }
                break;
            case 11:
                if (scrollCameraX(-560)) {
                    step = -12;
                }
                break;
            case 12:
                if (actorEnter(-3)) {
                    step = 13;
                }
                break;
            case 13:
                if (actorEnter(-2)) {
                    step = 14;
                }
                break;
            case 14:
                if (actorEnter(-1)) {
                    step = 15;
                }
                break;
            case 15:
                if (event == 8) {
                    step = 16;
                } else {
                    updateDialog(g0);
                }
                break;
            case 16:
                // Effects 101 and 102 are started every frame of this step, but only effect 100's
                // result decides when the step ends.
                playEffect(101, 0);
                playEffect(102, 0);
                if (playEffect(100, 0)) {
                    step = 17;
                }
                break;
            case 17:
                if (event == 12) {
                    step = 18;
                } else {
                    updateDialog(g0);
                }
                break;
            case 18:
                // The effect is drawn during this step only. Once the 15-frame wait ends, the
                // flags for effect 0 are set, and step 19 then waits another 15 frames.
                drawEffect(g0);
                if (waitFrames(15)) {
                    step = 19;
                    setEffectFlag(0, 0, true);
                    setEffectFlag(0, 1, true);
                    setEffectFlag(0, 2, true);
                }
                break;
            case 19:
                if (waitFrames(15)) {
                    step = 20;
                }
                break;
            case 20:
                if (updateDialog(g0)) {
                    step = 21;
                }
                break;
            case 21:
                if (GfxUtil.fadeOut(g0)) {
                    GameMain.cutsceneDone = true;
                    GameMain.cutsceneEnded = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadStage13() {
        setCamera(-560, -28);
        setScript(loadScript(13, 1));
        placeActor(1, 768, 152, 6);
        placeActor(2, 720, 152, 7);
        placeActor(3, 744, 132, 4);
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
    }

    private void playSequence3(Graphics g0) {
        switch (step) {
            case 0:
                if (updateDialog(g0)) {
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(g0)) {
                    GameMain.enterState(5, 1);
                }
                break;
            default:
                break;
        }
    }

    private void loadStage14() {
        setCamera(-48, -30);
        setScript(loadScript(14, 2));
        // All three actors stay disabled for the whole sequence. playSequence4 turns them back on
        // at step 10, just before it changes state.
        setActorEnabled(1, false);
        setActorEnabled(2, false);
        setActorEnabled(3, false);
        resetScene();
    }

    private void playSequence4(Graphics g0) {
        switch (step) {
            case 0:
                // The sprite animations run strictly in this order: 2/0, 3/0, 3/1, 0/0, 0/1, 1/0,
                // 1/1. Each one must finish before the next starts.
                if (runSpriteAnim(2, 0)) {
                    step = 1;
                }
                break;
            case 1:
                if (runSpriteAnim(3, 0)) {
                    step = 2;
                }
                break;
            case 2:
                if (runSpriteAnim(3, 1)) {
                    step = 3;
                }
                break;
            case 3:
                if (runSpriteAnim(0, 0)) {
                    step = 4;
                }
                break;
            case 4:
                if (runSpriteAnim(0, 1)) {
                    step = 5;
                }
                break;
            case 5:
                if (runSpriteAnim(1, 0)) {
                    step = 6;
                }
                break;
            case 6:
                if (runSpriteAnim(1, 1)) {
                    step = 7;
                }
                break;
            case 7:
                if (event == 2) {
                    step = 8;
                } else {
                    updateDialog(g0);
                }
                break;
            case 8:
                if (runSpriteAnim(4, 0)) {
                    step = 9;
                }
                break;
            case 9:
                if (updateDialog(g0)) {
                    step = 10;
                }
                break;
            case 10:
                if (GfxUtil.fadeOut(g0)) {
                    // These calls undo the setActorEnabled(false) calls in loadStage14. They must
                    // run before enterState, because once the state changes this sequence no
                    // longer gets frames.
                    setActorEnabled(1, true);
                    setActorEnabled(2, true);
                    setActorEnabled(3, true);
                    GameMain.enterState(1, 1);
                }
                break;
            default:
                break;
        }
    }

    private void loadStage15() {
        setCamera(-400, -45);
        setScript(loadScript(15, 3));
        placeActor(1, 639, 200, 6);
        placeActor(2, 579, 200, 7);
        placeActor(3, 609, 180, 4);
        resetScene();
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
        // The members restored here, 0, 1 and 5, are the same three passed to setPartyMembers just
        // above.
        restoreMember(0);
        restoreMember(1);
        restoreMember(5);
    }

    // Refills a party member's hp and mp to their maximum.
    private static void restoreMember(int member) {
        PartyStats.hp[member] = PartyStats.getMaxHp(member);
        PartyStats.mp[member] = PartyStats.getMaxMp(member);
    }

    private void playSequence5(Graphics g0) {
        switch (step) {
            case 0:
                if (event == 15) {
                    step = 1;
                } else {
                    updateDialog(g0);
                }
                break;
            case 1:
                // This step has no wait. It starts the three animations and moves to step 2 in the
                // same frame.
                playAnim(1, 6);
                playAnim(2, 6);
                playAnim(3, 6);
                step = 2;
                break;
            case 2:
                if (scrollCameraX(-150)) {
                    step = 3;
                }
                break;
            case 3:
                if (event == 27) {
                    setActorAction(3, 6);
                    step = 4;
                } else {
                    updateDialog(g0);
                }
                break;
            case 4:
                if (waitFrames(10)) {
                    setActorAction(3, 7);
                    step = 5;
                }
                break;
            case 5:
                if (waitFrames(10)) {
                    setActorAction(3, 5);
                    step = 6;
                }
                break;
            case 6:
                if (event == 34) {
                    // This loop and the one at step 11 touch actor indices 0 to 4, so the cast
                    // must hold at least five actors.
                    for (int i = 0; i < 5; i++) {
                        setActorAction(i, 0);
                    }
                    step = 7;
                } else {
                    updateDialog(g0);
                }
                break;
            case 7:
                // Steps 7 to 11 march the five actors 3 px per frame. In each step one lead actor
                // is checked against a target, and the others move unconditionally. Because the
                // check happens before the move, the lead stops at the first coordinate at or past
                // the target and can overshoot it by up to 2 px.
                GameMain.cast.actors[0].moveBy(0, 3);
                GameMain.cast.actors[1].moveBy(0, 3);
                GameMain.cast.actors[2].moveBy(0, 3);
                GameMain.cast.actors[4].moveBy(0, 3);
                // Actor 3 leads this leg, moving down until y reaches 166.
                if (GameMain.cast.actors[3].y < 166) {
                    GameMain.cast.actors[3].moveBy(0, 3);
                } else {
                    setActorAction(3, 3);
                    setActorAction(4, 3);
                    step = 8;
                }
                break;
            case 8:
                GameMain.cast.actors[0].moveBy(0, 3);
                GameMain.cast.actors[1].moveBy(0, 3);
                GameMain.cast.actors[2].moveBy(0, 3);
                GameMain.cast.actors[3].moveBy(3, 0);
                // Actor 4 leads this leg, moving right until x reaches 202, while actor 3 moves
                // right alongside it.
                if (GameMain.cast.actors[4].x < 202) {
                    GameMain.cast.actors[4].moveBy(3, 0);
                } else {
                    setActorAction(0, 3);
                    setActorAction(1, 3);
                    setActorAction(2, 3);
                    step = 9;
                }
                break;
            case 9:
                GameMain.cast.actors[0].moveBy(3, 0);
                GameMain.cast.actors[1].moveBy(3, 0);
                GameMain.cast.actors[2].moveBy(3, 0);
                GameMain.cast.actors[4].moveBy(3, 0);
                // Actor 3 leads again, moving right until x reaches 240.
                if (GameMain.cast.actors[3].x < 240) {
                    GameMain.cast.actors[3].moveBy(3, 0);
                } else {
                    setActorAction(3, 0);
                    setActorAction(4, 0);
                    step = 10;
                }
                break;
            case 10:
                GameMain.cast.actors[0].moveBy(3, 0);
                GameMain.cast.actors[1].moveBy(3, 0);
                GameMain.cast.actors[2].moveBy(3, 0);
                GameMain.cast.actors[3].moveBy(0, 3);
                // Actor 4 leads this leg, moving down until y reaches 248.
                if (GameMain.cast.actors[4].y < 248) {
                    GameMain.cast.actors[4].moveBy(0, 3);
                } else {
                    setActorAction(0, 0);
                    setActorAction(1, 0);
                    setActorAction(2, 0);
                    step = 11;
                }
                break;
            case 11:
                GameMain.cast.actors[0].moveBy(0, 3);
                GameMain.cast.actors[2].moveBy(0, 3);
                GameMain.cast.actors[3].moveBy(0, 3);
                GameMain.cast.actors[4].moveBy(0, 3);
                // Actor 1 is last to go down, until y reaches 328. After that all five actors are
                // hidden before the camera scrolls back.
                if (GameMain.cast.actors[1].y < 328) {
                    GameMain.cast.actors[1].moveBy(0, 3);
                } else {
                    for (int i = 0; i < 5; i++) {
                        setActorVisible(i, false);
                    }
                    step = 12;
                }
                break;
            case 12:
                if (scrollCameraX(-400)) {
                    step = 13;
                }
                break;
            case 13:
                if (updateDialog(g0)) {
                    step = 14;
                }
                break;
            case 14:
                if (GfxUtil.fadeOut(g0)) {
                    GameMain.cutsceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadStage16() {
        setCamera(-130, -40);
        setScript(loadScript(16, 1));
        placeActor(1, 317, 204, 5);
        placeActor(2, 285, 204, 5);
        placeActor(3, 301, 184, 5);
        // This scene sets a single-member party, unlike the {0, 1, 5} lists used elsewhere.
        setPartyMembers(new int[]{5});
    }

    private void playSequence6(Graphics g0) {
        switch (step) {
            case 0:
                if (event == 5) {
                    step = 1;
                } else {
                    updateDialog(g0);
                }
                break;
            case 1:
                playEffect(101, 0);
                playEffect(102, 0);
                if (playEffect(100, 0)) {
                    step = 2;
                }
                break;
            case 2:
                if (updateDialog(g0)) {
                    step = 3;
                }
                break;
            case 3:
                if (GfxUtil.fadeOut(g0)) {
                    GameMain.cutsceneDone = true;
                    GameMain.cutsceneEnded = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadStage17() {
        setCamera(-130, -40);
        setScript(loadScript(17, 2));
        placeActor(1, 320, 204, 6);
        placeActor(2, 285, 204, 7);
        placeActor(3, 301, 184, 4);
        resetScene();
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
    }

    private void playSequence7(Graphics g0) {
        switch (step) {
            case 0:
                if (event == 2) {
                    step = 1;
                } else {
                    updateDialog(g0);
                }
                break;
            case 1:
                if (actorLeave(-3)) {
                    step = 2;
                }
                break;
            case 2:
                if (actorLeave(-2)) {
                    step = 3;
                }
                break;
            case 3:
                if (actorLeave(-1)) {
                    step = 4;
                }
                break;
            case 4:
                if (GfxUtil.fadeOut(g0)) {
                    // The camera and the actors are moved while the screen is fully faded out, and
                    // step 5 fades back in on the new spot.
                    setCamera(-400, -338);
                    placeActor(1, 640, 491, 5);
                    placeActor(2, 610, 491, 5);
                    placeActor(3, 625, 471, 4);
                    step = 5;
                }
                break;
            case 5:
                if (GfxUtil.fadeIn(g0)) {
                    step = 6;
                }
                break;
            case 6:
                if (actorEnter(-3)) {
                    step = 7;
                }
                break;
            case 7:
                if (actorEnter(-2)) {
                    step = 8;
                }
                break;
            case 8:
                if (actorEnter(-1)) {
                    step = 9;
                }
                break;
            case 9:
                if (event == 4) {
                    playAnim(1, 6);
                    step = 10;
                } else {
                    updateDialog(g0);
                }
                break;
            case 10:
                if (event == 5) {
                    playAnim(2, 7);
                    step = 11;
                } else {
                    updateDialog(g0);
                }
                break;
            case 11:
                if (event == 9) {
                    playAnim(1, 5);
                    playAnim(2, 5);
                    step = 12;
                } else {
                    updateDialog(g0);
                }
                break;
            case 12:
                if (event == 21) {
                    step = 13;
                } else {
                    updateDialog(g0);
                }
                break;
            case 13:
                // Only actor -2 leaves here. The other two stay in place for the rest of the
                // sequence.
                if (actorLeave(-2)) {
                    step = 14;
                }
                break;
            case 14:
                if (GfxUtil.fadeOut(g0)) {
                    // dialogVisible stays true from this caption until drawPicture reports done in
                    // step 15.
                    GameMain.dialogVisible = true;
                    setCaption(new String[]{"\u4e00\u70b7\u9999\u7684\u529f\u592b\u540e\u2026\u2026"});
                    step = 15;
                }
                break;
            case 15:
                if (drawPicture(g0)) {
                    GameMain.dialogVisible = false;
                    step = 16;
                }
                break;
            case 16:
                if (GfxUtil.fadeIn(g0)) {
                    step = 17;
                }
                break;
            case 17:
                if (updateDialog(g0)) {
                    step = 18;
                }
                break;
            case 18:
                if (GfxUtil.fadeOut(g0)) {
                    placeActor(1, 630, 491, 4);
                    // The roster is changed only after the final fade-out completes, in the same
                    // frame that cutsceneDone is set.
                    GameMain.session.roster.clear(3);
                    GameMain.session.roster.set(2, 5);
                    GameMain.cutsceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadStage18() {
        setCamera(-110, -402);
        setScript(loadScript(18, 1));
        placeActor(1, 309, 560, 5);
        placeActor(2, 269, 560, 5);
        setPartyMembers(new int[]{5});
    }

    private void playSequence8(Graphics g0) {
        switch (step) {
            case 0:
                if (updateDialog(g0)) {
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(g0)) {
                    // Slots 2 and 3 of the roster are set before enterState, so the next state
                    // sees the updated roster.
                    GameMain.session.roster.set(2, 1);
                    GameMain.session.roster.set(3, 5);
                    GameMain.enterState(4, 1);
                }
                break;
            default:
                break;
        }
    }

    private void loadStage7() {
        setScript(loadScript(7, 2));
        setCamera(-400, -30);
        placeActor(3, 606, 165, 5);
        placeActor(2, 626, 185, 5);
        placeActor(1, 586, 185, 5);
        loadSprites(new String[]{"/xg/8"}, new int[][]{{340, 120}}, new boolean[]{true});
        int[][] paths = new int[1][];
        int[] path = new int[7];
        path[1] = 545;
        path[2] = 141;
        path[3] = 558;
        path[4] = 157;
        path[5] = 650;
        path[6] = 157;
        paths[0] = path;
        setSpritePaths(paths, new boolean[][]{new boolean[3]});
        resetScene();
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
    }

    private void playStage7Sequence(Graphics g0) {
        switch (step) {
            // Steps -31, -32 and -33 are reached only from step 30 and return to step 31. The
            // order is 30, -31, -32, -33, 31. Each of them waits 15 frames, and -31 and -33 also
            // draw the effect.
            case -33:
                drawEffect(g0);
                if (waitFrames(15)) {
                    step = 31;
                }
                break;
            case -32:
                if (waitFrames(15)) {
                    step = -33;
                }
                break;
            case -31:
                drawEffect(g0);
                if (waitFrames(15)) {
                    // Flag 0 of effect 0 was already set at step 27, and this adds flags 1 and 2.
                    setEffectFlag(0, 1, true);
                    setEffectFlag(0, 2, true);
                    step = -32;
                }
                break;
            case -27:
                // Step -27 is entered only from step 27. After effect 0 finishes it clears flag 0,
                // hides actor 0 and goes to step 29. There is no case 28.
                if (isEffectFinished(0)) {
                    setEffectFlag(0, 0, false);
                    step = 29;
                    setActorVisible(0, false);
                }
                break;
            case 0:
                if (event == 1) {
                    step = 1;
                } else {
                    updateDialog(g0);
                }
                break;
            case 1:
                if (actorLeave(-3)) {
                    // Each actor is moved to its new spot only after its own leave completes. The
                    // enter order that follows, -2, -1, -3, differs from the leave order, -3, -1,
                    // -2.
                    placeActor(3, 530, 231, 5);
                    step = 2;
                }
                break;
            case 2:
                if (actorLeave(-1)) {
                    placeActor(1, 504, 231, 5);
                    step = 3;
                }
                break;
            case 3:
                if (actorLeave(-2)) {
                    placeActor(2, 504, 202, 5);
                    step = 4;
                }
                break;
            case 4:
                if (actorEnter(-2)) {
                    step = 5;
                }
                break;
            case 5:
                if (actorEnter(-1)) {
                    step = 6;
                }
                break;
            case 6:
                if (actorEnter(-3)) {
                    step = 7;
                }
                break;
            case 7:
                if (waitFrames(10)) {
                    step = 8;
                }
                break;
            case 8:
                if (actorEnter(0)) {
                    step = 9;
                }
                break;
            case 9:
                // Actor 0 moves to y 136 first and then to x 550, so its path is vertical and then
                // horizontal, never diagonal.
                if (moveActorToY(0, 136)) {
                    step = 10;
                }
                break;
            case 10:
                if (moveActorToX(0, 550)) {
                    setActorAction(0, 6);
                    step = 11;
                }
                break;
            case 11:
                if (scrollCameraTo(-350, -50)) {
                    step = 12;
                }
                break;
            case 12:
                if (waitFrames(10)) {
                    setActorAction(0, 15);
                    step = 13;
                }
                break;
            case 13:
                // wait for the last frame of the current animation
                if (GameMain.cast.actors[0].frame == GameMain.cast.actors[0].getFrameCount() - 1) {
                    setActorAction(0, 16);
                    step = 14;
                }
                break;
            case 14:
                if (event == 3) {
                    playAnim(2, 4);
                    step = 15;
                } else {
                    updateDialog(g0);
                }
                break;
            case 15:
                if (event == 8) {
                    setActorAction(0, 17);
                    step = 16;
                } else {
                    updateDialog(g0);
                }
                break;
            case 16:
                // This uses the same last-frame wait as step 13, here for action 17 before
                // switching to action 4.
                if (GameMain.cast.actors[0].frame == GameMain.cast.actors[0].getFrameCount() - 1) {
                    setActorAction(0, 4);
                    step = 17;
                }
                break;
            case 17:
                if (event == 11) {
                    step = 18;
                } else {
                    updateDialog(g0);
                }
                break;
            case 18:
                if (actorLeave(-2)) {
                    // Each actor is placed at its new spot while off screen, just before the next
                    // actor leaves.
                    placeActor(2, 584, 136, 6);
                    step = 19;
                }
                break;
            case 19:
                if (actorLeave(-1)) {
                    placeActor(1, 624, 136, 6);
                    step = 20;
                }
                break;
            case 20:
                if (actorLeave(-3)) {
                    placeActor(3, 604, 156, 6);
                    step = 21;
                }
                break;
            case 21:
                if (scrollCameraTo(-400, -30)) {
                    step = 22;
                }
                break;
            case 22:
                if (actorEnter(-2)) {
                    step = 23;
                }
                break;
            case 23:
                if (actorEnter(-1)) {
                    step = 24;
                }
                break;
            case 24:
                if (actorEnter(-3)) {
                    step = 25;
                    setActorAction(0, 7);
                }
                break;
            case 25:
                if (waitFrames(10)) {
                    step = 26;
                }
                break;
            case 26:
                if (playEffect(101, 2)) {
                    step = 27;
                }
                break;
            case 27:
                // When the effect finishes drawing, it is rewound to frame 0 and flag 0 is set, so
                // step -27 can wait for this second run to finish.
                if (drawEffect(g0)) {
                    step = -27;
                    effects[0].setFrame(0);
                    setEffectFlag(0, 0, true);
                }
                break;
            case 29:
                if (event == 12) {
                    playAnim(1, 4);
                    playAnim(2, 4);
                    playAnim(3, 5);
                    step = 30;
                } else {
                    updateDialog(g0);
                }
                break;
            case 30:
                if (event == 14) {
                    playAnim(3, 4);
                    step = -31;
                } else {
                    updateDialog(g0);
                }
                break;
            case 31:
                // Actors 6, 4, 5, 3, 1 and 2 enter one at a time in this order.
                if (actorEnter(6)) {
                    step = 32;
                }
                break;
            case 32:
                if (actorEnter(4)) {
                    step = 33;
                }
                break;
            case 33:
                if (actorEnter(5)) {
                    step = 34;
                }
                break;
            case 34:
                if (actorEnter(3)) {
                    step = 35;
                }
                break;
            case 35:
                if (actorEnter(1)) {
                    step = 36;
                }
                break;
            case 36:
                if (actorEnter(2)) {
                    step = 37;
                }
                break;
            case 37:
                if (updateDialog(g0)) {
                    step = 38;
                }
                break;
            case 38:
                if (GfxUtil.fadeOut(g0)) {
                    GameMain.cutsceneDone = true;
                    GameMain.cutsceneEnded = true;
                }
                break;
            default:
                break;
        }
    }

    private void loadStage8() {
        setCamera(-400, -40);
        setScript(loadScript(8, 1));
        placeActor(1, 629, 154, 6);
        placeActor(2, 589, 154, 7);
        placeActor(3, 609, 134, 4);
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
    }
}
