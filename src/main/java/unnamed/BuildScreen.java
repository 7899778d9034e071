/*
 * Runs a slot-editing screen as a small state machine held in state. render draws the main view,
 * the candidate grid, the replace/clear menu or a dialog. keyPressed and pointerPressed send input
 * to the handler for the same state. The main view shows the stats for levelIndex, which render
 * re-reads each frame from the selected tab's party member, and its five slots from SlotStore.
 * Confirming a slot sets refreshPending, so the next drawPage rebuilds candidates from
 * RangeChecks. Placement happens inside drawPage while state is 2, and input is ignored in that
 * state until it resolves.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Slot editor. Up to three tabs, each showing the five slots of its level.
 * Picking an empty slot opens a grid of candidate blocks; a filled slot
 * opens a menu to replace or clear it.
 */
public final class BuildScreen {

    /**
     * Owning game: game.party supplies the tab sprites and members, strings supplies the texts,
     * and nextScreen is set to 10 when the player backs out.
     */
    public Game2 game;

    /**
     * Image strips used by the draw methods. The num images go to GfxUtil.drawNumber, wordImage
     * goes to PanelUtil.drawWord, and the rest are drawn whole or through clip windows. All are
     * dropped in release.
     */
    public Image num2Image;
    public Image num3Image;
    public Image numImage;
    public Image wordImage;
    public Image diImage;
    public Image tImage;
    public Image attiImage;
    public Image piImage;
    public Image monImage;
    public Image highlightImage;

    // current slot row within this level
    public int selectedRow;
    // tab (0..2) selected using the d-pad
    public int tabIndex;
    // level shown in the current tab
    public int levelIndex;

    /**
     * Set whenever the grid or menu is opened and consumed by the next drawPage, so candidates are
     * rebuilt once per opening rather than every frame.
     */
    public boolean refreshPending;
    // IDs and costs of all blocks available to put into this level's slots
    public int[] candidates;
    /**
     * Parallel to candidates: entry k is the cost of candidates[k]. Both are null together when no
     * block matches.
     */
    public int[] candidateCosts;

    // pulsing red outline on the selected slot row; pulse grows 0..2 then shrinks
    public byte pulse;
    /**
     * Direction of pulse; drawPulseRect gives the resulting sequence.
     */
    public boolean pulseUp;

    /**
     * 6 by 3 grid of candidate cells; its selected index indexes both candidates and
     * candidateCosts.
     */
    public SlotGrid grid;
    public Dialog dialog;
    public MessageBox messageBox;
    public Button[] sprites;
    /**
     * Screen state: 0 main view, 1 candidate grid, 2 placement pending, 3 and 4 dialogs that
     * return to the grid, 5 replace/clear/cancel menu, 6 dialog that returns to the main view.
     */
    public int state;
    /**
     * Cleared while drawMain draws and set at its end. The confirm action requires it and clears
     * it, so confirm fires at most once per main-view frame and never before the main view has
     * been drawn.
     */
    public boolean inputEnabled;

    public BuildScreen(Game2 game) {
        this.game = game;

        // One tab per party member. The three null checks fill only indexes 0 to 2, and the loop
        // below dereferences every entry, so count() must not exceed the sprites that were filled.
        sprites = new Button[game.game.party.count()];
        if (game.game.party.firstSprite != null) {
            sprites[0] = new Button(game.game.party.firstSprite);
        }
        if (game.game.party.secondSprite != null) {
            sprites[1] = new Button(game.game.party.secondSprite);
        }
        if (game.game.party.thirdSprite != null) {
            sprites[2] = new Button(game.game.party.thirdSprite);
        }
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].active = true;
            sprites[i].setAnim(4);
            // All tab sprites share animation 4 and one position; only the one for tabIndex is drawn.
            sprites[i].setPosition(31 + Config.offsetX, 46 + Config.offsetY);
        }

        num2Image = GfxUtil.loadImage("/ui/num2");
        num3Image = GfxUtil.loadImage("/ui/num3");
        numImage = GfxUtil.loadImage("/ui/num");
        wordImage = GfxUtil.loadImage("/ui/word");
        diImage = GfxUtil.loadImage("/ui/di");
        tImage = GfxUtil.loadImage("/ui/t");
        attiImage = GfxUtil.loadImage("/ui/atti");
        piImage = GfxUtil.loadImage("/ui/pi");
        monImage = GfxUtil.loadImage("/ui/mon");
        highlightImage = GfxUtil.loadImage("/ui/hl");
        // The grid origin sits 16 px right of the screen offset; 6 columns by 3 rows gives 18
        // visible cells.
        grid = new SlotGrid(16 + Config.offsetX, Config.offsetY, 6, 3);
        dialog = new Dialog();
        messageBox = new MessageBox();
    }

    /**
     * Drops every reference so the images and arrays can be collected. The grid releases its own
     * images first, and each tab sprite's icon is cleared before the sprite itself. The screen
     * cannot be drawn afterwards.
     */
    public final void release() {
        if (game != null) {
            game = null;
        }
        if (num2Image != null) {
            num2Image = null;
        }
        if (num3Image != null) {
            num3Image = null;
        }
        if (numImage != null) {
            numImage = null;
        }
        if (wordImage != null) {
            wordImage = null;
        }
        if (diImage != null) {
            diImage = null;
        }
        if (tImage != null) {
            tImage = null;
        }
        if (attiImage != null) {
            attiImage = null;
        }
        if (piImage != null) {
            piImage = null;
        }
        if (monImage != null) {
            monImage = null;
        }
        if (highlightImage != null) {
            highlightImage = null;
        }
        if (candidates != null) {
            candidates = null;
        }
        if (candidateCosts != null) {
            candidateCosts = null;
        }
        if (grid != null) {
            grid.release();
            grid = null;
        }
        if (dialog != null) {
            dialog = null;
        }
        if (messageBox != null) {
            messageBox = null;
        }
        if (sprites != null) {
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].icon = null;
                sprites[i] = null;
            }
            sprites = null;
        }
    }

    private void drawMain(Graphics g, int x, int y) {
        // Clearing inputEnabled for the duration of the draw means a confirm arriving mid-frame is
        // ignored. It is set again only after the whole view, slot rows included, has been drawn.
        inputEnabled = false;

        PanelUtil.resetClip(g);

        drawLeftPanel(g, x, y);
        drawRightPanel(g, x, y);
        drawSlots(g, x, y);

        PanelUtil.drawRightSoftKey(g, 0);

        // bottom bar with the level's number
        PanelUtil.drawLeftSoftKey(g, 1);
        g.drawImage(monImage, 41 + Config.offsetX, 193 + Config.offsetY, 20);
        // The highlight follows the x, y parameters while monImage uses the fixed Config offsets,
        // so the two line up only when x and y equal those offsets.
        g.drawImage(highlightImage, 41 + x, 193 + y, 20);
        GfxUtil.drawNumber(num2Image, g, Resources.soulPower[levelIndex],
                86 + Config.offsetX, 196 + Config.offsetY, 7, 10, true, false, 0);

        inputEnabled = true;
    }

    private void drawLeftPanel(Graphics g, int screenX, int screenY) {
        GfxUtil.drawTransparent(g, 3 + screenX, 3 + screenY, 170, 202, Config.panelColors[3]);
        g.setColor(0);
        g.fillRect(3 + screenX, 46 + screenY, 100, 1);
        g.fillRect(103 + screenX, 3 + screenY, 1, 87);
        // Only the selected tab's sprite is advanced and drawn, so the other tabs' animations stay
        // paused.
        sprites[tabIndex].update();
        sprites[tabIndex].draw(g);
        PanelUtil.drawArrows(g, 4 + screenX, 16 + screenY, 54, true);
        // Three strips 14 px apart, at the same heights (49, 63 and 77 px below screenY) as the
        // exp, hp and mp rows drawn below.
        g.drawImage(diImage, 54 + screenX - 20, 124 + screenY - 75, 20);
        g.drawImage(diImage, 54 + screenX - 20, 138 + screenY - 75, 20);
        g.drawImage(diImage, 54 + screenX - 20, 152 + screenY - 75, 20);

        PanelUtil.drawWord(g, wordImage, 99 + screenX - 23, 76 + screenY - 66, 0, 11);
        PanelUtil.drawWord(g, wordImage, 87 + screenX - 23, 94 + screenY - 66, 2, levelIndex);
        PanelUtil.drawWord(g, wordImage, 23 + screenX - 20, 123 + screenY - 75, 1, 11);
        PanelUtil.drawWord(g, wordImage, 48 + screenX - 20, 123 + screenY - 75, 0, 12);
        PanelUtil.drawWord(g, wordImage, 23 + screenX - 20, 137 + screenY - 75, 0, 0);
        PanelUtil.drawWord(g, wordImage, 48 + screenX - 20, 137 + screenY - 75, 0, 12);
        PanelUtil.drawWord(g, wordImage, 23 + screenX - 20, 151 + screenY - 75, 0, 1);
        PanelUtil.drawWord(g, wordImage, 48 + screenX - 20, 151 + screenY - 75, 0, 12);

        // values and their maxima
        GfxUtil.drawNumber(num2Image, g, Resources.rateA[levelIndex], screenX + 87 - 23, screenY + 78 - 66, 7, 10, true, false, 0);
        GfxUtil.drawNumber(numImage, g, Resources.exp[levelIndex], screenX + 81 - 20, screenY + 124 - 75, 6, 7, false, false, 0);
        GfxUtil.drawNumber(numImage, g, Resources.nextExp[levelIndex], screenX + 91 - 20, screenY + 124 - 75, 6, 7, true, false, 0);
        GfxUtil.drawNumber(numImage, g, Resources.hp[levelIndex], screenX + 81 - 20, screenY + 124 + 14 - 75, 6, 7, false, false, 0);
        GfxUtil.drawNumber(numImage, g, Resources.maxHp(levelIndex), screenX + 91 - 20, screenY + 124 + 14 - 75, 6, 7, true, false, 0);
        GfxUtil.drawNumber(numImage, g, Resources.mp[levelIndex], screenX + 81 - 20, screenY + 124 + 14 + 14 - 75, 6, 7, false, false, 0);
        GfxUtil.drawNumber(numImage, g, Resources.maxMp(levelIndex), screenX + 91 - 20, screenY + 124 + 14 + 14 - 75, 6, 7, true, false, 0);

        // bars clipped to value * 63 / max pixels
        g.setClip(57 + screenX - 20, 131 + screenY - 75, Resources.exp[levelIndex] * 63 / Resources.nextExp[levelIndex], 2);
        // Each setClip limits the full-width tImage to the computed width and 2 px of height. For
        // example, exp 30 of 60 gives 30 * 63 / 60 = 31 px. The divisor must be nonzero. The image
        // is drawn 4 px above the clip for exp, level with it for hp and 2 px above for mp, so
        // each bar shows a different 2 px band of tImage.
        g.drawImage(tImage, 57 + screenX - 20, 131 + screenY - 4 - 75, 20);
        g.setClip(57 + screenX - 20, 131 + screenY + 14 - 75, Resources.hp[levelIndex] * 63 / Resources.maxHp(levelIndex), 2);
        g.drawImage(tImage, 57 + screenX - 20, 131 + screenY + 14 - 75, 20);
        g.setClip(57 + screenX - 20, 131 + screenY + 14 + 14 - 75, Resources.mp[levelIndex] * 63 / Resources.maxMp(levelIndex), 2);
        g.drawImage(tImage, 57 + screenX - 20, 131 + screenY + 14 + 14 - 2 - 75, 20);

        // Restores the full-screen clip so later drawing in drawMain is not confined to the last
        // bar.
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * Shows one frame of a horizontal strip of 15 px icons. The clip opens a 15 by 15 window at
     * (x, y) and the strip is shifted left by index * 15; for example, index 3 draws the strip at
     * x - 45.
     */
    private void drawIcon(Graphics g, int x, int y, int index) {
        g.setClip(x, y, 15, 15);
        g.drawImage(attiImage, x - index * 15, y, 20);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    private void drawRightPanel(Graphics g, int x, int y) {
        // stat rows (icons + labels)
        for (int i = 0; i < 5; i++) {
            // Rows sit 18 px apart, and row i uses icon i of attiImage.
            drawIcon(g, 103 + x, y + 3 + 18 * i, i);
            PanelUtil.drawWord(g, wordImage, 176 + x - 33, y + 4 + 18 * i, 0, 12);
        }
        // stat labels
        PanelUtil.drawWord(g, wordImage, 151 + x - 32, 68 + y - 64, 0, 2);
        PanelUtil.drawWord(g, wordImage, 151 + x - 32, 86 + y - 64, 0, 3);
        PanelUtil.drawWord(g, wordImage, 151 + x - 32, 104 + y - 64, 0, 10);
        PanelUtil.drawWord(g, wordImage, 151 + x - 32, 122 + y - 64, 0, 6);
        PanelUtil.drawWord(g, wordImage, 151 + x - 32, 140 + y - 64, 0, 5);

        // stat values
        GfxUtil.drawNumber(num2Image, g, Resources.statA(levelIndex), x + 182 - 35, y + 70 - 64, 7, 10, true, false, 0);
        GfxUtil.drawNumber(num2Image, g, Resources.statB(levelIndex), x + 182 - 35, y + 70 + 18 - 64, 7, 10, true, false, 0);
        GfxUtil.drawNumber(num2Image, g, Resources.rateE[levelIndex], x + 182 - 35, y + 70 + 18 + 18 - 64, 7, 10, true, false, 0);
        GfxUtil.drawNumber(num2Image, g, Resources.accuracyOf(levelIndex), x + 182 - 35, y + 70 + 18 + 18 + 18 - 64, 7, 10, true, true, 0);
        GfxUtil.drawNumber(num2Image, g, Resources.criticalChance(levelIndex), x + 182 - 35, y + 70 + 18 + 18 + 18 + 18 - 64, 7, 10, true, true, 0);
    }

    /**
     * Slot IDs for one level as held in SlotStore, with -1 marking an empty slot. The array is
     * returned directly, not copied, so writes through it change SlotStore.
     */
    private static int[] getRow(int level) {
        return SlotStore.slots[level];
    }

    private void drawSlots(Graphics g, int x, int y) {
        // five slot rows; each row: semi-transparent strip + item icon (or placeholder)
        for (int i = 0; i < 5; i++) {
            GfxUtil.drawTransparent(g, 26 + x - 23, 91 + y + 21 * i, 170, 20, 1811939328);
            PanelUtil.drawWord(g, wordImage, 30 + x - 23, 94 + y + 21 * i, 1, 5 + i);
            g.setColor(0);
            // A black 20 px square sits behind the icon, so an empty slot shows a blank box.
            g.fillRect(58 + x - 23, 91 + y + 21 * i, 20, 20);

            // A filled slot's ID picks its 20 px icon from the strip and indexes the Data tables
            // for the label and its colour.
            if (getRow(levelIndex)[i] != -1) {
                // Same window technique as drawIcon with 20 px frames: an ID of 3 shifts piImage
                // left by 60 px so that its fourth icon fills the box.
                g.setClip(58 + x - 23, 91 + y + 21 * i, 20, 20);
                g.drawImage(piImage, x + 58 - 23 - getRow(levelIndex)[i] * 20, 91 + y + 21 * i, 20);
                g.setClip(0, 0, Config.screenWidth, Config.screenHeight);

                int colour = Data.itemStats[getRow(levelIndex)[i]][Data.COLOUR];
                GfxUtil.drawText(g, Data.items[getRow(levelIndex)[i]][1], x + 81 - 23, y + 177 - 85 + 21 * i, 20, colour, 0);
            } else {
                // Empty slots show game.strings[5] in place of an item name.
                GfxUtil.drawText(g, game.strings[5], x + 81 - 23, y + 177 - 85 + 21 * i, 20, 16777215, 0);
            }
        }

        // pulsing red outline around the currently-selected slot
        drawPulseRect(g, 26 + Config.offsetX - 23, Config.offsetY + 176 - 85 + selectedRow * 21, 170, 20);
    }

    /**
     * Advances pulse one step per call, then draws the outline inset by pulse on each side.
     * Starting from 0 with pulseUp false, successive calls give 0, 1, 2, 1, 0, 0, 1, 2, because
     * the call that turns the direction at 0 leaves pulse unchanged. At pulse 0 the outline spans
     * w px across and runs from y - 1 to y + h. drawSlots places it from the Config offsets rather
     * than its own x and y, at the same 21 px pitch as the strips.
     */
    private void drawPulseRect(Graphics g, int x, int y, int w, int h) {
        if (pulseUp) {
            pulse++;
            if (pulse == 2) {
                pulseUp = false;
            }
        } else {
            if (pulse == 0) {
                pulseUp = true;
            } else {
                pulse--;
            }
        }

        g.setColor(16711680);
        g.drawRect(x + pulse, y - 1 + pulse, w - 1 - (pulse << 1), h + 1 - (pulse << 1));
    }

    /**
     * Up and down wrap the row over 0..4, and left and right wrap the tab over the sprites array.
     * Confirm resets the grid cursor and requests a candidate refresh. It then opens the grid for
     * an empty slot (state 1) or the replace/clear menu for a filled one (state 5).
     */
    private void onKey(int key) {
        if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            selectedRow++;
            if (selectedRow > 4) {
                selectedRow = 0;
            }
        } else if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            selectedRow--;
            if (selectedRow < 0) {
                selectedRow = 4;
            }
        } else if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            if (inputEnabled) {
                grid.reset();
                refreshPending = true;
                if (SlotStore.slots[levelIndex][selectedRow] == -1) {
                    state = 1;
                } else {
                    state = 5;
                    messageBox.open();
                }
                // Blocks repeated confirms until drawMain runs again after a return to state 0.
                inputEnabled = false;
            }
        } else if (key == Config.keyBack) {
            game.nextScreen = 10;
        } else if (key == Config.KEY_RIGHT || key == Config.KEY_RIGHT2) {
            tabIndex++;
            if (tabIndex > sprites.length - 1) {
                tabIndex = 0;
            }
        } else if (key == Config.KEY_LEFT || key == Config.KEY_LEFT2) {
            tabIndex--;
            if (tabIndex < 0) {
                tabIndex = sprites.length - 1;
            }
        }
    }

    /**
     * Touch equivalent of the confirm and back keys in onKey. Rows and tabs have no touch path
     * here, so a tap acts on the row and tab last chosen with keys.
     */
    private void onPointer(int x, int y) {
        if (GfxUtil.hit(x, y, Config.confirmArea, true)) {
            if (inputEnabled) {
                grid.reset();
                refreshPending = true;
                if (SlotStore.slots[levelIndex][selectedRow] == -1) {
                    state = 1;
                } else {
                    state = 5;
                    messageBox.open();
                }
                inputEnabled = false;
            }
        } else if (GfxUtil.hit(x, y, Config.cancelButton, true)) {
            game.nextScreen = 10;
        }
    }

    private void drawPage(Graphics g, int x, int y) {
        PanelUtil.resetClip(g);

        // Candidates are rebuilt here, on the first grid frame after confirming, using the level
        // and row current at that moment.
        if (refreshPending) {
            refreshCandidates(levelIndex, selectedRow);
            refreshPending = false;
        }

        PanelUtil.drawPanel(g, Config.offsetX, 72 + Config.offsetY, 176, 136, true);
        GfxUtil.drawTransparent(g, Config.offsetX, 72 + Config.offsetY, 176, 24, 1677721600);
        grid.drawTiles(g);
        // drawCursor runs before drawItems, so it clamps selected against the maxIndex left by the
        // previous drawItems call. selected was reset to 0 when the grid opened, which keeps the
        // first frame in range.
        grid.drawCursor(g);

        // "no candidates" message when the current level/slot has no usable blocks
        if (candidates == null) {
            // Returning early also skips the state 2 block below, and onGridKey never sets state 2
            // while candidates is null.
            GfxUtil.drawText(g, game.strings[7], Config.screenWidth >> 1, 120 + y, 17, 16711680, 0);
            PanelUtil.drawPanel(g, Config.offsetX, 72 + Config.offsetY, 176, 136, false);
            PanelUtil.drawRightSoftKey(g, 0);
            return;
        }

        grid.drawItems(g, candidates);
        // The info area shows the block under the cursor together with its cost from the parallel
        // array.
        RangeChecks.drawInfo(g, 4 + x, 76 + y, wordImage, num3Image, candidates[grid.selected], candidateCosts[grid.selected]);
        PanelUtil.drawPanel(g, Config.offsetX, 72 + Config.offsetY, 176, 136, false);

        PanelUtil.drawRightSoftKey(g, 0);
        PanelUtil.drawLeftSoftKey(g, 4);

        // Placement runs here during render rather than in an input handler, and keyPressed and
        // pointerPressed ignore input while state is 2. The checks go in order: the level
        // requirement first (state 3 dialog), then a locked occupant (state 4 dialog); otherwise
        // the block is placed and the main view returns. Both dialogs lead back to the grid.
        if (state == 2) {
            // place the chosen candidate, or show why it can't be placed
            if (RangeChecks.levelNeeded(candidates[grid.selected]) > Resources.levelOf(levelIndex)) {
                state = 3;
                return;
            }
            // Only an occupied slot is checked for a lock. An empty slot goes straight to
            // placement, so both branches end in the same place call.
            if (SlotStore.slots[levelIndex][selectedRow] != -1) {
                if (RangeChecks.isLocked(SlotStore.slots[levelIndex][selectedRow])) {
                    state = 4;
                    return;
                }
                SlotStore.place(levelIndex, selectedRow, candidates[grid.selected]);
                state = 0;
                return;
            } else {
                SlotStore.place(levelIndex, selectedRow, candidates[grid.selected]);
                state = 0;
                return;
            }
        }
    }

    /**
     * Walks the parallel Vectors RangeChecks.costs[0] and costs[1], parsing each element's
     * toString. It keeps entries of kind 2 for the given row whose hero is either level or 6, so a
     * hero value of 6 matches every level. For example, an ID of kind 2, slot 1 and hero 6 is kept
     * for row 1 on every tab. Matches are buffered as strings and parsed back into the two int
     * arrays. With no matches both arrays become null, which drawPage shows as the no-candidates
     * message.
     */
    private void refreshCandidates(int level, int row) {
        Vector kept = new Vector();
        Vector keptCosts = new Vector();

        // keep the IDs whose kind, row and group match the current level/row
        for (int i = 0; i < RangeChecks.costs[0].size(); i++) {
            int id = Integer.parseInt(RangeChecks.costs[0].elementAt(i).toString());
            int cost = Integer.parseInt(RangeChecks.costs[1].elementAt(i).toString());

            if (RangeChecks.kindOf(id) == 2) {
                if (RangeChecks.slotOf(id) == row && (RangeChecks.heroOf(id) == level || RangeChecks.heroOf(id) == 6)) {
                    kept.addElement(new StringBuffer(String.valueOf(id)).toString());
                    keptCosts.addElement(new StringBuffer(String.valueOf(cost)).toString());
                }
            }
        }

        if (kept.size() != 0) {
            if (candidates != null) {
                candidates = null;
            }
            candidates = new int[kept.size()];
            for (int i = 0; i < candidates.length; i++) {
                candidates[i] = Integer.parseInt(kept.elementAt(i).toString());
            }
            if (candidateCosts != null) {
                candidateCosts = null;
            }
            candidateCosts = new int[keptCosts.size()];
            for (int i = 0; i < candidateCosts.length; i++) {
                candidateCosts[i] = Integer.parseInt(keptCosts.elementAt(i).toString());
            }
        } else {
            if (candidates != null) {
                candidates = null;
            }
            if (candidateCosts != null) {
                candidateCosts = null;
            }
        }
    }

    /**
     * Every key goes to moveCursor first, which ignores keys other than the four directions.
     * Confirm moves to state 2 only when candidates exist, so drawPage never indexes a null array.
     * Back returns to the main view.
     */
    private void onGridKey(int key) {
        grid.moveCursor(key);
        if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            if (candidates != null) {
                state = 2;
            }
        } else if (key == Config.keyBack) {
            state = 0;
        }
    }

    /**
     * Touch version of onGridKey; the cursor itself cannot be moved by touch here.
     */
    private void onGridPointer(int x, int y) {
        if (GfxUtil.hit(x, y, Config.confirmArea, true)) {
            if (candidates != null) {
                state = 2;
            }
            return;
        }
        if (GfxUtil.hit(x, y, Config.cancelButton, true)) {
            state = 0;
        }
    }

    /**
     * Re-derives levelIndex from the selected tab each frame before any drawing, so handlers
     * called between frames act on the level last rendered. States 3, 4 and 6 keep showing a
     * dialog until show reports it finished, then reset it. States 3 and 4 return to the grid and
     * state 6 returns to the main view.
     */
    public final void render(Graphics g, int x, int y) {
        if (tabIndex == 0) {
            levelIndex = game.game.party.firstMember;
        } else if (tabIndex == 1) {
            levelIndex = game.game.party.secondMember;
        } else if (tabIndex == 2) {
            levelIndex = game.game.party.thirdMember;
        }

        switch (state) {
            case 0:
                drawMain(g, x, y);
                break;
            case 1:
                drawPage(g, x, y);
                break;
            case 2:
                drawPage(g, x, y);
                break;
            case 3:
                if (dialog.show(game.strings[0], g)) {
                    dialog.reset();
                    state = 1;
                }
                break;
            case 4:
                if (dialog.show(game.strings[1], g)) {
                    dialog.reset();
                    state = 1;
                }
                break;
            case 5:
                // The three options map to messageBox choices 0, 1 and 2, which keyPressed and
                // pointerPressed treat as replace, clear and cancel.
                String[] options = {game.strings[2], game.strings[3], game.strings[4]};
                messageBox.draw(g, options);
                break;
            case 6:
                if (dialog.show(game.strings[1], g)) {
                    dialog.reset();
                    state = 0;
                }
                break;
        }
    }

    /**
     * Input is dropped while state is 2, because that state is resolved inside the next drawPage.
     */
    public final void keyPressed(int key) {
        if (state == 2) {
            return;
        }

        switch (state) {
            case 0:
                onKey(key);
                break;
            case 1:
                onGridKey(key);
                break;
            case 3:
            case 4:
                dialog.keyPressed(key);
                break;
            case 5:
                // The menu sees every key first, so directional keys move its choice before
                // confirm reads it. Clearing is refused for a locked occupant, which shows the
                // state 6 dialog and then the main view. Choosing replace opens the grid without a
                // new refresh request; it relies on the refreshPending and grid reset already set
                // when the menu was opened.
                messageBox.onKey(key);
                if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
                    if (messageBox.getChoice() == 0) {
                        state = 1;
                    } else if (messageBox.getChoice() == 1) {
                        if (RangeChecks.isLocked(SlotStore.slots[levelIndex][selectedRow])) {
                            state = 6;
                        } else {
                            SlotStore.clear(levelIndex, selectedRow);
                            state = 0;
                        }
                    } else if (messageBox.getChoice() == 2) {
                        state = 0;
                    }
                } else if (key == Config.keyBack) {
                    state = 0;
                }
                break;
            case 6:
                dialog.keyPressed(key);
                break;
        }
    }

    /**
     * Mirrors keyPressed for touches. In the menu, a tap in the confirm area acts on the choice
     * already highlighted, and the cancel button closes the menu.
     */
    public final void pointerPressed(int x, int y) {
        if (state == 2) {
            return;
        }

        switch (state) {
            case 0:
                onPointer(x, y);
                break;
            case 1:
                onGridPointer(x, y);
                break;
            case 3:
            case 4:
                dialog.pointerPressed(x, y);
                break;
            case 5:
                if (GfxUtil.hit(x, y, Config.confirmArea, true)) {
                    if (messageBox.getChoice() == 0) {
                        state = 1;
                    } else if (messageBox.getChoice() == 1) {
                        if (RangeChecks.isLocked(SlotStore.slots[levelIndex][selectedRow])) {
                            state = 6;
                        } else {
                            SlotStore.clear(levelIndex, selectedRow);
                            state = 0;
                        }
                    } else if (messageBox.getChoice() == 2) {
                        state = 0;
                    }
                } else if (GfxUtil.hit(x, y, Config.cancelButton, true)) {
                    state = 0;
                }
                break;
            case 6:
                dialog.pointerPressed(x, y);
                break;
        }
    }
}
