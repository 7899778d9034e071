package unnamed;

import javax.microedition.lcdui.Graphics;

/* Scripted story scenes: each load method sets up a scene, each script method advances one step per frame. */
public final class StoryScene extends GameScene {

    /**
     * Each call handles only the current step. A finished step sets the next one and returns, so
     * the next step first runs on the following call. Steps run in order from 0 to 5.
     */
    private void script1(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    // Both actors move on every call, but only actor 1's arrival ends the step.
                    // Once it does, actor 0 is no longer moved here, even if it has not yet
                    // reached y 215.
                    walkToY(0, 215);
                    if (walkToY(1, 215)) {
                        this.step = 1;
                        return;
                    }
                    break;
                }
            case 1:
                {
                    // Dialog plays on every call until dialogLine equals 9. The test is exact, so
                    // a counter that went past 9 without stopping on it would leave this step
                    // playing.
                    if (dialogLine == 9) {
                        this.step = 2;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 2:
                if (runMove(0)) {
                    this.step = 3;
                    return;
                }
                break;
            case 3:
                if (playDialog(graphics)) {
                    this.step = 4;
                    // The narration is set on the same call that moves to the fade-out, so it is
                    // already in place before the fade-out and cutscene steps run.
                    setNarration(new String[]{" \u6853\u5e84\u6388\u4e86\u5468\u96e8\u79c0\u4e00\u8ba1\uff0c\u540e\u8005\u9886\u547d\u800c\u53bb\u3002"});
                    return;
                }
                break;
            case 4:
                if (AnimationTransition.playOut(graphics)) {
                    // The flag is raised before the cutscene step starts and lowered on the same
                    // call that sees playCutscene finish.
                    GameMain.cutsceneShowing = true;
                    this.step = 5;
                    return;
                }
                break;
            case 5:
                if (playCutscene(graphics)) {
                    GameMain.cutsceneShowing = false;
                    // Actor 1 is shown and party member 2 added before the screen switch.
                    showActor(1, true);
                    GameMain.player.party.addMember(2);
                    GameMain.switchScreen(10, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Actors are placed before initActors runs. The cast, props and route are set afterwards.
     */
    private void loadOpeningStage() {
        setCamera(-20, -70);
        setScene(loadScene(39, 3));

        placeActor(1, 212, 212, 4);
        placeActor(2, 238, 232, 4);
        placeActor(3, 186, 232, 4);

        initActors();
        setCast(new int[] {0, 1, 2, 3});

        // Three parallel arrays with one entry each: the prop path, its position (160, 100) and
        // its flag.
        addProps(new String[] {"/xg/8"}, new int[][] {new int[] {160, 100}}, new boolean[] {true});
        // A single route made of one leading value followed by four x,y pairs. The flag array has
        // four entries, all false by default.
        int[][] pts = new int[][] {new int[] {0, 154, 192, 270, 192, 137, 262, 287, 262}};
        addRoutes(pts, new boolean[][] {new boolean[4]});
    }

    /**
     * Negative steps are side branches. Step 4 goes to -5 (flash), then -6, then back to 5. Step
     * 22 goes to -23 (flash), then 23. There is no step 3, because step 2 jumps to 4.
     */
    private void script2(Graphics graphics) {
        switch (step) {
            case -23:
                {
                    drawFlash(graphics);
                    if (waitFrames(15)) {
                        step = 23;
                        return;
                    }
                    break;
                }
            case -6:
                // These four state calls run again on every call for as long as the 15-frame wait
                // lasts, not only once on entry.
                setActorState(0, 0, true);
                setActorState(0, 1, true);
                setActorState(0, 2, true);
                setActorState(0, 3, true);
                if (waitFrames(15)) {
                    step = 5;
                    return;
                }
                break;
            case -5:
                {
                    drawFlash(graphics);
                    if (waitFrames(15)) {
                        step = -6;
                        return;
                    }
                    break;
                }
            case 0:
                {
                    if (dialogLine == 1) {
                        step = 1;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 1:
                if (runEvent(1)) {
                    step = 2;
                    return;
                }
                break;
            case 2:
                if (runEvent(0)) {
                    step = 4;
                    return;
                }
                break;
            case 4:
                {
                    if (dialogLine == 5) {
                        step = -5;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 5:
                if (runEvent(2)) {
                    step = 6;
                    return;
                }
                break;
            case 6:
                if (runEvent(3)) {
                    step = 7;
                    return;
                }
                break;
            case 7:
                if (runEvent(5)) {
                    step = 8;
                    return;
                }
                break;
            case 8:
                if (runEvent(6)) {
                    step = 9;
                    return;
                }
                break;
            case 9:
                {
                    if (dialogLine == 6) {
                        setFacing(1, 5);
                        setFacing(2, 5);
                        setFacing(3, 5);
                        setPose(0, 5);
                        setPose(1, 5);
                        step = 10;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 10:
                {
                    if (dialogLine == 14) {
                        // The narration is set as the step moves on, ahead of the fade-out and
                        // cutscene at steps 11 and 12.
                        setNarration(new String[]{"\u90a3\u8ba9\u6211\u53bb\u5427\uff0c\u6211\u60f3\u53ea\u8981\u6211\u8bf4\u51fa\u5b9e\u60c5\uff0c\u5144\u5f1f\u59d0\u59b9\u4eec\u662f\u4e0d\u4f1a\u518d\u4e3a\u96be\u795e\u6559\u7684\u3002"});
                        step = 11;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 11:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.cutsceneShowing = true;
                    step = 12;
                    return;
                }
                break;
            case 12:
                if (playCutscene(graphics)) {
                    GameMain.cutsceneShowing = false;
                    step = 13;
                    return;
                }
                break;
            case 13:
                if (AnimationTransition.playIn(graphics)) {
                    step = 14;
                    return;
                }
                break;
            case 14:
                {
                    if (dialogLine == 15) {
                        step = 15;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 15:
                if (runMove(-1)) {
                    // Actor 1 is placed only after the move finishes, so the jump to (174, 242)
                    // happens between two frames of the scene.
                    placeActor(1, 174, 242, 5);
                    step = 16;
                    return;
                }
                break;
            case 16:
                if (runEvent(-1)) {
                    step = 17;
                    return;
                }
                break;
            case 17:
                {
                    if (dialogLine == 21) {
                        step = 18;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 18:
                if (runMove(-1)) {
                    // Returns actor 1 to the spot and direction that loadOpeningStage gives it
                    // (212, 212, 4), undoing the move made at step 15.
                    placeActor(1, 212, 212, 4);
                    step = 19;
                    return;
                }
                break;
            case 19:
                if (runEvent(-1)) {
                    step = 20;
                    return;
                }
                break;
            case 20:
                {
                    if (dialogLine == 32) {
                        setFacing(2, 4);
                        setFacing(3, 4);
                        step = 21;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 21:
                // The pose changes only after 5 frames have passed since dialog line 32 was
                // reached.
                if (waitFrames(5)) {
                    setPose(0, 6);
                    step = 22;
                    return;
                }
                break;
            case 22:
                {
                    if (dialogLine == 36) {
                        step = -23;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 23:
                if (runMove(1)) {
                    step = 24;
                    return;
                }
                break;
            case 24:
                if (runEvent(4)) {
                    setFacing(1, 5);
                    setFacing(2, 5);
                    setFacing(3, 5);
                    setPose(0, 5);
                    step = 25;
                    return;
                }
                break;
            case 25:
                if (playDialog(graphics)) {
                    step = 26;
                    return;
                }
                break;
            case 26:
                if (AnimationTransition.playOut(graphics)) {
                    // The step is not advanced. If this method is called again, the fade-out is
                    // called again and both flags are set again.
                    GameMain.stageFinished = true;
                    GameMain.chapterFinished = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Three actors are placed before initActors, but only indices 0 to 2 go into the cast.
     */
    private void loadRouteStage() {
        setCamera(-20, -70);
        setScene(loadScene(40, 1));
        placeActor(1, 200, 180, 7);
        placeActor(2, 160, 202, 7);
        placeActor(3, 170, 180, 7);

        initActors();
        setCast(new int[] {0, 1, 2});
    }

    /**
     * Steps run in order from 0 to 13. Dialog steps wait for lines 3, 4, 6 and 7, and the
     * remaining steps are moves.
     */
    private void script3(Graphics graphics) {
        switch (step) {
            case 0:
                {
                    if (dialogLine == 3) {
                        step = 1;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 1:
                if (runMove(1)) {
                    step = 2;
                    return;
                }
                break;
            case 2:
                if (runMove(2)) {
                    step = 3;
                    return;
                }
                break;
            case 3:
                if (runMove(3)) {
                    step = 4;
                    return;
                }
                break;
            case 4:
                {
                    if (dialogLine == 4) {
                        step = 5;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 5:
                if (walkToX(0, 240)) {
                    setPose(0, 16);
                    step = 6;
                    return;
                }
                break;
            case 6:
                {
                    if (dialogLine == 6) {
                        step = 7;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 7:
                {
                    // Three actors move together, but only actor 3 reaching x 210 ends the step.
                    // Actors 1 and 2 are not moved again here once that happens.
                    stepToX(1, 240);
                    stepToX(2, 200);
                    if (stepToX(3, 210)) {
                        setFacing(3, 4);
                        setFacing(1, 4);
                        step = 8;
                        return;
                    }
                    break;
                }
            case 8:
                {
                    if (dialogLine == 7) {
                        step = 9;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 9:
                // Actor 2 covers three legs in turn: a dash to x 216, then a step to x 262, then a
                // step to y 202.
                if (dashToX(2, 216)) {
                    step = 10;
                    return;
                }
                break;
            case 10:
                if (stepToX(2, 262)) {
                    step = 11;
                    return;
                }
                break;
            case 11:
                if (stepToY(2, 202)) {
                    setFacing(2, 6);
                    step = 12;
                    return;
                }
                break;
            case 12:
                if (playDialog(graphics)) {
                    step = 13;
                    return;
                }
                break;
            case 13:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.switchScreen(12, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Actor positions work out to (312, 218) and (292, 198). Both actors are hidden before
     * initActors runs.
     */
    private void loadFinaleStage() {
        setCamera(-54, -60);
        setScene(loadScene(38, 3));
        placeActor(1, 304 + 8, 210 + 8, 6);
        placeActor(2, 284 + 8, 190 + 8, 6);

        showActor(1, false);
        showActor(2, false);

        initActors();
        setCast(new int[] {0, 1, 2, 3, 5});

        // Entries 0 to 3 are refreshed after the cast is set.
        refreshEntry(0);
        refreshEntry(1);
        refreshEntry(2);
        refreshEntry(3);
    }

    /**
     * Steps run in order from 0 to 13. Dialog steps wait for lines 1, 4, 7, 24, 25, 29 and 31, and
     * some of them also change a pose as they move on.
     */
    private void script4(Graphics graphics) {
        switch (step) {
            case 0:
                {
                    if (dialogLine == 1) {
                        setPose(2, 7);
                        step = 1;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 1:
                {
                    if (dialogLine == 4) {
                        setPose(2, 4);
                        step = 2;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 2:
                {
                    if (dialogLine == 7) {
                        step = 3;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 3:
                if (runEvent(3)) {
                    step = 4;
                    return;
                }
                break;
            case 4:
                if (runEvent(-2)) {
                    step = 5;
                    return;
                }
                break;
            case 5:
                if (runEvent(-1)) {
                    setPose(0, 7);
                    setPose(1, 7);
                    setPose(2, 7);
                    step = 6;
                    return;
                }
                break;
            case 6:
                {
                    if (dialogLine == 24) {
                        step = 7;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 7:
                if (runMove(1)) {
                    step = 8;
                    return;
                }
                break;
            case 8:
                if (runMove(-2)) {
                    step = 9;
                    return;
                }
                break;
            case 9:
                {
                    if (dialogLine == 25) {
                        setPose(3, 7);
                        step = 10;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 10:
                {
                    if (dialogLine == 29) {
                        setPose(3, 6);
                        step = 11;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 11:
                {
                    if (dialogLine == 31) {
                        setPose(3, 7);
                        step = 12;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 12:
                if (playDialog(graphics)) {
                    step = 13;
                    return;
                }
                break;
            case 13:
                if (AnimationTransition.playOut(graphics)) {
                    // The party changes, showing actor 2 and moving actor 1 all happen on the call
                    // where the fade-out completes, just before the stage is marked finished.
                    GameMain.player.party.setMember(2, 2);
                    GameMain.player.party.setMember(3, 3);
                    // Actor 2 had been hidden, and is shown again here.
                    showActor(2, true);
                    // Actor 1 ends at (222, 218) facing 4.
                    placeActor(1, 222, 218, 4);
                    GameMain.stageFinished = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * No initActors call is made here. The cast skips index 1.
     */
    private void loadBranchStage() {
        setCamera(-22, -128);
        setScene(loadScene(29, 2));
        placeActor(1, 200, 248, 6);
        placeActor(2, 180, 428, 5);
        placeActor(3, 160, 248, 7);

        setCast(new int[] {0, 2, 5});
    }

    /**
     * There is no step 2: step 1 jumps straight to 3.
     */
    private void script5(Graphics graphics) {
        switch (step) {
            case 0:
                {
                    if (dialogLine == 5) {
                        step = 1;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 1:
                // Actors 1 and 3 turn on the call where actor 2 reaches y 274.
                if (stepToY(2, 274)) {
                    setFacing(1, 4);
                    setFacing(3, 4);
                    step = 3;
                    return;
                }
                break;
            case 3:
                {
                    if (dialogLine == 15) {
                        setFacing(2, 4);
                        step = 4;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 4:
                if (playDialog(graphics)) {
                    step = 5;
                    return;
                }
                break;
            case 5:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.stageFinished = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * All three actors are placed and then hidden before initActors runs. The narration is set
     * before the cast.
     */
    private void loadEscapeStage() {
        setCamera(0, -514);
        setScene(loadScene(30, 3));

        // Positions lie around y 674 to 694, inside a view whose camera is offset by -514 on y.
        placeActor(1, 180, 674, 5);
        placeActor(2, 220, 674, 5);
        placeActor(3, 200, 694, 5);

        showActor(1, false);
        showActor(2, false);
        showActor(3, false);

        initActors();

        setNarration(new String[] {"\u4f17\u4eba\u867d\u90fd\u6709\u8bdd\u8bf4\uff0c\u4f46\u770b\u5230\u738b\u80e4\u660c\u4e25\u5389\u7684\u8138\u8272\uff0c\u4fbf\u5c3d\u7686\u54bd\u4e86\u56de\u53bb\uff0c\u8001\u8001\u5b9e\u5b9e\u8ddf\u7740\u5f80\u56de\u8d70\u3002"});
        setCast(new int[] {0, 1, 2, 3, 5});
    }

    /**
     * Steps run in order from 0 to 14. Steps 1 to 3 run three events in a row before the dialog
     * resumes.
     */
    private void script6(Graphics graphics) {
        switch (step) {
            case 0:
                {
                    if (dialogLine == 2) {
                        step = 1;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 1:
                if (runEvent(-3)) {
                    step = 2;
                    return;
                }
                break;
            case 2:
                if (runEvent(-1)) {
                    step = 3;
                    return;
                }
                break;
            case 3:
                if (runEvent(-2)) {
                    step = 4;
                    return;
                }
                break;
            case 4:
                {
                    if (dialogLine == 5) {
                        setPose(2, 4);
                        step = 5;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 5:
                {
                    if (dialogLine == 10) {
                        setPose(2, 5);
                        step = 6;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 6:
                {
                    if (dialogLine == 12) {
                        setPose(0, 7);
                        step = 7;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 7:
                {
                    if (dialogLine == 16) {
                        setPose(0, 4);
                        step = 8;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 8:
                {
                    if (dialogLine == 21) {
                        step = 9;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 9:
                if (stepToX(2, 225)) {
                    step = 10;
                    return;
                }
                break;
            case 10:
                if (stepToY(2, 634)) {
                    step = 11;
                    return;
                }
                break;
            case 11:
                {
                    if (dialogLine == 24) {
                        setFacing(1, 4);
                        setFacing(2, 4);
                        setPose(2, 4);
                        step = 12;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 12:
                if (playDialog(graphics)) {
                    step = 13;
                    return;
                }
                break;
            case 13:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.cutsceneShowing = true;
                    step = 14;
                    return;
                }
                break;
            case 14:
                if (playCutscene(graphics)) {
                    // The screen switch is requested before cutsceneShowing is cleared on the same
                    // call.
                    GameMain.switchScreen(14, 1);
                    GameMain.cutsceneShowing = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The party is changed when the scene loads, not in script7: member 3 is added first, then
     * slot 2 is set to 1.
     */
    private void loadCampStage() {
        setCamera(-70, -70);
        setScene(loadScene(31, 3));
        GameMain.player.party.addMember(3);
        GameMain.player.party.setMember(2, 1);

        showActor(1, false);
        showActor(2, false);

        setCast(new int[] {0, 1});
    }

    /**
     * Steps run in order from 0 to 4.
     */
    private void script7(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    // Both actors move, but only actor 1 reaching y 222 ends the step.
                    walkToY(0, 222);
                    if (walkToY(1, 222)) {
                        this.step = 1;
                        return;
                    }
                    break;
                }
            case 1:
                {
                    if (dialogLine == 10) {
                        setPose(0, 7);
                        setPose(1, 6);
                        this.step = 2;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 2:
                // The poses set when line 10 is reached hold for 10 frames before both actors are
                // reset to pose 5.
                if (waitFrames(10)) {
                    setPose(0, 5);
                    setPose(1, 5);
                    this.step = 3;
                    return;
                }
                break;
            case 3:
                if (playDialog(graphics)) {
                    this.step = 4;
                    return;
                }
                break;
            case 4:
                if (AnimationTransition.playOut(graphics)) {
                    showActor(1, true);
                    showActor(2, true);
                    placeActor(1, 232, 230, 4);
                    GameMain.stageFinished = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Positions work out to (239, 175) and (209, 175). The narration is set before the cast.
     */
    private void loadNightStage() {
        setCamera(-54, -40);
        setScene(loadScene(37, 1));
        placeActor(1, 151 + 88, 151 + 24, 6);
        placeActor(2, 151 + 58, 151 + 24, 7);

        setNarration(new String[] {"\u4e8e\u662f\uff0c\u5907\u6218\u7684\u7b2c\u4e03\u65e5\u5c31\u5728\u8fd9\u6837\u8fd8\u7b97\u5e73\u9759\u7684\u6c1b\u56f4\u4e2d\u5ea6\u8fc7\u4e86\u3002"});
        setCast(new int[] {0, 1, 2});
    }

    /**
     * Steps run in order from 0 to 11. Moves that use two actors end on a single actor's arrival.
     */
    private void script8(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    if (dialogLine == 2) {
                        this.step = 1;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 1:
                {
                    // Actor 1 moves alongside actor 0, but only actor 0 reaching y 218 ends the
                    // step.
                    walkToY(1, 248);
                    if (walkToY(0, 218)) {
                        this.step = 2;
                        return;
                    }
                    break;
                }
            case 2:
                {
                    // Here the gate is reversed: actor 1 reaching y 218 ends the step, whether or
                    // not actor 0 has reached x 188.
                    walkToX(0, 188);
                    if (walkToY(1, 218)) {
                        this.step = 3;
                        return;
                    }
                    break;
                }
            case 3:
                {
                    // Actor 0 reaching x 239 ends the step. Actor 1 stops being moved at that
                    // point.
                    walkToX(1, 209);
                    if (walkToX(0, 239)) {
                        setPose(0, 5);
                        setPose(1, 5);
                        this.step = 4;
                        return;
                    }
                    break;
                }
            case 4:
                {
                    if (dialogLine == 3) {
                        setFacing(1, 4);
                        setFacing(2, 4);
                        this.step = 5;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 5:
                {
                    if (dialogLine == 8) {
                        this.step = 6;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 6:
                if (walkToY(0, 195)) {
                    setFacing(2, 7);
                    this.step = 7;
                    return;
                }
                break;
            case 7:
                {
                    if (dialogLine == 12) {
                        this.step = 8;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 8:
                if (walkToY(1, 195)) {
                    setFacing(2, 4);
                    this.step = 9;
                    return;
                }
                break;
            case 9:
                if (playDialog(graphics)) {
                    this.step = 10;
                    return;
                }
                break;
            case 10:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.cutsceneShowing = true;
                    this.step = 11;
                    return;
                }
                break;
            case 11:
                if (playCutscene(graphics)) {
                    GameMain.switchScreen(10, 1);
                    GameMain.cutsceneShowing = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Positions work out to (208, 322) and (248, 322). Both actors start hidden.
     */
    private void loadShoreStage() {
        setCamera(-70, -70);
        setScene(loadScene(36, 1));
        placeActor(1, 232 - 24, 290 + 32, 5);
        placeActor(2, 272 - 24, 290 + 32, 5);

        showActor(1, false);
        showActor(2, false);

        setCast(new int[] {0, 1});
    }

    /**
     * Steps run in order from 0 to 5.
     */
    private void script9(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    // Both actors move, but only actor 0 reaching y 218 ends the step.
                    walkToY(1, 218);
                    if (walkToY(0, 218)) {
                        this.step = 1;
                        return;
                    }
                    break;
                }
            case 1:
                {
                    if (dialogLine == 7) {
                        setPose(0, 7);
                        setPose(1, 6);
                        this.step = 2;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 2:
                {
                    if (dialogLine == 8) {
                        setPose(0, 5);
                        setPose(1, 5);
                        this.step = 3;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 3:
                if (playDialog(graphics)) {
                    this.step = 4;
                    return;
                }
                break;
            case 4:
                {
                    // Only actor 1 reaching y 342 ends the step. Both actors are disabled on that
                    // same call, whether or not actor 0 has arrived.
                    exitToY(0, 342);
                    if (exitToY(1, 342)) {
                        enableActor(0, false);
                        enableActor(1, false);
                        this.step = 5;
                        return;
                    }
                    break;
                }
            case 5:
                if (AnimationTransition.playOut(graphics)) {
                    // Actors 1 and 2 are shown again as the fade-out completes, before the screen
                    // switch.
                    showActor(1, true);
                    showActor(2, true);
                    GameMain.switchScreen(10, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Positions work out to (214, 322) and (244, 322).
     */
    private void loadChapterStage() {
        setCamera(-30, -181);
        setScene(loadScene(35, 2));
        placeActor(1, 224 - 10, 232 + 90, 7);
        placeActor(2, 254 - 10, 232 + 90, 6);

        setCast(new int[] {0, 1});
    }

    /**
     * Plays the remaining dialog through, then fades out and marks the stage finished.
     */
    private void script10(Graphics graphics) {
        switch (step) {
            case 0:
                if (playDialog(graphics)) {
                    step = 1;
                    return;
                }
                break;
            case 1:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.stageFinished = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both actors are placed before initActors runs.
     */
    private void loadShortStage() {
        setCamera(-30, -161);
        setScene(loadScene(34, 1));

        // Positions work out to (168, 312) and (198, 332).
        placeActor(1, 168, 280 + 32, 5);
        placeActor(2, 198, 300 + 32, 5);

        initActors();
        setCast(new int[] {0, 1});
        // Parallel arrays with one entry. The position works out to (252, 332), and the flag is
        // false, unlike the prop in loadOpeningStage.
        addProps(new String[] {"/xg/23"}, new int[][] {new int[] {210 + 42, 300 + 32}}, new boolean[] {false});
    }

    /**
     * Steps run out of numeric order: 0, 1, -1, -2, -6, -3, 2, 3, 4, 5, 6, 7, 9. There is no step
     * 8, and step 7 jumps straight to 9.
     */
    private void script11(Graphics graphics) {
        switch (step) {
            case -6:
                if (waitFrames(15)) {
                    step = -3;
                    return;
                }
                break;
            case -3:
                if (runEvent(0)) {
                    step = 2;
                    setFacing(1, 7);
                    setFacing(2, 7);
                    return;
                }
                break;
            case -2:
                {
                    drawFlash(graphics);
                    if (waitFrames(15)) {
                        step = -6;
                        return;
                    }
                    break;
                }
            case -1:
                if (waitFrames(15)) {
                    step = -2;
                    return;
                }
                break;
            case 0:
                if (waitFrames(5)) {
                    step = 1;
                    return;
                }
                break;
            case 1:
                {
                    drawFlash(graphics);
                    if (waitFrames(15)) {
                        step = -1;
                        // holders[0] becomes active as the first flash ends, before the two waits
                        // and event 0 that follow.
                        holders[0].active = true;
                        return;
                    }
                    break;
                }
            case 2:
                {
                    if (dialogLine == 1) {
                        step = 3;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 3:
                // This step takes exactly one call: it sets the facing and moves on without
                // waiting for anything.
                setFacing(2, 3);
                step = 4;
                return;
            case 4:
                /* Walk the party leader left until it passes x = 118. */
                if (GameMain.player.party.leader.posX > 118) {
                    // The loop stops on the first call that finds posX at or below 118, so the
                    // leader can end up to one walkSpeed short of it. For example, with a speed of
                    // 4 starting from 120, the next move gives 116 and the step ends there.
                    GameMain.player.party.leader.moveBy(-GameConfig.walkSpeed, 0);
                    return;
                }
                setFacing(2, 7);
                step = 5;
                return;
            case 5:
                if (playDialog(graphics)) {
                    step = 6;
                    return;
                }
                break;
            case 6:
                if (stepToX(1, 195)) {
                    step = 7;
                    return;
                }
                break;
            case 7:
                // When the quake finishes, the step jumps to 9.
                if (quake(100, 3)) {
                    step = 9;
                    return;
                }
                break;
            case 9:
                if (AnimationTransition.playOut(graphics)) {
                    GameMain.stageFinished = true;
                    GameMain.chapterFinished = true;
                }
                break;
            default:
                break;
        }
    }
}
