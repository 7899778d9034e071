package unnamed;

import javax.microedition.lcdui.Graphics;

// Scripted story scenes; each run method advances its scene by one step of the step counter.
public final class StoryScene extends GameScene
{

    /**
     * Each call runs only the current step. A step that finishes sets the next step and returns,
     * so at most one step advances per call, and the new step's check first runs on the following
     * call.
     */
    private void runPhaseOne(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            // The index test comes before showDialog. On the call where the dialog has reached
            // index 4, the step moves on and the dialog is not drawn. Until then, every call draws
            // it.
            if(dialogIndex == 4)
            {
                step = 1;
                return;
            }
            showDialog(g);
            break;

        case 1:
            // The move target and action are only set on the call where startMove accepts actor 5.
            // Until then, this step retries on every call.
            if(startMove(5, 0))
            {
                setMoveTarget(5, 0, 272, 260);
                setAction(5, 5);
                step = 2;
                return;
            }
            break;

        case 2:
            if(isMoveDone(5, 0))
            {
                step = 3;
                return;
            }
            break;

        case 3:
            // Actor 1 is placed and turned on the call where beginAction(-1) succeeds. Step 4 then
            // waits for finishAction(-1).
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
            if(dialogIndex == 7)
            {
                step = 6;
                return;
            }
            showDialog(g);
            break;

        case 6:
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
            // showDialog is drawn every call, and this step only ends on a call where it returns
            // true.
            if(showDialog(g))
            {
                step = 15;
                return;
            }
            break;

        case 15:
            // fadeOut is polled every call. The story slot is written and the scene ended only on
            // the call where the fade reports done.
            if(AnimationTransition.fadeOut(g))
            {
                // setupPhaseOne stored 5 in slot 1. Once the scene finishes, slot 1 holds 3
                // instead.
                GameMain.game.storyManager.setSlot(1, 3);
                GameMain.sceneEnded = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseOne()
    {
        // Slot 1 is set to 5 before the scene starts. runPhaseOne later replaces it with 3.
        GameMain.game.storyManager.setSlot(1, 5);
        setCamera(-30, -85);
        setScript(loadScript(67, 2));
        addActor(1, 253, 174, 4);
        initScene();
        setCast(new int[] {
            1, 5
        });
    }

    private void runPhaseTwo(Graphics g)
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
                // Actor 5's action is set only after finishAction(-1) reports done.
                setAction(5, 6);
                step = 11;
                return;
            }
            break;

        case 11:
            // The closing dialog only starts after waitActor(100, 3) reports true.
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.sceneEnded = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseTwo()
    {
        // Slot 1 is set to 5 at setup, as in setupPhaseOne.
        GameMain.game.storyManager.setSlot(1, 5);
        setCamera(-30, -85);
        setScript(loadScript(66, 3));
        addActor(1, 253, 174, 4);
        setNarration(new String[] {
            "\u5468\u96e8\u79c0\u627e\u4e86\u4e2a\u50fb\u9759\u89d2\u843d\uff0c\u9759\u9759\u89c2\u5bdf\u7740\u573a\u5185\u7684\u53d8\u5316\u3002"
        });
        initScene();
        GameMain.narrationShown = true;
        // cast[0] keeps its default 0, so the cast passed is {0, 1, 5}.
        int cast[] = new int[3];
        cast[1] = 1;
        cast[2] = 5;
        setCast(cast);
        openNarration();
    }

    private void runPhaseThree(Graphics g)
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
            if(showNarration(g))
            {
                GameMain.narrationShown = false;
                // There is no case 2, so the jump from 1 straight to 3 is required. A step of 2
                // would land in default, which never changes step, and the scene would stall.
                step = 3;
                return;
            }
            break;

        case 3:
            if(AnimationTransition.fadeIn(g))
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
            if(startMove(6, 0))
            {
                setMoveTarget(6, 0, 239, 215);
                setAction(6, 6);
                // Actor 6's move and the action changes for 6 and 8 are all set in the same call.
                setAction(8, 5);
                step = 11;
                return;
            }
            break;

        case 11:
            if(isMoveDone(6, 0))
            {
                // Actor 3's action changes only once actor 6 has finished moving.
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
            if(AnimationTransition.fadeOut(g))
            {
                // Slot 1 is left at 1, and only after the fade-out completes.
                GameMain.game.storyManager.setSlot(1, 1);
                GameMain.sceneEnded = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseThree()
    {
        setCamera(-8, -221);
        setScript(loadScript(102, 1));
        addActor(1, 180, 372, 4);
        addActor(2, 200, 360, 4);
        // Actors 2 and 3 are placed at setup but start hidden.
        addActor(3, 160, 360, 4);
        setActorVisible(2, false);
        setActorVisible(3, false);
        initScene();
        setCast(new int[] {
            1, 2, 3
        });
    }

    private void runPhaseFour(Graphics g)
    {
        switch(step)
        {
        default:
            break;

        case 0:
            // Action -3 must finish before -2, and both must finish before the dialog runs.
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
            if(AnimationTransition.fadeOut(g))
            {
                // This end sets only sceneEnded. Phases One, Two, Three, Six and Eleven also set
                // autoAdvance.
                GameMain.sceneEnded = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseFour()
    {
        setCamera(0, -216);
        setScript(loadScript(57, 3));
        addActor(1, 192, 310, 4);
        addActor(2, 172, 298, 4);
        addActor(3, 132, 298, 4);
        loadBackground("cg2", 0);
        initScene();
        setCast(new int[] {
            5, 1, 3, 2
        });
        loadEffects(new String[] {
            "/xg/23"
        }, new int[][] {
            new int[] {
                160, 100
            }
        }, new boolean[] {
            true
        });
        int paths[][] = new int[1][];
        // Index 0 keeps its default 0, and indices 1 to 4 hold two value pairs, matching the two
        // flags in boolean[2].
        int path[] = new int[5];
        path[1] = 92;
        path[2] = 352;
        path[3] = 252;
        path[4] = 352;
        paths[0] = path;
        setEffectPaths(paths, new boolean[][] {
            new boolean[2]
        });
    }

    private void runPhaseFive(Graphics g)
    {
        // Only steps 7, 8 and 9 draw effects here. The negative steps all lie below 7, so they
        // fall outside this range and play effects inside their own cases instead. Drawing before
        // the switch means anything the current step draws lands on top of the effects.
        if(step > 6 && step < 10)
            drawEffects(g);
        // Steps run in the order 0, -1, -3, -4, -5, -6, 1, 2, 3, 4, 5, -7, 6, 7, 8, 9, 10. The
        // negative values add extra steps without renumbering the positive ones. No path ever sets
        // -2.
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
            if(playEffects(g))
            {
                step = -3;
                return;
            }
            break;

        case -3: 
            // playEffects is called on every frame of this 15-frame wait so the effect keeps
            // running, and its result is ignored. Step -1, by contrast, waits for playEffects to
            // report true.
            playEffects(g);
            if(waitFrames(15))
            {
                setEffectActive(0, 0, true);
                setEffectActive(0, 1, true);
                step = -4;
                return;
            }
            break;

        // Unlike steps -3 and -6, this 15-frame wait plays no effects.
        case -4: 
            if(waitFrames(15))
            {
                step = -5;
                return;
            }
            break;

        case -5: 
            if(dialogIndex == 8)
            {
                // The narration text is only stored here. Step -6 raises narrationShown, step 1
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
            if(waitFrames(15))
            {
                GameMain.narrationShown = true;
                step = 1;
                setEffectActive(0, 0, false);
                setEffectActive(0, 1, false);
                return;
            }
            break;

        case 1:
            if(AnimationTransition.fadeOut(g))
            {
                step = 2;
                return;
            }
            break;

        case 2:
            // These member and move changes happen between the fade-out in step 1 and the fade-in
            // in step 3, so the regrouping is never seen on screen.
            if(showNarration(g))
            {
                GameMain.narrationShown = false;
                setMemberVisible(0, 1, false);
                setMemberVisible(1, 1, false);
                setMemberVisible(3, 4, false);
                setMemberVisible(4, 0, true);
                setMemberVisible(4, 1, true);
                setMemberVisible(5, 0, true);
                setMemberVisible(5, 1, true);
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
            if(AnimationTransition.fadeIn(g))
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
            if(AnimationTransition.fadeOut(g))
            {
                step = 7;
                return;
            }
            break;

        case 7:
            if(AnimationTransition.fadeIn(g))
            {
                step = 8;
                return;
            }
            break;

        case 8:
            if(showDialog(g))
            {
                step = 9;
                return;
            }
            break;

        case 9:
            if(AnimationTransition.fadeOut(g))
            {
                // The new narration is set while the screen is dark from this fade-out. Step 10
                // then shows it before switching state.
                GameMain.narrationShown = true;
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
                GameMain.narrationShown = false;
                // sceneEnded is set before switchState, in the same order used by phases Seven,
                // Eight and Nine.
                GameMain.sceneEnded = true;
                GameMain.switchState(15, 1);
            }
            break;
        }
    }

    private void setupPhaseFive()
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

    private void runPhaseSix(Graphics g)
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
            // Actions 0, 1 and 2 finish in order, one per step, before the closing dialog.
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.sceneEnded = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseSix()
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
        // As in setupPhaseFour, index 0 stays 0 and indices 1 to 4 hold two value pairs to match
        // boolean[2].
        int path[] = new int[5];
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
     * Shaking starts at step 1. Step never returns to 0, so the shake keeps running on every later
     * call, including after step 2 recentres the camera. The second scroll only runs on calls
     * where the first one reports true.
     */
    private void runPhaseSeven(Graphics g)
    {
        // shake the camera around -160 while the scene runs
        if(step >= 1 && scrollCamera(-160 + ScreenConfig.shakeOffset))
            scrollCamera(-160 - ScreenConfig.shakeOffset);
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
                // This puts the camera back at -160 for this call only. The shake at the top of
                // the method still runs on every following call because step stays at 1 or above.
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.game.storyManager.selectSlot(3);
                GameMain.game.storyManager.setSlot(2, 3);
                // The slot is selected first, then slot 2 is set to 3, and all of this happens
                // only after the fade-out completes.
                GameMain.sceneEnded = true;
                GameMain.switchState(16, 1);
            }
            break;
        }
    }

    private void setupPhaseSeven()
    {
        setCamera(-196, -30);
        setScript(loadScript(60, 3));
        addActor(1, 388, 166, 6);
        addActor(2, 373, 95, 4);
        initScene();
        setCast(new int[] {
            5, 1, 3
        });
        // Actor 2 is hidden after initScene has run.
        setActorVisible(2, false);
    }

    private void runPhaseEight(Graphics g)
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
            if(finishAction(-2))
            {
                step = 4;
                return;
            }
            break;

        case 4:
            // Actor 2 moves one axis at a time: first to x 126, then to y 348, then to x 166. Each
            // leg starts only after the previous one reports arrival.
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
                // Facing is set only once the last leg has arrived.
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.sceneEnded = true;
                // The actors are hidden in the same call that ends the scene, before the state
                // switch.
                setActorVisible(1, false);
                setActorVisible(2, false);
                GameMain.switchState(15, 1);
            }
            break;
        }
    }

    private void setupPhaseEight()
    {
        setCamera(-160, -360);
        setScript(loadScript(61, 3));
        initScene();
    }

    private void runPhaseNine(Graphics g)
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
            // Actions 9, 11 and 10 finish in that order, one per step.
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
            // There is a short 5-frame pause between the last finished action and the next dialog.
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
            // Another 5-frame pause separates the two setAction calls, so actors 6 and 3 do not
            // start on the same call.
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
            // Actions 6, 7 and 8 start one per step, each after the previous beginAction reports
            // true. The same chaining applies to 2, 0, 1 and to 3, 4, 5 further down.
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.sceneEnded = true;
                GameMain.switchState(22, 1);
                break;
            }
            break;
        }
    }

    private void setupPhaseNine()
    {
        setCamera(-10, -80);
        setScript(loadScript(62, 1));
        // new int[1] is the one-entry cast {0}.
        setCast(new int[1]);
    }

    private void runPhaseTen(Graphics g)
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.game.storyManager.selectSlot(2);
                GameMain.game.storyManager.setSlot(1, 0);
                // Actor 1 is added only after the fade-out completes, in the same call that ends
                // the scene.
                addActor(1, 130, 238, 7);
                // The story slot is selected and written only after the fade-out completes.
                GameMain.sceneEnded = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseTen()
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
        // This array holds 13 ints. Index 0 keeps Java's default 0, and indices 1 to 12 hold six
        // value pairs. That count matches the six flags in the boolean[6] below.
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
        setEffectPaths(paths, new boolean[][] {
            new boolean[6]
        });
    }

    private void runPhaseEleven(Graphics g)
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
            // All six effects are switched on in one call, after the 15-frame wait ends.
            if(waitFrames(15))
            {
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
            // The closing dialog only starts after waitActor(100, 0) reports true.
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
            if(AnimationTransition.fadeOut(g))
            {
                GameMain.sceneEnded = true;
                GameMain.autoAdvance = true;
                break;
            }
            break;
        }
    }

    private void setupPhaseEleven()
    {
        setCamera(-80, -25);
        setScript(loadScript(65, 1));
        addActor(1, 240, 200, 5);
        initScene();
        setCast(new int[1]);
        TextLog.record("22");
    }

    private void runPhaseTwelve(Graphics g)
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
            if(AnimationTransition.fadeOut(g))
            {
                // As in phase Four, this end sets sceneEnded alone, with no autoAdvance and no
                // state switch.
                GameMain.sceneEnded = true;
                break;
            }
            break;
        }
    }
}
