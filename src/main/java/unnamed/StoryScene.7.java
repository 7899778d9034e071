package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 剧情场景：各段剧情的布景初始化与逐帧脚本。
 */
public final class StoryScene extends GameScene {

    /**
     * Each update method is a per-frame state machine on step. A case moves on only when its
     * helper returns true. Dialogue cases keep calling showDialogue until dialogIndex reaches the
     * listed value.
     */
    private void runPrologue(Graphics g) {
        switch (step) {
            case 0:
                if (showDialogue(g)) step = 1;
                break;
            case 1:
                if (GfxUtil.fadeOut(g)) GameMain.sceneDone = true;
                break;
        }
    }

    private void initCartScene() {
        setBackground(loadBackground(9, 2));
        // Steps 12 and 27 scroll back to this same (-28, -340) after the detour to (-160, -400).
        setCamera(-28, -340);
        placeUnit(1, 230, 503, 5);
        placeUnit(2, 170, 503, 5);
        placeUnit(3, 200, 463, 4);
        // The single prop sits at 170, 471, the same spot unit 2 is placed on in step 28. Its one
        // flag starts false.
        setProps(new String[] { "/other/che" }, new int[][] { { 170, 471 } }, new boolean[1]);
        sprites[0].setAnimation(11);
        // These flags, gear and open sites take effect when the scene is set up, before any step
        // plays.
        GameMain.progress.specialScene = true;
        setCharacters(new int[] { 0, 1, 5 });
        Inventory.addGear("29");
        Inventory.addGear("54");
        GameMain.worldMap.sites[0].open = true;
        GameMain.worldMap.sites[1].open = true;
    }

    // 单位隐藏时由 sprites[0] 代替其在地图上走动
    private void updateCartScene(Graphics g) {
        switch (step) {
            case 0:
                if (dialogIndex == 5) step = 1;
                else showDialogue(g);
                break;
            case 1:
                // Unit 2 is only driven while this step lasts. Both units start at y 503 and head
                // for 473, 30 units away, but the step advances on unit 1's arrival alone.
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
                    // From here to step 3 exactly one of unit 2 and sprites[0] is visible. Every
                    // later swap keeps this pairing.
                    setUnitVisible(2, false);
                    sprites[0].visible = true;
                } else showDialogue(g);
                break;
            case 3:
                if (waitFrames(40)) {
                    sprites[0].visible = false;
                    // This is unit 1's 230, 471 shifted by the camera (-28, -340), giving 202,
                    // 131. Unit 1 is put back on that spot in step 45.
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
                if (scrollCameraX(-160)) {
                    step = 15;
                    sprites[0].setAnimation(11);
                }
                break;
            case 15:
                // The sprite starts at x 142 from step 5. It stops on the first frame with posX >=
                // 205, so it may overshoot by up to moveSpeed - 1.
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
                    // Unit 2 reappears 29 units below its target: it walks from 587 up to 558 in
                    // step 20.
                    placeUnit(2, 406, 587, 5);
                    setUnitVisible(2, true);
                    step = 20;
                }
                break;
            case 20:
                if (walkUpTo(2, 558)) step = 21;
                break;
            case 21:
                if (dialogIndex == 18) {
                    // Event flag 8 is set for unit 2's trip. Steps 38 and 287 set flag 7 for unit
                    // 1's.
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
                    // Unit 1 starts at 588 and walks 30 units up to 558 in step 38, which then
                    // sets event flag 7.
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
                scrollCameraX(-38);
                if (scrollCameraX(-38)) step = 45;
                break;
            case 45:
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

    private void initIntroText() {
        setBackground(loadBackground(6, 1));
        setCamera(0, -50);
        placeUnit(1, 139, 210, 5);
        placeUnit(2, 179, 210, 5);
        placeUnit(3, 159, 193, 4);
        setCaption(new String[] { "\u4e00\u70b7\u9999\u7684\u65f6\u95f4\u540e\u2026\u2026" });
        initActors();
        setCharacters(new int[] { 0, 1, 5 });
    }

    private void updateBattleIntro(Graphics g) {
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
                    // Blackout stays on through the caption in step 5. It is cleared only after
                    // showCaption finishes, just before the fade-in.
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
                // This returns to (0, -50), the camera set in initIntroText.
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

    private void initFlashback() {
        setBackground(loadBackground(5, 2));
        setCamera(-64, -70);
        placeUnit(2, 224, 216, 5);
        placeUnit(1, 244, 236, 5);
        placeUnit(3, 234, 166, 4);
        setCaption(new String[] { "\u4e09\u65e5\u524d\u2026\u2026" });
        // Blackout is on from the first frame, so a caption shown first appears on black and needs
        // no fade-out.
        GameMain.blackout = true; // 一开始就是黑屏
    }

    private void updateStoryText(Graphics g) {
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
                // pattern appears in step 13 of updateSectHistory.
                GameMain.startScene(6, 1);
                GameMain.blackout = false;
                break;
        }
    }

    private void initChapterOne() {
        setCamera(0, -380);
        setBackground(loadBackground(3, 2));
        // Slots 1 to 3 take characters 0, 1 and 5, the same list passed to setCharacters below.
        GameMain.progress.party.setMember(1, 0);
        GameMain.progress.party.setMember(2, 1);
        GameMain.progress.party.setMember(3, 5);
        placeUnit(1, 146, 526, 5);
        placeUnit(3, 166, 506, 5);
        placeUnit(2, 186, 526, 5);
        initActors();
        setCharacters(new int[] { 0, 1, 5 });
        setCaption(new String[] { "\u7b2c\u4e00\u7ae0", "\u5e94\u5929\u5947\u8ba1\u7834\u91cd\u56f4",
                "\u9526\u5c71\u5077\u88ad\u8eab\u5148\u6b7b" });
        GameMain.blackout = true;
        setProps(new String[] { "/xg/7" }, new int[][] { { 160, 100 } }, new boolean[] { true });
        // Both path flags start false.
        setPaths(new int[][] { { 0, 197, 177, 291, 177 } }, new boolean[][] { new boolean[2] });
    }

    private void updateChaseSequence(Graphics g) {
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
                if (panCamera(-48, -30)) step = 4;
                break;
            case 4:
                if (dialogIndex == 16) {
                    // All three units (1 to 3) are hidden before re-placing, so none shows at its
                    // old spot during the effect frames.
                    for (int unit = 1; unit < 4; unit++)
                        setUnitVisible(unit, false);
                    // These positions and the camera reached in step 3, (-48, -30), match
                    // initSkirmish.
                    placeUnit(2, 244, 123, 4);
                    placeUnit(1, 217, 110, 4);
                    placeUnit(3, 271, 110, 4);
                    // Negative steps form a side branch. The order is set by the assignments, so
                    // it runs 4 → -5 → -6 → -7 → 5, not by case number.
                    step = -5;
                } else showDialogue(g);
                break;
            case -5:
                drawEffect(g);
                if (waitFrames(15)) {
                    step = -6;
                    // Effect 0 layers 0 and 1 are shown only after the first 15-frame wait. Step
                    // -7 then draws them for another 15 frames.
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
                // Animation 102 plays each frame alongside 100, but only 100's completion moves
                // the scene on.
                playAnimation(102, 1);
                if (playAnimation(100, 1)) step = 12;
                break;
            case 12:
                if (showDialogue(g)) step = 13;
                break;
            case 13:
                // This also sets backToMap, unlike the other endings, which set only sceneDone.
                if (GfxUtil.fadeOut(g)) {
                    GameMain.sceneDone = true;
                    GameMain.backToMap = true;
                }
                break;
        }
    }

    private void initSkirmish() {
        setBackground(loadBackground(4, 2));
        setCamera(-48, -30);
        placeUnit(2, 244, 123, 4);
        placeUnit(1, 217, 110, 4);
        placeUnit(3, 271, 110, 4);
        initActors();
        setCharacters(new int[] { 0, 1, 5 });
        // Ten passes add 20 items in total, ten each of "0" and "1".
        for (int i = 0; i < 10; i++) {
             Inventory.addItem("0");
             Inventory.addItem("1");
        }
    }

    private void updateSectHistory(Graphics g) {
        switch (step) {
            // Reached only from step 9 (via runEffect(3)), and it continues at step 10. The case
            // number does not reflect its place in the sequence.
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
                if (moveMarker(1, 0)) step = 2;
                break;
            case 2:
                if (moveMarker(0, 0)) step = 3;
                break;
            case 3:
                // The marker runs through (1, 0), (0, 0) and then (0, 1) before unit 3 turns.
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
                // Units 1 and 3 are driven only until unit 2 reaches 170. Whatever they still lack
                // when step 7 begins is never walked.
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
                GameMain.startScene(10, 1);
                GameMain.blackout = false;
                break;
        }
    }

    /**
     * 将该单位的坐标清零。
     */
    private static void hideTemplateUnit(int gid) {
        Resources.x[gid] = 0;
        Resources.y[gid] = 0;
    }

    /**
     * 设定三名角色的属性，并把他们的六项条目都提升到 10 级。
     */
    private void initUnitStats() {
        // Coordinates are cleared before stats are set. Units are enabled only after all six
        // entries of each are trained.
        hideTemplateUnit(1);
        hideTemplateUnit(5);
        hideTemplateUnit(3);
        Resources.setStats(1, 60, 99999, 3260, 1530, 8000, 4600, 0, 200, 0, 0, 0, 100, 15, 20, 0, 0, 0);
        Resources.setStats(5, 60, 99999, 3200, 1400, 8500, 4800, 0, 200, 0, 0, 0, 100, 15, 20, 0, 0, 0);
        Resources.setStats(3, 60, 99999, 2800, 1400, 7500, 3700, 0, 200, 0, 0, 0, 100, 15, 20, 0, 0, 0);
        // Slots 0 to 5, the six entries each unit is trained in.
        for (int i = 0; i < 6; i++) {
            trainEntry(1, i);
            trainEntry(5, i);
            trainEntry(3, i);
        }
        Resources.enabled[1] = true;
        Resources.enabled[5] = true;
        Resources.enabled[3] = true;
        // statsReady is set last, after all three units are fully set up.
        GameMain.progress.statsReady = true;
    }

    /** 缺少该条目时先加上，再提升到 10 级。 */
    private static void trainEntry(int unit, int slot) {
        // The entry is added before levelOf and indexOf are used, so both can find it.
        if (!CityOps.has(unit, Buildings.entries[unit][slot])) {
            CityOps.add(unit, Buildings.entries[unit][slot]);
        }
        // This loop ends only once raise lifts the level to 10. An entry already at 10 or above is
        // left as is. The index is looked up again on each pass.
        while (CityOps.levelOf(unit, Buildings.entries[unit][slot]) < 10) {
            CityOps.raise(unit, CityOps.indexOf(unit, Buildings.entries[unit][slot]));
        }
    }

}
