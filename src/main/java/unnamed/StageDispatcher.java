/*
 * Sets up and reacts to numbered stages of a GameHost. enterStage uses host.stageId to pick a
 * private layout method, and handleStageEvent uses it to pick the matching event handler. Each
 * layout method tests ArrayUtil.isSet flags in if/else-if chains, so only the first set flag in a
 * chain takes effect. The chosen branch spawns object rows, sets paths, sets the host's done state
 * to true and registers dialog positions with their flags. Each event handler asks host.findEvent
 * for a number; when that number matches and one of the stage's dialog flags is set, it sets the
 * done state back to false, and in two stages it also writes ArrayUtil.count. Exactly the layouts
 * that call showDialog have an event handler, so both switches must gain a case when such a stage
 * is added.
 */
package unnamed;

public final class StageDispatcher extends StageHandler {

    /**
     * Shared by every method here: stageId picks the branch in both dispatchers, and every spawn,
     * path, marker, done-state, dialog and event call goes through it. It is set by the
     * constructor, but since it is public and non-final, outside code can replace it; both
     * dispatchers then read the new host's stageId.
     */
    public GameHost host;

    public StageDispatcher(GameHost host) {
        // No null check is made, so a null host fails only later, when enterStage or
        // handleStageEvent first reads host.stageId.
        this.host = host;
    }

    /**
     * Runs the layout method for host.stageId. Stages 2 and 3, and any number outside 1 to 24, fall
     * to default and do nothing. Case 23 ends in break rather than return; since nothing follows
     * the switch, the result is the same.
     */
    public final void enterStage() {
        switch(host.stageId) {
            case 1:
                this.layoutStage1();
                return;
            case 5:
                this.layoutStage5();
                return;
            // Case 4 is listed after case 5; switch matching does not depend on label order, so
            // reordering the labels changes nothing.
            case 4:
                this.layoutStage4();
                return;
            case 6:
                this.layoutStage6();
                return;
            case 7:
                this.layoutStage7();
                return;
            case 8:
                this.layoutStage8();
                return;
            case 9:
                this.layoutStage9();
                return;
            case 10:
                this.layoutStage10();
                return;
            case 11:
                this.layoutStage11();
                return;
            case 12:
                this.layoutStage12();
                return;
            case 13:
                this.layoutStage13();
                return;
            case 14:
                this.layoutStage14();
                return;
            case 15:
                this.layoutStage15();
                return;
            case 16:
                this.layoutStage16();
                return;
            case 17:
                this.layoutStage17();
                return;
            case 18:
                this.layoutStage18();
                return;
            case 19:
                this.layoutStage19();
                return;
            case 20:
                this.layoutStage20();
                return;
            case 21:
                this.layoutStage21();
                return;
            case 22:
                this.layoutStage22();
                return;
            case 23:
                this.layoutStage23();
                break;
            case 24:
                this.layoutStage24();
                return;
            default:
                break;
        }
    }

    /**
     * Routes the current event to the handler for host.stageId. Stages without a case, such as 4, 5,
     * 12, 13, 14, 22 and 24, ignore events. Case 16's break behaves the same as a return.
     */
    public final void handleStageEvent() {
        // Each handler below tests a flag that the same stage's layout also passed to showDialog,
        // so the cases here are exactly the stages with dialogs: 1, 6 to 11, 15 to 21 and 23.
        switch(host.stageId) {
            case 1:
                this.handleStage1Event();
                return;
            case 6:
                this.handleStage6Event();
                return;
            case 7:
                this.handleStage7Event();
                return;
            case 8:
                this.handleStage8Event();
                return;
            case 9:
                this.handleStage9Event();
                return;
            case 10:
                this.handleStage10Event();
                return;
            case 11:
                this.handleStage11Event();
                return;
            case 15:
                this.handleStage15Event();
                return;
            case 16:
                this.handleStage16Event();
                break;
            case 17:
                this.handleStage17Event();
                return;
            case 18:
                this.handleStage18Event();
                return;
            case 19:
                this.handleStage19Event();
                return;
            case 20:
                this.handleStage20Event();
                return;
            case 21:
                this.handleStage21Event();
                return;
            case 23:
                this.handleStage23Event();
                return;
            default:
                break;
        }
    }

    /**
     * Picks one of five layouts using the first set flag among 132, 134, 136, 138 and 140; with
     * none set, nothing is spawned and the done state is left alone. Every branch spawns rows with
     * -1 coordinates and then calls setPaths with one row per spawned object. Each path row's
     * leading number counts from 0 in spawn order, and its boolean row is as long as the number of
     * x,y pairs after that number. Example: row {0, 152, 153, 272, 153} holds two pairs and is
     * paired with {true, true}.
     */
    private void layoutStage24() {
        if (ArrayUtil.isSet(132)) {
            host.spawnObjects(
                new int[][]{
                    {9, -1, -1, 4},
                    {102, -1, -1, 4},
                    {103, -1, -1, 4},
                    {101, -1, -1, 4},
                    {104, -1, -1, 4},
                    {2, -1, -1, 5},
                    {17, -1, -1, 5},
                    {0, -1, -1, 5},
                    {3, -1, -1, 5},
                    {14, -1, -1, 5},
                    {8, -1, -1, 5},
                    {11, -1, -1, 5},
                    {15, -1, -1, 5}
                }
            );
            host.setPaths(
                new int[][]{
                    {0, 152, 153, 272, 153},
                    {1, 192, 153},
                    {2, 233, 153},
                    {3, 173, 174},
                    {4, 212, 193},
                    {5, 272, 260},
                    {6, 233, 260},
                    {7, 152, 260},
                    {8, 192, 260},
                    {9, 172, 280},
                    {10, 253, 280},
                    {11, 212, 280},
                    {12, 132, 280, 292, 280}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true, true}}
            );
        } else if (ArrayUtil.isSet(134)) {
            // Same thirteen object ids as the 132 branch. Only row 101's last value (7 instead of
            // 4) and row 17's (6 instead of 5) change, and paths 3 and 6 move to (185, 215) and
            // (239, 215).
            host.spawnObjects(
                new int[][]{
                    {9, -1, -1, 4},
                    {102, -1, -1, 4},
                    {103, -1, -1, 4},
                    {101, -1, -1, 7},
                    {104, -1, -1, 4},
                    {2, -1, -1, 5},
                    {17, -1, -1, 6},
                    {0, -1, -1, 5},
                    {3, -1, -1, 5},
                    {14, -1, -1, 5},
                    {8, -1, -1, 5},
                    {11, -1, -1, 5},
                    {15, -1, -1, 5}
                }
            );
            host.setPaths(
                new int[][]{
                    {0, 152, 153, 272, 153},
                    {1, 192, 153},
                    {2, 233, 153},
                    {3, 185, 215},
                    {4, 212, 193},
                    {5, 272, 260},
                    {6, 239, 215},
                    {7, 152, 260},
                    {8, 192, 260},
                    {9, 172, 280},
                    {10, 253, 280},
                    {11, 212, 280},
                    {12, 132, 280, 292, 280}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true, true}}
            );
        } else if (ArrayUtil.isSet(136)) {
            // Differs from the 132 branch only in row 2's last value (6 instead of 5) and in path
            // 5, which moves to (239, 215).
            host.spawnObjects(
                new int[][]{
                    {9, -1, -1, 4},
                    {102, -1, -1, 4},
                    {103, -1, -1, 4},
                    {101, -1, -1, 4},
                    {104, -1, -1, 4},
                    {2, -1, -1, 6},
                    {17, -1, -1, 5},
                    {0, -1, -1, 5},
                    {3, -1, -1, 5},
                    {14, -1, -1, 5},
                    {8, -1, -1, 5},
                    {11, -1, -1, 5},
                    {15, -1, -1, 5}
                }
            );
            host.setPaths(
                new int[][]{
                    {0, 152, 153, 272, 153},
                    {1, 192, 153},
                    {2, 233, 153},
                    {3, 173, 174},
                    {4, 212, 193},
                    {5, 239, 215},
                    {6, 233, 260},
                    {7, 152, 260},
                    {8, 192, 260},
                    {9, 172, 280},
                    {10, 253, 280},
                    {11, 212, 280},
                    {12, 132, 280, 292, 280}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true, true}}
            );
        } else if (ArrayUtil.isSet(138)) {
            // A fourteenth row, id 28 with last value 0, is inserted at position 5. From there on,
            // every path row's leading number is one higher than in the 132 branch, and 13
            // replaces 12 at the end, so the two lists stay aligned.
            host.spawnObjects(
                new int[][]{
                    {9, -1, -1, 4},
                    {102, -1, -1, 4},
                    {103, -1, -1, 7},
                    {101, -1, -1, 4},
                    {104, -1, -1, 4},
                    {28, -1, -1, 0},
                    {2, -1, -1, 5},
                    {17, -1, -1, 5},
                    {0, -1, -1, 5},
                    {3, -1, -1, 6},
                    {14, -1, -1, 5},
                    {8, -1, -1, 5},
                    {11, -1, -1, 5},
                    {15, -1, -1, 5}
                }
            );
            // Path 5, aligned with the inserted id-28 row, has two pairs and is the only row here
            // with all-false flags (new boolean[2]).
            host.setPaths(
                new int[][]{
                    {0, 152, 153, 272, 153},
                    {1, 192, 153},
                    {2, 185, 215},
                    {3, 173, 174},
                    {4, 212, 193},
                    {5, 168, 242, 258, 242},
                    {6, 272, 260},
                    {7, 233, 260},
                    {8, 152, 260},
                    {9, 239, 215},
                    {10, 172, 280},
                    {11, 253, 280},
                    {12, 212, 280},
                    {13, 132, 280, 292, 280}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}, {true}, new boolean[2], {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true, true}}
            );
        } else if (ArrayUtil.isSet(140)) {
            // Also fourteen rows with id 28 at position 5, but rows 17 and 3 (positions 7 and 9)
            // both end in 8.
            host.spawnObjects(
                new int[][]{
                    {9, -1, -1, 4},
                    {102, -1, -1, 4},
                    {103, -1, -1, 4},
                    {101, -1, -1, 4},
                    {104, -1, -1, 4},
                    {28, -1, -1, 0},
                    {2, -1, -1, 5},
                    {17, -1, -1, 8},
                    {0, -1, -1, 5},
                    {3, -1, -1, 8},
                    {14, -1, -1, 5},
                    {8, -1, -1, 5},
                    {11, -1, -1, 5},
                    {15, -1, -1, 5}
                }
            );
            // Unlike the 138 branch, path 5 here is a single pair flagged true.
            host.setPaths(
                new int[][]{
                    {0, 152, 153, 272, 153},
                    {1, 192, 153},
                    {2, 233, 153},
                    {3, 173, 174},
                    {4, 212, 193},
                    {5, 168, 242},
                    {6, 272, 260},
                    {7, 232, 215},
                    {8, 152, 260},
                    {9, -999, -999},
                    {10, 172, 280},
                    {11, 253, 280},
                    {12, 212, 280},
                    {13, 132, 280, 292, 280}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {true, true}}
            );
        }

        // Every one of the five flags leads to setStageDone(true), so this chain has the same
        // effect as a single test of whether any of them is set. Its order does not matter for the
        // result.
        if (ArrayUtil.isSet(132)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(134)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(136)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(138)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(140)) {
            host.setStageDone(true);
        }
    }

    /**
     * Flag 126 alone controls both the single spawn and the done state; when it is clear, the
     * stage stays empty and untouched. This row gives its coordinates directly as (0, 238), so no
     * setPaths call follows.
     */
    private void layoutStage22() {
        if (ArrayUtil.isSet(126)) {
            host.spawnObjects(new int[][]{{100, 0, 238, 7}});
        }

        if (ArrayUtil.isSet(126)) {
            host.setStageDone(true);
        }
    }

    /**
     * Flags 128 and 130 spawn the same row, but only 130 sets the done state. Flag 128 is instead
     * the one given to showDialog, and event 2 in handleStage23Event clears the done state when it
     * is set. Example: with only 128 set, the object is spawned, setStageDone is not called here,
     * and the dialog at (228, 178) is registered.
     */
    private void layoutStage23() {
        if (ArrayUtil.isSet(128)) {
            host.spawnObjects(new int[][]{{28, 240, 165, 0}});
        } else if (ArrayUtil.isSet(130)) {
            host.spawnObjects(new int[][]{{28, 240, 165, 0}});
        }

        if (ArrayUtil.isSet(130)) {
            host.setStageDone(true);
        }

        // Runs on every entry, whatever flags are set. The first two arguments are parallel, with
        // one position row per flag: here (228, 178) goes with 128.
        host.showDialog(
            new int[][]{{228, 178}},
            new int[]{128},
            "/other/tan"
        );
    }

    /**
     * Only event number 2 matters, and only while flag 128 is set; any other number, or 2 with 128
     * clear, changes nothing.
     */
    private void handleStage23Event() {
        // Every handler in this class passes the same key to findEvent, so stages are told apart
        // only by the number it returns.
        switch(host.findEvent("shijian")) {
            case 2:
                if (ArrayUtil.isSet(128)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tests eight flags in the order 104, 106, 108, 110, 114, 118, 120 and 124; the first one set
     * picks the layout. The first five branches place -1 rows through setPaths, and the last three
     * give coordinates directly. The done chain below uses a different order and set (110, 114,
     * 120, 124, 104, 116). So flag 116 sets done without spawning, while 106, 108 and 118 spawn
     * without setting it.
     */
    private void layoutStage15() {
        if (ArrayUtil.isSet(104)) {
            host.spawnObjects(
                new int[][]{{16, -1, -1, 9}, {4, -1, -1, 9}, {4, -1, -1, 8}}
            );
            host.setPaths(
                new int[][]{
                    {0, 312, 450, 396, 464},
                    {1, 390, 420, 300, 510},
                    {2, 345, 468, 420, 500}
                },
                new boolean[][]{{true, true}, {true, true}, {true, true}}
            );
        } else if (ArrayUtil.isSet(106)) {
            host.spawnObjects(
                new int[][]{{4, -1, -1, 4}, {4, -1, -1, 5}, {9, -1, -1, 4}}
            );
            // Path 0 carries five pairs matched by five true flags, and path 1's boolean[1] is
            // false. Path 2 mixes {true, true, false}, the only row here whose flags are not all
            // the same.
            host.setPaths(
                new int[][]{
                    {0, 180, 116, 220, 116, 260, 116, 200, 134, 240, 134},
                    {1, 220, 230},
                    {2, 160, 134, 280, 134, 220, 150}
                },
                new boolean[][]{{true, true, true, true, true}, new boolean[1], new boolean[]{true, true, false}}
            );
        } else if (ArrayUtil.isSet(108)) {
            host.spawnObjects(
                new int[][]{
                    {16, -1, -1, 4},
                    {26, -1, -1, 4},
                    {25, -1, -1, 4},
                    {16, -1, -1, 9},
                    {4, -1, -1, 9},
                    {4, -1, -1, 8},
                    {16, -1, -1, 5},
                    {4, -1, -1, 4}
                }
            );
            // Paths 0, 1, 2, 5 and 7 get all-false flags from new boolean[n], sized to their pair
            // counts (3, 1, 1, 1, 2). Paths 3, 4 and 6 are single pairs flagged true.
            host.setPaths(
                new int[][]{
                    {0, 320, 437, 360, 437, 400, 437},
                    {1, 340, 457},
                    {2, 380, 457},
                    {3, 308, 468},
                    {4, 412, 467},
                    {5, 294, 535},
                    {6, 360, 552},
                    {7, 320, 519, 400, 519}
                },
                new boolean[][]{new boolean[3], new boolean[1], new boolean[1], new boolean[]{true}, new boolean[]{true}, new boolean[1], new boolean[]{true}, new boolean[2]}
            );
        } else if (ArrayUtil.isSet(110)) {
            host.spawnObjects(
                new int[][]{
                    {4, -1, -1, 9},
                    {4, -1, -1, 8},
                    {16, -1, -1, 9},
                    {4, -1, -1, 5},
                    {9, -1, -1, 5}
                }
            );
            host.setPaths(
                new int[][]{{0, 412, 472}, {1, 324, 446}, {2, 308, 478, 400, 438}, {3, 320, 524, 400, 524}, {4, 360, 534}},
                new boolean[][]{new boolean[]{true}, new boolean[]{true}, new boolean[]{true, true}, new boolean[]{true, true}, new boolean[1]}
            );
        } else if (ArrayUtil.isSet(114)) {
            host.spawnObjects(
                new int[][]{
                    {4, -1, -1, 4},
                    {9, -1, -1, 4},
                    {105, -1, -1, 4},
                    {15, -1, -1, 5},
                    {4, -1, -1, 9},
                    {4, -1, -1, 8}
                }
            );
            host.setPaths(
                new int[][]{
                    {0, 212, 298, 132, 332},
                    {1, 152, 310, 212, 332},
                    {2, 172, 332},
                    {3, 192, 386, 132, 406, 172, 406, 212, 406, 152, 386},
                    {4, 108, 388, 192, 364},
                    {5, 130, 348, 180, 408}
                },
                new boolean[][]{{true, true}, {true, true}, new boolean[]{true}, new boolean[]{true, true, true, true, true}, new boolean[2], new boolean[2]}
            );
        } else if (ArrayUtil.isSet(118)) {
            host.spawnObjects(
                new int[][]{{27, 408, 308, 4}, {15, 388, 294, 4}, {15, 428, 294, 4}}
            );

            // The loop bound 3 equals the number of rows spawned just above, so markers 0, 1 and 2
            // are cleared.
            for(int i = 0; i < 3; ++i) {
                host.markers.setFlag(i, false);
            }
        } else if (ArrayUtil.isSet(120)) {
            // Same three object ids as the 118 branch, but the two id-15 rows move and their last
            // values become 8 and 9. No markers are cleared here.
            host.spawnObjects(
                new int[][]{{27, 408, 308, 4}, {15, 370, 304, 8}, {15, 436, 294, 9}}
            );
        } else if (ArrayUtil.isSet(124)) {
            host.spawnObjects(
                new int[][]{
                    {15, 338, 440, 4},
                    {15, 390, 440, 4},
                    {2, 364, 460, 4},
                    {0, 332, 486, 7},
                    {19, 306, 472, 7},
                    {19, 306, 500, 7},
                    {3, 396, 486, 6},
                    {16, 422, 472, 6},
                    {16, 422, 500, 6},
                    {17, 364, 520, 5},
                    {5, 390, 533, 5},
                    {5, 338, 533, 5}
                }
            );
            // Markers 9, 10 and 11 line up with the last three of the twelve rows spawned above
            // (ids 17, 5 and 5); markers 0 to 8 keep their values.
            host.markers.setFlag(9, false);
            host.markers.setFlag(10, false);
            host.markers.setFlag(11, false);
        }

        // Example: with 104 and 110 both set, the spawn chain above takes the 104 branch while
        // this chain stops at 110. Both paths call setStageDone(true), so the outcome is the same
        // either way.
        if (ArrayUtil.isSet(110)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(114)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(120)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(124)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(104)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(116)) {
            host.setStageDone(true);
        }

        // Three positions paired in order with flags 106, 108 and 118, the same flags
        // handleStage15Event tests for events 3, 4 and 5.
        host.showDialog(
            new int[][]{{206, 120}, {280, 480}, {396, 320}},
            new int[]{106, 108, 118},
            "/other/tan"
        );
    }

    /**
     * Maps event 3 to flag 106, 4 to 108 and 5 to 118. A match with the flag set clears the done
     * state; any other number, or a clear flag, leaves it alone. The returns in cases 3 and 4 end
     * the method just as break would.
     */
    private void handleStage15Event() {
        switch(host.findEvent("shijian")) {
            case 3:
                if (ArrayUtil.isSet(106)) {
                    host.setStageDone(false);
                    return;
                }
                break;
            case 4:
                if (ArrayUtil.isSet(108)) {
                    host.setStageDone(false);
                    return;
                }
                break;
            case 5:
                if (ArrayUtil.isSet(118)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 112 takes the path-driven layout and 122 the fixed one. Only 122 sets the done state,
     * while 112 is the dialog flag that event 1 uses to clear it.
     */
    private void layoutStage16() {
        if (ArrayUtil.isSet(112)) {
            host.spawnObjects(
                new int[][]{{9, -1, -1, 4}, {4, -1, -1, 4}, {105, -1, -1, 4}, {4, -1, -1, 5}}
            );
            host.setPaths(
                new int[][]{
                    {0, 326, 140, 410, 140},
                    {1, 348, 150, 388, 150},
                    {2, 368, 160},
                    {3, 368, 244}
                },
                new boolean[][]{{true, true}, {true, true}, {true}, new boolean[1]}
            );
        } else if (ArrayUtil.isSet(122)) {
            host.spawnObjects(
                new int[][]{{105, 348, 166, 7}, {4, 368, 196, 5}}
            );
            // Marker 1 lines up with the second of the two rows just spawned (id 4).
            host.markers.setFlag(1, false);
        }

        if (ArrayUtil.isSet(122)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{366, 160}},
            new int[]{112},
            "/other/tan"
        );
    }

    /**
     * Event 1 clears the done state while flag 112 is set; every other event number is ignored.
     */
    private void handleStage16Event() {
        switch(host.findEvent("shijian")) {
            case 1:
                if (ArrayUtil.isSet(112)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Spawns the same single row whichever of flags 94, -100 or -98 is found first, but only the
     * 94 path clears marker 0. Example: with 94 clear and -100 set, the row is spawned at (164,
     * 116) and marker 0 keeps its value. This method never calls setStageDone; in this class, the
     * stage's done state is changed only in handleStage20Event.
     */
    private void layoutStage20() {
        if (ArrayUtil.isSet(94)) {
            host.spawnObjects(new int[][]{{21, 164, 116, 4}});
            host.markers.setFlag(0, false);
        } else {
            // -100 is tested before -98, though both lead to the same spawn.
            if (ArrayUtil.isSet(-100)) {
                host.spawnObjects(new int[][]{{21, 164, 116, 4}});
            } else if (ArrayUtil.isSet(-98)) {
                host.spawnObjects(new int[][]{{21, 164, 116, 4}});
            }
        }

        // All three rows share the position (180, 88), so only the paired flags set them apart.
        host.showDialog(
            new int[][]{{180, 88}, {180, 88}, {180, 88}},
            new int[]{94, -100, -98},
            "/other/tan"
        );
    }

    /**
     * Event 1 clears the done state when flag 94 is set, or when 94 is clear and -98 is set. With
     * both clear, it breaks out with no change. Flag -100 is in the dialog list but is not tested
     * here.
     */
    private void handleStage20Event() {
        switch(host.findEvent("shijian")) {
            case 1:
                if (!ArrayUtil.isSet(94)) {
                    if (!ArrayUtil.isSet(-98)) {
                        break;
                    }

                    // Reached only when flag 94 is not set and flag -98 is. ArrayUtil.count is
                    // written only if the check passes, but setStageDone(false) below runs in both
                    // cases. -100 is one of the values layoutStage20 tests with isSet, and -100
                    // and -98 also share a dialog slot there.
                    if (RangeChecks.check(Data.items.length - 1, true)) {
                        ArrayUtil.count = -100;
                    }
                }

                host.setStageDone(false);
                break;
            default:
                break;
        }
    }

    /**
     * Flag 98 spawns two rows; flag 100 spawns three and clears marker 2. The done chain tests 96
     * and 100, so 96 alone sets done without spawning, and 98 spawns without setting it; 98 is the
     * dialog flag that event 0 tests.
     */
    private void layoutStage21() {
        if (ArrayUtil.isSet(98)) {
            host.spawnObjects(
                new int[][]{{101, 237, 132, 4}, {23, 237, 140, 0}}
            );
        } else if (ArrayUtil.isSet(100)) {
            host.spawnObjects(
                new int[][]{
                    {23, 237, 140, 0},
                    {101, 237, 160, 4},
                    {24, 237, 160, 0}
                }
            );
            // Marker 2 lines up with the third row just spawned (id 24).
            host.markers.setFlag(2, false);
        }

        if (ArrayUtil.isSet(96)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(100)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{228, 196}},
            new int[]{98},
            "/other/tan"
        );
    }

    /**
     * Event 0 clears the done state while flag 98 is set; every other number is ignored.
     */
    private void handleStage21Event() {
        switch(host.findEvent("shijian")) {
            case 0:
                if (ArrayUtil.isSet(98)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 90 spawns one row and clears marker 0, and flag 92 sets the done state. This is the
     * only stage here with both a dialog and setStageDone that registers the dialog before setting
     * done.
     */
    private void layoutStage19() {

        if (ArrayUtil.isSet(90)) {
            host.spawnObjects(new int[][]{{25, 192, 134, 4}});
            host.markers.setFlag(0, false);
        }

        host.showDialog(
            new int[][]{{255, 210}},
            new int[]{90},
            "/other/tan"
        );

        if (ArrayUtil.isSet(92)) {
            host.setStageDone(true);
        }
    }

    /**
     * Events 2 and 3 share one body through fall-through; either one clears the done state while
     * flag 90 is set.
     */
    private void handleStage19Event() {
        switch(host.findEvent("shijian")) {
            case 2:
            case 3:
                if (ArrayUtil.isSet(90)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 80 spawns one row. The done state is set when 56 or 80 is set, so 56 alone marks the
     * stage done with nothing spawned. This stage has no dialog and no event handler.
     */
    private void layoutStage12() {
        if (ArrayUtil.isSet(80)) {
            host.spawnObjects(new int[][]{{105, 211, 248, 6}});
        }

        if (ArrayUtil.isSet(56)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(80)) {
            host.setStageDone(true);
        }
    }

    /**
     * Flags 58, 76 and 78 pick one of three fixed layouts. Only 78 sets the done state; 58 and 76
     * are the dialog flags that events 1 and 2 test.
     */
    private void layoutStage11() {

        if (ArrayUtil.isSet(58)) {
            host.spawnObjects(
                new int[][]{{101, 180, 604, 4}, {18, 220, 604, 4}, {103, 200, 634, 5}}
            );
        } else if (ArrayUtil.isSet(76)) {
            host.spawnObjects(
                new int[][]{
                    {101, 224, 252, 6},
                    {18, 200, 252, 7},
                    {14, 194, 160, 4},
                    {14, 230, 160, 4},
                    {0, 212, 174, 4},
                    {19, 184, 184, 4},
                    {19, 240, 184, 4}
                }
            );

            // The loop bound 7 equals the seven rows spawned above, so markers 0 to 6 are all
            // cleared.
            for(int i = 0; i < 7; ++i) {
                host.markers.setFlag(i, false);
            }
        } else if (ArrayUtil.isSet(78)) {
            host.spawnObjects(
                new int[][]{
                    {101, 190, 202, 7},
                    {0, 240, 192, 6},
                    {14, 260, 172, 6},
                    {14, 260, 212, 6}
                }
            );
        }

        if (ArrayUtil.isSet(78)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{198, 600}, {190, 180}},
            new int[]{58, 76},
            "/other/tan"
        );
    }

    /**
     * Event 1 clears the done state under flag 58 and event 2 under flag 76; the return in case 1
     * acts like its break.
     */
    private void handleStage11Event() {
        switch(host.findEvent("shijian")) {
            case 1:
                if (ArrayUtil.isSet(58)) {
                    host.setStageDone(false);
                    return;
                }
                break;
            case 2:
                if (ArrayUtil.isSet(76)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flags 70, 60 and 84 each spawn the same pair of ids. Flags 70 and 84 use identical rows,
     * while 60 moves both to (217, 355) and (247, 355). The done chain tests the same three flags
     * in the same order, so done is set exactly when a row was spawned.
     */
    private void layoutStage14() {

        if (ArrayUtil.isSet(70)) {
            host.spawnObjects(
                new int[][]{{101, 219, 360, 5}, {100, 245, 360, 5}}
            );
        } else if (ArrayUtil.isSet(60)) {
            host.spawnObjects(
                new int[][]{{101, 217, 355, 5}, {100, 247, 355, 5}}
            );
        } else if (ArrayUtil.isSet(84)) {
            host.spawnObjects(
                new int[][]{{101, 219, 360, 5}, {100, 245, 360, 5}}
            );
        }

        if (ArrayUtil.isSet(70)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(60)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(84)) {
            host.setStageDone(true);
        }
    }

    /**
     * Flag 66 spawns one row and clears marker 0, and flag 68 sets the done state. Flag 64 appears
     * only in the dialog list, so it has no spawn of its own here.
     */
    private void layoutStage18() {
        if (ArrayUtil.isSet(66)) {
            host.spawnObjects(new int[][]{{20, 252, 332, 4}});
            host.markers.setFlag(0, false);
        }

        if (ArrayUtil.isSet(68)) {
            host.setStageDone(true);
        }

        // Positions pair with flags in order: (404, 350) with 64 and (188, 268) with 66, the flags
        // tested for events 1 and 2.
        host.showDialog(
            new int[][]{{404, 350}, {188, 268}},
            new int[]{64, 66},
            "/other/tan"
        );
    }

    /**
     * Event 1 clears the done state under flag 64. Event 2 checks in a set order: flag 66 clears
     * done and stops; otherwise flag 70 plus a passing check sets ArrayUtil.count to 150 and
     * clears done. Example: event 2 with 66 clear, 70 set and check returning false changes
     * nothing.
     */
    private void handleStage18Event() {
        switch(host.findEvent("shijian")) {
            case 1:
                if (ArrayUtil.isSet(64)) {
                    host.setStageDone(false);
                    return;
                }
                break;
            case 2:
                if (ArrayUtil.isSet(66)) {
                    host.setStageDone(false);
                    // This return is needed, not just tidy: without it, a case-2 event with flags
                    // 66 and 70 both set would also run the progress branch below.
                    return;
                }

                // Reached only when flag 66 is not set. Because && short-circuits, check is never
                // called unless flag 70 is set. Both must hold before the progress becomes 150 and
                // the done state is cleared.
                if (ArrayUtil.isSet(70) && RangeChecks.check(Data.items.length - 2, true)) {
                    ArrayUtil.count = 150;
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 54 spawns six fixed rows and sets done, while flag 82 sets done with nothing spawned.
     * Flag 54 is read once for the spawn and again for the done state.
     */
    private void layoutStage13() {
        if (ArrayUtil.isSet(54)) {
            host.spawnObjects(
                new int[][]{
                    {18, 161, 142, 5},
                    {101, 231, 122, 6},
                    {105, 251, 142, 6},
                    {103, 161, 108, 4},
                    {102, 191, 122, 6},
                    {100, 209, 142, 6}
                }
            );
        }

        if (ArrayUtil.isSet(54)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(82)) {
            host.setStageDone(true);
        }
    }

    /**
     * Only registers one dialog, at (97, 228) for flag 62. Nothing is spawned and the done state
     * is not touched on entry, so in this class only event 2 in handleStage17Event changes it.
     */
    private void layoutStage17() {
        host.showDialog(
            new int[][]{{97, 228}},
            new int[]{62},
            "/other/tan"
        );
    }

    /**
     * Event 2 clears the done state while flag 62 is set; every other number is ignored.
     */
    private void handleStage17Event() {
        switch(host.findEvent("shijian")) {
            case 2:
                if (ArrayUtil.isSet(62)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flags 36 and 38 give the same five rows, differing only in the last value of the last two
     * rows (5 under 36, 4 under 38). Either flag sets the done state. This stage has no dialog and
     * no event handler.
     */
    private void layoutStage4() {

        if (ArrayUtil.isSet(36)) {
            host.spawnObjects(
                new int[][]{
                    {5, 163, 211, 4},
                    {11, 208, 211, 4},
                    {1, 185, 221, 4},
                    {12, 151, 255, 5},
                    {13, 217, 255, 5}
                }
            );
        } else if (ArrayUtil.isSet(38)) {
            host.spawnObjects(
                new int[][]{
                    {5, 163, 211, 4},
                    {11, 208, 211, 4},
                    {1, 185, 221, 4},
                    {12, 151, 255, 4},
                    {13, 217, 255, 4}
                }
            );
        }

        if (ArrayUtil.isSet(36)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(38)) {
            host.setStageDone(true);
        }
    }

    /**
     * Four layouts, picked by the first set flag among 28, 30, 34 and 40; the done chain tests 28,
     * 32 and 40 instead. So 30 and 34, the dialog flags that events 4 and 5 test, spawn without
     * setting done, and 32 sets done with nothing spawned. Example: with 30 and 40 both set, the
     * 30 layout is spawned, and the done chain still reaches 40 and sets done.
     */
    private void layoutStage1() {
        if (ArrayUtil.isSet(28)) {
            host.spawnObjects(
                new int[][]{
                    {1, 302, 134, 4},
                    {5, 284, 116, 4},
                    {11, 320, 116, 4},
                    {12, 312, 176, 5},
                    {13, 292, 188, 5}
                }
            );
        } else if (ArrayUtil.isSet(30)) {
            host.spawnObjects(
                new int[][]{{5, 301, 144, 4}, {11, 285, 124, 4}, {11, 317, 124, 4}}
            );
        } else if (ArrayUtil.isSet(34)) {
            host.spawnObjects(new int[][]{{13, 289, 540, 4}});
        } else if (ArrayUtil.isSet(40)) {
            host.spawnObjects(
                new int[][]{{13, 299, 535, 4}, {12, 279, 545, 4}}
            );
        }

        if (ArrayUtil.isSet(28)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(32)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(40)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{290, 136}, {280, 540}},
            new int[]{30, 34},
            "/other/tan"
        );
    }

    /**
     * Event 4 clears the done state under flag 30 and event 5 under flag 34; the return in case 4
     * acts like its break.
     */
    private void handleStage1Event() {
        switch(host.findEvent("shijian")) {
            case 4:
                if (ArrayUtil.isSet(30)) {
                    host.setStageDone(false);
                    return;
                }
                break;
            case 5:
                if (ArrayUtil.isSet(34)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 22 spawns one -1 row and gives it a single-pair path whose flag is false (new
     * boolean[1]), and flag 24 sets done on its own. Example: with only 22 set, the row is spawned
     * and the dialog at (464, 83) is registered, but setStageDone is not called.
     */
    private void layoutStage8() {
        if (ArrayUtil.isSet(22)) {
            host.spawnObjects(new int[][]{{11, -1, -1, 4}});
            host.setPaths(new int[][]{{0, 729, 140}}, new boolean[][]{new boolean[1]});
        }

        if (ArrayUtil.isSet(24)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{464, 83}},
            new int[]{22},
            "/other/tan"
        );
    }

    /**
     * Event 1 clears the done state while flag 22 is set; every other event number is ignored.
     */
    private void handleStage8Event() {
        switch(host.findEvent("shijian")) {
            case 1:
                if (ArrayUtil.isSet(22)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 18 builds two objects, the second with a four-pair path whose flags are all false. Flag
     * 20 builds four, with paths flagged true. The done chain tests 16 and 20, so 18 spawns
     * without setting done; 18 is the dialog flag that event 2 tests.
     */
    private void layoutStage7() {
        if (ArrayUtil.isSet(18)) {
            host.spawnObjects(new int[][]{{10, -1, -1, 4}, {5, -1, -1, 4}});
            host.setPaths(
                new int[][]{{0, 407, 156}, {1, 357, 156, 382, 143, 432, 143, 457, 156}},
                new boolean[][]{new boolean[1], new boolean[4]}
            );
        } else if (ArrayUtil.isSet(20)) {
            host.spawnObjects(
                new int[][]{{10, -1, -1, 4}, {5, -1, -1, 9}, {5, -1, -1, 8}, {5, -1, -1, 11}}
            );
            host.setPaths(
                new int[][]{
                    {0, 404, 156},
                    {1, 362, 145, 462, 185},
                    {2, 439, 152, 348, 177},
                    {3, 351, 103}
                },
                new boolean[][]{{true}, {true, true}, {true, true}, {true}}
            );
        }

        if (ArrayUtil.isSet(16)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(20)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{394, 180}},
            new int[]{18},
            "/other/tan"
        );
    }

    /**
     * Event 2 clears the done state while flag 18 is set; every other number is ignored.
     */
    private void handleStage7Event() {
        switch(host.findEvent("shijian")) {
            case 2:
                if (ArrayUtil.isSet(18)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Four layouts, picked by the first set flag among 4, 6, 26 and 44. The done chain tests the
     * same flags in the same order, so done is set exactly when a layout was built. Branches 4 and
     * 6 share ids and paths and differ only in the last value of the first two rows (4 under flag
     * 4, 5 under flag 6). This stage has no dialog and no event handler.
     */
    private void layoutStage5() {
        if (ArrayUtil.isSet(4)) {
            host.spawnObjects(
                new int[][]{{5, -1, -1, 4}, {8, -1, -1, 4}, {6, -1, -1, 5}, {7, -1, -1, 5}}
            );
            host.setPaths(
                new int[][]{
                    {0, 217, 162, 271, 162},
                    {1, 244, 175},
                    {2, 232, 209},
                    {3, 256, 220}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}}
            );
        } else if (ArrayUtil.isSet(6)) {
            host.spawnObjects(
                new int[][]{{5, -1, -1, 5}, {8, -1, -1, 5}, {6, -1, -1, 5}, {7, -1, -1, 5}}
            );
            host.setPaths(
                new int[][]{
                    {0, 217, 162, 271, 162},
                    {1, 244, 175},
                    {2, 232, 209},
                    {3, 256, 220}
                },
                new boolean[][]{{true, true}, {true}, {true}, {true}}
            );
        } else if (ArrayUtil.isSet(26)) {
            host.spawnObjects(
                new int[][]{
                    {8, -1, -1, 4},
                    {11, -1, -1, 4},
                    {1, -1, -1, 4},
                    {5, -1, -1, 4},
                    {5, -1, -1, 5}
                }
            );
            // All five paths get all-false flags from new boolean[n], sized to each row's pair
            // count (2, 2, 1, 2, 1).
            host.setPaths(
                new int[][]{
                    {0, 226, 129, 266, 129},
                    {1, 200, 139, 292, 139},
                    {2, 246, 149},
                    {3, 220, 169, 272, 169},
                    {4, 246, 194}
                },
                new boolean[][]{new boolean[2], new boolean[2], new boolean[1], new boolean[2], new boolean[1]}
            );
        } else if (ArrayUtil.isSet(44)) {
            host.spawnObjects(
                new int[][]{
                    {15, -1, -1, 4},
                    {2, -1, -1, 4},
                    {14, -1, -1, 7},
                    {0, -1, -1, 7},
                    {3, -1, -1, 6},
                    {16, -1, -1, 6},
                    {17, -1, -1, 5},
                    {5, -1, -1, 5}
                }
            );
            // Paths 6 and 7 are the only rows of the eight with false flags.
            host.setPaths(
                new int[][]{
                    {0, 220, 115, 252, 115},
                    {1, 236, 135},
                    {2, 190, 140, 190, 180},
                    {3, 210, 160},
                    {4, 262, 160},
                    {5, 282, 140, 282, 180},
                    {6, 236, 195},
                    {7, 220, 215, 252, 215}
                },
                new boolean[][]{
                    {true, true},
                    {true},
                    {true, true},
                    {true},
                    {true},
                    {true, true},
                    new boolean[1],
                    new boolean[2]
                }
            );
        }

        if (ArrayUtil.isSet(4)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(6)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(26)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(44)) {
            host.setStageDone(true);
        }
    }

    /**
     * Flag 46 spawns one row. Flags 48 and 50 spawn the same four ids at the same positions; under
     * 48 three rows end in 5, while under 50 all end in 4. The done chain tests 46, 50, 88 and
     * 901, so 48 spawns without setting done; 48 is the dialog flag that event 3 tests.
     */
    private void layoutStage9() {

        if (ArrayUtil.isSet(46)) {
            host.spawnObjects(new int[][]{{101, 272, 0, 4}});
        } else if (ArrayUtil.isSet(48)) {
            host.spawnObjects(
                new int[][]{
                    {18, 224, 394, 4},
                    {14, 224, 428, 5},
                    {19, 204, 444, 5},
                    {19, 244, 444, 5}
                }
            );
        } else if (ArrayUtil.isSet(50)) {
            host.spawnObjects(
                new int[][]{
                    {18, 224, 394, 4},
                    {14, 224, 428, 4},
                    {19, 204, 444, 4},
                    {19, 244, 444, 4}
                }
            );
        }

        if (ArrayUtil.isSet(46)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(50)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(88)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(901)) {
            host.setStageDone(true);
        }

        // Positions pair with flags in order: (215, 425) with 48 and (260, 85) with 902. The event
        // handler tests only 48.
        host.showDialog(
            new int[][]{{215, 425}, {260, 85}},
            new int[]{48, 902},
            "/other/tan"
        );
    }

    /**
     * Event 3 clears the done state while flag 48 is set; every other number is ignored.
     */
    private void handleStage9Event() {
        switch(host.findEvent("shijian")) {
            case 3:
                if (ArrayUtil.isSet(48)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seven layouts, picked by the first set flag among 8, 42, 52, 72, 74, 86 and 102. Flags 8 and
     * 102 build -1 rows with paths, and the rest use fixed coordinates, some also clearing
     * markers. The done chain tests 8, 72, 74, 86 and 102, leaving out 42 and 52, which are the
     * dialog flags that events 4 and 5 test.
     */
    private void layoutStage10() {
        if (ArrayUtil.isSet(8)) {
            host.spawnObjects(
                new int[][]{
                    {28, -1, -1, 0},
                    {104, -1, -1, 4},
                    {102, -1, -1, 5},
                    {4, -1, -1, 5},
                    {9, -1, -1, 5}
                }
            );
            // The four-pair path follows the id-4 spawn row, which sits at index 3 here but at
            // index 4 in the 102 branch. So the same coordinates appear as path 3 here and path 4
            // there.
            host.setPaths(
                new int[][]{
                    {0, 184, 188},
                    {1, 214, 176},
                    {2, 204, 236},
                    {3, 154, 216, 294, 216, 174, 246, 274, 246},
                    {4, 264, 206, 184, 206}
                },
                new boolean[][]{{true}, {true}, {true}, new boolean[]{true, true, true, true}, new boolean[]{true, true}}
            );
        } else if (ArrayUtil.isSet(42)) {
            host.spawnObjects(
                new int[][]{{102, 226, 192, 4}, {100, 246, 212, 5}}
            );
            // Markers 0 and 1 line up with the two rows just spawned.
            host.markers.setFlag(0, false);
            host.markers.setFlag(1, false);
        } else if (ArrayUtil.isSet(52)) {
            host.spawnObjects(
                new int[][]{{18, 210, 216, 7}, {105, 266, 206, 6}}
            );
            host.markers.setFlag(0, false);
        } else if (ArrayUtil.isSet(72)) {
            host.spawnObjects(
                new int[][]{{102, 158, 394, 5}, {18, 158, 422, 5}}
            );
        } else if (ArrayUtil.isSet(74)) {
            host.spawnObjects(
                new int[][]{
                    {102, 222, 218, 5},
                    {18, 202, 198, 4},
                    {103, 242, 198, 4},
                    {105, 272, 208, 6}
                }
            );
            // Marker 3 lines up with the fourth row spawned (id 105); markers 0 to 2 are
            // untouched.
            host.markers.setFlag(3, false);
        } else if (ArrayUtil.isSet(86)) {
            host.spawnObjects(new int[][]{{102, 200, 190, 7}});
            host.markers.setFlag(0, false);
        } else if (ArrayUtil.isSet(102)) {
            host.spawnObjects(
                new int[][]{
                    {104, -1, -1, 4},
                    {105, -1, -1, 4},
                    {9, -1, -1, 5},
                    {9, -1, -1, 5},
                    {4, -1, -1, 5}
                }
            );
            host.setPaths(
                new int[][]{
                    {0, 214, 176},
                    {1, 234, 166},
                    {2, 184, 206},
                    {3, 264, 206},
                    {4, 154, 216, 294, 216, 174, 246, 274, 246}
                },
                new boolean[][]{new boolean[]{true}, new boolean[]{true}, new boolean[1], new boolean[1], new boolean[]{true, true, true, true}}
            );
        }

        if (ArrayUtil.isSet(8)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(72)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(74)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(86)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(102)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{212, 114}, {168, 172}},
            new int[]{42, 52},
            "/other/tan"
        );
    }

    /**
     * Event 4 clears the done state under flag 42 and event 5 under flag 52; the return in case 4
     * acts like its break.
     */
    private void handleStage10Event() {
        switch(host.findEvent("shijian")) {
            case 4:
                if (ArrayUtil.isSet(42)) {
                    host.setStageDone(false);
                    return;
                }
                break;
            case 5:
                if (ArrayUtil.isSet(52)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flag 12 spawns seven fixed rows and clears markers 0 to 6, and flag 14 spawns three -1 rows
     * with paths. The done chain tests 10 and 14, and the dialog list pairs flags 11 and 12, but
     * event 2 in handleStage6Event tests only 12.
     */
    private void layoutStage6() {
        if (ArrayUtil.isSet(12)) {
            host.spawnObjects(
                new int[][]{
                    {5, 644, 108, 4},
                    {5, 571, 83, 4},
                    {5, 601, 83, 4},
                    {5, 586, 103, 4},
                    {5, 584, 222, 5},
                    {5, 624, 222, 5},
                    {8, 604, 202, 5}
                }
            );

            // The loop bound 7 equals the seven rows spawned above.
            for(int i = 0; i < 7; ++i) {
                host.markers.setFlag(i, false);
            }
        } else if (ArrayUtil.isSet(14)) {
            host.spawnObjects(
                new int[][]{{5, -1, -1, 8}, {5, -1, -1, 9}, {5, -1, -1, 10}}
            );
            // Paths 0 and 1 each hold two pairs and path 2 one, all flagged true, matching the
            // three rows spawned just before.
            host.setPaths(
                new int[][]{{0, 579, 80, 595, 235}, {1, 552, 134, 606, 200}, {2, 674, 120}},
                new boolean[][]{{true, true}, {true, true}, {true}}
            );
        }

        if (ArrayUtil.isSet(10)) {
            host.setStageDone(true);
        } else if (ArrayUtil.isSet(14)) {
            host.setStageDone(true);
        }

        host.showDialog(
            new int[][]{{606, 170}, {586, 170}},
            new int[]{11, 12},
            "/other/tan"
        );
    }

    /**
     * Event 2 clears the done state while flag 12 is set; every other number is ignored.
     */
    private void handleStage6Event() {
        switch(host.findEvent("shijian")) {
            case 2:
                if (ArrayUtil.isSet(12)) {
                    host.setStageDone(false);
                }
                break;
            default:
                break;
        }
    }
}
