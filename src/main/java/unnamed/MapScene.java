/*
 * Builds the map scene for the current stage and turns map events into stage changes or story
 * events. buildStage first passes three hint strings to showHints, then switches on stageId to a
 * per-stage builder. That builder adds the map, using numbers chosen by entryPoint, then exits,
 * save points, boxes, monsters, spots or portals, and in many stages a fresh Game2 menu.
 * handleStageEvent switches on stageId again. Its per-stage handler takes the index from
 * findEvent("shijian") and calls setStage(stage, entry), setFallback, setEvent or resetStage,
 * picking story events by comparing the shared counter ArrayUtil.count with fixed values, which
 * openStory raises.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Map scene: builds one stage's map, exits, save points, boxes, monsters and spots from stageId
 * and entryPoint. It turns each triggered event into a move to another stage, a fallback, or a
 * story event chosen by the exact value of ArrayUtil.count.
 */
public final class MapScene extends GameHost implements SceneListener {

    /**
     * Hands the GameApp to GameHost, which this class reads back as this.game when it shows
     * popups.
     */
    public MapScene(GameApp game) {
        super(game);
        // Sets the inherited instance field to this object as soon as the superclass constructor
        // returns.
        instance = this;
    }

    /**
     * Builds a new Game2 on every call, replacing whatever menuPanel held. Stage builders that
     * call it do so after all of the stage's objects are added.
     */
    private void createMenu() {
        this.menuPanel = new Game2(this);
    }

    /**
     * Until createDispatcher has run, dispatcher is null and this call does nothing; afterwards it
     * forwards each loading call to that StageDispatcher.
     */
    public final void onLoading() {
        if (this.dispatcher != null) {
            this.dispatcher.sceneLoading();
        }
    }

    /**
     * Always returns true, whether or not a new StoryScene was created. The popup is hidden first,
     * so no visible popup is left over the story scene; calling this while the popup is already
     * hidden skips setVisible.
     */
    public final boolean openStory() {
        if (this.game.popup.visible) {
            this.game.popup.setVisible(false);
        }
        if (SceneRegistry.story == null) {
            // ArrayUtil.count goes up only when a new StoryScene is created, so calling again while
            // one is registered leaves story progress unchanged. The increment comes before
            // construction, so anything the StoryScene constructor reads from ArrayUtil.count
            // already sees the new value.
            ArrayUtil.count++;
            SceneRegistry.story = new StoryScene(this);
        }
        return true;
    }

    /**
     * Each call replaces any earlier dispatcher with a new StageDispatcher tied to this scene, so
     * later onLoading calls reach only the newest one.
     */
    public final void createDispatcher() {
        this.dispatcher = new StageDispatcher(this);
    }

    /**
     * Draws nothing with the Graphics it is given; this class only sets up objects and routes
     * events.
     */
    public final void paint(Graphics g) {
    }

    public final void buildStage() {
        // Three hint strings passed together to showHints; their order in the array is kept as
        // written.
        String[] hint = {"加载中,请稍后...", "请在[服务]选单中购买[御气腾空].", "当前位置不能落地."};
        // Runs before the switch, so stage ids with no builder, such as 2, 3 or anything above 24,
        // still get the hints even though no map is added.
        showHints(hint);
        // Each case calls one builder and returns at once, so exactly one builder runs per call.
        // For example, stageId 9 calls only buildStage9, which then reads entryPoint to pick its
        // map numbers.
        switch (this.stageId) {
            case 1:
                buildStage1();
                return;
            case 4:
                buildStage4();
                return;
            case 5:
                buildStage5();
                return;
            case 6:
                buildStage6();
                return;
            case 7:
                buildStage7();
                return;
            case 8:
                buildStage8();
                return;
            case 9:
                buildStage9();
                return;
            case 10:
                buildStage10();
                return;
            case 11:
                buildStage11();
                return;
            case 12:
                buildStage12();
                return;
            case 13:
                buildStage13();
                return;
            case 14:
                buildStage14();
                return;
            case 15:
                buildStage15();
                return;
            case 16:
                buildStage16();
                return;
            case 17:
                buildStage17();
                return;
            case 18:
                buildStage18();
                return;
            case 19:
                buildStage19();
                return;
            case 20:
                buildStage20();
                return;
            case 21:
                buildStage21();
                return;
            case 22:
                buildStage22();
                return;
            case 23:
                buildStage23();
                return;
            case 24:
                buildStage24();
                return;
            // Unknown stage ids build nothing beyond the hints already shown.
            default:
                return;
        }
    }

    /**
     * Switches on the same stageId as buildStage, so it should run only after that stage was
     * built. Stages 4, 21 and 24 are built by buildStage but have no case here, so their events
     * fall to the default and do nothing.
     */
    public final void handleStageEvent() {
        switch (this.stageId) {
            case 1:
                stageEvent1();
                return;
            case 5:
                stageEvent5();
                return;
            case 6:
                stageEvent6();
                return;
            case 7:
                stageEvent7();
                return;
            case 8:
                stageEvent8();
                return;
            case 9:
                stageEvent9();
                return;
            case 10:
                stageEvent10();
                return;
            case 11:
                stageEvent11();
                return;
            case 12:
                stageEvent12();
                return;
            case 13:
                stageEvent13();
                return;
            case 14:
                stageEvent14();
                return;
            case 15:
                stageEvent15();
                return;
            case 16:
                stageEvent16();
                return;
            case 17:
                stageEvent17();
                return;
            case 18:
                stageEvent18();
                return;
            case 19:
                stageEvent19();
                return;
            case 20:
                stageEvent20();
                return;
            case 22:
                stageEvent22();
                return;
            case 23:
                stageEvent23();
                return;
            // Event handling for an unlisted stage is a no-op; resetStage is not called here.
            default:
                return;
        }
    }

    /**
     * entryPoint picks one of four number sets for addMap; with any other entryPoint no map is
     * added, but exits, saves, boxes and spots below are still added.
     */
    private void buildStage1() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "jyc", "wuti02", -144, 0, 161, 108, 4, "径阳城", "chengshi");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "jyc", "wuti02", -480, -36, 129, 163, 4, "径阳城", "chengshi");
        } else if (this.entryPoint == 3) {
            addMap(this.stageId, "jyc", "wuti02", 0, -320, 32, 176, 4, "径阳城", "chengshi");
        } else if (this.entryPoint == 4) {
            addMap(this.stageId, "jyc", "wuti02", -172, -320, 117, 232, 4, "径阳城", "chengshi");
        }
        // Exits, saves and boxes are added after the map call; stage 1 has one exit, one save
        // point and two lit boxes.
        addExits(new int[][]{{301, 39}}, "/other/exit");
        addSaves(new int[][]{{656, 161}}, "/other/save");
        // The three arrays are parallel, one entry per box: position pair, content pair and a box
        // number. The box numbers used across this class are not repeated in any other box call,
        // so a new box needs a number not used elsewhere.
        addLitBoxes(new int[][]{{41, 122}, {364, 542}}, new int[][]{{1, 57}, {1, 68}}, new int[]{0, 1}, "/other/box2", "/other/guang");
        // Three spots of nine numbers each; only the third has non-zero values in its fifth to
        // eighth numbers.
        addSpots(new int[][]{{6, 264, 346, 4, 0, 0, 0, 0, 1}, {7, 416, 182, 4, 0, 0, 0, 0, 1}, {10, 148, 496, 4, 24, 352, 181, 273, 0}});
        // Called last so the new Game2 is built once every object of the stage has been added.
        createMenu();
    }

    private void stageEvent1() {
        // findEvent returns the index of the triggered event; index 0 is the only one this stage
        // handles specially.
        switch (findEvent("shijian")) {
            case 0:
                // Trace: with ArrayUtil.count at 34, event 0 starts story event 100; at 33 or 35
                // it calls setFallback(5) instead.
                if (ArrayUtil.count == 34) {
                    setEvent(100);
                    return;
                } else {
                    setFallback(5);
                    return;
                }
            default:
                // Any other index, including a negative one, resets the stage.
                resetStage();
                return;
        }
    }

    /**
     * Stage 4 adds only its map, with no exits, saves, boxes or menu, and ignores entryPoint.
     */
    private void buildStage4() {
        addMap(this.stageId, "xynt", "wuti02", 0, 0, 120, 285, 5, "县衙内堂", "chengshi");
    }

    /**
     * entryPoint 1 and 2 pick different map numbers; other values add no map.
     */
    private void buildStage5() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "hxgd", "wuti02", -48, 0, 184, 84, 4, "花溪官道", "yewai");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "hxgd", "wuti02", -12, -496, 156, 204, 5, "花溪官道", "yewai");
        }
        addExits(new int[][]{{229, 10}, {165, 698}}, "/other/exit");
        addSaves(new int[][]{{233, 429}}, "/other/save");
        // Two closed boxes; position, content and box-number arrays line up by index.
        addBoxes(new int[][]{{296, 471}, {82, 241}}, new int[][]{{1, 49}, {3, 10}}, new int[]{2, 3}, "/other/box1");
        // Six monsters, each given only a position pair.
        addMonsters(new int[][]{{303, 542}, {273, 105}, {141, 211}, {92, 306}, {90, 457}, {143, 538}}, "/other/guai");
        createMenu();
    }

    private void stageEvent5() {
        switch (findEvent("shijian")) {
            // Event 0 moves to stage 6 at entry 2, and stage 6's event 1 leads back here at entry
            // 1, so each pair of exits links the two stages.
            case 0:
                setStage(6, 2);
                return;
            case 1:
                // Only a count of exactly 12 starts story event 100 here; any other count calls
                // setFallback(6).
                if (ArrayUtil.count == 12) {
                    setEvent(100);
                    return;
                } else {
                    setFallback(6);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Uses the same two-entry pattern as stage 5; an entryPoint outside 1 and 2 skips the map
     * only.
     */
    private void buildStage6() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "mzl", "wuti02", -416, 0, 168, 84, 4, "迷踪林", "yewai");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "mzl", "wuti02", 0, -128, 88, 204, 5, "迷踪林", "yewai");
        }
        addExits(new int[][]{{85, 330}, {581, 10}}, "/other/exit");
        addSaves(new int[][]{{184, 140}}, "/other/save");
        // A single lit box; its one-element arrays still keep the parallel layout.
        addLitBoxes(new int[][]{{84, 186}}, new int[][]{{1, 48}}, new int[]{4}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{248, 218}, {377, 203}}, "/other/guai");
        createMenu();
    }

    private void stageEvent6() {
        switch (findEvent("shijian")) {
            case 0:
                setStage(7, 2);
                return;
            case 1:
                // Checks run in order, so count 16 gives story event 100, 12 gives story event
                // 101, and every other value walks back to stage 5 at entry 1.
                if (ArrayUtil.count == 16) {
                    setEvent(100);
                    return;
                } else if (ArrayUtil.count == 12) {
                    setEvent(101);
                    return;
                } else {
                    setStage(5, 1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * entryPoint 1 is used when arriving from stage 8, and entryPoint 2 when arriving from stage
     * 6.
     */
    private void buildStage7() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "hxl", "wuti02", -160, -40, 276, 121, 6, "花溪林", "yewai");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "hxl", "wuti02", 0, -400, 56, 201, 5, "花溪林", "yewai");
        }
        addExits(new int[][]{{52, 602}, {458, 129}}, "/other/exit");
        addSaves(new int[][]{{228, 399}}, "/other/save");
        // Stage 7 holds both kinds of box: two closed boxes and two lit boxes, each with its own
        // box number.
        addBoxes(new int[][]{{153, 54}, {33, 288}}, new int[][]{{1, 67}, {1, 61}}, new int[]{5, 6}, "/other/box1");
        addLitBoxes(new int[][]{{437, 519}, {388, 519}}, new int[][]{{1, 29}, {1, 54}}, new int[]{7, 8}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{131, 512}, {253, 526}, {93, 169}, {170, 91}, {196, 264}, {409, 293}, {411, 556}, {335, 79}}, "/other/guai");
        createMenu();
    }

    private void stageEvent7() {
        switch (findEvent("shijian")) {
            case 0:
                // The same count value can lead to different events per exit: with count 18, event
                // 0 starts story event 102 while event 1 starts story event 100.
                if (ArrayUtil.count == 18) {
                    setEvent(102);
                    return;
                } else {
                    // Stage 8 ignores entryPoint, so the 1 passed here only matters to setStage.
                    setStage(8, 1);
                    return;
                }
            case 1:
                if (ArrayUtil.count == 18) {
                    setEvent(100);
                    return;
                } else if (ArrayUtil.count == 22) {
                    setEvent(101);
                    return;
                } else {
                    setStage(6, 1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    private void buildStage8() {
        // This stage has one fixed offset, so entryPoint is ignored. The builder also never calls
        // createMenu, so no new Game2 is made.
        addMap(this.stageId, "qkl", "wuti02", 0, -124, 48, 124, 7, "乾坤林", "yewai");
        addExits(new int[][]{{21, 215}}, "/other/exit");
        addSaves(new int[][]{{184, 235}}, "/other/save");
        addBoxes(new int[][]{{281, 13}, {833, 221}}, new int[][]{{1, 55}, {1, 4}}, new int[]{9, 10}, "/other/box1");
        addLitBoxes(new int[][]{{354, 234}}, new int[][]{{1, 66}}, new int[]{12}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{63, 99}, {271, 44}, {419, 128}, {402, 266}, {496, 250}, {591, 235}, {881, 292}, {929, 149}}, "/other/guai");
    }

    /**
     * Only event 0 is handled; unlike most stages, any other index does nothing instead of calling
     * resetStage.
     */
    private void stageEvent8() {
        switch (findEvent("shijian")) {
            case 0:
                setStage(7, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Three entries, one per exit below; entryPoint values outside 1 to 3 add no map.
     */
    private void buildStage9() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "dys", "wuti02", -108, -16, 164, 116, 4, "丹扬山", "shanlu");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "dys", "wuti02", -160, -32, 276, 124, 6, "丹扬山", "shanlu");
        } else if (this.entryPoint == 3) {
            addMap(this.stageId, "dys", "wuti02", 0, -400, 88, 208, 5, "丹扬山", "shanlu");
        }
        addExits(new int[][]{{269, 68}, {457, 124}, {84, 602}}, "/other/exit");
        // Stage 9 has two save points, added as two position pairs in one call.
        addSaves(new int[][]{{77, 442}, {220, 200}}, "/other/save");
        addBoxes(new int[][]{{146, 67}, {177, 339}}, new int[][]{{2, 5}, {2, 4}}, new int[]{13, 14}, "/other/box1");
        addLitBoxes(new int[][]{{114, 241}}, new int[][]{{1, 32}}, new int[]{15}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{157, 504}, {68, 471}, {287, 455}, {404, 455}, {411, 365}, {308, 306}, {274, 212}, {165, 118}, {59, 193}, {86, 303}}, "/other/guai");
        createMenu();
    }

    private void stageEvent9() {
        switch (findEvent("shijian")) {
            case 0:
                // Event 0 differs from events 1 and 2 at count 48: here it starts story event 107,
                // otherwise it moves to stage 10 at entry 4.
                if (ArrayUtil.count == 48) {
                    setEvent(107);
                    return;
                } else {
                    setStage(10, 4);
                    return;
                }
            case 1:
                // The checks run top to bottom and each value appears once, so their order does
                // not change the result: 42 gives event 100, 48 gives 105, 52 gives 106 and 62
                // gives 108. Any other count, such as 44, moves to stage 11.
                if (ArrayUtil.count == 42) {
                    setEvent(100);
                    return;
                } else if (ArrayUtil.count == 48) {
                    setEvent(105);
                    return;
                } else if (ArrayUtil.count == 52) {
                    setEvent(106);
                    return;
                } else if (ArrayUtil.count == 62) {
                    setEvent(108);
                    return;
                } else {
                    setStage(11, 1);
                    return;
                }
            case 2:
                // Five counts map to story events 100 to 104 in order (42, 48, 52, 58, 76); any
                // other count calls setFallback(3).
                if (ArrayUtil.count == 42) {
                    setEvent(100);
                    return;
                } else if (ArrayUtil.count == 48) {
                    setEvent(101);
                    return;
                } else if (ArrayUtil.count == 52) {
                    setEvent(102);
                    return;
                } else if (ArrayUtil.count == 58) {
                    setEvent(103);
                    return;
                } else if (ArrayUtil.count == 76) {
                    setEvent(104);
                    return;
                } else {
                    setFallback(3);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Four entry points, matching the four stages that lead back here: stages 14, 13 and 12 use
     * entries 1, 2 and 3, and stage 9 uses entry 4.
     */
    private void buildStage10() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "ytj", "wuti02", -64, -56, 162, 124, 4, "应天教", "chengshi");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "ytj", "wuti02", -160, -256, 174, 116, 4, "应天教", "chengshi");
        } else if (this.entryPoint == 3) {
            addMap(this.stageId, "ytj", "wuti02", -32, -400, 162, 136, 4, "应天教", "chengshi");
        } else if (this.entryPoint == 4) {
            addMap(this.stageId, "ytj", "wuti02", -92, -400, 162, 208, 5, "应天教", "chengshi");
        }
        addExits(new int[][]{{220, 113}, {332, 305}, {189, 467}, {253, 602}}, "/other/exit");
        addSaves(new int[][]{{280, 142}}, "/other/save");
        addBoxes(new int[][]{{315, 166}}, new int[][]{{2, 11}}, new int[]{16}, "/other/box1");
        addLitBoxes(new int[][]{{90, 168}}, new int[][]{{1, 41}}, new int[]{17}, "/other/box2", "/other/guang");
        // Two spots; the fourth number differs between them, 4 and 7.
        addSpots(new int[][]{{6, 432, 224, 4, 0, 0, 0, 0, 1}, {7, 158, 545, 7, 0, 0, 0, 0, 1}});
        createMenu();
    }

    private void stageEvent10() {
        // Events 0 to 2 lead to stages 14, 13 and 12, which ignore entryPoint; each of those
        // returns to its own entry of this stage.
        switch (findEvent("shijian")) {
            case 0:
                setStage(14, 1);
                return;
            case 1:
                setStage(13, 1);
                return;
            case 2:
                setStage(12, 1);
                return;
            case 3:
                // Only event 3 checks the counter: count 84 starts story event 100, any other
                // value returns to stage 9 at entry 1.
                if (ArrayUtil.count == 84) {
                    setEvent(100);
                    return;
                } else {
                    setStage(9, 1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * A single fixed map placement, so entryPoint is ignored; no menu is created for this stage.
     */
    private void buildStage11() {
        addMap(this.stageId, "hs", "wuti02", 0, -800, 102, 204, 5, "后山", "shanlu");
        addExits(new int[][]{{100, 1002}}, "/other/exit");
        addSaves(new int[][]{{121, 859}}, "/other/save");
        addBoxes(new int[][]{{302, 831}, {49, 205}}, new int[][]{{1, 13}, {2, 14}}, new int[]{18, 19}, "/other/box1");
        addLitBoxes(new int[][]{{254, 94}}, new int[][]{{1, 26}}, new int[]{20}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{283, 921}, {260, 823}, {86, 421}, {68, 535}, {188, 736}, {288, 213}, {110, 278}}, "/other/guai");
    }

    private void stageEvent11() {
        switch (findEvent("shijian")) {
            case 0:
                // Returns to stage 9 at entry 2; other indexes are ignored rather than resetting
                // the stage.
                setStage(9, 2);
                return;
            default:
                return;
        }
    }

    /**
     * Stages 12 and 13 share the same display name and map numbers but load different map names
     * and different boxes.
     */
    private void buildStage12() {
        addMap(this.stageId, "xf", "wuti02", -20, -128, 164, 200, 5, "厢房", "chengshi");
        addExits(new int[][]{{180, 330}}, "/other/exit");
        addBoxes(new int[][]{{145, 92}}, new int[][]{{2, 5}}, new int[]{21}, "/other/box1");
    }

    private void stageEvent12() {
        switch (findEvent("shijian")) {
            case 0:
                // Stage 12 leads back to stage 10 at entry 3.
                setStage(10, 3);
                return;
            default:
                return;
        }
    }

    /**
     * Has only a lit box and one exit, and no menu.
     */
    private void buildStage13() {
        addMap(this.stageId, "xfang", "wuti02", -20, -128, 164, 200, 5, "厢房", "chengshi");
        addExits(new int[][]{{180, 330}}, "/other/exit");
        addLitBoxes(new int[][]{{289, 206}}, new int[][]{{1, 60}}, new int[]{22}, "/other/box2", "/other/guang");
    }

    private void stageEvent13() {
        switch (findEvent("shijian")) {
            case 0:
                // Returns to stage 10 at entry 2.
                setStage(10, 2);
                return;
            default:
                return;
        }
    }

    /**
     * The map and exit are always added; the spot and menu depend on story progress.
     */
    private void buildStage14() {
        addMap(this.stageId, "zt", "wuti02", -76, -80, 156, 204, 5, "中堂", "chengshi");
        addExits(new int[][]{{228, 283}}, "/other/exit");
        // Trace: with count 93 the spot is added and a new Game2 is made; at 94 or higher neither
        // happens, so menuPanel keeps whatever it held before.
        if (ArrayUtil.count < 94) {
            addSpots(new int[][]{{104, 232, 188, 4, 0, 0, 0, 0, 1}});
            createMenu();
        }
    }

    private void stageEvent14() {
        switch (findEvent("shijian")) {
            case 0:
                // Returns to stage 10 at entry 1; other event indexes do nothing.
                setStage(10, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Entry 1 is used when arriving from stage 16; entry 2 is set by code not in this class.
     */
    private void buildStage15() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "ptj", "wuti02", -160, 0, 280, 80, 4, "劈天涧", "yewai");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "ptj", "wuti02", -160, -400, 200, 208, 5, "劈天涧", "yewai");
        }
        addExits(new int[][]{{437, 10}, {356, 602}}, "/other/exit");
        addSaves(new int[][]{{213, 503}}, "/other/save");
        addBoxes(new int[][]{{342, 393}, {143, 224}}, new int[][]{{1, 8}, {2, 9}}, new int[]{23, 24}, "/other/box1");
        addLitBoxes(new int[][]{{122, 97}}, new int[][]{{1, 33}}, new int[]{25}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{422, 512}, {200, 527}, {82, 549}, {69, 455}, {64, 375}, {211, 331}, {56, 134}, {373, 110}, {283, 184}, {374, 265}, {211, 99}}, "/other/guai");
        createMenu();
    }

    private void stageEvent15() {
        switch (findEvent("shijian")) {
            case 0:
                // Count 106 starts story event 100, 108 starts 101 and 118 starts 104; every other
                // count moves on to stage 16.
                if (ArrayUtil.count == 106) {
                    setEvent(100);
                    return;
                } else if (ArrayUtil.count == 108) {
                    setEvent(101);
                    return;
                } else if (ArrayUtil.count == 118) {
                    setEvent(104);
                    return;
                } else {
                    setStage(16, 1);
                    return;
                }
            case 1:
                // The same counts map to different events than on event 0, for example 106 gives
                // story event 106 here but 100 there; 112 is checked only on this exit. Unmatched
                // counts call setFallback(2).
                if (ArrayUtil.count == 106) {
                    setEvent(106);
                    return;
                } else if (ArrayUtil.count == 108) {
                    setEvent(102);
                    return;
                } else if (ArrayUtil.count == 112) {
                    setEvent(103);
                    return;
                } else if (ArrayUtil.count == 118) {
                    setEvent(105);
                    return;
                } else {
                    setFallback(2);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Fixed map placement; adds an exit, a save point and a box but no menu.
     */
    private void buildStage16() {
        addMap(this.stageId, "sbyz", "wuti02", -220, -128, 156, 204, 5, "守备营寨", "yewai");
        addExits(new int[][]{{373, 330}}, "/other/exit");
        addSaves(new int[][]{{489, 202}}, "/other/save");
        addBoxes(new int[][]{{50, 171}}, new int[][]{{1, 57}}, new int[]{26}, "/other/box1");
    }

    private void stageEvent16() {
        switch (findEvent("shijian")) {
            case 0:
                // Leads back to stage 15 at entry 1.
                setStage(15, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Entry 1 is used when returning from stage 18.
     */
    private void buildStage17() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "ybxd", "wuti02", -48, 0, 194, 80, 4, "崖边小道", "shanlu");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "ybxd", "wuti02", 0, -496, 94, 200, 5, "崖边小道", "shanlu");
        }
        addExits(new int[][]{{237, 10}, {93, 698}}, "/other/exit");
        addSaves(new int[][]{{279, 457}}, "/other/save");
        addLitBoxes(new int[][]{{81, 76}}, new int[][]{{1, 51}}, new int[]{27}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{88, 294}, {181, 196}, {274, 133}, {280, 359}, {229, 520}, {281, 609}}, "/other/guai");
        createMenu();
    }

    private void stageEvent17() {
        switch (findEvent("shijian")) {
            case 0:
                // Stage 18 has one map placement, so the entry value given here is not read by its
                // builder.
                setStage(18, 1);
                return;
            case 1:
                // Only count 64 starts story event 100 on event 1; other values call
                // setFallback(4).
                if (ArrayUtil.count == 64) {
                    setEvent(100);
                    return;
                } else {
                    setFallback(4);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    private void buildStage18() {
        // Single fixed placement, so entryPoint is ignored.
        addMap(this.stageId, "cly", "wuti02", 0, -400, 136, 204, 5, "翠龙崖", "shanlu");
        addExits(new int[][]{{132, 602}}, "/other/exit");
        addSaves(new int[][]{{320, 59}}, "/other/save");
        addBoxes(new int[][]{{77, 447}, {382, 112}}, new int[][]{{2, 7}, {1, 63}}, new int[]{28, 29}, "/other/box1");
        addLitBoxes(new int[][]{{178, 272}}, new int[][]{{1, 73}}, new int[]{30}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{364, 129}, {235, 75}, {113, 67}, {32, 159}, {36, 264}, {164, 506}, {76, 464}, {290, 477}, {395, 507}}, "/other/guai");
        createMenu();
    }

    private void stageEvent18() {
        switch (findEvent("shijian")) {
            case 0:
                // Two different counts, 66 and 70, lead to the same story event 100; every other
                // count returns to stage 17 at entry 1.
                if (ArrayUtil.count == 66 || ArrayUtil.count == 70) {
                    setEvent(100);
                    return;
                } else {
                    setStage(17, 1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Entry 1 is used when returning from stage 20.
     */
    private void buildStage19() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "lhk", "wuti02", -36, -28, 156, 122, 4, "魂窟入口", "bei");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "lhk", "wuti02", -48, -128, 240, 202, 5, "魂窟入口", "bei");
        }
        addExits(new int[][]{{189, 84}, {285, 330}}, "/other/exit");
        addSaves(new int[][]{{299, 76}}, "/other/save");
        addBoxes(new int[][]{{113, 283}}, new int[][]{{1, 6}}, new int[]{31}, "/other/box1");
        addMonsters(new int[][]{{90, 147}, {259, 147}, {84, 282}}, "/other/guai");
        createMenu();
    }

    private void stageEvent19() {
        switch (findEvent("shijian")) {
            case 0:
                // Moves to stage 20; its builder has only one map placement, so the entry value is
                // not read there.
                setStage(20, 1);
                return;
            case 1:
                // Only count 94 starts story event 100; every other value calls setFallback(0).
                // Stage 14 uses the same number 94 for its spot check.
                if (ArrayUtil.count == 94) {
                    setEvent(100);
                    return;
                } else {
                    setFallback(0);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    private void buildStage20() {
        addMap(this.stageId, "lhunku", "wuti02", -160, -400, 180, 204, 5, "炼魂窟", "bei");
        addExits(new int[][]{{340, 602}}, "/other/exit");
        addSaves(new int[][]{{265, 435}}, "/other/save");
        // Adds seven portal positions in one call, with three numbers shared by all of them.
        addPortalGroups(new int[][]{{211, 53}, {339, 5}, {323, 229}, {179, 229}, {211, 485}, {51, 517}, {387, 501}}, "/other/hy", 16, 27, 4);
        // Two closed and two lit boxes, numbered 32 to 35 in the order they are added.
        addBoxes(new int[][]{{38, 292}, {369, 256}}, new int[][]{{1, 6}, {2, 7}}, new int[]{32, 33}, "/other/box1");
        addLitBoxes(new int[][]{{370, 65}, {162, 497}}, new int[][]{{1, 69}, {1, 20}}, new int[]{34, 35}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{316, 492}, {209, 536}, {112, 490}, {87, 376}, {46, 279}, {175, 319}, {348, 333}, {273, 263}, {230, 159}, {389, 138}, {309, 90}}, "/other/guai");
        createMenu();
    }

    private void stageEvent20() {
        switch (findEvent("shijian")) {
            case 0:
                if (ArrayUtil.count == -98) {
                    setEvent(100);
                    return;
                } else {
                    // Any count other than the one checked above returns to stage 19 at entry 1.
                    setStage(19, 1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Stage 21 adds no exits and no menu, and handleStageEvent has no case for it.
     */
    private void buildStage21() {
        addMap(this.stageId, "xmsd", "wuti02", -68, -372, 164, 116, 4, "心魔神殿", "bei");
        addSaves(new int[][]{{216, 411}}, "/other/save");
        // Nine portal positions in one call; this call uses the same three trailing-number layout
        // as addPortalGroups, with different values.
        addPortals(new int[][]{{96, 48}, {368, 48}, {400, 224}, {64, 224}, {384, 384}, {432, 544}, {352, 560}, {208, 576}, {80, 496}}, "/other/hy2", 16, 16, 4);
        addBoxes(new int[][]{{398, 512}}, new int[][]{{2, 7}}, new int[]{36}, "/other/box1");
        addLitBoxes(new int[][]{{88, 422}, {416, 355}}, new int[][]{{1, 21}, {1, 58}}, new int[]{37, 38}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{72, 424}, {401, 519}, {418, 348}, {232, 286}, {148, 209}, {322, 205}, {169, 107}, {297, 105}, {56, 167}, {410, 161}, {195, 525}}, "/other/guai");
    }

    /**
     * Entry 2 comes from stage 23's event 1; entry 1 has no matching setStage in this class.
     */
    private void buildStage22() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "sbxd", "wuti02", -204, 0, 156, 80, 4, "山背小道", "shanlu");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "sbxd", "wuti02", 0, -80, 44, 168, 7, "山背小道", "shanlu");
        }
        addExits(new int[][]{{357, 11}, {17, 221}}, "/other/exit");
        addSaves(new int[][]{{188, 136}}, "/other/save");
        addBoxes(new int[][]{{474, 255}, {49, 60}}, new int[][]{{2, 9}, {2, 8}}, new int[]{39, 40}, "/other/box1");
        addLitBoxes(new int[][]{{155, 50}, {625, 118}}, new int[][]{{1, 70}, {1, 60}}, new int[]{41, 42}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{156, 164}, {241, 206}, {344, 220}, {352, 94}, {162, 23}, {66, 40}, {482, 251}, {540, 114}, {630, 129}}, "/other/guai");
        createMenu();
    }

    private void stageEvent22() {
        switch (findEvent("shijian")) {
            case 0:
                // Moves to stage 23 at entry 2, which uses the lower map numbers.
                setStage(23, 2);
                return;
            case 1:
                // Count 128 starts story event 100 here, and stage 23 checks the same value; any
                // other count calls setFallback(1).
                if (ArrayUtil.count == 128) {
                    setEvent(100);
                    return;
                } else {
                    setFallback(1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Entry 2 is used when arriving from stage 22; entry 1 has no matching setStage in this class.
     */
    private void buildStage23() {
        if (this.entryPoint == 1) {
            addMap(this.stageId, "xyd", "wuti02", -76, 0, 164, 72, 4, "轩辕殿", "bei");
        } else if (this.entryPoint == 2) {
            addMap(this.stageId, "xyd", "wuti02", -76, -400, 164, 200, 5, "轩辕殿", "bei");
        }
        addExits(new int[][]{{237, 15}, {237, 602}}, "/other/exit");
        addSaves(new int[][]{{193, 320}}, "/other/save");
        addBoxes(new int[][]{{417, 338}, {35, 338}, {54, 112}}, new int[][]{{1, 12}, {1, 11}, {1, 15}}, new int[]{43, 44, 45}, "/other/box1");
        addLitBoxes(new int[][]{{363, 49}, {400, 449}}, new int[][]{{1, 52}, {1, 72}}, new int[]{46, 47}, "/other/box2", "/other/guang");
        addMonsters(new int[][]{{147, 506}, {321, 503}, {233, 483}, {53, 450}, {404, 464}, {232, 322}, {369, 343}, {112, 346}, {65, 153}, {109, 46}, {371, 71}, {342, 169}, {170, 224}, {299, 246}}, "/other/guai");
        createMenu();
    }

    private void stageEvent23() {
        switch (findEvent("shijian")) {
            case 0:
                // Count 128 starts story event 100; any other value moves on to stage 24 at entry
                // 1.
                if (ArrayUtil.count == 128) {
                    setEvent(100);
                    return;
                } else {
                    setStage(24, 1);
                    return;
                }
            case 1:
                // Count 132 starts story event 101 instead of returning to stage 22 at entry 1.
                if (ArrayUtil.count == 132) {
                    setEvent(101);
                    return;
                } else {
                    setStage(22, 1);
                    return;
                }
            default:
                resetStage();
                return;
        }
    }

    /**
     * Stage 24 adds only its map; there are no exits, boxes or menu, and no event handler for this
     * stage.
     */
    private void buildStage24() {
        addMap(this.stageId, "tyd", "wuti02", -40, -128, 156, 164, 5, "踏云顶", "shanlu");
    }
}
