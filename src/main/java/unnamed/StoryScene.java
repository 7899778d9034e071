package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Story scenes keyed by ArrayUtil.state: update() runs the setup for a state and paint() drives
 * its scripted sequence through the step field. Each run method moves step forward at most once
 * per call, because every case ends in a break.
 */
public final class StoryScene extends GameScene {

    /**
     * Setup for state 902.
     */
    private void enterEnding() {
        setStage(findStage(900, 1));
        // new int[1] is a single state of 0. The same form is used by the other one-actor setups.
        setActorStates(new int[1]);
    }

    /**
     * Script for state 902. It ends by setting sceneFinished, moving the view and actor 1, and
     * switching to state 41.
     */
    private void runFinalBattle(Graphics g) {
        switch (step) {
            case 0:
                if (waitFor(-10)) {
                    step = 1;
                }
                break;
            case 1:
                if (isAtX(-100)) {
                    step = 2;
                }
                break;
            case 2:
                if (drawScene(g)) {
                    step = 3;
                }
                break;
            case 3:
                if (AnimationTransition.play(g)) {
                    game.sceneFinished = true;
                    setOffset(0, -400);
                    moveActor(1, 88, 608);
                    ArrayUtil.state = 41;
                }
                break;
            default:
                break;
        }
    }

    private void enterChapterTwo() {
        setOffset(0, 0);
        setStage(findStage(47, 2));
        placeActor(1, 242, 164, 6);
        clearSprites();
        setActorStates(new int[1]);
    }

    /**
     * Script for state 95, set up by enterChapterTwo.
     */
    private void runBattleIntro(Graphics g) {
        // From step 4 on, the black fill, sprite 0 and the cast layer are drawn before the switch,
        // so they sit under whatever the current step draws.
        if (step > 3) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            game.sprites.list[0].draw(g);
            game.stage.cast.layer.draw(g);
        }
        switch (step) {
            case 0:
                if (moveTo(1, 164)) {
                    moveSprite(1, 5);
                    step = 1;
                }
                break;
            case 1:
                if (input == 2) {
                    step = 2;
                } else {
                    drawScene(g);
                }
                break;
            case 2:
                if (isDone(0)) {
                    step = 3;
                }
                break;
            case 3:
                if (input == 3) {
                    step = 4;
                } else {
                    drawScene(g);
                }
                break;
            case 4:
                if (drawScene(g)) {
                    step = 5;
                }
                break;
            case 5:
                if (AnimationTransition.play(g)) {
                    // Same exit as runTitleScene: state -99, x offset -100 and actor 1 at 272, 140
                    // with 6.
                    ArrayUtil.state = -99;
                    game.captionVisible = false;
                    game.sceneFinished = true;
                    setOffset(-100, 0);
                    placeActor(1, 272, 140, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state -99. The caption set here is the one runDialogueScene shows.
     */
    private void enterPrologue() {
        setOffset(0, 0);
        setStage(findStage(103, 1));
        placeActor(1, 164, 164, 5);
        setActorStates(new int[1]);
        setCaptions(new String[]{"周雨秀只觉一阵天旋地转，便失去了知觉。"});
    }

    /**
     * Script for state -99. It plays the single caption set by enterPrologue.
     */
    private void runDialogueScene(Graphics g) {
        // Covers steps 1 and 2 only. Step 0 waits without this background, and step 3 fades
        // without it.
        if (step >= 1 && step < 3) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        }
        if (step >= 1 && step < 3) {
            game.sprites.list[0].draw(g);
            game.stage.cast.layer.draw(g);
        }
        switch (step) {
            case 0:
                if (wait(20)) {
                    step = 1;
                }
                break;
            case 1:
                if (drawScene(g)) {
                    step = 2;
                }
                break;
            case 2:
                if (AnimationTransition.play(g)) {
                    // The caption becomes visible as the transition ends, so it shows for the
                    // whole fadeIn in step 3.
                    game.captionVisible = true;
                    step = 3;
                }
                break;
            case 3:
                if (fadeIn(g)) {
                    // Switches to state 95 and records progress 21 as 1 in the same call. step
                    // itself stays at 3 here.
                    ArrayUtil.state = 95;
                    game.setProgress(21, 1);
                    game.captionVisible = false;
                }
                break;
            default:
                break;
        }
    }

    private void enterChapterOne() {
        setOffset(0, 0);
        setStage(findStage(104, 1));
        placeActor(1, 164, 164, 5);
        setActorStates(new int[1]);
    }

    /**
     * Script for state -97. The background is drawn under every step after the initial wait.
     */
    private void runTitleScene(Graphics g) {
        if (step >= 1) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            game.sprites.list[0].draw(g);
            game.stage.cast.layer.draw(g);
        }
        switch (step) {
            case 0:
                if (wait(20)) {
                    step = 1;
                }
                break;
            case 1:
                if (drawScene(g)) {
                    step = 2;
                }
                break;
            case 2:
                if (AnimationTransition.play(g)) {
                    // Ends in state -99 with the same offset and actor placement as
                    // runBattleIntro's last step.
                    ArrayUtil.state = -99;
                    game.sceneFinished = true;
                    setOffset(-100, 0);
                    placeActor(1, 272, 140, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 151. It places two actors with states 0 and 1 and resets game.effects.
     */
    private void enterSettings() {
        setOffset(-30, -181);
        setStage(findStage(71, 1));
        placeActor(1, 181, 322, 7);
        placeActor(2, 211, 322, 6);
        setActorStates(new int[]{0, 1});
        game.effects.reset();
    }

    /**
     * Script for state 151. It has no sceneFinished flag. It hands over by setting state 69 and
     * recording progress 14 as 1.
     */
    private void runCreditsScene(Graphics g) {
        switch (step) {
            case 0:
                if (drawScene(g)) {
                    step = 1;
                }
                break;
            case 1:
                if (AnimationTransition.play(g)) {
                    ArrayUtil.state = 69;
                    game.setProgress(14, 1);
                }
                break;
            default:
                break;
        }
    }

    private void enterTutorial() {
        setOffset(-108, -14);
        setStage(findStage(101, 1));
        placeActor(1, 272, 166, 4);
        setActorStates(new int[1]);
    }

    /**
     * Script for state 89. It draws the scene until done, plays the transition, then only sets
     * sceneFinished.
     */
    private void runFadeScene(Graphics g) {
        switch (step) {
            case 0:
                if (drawScene(g)) {
                    step = 1;
                }
                break;
            case 1:
                if (AnimationTransition.play(g)) {
                    game.sceneFinished = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 141, played by runMeetingScene. The five captions are set here, before the
     * script runs.
     */
    private void enterSutra() {
        setOffset(-30, -85);
        setStage(findStage(70, 2));
        // Unlike enterAlliance and enterEpilogue, this cast change comes after setStage.
        game.stage.cast.setState(2, 5);
        placeActor(1, 192, 215, 7);
        placeActor(2, 253, 174, 4);
        clearSprites();
        setCaptions(new String[]{"无恻隐之心，非人也；/无羞恶之心，非人也；/无辞让之心，非人也；/无是非之心，非人也。", "所谓正派魔教，不在名号，只因善恶存心。", "一个人首先是人，而后才是英雄。/以非人战英雄，必败矣。", "故武功之道，唯有参破道理，静心感悟，才能真正到达精深之境。", "圣贤之言，当铭记于心。"});
        setActorStates(new int[1]);
    }

    /**
     * Script for state 141. Unlike the others, it ends through game.stage.finished, with the
     * result taken from defaultResult, rather than through sceneFinished.
     */
    private void runMeetingScene(Graphics g) {
        switch (step) {
            case 0:
                if (input == 2) {
                    moveSprite(1, 5);
                    step = 1;
                } else {
                    drawScene(g);
                }
                break;
            case 1:
                if (input == 5) {
                    moveSprite(1, 4);
                    step = 2;
                } else {
                    drawScene(g);
                }
                break;
            case 2:
                if (drawScene(g)) {
                    step = 3;
                }
                break;
            case 3:
                if (AnimationTransition.play(g)) {
                    game.captionVisible = true;
                    step = 4;
                }
                break;
            case 4:
                if (fadeIn(g)) {
                    game.stage.finished = true;
                    game.stage.result = game.stage.defaultResult;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 139. Two actors, two loaded images and two placed objects. Actor 2 starts
     * hidden.
     */
    private void enterAlliance() {
        // These run before setStage, so they act on whatever cast game.stage holds at that moment.
        game.stage.cast.setState(1, 5);
        game.stage.cast.setState(2, 0);
        setOffset(-30, -85);
        setStage(findStage(69, 5));
        placeActor(1, 253, 174, 4);
        placeActor(2, 192, 215, 7);
        clearSprites();
        // The three arrays are parallel: one position and one flag for each path. Their lengths
        // must match.
        loadImages(new String[]{"/xg/18", "/xg/7"}, new int[][]{new int[]{187, 245}, new int[]{187, 295}}, new boolean[]{true, true});
        // Rows are indexed 0 and 1, the same count as the images loaded above. Each has a
        // one-element boolean array, which is false.
        placeObjects(new int[][]{new int[]{0, 180, 230}, new int[]{1, 239, 215}}, new boolean[][]{new boolean[1], new boolean[1]});
        setActorStates(new int[]{3, 0});
        // Hidden after placement, so actor 2 keeps its position and states but is not shown when
        // the script starts.
        setActorVisible(2, false);
    }

    /**
     * Script for state 139, set up by enterAlliance. The cases are not listed in the order they
     * run: 0, 1, 5, -6, 6, 7, -8, -9, 10 to 35, then 37 to 45. Steps 2 to 4, 8, 9 and 36 are never
     * assigned. A step value with no case falls to default and stalls the script, so renumbering
     * has to keep every assigned target present.
     */
    private void runPhaseOne(Graphics g) {
        switch (step) {
            // Last of the three negative interim steps. It turns off effect 1 and rejoins the
            // numbered sequence at 10.
            case -9:
                if (isAt(1)) {
                    step = 10;
                    setEffect(1, 0, false);
                    setAnimation(4, 4);
                }
                break;
            // Effect 0, started in step -6, is switched off here. Effect 1 then starts from frame
            // 0.
            case -8:
                drawEffects(g);
                if (wait(15)) {
                    setEffect(0, 0, false);
                    setEffect(1, 0, true);
                    holders[1].setFrame(0);
                    step = -9;
                }
                break;
            // drawEffects is called only in steps -6 and -8, so effects are drawn just while these
            // timed waits run.
            case -6:
                drawEffects(g);
                if (wait(15)) {
                    setEffect(0, 0, true);
                    holders[0].setFrame(0);
                    step = 6;
                }
                break;
            // The input-gated steps all follow one pattern. The scene keeps being drawn, and
            // drawScene's result is ignored, until input holds the exact value tested. Then the
            // step moves on without drawing that frame.
            case 0:
                if (input == 1) {
                    step = 1;
                } else {
                    drawScene(g);
                }
                break;
            case 1:
                if (isInRange(2, 3)) {
                    setAnimation(2, 15);
                    step = 5;
                }
                break;
            case 5:
                if (input == 3) {
                    step = -6;
                } else {
                    drawScene(g);
                }
                break;
            case 6:
                if (input == 7) {
                    setAnimation(4, 12);
                    step = 7;
                } else {
                    drawScene(g);
                }
                break;
            case 7:
                if (wait(15)) {
                    step = -8;
                }
                break;
            // Steps 10 and 24 do their work and advance on the same call without waiting on
            // anything.
            case 10:
                setSpeed(9, false);
                step = 11;
                break;
            case 11:
                if (wait(10)) {
                    step = 12;
                }
                break;
            case 12:
                if (isAtPoint(2)) {
                    positionActor(2, 0, 233, 153);
                    setAnimation(2, 4);
                    step = 13;
                }
                break;
            case 13:
                if (isDone(2)) {
                    step = 14;
                }
                break;
            case 14:
                if (input == 11) {
                    step = 15;
                } else {
                    drawScene(g);
                }
                break;
            case 15:
                if (isPast(4, 0)) {
                    positionActor(4, 0, 212, 215);
                    step = 16;
                }
                break;
            case 16:
                if (isPassed(4, 0)) {
                    step = 17;
                }
                break;
            case 17:
                if (input == 15) {
                    step = 18;
                } else {
                    drawScene(g);
                }
                break;
            case 18:
                if (isPast(8, 0)) {
                    positionActor(8, 0, 188, 215);
                    setAnimation(8, 7);
                    step = 19;
                }
                break;
            case 19:
                if (isPassed(8, 0)) {
                    step = 20;
                }
                break;
            case 20:
                if (wait(10)) {
                    setAnimation(8, 10);
                    step = 21;
                }
                break;
            case 21:
                if (wait(10)) {
                    setAnimation(4, 6);
                    step = 22;
                }
                break;
            case 22:
                if (input == 20) {
                    setAnimation(8, 7);
                    step = 23;
                } else {
                    drawScene(g);
                }
                break;
            case 23:
                if (input == 21) {
                    step = 24;
                } else {
                    drawScene(g);
                }
                break;
            case 24:
                step = 25;
                setAnimation(4, 16);
                break;
            case 25:
                // Shake the view around -30 until actor 4's animation reaches its last frame
                if (isAtX(-30 + Config.shake)) {
                    isAtX(-30 - Config.shake);
                }
                // Holds until actor 4 shows its final frame. An animation that never shows
                // frameCount() - 1 keeps the script at this step, and the shake goes on.
                if (game.sprites.list[4].frame == game.sprites.list[4].frameCount() - 1) {
                    setAnimation(4, 6);
                    step = 26;
                    setAnimation(8, 8);
                }
                break;
            case 26:
                // Brings the view back to exactly -30, the x offset enterAlliance set, after the
                // shake in step 25.
                if (isAtX(-30)) {
                    step = 27;
                }
                break;
            case 27:
                // Same last-frame test as step 25, this time on actor 8's animation set in step
                // 25.
                if (game.sprites.list[8].frame == game.sprites.list[8].frameCount() - 1) {
                    positionActor(8, 0, 132, 215);
                    setAnimation(8, 9);
                    step = 28;
                }
                break;
            case 28:
                if (input == 25) {
                    step = 29;
                } else {
                    drawScene(g);
                }
                break;
            case 29:
                // Once the transition ends, actors 4 and 8 are moved while the caption is up.
                // Steps 30 and 31 then fade the caption out and play the transition in reverse.
                if (AnimationTransition.play(g)) {
                    positionActor(4, 0, 212, 193);
                    setAnimation(4, 4);
                    positionActor(8, 0, 152, 260);
                    setAnimation(8, 5);
                    setCaptions(new String[]{"楚泊抱着受伤的下身回到了阵营中。"});
                    game.captionVisible = true;
                    step = 30;
                }
                break;
            case 30:
                if (fadeIn(g)) {
                    game.captionVisible = false;
                    step = 31;
                }
                break;
            case 31:
                if (AnimationTransition.playReverse(g)) {
                    step = 32;
                }
                break;
            case 32:
                if (input == 30) {
                    step = 33;
                } else {
                    drawScene(g);
                }
                break;
            case 33:
                if (isPast(7, 0)) {
                    positionActor(7, 0, 232, 215);
                    step = 34;
                }
                break;
            case 34:
                if (isPassed(7, 0)) {
                    step = 35;
                }
                break;
            // Goes straight to 37. No case 36 exists.
            case 35:
                if (wait(10)) {
                    step = 37;
                }
                break;
            case 37:
                if (isPassed(5, 1)) {
                    step = 38;
                }
                break;
            case 38:
                if (wait(10)) {
                    setAnimation(7, 4);
                    step = 39;
                }
                break;
            case 39:
                if (input == 33) {
                    setAnimation(7, 5);
                    step = 40;
                } else {
                    drawScene(g);
                }
                break;
            case 40:
                if (input == 51) {
                    step = 41;
                } else {
                    drawScene(g);
                }
                break;
            case 41:
                if (isDone(-2)) {
                    setAnimation(7, 6);
                    step = 42;
                }
                break;
            case 42:
                if (input == 53) {
                    step = 43;
                } else {
                    drawScene(g);
                }
                break;
            case 43:
                if (isPassed(5, 0)) {
                    step = 44;
                }
                break;
            case 44:
                if (drawScene(g)) {
                    step = 45;
                }
                break;
            case 45:
                // The final step of this script. Both sceneFinished and chapterFinished are set,
                // and actor 2 is removed from the cast.
                if (AnimationTransition.play(g)) {
                    game.stage.cast.setState(1, 0);
                    game.stage.cast.remove(2);
                    game.sceneFinished = true;
                    game.chapterFinished = true;
                }
                break;
            default:
                break;
        }
    }

    private void enterEpilogue() {
        // Runs before setStage, the same ordering as enterAlliance.
        game.stage.cast.setState(1, 5);
        setOffset(-30, -85);
        setStage(findStage(68, 2));
        placeActor(1, 185, 215, 7);
        clearSprites();
        setActorStates(new int[]{5, 3});
    }

    public StoryScene(BaseScene base) {
        super(base);
    }

    // Runs the setup for the current story state.
    @Override
    public final void update() {
        // A state value needs a case here and in paint() for its scene to both set up and play.
        // The pairs are -99 with runDialogueScene, -97 with runTitleScene, 89 with runFadeScene,
        // 95 with runBattleIntro, 137 with runScene137, 139 with runPhaseOne, 141 with
        // runMeetingScene, 151 with runCreditsScene and 902 with runFinalBattle. Values with no
        // case do nothing.
        switch (ArrayUtil.state) {
            case -99:
                enterPrologue();
                break;
            case -97:
                enterChapterOne();
                break;
            case 5:
                enterScene5();
                break;
            case 7:
                enterScene7();
                break;
            case 9:
                enterScene9();
                break;
            case 11:
                enterScene11();
                break;
            case 13:
                enterScene13();
                break;
            case 15:
                enterScene15();
                break;
            case 17:
                enterScene17();
                break;
            case 19:
                enterScene19();
                break;
            case 21:
                enterScene21();
                break;
            case 23:
                enterScene23();
                break;
            case 25:
                enterScene25();
                break;
            case 27:
                enterScene27();
                break;
            case 29:
                enterScene29();
                break;
            case 31:
                enterScene31();
                break;
            case 33:
                enterScene33();
                break;
            case 35:
                enterScene35();
                break;
            case 37:
                enterScene37();
                break;
            case 39:
                enterScene39();
                break;
            case 41:
                enterScene41();
                break;
            case 43:
                enterScene43();
                break;
            case 45:
                enterScene45();
                break;
            case 47:
                enterScene47();
                break;
            case 49:
                enterScene49();
                break;
            case 51:
                enterScene51();
                break;
            case 53:
                enterScene53();
                break;
            case 55:
                enterScene55();
                break;
            case 57:
                enterScene57();
                break;
            case 59:
                enterScene59();
                break;
            case 61:
                enterScene61();
                break;
            case 63:
                enterScene63();
                break;
            case 65:
                enterScene65();
                break;
            case 67:
                enterScene67();
                break;
            case 69:
                enterScene69();
                break;
            case 71:
                enterScene71();
                break;
            case 73:
                enterScene73();
                break;
            case 75:
                enterScene75();
                break;
            case 77:
                enterScene77();
                break;
            case 79:
                enterScene79();
                break;
            case 81:
                enterScene81();
                break;
            case 83:
                enterScene83();
                break;
            case 85:
                enterScene85();
                break;
            case 87:
                enterScene87();
                break;
            case 89:
                enterTutorial();
                break;
            case 91:
                enterScene91();
                break;
            case 93:
                enterScene93();
                break;
            case 95:
                enterChapterTwo();
                break;
            case 97:
                enterScene97();
                break;
            case 99:
                enterScene99();
                break;
            case 101:
                enterScene101();
                break;
            case 103:
                enterScene103();
                break;
            case 105:
                enterScene105();
                break;
            case 107:
                enterScene107();
                break;
            case 109:
                enterScene109();
                break;
            case 111:
                enterScene111();
                break;
            case 113:
                enterScene113();
                break;
            case 115:
                enterScene115();
                break;
            case 117:
                enterScene117();
                break;
            case 119:
                enterScene119();
                break;
            case 121:
                enterScene121();
                break;
            case 123:
                enterScene123();
                break;
            case 125:
                enterScene125();
                break;
            case 127:
                enterScene127();
                break;
            case 129:
                enterScene129();
                break;
            case 131:
                enterScene131();
                break;
            case 133:
                enterScene133();
                break;
            case 135:
                enterScene135();
                break;
            case 137:
                enterEpilogue();
                break;
            case 139:
                enterAlliance();
                break;
            case 141:
                enterSutra();
                break;
            case 151:
                enterSettings();
                break;
            case 902:
                enterEnding();
                break;
            default:
                break;
        }
    }

    // Runs the scripted sequence for the current story state.
    @Override
    public final void paint(Graphics g) {
        // Must list the same state values as update(), so a setup never runs without its script
        // and a script never runs without its setup.
        switch (ArrayUtil.state) {
            case -99:
                runDialogueScene(g);
                break;
            case -97:
                runTitleScene(g);
                break;
            case 5:
                runScene5(g);
                break;
            case 7:
                runScene7(g);
                break;
            case 9:
                runScene9(g);
                break;
            case 11:
                runScene11(g);
                break;
            case 13:
                runScene13(g);
                break;
            case 15:
                runScene15(g);
                break;
            case 17:
                runScene17(g);
                break;
            case 19:
                runScene19(g);
                break;
            case 21:
                runScene21(g);
                break;
            case 23:
                runScene23(g);
                break;
            case 25:
                runScene25(g);
                break;
            case 27:
                runScene27(g);
                break;
            case 29:
                runScene29(g);
                break;
            case 31:
                runScene31(g);
                break;
            case 33:
                runScene33(g);
                break;
            case 35:
                runScene35(g);
                break;
            case 37:
                runScene37(g);
                break;
            case 39:
                runScene39(g);
                break;
            case 41:
                runScene41(g);
                break;
            case 43:
                runScene43(g);
                break;
            case 45:
                runScene45(g);
                break;
            case 47:
                runScene47(g);
                break;
            case 49:
                runScene49(g);
                break;
            case 51:
                runScene51(g);
                break;
            case 53:
                runScene53(g);
                break;
            case 55:
                runScene55(g);
                break;
            case 57:
                runScene57(g);
                break;
            case 59:
                runScene59(g);
                break;
            case 61:
                runScene61(g);
                break;
            case 63:
                runScene63(g);
                break;
            case 65:
                runScene65(g);
                break;
            case 67:
                runScene67(g);
                break;
            case 69:
                runScene69(g);
                break;
            case 71:
                runScene71(g);
                break;
            case 73:
                runScene73(g);
                break;
            case 75:
                runScene75(g);
                break;
            case 77:
                runScene77(g);
                break;
            case 79:
                runScene79(g);
                break;
            case 81:
                runScene81(g);
                break;
            case 83:
                runScene83(g);
                break;
            case 85:
                runScene85(g);
                break;
            case 87:
                runScene87(g);
                break;
            case 89:
                runFadeScene(g);
                break;
            case 91:
                runScene91(g);
                break;
            case 93:
                runScene93(g);
                break;
            case 95:
                runBattleIntro(g);
                break;
            case 97:
                runScene97(g);
                break;
            case 99:
                runScene99(g);
                break;
            case 101:
                runScene101(g);
                break;
            case 103:
                runScene103(g);
                break;
            case 105:
                runScene105(g);
                break;
            case 107:
                runScene107(g);
                break;
            case 109:
                runScene109(g);
                break;
            case 111:
                runScene111(g);
                break;
            case 113:
                runScene113(g);
                break;
            case 115:
                runScene115(g);
                break;
            case 117:
                runScene117(g);
                break;
            case 119:
                runScene119(g);
                break;
            case 121:
                runScene121(g);
                break;
            case 123:
                runScene123(g);
                break;
            case 125:
                runScene125(g);
                break;
            case 127:
                runScene127(g);
                break;
            case 129:
                runScene129(g);
                break;
            case 131:
                runScene131(g);
                break;
            case 133:
                runScene133(g);
                break;
            case 135:
                runScene135(g);
                break;
            case 137:
                runScene137(g);
                break;
            case 139:
                runPhaseOne(g);
                break;
            case 141:
                runMeetingScene(g);
                break;
            case 151:
                runCreditsScene(g);
                break;
            case 902:
                runFinalBattle(g);
                break;
            default:
                break;
        }
    }
}
