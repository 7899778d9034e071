/*
 * Plays the game's scripted story scenes as a state machine keyed by the shared static
 * ArrayUtil.count. update() sends the current value to a setup method, which loads a script or
 * stage, sets the camera or offset, places actors and stores captions. paint(g) sends the same
 * value to a run method, which moves the inherited step (or phase) counter through a switch,
 * usually advancing when a polled call such as a dialogue check, move, wait or fade returns true.
 * A run method ends its scene by setting GameMain.sceneDone (sometimes with autoAdvance), calling
 * GameMain.changeScene, writing a new ArrayUtil.count, or setting GameMain.stage.finished. Party
 * slots, blackout and other GameMain fields are global state that both setups and endings write,
 * so the order of those writes around fades and scene changes matters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Story scenes keyed by ArrayUtil.count: update() runs the setup for a state and paint() drives
 * its scripted sequence through the step field. Each run method moves step forward at most once
 * per call, because every case ends in a break.
 */
public final class StoryScene extends GameScene {

    /**
     * Setup for state 902. It loads script 900 with readScript(900, 1), installs it with setStage
     * and gives one actor state, which is 0. Unlike the other setups near it, it places no actors
     * and leaves the offset as it was.
     */
    private void enterScene902() {
        setStage(readScript(900, 1));
        setActorStates(new int[1]);
    }

    /**
     * Script for state 902. It ends by setting sceneDone, moving the view and actor 1, and
     * switching to state 41.
     */
    private void runScene902(Graphics g) {
        // Steps 0 to 3 run strictly in order, so the final fade is reached only after waitFor,
        // isAtX and drawScene have each reported true once. Any other step value falls to default
        // and does nothing.
        switch (step) {
            case 0:
                // waitFor(-10) is polled on every call, and only its true result moves the script
                // on to step 1.
                if (waitFor(-10)) {
                    step = 1;
                }
                break;
            case 1:
                // isAtX(-100) is polled in the same way until it reports true.
                if (isAtX(-100)) {
                    step = 2;
                }
                break;
            case 2:
                // drawScene(g) both draws and reports completion, so step 3 begins on the call
                // after it first returns true.
                if (drawScene(g)) {
                    step = 3;
                }
                break;
            case 3:
                // The whole handoff happens on the one call where the fade reports done:
                // sceneDone, the (0, -400) offset, actor 1's move to (88, 608) and the new count
                // are all written then. step stays 3 afterwards.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                    setOffset(0, -400);
                    moveActor(1, 88, 608);
                    // Writing 41 sends later update() and paint() calls to enterScene41 and
                    // runScene41, because both switches dispatch on this value.
                    ArrayUtil.count = 41;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 95, which runBattleIntro plays. It resets the offset to (0, 0), loads script
     * 47, places actor 1 at (242, 164) with 6, clears sprites and sets a single actor state of 0.
     */
    private void enterChapterTwo() {
        // The offset is set before the stage is loaded, the same order used by enterPrologue and
        // enterChapterOne.
        setOffset(0, 0);
        setStage(readScript(47, 2));
        placeActor(1, 242, 164, 6);
        // Sprites are cleared after the actor is placed. enterSutra, enterAlliance and
        // enterScene137 use the same placeActor-then-clearSprites order.
        clearSprites();
        setActorStates(new int[1]);
    }

    /**
     * Script for state 95. Steps 0 to 5 alternate movement calls with waits for input to reach 2
     * and then 3. The final fade hands control to state -99 and leaves the offset and actor 1 set
     * up for it.
     */
    private void runBattleIntro(Graphics g) {
        // From step 4 on, each call first fills the whole screen with colour 0 and draws actor 0
        // and the party layer, so later steps draw over that backdrop. Steps 0 to 3 skip it.
        if (step > 3) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            // Actor 0 is drawn before the party layer, so the layer ends up on top.
            GameMain.cast.actors[0].draw(g);
            GameMain.game.party.layer.draw(g);
        }
        switch (step) {
            case 0:
                // moveTo(1, 164) is polled until done. moveSprite(1, 5) then runs once, on that
                // same call, before step 1 begins.
                if (moveTo(1, 164)) {
                    moveSprite(1, 5);
                    step = 1;
                }
                break;
            case 1:
                // The step waits for input to equal exactly 2. Any other value, higher ones
                // included, keeps calling drawScene(g).
                if (input == 2) {
                    step = 2;
                } else {
                    drawScene(g);
                }
                break;
            case 2:
                // enter(0) is polled until it reports true.
                if (enter(0)) {
                    step = 3;
                }
                break;
            case 3:
                // Same pattern as step 1, now waiting for input 3.
                if (input == 3) {
                    step = 4;
                } else {
                    drawScene(g);
                }
                break;
            case 4:
                // Unlike steps 1 and 3, this step ends on drawScene's own return value rather than
                // on an input value.
                if (drawScene(g)) {
                    step = 5;
                }
                break;
            case 5:
                // On the call where the fade completes, count becomes -99, which routes to
                // enterPrologue and runDialogueScene. blackout is cleared, sceneDone is raised,
                // the offset goes to (-100, 0) and actor 1 is placed at (272, 140) with 6. step
                // stays at 5.
                if (GfxUtil.fadeOut(g)) {
                    ArrayUtil.count = -99;
                    GameMain.blackout = false;
                    GameMain.sceneDone = true;
                    // These offset and placement values are the same ones runTitleScene writes in
                    // its final step.
                    setOffset(-100, 0);
                    placeActor(1, 272, 140, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state -99. It resets the offset, loads script 103, places actor 1 at (164, 164)
     * with 5, sets one actor state of 0 and stores a one-element caption array.
     */
    private void enterPrologue() {
        setOffset(0, 0);
        setStage(readScript(103, 1));
        placeActor(1, 164, 164, 5);
        setActorStates(new int[1]);
        setCaptions(new String[]{"周雨秀只觉一阵天旋地转，便失去了知觉。"});
    }

    /**
     * Script for state -99: wait(20), drawScene until done, a fade-out into blackout, the
     * inherited fadeIn, and then a handoff to state 95 with changeScene(21, 1).
     */
    private void runDialogueScene(Graphics g) {
        // Steps 1 and 2 paint a black full-screen backdrop with actor 0 and the party layer. Step
        // 0, the wait, and step 3, the fade-in under blackout, skip it.
        if (step >= 1 && step < 3) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        }
        // This test repeats the range check of the fill above, so both cover exactly steps 1 and
        // 2.
        if (step >= 1 && step < 3) {
            GameMain.cast.actors[0].draw(g);
            GameMain.game.party.layer.draw(g);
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
                // blackout is raised on the call where the fade-out completes, so step 3 starts
                // with it already set.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.blackout = true;
                    step = 3;
                }
                break;
            case 3:
                // This is the inherited fadeIn, not GfxUtil.fadeIn. runScene139 calls both, one
                // after the other, in its steps 30 and 31.
                if (fadeIn(g)) {
                    // count is written before changeScene(21, 1), and blackout is cleared last.
                    // All three happen on one call, and step stays 3.
                    ArrayUtil.count = 95;
                    GameMain.changeScene(21, 1);
                    GameMain.blackout = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state -97. It matches enterPrologue except that it loads script 104 instead of 103
     * and stores no caption.
     */
    private void enterChapterOne() {
        setOffset(0, 0);
        setStage(readScript(104, 1));
        placeActor(1, 164, 164, 5);
        setActorStates(new int[1]);
    }

    /**
     * Script for state -97: wait(20), drawScene to completion, then a fade-out ending in the same
     * handoff to state -99 as runBattleIntro step 5, without the blackout clear.
     */
    private void runTitleScene(Graphics g) {
        // The condition has no upper bound, so the backdrop stays from step 1 through the final
        // fade. runDialogueScene drops it after step 2.
        if (step >= 1) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            GameMain.cast.actors[0].draw(g);
            GameMain.game.party.layer.draw(g);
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
                if (GfxUtil.fadeOut(g)) {
                    // Writing -99 lets enterPrologue and runDialogueScene take over. blackout is
                    // not touched in this ending.
                    ArrayUtil.count = -99;
                    GameMain.sceneDone = true;
                    setOffset(-100, 0);
                    placeActor(1, 272, 140, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 151. It places two actors with states 0 and 1 and resets GameMain.storyScene.
     */
    private void enterScene151() {
        // The offset (-30, -181) is the same as the camera enterScene69 sets, and state 69 is
        // where runScene151 switches to.
        setOffset(-30, -181);
        setStage(readScript(71, 1));
        placeActor(1, 181, 322, 7);
        placeActor(2, 211, 322, 6);
        // {0, 1} gives two actor states, while the setups that pass new int[1] get only one.
        setActorStates(new int[]{0, 1});
        // GameMain.storyScene is reset last, after the stage, actors and states are in place.
        GameMain.storyScene.reset();
    }

    /**
     * Script for state 151. It has no sceneDone flag. It hands over by setting state 69 and
     * recording progress 14 as 1.
     */
    private void runScene151(Graphics g) {
        // There are only two steps. After the fade, step stays 1, and count 69 sends the next
        // update() and paint() to enterScene69 and runScene69.
        switch (step) {
            case 0:
                if (drawScene(g)) {
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(g)) {
                    ArrayUtil.count = 69;
                    GameMain.changeScene(14, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 89, which runFadeScene plays. It uses offset (-108, -14), script 101, actor
     * 1 at (272, 166) with 4, and one actor state of 0.
     */
    private void enterTutorial() {
        setOffset(-108, -14);
        setStage(readScript(101, 1));
        placeActor(1, 272, 166, 4);
        setActorStates(new int[1]);
    }

    /**
     * Script for state 89. It draws the scene until done, plays the transition, then only sets
     * sceneDone.
     */
    private void runFadeScene(Graphics g) {
        switch (step) {
            case 0:
                if (drawScene(g)) {
                    step = 1;
                }
                break;
            case 1:
                // step stays 1 after sceneDone is set, so later calls keep calling the fade.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 141, which runMeetingScene plays. It uses script 70, sets slot 2 to 5,
     * places two actors, clears sprites, stores five caption strings and sets one actor state of
     * 0.
     */
    private void enterSutra() {
        setOffset(-30, -85);
        setStage(readScript(70, 2));
        // Unlike enterAlliance and enterScene137, this cast change comes after setStage.
        GameMain.game.party.setSlot(2, 5);
        // The actor spots mirror enterAlliance: here actor 1 gets (192, 215, 7) and actor 2 gets
        // (253, 174, 4), and enterAlliance swaps the two.
        placeActor(1, 192, 215, 7);
        placeActor(2, 253, 174, 4);
        clearSprites();
        setCaptions(new String[]{"无恻隐之心，非人也；/无羞恶之心，非人也；/无辞让之心，非人也；/无是非之心，非人也。", "所谓正派魔教，不在名号，只因善恶存心。", "一个人首先是人，而后才是英雄。/以非人战英雄，必败矣。", "故武功之道，唯有参破道理，静心感悟，才能真正到达精深之境。", "圣贤之言，当铭记于心。"});
        setActorStates(new int[1]);
    }

    /**
     * Script for state 141. Unlike the others, it ends through GameMain.stage.finished, with the
     * result taken from defaultResult, rather than through sceneDone.
     */
    private void runMeetingScene(Graphics g) {
        // Steps 0 to 4 in order. Inputs 2 and 5 each turn sprite 1, drawScene finishes, and a
        // fade-out into blackout and a fade-in close the script.
        switch (step) {
            case 0:
                // On the call where input equals 2, moveSprite(1, 5) runs. Every other value keeps
                // drawScene(g) running.
                if (input == 2) {
                    moveSprite(1, 5);
                    step = 1;
                } else {
                    drawScene(g);
                }
                break;
            case 1:
                // Next, input 5 triggers moveSprite(1, 4).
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
                // The fade-out raises blackout, and step 4's fadeIn then runs while it is set.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.blackout = true;
                    step = 4;
                }
                break;
            case 4:
                // step stays 4 after the result is written, so fadeIn keeps being called on later
                // calls.
                if (fadeIn(g)) {
                    GameMain.stage.finished = true;
                    GameMain.stage.result = GameMain.stage.defaultResult;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 139. It changes party slots 1 and 2, loads script 69, places two actors,
     * loads two images, places two objects, sets actor states {3, 0} and hides actor 2.
     */
    private void enterAlliance() {
        // These run before setStage, so they act on whatever cast GameMain.stage holds at that moment.
        GameMain.game.party.setSlot(1, 5);
        GameMain.game.party.setSlot(2, 0);
        setOffset(-30, -85);
        setStage(readScript(69, 5));
        placeActor(1, 253, 174, 4);
        placeActor(2, 192, 215, 7);
        clearSprites();
        // loadImages takes parallel arrays with one entry per image: two paths, two (x, y) pairs
        // and two true flags.
        loadImages(new String[]{"/xg/18", "/xg/7"}, new int[][]{new int[]{187, 245}, new int[]{187, 295}}, new boolean[]{true, true});
        // Each object row starts with 0 or 1, one for each of the two images just loaded, followed
        // by an x, y pair. Each row gets a one-element boolean array that starts false.
        placeObjects(new int[][]{new int[]{0, 180, 230}, new int[]{1, 239, 215}}, new boolean[][]{new boolean[1], new boolean[1]});
        setActorStates(new int[]{3, 0});
        // Actor 2 starts hidden. runScene139 does not call setActorVisible for it, and only
        // repositions it with positionActor(2, 0, 233, 153) at step 12.
        setActorVisible(2, false);
    }

    /**
     * Script for state 139. Positive steps run upward from 0 to 45, and three negative steps act
     * as detours: 5 goes to -6 then 6, and 7 goes to -8, -9 and then 10. Steps 2 to 4, 8, 9 and 36
     * have no case.
     */
    private void runScene139(Graphics g) {
        switch (step) {
            case -9:
                // isAt(1) is polled. On its true call the script jumps to 10, turns effect 1 off
                // and gives actor 4 animation 4.
                if (isAt(1)) {
                    step = 10;
                    setEffect(1, 0, false);
                    setAnimation(4, 4);
                }
                break;
            case -8:
                // drawEffects(g) runs on every call of this step, not only the last one, so the
                // effects are drawn throughout the wait(15).
                drawEffects(g);
                if (wait(15)) {
                    // Effect 0 is turned off and effect 1 on, and holders[1] is rewound to frame 0
                    // so that it starts from the beginning.
                    setEffect(0, 0, false);
                    setEffect(1, 0, true);
                    holders[1].setFrame(0);
                    step = -9;
                }
                break;
            case -6:
                drawEffects(g);
                if (wait(15)) {
                    // Effect 0 is turned on and holders[0] rewound to frame 0 before step 6. Step
                    // -8 later turns this effect off again.
                    setEffect(0, 0, true);
                    holders[0].setFrame(0);
                    step = 6;
                }
                break;
            case 0:
                // The script waits for input to equal 1 and calls drawScene(g) until then.
                if (input == 1) {
                    step = 1;
                } else {
                    drawScene(g);
                }
                break;
            case 1:
                // isInRange(2, 3) is polled. On its true call actor 2 gets animation 15 and the
                // script skips ahead to step 5.
                if (isInRange(2, 3)) {
                    setAnimation(2, 15);
                    step = 5;
                }
                break;
            case 5:
                // Input 3 sends the script into the -6 detour instead of to step 6 directly.
                if (input == 3) {
                    step = -6;
                } else {
                    drawScene(g);
                }
                break;
            case 6:
                // Input 7 gives actor 4 animation 12 before the wait in step 7.
                if (input == 7) {
                    setAnimation(4, 12);
                    step = 7;
                } else {
                    drawScene(g);
                }
                break;
            case 7:
                if (wait(15)) {
                    // After wait(15) the script goes to -8, not to 8.
                    step = -8;
                }
                break;
            case 10:
                // Runs once: setSpeed(9, false) is called, and the step moves on without polling
                // anything.
                setSpeed(9, false);
                step = 11;
                break;
            case 11:
                if (wait(10)) {
                    step = 12;
                }
                break;
            case 12:
                // When leave(2) completes, actor 2 is repositioned to (233, 153) and given
                // animation 4, before enter(2) runs in the next step.
                if (leave(2)) {
                    positionActor(2, 0, 233, 153);
                    setAnimation(2, 4);
                    step = 13;
                }
                break;
            case 13:
                if (enter(2)) {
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
                // positionActor(4, 0, 212, 215) runs only after leaveMember(4, 0) reports done,
                // and enterMember(4, 0) follows in step 16.
                if (leaveMember(4, 0)) {
                    positionActor(4, 0, 212, 215);
                    step = 16;
                }
                break;
            case 16:
                if (enterMember(4, 0)) {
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
                // Actor 8 repeats the leave, reposition and enter pattern and also receives
                // animation 7.
                if (leaveMember(8, 0)) {
                    positionActor(8, 0, 188, 215);
                    setAnimation(8, 7);
                    step = 19;
                }
                break;
            case 19:
                if (enterMember(8, 0)) {
                    step = 20;
                }
                break;
            case 20:
                // Two wait(10) steps in a row: the first gives actor 8 animation 10, the second
                // gives actor 4 animation 6.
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
                // Input 20 puts actor 8 back on animation 7. Input 21 then moves on without
                // changing anything.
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
                // Advances without polling, after giving actor 4 animation 16. Step 25 then waits
                // for that animation's last frame.
                step = 25;
                setAnimation(4, 16);
                break;
            case 25:
                // Shake the view around -30 until actor 4's animation reaches its last frame
                if (isAtX(-30 + Config.shake)) {
                    isAtX(-30 - Config.shake);
                }
                // Holds until actor 4 shows its final frame. An animation that never shows
                // getFrameCount() - 1 keeps the script at this step, and the shake goes on.
                if (GameMain.cast.actors[4].frame == GameMain.cast.actors[4].getFrameCount() - 1) {
                    // Actor 4 returns to animation 6 and actor 8 gets animation 8, whose last
                    // frame step 27 waits for.
                    setAnimation(4, 6);
                    step = 26;
                    setAnimation(8, 8);
                }
                break;
            case 26:
                // isAtX(-30) is polled until it reports true. -30 is the x offset that
                // enterAlliance sets.
                if (isAtX(-30)) {
                    step = 27;
                }
                break;
            case 27:
                // As in step 25, the step advances only on a call where actor 8 is on frame
                // getFrameCount() - 1.
                if (GameMain.cast.actors[8].frame == GameMain.cast.actors[8].getFrameCount() - 1) {
                    // Actor 8 is then moved to (132, 215) and given animation 9.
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
                // On the call where the fade completes, actors 4 and 8 are repositioned and
                // reanimated and a one-line caption is stored, all before blackout is raised for
                // step 30.
                if (GfxUtil.fadeOut(g)) {
                    positionActor(4, 0, 212, 193);
                    setAnimation(4, 4);
                    positionActor(8, 0, 152, 260);
                    setAnimation(8, 5);
                    setCaptions(new String[]{"楚泊抱着受伤的下身回到了阵营中。"});
                    GameMain.blackout = true;
                    step = 30;
                }
                break;
            case 30:
                // Two fade-ins follow. First the inherited fadeIn, whose completion clears
                // blackout, then GfxUtil.fadeIn in step 31.
                if (fadeIn(g)) {
                    GameMain.blackout = false;
                    step = 31;
                }
                break;
            case 31:
                if (GfxUtil.fadeIn(g)) {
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
                // Actor 7 repeats the leave, reposition and enter pattern, with (232, 215) as the
                // new spot.
                if (leaveMember(7, 0)) {
                    positionActor(7, 0, 232, 215);
                    step = 34;
                }
                break;
            case 34:
                if (enterMember(7, 0)) {
                    step = 35;
                }
                break;
            case 35:
                if (wait(10)) {
                    // Jumps from 35 straight to 37, because there is no step 36.
                    step = 37;
                }
                break;
            case 37:
                // enterMember(5, 1) runs without a leaveMember before it. Step 43 later calls
                // enterMember(5, 0).
                if (enterMember(5, 1)) {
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
                // Inputs 33, 51 and 53 trigger steps 39, 40 and 42, and actor 7's animation moves
                // through 5 and then 6 along the way.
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
                // enter(-2) is polled, and on its true call actor 7 gets animation 6.
                if (enter(-2)) {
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
                if (enterMember(5, 0)) {
                    step = 44;
                }
                break;
            case 44:
                if (drawScene(g)) {
                    step = 45;
                }
                break;
            case 45:
                // The final step of this script. Both sceneDone and autoAdvance are set,
                // and actor 2 is removed from the cast.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.game.party.setSlot(1, 0);
                    GameMain.game.party.clear(2);
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 137. It sets slot 1 to 5 before loading offset (-30, -85) and script 68,
     * places actor 1 at (185, 215) with 7, clears sprites and sets actor states {5, 3}.
     */
    private void enterScene137() {
        GameMain.game.party.setSlot(1, 5);
        setOffset(-30, -85);
        setStage(readScript(68, 2));
        placeActor(1, 185, 215, 7);
        clearSprites();
        setActorStates(new int[]{5, 3});
    }

    public StoryScene(GameHost base) {
        super(base);
    }

    // Runs the setup for the current story state.
    @Override
    public final void update() {
        // A state value needs a case here and in paint() for its scene to both set up and play.
        // The pairs are -99 with runDialogueScene, -97 with runTitleScene, 89 with runFadeScene,
        // 95 with runBattleIntro, 137 with runScene137, 139 with runScene139, 141 with
        // runMeetingScene, 151 with runScene151 and 902 with runScene902. Values with no
        // case do nothing.
        switch (ArrayUtil.count) {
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
                enterScene137();
                break;
            case 139:
                enterAlliance();
                break;
            case 141:
                enterSutra();
                break;
            case 151:
                enterScene151();
                break;
            case 902:
                enterScene902();
                break;
            default:
                break;
        }
    }

    // Runs the scripted sequence for the current story state.
    @Override
    public final void paint(Graphics g) {
        // From 5 to 137, every odd value except 89 and 95 pairs enterSceneN in update() with
        // runSceneN of the same number here. No even value has a case.
        switch (ArrayUtil.count) {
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
                runScene139(g);
                break;
            case 141:
                runMeetingScene(g);
                break;
            case 151:
                runScene151(g);
                break;
            case 902:
                runScene902(g);
                break;
            default:
                break;
        }
    }

    private void runScene137(Graphics g)
    {
        // Each case here returns right after changing step instead of breaking. The effect is the
        // same: at most one advance per call.
        switch(step)
        {
        default:
            break;

        case 0:
            // The call that sees dialogIndex 4 advances without calling showDialog(g) on that
            // call.
            if(dialogIndex == 4)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // startMove(5, 0) is polled. On its true call a target of (272, 260) and action 5 are
            // set with the same 5 as first argument.
            if(startMove(5, 0))
            {
                setMoveTarget(5, 0, 272, 260);
                setAction(5, 5);
                step = 2;
                return;
            }
            break;

        case 2:
            // isMoveDone(5, 0) then waits for that same move to finish.
            if(isMoveDone(5, 0))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            // beginAction(-1) and finishAction(-1) surround the placement of actor 1 at (253, 174)
            // and setFacing(1, 4).
            if(beginAction(-1))
            {
                placeActor(1, 253, 174);
                setFacing(1, 4);
                step = 4;
                return;
            }
            break;

        case 4:
            if(finishAction(-1))
            {
                step = 5;
                return;
            }
            break;

        case 5:
            // Each dialogue-wait case calls showDialog(g) until dialogIndex reaches its value,
            // here 7.
            if(dialogIndex == 7)
            {
                step = 6;
                return;
            }
            showDialog(g);
            break;

        case 6:
            // beginAction(2) and finishAction(2) surround a target of (185, 215) and action 4 for
            // 2, 0.
            if(beginAction(2))
            {
                setMoveTarget(2, 0, 185, 215);
                setAction(2, 4);
                step = 7;
                return;
            }
            break;

        case 7:
            if(finishAction(2))
            {
                step = 8;
                return;
            }
            break;

        case 8:
            // waitActor(2, 1) is polled until it reports true.
            if(waitActor(2, 1))
            {
                step = 9;
                return;
            }
            break;

        case 9:
            if(dialogIndex == 10)
            {
                step = 10;
                return;
            }
            showDialog(g);
            break;

        case 10:
            // Same startMove, target and isMoveDone pattern as steps 1 and 2, now for 8, 0 with
            // target (239, 215) and action 6.
            if(startMove(8, 0))
            {
                setMoveTarget(8, 0, 239, 215);
                setAction(8, 6);
                step = 11;
                return;
            }
            break;

        case 11:
            if(isMoveDone(8, 0))
            {
                step = 12;
                return;
            }
            break;

        case 12:
            if(dialogIndex == 12)
            {
                setAction(7, 7);
                step = 13;
                return;
            }
            showDialog(g);
            break;

        case 13:
            if(dialogIndex == 14)
            {
                setAction(2, 15);
                step = 14;
                return;
            }
            showDialog(g);
            break;

        case 14:
            // Here showDialog's own return value ends the step, so the remaining dialogue plays
            // out before the fade.
            if(showDialog(g))
            {
                step = 15;
                return;
            }
            break;

        case 15:
            if(GfxUtil.fadeOut(g))
            {
                // enterScene135 stored 5 in slot 1. Once the scene finishes, slot 1 holds 3
                // instead.
                GameMain.game.party.setSlot(1, 3);
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                // The break inside the if and the one after it have the same effect, and step
                // stays 15.
                break;
            }
            break;
        }
    }

    private void enterScene135()
    {
        // Slot 1 is set to 5 before the scene starts. runScene137 later replaces it with 3.
        GameMain.game.party.setSlot(1, 5);
        // The camera (-30, -85) is the same one used by enterScene133, enterScene137,
        // enterAlliance and enterSutra. Script 67 is used here.
        setCamera(-30, -85);
        setScript(loadScript(67, 2));
        // Actor 1 starts at (253, 174) with 4. runScene135 step 9 later moves it to (185, 215)
        // with facing 7, the spot enterScene137 uses.
        addActor(1, 253, 174, 4);
        initScene();
        setCast(new int[] {
            1, 5
        });
    }

    private void runScene135(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 2)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // Once startMove(6, 0) reports true, a target of (233, 260) and action 5 are set for
            // 6, 0.
            if(startMove(6, 0))
            {
                setMoveTarget(6, 0, 233, 260);
                setAction(6, 5);
                step = 2;
                return;
            }
            break;

        case 2:
            if(isMoveDone(6, 0))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            // beginAction(3) gives 3, 0 a target of (173, 174) and action 4, and finishAction(3)
            // in step 4 waits for it.
            if(beginAction(3))
            {
                setMoveTarget(3, 0, 173, 174);
                setAction(3, 4);
                step = 4;
                return;
            }
            break;

        case 4:
            if(finishAction(3))
            {
                step = 5;
                return;
            }
            break;

        case 5:
            if(dialogIndex == 5)
            {
                step = 6;
                return;
            }
            showDialog(g);
            break;

        case 6:
            // No setAction follows this target, unlike the ones in steps 1 and 3.
            if(startMove(5, 0))
            {
                setMoveTarget(5, 0, 239, 215);
                step = 7;
                return;
            }
            break;

        case 7:
            if(isMoveDone(5, 0))
            {
                step = 8;
                return;
            }
            break;

        case 8:
            if(dialogIndex == 6)
            {
                step = 9;
                return;
            }
            showDialog(g);
            break;

        case 9:
            // Between beginAction(-1) and finishAction(-1), actor 1 moves to (185, 215) with
            // facing 7, the same spot and value enterScene137 gives it.
            if(beginAction(-1))
            {
                placeActor(1, 185, 215);
                setFacing(1, 7);
                step = 10;
                return;
            }
            break;

        case 10:
            if(finishAction(-1))
            {
                // setAction(5, 6) runs on the same call on which finishAction(-1) completes.
                setAction(5, 6);
                step = 11;
                return;
            }
            break;

        case 11:
            // waitActor(100, 3) is polled before the remaining dialogue plays.
            if(waitActor(100, 3))
            {
                step = 12;
                return;
            }
            break;

        case 12:
            if(showDialog(g))
            {
                step = 13;
                return;
            }
            break;

        case 13:
            if(GfxUtil.fadeOut(g))
            {
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    private void enterScene133()
    {
        // Slot 1 is set to 5 at setup, as in enterScene135.
        GameMain.game.party.setSlot(1, 5);
        setCamera(-30, -85);
        // Script 66 is loaded here. runScene133 shows this narration first, then fades in.
        setScript(loadScript(66, 3));
        addActor(1, 253, 174, 4);
        // The narration is stored here but opened only at the end of setup, after blackout is
        // raised and the cast is set.
        setNarration(new String[] {
            "\u5468\u96e8\u79c0\u627e\u4e86\u4e2a\u50fb\u9759\u89d2\u843d\uff0c\u9759\u9759\u89c2\u5bdf\u7740\u573a\u5185\u7684\u53d8\u5316\u3002"
        });
        initScene();
        GameMain.blackout = true;
        // The cast ends up as {0, 1, 5}, because index 0 keeps Java's default value of 0.
        int cast[] = new int[3];
        cast[1] = 1;
        cast[2] = 5;
        setCast(cast);
        openNarration();
    }

    private void runScene133(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 1)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // blackout, raised in enterScene133, is lowered only when showNarration reports done.
            if(showNarration(g))
            {
                GameMain.blackout = false;
                step = 3;
                return;
            }
            break;

        case 3:
            if(GfxUtil.fadeIn(g))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            if(dialogIndex == 16)
            {
                step = 5;
                return;
            }
            showDialog(g);
            break;

        case 5:
            // Target (185, 215) for 3, 0, set without an action change.
            if(startMove(3, 0))
            {
                setMoveTarget(3, 0, 185, 215);
                step = 6;
                return;
            }
            break;

        case 6:
            if(isMoveDone(3, 0))
            {
                step = 7;
                return;
            }
            break;

        case 7:
            // waitActor(3, 1) is polled before dialogue resumes.
            if(waitActor(3, 1))
            {
                step = 8;
                return;
            }
            break;

        case 8:
            if(dialogIndex == 17)
            {
                setAction(8, 7);
                step = 9;
                return;
            }
            showDialog(g);
            break;

        case 9:
            if(dialogIndex == 19)
            {
                step = 10;
                return;
            }
            showDialog(g);
            break;

        case 10:
            // Target (239, 215) for 6, 0 with action 6. 8 returns to action 5 on the same call.
            if(startMove(6, 0))
            {
                setMoveTarget(6, 0, 239, 215);
                setAction(6, 6);
                setAction(8, 5);
                step = 11;
                return;
            }
            break;

        case 11:
            // When the move finishes, 3 is given action 15 before the last dialogue.
            if(isMoveDone(6, 0))
            {
                setAction(3, 15);
                step = 12;
                return;
            }
            break;

        case 12:
            if(showDialog(g))
            {
                step = 13;
                return;
            }
            break;

        case 13:
            // Slot 1 becomes 1 here, whereas enterScene133 had set it to 5.
            if(GfxUtil.fadeOut(g))
            {
                GameMain.game.party.setSlot(1, 1);
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 117. It uses camera (-8, -221) and script 102, places three actors with 4,
     * hides actors 2 and 3, calls initScene and sets cast {1, 2, 3}.
     */
    private void enterScene117()
    {
        setCamera(-8, -221);
        setScript(loadScript(102, 1));
        addActor(1, 180, 372, 4);
        addActor(2, 200, 360, 4);
        addActor(3, 160, 360, 4);
        // Actors 2 and 3 are hidden before initScene, and runScene117 never makes them visible
        // again.
        setActorVisible(2, false);
        setActorVisible(3, false);
        initScene();
        setCast(new int[] {
            1, 2, 3
        });
    }

    /**
     * Script for state 117: finishAction with -3 and then -2, the dialogue to completion, and a
     * fade.
     */
    private void runScene117(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            // Each finishAction is polled until it reports true before the next one starts.
            if(finishAction(-3))
            {
                step = 1;
                return;
            }
            break;

        case 1:
            if(finishAction(-2))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            if(showDialog(g))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            if(GfxUtil.fadeOut(g))
            {
                // This end sets only sceneDone. runScene137, 135, 133, 119 and 129 also set
                // autoAdvance.
                GameMain.sceneDone = true;
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 115. It uses camera (0, -216) and script 57, places three actors, loads
     * background cg2, calls initScene, sets cast {5, 1, 3, 2}, and loads one effect image with one
     * path.
     */
    private void enterScene115()
    {
        setCamera(0, -216);
        setScript(loadScript(57, 3));
        addActor(1, 192, 310, 4);
        addActor(2, 172, 298, 4);
        addActor(3, 132, 298, 4);
        // loadBackground("cg2", 0) runs before initScene.
        loadBackground("cg2", 0);
        initScene();
        setCast(new int[] {
            5, 1, 3, 2
        });
        // The parallel arrays each have length one: one path, one (160, 100) position and one true
        // flag.
        loadEffects(new String[] {
            "/xg/23"
        }, new int[][] {
            new int[] {
                160, 100
            }
        }, new boolean[] {
            true
        });
        // The path is {0, 92, 352, 252, 352}. Index 0 stays 0, and the two x values centre on (92
        // + 252) / 2 = 172, the x at which actor 2 is placed.
        int paths[][] = new int[1][];
        int path[] = new int[5];
        path[1] = 92;
        path[2] = 352;
        path[3] = 252;
        path[4] = 352;
        paths[0] = path;
        // boolean[2] gives one false flag per point pair, and runScene115 step -3 turns both on.
        setEffectPaths(paths, new boolean[][] {
            new boolean[2]
        });
    }

    /**
     * Script for state 115. Step 0 leads through the detours -1, -3, -4, -5 and -6 before step 1,
     * and step 5 passes through -7 before step 6. It ends with a narration and changeScene(15, 1).
     */
    private void runScene115(Graphics g)
    {
        // The range covers only steps 7, 8 and 9. Negative steps lie below it, and steps -3 and -6
        // call playEffects themselves.
        if(step > 6 && step < 10)
            drawEffects(g);
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 3)
            {
                step = -1;
                return;
            }
            showDialog(g);
            break;

        case -1: 
            // playEffects is polled until true. The script then skips -2 and goes to -3.
            if(playEffects(g))
            {
                step = -3;
                return;
            }
            break;

        case -3: 
            // playEffects runs on each call during the waitFrames(15), and its result is ignored
            // here.
            playEffects(g);
            if(waitFrames(15))
            {
                // Flags 0,0 and 0,1 go on after the wait, one for each of the two flags
                // enterScene115 created.
                setEffectActive(0, 0, true);
                setEffectActive(0, 1, true);
                step = -4;
                return;
            }
            break;

        case -4: 
            // waitFrames(15) with nothing drawn, before the dialogue check in -5.
            if(waitFrames(15))
            {
                step = -5;
                return;
            }
            break;

        case -5: 
            if(dialogIndex == 8)
            {
                // The narration text is only stored here. Step -6 raises blackout, step 1
                // fades out, and step 2 finally shows the text.
                setNarration(new String[] {
                    "\u547d\u4ee4\u65e2\u4e0b\uff0c\u5e94\u5929\u6559\u5b88\u5175\u4e58\u7740\u521a\u624d\u7684\u58eb\u6c14\u5c31\u5730\u5c55\u5f00\u9632\u536b\u6218\u6597\u3002\u4e00\u65f6\u95f4\u6740\u58f0\u904d\u91ce\uff0c\u8840\u6d41\u6ee1\u5730\uff0c\u4e0d\u8fc7\u6570\u5341\u6b65\u5bbd\u7684\u9698\u53e3\u7adf\u5b9b\u5982\u5730\u72f1\u3002"
                });
                step = -6;
                return;
            }
            showDialog(g);
            break;

        case -6: 
            playEffects(g);
            // After waitFrames(15), blackout goes up and both effect flags go off, ahead of step
            // 1's fade-out.
            if(waitFrames(15))
            {
                GameMain.blackout = true;
                step = 1;
                setEffectActive(0, 0, false);
                setEffectActive(0, 1, false);
                return;
            }
            break;

        case 1:
            if(GfxUtil.fadeOut(g))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            if(showNarration(g))
            {
                GameMain.blackout = false;
                // On the call where the narration completes, blackout is lowered, several members
                // are hidden or shown, four move targets are set for 3, and 3 gets action 8, all
                // before step 3's fade-in.
                setMemberVisible(0, 1, false);
                setMemberVisible(1, 1, false);
                setMemberVisible(3, 4, false);
                setMemberVisible(4, 0, true);
                setMemberVisible(4, 1, true);
                setMemberVisible(5, 0, true);
                setMemberVisible(5, 1, true);
                // Move targets are set for members 0 to 3 of 3, each at its own x, y.
                setMoveTarget(3, 0, 90, 348);
                setMoveTarget(3, 1, 156, 382);
                setMoveTarget(3, 2, 224, 387);
                setMoveTarget(3, 3, 132, 415);
                setAction(3, 8);
                step = 3;
                return;
            }
            break;

        case 3:
            if(GfxUtil.fadeIn(g))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            if(dialogIndex == 9)
            {
                setFacing(1, 5);
                step = 5;
                return;
            }
            showDialog(g);
            break;

        case 5:
            if(dialogIndex == 12)
            {
                step = -7;
                // step is set before setFacing here, but both run on this same call.
                setFacing(1, 4);
                return;
            }
            showDialog(g);
            break;

        case -7: 
            if(dialogIndex == 19)
            {
                step = 6;
                return;
            }
            showDialog(g);
            break;

        case 6:
            // A fade-out is immediately followed by a fade-in in step 7, with no state change
            // between them.
            if(GfxUtil.fadeOut(g))
            {
                step = 7;
                return;
            }
            break;

        case 7:
            if(GfxUtil.fadeIn(g))
            {
                step = 8;
                return;
            }
            break;

        case 8:
            // The dialogue plays to completion before the final fade.
            if(showDialog(g))
            {
                step = 9;
                return;
            }
            break;

        case 9:
            // The second narration is stored on the call where the fade-out completes, together
            // with raising blackout.
            if(GfxUtil.fadeOut(g))
            {
                GameMain.blackout = true;
                setNarration(new String[] {
                    "\u5e94\u5929\u6559\u89c1\u5df1\u65b9\u7adf\u6709\u5982\u6b64\u8c6a\u6770\uff0c\u58eb\u6c14\u5927\u632f\uff0c\u5450\u558a\u7740\u5982\u6f6e\u6c34\u822c\u6d8c\u51fa\u3002\u4e00\u65f6\u95f4\uff0c\u6218\u51b5\u66f4\u5982\u540c\u706b\u4e0a\u6d47\u6cb9\u822c\u8fdb\u5165\u767d\u70ed\u5316\u3002"
                });
                step = 10;
                return;
            }
            break;

        case 10:
            if(showNarration(g))
            {
                GameMain.blackout = false;
                // sceneDone is set before changeScene, in the same order used by runScene121,
                // 123 and 125.
                GameMain.sceneDone = true;
                GameMain.changeScene(15, 1);
            }
            break;
        }
    }

    /**
     * Setup for state 119. It uses camera (-160, -205), script 58, three actors with 5 and a
     * one-member cast {1}. enterScene121 uses the same camera and actor spots.
     */
    private void enterScene119()
    {
        setCamera(-160, -205);
        setScript(loadScript(58, 1));
        addActor(1, 408, 364, 5);
        addActor(2, 388, 380, 5);
        addActor(3, 428, 380, 5);
        initScene();
        setCast(new int[] {
            1
        });
    }

    private void runScene119(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 1)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // Each finishAction must report true before the next argument is tried.
            if(finishAction(0))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            if(finishAction(1))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            if(finishAction(2))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            if(showDialog(g))
            {
                step = 5;
                return;
            }
            break;

        case 5:
            if(GfxUtil.fadeOut(g))
            {
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 121. It uses the same camera and actor spots as enterScene119, a
     * three-member cast, one effect and one path, and unlike enterScene119 it calls no initScene.
     */
    private void enterScene121()
    {
        setCamera(-160, -205);
        setScript(loadScript(59, 2));
        addActor(1, 408, 364, 5);
        addActor(2, 388, 380, 5);
        addActor(3, 428, 380, 5);
        setCast(new int[] {
            1, 2, 3
        });
        loadEffects(new String[] {
            "/xg/2"
        }, new int[][] {
            new int[] {
                160, 100
            }
        }, new boolean[] {
            true
        });
        int paths[][] = new int[1][];
        // As in enterScene115, index 0 stays 0 and indices 1 to 4 hold two value pairs to match
        // boolean[2].
        int path[] = new int[5];
        // The two x values centre on (358 + 458) / 2 = 408, the x at which actor 1 is placed.
        path[1] = 358;
        path[2] = 336;
        path[3] = 458;
        path[4] = 336;
        paths[0] = path;
        setEffectPaths(paths, new boolean[][] {
            new boolean[2]
        });
    }

    /**
     * Shaking runs in steps 1 and 2 and stops once step 2 recentres the camera. The second scroll
     * only runs on calls where the first one reports true.
     */
    private void runScene121(Graphics g)
    {
        // shake the camera around -160 in steps 1 and 2
        if(step >= 1 && step <= 2 && scrollCamera(-160 + Config.shake))
            scrollCamera(-160 - Config.shake);
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 10)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // playEffects runs on each call of waitFrames(20), and both flags go on when the wait
            // ends.
            playEffects(g);
            if(waitFrames(20))
            {
                setEffectActive(0, 0, true);
                setEffectActive(0, 1, true);
                step = 2;
                return;
            }
            break;

        case 2:
            if(waitFrames(20))
            {
                // This puts the camera back at -160, where it stays: the shake ends with step 2.
                scrollCamera(-160);
                step = 3;
                return;
            }
            break;

        case 3:
            if(showDialog(g))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            if(GfxUtil.fadeOut(g))
            {
                // Member 3 is cleared before slot 2 is set to 3, and both happen before sceneDone
                // and changeScene(16, 1).
                GameMain.game.party.clear(3);
                GameMain.game.party.setSlot(2, 3);
                GameMain.sceneDone = true;
                GameMain.changeScene(16, 1);
            }
            break;
        }
    }

    /**
     * Setup for state 123. It uses camera (-196, -30), script 60, two actors, initScene and cast
     * {5, 1, 3}, with actor 2 hidden after initScene.
     */
    private void enterScene123()
    {
        setCamera(-196, -30);
        setScript(loadScript(60, 3));
        addActor(1, 388, 166, 6);
        addActor(2, 373, 95, 4);
        initScene();
        setCast(new int[] {
            5, 1, 3
        });
        // runScene123 step 11 hides both actors again when it ends.
        setActorVisible(2, false);
    }

    /**
     * Script for state 123: dialogue-gated steps interleave with actions and a three-leg walk for
     * 2, before the final dialogue and fade.
     */
    private void runScene123(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 4)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // beginAction(0) is polled, and on its true call 1 gets facing 4.
            if(beginAction(0))
            {
                setFacing(1, 4);
                step = 2;
                return;
            }
            break;

        case 2:
            if(dialogIndex == 5)
            {
                step = 3;
                return;
            }
            showDialog(g);
            break;

        case 3:
            // finishAction(-2) is polled before the walk begins.
            if(finishAction(-2))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            // The three legs are polled one after another: x 126, then y 348, then x 166, each
            // starting only after the last reports true.
            if(walkToX(2, 126))
            {
                step = 5;
                return;
            }
            break;

        case 5:
            if(walkToY(2, 348))
            {
                step = 6;
                return;
            }
            break;

        case 6:
            if(walkToX(2, 166))
            {
                // On arrival at x 166, 2 gets facing 7.
                setFacing(2, 7);
                step = 7;
                return;
            }
            break;

        case 7:
            if(dialogIndex == 9)
            {
                setFacing(1, 6);
                step = 8;
                return;
            }
            showDialog(g);
            break;

        case 8:
            if(dialogIndex == 24)
            {
                step = 9;
                return;
            }
            showDialog(g);
            break;

        case 9:
            if(finishAction(1))
            {
                setFacing(1, 4);
                setFacing(2, 4);
                step = 10;
                return;
            }
            break;

        case 10:
            if(showDialog(g))
            {
                step = 11;
                return;
            }
            break;

        case 11:
            if(GfxUtil.fadeOut(g))
            {
                // sceneDone is set, both actors are hidden and changeScene(15, 1) is called, all
                // on one call.
                GameMain.sceneDone = true;
                setActorVisible(1, false);
                setActorVisible(2, false);
                GameMain.changeScene(15, 1);
            }
            break;
        }
    }

    /**
     * Setup for state 125: only camera (-160, -360), script 61 and initScene. No actors or cast
     * are set here.
     */
    private void enterScene125()
    {
        setCamera(-160, -360);
        setScript(loadScript(61, 3));
        initScene();
    }

    private void runScene125(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 7)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // finishAction arguments run 9, 11, 10, not in numeric order.
            if(finishAction(9))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            if(finishAction(11))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            if(finishAction(10))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            if(waitFrames(5))
            {
                step = 5;
                return;
            }
            break;

        case 5:
            if(dialogIndex == 8)
            {
                setAction(6, 4);
                step = 6;
                return;
            }
            showDialog(g);
            break;

        case 6:
            if(waitFrames(5))
            {
                setAction(3, 4);
                step = 7;
                return;
            }
            break;

        case 7:
            if(dialogIndex == 22)
            {
                setAction(6, 7);
                step = 8;
                return;
            }
            showDialog(g);
            break;

        case 8:
            if(dialogIndex == 23)
            {
                step = 9;
                return;
            }
            showDialog(g);
            break;

        case 9:
            // Each beginAction is polled until true before the next starts, so the three run one
            // after another rather than together.
            if(beginAction(6))
            {
                step = 10;
                return;
            }
            break;

        case 10:
            if(beginAction(7))
            {
                step = 11;
                return;
            }
            break;

        case 11:
            if(beginAction(8))
            {
                step = 12;
                return;
            }
            break;

        case 12:
            if(dialogIndex == 24)
            {
                step = 13;
                return;
            }
            showDialog(g);
            break;

        case 13:
            if(beginAction(2))
            {
                step = 14;
                return;
            }
            break;

        case 14:
            if(beginAction(0))
            {
                step = 15;
                return;
            }
            break;

        case 15:
            if(beginAction(1))
            {
                // setAction(3, 7) runs on the call on which beginAction(1) completes.
                setAction(3, 7);
                step = 16;
                return;
            }
            break;

        case 16:
            if(dialogIndex == 25)
            {
                step = 17;
                return;
            }
            showDialog(g);
            break;

        case 17:
            if(beginAction(3))
            {
                step = 18;
                return;
            }
            break;

        case 18:
            if(beginAction(4))
            {
                step = 19;
                return;
            }
            break;

        case 19:
            if(beginAction(5))
            {
                step = 20;
                return;
            }
            break;

        case 20:
            if(dialogIndex == 26)
            {
                setAction(9, 4);
                step = 21;
                return;
            }
            showDialog(g);
            break;

        case 21:
            if(showDialog(g))
            {
                step = 22;
                return;
            }
            break;

        case 22:
            if(GfxUtil.fadeOut(g))
            {
                // sceneDone is set, then changeScene(22, 1) is called on the same call.
                GameMain.sceneDone = true;
                GameMain.changeScene(22, 1);
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 127: camera (-10, -80), script 62 and a cast {0}, with no actors placed and
     * no initScene.
     */
    private void enterScene127()
    {
        setCamera(-10, -80);
        setScript(loadScript(62, 1));
        setCast(new int[1]);
    }

    /**
     * Script for state 127: walkActor(0, 148), the dialogue, and a fade whose completing call
     * changes the party and places actor 1 before sceneDone.
     */
    private void runScene127(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(walkActor(0, 148))
            {
                step = 1;
                return;
            }
            break;

        case 1:
            if(showDialog(g))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            if(GfxUtil.fadeOut(g))
            {
                // Slot 2 is cleared and slot 1 set to 0 before actor 1 is placed at (130, 238)
                // with 7.
                GameMain.game.party.clear(2);
                GameMain.game.party.setSlot(1, 0);
                addActor(1, 130, 238, 7);
                GameMain.sceneDone = true;
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 129. It uses camera (-80, -25) and script 64, places actor 1 at (240, 200),
     * sets cast {0}, and loads one effect with a six-point path.
     */
    private void enterScene129()
    {
        setCamera(-80, -25);
        setScript(loadScript(64, 1));
        addActor(1, 240, 200, 5);
        setCast(new int[1]);
        loadEffects(new String[] {
            "/xg/8"
        }, new int[][] {
            new int[] {
                160, 100
            }
        }, new boolean[] {
            true
        });
        int paths[][] = new int[1][];
        // The path has 13 entries: index 0 left at 0 and six x, y pairs. Each row's x values
        // centre on actor 1's x of 240: (200 + 280) / 2, (170 + 310) / 2 and (195 + 285) / 2 are
        // all 240.
        int path[] = new int[13];
        path[1] = 200;
        path[2] = 110;
        path[3] = 280;
        path[4] = 110;
        path[5] = 170;
        path[6] = 160;
        path[7] = 310;
        path[8] = 160;
        path[9] = 195;
        path[10] = 205;
        path[11] = 285;
        path[12] = 205;
        paths[0] = path;
        // boolean[6] gives one flag per point, and runScene129 step 1 sets all six.
        setEffectPaths(paths, new boolean[][] {
            new boolean[6]
        });
    }

    private void runScene129(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 1)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            playEffects(g);
            if(waitFrames(15))
            {
                // step is set first, then the six flags, all on one call.
                step = 2;
                setEffectActive(0, 0, true);
                setEffectActive(0, 1, true);
                setEffectActive(0, 2, true);
                setEffectActive(0, 3, true);
                setEffectActive(0, 4, true);
                setEffectActive(0, 5, true);
                return;
            }
            break;

        case 2:
            if(dialogIndex == 5)
            {
                step = 3;
                return;
            }
            showDialog(g);
            break;

        case 3:
            if(waitActor(100, 0))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            if(showDialog(g))
            {
                step = 5;
                return;
            }
            break;

        case 5:
            if(GfxUtil.fadeOut(g))
            {
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 131. It uses the same camera and actor 1 spot as enterScene129, script 65,
     * initScene and cast {0}, and calls TextLog.record("22") last.
     */
    private void enterScene131()
    {
        setCamera(-80, -25);
        setScript(loadScript(65, 1));
        addActor(1, 240, 200, 5);
        initScene();
        setCast(new int[1]);
        // The record call runs every time this setup runs.
        TextLog.record("22");
    }

    private void runScene131(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            if(dialogIndex == 7)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            if(beginAction(0))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            if(showDialog(g))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            if(GfxUtil.fadeOut(g))
            {
                // As in runScene117, this end sets sceneDone alone, with no autoAdvance and no
                // state switch.
                GameMain.sceneDone = true;
                break;
            }
            break;
        }
    }

    /**
     * Setup for state 113. It uses view origin (-196, -64) and script 56, places three actors,
     * calls prepareScene, stores one caption line and sets cast {1, 2, 3, 5}.
     */
    private void enterScene113() {
        this.setViewOrigin(-196, -64);
        // The script is held in a local before setScript, the form used by every setup from here
        // to enterScene87.
        String script = this.loadScript(56, 4);
        this.setScript(script);
        this.placeActor(1, 368, 204, 5);
        this.placeActor(2, 348, 224, 5);
        this.placeActor(3, 388, 224, 5);
        this.prepareScene();
        this.setCaption(new String[]{"\u4e00\u523b\u949f\u540e\uff0c\u51e0\u4eba\u611f\u89c9\u4f11\u606f\u7684\u5dee\u4e0d\u591a\u4e86\uff0c\u6b64\u65f6\u738b\u80e4\u660c\u7387\u4f17\u5f1f\u5b50\u4e5f\u521a\u597d\u56de\u5230\u4e86\u5b88\u5907\u8425\u5be8\u3002"});
        this.setCast(new int[]{1, 2, 3, 5});
    }

    /**
     * Script for state 113. It tracks dialogue with dialogLine and playDialog. Waiting cases
     * return after playDialog, and polling cases break while the poll is false.
     */
    private void runScene113(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 11) {
                    this.setActorAnim(1, 4);
                    this.step = 1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 1: {
                if (this.dialogLine == 16) {
                    this.setActorAnim(1, 5);
                    this.step = 2;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 2: {
                if (this.dialogLine == 18) {
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                // animateProp is polled five times in sequence, (2, 0), (1, 0), (1, 1), (0, 0),
                // (0, 1), each starting only after the previous one reports done.
                boolean done = this.animateProp(2, 0);
                if (!done) break;
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = this.animateProp(1, 0);
                if (!done) break;
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = this.animateProp(1, 1);
                if (!done) break;
                this.step = 6;
                return;
            }
            case 6: {
                boolean done = this.animateProp(0, 0);
                if (!done) break;
                this.step = 7;
                return;
            }
            case 7: {
                boolean done = this.animateProp(0, 1);
                if (!done) break;
                // After the fifth prop, actor 1 gets animation 4.
                this.setActorAnim(1, 4);
                this.step = 8;
                return;
            }
            case 8: {
                if (this.dialogLine == 20) {
                    this.step = 9;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 9: {
                // The prop flags and actor 1's animation change only after fadeOut reports done.
                // The swap therefore happens while faded out, and the narration in step 10 shows
                // the caption set in enterScene113.
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.blackout = true;
                this.setPropFlag(0, 0, true);
                this.setPropFlag(0, 1, true);
                this.setPropFlag(1, 0, true);
                this.setPropFlag(1, 1, true);
                this.setPropFlag(2, 0, true);
                this.setActorAnim(1, 5);
                this.step = 10;
                return;
            }
            case 10: {
                // showNarration must finish before blackout is lowered and the fade-in starts.
                boolean done = this.showNarration(g);
                if (!done) break;
                GameMain.blackout = false;
                this.step = 11;
                return;
            }
            case 11: {
                boolean done = GfxUtil.fadeIn(g);
                if (!done) break;
                this.step = 12;
                return;
            }
            case 12: {
                if (this.dialogLine == 41) {
                    this.step = 13;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 13: {
                boolean done = this.playActorAction(3, 0);
                if (!done) break;
                this.setActorAnim(1, 4);
                this.setActorAnim(2, 4);
                this.setActorAnim(3, 4);
                this.step = 14;
                return;
            }
            case 14: {
                if (this.dialogLine == 45) {
                    this.setActorAnim(1, 5);
                    this.setActorAnim(2, 5);
                    this.setActorAnim(3, 5);
                    this.step = 15;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 15: {
                // playDialog's completion, not a line number, ends this step.
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 16;
                return;
            }
            case 16: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                // This stage ends by calling changeScene(15, 1) instead of setting sceneDone.
                GameMain.changeScene(15, 1);
                break;
            }
        }
    }

    /**
     * Setup for state 105. It uses view (-160, -370) and script 52, places three actors and sets
     * cast {1, 2}, with no prepareScene call.
     */
    private void enterScene105() {
        this.setViewOrigin(-160, -370);
        String script = this.loadScript(52, 1);
        this.setScript(script);
        this.placeActor(1, 372, 524, 5);
        this.placeActor(2, 352, 540, 5);
        this.placeActor(3, 392, 540, 5);
        this.setCast(new int[]{1, 2});
    }

    /**
     * Script for state 105: the whole dialogue, then a fade that sets sceneDone.
     */
    private void runScene105(Graphics g) {
        switch (this.step) {
            case 0: {
                // A false playDialog result breaks out of the switch. A true one advances and
                // returns.
                if (!this.playDialog(g)) break;
                this.step = 1;
                return;
            }
            case 1: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 107. It uses view (-38, -40) and script 53, places three actors and sets
     * cast {1, 2, 3}, with prepareScene called after setCast rather than before.
     */
    private void enterScene107() {
        this.setViewOrigin(-38, -40);
        String script = this.loadScript(53, 1);
        this.setScript(script);
        this.placeActor(1, 220, 198, 5);
        this.placeActor(2, 200, 208, 5);
        this.placeActor(3, 240, 208, 5);
        this.setCast(new int[]{1, 2, 3});
        this.prepareScene();
    }

    private void runScene107(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 1) {
                    this.step = 1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 1: {
                if (!this.playActorAction(2, 2)) break;
                this.step = 2;
                return;
            }
            case 2: {
                if (this.dialogLine == 7) {
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                if (!this.playActorAction(1, 0)) break;
                this.step = 4;
                return;
            }
            case 4: {
                if (!this.waitFrames(10)) break;
                this.setActorAnim(1, 4);
                this.setActorAnim(2, 4);
                this.setActorAnim(3, 4);
                this.step = 5;
                return;
            }
            case 5: {
                if (!this.playDialog(g)) break;
                this.step = 6;
                return;
            }
            case 6: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 109. It uses view (-160, -360) and script 54, places three actors, sets prop
     * flags 7,0 and 7,1, calls prepareScene, sets cast {1, 2}, and loads one picture with four
     * markers.
     */
    private void enterScene109() {
        this.setViewOrigin(-160, -360);
        String script = this.loadScript(54, 1);
        this.setScript(script);
        this.placeActor(1, 360, 509, 4);
        this.placeActor(2, 340, 499, 4);
        this.placeActor(3, 380, 499, 4);
        // The flags for 7 are set before prepareScene runs.
        this.setPropFlag(7, 0, true);
        this.setPropFlag(7, 1, true);
        this.prepareScene();
        this.setCast(new int[]{1, 2});
        this.loadPictures(new String[]{"/xg/7"}, new int[][]{{160, 100}}, new boolean[]{true});
        // picture index followed by four marker points
        int[][] markers = new int[][]{{0, 288, 484, 432, 484, 307, 529, 413, 529}};
        // The point pairs are centred on x = 360, where actor 1 stands: (288 + 432) / 2 = 360 and
        // (307 + 413) / 2 = 360. All four flags start false and are set by the marker detour in
        // runScene109.
        this.setMarkers(markers, new boolean[][]{new boolean[4]});
    }

    /**
     * Script for state 109. Step 2 detours through -3, -4, -5, -6 and -7 before step 3. The odd
     * negative steps draw markers during their waitFrames(15), and marker flags go on in pairs: 0
     * and 1 at -3, then 2 and 3 at -5.
     */
    private void runScene109(Graphics g) {
        switch (this.step) {
            case -7: {
                this.drawMarkers(g);
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.step = 3;
                return;
            }
            case -6: {
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.step = -7;
                return;
            }
            case -5: {
                this.drawMarkers(g);
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.step = -6;
                this.setMarkerState(0, 2, true);
                this.setMarkerState(0, 3, true);
                return;
            }
            case -4: {
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.step = -5;
                return;
            }
            case -3: {
                this.drawMarkers(g);
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.step = -4;
                this.setMarkerState(0, 0, true);
                this.setMarkerState(0, 1, true);
                return;
            }
            case 0: {
                if (this.dialogLine == 1) {
                    this.step = 1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 1: {
                // Effects 102 and 101 are called on every call of this step, but only
                // playEffect(100, 1)'s result decides the advance.
                this.playEffect(102, 1);
                this.playEffect(101, 1);
                boolean done = this.playEffect(100, 1);
                if (!done) break;
                this.step = 2;
                return;
            }
            case 2: {
                if (this.dialogLine == 3) {
                    this.step = -3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                // playActorAction runs for (1, 0), (2, 0), (0, 1), (0, 0) and (0, 2), in that
                // order.
                boolean done = this.playActorAction(1, 0);
                if (!done) break;
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = this.playActorAction(2, 0);
                if (!done) break;
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = this.playActorAction(0, 1);
                if (!done) break;
                this.step = 6;
                return;
            }
            case 6: {
                boolean done = this.playActorAction(0, 0);
                if (!done) break;
                this.step = 7;
                return;
            }
            case 7: {
                boolean done = this.playActorAction(0, 2);
                if (!done) break;
                this.step = 8;
                return;
            }
            case 8: {
                if (this.dialogLine == 5) {
                    this.setActorAnim(1, 13);
                    this.setActorAnim(2, 13);
                    this.setActorAnim(3, 13);
                    this.setObjectState(7, 5);
                    this.step = 9;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 9: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 10;
                return;
            }
            case 10: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                // Also sets autoAdvance, as the endings of runScene99 and runScene91 do. The other
                // stages set only sceneDone or call changeScene.
                GameMain.autoAdvance = true;
                break;
            }
        }
    }

    /**
     * Setup for state 111. It uses the same view as enterScene109 and script 55, places three
     * actors, calls prepareScene and sets cast {1, 2, 3}.
     */
    private void enterScene111() {
        this.setViewOrigin(-160, -360);
        String script = this.loadScript(55, 2);
        this.setScript(script);
        this.placeActor(1, 360, 484, 5);
        this.placeActor(2, 340, 504, 5);
        this.placeActor(3, 380, 504, 5);
        this.prepareScene();
        this.setCast(new int[]{1, 2, 3});
    }

    private void runScene111(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 5) {
                    this.step = 1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 1: {
                if (!this.playActorAction(4, 0)) break;
                this.setActorAnim(1, 4);
                this.step = 2;
                return;
            }
            case 2: {
                if (!this.waitFrames(8)) break;
                this.setActorAnim(2, 4);
                this.setActorAnim(3, 4);
                this.setObjectState(3, 4);
                this.step = 3;
                return;
            }
            case 3: {
                if (!this.playDialog(g)) break;
                this.step = 4;
                return;
            }
            case 4: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 103. It sets party slots 1, 2 and 3 to 1, 2 and 3, uses view (-40, -70) and
     * script 51, places three actors, stores a three-string caption, raises blackout, sets cast
     * {1, 2, 3} and calls prepareScene.
     */
    private void enterScene103() {
        // The slots are written before the script is loaded, so they are already in place when the
        // scene starts.
        GameMain.game.party.setSlot(1, 1);
        GameMain.game.party.setSlot(2, 2);
        GameMain.game.party.setSlot(3, 3);
        this.setViewOrigin(-40, -70);
        String script = this.loadScript(51, 2);
        this.setScript(script);
        this.placeActor(1, 224, 216, 5);
        this.placeActor(2, 204, 236, 5);
        this.placeActor(3, 244, 236, 5);
        // String.valueOf of a char plus a literal forms the first caption string as a single
        // String.
        this.setCaption(new String[]{String.valueOf('\u7b2c') + "\u4e09\u7ae0", "\u6025\u5982\u661f\u706b\u8e0f\u8fde\u8425", "\u5927\u9053\u65e0\u5f62\u6276\u4f17\u751f"});
        // Set during loading so that step 0 of runScene103 can show the title before the first
        // fadeIn. Step 0 clears it again.
        GameMain.blackout = true;
        this.setCast(new int[]{1, 2, 3});
        this.prepareScene();
    }

    private void runScene103(Graphics g) {
        switch (this.step) {
            case 0: {
                boolean done = this.showTitle(g);
                if (!done) break;
                GameMain.blackout = false;
                this.step = 1;
                return;
            }
            case 1: {
                boolean done = GfxUtil.fadeIn(g);
                if (!done) break;
                this.step = 2;
                return;
            }
            case 2: {
                boolean done = this.playActorAction(2, 0);
                if (!done) break;
                this.step = 3;
                return;
            }
            case 3: {
                if (this.dialogLine == 1) {
                    this.step = 4;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 4: {
                boolean done = this.playActorAction(3, 0);
                if (!done) break;
                this.step = 5;
                return;
            }
            case 5: {
                if (this.dialogLine == 15) {
                    this.step = 6;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 6: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                // Indices 0 to 4 of GameMain.slots are disabled on the call where the fade-out
                // completes, before actor 1 gets animation 4.
                for (int i = 0; i < 5; ++i) {
                    GameMain.slots.setEnabled(i, false);
                }
                this.setActorAnim(1, 4);
                this.step = 7;
                return;
            }
            case 7: {
                boolean done = GfxUtil.fadeIn(g);
                if (!done) break;
                this.step = 8;
                return;
            }
            case 8: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 9;
                return;
            }
            case 9: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 97. It uses view (-88, -339) and script 48, places one actor and sets a
     * one-entry cast.
     */
    private void enterScene97() {
        this.setViewOrigin(-88, -339);
        String script = this.loadScript(48, 1);
        this.setScript(script);
        this.placeActor(1, 252, 500, 5);
        // new int[1] is a one-entry cast holding id 0. The same holds in enterScene93 and
        // enterScene91.
        this.setCast(new int[1]);
    }

    /**
     * Script for state 97: dialogue to completion, then a fade and sceneDone.
     */
    private void runScene97(Graphics g) {
        switch (this.step) {
            case 0: {
                if (!this.playDialog(g)) break;
                this.step = 1;
                return;
            }
            case 1: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 99. It uses view (-70, -20) and script 49, places actor 1 at (237, 204),
     * sets cast {0, 1}, and loads one picture and four markers.
     */
    private void enterScene99() {
        this.setViewOrigin(-70, -20);
        String script = this.loadScript(49, 3);
        this.setScript(script);
        this.placeActor(1, 237, 204, 5);
        this.setCast(new int[]{0, 1});
        this.loadPictures(new String[]{"/xg/2"}, new int[][]{{160, 100}}, new boolean[]{true});
        // Same layout as in enterScene109: picture 0, then four points centred on x = 237, where
        // actor 1 stands. (147 + 327) / 2 = 237 and (187 + 287) / 2 = 237.
        int[][] markers = new int[][]{{0, 147, 190, 327, 190, 187, 210, 287, 210}};
        this.setMarkers(markers, new boolean[][]{new boolean[4]});
    }

    private void runScene99(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 2) {
                    this.step = -1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case -1: {
                this.drawMarkers(g);
                if (!this.waitFrames(15)) break;
                this.setMarkerState(0, 0, true);
                this.setMarkerState(0, 1, true);
                this.step = -2;
                return;
            }
            case -2: {
                if (!this.waitFrames(20)) break;
                this.step = -3;
                return;
            }
            case -3: {
                this.drawMarkers(g);
                if (!this.waitFrames(15)) break;
                this.setMarkerState(0, 2, true);
                this.setMarkerState(0, 3, true);
                this.step = -4;
                return;
            }
            case -4: {
                if (!this.waitFrames(20)) break;
                this.step = 1;
                return;
            }
            case 1: {
                // scrollViewTo(0, 160) is polled until it reports true.
                if (!this.scrollViewTo(0, 160)) break;
                this.step = 2;
                return;
            }
            case 2: {
                if (this.dialogLine == 24) {
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                if (!this.playEffect(0, 1)) break;
                this.step = 4;
                return;
            }
            case 4: {
                if (!this.playDialog(g)) break;
                this.step = 5;
                return;
            }
            case 5: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                break;
            }
        }
    }

    /**
     * Setup for state 101. It uses the same view, actor spot, cast, picture and marker points as
     * enterScene99, but script 50, 13 as actor 1's last value, and five caption strings.
     */
    private void enterScene101() {
        this.setViewOrigin(-70, -20);
        String script = this.loadScript(50, 2);
        this.setScript(script);
        this.placeActor(1, 237, 204, 13);
        this.setCaption(new String[]{"\u6b66\u529f\u4e4b\u9053\uff0c\u4ece\u62f3\u811a\uff0c\u5230\u5185\u606f\uff0c\u518d\u5230\u5fc3\u795e\u3002", "\u4e16\u4e8b\u7eb7\u6270\uff0c\u552f\u6709\u53c2\u7834\u9053\u7406\uff0c\u9759\u5fc3\u611f\u609f\uff0c\u624d\u80fd\u771f\u6b63\u5230\u8fbe\u7cbe\u6df1\u4e4b\u5883\u3002", "\u597d\u52c7\u6597\u72e0\u4e0d\u662f\u9ad8\u624b\uff0c\u5fc3\u6000\u6148\u60b2\u65b9\u4e3a\u4e0a\u4e58\u3002\u6b66\u529f\u7684\u5883\u754c\u6c38\u8fdc\u5728\u6b66\u529f\u4e4b\u5916\u3002", "\u6b63\u5982\u5723\u4eba\u6240\u8a00\u2026\u2026", "\u4ec1\u8005\u65e0\u654c\u3002"});
        this.prepareScene();
        this.setCast(new int[]{0, 1});
        this.loadPictures(new String[]{"/xg/2"}, new int[][]{{160, 100}}, new boolean[]{true});
        int[][] markers = new int[][]{{0, 147, 190, 327, 190, 187, 210, 287, 210}};
        // Here the flags start all true, the reverse of enterScene99. Step -1 of runScene101 clears
        // them after a single burst.
        this.setMarkers(markers, new boolean[][]{{true, true, true, true}});
    }

    private void runScene101(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 12) {
                    this.step = -1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case -1: {
                this.drawMarkers(g);
                if (!this.waitFrames(15)) break;
                this.step = 1;
                this.setMarkerState(0, 0, false);
                this.setMarkerState(0, 1, false);
                this.setMarkerState(0, 2, false);
                this.setMarkerState(0, 3, false);
                return;
            }
            case 1: {
                // Actors shift the other way from runScene87, which passes -1.
                if (!this.shiftActors(1)) break;
                this.step = 2;
                return;
            }
            case 2: {
                // walkActor(2) must complete before actor 1 gets animation 5.
                if (!this.walkActor(2)) break;
                this.setActorAnim(1, 5);
                this.step = 3;
                return;
            }
            case 3: {
                if (!this.playDialog(g)) break;
                this.step = 4;
                return;
            }
            case 4: {
                if (!GfxUtil.fadeOut(g)) break;
                // blackout goes up on the call where the fade completes and stays up through steps
                // 5 and 6.
                GameMain.blackout = true;
                this.step = 5;
                return;
            }
            case 5: {
                if (!this.showNarration(g)) break;
                // The caption is replaced only after the narration finishes. The narration shows
                // the five lines from enterScene101, and showTitle in step 6 shows these three.
                this.setCaption(new String[]{String.valueOf('\u7b2c') + "\u4e8c\u7ae0", "", "\u7ec8"});
                this.step = 6;
                return;
            }
            case 6: {
                if (!this.showTitle(g)) break;
                // blackout is cleared after changeScene is called, not before it.
                GameMain.changeScene(10, 1);
                GameMain.blackout = false;
                break;
            }
        }
    }

    /**
     * Setup for state 93. It uses view (0, -20) and script 46, places actor 1 at (192, 166) with
     * 4, and sets a one-entry cast.
     */
    private void enterScene93() {
        this.setViewOrigin(0, -20);
        String script = this.loadScript(46, 1);
        this.setScript(script);
        this.placeActor(1, 192, 166, 4);
        this.setCast(new int[1]);
    }

    /**
     * Script for state 93: dialogue to completion, then a fade and sceneDone.
     */
    private void runScene93(Graphics g) {
        switch (this.step) {
            case 0: {
                if (!this.playDialog(g)) break;
                this.step = 1;
                return;
            }
            case 1: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 91. It uses the same view as enterScene93 and script 45, places actor 1 at
     * (268, 286), calls prepareScene, sets a one-entry cast, and loads one picture and two marker
     * points.
     */
    private void enterScene91() {
        this.setViewOrigin(0, -20);
        String script = this.loadScript(45, 1);
        this.setScript(script);
        this.placeActor(1, 268, 286, 5);
        this.prepareScene();
        this.setCast(new int[1]);
        this.loadPictures(new String[]{"/xg/7"}, new int[][]{{160, 100}}, new boolean[]{true});
        // picture index followed by two marker points
        int[][] markers = new int[][]{{0, 144, 154, 244, 154}};
        this.setMarkers(markers, new boolean[][]{new boolean[2]});
    }

    private void runScene91(Graphics g) {
        switch (this.step) {
            case 0: {
                if (!this.moveActorToX(1, 186)) break;
                // Actor 1 gets animation 6 after the x move and animation 5 after the y move.
                this.setActorAnim(1, 6);
                this.step = 1;
                return;
            }
            case 1: {
                if (this.dialogLine == 2) {
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                if (!this.moveActorToY(1, 192)) break;
                this.setActorAnim(1, 5);
                this.step = 4;
                return;
            }
            case 4: {
                if (!this.walkActor(0)) break;
                this.step = 5;
                return;
            }
            case 5: {
                if (this.dialogLine == 6) {
                    this.step = -6;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case -6: {
                this.drawMarkers(g);
                if (!this.waitFrames(15)) break;
                this.step = -7;
                this.setMarkerState(0, 0, true);
                this.setMarkerState(0, 1, true);
                return;
            }
            case -7: {
                if (this.dialogLine == 8) {
                    this.step = 6;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 6: {
                if (!this.playEffect(100, 0)) break;
                this.step = 7;
                return;
            }
            case 7: {
                if (!this.playDialog(g)) break;
                this.step = 8;
                return;
            }
            case 8: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                GameMain.autoAdvance = true;
                break;
            }
        }
    }

    /**
     * Setup for state 87. It uses view (-54, -40) and script 44, places actor 1 at (234, 189) with
     * 4, calls prepareScene and sets cast {0, 2}.
     */
    private void enterScene87() {
        this.setViewOrigin(-54, -40);
        String script = this.loadScript(44, 2);
        this.setScript(script);
        this.placeActor(1, 234, 189, 4);
        this.prepareScene();
        this.setCast(new int[]{0, 2});
    }

    private void runScene87(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 2) {
                    this.step = 1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 1: {
                if (!this.walkActor(0)) break;
                this.step = 2;
                return;
            }
            case 2: {
                if (this.dialogLine == 3) {
                    this.setActorAnim(1, 6);
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                if (this.dialogLine == 21) {
                    this.step = 4;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 4: {
                if (!this.shiftActors(-1)) break;
                this.setObjectState(0, 4);
                this.step = 5;
                return;
            }
            case 5: {
                if (!this.playDialog(g)) break;
                this.step = 6;
                return;
            }
            case 6: {
                if (!GfxUtil.fadeOut(g)) break;
                // Actor 1 is made visible before the scene change, on the same call.
                this.setActorVisible(1, true);
                GameMain.changeScene(9, 1);
                break;
            }
        }
    }

    /**
     * Setup for state 81. It uses view (-20, -128) and script 41, places three actors with 7 and
     * sets cast {0, 2, 3, 5}, with no prepareScene call.
     */
    private void enterScene81() {
        this.setViewOrigin(-20, -128);
        String script = this.loadScript(41, 2);
        this.setScript(script);
        this.placeActor(1, 179, 260, 7);
        this.placeActor(2, 147, 260, 7);
        this.placeActor(3, 163, 246, 7);
        this.setCast(new int[]{0, 2, 3, 5});
    }

    private void runScene81(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 6) {
                    this.setActorAnim(1, 6);
                    this.step = 1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 1: {
                if (this.dialogLine == 9) {
                    this.setActorAnim(1, 7);
                    this.step = 2;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 2: {
                if (this.dialogLine == 16) {
                    this.setActorAnim(1, 6);
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                if (!this.playDialog(g)) break;
                // The caption is set on the call where the dialogue completes, so it is in place
                // before showNarration runs in step 5.
                this.setCaption(new String[]{String.valueOf('\u4e00') + "\u65e5\u540e\u3002"});
                this.step = 4;
                return;
            }
            case 4: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.blackout = true;
                this.step = 5;
                return;
            }
            case 5: {
                if (!this.showNarration(g)) break;
                GameMain.blackout = false;
                // The party changes happen only after the narration has finished, right before
                // changeScene(13, 1).
                GameMain.game.party.clear(3);
                GameMain.game.party.setSlot(2, 1);
                GameMain.changeScene(13, 1);
                break;
            }
        }
    }

    /**
     * Setup for state 83. It uses view (-15, 0) and script 42, places two actors with 6 and 7, and
     * sets cast {0, 1}.
     */
    private void enterScene83() {
        this.setViewOrigin(-15, 0);
        String script = this.loadScript(42, 1);
        this.setScript(script);
        this.placeActor(1, 208, 140, 6);
        this.placeActor(2, 168, 140, 7);
        this.setCast(new int[]{0, 1});
    }

    /**
     * Script for state 83: dialogue to completion, then a fade and sceneDone.
     */
    private void runScene83(Graphics g) {
        switch (this.step) {
            case 0: {
                if (!this.playDialog(g)) break;
                this.step = 1;
                return;
            }
            case 1: {
                if (!GfxUtil.fadeOut(g)) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    /**
     * Setup for state 85. It uses view (-70, -70) and script 43, places two actors and hides them,
     * calls prepareScene and sets cast {0, 1}.
     */
    private void enterScene85() {
        this.setViewOrigin(-70, -70);
        String script = this.loadScript(43, 3);
        this.setScript(script);
        this.placeActor(1, 142, 108, 5);
        this.placeActor(2, 168, 128, 5);
        this.setActorVisible(1, false);
        this.setActorVisible(2, false);
        this.prepareScene();
        this.setCast(new int[]{0, 1});
    }

    private void runScene85(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    // walkToY(0, 215) runs on every call of step 0, but its result is ignored.
                    // Only member 1 reaching 215 advances the step.
                    walkToY(0, 215);
                    if (walkToY(1, 215)) {
                        this.step = 1;
                        return;
                    }
                    break;
                }
            case 1:
                {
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
                    // The narration is stored on the call where the dialogue completes, so it is
                    // set before step 5's playCutscene runs.
                    setNarration(new String[]{" \u6853\u5e84\u6388\u4e86\u5468\u96e8\u79c0\u4e00\u8ba1\uff0c\u540e\u8005\u9886\u547d\u800c\u53bb\u3002"});
                    return;
                }
                break;
            case 4:
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.blackout = true;
                    this.step = 5;
                    return;
                }
                break;
            case 5:
                if (playCutscene(graphics)) {
                    GameMain.blackout = false;
                    // Actor 1 is shown and party slot 2 emptied before the screen switch.
                    showActor(1, true);
                    GameMain.game.party.clear(2);
                    GameMain.changeScene(10, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 77. It uses camera (-20, -70) and scene 39, places three actors with 4,
     * calls initActors, sets cast {0, 1, 2, 3}, and adds one prop and four route points.
     */
    private void enterScene77() {
        setCamera(-20, -70);
        setScene(loadScene(39, 3));

        placeActor(1, 212, 212, 4);
        placeActor(2, 238, 232, 4);
        placeActor(3, 186, 232, 4);

        initActors();
        setCast(new int[] {0, 1, 2, 3});

        addProps(new String[] {"/xg/8"}, new int[][] {new int[] {160, 100}}, new boolean[] {true});
        // After a leading 0 the points are (154, 192), (270, 192), (137, 262) and (287, 262). Both
        // pairs centre on actor 1's x of 212, since (154 + 270) / 2 and (137 + 287) / 2 are both
        // 212.
        int[][] pts = new int[][] {new int[] {0, 154, 192, 270, 192, 137, 262, 287, 262}};
        addRoutes(pts, new boolean[][] {new boolean[4]});
    }

    private void runScene77(Graphics graphics) {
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
                // The four actor states are set again on every call while waitFrames(15) runs, not
                // only once.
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
                // runEvent(1), then runEvent(0) in step 2, which then jumps to 4.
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
                // runEvent is called with 2, 3, 5 and 6 in sequence. 4 is used later, at step 24.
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
                        setNarration(new String[]{"\u90a3\u8ba9\u6211\u53bb\u5427\uff0c\u6211\u60f3\u53ea\u8981\u6211\u8bf4\u51fa\u5b9e\u60c5\uff0c\u5144\u5f1f\u59d0\u59b9\u4eec\u662f\u4e0d\u4f1a\u518d\u4e3a\u96be\u795e\u6559\u7684\u3002"});
                        step = 11;
                        return;
                    }
                    playDialog(graphics);
                    return;
                }
            case 11:
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.blackout = true;
                    step = 12;
                    return;
                }
                break;
            case 12:
                if (playCutscene(graphics)) {
                    GameMain.blackout = false;
                    step = 13;
                    return;
                }
                break;
            case 13:
                if (GfxUtil.fadeIn(graphics)) {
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
                // Steps 15 and 16 wrap a placement of actor 1 at (174, 242, 5) between runMove(-1)
                // and runEvent(-1). Steps 18 and 19 use the same pair around its second placement.
                if (runMove(-1)) {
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
                    // Returns actor 1 to the spot and direction that enterScene77 gives it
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
                // runMove(1) is polled, and runEvent(4) in step 24 then resets facing 5 on actors
                // 1 to 3 and pose 5 on 0.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 79. It uses the same camera as enterScene77 and scene 40, places three
     * actors with 7, calls initActors and sets cast {0, 1, 2}.
     */
    private void enterScene79() {
        setCamera(-20, -70);
        setScene(loadScene(40, 1));
        placeActor(1, 200, 180, 7);
        placeActor(2, 160, 202, 7);
        placeActor(3, 170, 180, 7);

        initActors();
        setCast(new int[] {0, 1, 2});
    }

    private void runScene79(Graphics graphics) {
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
                // When walkToX(0, 240) completes, 0 gets pose 16.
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
                    // stepToX is called for 1 and 2 on every call, but only member 3 reaching x
                    // 210 advances the step.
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
                // Actor 2 covers three legs in turn: a dash to y 216, then a step to x 262, then a
                // step to y 202.
                if (dashToY(2, 216)) {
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
                if (GfxUtil.fadeOut(graphics)) {
                    // changeScene is called on the call where the fade completes. step stays 13,
                    // and no sceneDone is set.
                    GameMain.changeScene(12, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 75. It uses camera (-54, -60) and scene 38, places two actors at (312, 218)
     * and (292, 198) after the +8 offsets and hides both, calls initActors, sets cast {0, 1, 2, 3,
     * 5} and refreshes entries 0 to 3.
     */
    private void enterScene75() {
        setCamera(-54, -60);
        setScene(loadScene(38, 3));
        placeActor(1, 304 + 8, 210 + 8, 6);
        placeActor(2, 284 + 8, 190 + 8, 6);

        showActor(1, false);
        showActor(2, false);

        initActors();
        setCast(new int[] {0, 1, 2, 3, 5});

        refreshEntry(0);
        refreshEntry(1);
        refreshEntry(2);
        refreshEntry(3);
    }

    /**
     * Script for state 75: dialogue lines switch the poses of 2 and 3, and runEvent and runMove
     * calls come in between. The final fade sets party slots and restores actors before sceneDone.
     */
    private void runScene75(Graphics graphics) {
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
                // runEvent with 3, -2 and -1 in order. The last one sets pose 7 on 0, 1 and 2.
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
                if (GfxUtil.fadeOut(graphics)) {
                    // Slots 2 and 3 become 2 and 3, actor 2, which was hidden at setup, is shown,
                    // and actor 1 moves to (222, 218, 4).
                    GameMain.game.party.setSlot(2, 2);
                    GameMain.game.party.setSlot(3, 3);
                    showActor(2, true);
                    placeActor(1, 222, 218, 4);
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 57. It uses camera (-22, -128) and scene 29, places three actors and sets
     * cast {0, 2, 5}, with no initActors call.
     */
    private void enterScene57() {
        setCamera(-22, -128);
        setScene(loadScene(29, 2));
        placeActor(1, 200, 248, 6);
        placeActor(2, 180, 428, 5);
        placeActor(3, 160, 248, 7);

        setCast(new int[] {0, 2, 5});
    }

    private void runScene57(Graphics graphics) {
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 59. It uses camera (0, -514) and scene 30, places three actors and hides
     * them, calls initActors, stores one narration line and sets cast {0, 1, 2, 3, 5}.
     */
    private void enterScene59() {
        setCamera(0, -514);
        setScene(loadScene(30, 3));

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

    private void runScene59(Graphics graphics) {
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
                // Each runEvent must report true before the next argument is tried.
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
                // stepToX(2, 225), then stepToY(2, 634) in step 10.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.blackout = true;
                    step = 14;
                    return;
                }
                break;
            case 14:
                if (playCutscene(graphics)) {
                    // The screen switch is requested before blackout is cleared on the same
                    // call.
                    GameMain.changeScene(14, 1);
                    GameMain.blackout = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The party is changed when the scene loads, not in runScene61: member 3 is added first, then
     * slot 2 is set to 1.
     */
    private void enterScene61() {
        // Camera (-70, -70) is the same one enterScene71 uses.
        setCamera(-70, -70);
        setScene(loadScene(31, 3));
        GameMain.game.party.clear(3);
        GameMain.game.party.setSlot(2, 1);

        // Actors 1 and 2 are hidden here and shown again in runScene61 step 4, after its fade.
        showActor(1, false);
        showActor(2, false);

        setCast(new int[] {0, 1});
    }

    private void runScene61(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    // Only member 1 reaching 222 advances, and member 0's result is ignored.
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
                if (GfxUtil.fadeOut(graphics)) {
                    showActor(1, true);
                    showActor(2, true);
                    placeActor(1, 232, 230, 4);
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 73. It uses camera (-54, -40) and scene 37, places actors 1 and 2 at (239,
     * 175) and (209, 175), stores one narration line and sets cast {0, 1, 2}.
     */
    private void enterScene73() {
        setCamera(-54, -40);
        setScene(loadScene(37, 1));
        placeActor(1, 151 + 88, 151 + 24, 6);
        placeActor(2, 151 + 58, 151 + 24, 7);

        setNarration(new String[] {"\u4e8e\u662f\uff0c\u5907\u6218\u7684\u7b2c\u4e03\u65e5\u5c31\u5728\u8fd9\u6837\u8fd8\u7b97\u5e73\u9759\u7684\u6c1b\u56f4\u4e2d\u5ea6\u8fc7\u4e86\u3002"});
        setCast(new int[] {0, 1, 2});
    }

    private void runScene73(Graphics graphics) {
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
                    walkToY(1, 248);
                    if (walkToY(0, 218)) {
                        this.step = 2;
                        return;
                    }
                    break;
                }
            case 2:
                {
                    walkToX(0, 188);
                    if (walkToY(1, 218)) {
                        this.step = 3;
                        return;
                    }
                    break;
                }
            case 3:
                {
                    // The x targets 209 and 239 equal the x values enterScene73 computes for
                    // actors 2 and 1, 151 + 58 and 151 + 88.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.blackout = true;
                    this.step = 11;
                    return;
                }
                break;
            case 11:
                // changeScene(10, 1) is called before blackout is cleared, on the same call.
                if (playCutscene(graphics)) {
                    GameMain.changeScene(10, 1);
                    GameMain.blackout = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 71. It uses camera (-70, -70) and scene 36, places actors 1 and 2 at (208,
     * 322) and (248, 322), hides both and sets cast {0, 1}.
     */
    private void enterScene71() {
        setCamera(-70, -70);
        setScene(loadScene(36, 1));
        placeActor(1, 232 - 24, 290 + 32, 5);
        placeActor(2, 272 - 24, 290 + 32, 5);

        showActor(1, false);
        showActor(2, false);

        setCast(new int[] {0, 1});
    }

    private void runScene71(Graphics graphics) {
        switch (this.step) {
            case 0:
                {
                    // Only member 0 reaching 218 advances here, and member 1's walk result is
                    // ignored.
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
                    exitToY(0, 342);
                    // Only member 1 reaching 342 advances, after which both members are disabled
                    // with enableActor.
                    if (exitToY(1, 342)) {
                        enableActor(0, false);
                        enableActor(1, false);
                        this.step = 5;
                        return;
                    }
                    break;
                }
            case 5:
                if (GfxUtil.fadeOut(graphics)) {
                    showActor(1, true);
                    showActor(2, true);
                    GameMain.changeScene(10, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 69, the state runScene151 switches to. It uses camera (-30, -181) and scene
     * 35, places actors at (214, 322) and (244, 322), and sets cast {0, 1}.
     */
    private void enterScene69() {
        setCamera(-30, -181);
        setScene(loadScene(35, 2));
        placeActor(1, 224 - 10, 232 + 90, 7);
        placeActor(2, 254 - 10, 232 + 90, 6);

        setCast(new int[] {0, 1});
    }

    /**
     * Script for state 69: dialogue to completion, then a fade and sceneDone.
     */
    private void runScene69(Graphics graphics) {
        switch (step) {
            case 0:
                if (playDialog(graphics)) {
                    step = 1;
                    return;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 67. It uses camera (-30, -161) and scene 34, places two actors at (168, 312)
     * and (198, 332), calls initActors, sets cast {0, 1} and adds one prop.
     */
    private void enterScene67() {
        setCamera(-30, -161);
        setScene(loadScene(34, 1));

        placeActor(1, 168, 280 + 32, 5);
        placeActor(2, 198, 300 + 32, 5);

        initActors();
        setCast(new int[] {0, 1});
        // Parallel arrays with one entry. The position works out to (252, 332), and the flag is
        // false, unlike the prop in enterScene77.
        addProps(new String[] {"/xg/23"}, new int[][] {new int[] {210 + 42, 300 + 32}}, new boolean[] {false});
    }

    /**
     * Script for state 67. It opens with waits and a flash: 0 waits 5, 1 draws the flash and sets
     * holders[0] active, then -1, -2, -6 and -3 run before step 2's dialogue. A leader walk,
     * stepToX and quake(100, 3) follow, and the fade raises sceneDone and autoAdvance.
     */
    private void runScene67(Graphics graphics) {
        switch (step) {
            case -6:
                if (waitFrames(15)) {
                    step = -3;
                    return;
                }
                break;
            case -3:
                // runEvent(0) is polled. On its true call facing 7 is set on 1 and 2 and the
                // script enters the dialogue at step 2.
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
                        // holders[0].active is set directly on the field, on the call where the
                        // wait completes.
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
                // Runs once: it sets facing 3 on 2 and advances without polling.
                setFacing(2, 3);
                step = 4;
                return;
            case 4:
                /* Walk the party leader left until it passes x = 118. */
                if (GameMain.game.party.leader.x > 118) {
                    // The loop stops on the first call that finds x at or below 118, so the
                    // leader can end up to one walkStep short of it. For example, with a speed of
                    // 4 starting from 120, the next move gives 116 and the step ends there.
                    GameMain.game.party.leader.moveBy(-GameConfig.walkStep, 0);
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
                // quake(100, 3) is polled, and step jumps from 7 to 9 because there is no step 8.
                if (quake(100, 3)) {
                    step = 9;
                    return;
                }
                break;
            case 9:
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 65. It uses camera (-160, -161) and a stage built by createStage(33, 1),
     * places two actors, and sets cast {0, 1} from a two-entry array with index 1 set.
     */
    private void enterScene65() {
        setCamera(-160, -161);
        loadStage(createStage(33, 1));
        placeActor(1, 400, 292, 6);
        placeActor(2, 420, 312, 6);
        int[] cast = new int[2];
        cast[1] = 1;
        setCast(cast);
    }

    /**
     * Script for state 65, tracked with phase and eventId: waitFrames(15), a camera pan to x 0,
     * dialogue to event 1, a pan back to -160, which is the setup camera, then the dialogue and
     * fade.
     */
    private void runScene65(Graphics graphics) {
        switch (phase) {
            case 0:
                if (waitFrames(15)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                if (panCameraTo(0, -161)) {
                    phase = 2;
                    return;
                }
                break;
            case 2:
                {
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
                if (runDialogue(graphics)) {
                    phase = 5;
                    return;
                }
                break;
            case 5:
                if (GfxUtil.fadeOut(graphics)) {
                    // Phase is not advanced after the fade. The end of the scene is signalled only
                    // through sceneDone.
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 55. It uses camera (-15, 0) and stage 28, hides actors 1 and 2, and sets
     * cast {0, 1, 2, 3, 5} from a five-entry array, with no actor placed.
     */
    private void enterScene55() {
        setCamera(-15, 0);
        loadStage(createStage(28, 2));
        setActorVisible(1, false);
        setActorVisible(2, false);
        int[] cast = new int[5];
        cast[1] = 1;
        cast[2] = 2;
        cast[3] = 3;
        cast[4] = 5;
        setCast(cast);
    }

    /**
     * Script for state 55: dialogue events 2 to 24 gate walks and pose changes, including a direct
     * move of actor 0 down to y 142. The fade sets slots 1, 2 and 3 and calls changeScene(12, 1).
     */
    private void runScene55(Graphics graphics) {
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
                // walkActorToX(0, 126) is polled until it reports true.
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
                // Runs once, setting pose 7 on 4 and 5, and advances without polling.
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
                // Actor 0 moves by walkStep per call until y reaches 142 or more. With walkStep 4
                // from y 136 it goes to 140, then 144, and stops there.
                if (GameMain.cast.actors[0].y < 142) {
                    GameMain.cast.actors[0].moveBy(0, GameConfig.walkStep);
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
                // walkActorToX(4, 108), then pose 6 on 4.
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
                if (GfxUtil.fadeOut(graphics)) {
                    // Slots 1, 2 and 3 are set to 0, 2 and 5 before changeScene(12, 1), on the
                    // same call.
                    GameMain.game.party.setSlot(1, 0);
                    GameMain.game.party.setSlot(2, 2);
                    GameMain.game.party.setSlot(3, 5);
                    GameMain.changeScene(12, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 63. It uses camera (-20, -70) and stage 32, places two actors and sets cast
     * {0, 1}.
     */
    private void enterScene63() {
        setCamera(-20, -70);
        loadStage(createStage(32, 1));
        placeActor(1, 248, 216, 5);
        placeActor(2, 228, 196, 5);
        int[] cast = new int[2];
        cast[1] = 1;
        setCast(cast);
    }

    /**
     * Script for state 63: event 8, runActorTo(2, 0), event 9, dashActorTo(1, 228), runActorTo(1,
     * 0), the dialogue, and a fade that sets sceneDone and resets the camera and actor 1.
     */
    private void runScene63(Graphics graphics) {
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    // Camera (0, 0) and actor 1 at (237, 120) are set after sceneDone, on the same
                    // call.
                    setCamera(0, 0);
                    placeActor(1, 237, 120, 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 51. It uses camera (-30, -300) and stage 26, places actor 1 at (224, 474),
     * calls prepareActors and sets cast {1}.
     */
    private void enterScene51() {
        setCamera(-30, -300);
        loadStage(createStage(26, 2));
        placeActor(1, 224, 474, 5);
        prepareActors();
        setCast(new int[]{1});
    }

    /**
     * Script for state 51: event 1, introduceActor with 1, 2 and 3 in order, event 2,
     * runActorTo(1, 442), event 9, walkActorToY(0, 422), then the dialogue and fade.
     */
    private void runScene51(Graphics graphics) {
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
                    // After the third introduction, 1 gets action 4.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 49. It uses the same camera and actor 1 spot as enterScene51 and stage 25,
     * hides actor 1, calls prepareActors, sets cast {1}, and adds one decoration and one floor
     * range.
     */
    private void enterScene49() {
        setCamera(-30, -300);
        loadStage(createStage(25, 1));
        placeActor(1, 224, 474, 5);
        setActorVisible(1, false);
        prepareActors();
        setCast(new int[]{1});
        addDecorations(new String[]{"/xg/7"}, new int[][]{{160, 100}}, new boolean[]{true});
        int[][] floors = new int[1][];
        // floorRange is {0, 184, 470, 264, 470}, and its x values centre on (184 + 264) / 2 = 224,
        // actor 1's x.
        int[] floorRange = new int[5];
        floorRange[1] = 184;
        floorRange[2] = 470;
        floorRange[3] = 264;
        floorRange[4] = 470;
        floors[0] = floorRange;
        bindFloors(floors, new boolean[][]{new boolean[2]});
    }

    /**
     * Script for state 49: event 2, runCue(-1) with pose 4 on 1 to 3, event 3, an effect wait that
     * sets two flags and detours through -4 for playAnimation(100, 0), then event 4, the dialogue
     * and fade.
     */
    private void runScene49(Graphics graphics) {
        switch (phase) {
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
                        // Goes to -4, whose playAnimation then leads on to phase 4.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 53. It uses camera (-60, -60) and stage 27, sets slot 2 to 5, makes unit 0
     * active on GameMain.stage, places two actors, marks actor 1 not present and sets cast {1, 5}.
     */
    private void enterScene53() {
        setCamera(-60, -60);
        loadStage(createStage(27, 1));
        GameMain.game.party.setSlot(2, 5);
        GameMain.stage.setUnitActive(0, true);
        placeActor(1, 230, 192, 7);
        placeActor(2, 266, 206, 6);
        setActorPresent(1, false);
        setCast(new int[]{1, 5});
    }

    /**
     * Script for state 53: event 9 sets a pose and an action and jumps from phase 0 to 4, event 10
     * changes them again, and the dialogue and a fade with sceneDone and changeScene(13, 1)
     * follow.
     */
    private void runScene53(Graphics graphics) {
        switch (phase) {
            case 0:
                {
                    if (eventId == 9) {
                        setActorPose(0, 5);
                        setActorAction(1, 4);
                        // Phases 1 to 3 have no case, so 0 jumps straight to 4.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    GameMain.changeScene(13, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 45. It uses camera (-48, -30) and stage 23, stores four story text strings,
     * hides actor 1, raises blackout and calls prepareActors.
     */
    private void enterScene45() {
        setCamera(-48, -30);
        loadStage(createStage(23, 4));
        setStoryText(new String[]{"\u884c\u738b\u9053\u8005\uff0c\u8e0f\u4e91\u800c\u51fa\u3002/\u5e73\u516d\u5408\u516b\u8352\uff0c\u5b9a\u5929\u4e0b\u3002",
                "\u5929\u4e0b\u662f\u4e00\u76d8\u5927\u68cb\uff0c\u8bb8\u591a\u4eba\u90fd\u4ee5\u4e3a\u81ea\u5df1\u5728\u4e0e\u5929\u5bf9\u5f08\u3002/\u4f46\u5b9e\u9645\u4e0a\uff0c\u5f88\u591a\u201c\u4eba\u201d\u8fde\u505a\u68cb\u5b50\u7684\u8d44\u683c\u90fd\u4e0d\u591f\u3002/\u53ea\u6709\u771f\u80fd\u79f0\u4eba\u8005\uff0c\u65b9\u53ef\u5bf9\u5929\u800c\u8c08\u3002",
                "\u9526\u5c71\u6d3e\u638c\u95e8\u65b9\u90ce\u867d\u6b7b\uff0c\u4f46\u5176\u91ce\u5fc3\u4e0e\u9634\u8c0b\u5e76\u4e0d\u4f1a\u6b7b\u3002/\u53cd\u800c\u4f1a\u56e0\u4e3a\u4ed6\u7684\u6b7b\u4ea1\u800c\u6f14\u53d8\u7684\u6108\u52a0\u70bd\u70c8\u3002/\u8fd9\u4e00\u5207\uff0c\u6216\u8bb8\u53ea\u662f\u4e00\u4e2a\u5f00\u59cb\u2026\u2026",
                "\u4e00\u4e2a\u66f4\u5927\u7684\u9634\u8c0b\u6b63\u5728\u6084\u7136\u5c55\u5f00\u2026\u2026/\u4e39\u626c\u5c71\u4e0a\uff0c\u98ce\u4e91\u53d8\u8272\u3002/\u5927\u6218\uff0c\u4e00\u89e6\u5373\u53d1\u3002"});
        setActorVisible(1, false);
        // blackout is set here so that it is already set when phase 0's narration starts.
        GameMain.blackout = true;
        prepareActors();
    }

    /**
     * Script for state 45: narration, a new story text shown as a title card in phase -1, a
     * fade-in, dialogue to event 12, three enterActor calls, more dialogue, three exitActor calls,
     * more dialogue, and a fade that shows actor 1 and changes scene.
     */
    private void runScene45(Graphics graphics) {
        switch (phase) {
            // Phase -1 sits between the narration (0) and the fade-in (1). blackout stays true
            // from setup until the title card completes here.
            case -1:
                if (playTitleCard(graphics)) {
                    GameMain.blackout = false;
                    phase = 1;
                    return;
                }
                break;
            case 0:
                if (playNarration(graphics)) {
                    // The four-string text is replaced by three strings only after playNarration
                    // completes, and phase -1's title card runs next.
                    setStoryText(new String[]{"\u7b2c\u4e8c\u7ae0", "\u4f7f\u8be1\u8ba1\u9634\u9633\u6df7\u6dc6",
                            "\u6218\u5fc3\u9b54\u5185\u5916\u517c\u4fee"});
                    phase = -1;
                    return;
                }
                break;
            case 1:
                if (GfxUtil.fadeIn(graphics)) {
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
                // enterActor is called with (6, 0), (7, 0) and (7, 1), and exitActor later undoes
                // them in the same order.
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
                if (GfxUtil.fadeOut(graphics)) {
                    setActorVisible(1, true);
                    GameMain.changeScene(9, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 47. Stage 24 is loaded before the camera is set to (-111, -20). It hides
     * actor 1, sets cast {1} and loads portraits 0, 1 and 5.
     */
    private void enterScene47() {
        loadStage(createStage(24, 1));
        setCamera(-111, -20);
        placeActor(1, 272, 166, 4);
        setActorVisible(1, false);
        setCast(new int[]{1});
        loadPortrait(0);
        loadPortrait(1);
        loadPortrait(5);
    }

    /**
     * Script for state 47: 0 walks to y 166, the dialogue plays, and the fade shows actor 1 and
     * sets sceneDone.
     */
    private void runScene47(Graphics graphics) {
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
                if (GfxUtil.fadeOut(graphics)) {
                    setActorVisible(1, true);
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 37. It uses camera (0, -128) and stage 19, hides actors 1 to 3 before
     * placing them, calls prepareActors and sets cast {5}.
     */
    private void enterScene37() {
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

    /**
     * Script for state 37: event 12 leads to phase -1's effect wait, then runCue with -3, -2 and
     * -1, event 13 sets pose 4 on actors 0 to 4, event 14 plays three animations, and the dialogue
     * and fade follow.
     */
    private void runScene37(Graphics graphics) {
        switch (phase) {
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
                    if (eventId == 12) {
                        phase = -1;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 1:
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
                        // The loop covers actors 0 to 4, five in all.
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
                    // At event 14 the animations are polled each call and the dialogue is no
                    // longer drawn. Only animation 100's result advances the phase.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 39. It uses the same camera and actor spots as enterScene37 and stage 20,
     * stores one story text line and sets cast {0, 1, 5}.
     */
    private void enterScene39() {
        setCamera(0, -128);
        loadStage(createStage(20, 3));
        placeActor(1, 208, 306, 5);
        placeActor(2, 163, 306, 5);
        placeActor(3, 185, 286, 5);
        setStoryText(new String[]{"\u51e0\u4e2a\u4eba\u5404\u6000\u5fc3\u4e8b\uff0c\u9759\u9759\u7ad9\u5728\u539f\u5730\uff0c\u76f4\u81f3\u4e24\u540d\u9526\u5c71\u6d3e\u5f1f\u5b50\u62fc\u547d\u7741\u5927\u65e0\u52a9\u7684\u53cc\u773c\uff0c\u9c9c\u8840\u6d41\u5c3d\u800c\u6b7b\u3002"});
        int[] cast = new int[3];
        cast[1] = 1;
        cast[2] = 5;
        setCast(cast);
    }

    /**
     * Script for state 39: dialogue, a fade that raises blackout, a narration, then changeScene(1,
     * 1).
     */
    private void runScene39(Graphics graphics) {
        switch (phase) {
            case 0:
                if (runDialogue(graphics)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(graphics)) {
                    // blackout is raised in the frame the fade ends and cleared only once the
                    // narration completes, just before the scene change.
                    GameMain.blackout = true;
                    phase = 2;
                    return;
                }
                break;
            case 2:
                if (playNarration(graphics)) {
                    GameMain.blackout = false;
                    GameMain.changeScene(1, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 41, the state runScene902 switches to. It uses camera (-110, -402) and stage
     * 21, places three actors, sets cast {1, 5} and loads portraits 0, 1 and 5.
     */
    private void enterScene41() {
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

    /**
     * Script for state 41: dialogue, then a fade that sets sceneDone and BattleSettings.timeLimit.
     */
    private void runScene41(Graphics graphics) {
        switch (phase) {
            case 0:
                if (runDialogue(graphics)) {
                    phase = 1;
                    return;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    // timeLimit is written after sceneDone, on the call where the fade completes.
                    BattleSettings.timeLimit = 900;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 43. It uses camera (-60, -50) and stage 22, places three actors, calls
     * prepareActors, stores a three-string story text, hides actor 1 while keeping it present, and
     * sets cast {0, 1, 2, 5}.
     */
    private void enterScene43() {
        setCamera(-60, -50);
        loadStage(createStage(22, 2));
        placeActor(1, 246, 212, 5);
        placeActor(2, 206, 212, 5);
        placeActor(3, 226, 192, 4);
        prepareActors();
        setStoryText(new String[]{"\u7b2c\u4e00\u7ae0", " ", "\u7ec8"});
        setActorVisible(1, false);
        setActorPresent(1, true);
        int[] cast = new int[4];
        cast[1] = 1;
        cast[2] = 2;
        cast[3] = 5;
        setCast(cast);
    }

    /**
     * Script for state 43: member 3 runs off and is removed from the party, then actors 1 and 0
     * each run down, left and down again over three phases until marked not present. A fade, a
     * title card and changeScene(5, 1) follow.
     */
    private void runScene43(Graphics graphics) {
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
                // runActorTo(3, 147) is polled. On its true call actor 3 is hidden and party slot
                // 3 is cleared.
                if (runActorTo(3, 147)) {
                    setActorVisible(3, false);
                    GameMain.game.party.clear(3);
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
                // Actor 1 moves by runStep per call until y reaches 212. With runStep 5 from 205
                // it moves to 210, then 215, and stops.
                if (GameMain.cast.actors[1].y < 212) {
                    GameMain.cast.actors[1].moveBy(0, GameConfig.runStep);
                    return;
                }
                setActorPose(1, 2);
                phase = 8;
                return;
            case 8:
                // Then it moves left until x is 101 or less.
                if (GameMain.cast.actors[1].x > 101) {
                    GameMain.cast.actors[1].moveBy(-GameConfig.runStep, 0);
                    return;
                }
                setActorPose(1, 0);
                phase = 9;
                return;
            case 9:
                // Then it moves down until y is 340 or more, after which actor 1 is marked not
                // present.
                if (GameMain.cast.actors[1].y < 340) {
                    GameMain.cast.actors[1].moveBy(0, GameConfig.runStep);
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
                        // Jumps from phase 11 to 13, because there is no phase 12.
                        phase = 13;
                        return;
                    }
                    runDialogue(graphics);
                    return;
                }
            case 13:
                // Actor 0 repeats actor 1's three legs with the same limits of 212, 101 and 340.
                if (GameMain.cast.actors[0].y < 212) {
                    GameMain.cast.actors[0].moveBy(0, GameConfig.runStep);
                    return;
                }
                phase = 14;
                setActorPose(0, 2);
                setActorAction(2, 4);
                return;
            case 14:
                if (GameMain.cast.actors[0].x > 101) {
                    GameMain.cast.actors[0].moveBy(-GameConfig.runStep, 0);
                    return;
                }
                setActorPose(0, 0);
                phase = 15;
                return;
            case 15:
                if (GameMain.cast.actors[0].y < 340) {
                    GameMain.cast.actors[0].moveBy(0, GameConfig.runStep);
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
                if (GfxUtil.fadeOut(graphics)) {
                    // blackout is raised in the frame the fade ends, together with the panel slot
                    // changes. It is cleared only after the title card completes.
                    GameMain.blackout = true;
                    GameMain.game.party.clear(2);
                    GameMain.game.party.setSlot(1, 1);
                    phase = 18;
                    return;
                }
                break;
            case 18:
                if (playTitleCard(graphics)) {
                    GameMain.blackout = false;
                    GameMain.changeScene(5, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 19. It uses camera (-160, -50) and stage 10, places three actors, calls
     * prepareActors and sets cast {0, 1, 5}.
     */
    private void enterScene19() {
        setCamera(-160, -50);
        loadStage(createStage(10, 1));
        placeActor(1, 432, 205, 4);
        placeActor(2, 382, 205, 4);
        placeActor(3, 407, 220, 5);
        prepareActors();
        int[] cast = new int[3];
        cast[1] = 1;
        cast[2] = 5;
        setCast(cast);
    }

    /**
     * Script for state 19: event 3 leads to phase -1's effect wait, five enterActor calls run in
     * order, event 4 sets actions, and the dialogue and a fade with sceneDone and autoAdvance
     * follow.
     */
    private void runScene19(Graphics graphics) {
        switch (phase) {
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
                // enterActor is called with (0, 0), (1, 1), (1, 2), (1, 0) and (1, 3), each after
                // the previous one reports true.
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
                if (GfxUtil.fadeOut(graphics)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 21. It uses the same camera as enterScene19 and script 11, places three
     * actors, loads cg1, stores one caption and sets party {0, 1, 5}.
     */
    private void enterScene21() {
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
     * Script for state 21, using event, playAnim and updateDialog: animations change at events 3
     * and 23, a fade out and back in follows event 7, a picture is shown under blackout after
     * event 17, and the dialogue and final fade end it.
     */
    private void runScene21(Graphics g) {
        // The background is drawn only for steps 4, 5 and 6, around the first fade-in.
        if (step > 3 && step < 7) {
            drawBgDeepParallaxSparse(g);
        }
        switch (step) {
            case 0:
                if (event == 3) {
                    playAnim(1, 6);
                    playAnim(2, 7);
                    step = 1;
                } else {
                    updateDialog(g);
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
                    updateDialog(g);
                }
                break;
            case 3:
                if (GfxUtil.fadeOut(g)) {
                    step = 4;
                }
                break;
            case 4:
                if (GfxUtil.fadeIn(g)) {
                    step = 5;
                }
                break;
            case 5:
                if (event == 17) {
                    step = 6;
                } else {
                    updateDialog(g);
                }
                break;
            case 6:
                if (GfxUtil.fadeOut(g)) {
                    // The blackout flag is raised only for the picture shown in step 7, and
                    // step 7 lowers it again once drawPicture reports done.
                    GameMain.blackout = true;
                    // showPicture(0, 0, 402, 160) is issued on the call where the fade completes,
                    // before step 7 polls drawPicture.
                    showPicture(0, 0, 402, 160);
                    step = 7;
                }
                break;
            case 7:
                if (drawPicture(g)) {
                    setActorAction(0, 16);
                    GameMain.blackout = false;
                    step = 8;
                }
                break;
            case 8:
                if (GfxUtil.fadeIn(g)) {
                    step = 9;
                }
                break;
            case 9:
                if (event == 23) {
                    playAnim(1, 4);
                    playAnim(2, 4);
                    step = 10;
                } else {
                    updateDialog(g);
                }
                break;
            case 10:
                if (updateDialog(g)) {
                    step = 11;
                }
                break;
            case 11:
                if (GfxUtil.fadeOut(g)) {
                    // The step is not advanced here, so fadeOut keeps being called every frame
                    // after sceneDone is set.
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 23. It uses camera (-260, -28) and script 12, places three actors, calls
     * resetScene, sets party {0, 1, 5}, and loads one sprite with a three-point path.
     */
    private void enterScene23() {
        setCamera(-260, -28);
        setScript(loadScript(12, 2));
        placeActor(1, 404, 156, 7);
        placeActor(2, 430, 132, 7);
        placeActor(3, 456, 146, 6);
        resetScene();
        int[] members = new int[3];
        members[1] = 1;
        members[2] = 5;
        setPartyMembers(members);
        loadSprites(new String[]{"/xg/10"}, new int[][]{{160, 100}}, new boolean[]{true});
        int[][] paths = new int[1][];
        // The path is {0, 675, 135, 783, 135, 729, 240}. The first two points centre on (675 +
        // 783) / 2 = 729, which is the x of the third point and of actor 3's later spot in
        // runScene23 step 10.
        int[] path = new int[7];
        path[1] = 675;
        path[2] = 135;
        path[3] = 783;
        path[4] = 135;
        path[5] = 729;
        path[6] = 240;
        paths[0] = path;
        setSpritePaths(paths, new boolean[][]{new boolean[3]});
    }

    /**
     * Script for state 23: the camera scrolls to x -560 and back around sprite and dialogue steps,
     * the party leaves and is placed further along x, the camera scrolls again and moves through
     * -12 on y, the party enters, and effects, flags, the dialogue and a fade follow.
     */
    private void runScene23(Graphics g) {
        switch (step) {
            case -12:
                if (scrollCameraY(-60)) {
                    step = 12;
                }
                break;
            case 0:
                if (event == 4) {
                    // At event 4 the dialogue stops being drawn and scrollCameraX(-560) is polled.
                    // Animations and the step change only once it reports true.
                    if (scrollCameraX(-560)) {
                        playAnim(1, 7);
                        playAnim(2, 7);
                        playAnim(3, 7);
                        step = 1;
                    }
                } else {
                    updateDialog(g);
                }
                break;
            case 1:
                if (runSpriteAnim(0, 0)) {
                    // Jumps from 1 to 6, because steps 2 to 5 have no case.
                    step = 6;
                }
                break;
            case 6:
                if (event == 5) {
                    if (scrollCameraX(-260)) {
                        step = 7;
                    }
                } else {
                    updateDialog(g);
                }
                break;
            case 7:
                if (event == 7) {
                    step = 8;
                } else {
                    updateDialog(g);
                }
                break;
            case 8:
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
                    // After the third leave, actors are placed at x 749, 709 and 729, ahead of the
                    // scroll back to -560.
                    placeActor(1, 749, 205, 5);
                    placeActor(2, 709, 205, 5);
                    placeActor(3, 729, 185, 5);
                    step = 11;
                }
                break;
            case 11:
                if (scrollCameraX(-560)) {
                    // Step 11 goes to -12 for a y scroll to -60, which then leads to 12.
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
                    updateDialog(g);
                }
                break;
            case 16:
                // Effects 101 and 102 are called on every call, and effect 100's result decides
                // the advance.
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
                    updateDialog(g);
                }
                break;
            case 18:
                drawEffect(g);
                if (waitFrames(15)) {
                    step = 19;
                    // The three effect flags, one for each path point, go on once waitFrames(15)
                    // completes.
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
                if (updateDialog(g)) {
                    step = 21;
                }
                break;
            case 21:
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 25. The camera x of -560 matches the scroll target of runScene23 step 11. It
     * uses script 13, places three actors and sets party {0, 1, 5}.
     */
    private void enterScene25() {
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

    /**
     * Script for state 25: dialogue to completion, then a fade and changeScene(5, 1).
     */
    private void runScene25(Graphics g) {
        switch (step) {
            case 0:
                if (updateDialog(g)) {
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(g)) {
                    GameMain.changeScene(5, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 27: camera (-48, -30), script 14, three actors disabled, then resetScene.
     */
    private void enterScene27() {
        setCamera(-48, -30);
        setScript(loadScript(14, 2));
        // All three actors stay disabled for the whole sequence. runScene27 turns them back on
        // at step 10, just before it changes state.
        setActorEnabled(1, false);
        setActorEnabled(2, false);
        setActorEnabled(3, false);
        resetScene();
    }

    /**
     * Script for state 27: seven runSpriteAnim calls in fixed order, (2,0), (3,0), (3,1), (0,0),
     * (0,1), (1,0), (1,1), then dialogue to event 2, one more sprite animation, the dialogue and
     * the fade.
     */
    private void runScene27(Graphics g) {
        switch (step) {
            case 0:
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
                    updateDialog(g);
                }
                break;
            case 8:
                if (runSpriteAnim(4, 0)) {
                    step = 9;
                }
                break;
            case 9:
                if (updateDialog(g)) {
                    step = 10;
                }
                break;
            case 10:
                if (GfxUtil.fadeOut(g)) {
                    // These calls undo the setActorEnabled(false) calls in enterScene27. They must
                    // run before changeScene, because once the state changes this sequence no
                    // longer gets frames.
                    setActorEnabled(1, true);
                    setActorEnabled(2, true);
                    setActorEnabled(3, true);
                    GameMain.changeScene(1, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 29. It uses camera (-400, -45) and script 15, places three actors, calls
     * resetScene, sets party {0, 1, 5}, then calls restoreMember on members 0, 1 and 5.
     */
    private void enterScene29() {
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
        // restoreMember is called for the same three ids that the party array holds.
        restoreMember(0);
        restoreMember(1);
        restoreMember(5);
    }

    // Refills a party member's hp and mp to their maximum.
    private static void restoreMember(int member) {
        // maxHp and maxMp are looked up with the same member index that is used to write the
        // arrays.
        Resources.hp[member] = Resources.maxHp(member);
        Resources.mp[member] = Resources.maxMp(member);
    }

    /**
     * Script for state 29. Events 15 to 34 drive animations and actions. Steps 7 to 11 move five
     * cast actors by 3 per call, down, right, right, down and down, with one actor's coordinate
     * ending each leg. Then all are hidden, the camera returns to -400, and the dialogue and fade
     * finish.
     */
    private void runScene29(Graphics g) {
        switch (step) {
            case 0:
                if (event == 15) {
                    step = 1;
                } else {
                    updateDialog(g);
                }
                break;
            case 1:
                // Runs once: it sets animation 6 on actors 1 to 3 and moves on without polling.
                playAnim(1, 6);
                playAnim(2, 6);
                playAnim(3, 6);
                step = 2;
                break;
            case 2:
                // The camera scrolls to x -150 from the -400 set at entry, and step 12 brings it
                // back.
                if (scrollCameraX(-150)) {
                    step = 3;
                }
                break;
            case 3:
                if (event == 27) {
                    setActorAction(3, 6);
                    step = 4;
                } else {
                    updateDialog(g);
                }
                break;
            case 4:
                // Two waitFrames(10) steps move 3 through actions 7 and then 5.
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
                    // At event 34 actions 0 to 4 are all set to 0 before the walk starts.
                    for (int i = 0; i < 5; i++) {
                        setActorAction(i, 0);
                    }
                    step = 7;
                } else {
                    updateDialog(g);
                }
                break;
            case 7:
                // Actors 0, 1, 2 and 4 move down by 3 on every call, and only actor 3's y reaching
                // 166 or more ends the leg.
                GameMain.cast.actors[0].moveBy(0, 3);
                GameMain.cast.actors[1].moveBy(0, 3);
                GameMain.cast.actors[2].moveBy(0, 3);
                GameMain.cast.actors[4].moveBy(0, 3);
                // For example, with actor 3 at y 160 it goes to 163, then 166, and the next call
                // sees 166 and switches to step 8.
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
                // Actor 4's x reaching 202 or more ends this leg, while actor 3 now moves right.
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
                // Actor 3's x reaching 240 ends this leg.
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
                // Actor 4's y reaching 248 ends this leg.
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
                // Actor 1's y reaching 328 ends the walk, and actor 1 is the only actor not moved
                // unconditionally in this step.
                if (GameMain.cast.actors[1].y < 328) {
                    GameMain.cast.actors[1].moveBy(0, 3);
                } else {
                    // All five actors, 0 to 4, are hidden once the walk ends.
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
                if (updateDialog(g)) {
                    step = 14;
                }
                break;
            case 14:
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 31. It uses camera (-130, -40) and script 16, places three actors and sets
     * party {5}.
     */
    private void enterScene31() {
        setCamera(-130, -40);
        setScript(loadScript(16, 1));
        placeActor(1, 317, 204, 5);
        placeActor(2, 285, 204, 5);
        placeActor(3, 301, 184, 5);
        setPartyMembers(new int[]{5});
    }

    /**
     * Script for state 31: event 5, three effects with effect 100's result deciding, the dialogue,
     * then a fade with sceneDone and autoAdvance.
     */
    private void runScene31(Graphics g) {
        switch (step) {
            case 0:
                if (event == 5) {
                    step = 1;
                } else {
                    updateDialog(g);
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
                if (updateDialog(g)) {
                    step = 3;
                }
                break;
            case 3:
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 33. It uses the same camera as enterScene31 and script 17, places three
     * actors, calls resetScene and sets party {0, 1, 5}.
     */
    private void enterScene33() {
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

    /**
     * Script for state 33: the party leaves, the fade-out moves the camera and places the actors
     * again, a fade-in and three actorEnter calls follow, events 4 to 21 set animations, one actor
     * leaves, a caption shows under blackout, and the dialogue and a fade end it.
     */
    private void runScene33(Graphics g) {
        switch (step) {
            case 0:
                if (event == 2) {
                    step = 1;
                } else {
                    updateDialog(g);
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
                if (GfxUtil.fadeOut(g)) {
                    // The camera moves to (-400, -338) and the actors to x 640, 610 and 625 on the
                    // call where the fade-out completes, before step 5's fade-in.
                    setCamera(-400, -338);
                    placeActor(1, 640, 491, 5);
                    placeActor(2, 610, 491, 5);
                    placeActor(3, 625, 471, 4);
                    step = 5;
                }
                break;
            case 5:
                if (GfxUtil.fadeIn(g)) {
                    step = 6;
                }
                break;
            case 6:
                // actorEnter is called with -3, -2 and -1, the same order in which actorLeave ran
                // in steps 1 to 3.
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
                    updateDialog(g);
                }
                break;
            case 10:
                if (event == 5) {
                    playAnim(2, 7);
                    step = 11;
                } else {
                    updateDialog(g);
                }
                break;
            case 11:
                if (event == 9) {
                    playAnim(1, 5);
                    playAnim(2, 5);
                    step = 12;
                } else {
                    updateDialog(g);
                }
                break;
            case 12:
                if (event == 21) {
                    step = 13;
                } else {
                    updateDialog(g);
                }
                break;
            case 13:
                if (actorLeave(-2)) {
                    step = 14;
                }
                break;
            case 14:
                if (GfxUtil.fadeOut(g)) {
                    // blackout stays true from this caption until drawPicture reports done in
                    // step 15.
                    GameMain.blackout = true;
                    setCaption(new String[]{"\u4e00\u70b7\u9999\u7684\u529f\u592b\u540e\u2026\u2026"});
                    step = 15;
                }
                break;
            case 15:
                if (drawPicture(g)) {
                    GameMain.blackout = false;
                    step = 16;
                }
                break;
            case 16:
                if (GfxUtil.fadeIn(g)) {
                    step = 17;
                }
                break;
            case 17:
                if (updateDialog(g)) {
                    step = 18;
                }
                break;
            case 18:
                if (GfxUtil.fadeOut(g)) {
                    placeActor(1, 630, 491, 4);
                    // The roster is changed only after the final fade-out completes, in the same
                    // frame that sceneDone is set.
                    GameMain.game.party.clear(3);
                    GameMain.game.party.setSlot(2, 5);
                    GameMain.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 35. It uses camera (-110, -402), as in enterScene41, and script 18, places
     * two actors and sets party {5}.
     */
    private void enterScene35() {
        setCamera(-110, -402);
        setScript(loadScript(18, 1));
        placeActor(1, 309, 560, 5);
        placeActor(2, 269, 560, 5);
        setPartyMembers(new int[]{5});
    }

    /**
     * Script for state 35: dialogue to completion, then a fade that changes slots and calls
     * changeScene(4, 1).
     */
    private void runScene35(Graphics g) {
        switch (step) {
            case 0:
                if (updateDialog(g)) {
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeOut(g)) {
                    // Slots 2 and 3 of the roster are set before changeScene, so the next state
                    // sees the updated roster.
                    GameMain.game.party.setSlot(2, 1);
                    GameMain.game.party.setSlot(3, 5);
                    GameMain.changeScene(4, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 13. Script 7 is set before camera (-400, -30). Three actors are placed in
     * reverse id order, one sprite at (340, 120) and a three-point path are loaded, then
     * resetScene runs and party {0, 1, 5} is set.
     */
    private void enterScene13() {
        setScript(loadScript(7, 2));
        setCamera(-400, -30);
        placeActor(3, 606, 165, 5);
        placeActor(2, 626, 185, 5);
        placeActor(1, 586, 185, 5);
        loadSprites(new String[]{"/xg/8"}, new int[][]{{340, 120}}, new boolean[]{true});
        int[][] paths = new int[1][];
        // The path {0, 545, 141, 558, 157, 650, 157} gives three x, y points, one for each
        // boolean[3] flag.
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

    /**
     * Script for state 13. The party leaves and re-enters, actor 0 walks and animates, the camera
     * goes to (-350, -50) and back to (-400, -30), and an effect runs through 26, 27 and the -27
     * detour to 29. Event 14 then leads through -31, -32 and -33 to 31, and six actorEnter calls
     * lead into the dialogue and fade.
     */
    private void runScene13(Graphics g) {
        switch (step) {
            case -33:
                drawEffect(g);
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
                drawEffect(g);
                if (waitFrames(15)) {
                    setEffectFlag(0, 1, true);
                    setEffectFlag(0, 2, true);
                    step = -32;
                }
                break;
            case -27:
                if (isEffectFinished(0)) {
                    // isEffectFinished(0) is polled. Then flag 0,0 goes off, actor 0 is hidden,
                    // and the script jumps to 29, skipping 28.
                    setEffectFlag(0, 0, false);
                    step = 29;
                    setActorVisible(0, false);
                }
                break;
            case 0:
                if (event == 1) {
                    step = 1;
                } else {
                    updateDialog(g);
                }
                break;
            case 1:
                if (actorLeave(-3)) {
                    // Each leave is followed by a placement: actor 3 at (530, 231), actor 1 at
                    // (504, 231), actor 2 at (504, 202).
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
                // Actor 0 moves to y 136, then to x 550, and gets action 6.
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
                // The camera goes to (-350, -50), and step 21 returns it to (-400, -30), the
                // camera set at entry.
                if (scrollCameraTo(-350, -50)) {
                    step = 12;
                }
                break;
            case 12:
                if (waitFrames(10)) {
                    // Action 15 is set here, and step 13 waits for its last frame before switching
                    // to action 16.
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
                    updateDialog(g);
                }
                break;
            case 15:
                if (event == 8) {
                    setActorAction(0, 17);
                    step = 16;
                } else {
                    updateDialog(g);
                }
                break;
            case 16:
                // The same last-frame wait applies to action 17 before actor 0 moves to action 4.
                if (GameMain.cast.actors[0].frame == GameMain.cast.actors[0].getFrameCount() - 1) {
                    setActorAction(0, 4);
                    step = 17;
                }
                break;
            case 17:
                if (event == 11) {
                    step = 18;
                } else {
                    updateDialog(g);
                }
                break;
            case 18:
                if (actorLeave(-2)) {
                    // After each leave, actors 2, 1 and 3 are placed at y 136, 136 and 156 with 6,
                    // ahead of the camera's return.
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
                // drawEffect's true result rewinds effects[0] to frame 0 and turns flag 0,0 on
                // before -27 waits for it to finish.
                if (drawEffect(g)) {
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
                    updateDialog(g);
                }
                break;
            case 30:
                if (event == 14) {
                    playAnim(3, 4);
                    step = -31;
                } else {
                    updateDialog(g);
                }
                break;
            case 31:
                // actorEnter is called with 6, 4, 5, 3, 1 and 2, in that order.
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
                if (updateDialog(g)) {
                    step = 38;
                }
                break;
            case 38:
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setup for state 15. It uses camera (-400, -40) and script 8, places three actors and sets
     * party {0, 1, 5}.
     */
    private void enterScene15() {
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

    /**
     * Script for state 15: dialogue, then a fade. There is no default case, so other step values
     * do nothing.
     */
    private void runScene15(Graphics g) {
        switch (step) {
            case 0:
                if (showDialogue(g)) step = 1;
                break;
            case 1:
                if (GfxUtil.fadeOut(g)) GameMain.sceneDone = true;
                break;
        }
    }

    /**
     * Setup for state 17. It loads background 9, sets the camera, places three units and one prop
     * with animation 11, sets specialScene, sets characters {0, 1, 5}, adds two gear entries and
     * opens world map sites 0 and 1.
     */
    private void enterScene17() {
        setBackground(loadBackground(9, 2));
        // Steps 12, 27 and 44 scroll back to this same (-28, -340) after the detour to (-160, -400).
        setCamera(-28, -340);
        placeUnit(1, 230, 503, 5);
        placeUnit(2, 170, 503, 5);
        placeUnit(3, 200, 463, 4);
        // new boolean[1] gives the prop a single flag that starts false.
        setProps(new String[] { "/other/che" }, new int[][] { { 170, 471 } }, new boolean[1]);
        sprites[0].setAnimation(11);
        GameMain.progress.specialScene = true;
        setCharacters(new int[] { 0, 1, 5 });
        RangeChecks.addGear("29");
        RangeChecks.addGear("54");
        GameMain.worldMap.sites[0].open = true;
        GameMain.worldMap.sites[1].open = true;
    }

    // 单位隐藏时由 sprites[0] 代替其在地图上走动
    private void runScene17(Graphics g) {
        // Steps 0 to 48 run in order. sprites[0] stands in for a hidden unit twice: steps 13 to 28
        // take unit 2 out and back, and steps 30 to 45 do the same for unit 1, with camera scrolls
        // between the legs.
        switch (step) {
            case 0:
                if (dialogIndex == 5) step = 1;
                else showDialogue(g);
                break;
            case 1:
                // Only unit 1 reaching y 473 advances, and unit 2's walk result is ignored.
                walkUpTo(2, 473);
                if (walkUpTo(1, 473)) {
                    turnUnit(1, 6);
                    turnUnit(2, 7);
                    step = 2;
                }
                break;
            case 2:
                if (dialogIndex == 12) {
                    step = 3;
                    // Unit 2 is hidden and the sprite shown on the same call, so one takes the
                    // other's place.
                    setUnitVisible(2, false);
                    sprites[0].visible = true;
                } else showDialogue(g);
                break;
            case 3:
                if (waitFrames(40)) {
                    sprites[0].visible = false;
                    // The sprite is parked at (202, 131) with animation 2 before it is shown again
                    // in step 4.
                    sprites[0].setPosition(202, 131);
                    setUnitVisible(2, true);
                    sprites[0].setAnimation(2);
                    step = 4;
                }
                break;
            case 4:
                if (waitFrames(20)) {
                    setUnitVisible(1, false);
                    sprites[0].visible = true;
                    step = 5;
                }
                break;
            case 5:
                if (waitFrames(20)) {
                    sprites[0].visible = false;
                    sprites[0].setAnimation(11);
                    setUnitVisible(1, true);
                    sprites[0].setPosition(142, 131);
                    step = 6;
                }
                break;
            case 6:
                if (dialogIndex == 16) {
                    turnUnit(3, 7);
                    step = 7;
                } else showDialogue(g);
                break;
            case 7:
                if (waitFrames(10)) {
                    turnUnit(1, 7);
                    turnUnit(2, 7);
                    step = 8;
                }
                break;
            case 8:
                if (scrollCameraX(-160)) step = 9;
                break;
            case 9:
                if (scrollCameraY(-400)) step = 10;
                break;
            case 10:
                if (waitFrames(20)) step = 11;
                break;
            case 11:
                if (scrollCameraY(-340)) step = 12;
                break;
            case 12:
                if (scrollCameraX(-28)) {
                    turnUnit(1, 6);
                    turnUnit(2, 7);
                    turnUnit(3, 4);
                    step = 13;
                }
                break;
            case 13:
                if (dialogIndex == 18) {
                    setUnitVisible(2, false);
                    sprites[0].visible = true;
                    step = 14;
                } else showDialogue(g);
                break;
            case 14:
                scrollCameraX(-160);
                // scrollCameraX(-160) is called twice per call, and only the second result decides
                // the advance. Steps 16, 25, 27, 32, 34, 42 and 44 use the same double call.
                if (scrollCameraX(-160)) {
                    step = 15;
                    sprites[0].setAnimation(11);
                }
                break;
            case 15:
                // The sprite moves right by moveSpeed until posX reaches 205. With speed 4 from
                // 202 it goes to 206 and stops.
                if (sprites[0].posX < 205) {
                    moveSprite(0, Settings.moveSpeed, 0);
                } else {
                    sprites[0].setAnimation(12);
                    step = 16;
                }
                break;
            case 16:
                scrollCameraY(-400);
                if (scrollCameraY(-400)) step = 17;
                break;
            case 17:
                // Then it moves down until posY reaches 186, and right again until 245 in step 18.
                if (sprites[0].posY < 186) {
                    moveSprite(0, 0, Settings.moveSpeed);
                } else {
                    sprites[0].setAnimation(11);
                    step = 18;
                }
                break;
            case 18:
                if (sprites[0].posX < 245) {
                    moveSprite(0, Settings.moveSpeed, 0);
                } else {
                    sprites[0].setAnimation(13);
                    step = 19;
                }
                break;
            case 19:
                if (waitFrames(20)) {
                    sprites[0].visible = false;
                    // Unit 2 reappears at (406, 587) and walks up to 558 in step 20.
                    placeUnit(2, 406, 587, 5);
                    setUnitVisible(2, true);
                    step = 20;
                }
                break;
            case 20:
                if (walkUpTo(2, 558)) step = 21;
                break;
            case 21:
                // Step 13 also waited for 18, so if dialogIndex is still 18 here, this step passes
                // on its first call.
                if (dialogIndex == 18) {
                    // Event flag 8 is set for unit 2's trip. Step 38 sets flag 7 for unit 1's.
                    GameMain.progress.eventFlags[8] = true;
                    step = 22;
                } else showDialogue(g);
                break;
            case 22:
                if (dialogIndex == 19) step = 23;
                else showDialogue(g);
                break;
            case 23:
                if (waitFrames(20)) {
                    setUnitVisible(2, false);
                    sprites[0].setPosition(246, 155);
                    sprites[0].setAnimation(14);
                    sprites[0].visible = true;
                    step = 24;
                }
                break;
            case 24:
                // The return trip goes left until posX is 196 or less, then up to 131 and left to
                // 142.
                if (sprites[0].posX > 196) {
                    moveSprite(0, -Settings.moveSpeed, 0);
                } else {
                    sprites[0].setAnimation(13);
                    step = 25;
                }
                break;
            case 25:
                scrollCameraY(-340);
                if (scrollCameraY(-340)) step = 26;
                break;
            case 26:
                if (sprites[0].posY > 131) {
                    moveSprite(0, 0, -Settings.moveSpeed);
                } else {
                    sprites[0].setAnimation(14);
                    step = 27;
                }
                break;
            case 27:
                scrollCameraX(-28);
                if (scrollCameraX(-28)) step = 28;
                break;
            case 28:
                if (sprites[0].posX > 142) {
                    moveSprite(0, -Settings.moveSpeed, 0);
                } else {
                    sprites[0].visible = false;
                    sprites[0].setAnimation(2);
                    // Unit 2 returns to (170, 471) with 6, the same spot as the prop in
                    // enterScene17.
                    placeUnit(2, 170, 471, 6);
                    setUnitVisible(2, true);
                    step = 29;
                }
                break;
            case 29:
                if (waitFrames(10)) {
                    turnUnit(2, 7);
                    sprites[0].setPosition(202, 131);
                    step = 30;
                }
                break;
            case 30:
                if (waitFrames(10)) {
                    sprites[0].visible = true;
                    setUnitVisible(1, false);
                    step = 31;
                }
                break;
            case 31:
                if (waitFrames(15)) {
                    sprites[0].setAnimation(3);
                    step = 32;
                }
                break;
            case 32:
                scrollCameraX(-160);
                if (scrollCameraX(-160)) step = 33;
                break;
            case 33:
                if (sprites[0].posX < 205) {
                    moveSprite(0, Settings.moveSpeed, 0);
                } else {
                    sprites[0].setAnimation(0);
                    step = 34;
                }
                break;
            case 34:
                scrollCameraY(-400);
                if (scrollCameraY(-400)) step = 35;
                break;
            case 35:
                if (sprites[0].posY < 186) {
                    moveSprite(0, 0, Settings.moveSpeed);
                } else {
                    sprites[0].setAnimation(3);
                    step = 36;
                }
                break;
            case 36:
                // This time the sprite goes right as far as 285, further than unit 2's 245.
                if (sprites[0].posX < 285) {
                    moveSprite(0, Settings.moveSpeed, 0);
                } else {
                    sprites[0].setAnimation(1);
                    step = 37;
                }
                break;
            case 37:
                if (waitFrames(20)) {
                    sprites[0].visible = false;
                    // Unit 1 appears at (450, 588) and walks up to 558.
                    placeUnit(1, 450, 588, 5);
                    setUnitVisible(1, true);
                    step = 38;
                }
                break;
            case 38:
                if (walkUpTo(1, 558)) {
                    GameMain.progress.eventFlags[7] = true;
                    step = 39;
                }
                break;
            case 39:
                if (dialogIndex == 20) step = 40;
                else showDialogue(g);
                break;
            case 40:
                if (waitFrames(20)) {
                    setUnitVisible(1, false);
                    sprites[0].setPosition(290, 155);
                    sprites[0].visible = true;
                    sprites[0].setAnimation(2);
                    step = 41;
                }
                break;
            case 41:
                if (sprites[0].posX > 196) {
                    moveSprite(0, -Settings.moveSpeed, 0);
                } else {
                    sprites[0].setAnimation(1);
                    step = 42;
                }
                break;
            case 42:
                scrollCameraY(-340);
                if (scrollCameraY(-340)) step = 43;
                break;
            case 43:
                if (sprites[0].posY > 131) {
                    moveSprite(0, 0, -Settings.moveSpeed);
                } else {
                    sprites[0].setAnimation(2);
                    step = 44;
                }
                break;
            case 44:
                scrollCameraX(-28);
                if (scrollCameraX(-28)) step = 45;
                break;
            case 45:
                // The sprite stops at posX 202 or less, and unit 1 is placed at (230, 471) with 6.
                if (sprites[0].posX > 202) {
                    moveSprite(0, -Settings.moveSpeed, 0);
                } else {
                    sprites[0].visible = false;
                    placeUnit(1, 230, 471, 6);
                    setUnitVisible(1, true);
                    step = 46;
                }
                break;
            case 46:
                if (waitFrames(10)) step = 47;
                break;
            case 47:
                if (showDialogue(g)) step = 48;
                break;
            case 48:
                if (GfxUtil.fadeOut(g)) GameMain.sceneDone = true;
                break;
        }
    }

    /**
     * Setup for state 11. It loads background 6, sets camera (0, -50), places three units, stores
     * one caption, calls initActors and sets characters {0, 1, 5}.
     */
    private void enterScene11() {
        setBackground(loadBackground(6, 1));
        setCamera(0, -50);
        placeUnit(1, 139, 210, 5);
        placeUnit(2, 179, 210, 5);
        placeUnit(3, 159, 193, 4);
        setCaption(new String[] { "\u4e00\u70b7\u9999\u7684\u65f6\u95f4\u540e\u2026\u2026" });
        initActors();
        setCharacters(new int[] { 0, 1, 5 });
    }

    private void runScene11(Graphics g) {
        switch (step) {
            case 0:
                if (dialogIndex == 1) step = 1;
                else showDialogue(g);
                break;
            case 1:
                if (waitFrames(5)) step = 2;
                break;
            case 2:
                if (runEffect(-3)) step = 3;
                break;
            case 3:
                if (waitFrames(10)) step = 4;
                break;
            case 4: // 淡出到黑屏
                if (GfxUtil.fadeOut(g)) {
                    GameMain.blackout = true;
                    step = 5;
                }
                break;
            case 5: // 黑屏上显示字幕
                if (showCaption(g)) {
                    GameMain.blackout = false;
                    step = 6;
                }
                break;
            case 6: // 淡入
                if (GfxUtil.fadeIn(g)) step = 7;
                break;
            case 7:
                if (runTransition(-3)) step = 8;
                break;
            case 8:
                if (dialogIndex == 6) {
                    step = 9;
                } else showDialogue(g);
                break;
            case 9:
                if (panCamera(-410, -70)) step = 10;
                break;
            case 10:
                if (dialogIndex == 7) {
                    step = 11;
                } else showDialogue(g);
                break;
            case 11:
                // This returns to (0, -50), the camera set in enterScene11.
                if (panCamera(0, -50)) step = 12;
                break;
            case 12:
                if (showDialogue(g)) step = 13;
                break;
            case 13:
                if (GfxUtil.fadeOut(g)) GameMain.sceneDone = true;
                break;
        }
    }

    /**
     * Setup for state 9. It loads background 5, sets camera (-64, -70), places three units and
     * stores a caption.
     */
    private void enterScene9() {
        setBackground(loadBackground(5, 2));
        setCamera(-64, -70);
        placeUnit(2, 224, 216, 5);
        placeUnit(1, 244, 236, 5);
        placeUnit(3, 234, 166, 4);
        setCaption(new String[] { "\u4e09\u65e5\u524d\u2026\u2026" });
        GameMain.blackout = true; // 一开始就是黑屏
    }

    /**
     * Script for state 9: a caption under blackout, a fade-in, the dialogue, and a fade-out into a
     * second caption, then changeScene(6, 1).
     */
    private void runScene9(Graphics g) {
        switch (step) {
            case 0:
                if (showCaption(g)) {
                    GameMain.blackout = false;
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeIn(g)) step = 2;
                break;
            case 2:
                if (showDialogue(g)) step = 3;
                break;
            case 3:
                if (GfxUtil.fadeOut(g)) {
                    // The second caption replaces the first on the call where the fade completes,
                    // and blackout goes back up for it.
                    setCaption(new String[] { "\u5468\u96e8\u79c0\u4e0e\u674e\u5ced\u63a5\u4e86\u6559\u4e3b\u5bc6\u4ee4\uff0c\u7531\u8eab\u4e3a\u5e94\u5929\u6559\u62a4\u6cd5\u7684\u738b\u80e4\u660c\u5e26\u9886\uff0c\u4e0b\u5c71\u5077\u88ad\u9526\u5c71\u6d3e\u524d\u950b\u8425\u5be8\u3002" });
                    GameMain.blackout = true;
                    step = 4;
                }
                break;
            case 4:
                if (showCaption(g)) step = 5;
                break;
            case 5:
                // Step stays at 5, and blackout is cleared after the scene switch call. The same
                // pattern appears in step 13 of runScene7.
                GameMain.changeScene(6, 1);
                GameMain.blackout = false;
                break;
        }
    }

    /**
     * Setup for state 5. It sets the camera and background, sets slots 1 to 3, places three units,
     * calls initActors, sets characters, stores a three-string chapter title, raises blackout, and
     * adds one prop and one path.
     */
    private void enterScene5() {
        setCamera(0, -380);
        setBackground(loadBackground(3, 2));
        // The slot values 0, 1 and 5 match the characters array set below.
        GameMain.game.party.setSlot(1, 0);
        GameMain.game.party.setSlot(2, 1);
        GameMain.game.party.setSlot(3, 5);
        placeUnit(1, 146, 526, 5);
        placeUnit(3, 166, 506, 5);
        placeUnit(2, 186, 526, 5);
        initActors();
        setCharacters(new int[] { 0, 1, 5 });
        setCaption(new String[] { "\u7b2c\u4e00\u7ae0", "\u5e94\u5929\u5947\u8ba1\u7834\u91cd\u56f4",
                "\u9526\u5c71\u5077\u88ad\u8eab\u5148\u6b7b" });
        GameMain.blackout = true;
        setProps(new String[] { "/xg/7" }, new int[][] { { 160, 100 } }, new boolean[] { true });
        // The path {0, 197, 177, 291, 177} has x values centring on (197 + 291) / 2 = 244, the x
        // at which unit 2 is placed in runScene5 step 4 and in enterScene7.
        setPaths(new int[][] { { 0, 197, 177, 291, 177 } }, new boolean[][] { new boolean[2] });
    }

    private void runScene5(Graphics g) {
        switch (step) {
            case 0: // 黑屏上显示章节标题
                if (showChapterTitle(g)) {
                    GameMain.blackout = false;
                    step = 1;
                }
                break;
            case 1:
                if (GfxUtil.fadeIn(g)) step = 2;
                break;
            case 2:
                if (dialogIndex == 1) step = 3;
                else showDialogue(g);
                break;
            case 3:
                // panCamera(-48, -30) is polled until it reports true.
                if (panCamera(-48, -30)) step = 4;
                break;
            case 4:
                if (dialogIndex == 16) {
                    // The loop covers units 1 to 3.
                    for (int unit = 1; unit < 4; unit++)
                        setUnitVisible(unit, false);
                    // These positions and the camera reached in step 3, (-48, -30), match
                    // enterScene7.
                    placeUnit(2, 244, 123, 4);
                    placeUnit(1, 217, 110, 4);
                    placeUnit(3, 271, 110, 4);
                    step = -5;
                } else showDialogue(g);
                break;
            case -5:
                drawEffect(g);
                if (waitFrames(15)) {
                    step = -6;
                    setEffectVisible(0, 0, true);
                    setEffectVisible(0, 1, true);
                }
                break;
            case -6:
                if (waitFrames(15)) step = -7;
                break;
            case -7:
                drawEffect(g);
                if (waitFrames(15)) step = 5;
                break;
            case 5:
                if (runTransition(-2)) {
                    // Effect frames 0 and 1 are set to 5 once runTransition(-2) completes.
                    setEffectFrame(0, 5);
                    setEffectFrame(1, 5);
                    step = 6;
                }
                break;
            case 6:
                if (dialogIndex == 17) step = 7;
                else showDialogue(g);
                break;
            case 7:
                if (playAnimation(101, 1)) step = 8;
                break;
            case 8:
                if (dialogIndex == 19) step = 9;
                else showDialogue(g);
                break;
            case 9:
                if (runTransition(-1)) step = 10;
                break;
            case 10:
                if (runTransition(-3)) step = 11;
                break;
            case 11:
                // playAnimation(102, 1) runs on every call, and animation 100's result decides the
                // advance.
                playAnimation(102, 1);
                if (playAnimation(100, 1)) step = 12;
                break;
            case 12:
                if (showDialogue(g)) step = 13;
                break;
            case 13:
                // This also sets autoAdvance, unlike the other endings, which set only sceneDone.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                    GameMain.autoAdvance = true;
                }
                break;
        }
    }

    /**
     * Setup for state 7. It loads background 4, sets camera (-48, -30), places three units at the
     * spots runScene5 step 4 uses, calls initActors, sets characters {0, 1, 5}, then runs a loop
     * that gives items.
     */
    private void enterScene7() {
        setBackground(loadBackground(4, 2));
        setCamera(-48, -30);
        placeUnit(2, 244, 123, 4);
        placeUnit(1, 217, 110, 4);
        placeUnit(3, 271, 110, 4);
        initActors();
        setCharacters(new int[] { 0, 1, 5 });
        // Ten passes, each calling giveItem once with "0" and once with "1".
        for (int i = 0; i < 10; i++) {
             RangeChecks.giveItem("0");
             RangeChecks.giveItem("1");
        }
    }

    private void runScene7(Graphics g) {
        switch (step) {
            case -10:
                if (dialogIndex == 15) {
                    turnUnit(1, 7);
                    turnUnit(2, 7);
                    turnUnit(3, 6);
                    step = 10;
                } else showDialogue(g);
                break;
            case 0:
                if (dialogIndex == 2) {
                    step = 1;
                } else showDialogue(g);
                break;
            case 1:
                // moveMarker is called with (1, 0), (0, 0) and (0, 1), in that order.
                if (moveMarker(1, 0)) step = 2;
                break;
            case 2:
                if (moveMarker(0, 0)) step = 3;
                break;
            case 3:
                if (moveMarker(0, 1)) {
                    turnUnit(3, 6);
                    step = 4;
                }
                break;
            case 4:
                if (dialogIndex == 3) {
                    turnUnit(1, 7);
                    turnUnit(2, 5);
                    step = 5;
                } else showDialogue(g);
                break;
            case 5:
                if (dialogIndex == 5) step = 6;
                else showDialogue(g);
                break;
            case 6:
                // Only unit 2 reaching y 170 advances. Units 1 and 3 walk to 157 on the same
                // calls, but their results are ignored.
                walkDownTo(1, 157);
                walkDownTo(3, 157);
                if (walkDownTo(2, 170)) step = 7;
                break;
            case 7:
                if (dialogIndex == 14) step = 8;
                else showDialogue(g);
                break;
            case 8:
                if (runEffect(2)) step = 9;
                break;
            case 9:
                if (runEffect(3)) step = -10;
                break;
            case 10:
                if (showDialogue(g)) step = 11;
                break;
            case 11:
                if (GfxUtil.fadeOut(g)) {
                    // The caption is stored on the call where the fade completes, together with
                    // raising blackout for step 12.
                    setCaption(new String[] {
                        "\u5e94\u5929\u6559\uff0c\u76db\u884c\u4e8e\u4e2d\u539f\u4e00\u5e26\uff0c\u62dc\u8f69\u8f95\u9ec4\u5e1d\u3002\u539f\u672c\u53ea\u662f\u9003\u96be\u4e4b\u6c11\u4e0e\u5f81\u4f10\u8fb9\u7586\u7684\u6b8b\u5175\u8d25\u5c06\u805a\u96c6\u4ee5\u81ea\u4fdd\uff0c\u7ecf\u8fc7\u591a\u5e74\u8f97\u8f6c\u751f\u53d1\u851a\u7136\u6210\u52bf\u3002\u4ee5\u6551\u6d4e\u82cd\u751f\u5321\u6276\u5929\u9053\u4e3a\u53f7\uff0c\u65e5\u6e10\u52bf\u5927\uff0c\u7ec8\u4e3a\u6c5f\u6e56\u540d\u95e8\u6b63\u6d3e\u6240\u5fcc\uff0c\u6307\u4e3a\u201c\u9b54\u6559\u201d\u3002"
                    });
                    GameMain.blackout = true;
                    step = 12;
                }
                break;
            case 12:
                if (showCaption(g)) step = 13;
                break;
            case 13:
                GameMain.changeScene(10, 1);
                GameMain.blackout = false;
                break;
        }
    }

    /**
     * 将该单位的坐标清零。
     */
    private static void clearPosition(int unit) {
        // Both arrays are indexed with the same unit id.
        Resources.x[unit] = 0;
        Resources.y[unit] = 0;
    }

    /**
     * 设定三名角色的属性，并把他们的六项条目都提升到 10 级。
     */
    private void initUnitStats() {
        // Units 1, 5 and 3 are handled in that same order at every stage: position cleared, stats
        // set, entries trained, flag enabled.
        clearPosition(1);
        clearPosition(5);
        clearPosition(3);
        // The three setStats calls differ only in their third to sixth values, and every other
        // argument is the same.
        Resources.setStats(1, 60, 99999, 3260, 1530, 8000, 4600, 0, 200, 0, 0, 0, 100, 15, 20, 0, 0, 0);
        Resources.setStats(5, 60, 99999, 3200, 1400, 8500, 4800, 0, 200, 0, 0, 0, 100, 15, 20, 0, 0, 0);
        Resources.setStats(3, 60, 99999, 2800, 1400, 7500, 3700, 0, 200, 0, 0, 0, 100, 15, 20, 0, 0, 0);
        // Slots 0 to 5 are trained for each unit, with the three units interleaved per slot.
        for (int i = 0; i < 6; i++) {
            trainEntry(1, i);
            trainEntry(5, i);
            trainEntry(3, i);
        }
        Resources.enabled[1] = true;
        Resources.enabled[5] = true;
        Resources.enabled[3] = true;
        // statsReady is raised only after all three units have been trained and enabled.
        GameMain.progress.statsReady = true;
    }

    /** 缺少该条目时先加上，再提升到 10 级。 */
    private static void trainEntry(int unit, int slot) {
        // The entry is added before getLevel and rowOf are used, so both can find it.
        if (!CityOps.isLearned(unit, Buildings.ids[unit][slot])) {
            CityOps.learn(unit, Buildings.ids[unit][slot]);
        }
        // This loop ends only once upgrade lifts the level to 10. An entry already at 10 or above is
        // left as is. The index is looked up again on each pass.
        while (CityOps.getLevel(unit, Buildings.ids[unit][slot]) < 10) {
            CityOps.upgrade(unit, CityOps.rowOf(unit, Buildings.ids[unit][slot]));
        }
    }
}
