package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * Scripted story scenes. Each setup method places the camera and actors for one scene,
 * and its update method advances `phase` step by step as each scripted action completes.
 */
public final class StoryScene extends GameScene {

    private void setupPursuitScene() {
        setCamera(-160, -161);
        loadStage(createStage(33, 1));
        placeActor(1, 400, 292, 6);
        placeActor(2, 420, 312, 6);
        // Java zero-fills new arrays, so the cast is {0, 1}. Element 0 keeps its default value.
        int[] cast = new int[2];
        cast[1] = 1;
        setCast(cast);
    }

    private void updatePursuitSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                // Each case steps one action per frame and moves on when that action returns true.
                // The return right after the assignment makes the next action start in the
                // following frame.
                if (waitFrames(15)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                // The camera pans to x 0 and, in phase 3, back to x -160, which is the setup
                // position. y stays at -161 throughout.
                if (panCameraTo(0, -161)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                {
                    // This waits for eventId to reach 1. Until then, runDialogue is called every
                    // frame and its result is ignored.
                    if (eventId == 1) {
                        phase = 3;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 3:
                if (panCameraTo(-160, -161)) {
                    phase = 4;
                    return;
                }
                break;
            case 4:
                // Here it is runDialogue's own result that ends the phase, not an eventId value.
                if (runDialogue(graphics)) {
                    phase = 5;
                    return;
                }
                break;
            case 5:
                if (fader.fadeOut(graphics)) {
                    // Phase is not advanced after the fade. The end of the scene is signalled only
                    // through gameMain.finished.
                    gameMain.finished = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupDuelScene() {
        setCamera(-15, 0);
        loadStage(createStage(28, 2));
        setActorVisible(1, false);
        setActorVisible(2, false);
        // The cast is {0, 1, 2, 3, 5}, with element 0 taken from the zero default.
        int[] cast = new int[5];
        cast[1] = 1;
        cast[2] = 2;
        cast[3] = 3;
        cast[4] = 5;
        setCast(cast);
    }

    private void updateDuelSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                {
                    if (eventId == 2) {
                        phase = 1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                if (walkActorToX(0, 126)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                {
                    if (eventId == 4) {
                        phase = 3;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 3:
                // Both poses are set in one frame, and the phase moves on without waiting for
                // anything.
                setActorPose(4, 7);
                setActorPose(5, 7);
                phase = 4;
                return;
            case 4:
                {
                    if (eventId == 9) {
                        setActorPose(0, 1);
                        phase = 5;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 5:
                // Unit 0 moves by walkStep each frame until y is no longer below 142. Only then
                // are the three poses set, all in that final frame.
                if (gameMain.stage.units[0].y < 142) {
                    gameMain.stage.units[0].move(0, GameConfig.walkStep);
                    return;
                }
                setActorPose(0, 5);
                setActorPose(4, 6);
                setActorPose(5, 6);
                phase = 6;
                return;
            case 6:
                {
                    if (eventId == 12) {
                        setActorPose(3, 16);
                        phase = 7;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 7:
                {
                    if (eventId == 15) {
                        phase = 8;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 8:
                if (walkActorToX(4, 108)) {
                    setActorPose(4, 6);
                    phase = 9;
                    return;
                }
                break;
            case 9:
                {
                    if (eventId == 16) {
                        setActorPose(4, 4);
                        phase = 10;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 10:
                {
                    if (eventId == 18) {
                        setActorPose(0, 7);
                        phase = 11;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 11:
                {
                    if (eventId == 24) {
                        setActorPose(5, 7);
                        setActorPose(1, 7);
                        phase = 12;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 12:
                if (runDialogue(graphics)) {
                    phase = 13;
                    return;
                }
                break;
            case 13:
                if (fader.fadeOut(graphics)) {
                    // The panel slots are assigned before changeScene, so they are already set
                    // when the next scene is requested.
                    gameMain.scene.panel.setSlot(1, 0);
                    gameMain.scene.panel.setSlot(2, 2);
                    gameMain.scene.panel.setSlot(3, 5);
                    gameMain.changeScene(12, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupRetreatScene() {
        setCamera(-20, -70);
        loadStage(createStage(32, 1));
        placeActor(1, 248, 216, 5);
        placeActor(2, 228, 196, 5);
        // The cast is {0, 1}, with element 0 taken from the zero default.
        int[] cast = new int[2];
        cast[1] = 1;
        setCast(cast);
    }

    private void updateRetreatSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                {
                    if (eventId == 8) {
                        phase = 1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                if (runActorTo(2, 0)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                {
                    if (eventId == 9) {
                        phase = 3;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 3:
                if (dashActorTo(1, 228)) {
                    phase = 4;
                    return;
                }
                break;
            case 4:
                if (runActorTo(1, 0)) {
                    phase = 5;
                    return;
                }
                break;
            case 5:
                if (runDialogue(graphics)) {
                    phase = 6;
                    return;
                }
                break;
            case 6:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                    // The camera and actor 1 are reset in the same frame the scene is marked
                    // finished.
                    setCamera(0, 0);
                    placeActor(1, 237, 120, 5);
                }
                break;
            default:
                break;
        }
    }

    private void setupAmbushScene() {
        setCamera(-30, -300);
        loadStage(createStage(26, 2));
        placeActor(1, 224, 474, 5);
        prepareActors();
        setCast(new int[]{1});
    }

    private void updateAmbushSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                {
                    if (eventId == 1) {
                        phase = 1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                // Actors are introduced one per phase, in the order 1, 2, 3. Actor 1's action is
                // set only after the third introduction completes.
                if (introduceActor(1)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (introduceActor(2)) {
                    phase = 3;
                    return;
                }
                break;
            case 3:
                if (introduceActor(3)) {
                    setActorAction(1, 4);
                    phase = 4;
                    return;
                }
                break;
            case 4:
                {
                    if (eventId == 2) {
                        phase = 5;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 5:
                if (runActorTo(1, 442)) {
                    phase = 6;
                    return;
                }
                break;
            case 6:
                {
                    if (eventId == 9) {
                        phase = 7;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 7:
                if (walkActorToY(0, 422)) {
                    phase = 8;
                    return;
                }
                break;
            case 8:
                if (runDialogue(graphics)) {
                    phase = 9;
                    return;
                }
                break;
            case 9:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupSiegeScene() {
        setCamera(-30, -300);
        loadStage(createStage(25, 1));
        placeActor(1, 224, 474, 5);
        setActorVisible(1, false);
        prepareActors();
        setCast(new int[]{1});
        // The three arrays are parallel, and each holds one entry: one decoration, its position
        // and its flag.
        addDecorations(new String[]{"/xg/7"}, new int[][]{{160, 100}}, new boolean[]{true});
        int[][] floors = new int[1][];
        // With the zero default in element 0, the floor row is {0, 184, 470, 264, 470}. The
        // matching flag row is a new boolean[2], so both of its flags are false.
        int[] floorRange = new int[5];
        floorRange[1] = 184;
        floorRange[2] = 470;
        floorRange[3] = 264;
        floorRange[4] = 470;
        floors[0] = floorRange;
        bindFloors(floors, new boolean[][]{new boolean[2]});
    }

    private void updateSiegeSequence(Graphics graphics) {
        switch (phase) {
            // Phase -4 is a detour entered only from phase 3. It plays animation 100 and then
            // rejoins the main sequence at phase 4. Renumbering the phases means updating both the
            // jump in phase 3 and the target here.
            case -4:
                if (playAnimation(100, 0)) {
                    phase = 4;
                    return;
                }
                break;
            case 0:
                {
                    if (eventId == 2) {
                        phase = 1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                if (runCue(-1)) {
                    setActorPose(1, 4);
                    setActorPose(2, 4);
                    setActorPose(3, 4);
                    phase = 2;
                    return;
                }
                break;
            case 2:
                {
                    if (eventId == 3) {
                        phase = 3;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 3:
                {
                    drawEffects(graphics);
                    if (waitFrames(15)) {
                        // The next phase is -4, not 4, so the animation under case -4 runs between
                        // this wait and the dialogue at phase 4. Both flags of actor 0 are set in
                        // the frame the wait ends, before the animation starts.
                        phase = -4;
                        setActorFlag(0, 0, true);
                        setActorFlag(0, 1, true);
                        return;
                    }
                    break;
                }
            case 4:
                {
                    if (eventId == 4) {
                        phase = 5;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 5:
                if (runDialogue(graphics)) {
                    phase = 6;
                    return;
                }
                break;
            case 6:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                    gameMain.battleStart = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupOathScene() {
        setCamera(-60, -60);
        loadStage(createStage(27, 1));
        gameMain.scene.panel.setSlot(2, 5);
        gameMain.stage.setUnitActive(0, true);
        placeActor(1, 230, 192, 7);
        placeActor(2, 266, 206, 6);
        setActorPresent(1, false);
        setCast(new int[]{1, 5});
    }

    private void updateOathSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                {
                    if (eventId == 9) {
                        setActorPose(0, 5);
                        setActorAction(1, 4);
                        // The sequence jumps from 0 to 4 because phases 1 to 3 have no case here.
                        // The same frame sets actor 0's pose and actor 1's action.
                        phase = 4;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 4:
                {
                    if (eventId == 10) {
                        setActorAction(1, 7);
                        setActorPose(0, 7);
                        phase = 5;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 5:
                if (runDialogue(graphics)) {
                    phase = 6;
                    return;
                }
                break;
            case 6:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                    gameMain.changeScene(13, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupBattleScene() {
        setCamera(-48, -30);
        loadStage(createStage(23, 4));
        setStoryText(new String[]{"\u884c\u738b\u9053\u8005\uff0c\u8e0f\u4e91\u800c\u51fa\u3002/\u5e73\u516d\u5408\u516b\u8352\uff0c\u5b9a\u5929\u4e0b\u3002",
                "\u5929\u4e0b\u662f\u4e00\u76d8\u5927\u68cb\uff0c\u8bb8\u591a\u4eba\u90fd\u4ee5\u4e3a\u81ea\u5df1\u5728\u4e0e\u5929\u5bf9\u5f08\u3002/\u4f46\u5b9e\u9645\u4e0a\uff0c\u5f88\u591a\u201c\u4eba\u201d\u8fde\u505a\u68cb\u5b50\u7684\u8d44\u683c\u90fd\u4e0d\u591f\u3002/\u53ea\u6709\u771f\u80fd\u79f0\u4eba\u8005\uff0c\u65b9\u53ef\u5bf9\u5929\u800c\u8c08\u3002",
                "\u9526\u5c71\u6d3e\u638c\u95e8\u65b9\u90ce\u867d\u6b7b\uff0c\u4f46\u5176\u91ce\u5fc3\u4e0e\u9634\u8c0b\u5e76\u4e0d\u4f1a\u6b7b\u3002/\u53cd\u800c\u4f1a\u56e0\u4e3a\u4ed6\u7684\u6b7b\u4ea1\u800c\u6f14\u53d8\u7684\u6108\u52a0\u70bd\u70c8\u3002/\u8fd9\u4e00\u5207\uff0c\u6216\u8bb8\u53ea\u662f\u4e00\u4e2a\u5f00\u59cb\u2026\u2026",
                "\u4e00\u4e2a\u66f4\u5927\u7684\u9634\u8c0b\u6b63\u5728\u6084\u7136\u5c55\u5f00\u2026\u2026/\u4e39\u626c\u5c71\u4e0a\uff0c\u98ce\u4e91\u53d8\u8272\u3002/\u5927\u6218\uff0c\u4e00\u89e6\u5373\u53d1\u3002"});
        setActorVisible(1, false);
        // This stays true through both the narration and the title card, and is cleared only in
        // phase -1.
        gameMain.narrating = true;
        prepareActors();
    }

    private void updateBattleSequence(Graphics graphics) {
        switch (phase) {
            // Phase -1 sits between the narration (0) and the fade-in (1). narrating stays true
            // from setup until the title card completes here.
            case -1:
                if (playTitleCard(graphics)) {
                    gameMain.narrating = false;
                    phase = 1;
                    return;
                }
                break;
            case 0:
                if (playNarration(graphics)) {
                    // The story text is replaced in the frame the narration finishes. That way
                    // phase -1 starts with these three strings and not the four set in setup.
                    setStoryText(new String[]{"\u7b2c\u4e8c\u7ae0", "\u4f7f\u8be1\u8ba1\u9634\u9633\u6df7\u6dc6",
                            "\u6218\u5fc3\u9b54\u5185\u5916\u517c\u4fee"});
                    phase = -1;
                    return;
                }
                break;
            case 1:
                if (fader.fadeIn(graphics)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                {
                    if (eventId == 12) {
                        phase = 3;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 3:
                if (enterActor(6, 0)) {
                    phase = 4;
                    return;
                }
                break;
            case 4:
                if (enterActor(7, 0)) {
                    phase = 5;
                    return;
                }
                break;
            case 5:
                if (enterActor(7, 1)) {
                    setActorPose(3, 4);
                    setActorPose(4, 4);
                    phase = 6;
                    return;
                }
                break;
            case 6:
                {
                    if (eventId == 29) {
                        phase = 7;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 7:
                // The exits repeat the entrances of phases 3 to 5 in the same order: (6, 0), (7,
                // 0), (7, 1).
                if (exitActor(6, 0)) {
                    phase = 8;
                    return;
                }
                break;
            case 8:
                if (exitActor(7, 0)) {
                    phase = 9;
                    return;
                }
                break;
            case 9:
                if (exitActor(7, 1)) {
                    setActorPose(3, 7);
                    phase = 10;
                    return;
                }
                break;
            case 10:
                {
                    if (eventId == 31) {
                        setActorPose(4, 6);
                        phase = 11;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 11:
                if (runDialogue(graphics)) {
                    phase = 12;
                    return;
                }
                break;
            case 12:
                if (fader.fadeOut(graphics)) {
                    // Actor 1, hidden in setup, is made visible again before the scene change.
                    setActorVisible(1, true);
                    gameMain.changeScene(9, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupPrologueScene() {
        loadStage(createStage(24, 1));
        setCamera(-111, -20);
        placeActor(1, 272, 166, 4);
        setActorVisible(1, false);
        setCast(new int[]{1});
        loadPortrait(0);
        loadPortrait(1);
        loadPortrait(5);
    }

    private void updatePrologueSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                if (walkActorToY(0, 166)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                if (runDialogue(graphics)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (fader.fadeOut(graphics)) {
                    setActorVisible(1, true);
                    gameMain.finished = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupFormationScene() {
        setCamera(0, -128);
        loadStage(createStage(19, 2));
        setActorVisible(1, false);
        setActorVisible(2, false);
        setActorVisible(3, false);
        placeActor(1, 208, 306, 5);
        placeActor(2, 163, 306, 5);
        placeActor(3, 185, 286, 5);
        prepareActors();
        setCast(new int[]{5});
    }

    private void updateFormationSequence(Graphics graphics) {
        switch (phase) {
            // Phase -1 is a detour between the dialogue at phase 0 and the cue at phase 1. It is
            // entered only when eventId reaches 12.
            case -1:
                {
                    // drawEffects runs on every frame of the wait, not once, so the effects stay
                    // drawn for the whole 15 frames.
                    drawEffects(graphics);
                    if (waitFrames(15)) {
                        phase = 1;
                        return;
                    }
                    break;
                }
            case 0:
                {
                    if (eventId == 12) {
                        phase = -1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                // The cues run in the order -3, -2, -1. Each starts only after the previous one
                // returns true.
                if (runCue(-3)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (runCue(-2)) {
                    phase = 3;
                    return;
                }
                break;
            case 3:
                if (runCue(-1)) {
                    phase = 4;
                    return;
                }
                break;
            case 4:
                {
                    if (eventId == 13) {
                        // The bound of 5 is fixed and covers actors 0 through 4.
                        for (int actor = 0; actor < 5; actor++) {
                            setActorPose(actor, 4);
                        }
                        phase = 5;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 5:
                {
                    // Once eventId reaches 14, the dialogue is no longer driven while the
                    // animations play. Only animation 100 decides when the phase advances.
                    // Animations 101 and 102 are stepped alongside it, and their results are
                    // ignored.
                    if (eventId == 14) {
                        playAnimation(101, 0);
                        playAnimation(102, 0);
                        if (playAnimation(100, 0)) {
                            phase = 6;
                            return;
                        }
                        break;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 6:
                if (runDialogue(graphics)) {
                    phase = 7;
                    return;
                }
                break;
            case 7:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                    gameMain.battleStart = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupAftermathScene() {
        setCamera(0, -128);
        loadStage(createStage(20, 3));
        placeActor(1, 208, 306, 5);
        placeActor(2, 163, 306, 5);
        placeActor(3, 185, 286, 5);
        setStoryText(new String[]{"\u51e0\u4e2a\u4eba\u5404\u6000\u5fc3\u4e8b\uff0c\u9759\u9759\u7ad9\u5728\u539f\u5730\uff0c\u76f4\u81f3\u4e24\u540d\u9526\u5c71\u6d3e\u5f1f\u5b50\u62fc\u547d\u7741\u5927\u65e0\u52a9\u7684\u53cc\u773c\uff0c\u9c9c\u8840\u6d41\u5c3d\u800c\u6b7b\u3002"});
        // The cast is {0, 1, 5}, with element 0 taken from the zero default.
        int[] cast = new int[3];
        cast[1] = 1;
        cast[2] = 5;
        setCast(cast);
    }

    private void updateAftermathSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                if (runDialogue(graphics)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                if (fader.fadeOut(graphics)) {
                    // narrating is raised in the frame the fade ends and cleared only once the
                    // narration completes, just before the scene change.
                    gameMain.narrating = true;
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (playNarration(graphics)) {
                    gameMain.narrating = false;
                    gameMain.changeScene(1, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupBridgeScene() {
        setCamera(-110, -402);
        loadStage(createStage(21, 1));
        placeActor(1, 309, 586, 5);
        placeActor(2, 269, 586, 5);
        placeActor(3, 289, 576, 5);
        setCast(new int[]{1, 5});
        loadPortrait(0);
        loadPortrait(1);
        loadPortrait(5);
    }

    private void updateBridgeSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                if (runDialogue(graphics)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                    // The time limit is written in the same frame the scene is marked finished.
                    BattleSettings.timeLimit = 900;
                }
                break;
            default:
                break;
        }
    }

    private void setupChapterOneScene() {
        setCamera(-60, -50);
        loadStage(createStage(22, 2));
        placeActor(1, 246, 212, 5);
        placeActor(2, 206, 212, 5);
        placeActor(3, 226, 192, 4);
        prepareActors();
        // These strings are not replaced anywhere in this sequence. The title card at phase 18
        // therefore runs with them.
        setStoryText(new String[]{"\u7b2c\u4e00\u7ae0", " ", "\u7ec8"});
        setActorVisible(1, false);
        setActorPresent(1, true);
        // The cast is {0, 1, 2, 5}, with element 0 taken from the zero default.
        int[] cast = new int[4];
        cast[1] = 1;
        cast[2] = 2;
        cast[3] = 5;
        setCast(cast);
    }

    private void updateChapterOneSequence(Graphics graphics) {
        switch (phase) {
            case 0:
                {
                    if (eventId == 5) {
                        phase = 1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                if (runActorTo(3, 147)) {
                    setActorVisible(3, false);
                    // Actor 3 is hidden and panel slot 3 is cleared in the same frame the run
                    // ends.
                    gameMain.scene.panel.clearSlot(3);
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (waitFrames(10)) {
                    setActorPose(1, 6);
                    setActorAction(2, 7);
                    phase = 3;
                    return;
                }
                break;
            case 3:
                {
                    if (eventId == 8) {
                        phase = 4;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 4:
                if (runCue(0)) {
                    setActorPose(1, 5);
                    setActorAction(2, 5);
                    phase = 5;
                    return;
                }
                break;
            case 5:
                {
                    if (eventId == 18) {
                        setActorPose(0, 5);
                        phase = 6;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 6:
                {
                    if (eventId == 19) {
                        setActorPose(1, 0);
                        phase = 7;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 7:
                // Unit 1 leaves along three legs at runStep per frame: down while y is below 212,
                // left while x is above 101, then down while y is below 340. After the last leg it
                // is marked absent. Each test is strict, so a leg ends on the first frame the
                // coordinate reaches or passes the limit. For example, if each move adds 4, a
                // start at y 204 passes 208 and stops at 212, while a start at 202 stops at 214.
                if (gameMain.stage.units[1].y < 212) {
                    gameMain.stage.units[1].move(0, GameConfig.runStep);
                    return;
                }
                // The pose changes only between legs, in the frame a leg ends, with no movement in
                // that frame.
                setActorPose(1, 2);
                phase = 8;
                return;
            case 8:
                if (gameMain.stage.units[1].x > 101) {
                    gameMain.stage.units[1].move(-GameConfig.runStep, 0);
                    return;
                }
                setActorPose(1, 0);
                phase = 9;
                return;
            case 9:
                if (gameMain.stage.units[1].y < 340) {
                    gameMain.stage.units[1].move(0, GameConfig.runStep);
                    return;
                }
                setActorPresent(1, false);
                phase = 10;
                return;
            case 10:
                {
                    if (eventId == 20) {
                        setActorAction(2, 7);
                        setActorPose(0, 4);
                        phase = 11;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 11:
                {
                    if (eventId == 22) {
                        setActorPose(0, 0);
                        // Phase 12 has no case in this switch, so the sequence goes straight from
                        // 11 to 13. A phase value without a case falls to default, which does
                        // nothing, and the scene stays there.
                        phase = 13;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 13:
                // Unit 0 follows the same three-leg path that unit 1 took in phases 7 to 9, with
                // the same limits 212, 101 and 340.
                if (gameMain.stage.units[0].y < 212) {
                    gameMain.stage.units[0].move(0, GameConfig.runStep);
                    return;
                }
                phase = 14;
                setActorPose(0, 2);
                setActorAction(2, 4);
                return;
            case 14:
                if (gameMain.stage.units[0].x > 101) {
                    gameMain.stage.units[0].move(-GameConfig.runStep, 0);
                    return;
                }
                setActorPose(0, 0);
                phase = 15;
                return;
            case 15:
                if (gameMain.stage.units[0].y < 340) {
                    gameMain.stage.units[0].move(0, GameConfig.runStep);
                    return;
                }
                setActorPresent(0, false);
                phase = 16;
                return;
            case 16:
                if (runDialogue(graphics)) {
                    phase = 17;
                    return;
                }
                break;
            case 17:
                if (fader.fadeOut(graphics)) {
                    // narrating is raised in the frame the fade ends, together with the panel slot
                    // changes. It is cleared only after the title card completes.
                    gameMain.narrating = true;
                    gameMain.scene.panel.clearSlot(2);
                    gameMain.scene.panel.setSlot(1, 1);
                    phase = 18;
                    return;
                }
                break;
            case 18:
                if (playTitleCard(graphics)) {
                    gameMain.narrating = false;
                    gameMain.changeScene(5, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupCampScene() {
        setCamera(-160, -50);
        loadStage(createStage(10, 1));
        placeActor(1, 432, 205, 4);
        placeActor(2, 382, 205, 4);
        placeActor(3, 407, 220, 5);
        prepareActors();
        // The cast is {0, 1, 5}, with element 0 taken from the zero default.
        int[] cast = new int[3];
        cast[1] = 1;
        cast[2] = 5;
        setCast(cast);
    }

    private void updateCampSequence(Graphics graphics) {
        switch (phase) {
            // Phase -1 is a detour between the dialogue at phase 0 and the first entrance at phase
            // 1. drawEffects is called on every frame of the 15-frame wait.
            case -1:
                {
                    drawEffects(graphics);
                    if (waitFrames(15)) {
                        phase = 1;
                        return;
                    }
                    break;
                }
            case 0:
                {
                    if (eventId == 3) {
                        phase = -1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
                // The entrances run strictly one after another. Each one starts only when the
                // previous call returns true.
                if (enterActor(0, 0)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (enterActor(1, 1)) {
                    phase = 3;
                    return;
                }
                break;
            case 3:
                if (enterActor(1, 2)) {
                    phase = 4;
                    return;
                }
                break;
            case 4:
                if (enterActor(1, 0)) {
                    phase = 5;
                    return;
                }
                break;
            case 5:
                if (enterActor(1, 3)) {
                    phase = 6;
                    return;
                }
                break;
            case 6:
                {
                    if (eventId == 4) {
                        setActorAction(1, 5);
                        setActorAction(2, 5);
                        phase = 7;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 7:
                if (runDialogue(graphics)) {
                    phase = 8;
                    return;
                }
                break;
            case 8:
                if (fader.fadeOut(graphics)) {
                    gameMain.finished = true;
                    gameMain.battleStart = true;
                }
                break;
            default:
                break;
        }
    }
}
