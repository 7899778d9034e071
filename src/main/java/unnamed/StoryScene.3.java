package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scripted story scenes. Each loadStage method sets up the actors and script of a scene,
 * and the matching runStage method advances that scene one step per frame.
 */
public final class StoryScene extends GameScene {

    private void loadStage1() {
        this.setViewOrigin(-196, -64);
        String script = this.loadScript(56, 4);
        this.setScript(script);
        // Actors 2 and 3 stand 20 to the left and right of actor 1 and 20 lower. Around (368, 204)
        // that gives (348, 224) and (388, 224). Most stages below repeat this offset.
        this.placeActor(1, 368, 204, 5);
        this.placeActor(2, 348, 224, 5);
        this.placeActor(3, 388, 224, 5);
        this.prepareScene();
        this.setCaption(new String[]{"\u4e00\u523b\u949f\u540e\uff0c\u51e0\u4eba\u611f\u89c9\u4f11\u606f\u7684\u5dee\u4e0d\u591a\u4e86\uff0c\u6b64\u65f6\u738b\u80e4\u660c\u7387\u4f17\u5f1f\u5b50\u4e5f\u521a\u597d\u56de\u5230\u4e86\u5b88\u5907\u8425\u5be8\u3002"});
        this.setCast(new int[]{1, 2, 3, 5});
    }

    private void runStage1(Graphics g) {
        // Each case does one piece of work and returns, and step keeps the position between calls.
        // A step value with no matching case does nothing on every call, since the switch has no
        // default.
        switch (this.step) {
            case 0: {
                // The test is exact equality and runs before playDialog, so no dialog is played on
                // the frame the step changes. If dialogLine ever moves past 11 without equalling
                // it, this step never ends. Every dialogLine wait below works the same way.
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
                // Props are animated one at a time. Each of steps 3 to 7 waits for animateProp to
                // report done before the next one starts.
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
                // the caption set in loadStage1.
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                // Stays true through the narration. Step 10 clears it before the fade back in.
                GameMain.captionShown = true;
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
                boolean done = this.showNarration(g);
                if (!done) break;
                GameMain.captionShown = false;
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
                // Once the action finishes, all three actors switch to animation 4 together. Step
                // 14 switches all three back to 5 at line 45.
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
                // The final playDialog runs until it reports done rather than waiting for a line
                // number. Only then does the closing fadeOut start.
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 16;
                return;
            }
            case 16: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                // This stage ends by calling switchScene(15, 1) instead of setting sceneDone.
                GameMain.switchScene(15, 1);
                break;
            }
        }
    }

    private void loadStage2() {
        this.setViewOrigin(-160, -370);
        String script = this.loadScript(52, 1);
        this.setScript(script);
        this.placeActor(1, 372, 524, 5);
        this.placeActor(2, 352, 540, 5);
        this.placeActor(3, 392, 540, 5);
        this.setCast(new int[]{1, 2});
    }

    private void runStage2(Graphics g) {
        switch (this.step) {
            case 0: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 1;
                return;
            }
            case 1: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                // In this and the other one-line endings, sceneDone is set only after fadeOut
                // reports done.
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    private void loadStage3() {
        this.setViewOrigin(-38, -40);
        String script = this.loadScript(53, 1);
        this.setScript(script);
        this.placeActor(1, 220, 198, 5);
        this.placeActor(2, 200, 208, 5);
        this.placeActor(3, 240, 208, 5);
        this.setCast(new int[]{1, 2, 3});
        this.prepareScene();
    }

    private void runStage3(Graphics g) {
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
                boolean done = this.playActorAction(2, 2);
                if (!done) break;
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
                boolean done = this.playActorAction(1, 0);
                if (!done) break;
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = this.waitFrames(10);
                if (!done) break;
                this.setActorAnim(1, 4);
                this.setActorAnim(2, 4);
                this.setActorAnim(3, 4);
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 6;
                return;
            }
            case 6: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    private void loadStage4() {
        this.setViewOrigin(-160, -360);
        String script = this.loadScript(54, 1);
        this.setScript(script);
        // In this stage actors 2 and 3 stand 10 higher than actor 1, not lower: (340, 499) and
        // (380, 499) around (360, 509).
        this.placeActor(1, 360, 509, 4);
        this.placeActor(2, 340, 499, 4);
        this.placeActor(3, 380, 499, 4);
        this.setPropFlag(7, 0, true);
        this.setPropFlag(7, 1, true);
        this.prepareScene();
        this.setCast(new int[]{1, 2});
        this.loadPictures(new String[]{"/xg/7"}, new int[][]{{160, 100}}, new boolean[]{true});
        // picture index followed by four marker points
        int[][] markers = new int[][]{{0, 288, 484, 432, 484, 307, 529, 413, 529}};
        // The point pairs are centred on x = 360, where actor 1 stands: (288 + 432) / 2 = 360 and
        // (307 + 413) / 2 = 360. All four flags start false and are set by the marker detour in
        // runStage4.
        this.setMarkers(markers, new boolean[][]{new boolean[4]});
    }

    private void runStage4(Graphics g) {
        switch (this.step) {
            // Negative steps form a detour entered from step 2 and left into step 3: -3, -4, -5,
            // -6, -7, then 3. Markers are drawn only in -3, -5 and -7, so they show in three
            // bursts with undrawn waits of 15 between them. That is five waits of 15 in all.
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
                // Flags are set only once a burst's wait ends, so each later burst draws with the
                // flags set by the earlier ones. Points 0 and 1 are flagged before points 2 and 3.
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
                // All three effects are advanced on every frame, but only the result for 100
                // decides when the step moves on. The results for 101 and 102 are discarded.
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
                // Also sets nextPhase, as the endings of runStage8 and runStage11 do. The other
                // stages set only sceneDone or call switchScene.
                GameMain.nextPhase = true;
                break;
            }
        }
    }

    private void loadStage5() {
        this.setViewOrigin(-160, -360);
        String script = this.loadScript(55, 2);
        this.setScript(script);
        this.placeActor(1, 360, 484, 5);
        this.placeActor(2, 340, 504, 5);
        this.placeActor(3, 380, 504, 5);
        this.prepareScene();
        this.setCast(new int[]{1, 2, 3});
    }

    private void runStage5(Graphics g) {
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
                // Actor 1's animation changes as soon as the action ends. Actors 2 and 3 follow
                // after waitFrames(8), together with object 3.
                boolean done = this.playActorAction(4, 0);
                if (!done) break;
                this.setActorAnim(1, 4);
                this.step = 2;
                return;
            }
            case 2: {
                boolean done = this.waitFrames(8);
                if (!done) break;
                this.setActorAnim(2, 4);
                this.setActorAnim(3, 4);
                this.setObjectState(3, 4);
                this.step = 3;
                return;
            }
            case 3: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    private void loadStage6() {
        // Party slots 1 to 3 are assigned before the view and actors are set up.
        GameMain.session.party.assign(1, 1);
        GameMain.session.party.assign(2, 2);
        GameMain.session.party.assign(3, 3);
        this.setViewOrigin(-40, -70);
        String script = this.loadScript(51, 2);
        this.setScript(script);
        this.placeActor(1, 224, 216, 5);
        this.placeActor(2, 204, 236, 5);
        this.placeActor(3, 244, 236, 5);
        this.setCaption(new String[]{String.valueOf('\u7b2c') + "\u4e09\u7ae0", "\u6025\u5982\u661f\u706b\u8e0f\u8fde\u8425", "\u5927\u9053\u65e0\u5f62\u6276\u4f17\u751f"});
        // Set during loading so that step 0 of runStage6 can show the title before the first
        // fadeIn. Step 0 clears it again.
        GameMain.captionShown = true;
        this.setCast(new int[]{1, 2, 3});
        this.prepareScene();
    }

    private void runStage6(Graphics g) {
        switch (this.step) {
            case 0: {
                boolean done = this.showTitle(g);
                if (!done) break;
                GameMain.captionShown = false;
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
                // All five slots, 0 to 4, are disabled while faded out, before actor 1's animation
                // changes and the fade back in.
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

    private void loadStage7() {
        this.setViewOrigin(-88, -339);
        String script = this.loadScript(48, 1);
        this.setScript(script);
        this.placeActor(1, 252, 500, 5);
        // new int[1] is a one-entry cast holding id 0. The same holds in loadStage10 and
        // loadStage11.
        this.setCast(new int[1]);
    }

    private void runStage7(Graphics g) {
        switch (this.step) {
            case 0: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 1;
                return;
            }
            case 1: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    private void loadStage8() {
        this.setViewOrigin(-70, -20);
        String script = this.loadScript(49, 3);
        this.setScript(script);
        this.placeActor(1, 237, 204, 5);
        this.setCast(new int[]{0, 1});
        this.loadPictures(new String[]{"/xg/2"}, new int[][]{{160, 100}}, new boolean[]{true});
        // Same layout as in loadStage4: picture 0, then four points centred on x = 237, where
        // actor 1 stands. (147 + 327) / 2 = 237 and (187 + 287) / 2 = 237.
        int[][] markers = new int[][]{{0, 147, 190, 327, 190, 187, 210, 287, 210}};
        this.setMarkers(markers, new boolean[][]{new boolean[4]});
    }

    private void runStage8(Graphics g) {
        switch (this.step) {
            case 0: {
                if (this.dialogLine == 2) {
                    this.step = -1;
                    return;
                }
                this.playDialog(g);
                return;
            }
            // Detour from step 0 back into step 1: -1, -2, -3, -4. Markers are drawn only in -1
            // and -3, with waits of 20 between the bursts. Points 0 and 1 are flagged before
            // points 2 and 3.
            case -1: {
                this.drawMarkers(g);
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.setMarkerState(0, 0, true);
                this.setMarkerState(0, 1, true);
                this.step = -2;
                return;
            }
            case -2: {
                boolean done = this.waitFrames(20);
                if (!done) break;
                this.step = -3;
                return;
            }
            case -3: {
                this.drawMarkers(g);
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.setMarkerState(0, 2, true);
                this.setMarkerState(0, 3, true);
                this.step = -4;
                return;
            }
            case -4: {
                boolean done = this.waitFrames(20);
                if (!done) break;
                this.step = 1;
                return;
            }
            case 1: {
                // Runs once the marker detour has rejoined at step 1, before the dialog resumes.
                boolean done = this.scrollViewTo(0, 160);
                if (!done) break;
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
                boolean done = this.playEffect(0, 1);
                if (!done) break;
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                GameMain.nextPhase = true;
                break;
            }
        }
    }

    private void loadStage9() {
        this.setViewOrigin(-70, -20);
        String script = this.loadScript(50, 2);
        this.setScript(script);
        this.placeActor(1, 237, 204, 13);
        this.setCaption(new String[]{"\u6b66\u529f\u4e4b\u9053\uff0c\u4ece\u62f3\u811a\uff0c\u5230\u5185\u606f\uff0c\u518d\u5230\u5fc3\u795e\u3002", "\u4e16\u4e8b\u7eb7\u6270\uff0c\u552f\u6709\u53c2\u7834\u9053\u7406\uff0c\u9759\u5fc3\u611f\u609f\uff0c\u624d\u80fd\u771f\u6b63\u5230\u8fbe\u7cbe\u6df1\u4e4b\u5883\u3002", "\u597d\u52c7\u6597\u72e0\u4e0d\u662f\u9ad8\u624b\uff0c\u5fc3\u6000\u6148\u60b2\u65b9\u4e3a\u4e0a\u4e58\u3002\u6b66\u529f\u7684\u5883\u754c\u6c38\u8fdc\u5728\u6b66\u529f\u4e4b\u5916\u3002", "\u6b63\u5982\u5723\u4eba\u6240\u8a00\u2026\u2026", "\u4ec1\u8005\u65e0\u654c\u3002"});
        this.prepareScene();
        this.setCast(new int[]{0, 1});
        this.loadPictures(new String[]{"/xg/2"}, new int[][]{{160, 100}}, new boolean[]{true});
        int[][] markers = new int[][]{{0, 147, 190, 327, 190, 187, 210, 287, 210}};
        // Here the flags start all true, the reverse of loadStage8. Step -1 of runStage9 clears
        // them after a single burst.
        this.setMarkers(markers, new boolean[][]{{true, true, true, true}});
    }

    private void runStage9(Graphics g) {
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
                boolean done = this.waitFrames(15);
                if (!done) break;
                this.step = 1;
                // Step is assigned before the flags are cleared. The order is harmless because the
                // method returns before step is read again.
                this.setMarkerState(0, 0, false);
                this.setMarkerState(0, 1, false);
                this.setMarkerState(0, 2, false);
                this.setMarkerState(0, 3, false);
                return;
            }
            case 1: {
                // Actors shift the other way from runStage12, which passes -1.
                boolean done = this.shiftActors(1);
                if (!done) break;
                this.step = 2;
                return;
            }
            case 2: {
                boolean done = this.walkActor(2);
                if (!done) break;
                this.setActorAnim(1, 5);
                this.step = 3;
                return;
            }
            case 3: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.captionShown = true;
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = this.showNarration(g);
                if (!done) break;
                // The caption is replaced only after the narration finishes. The narration shows
                // the five lines from loadStage9, and showTitle in step 6 shows these three.
                this.setCaption(new String[]{String.valueOf('\u7b2c') + "\u4e8c\u7ae0", "", "\u7ec8"});
                this.step = 6;
                return;
            }
            case 6: {
                boolean done = this.showTitle(g);
                if (!done) break;
                // captionShown is cleared after switchScene is called, not before it.
                GameMain.switchScene(10, 1);
                GameMain.captionShown = false;
                break;
            }
        }
    }

    private void loadStage10() {
        this.setViewOrigin(0, -20);
        String script = this.loadScript(46, 1);
        this.setScript(script);
        this.placeActor(1, 192, 166, 4);
        this.setCast(new int[1]);
    }

    private void runStage10(Graphics g) {
        switch (this.step) {
            case 0: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 1;
                return;
            }
            case 1: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    private void loadStage11() {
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

    private void runStage11(Graphics g) {
        switch (this.step) {
            case 0: {
                // Animation 6 is set only after actor 1 reaches x = 186. Step 3 later moves it to
                // y = 192 and sets animation 5.
                boolean done = this.moveActorToX(1, 186);
                if (!done) break;
                this.setActorAnim(1, 6);
                this.step = 1;
                return;
            }
            case 1: {
                if (this.dialogLine == 2) {
                    // Jumps straight to 3. This method has no case 2, so a step of 2 would leave
                    // the scene doing nothing on every frame.
                    this.step = 3;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case 3: {
                boolean done = this.moveActorToY(1, 192);
                if (!done) break;
                this.setActorAnim(1, 5);
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = this.walkActor(0);
                if (!done) break;
                this.step = 5;
                return;
            }
            case 5: {
                if (this.dialogLine == 6) {
                    // This detour shows the markers once and flags both points. Step -7 then keeps
                    // playing dialog until line 8 before the effect in step 6.
                    this.step = -6;
                    return;
                }
                this.playDialog(g);
                return;
            }
            case -6: {
                this.drawMarkers(g);
                boolean done = this.waitFrames(15);
                if (!done) break;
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
                boolean done = this.playEffect(100, 0);
                if (!done) break;
                this.step = 7;
                return;
            }
            case 7: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 8;
                return;
            }
            case 8: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                GameMain.nextPhase = true;
                break;
            }
        }
    }

    private void loadStage12() {
        this.setViewOrigin(-54, -40);
        String script = this.loadScript(44, 2);
        this.setScript(script);
        this.placeActor(1, 234, 189, 4);
        this.prepareScene();
        this.setCast(new int[]{0, 2});
    }

    private void runStage12(Graphics g) {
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
                boolean done = this.walkActor(0);
                if (!done) break;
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
                // Object 0 changes state only after shiftActors reports done.
                boolean done = this.shiftActors(-1);
                if (!done) break;
                this.setObjectState(0, 4);
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 6;
                return;
            }
            case 6: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                // Actor 1 is made visible just before leaving for scene 9.
                this.setActorVisible(1, true);
                GameMain.switchScene(9, 1);
                break;
            }
        }
    }

    private void loadStage13() {
        this.setViewOrigin(-20, -128);
        String script = this.loadScript(41, 2);
        this.setScript(script);
        this.placeActor(1, 179, 260, 7);
        this.placeActor(2, 147, 260, 7);
        this.placeActor(3, 163, 246, 7);
        this.setCast(new int[]{0, 2, 3, 5});
    }

    private void runStage13(Graphics g) {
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
                boolean done = this.playDialog(g);
                if (!done) break;
                // The caption is set after the dialog ends and before the fade, so the narration
                // in step 5 shows this line.
                this.setCaption(new String[]{String.valueOf('\u4e00') + "\u65e5\u540e\u3002"});
                this.step = 4;
                return;
            }
            case 4: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.captionShown = true;
                this.step = 5;
                return;
            }
            case 5: {
                boolean done = this.showNarration(g);
                if (!done) break;
                GameMain.captionShown = false;
                // The party changes happen only after the narration has finished, right before
                // switchScene(13, 1).
                GameMain.session.party.clear(3);
                GameMain.session.party.assign(2, 1);
                GameMain.switchScene(13, 1);
                break;
            }
        }
    }

    private void loadStage14() {
        this.setViewOrigin(-15, 0);
        String script = this.loadScript(42, 1);
        this.setScript(script);
        this.placeActor(1, 208, 140, 6);
        this.placeActor(2, 168, 140, 7);
        this.setCast(new int[]{0, 1});
    }

    private void runStage14(Graphics g) {
        switch (this.step) {
            case 0: {
                boolean done = this.playDialog(g);
                if (!done) break;
                this.step = 1;
                return;
            }
            case 1: {
                boolean done = GfxUtil.fadeOut(g);
                if (!done) break;
                GameMain.sceneDone = true;
                break;
            }
        }
    }

    private void loadStage15() {
        this.setViewOrigin(-70, -70);
        String script = this.loadScript(43, 3);
        this.setScript(script);
        this.placeActor(1, 142, 108, 5);
        this.placeActor(2, 168, 128, 5);
        // Both actors start hidden.
        this.setActorVisible(1, false);
        this.setActorVisible(2, false);
        this.prepareScene();
        this.setCast(new int[]{0, 1});
    }

}
