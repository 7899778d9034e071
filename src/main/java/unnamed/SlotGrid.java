/*
 * Lays out a grid of columns by rows cells on a 24 px pitch from a fixed origin and tracks one
 * selected cell index in row-major order. drawTiles paints the cell backgrounds. drawItems,
 * drawSaved and drawOthers each draw 20 px icons inset 2 px into the cells, taking IDs from
 * different sources, and set maxIndex from how many they drew. drawCursor and moveCursor bound
 * selected by whatever maxIndex the most recent of those three calls left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Cell grid used to pick one of the candidate blocks for a slot.
 * The grid paints the tile sheet, draws the item sprite-strip,
 * and manages a cursor moved with the d-pad.
 */
public final class SlotGrid {

    // top-left of the grid on screen
    private int originX;
    private int originY;
    // grid dimensions
    private int columns;
    private int rows;
    // cursor offset within the grid (px coords before screen origin applied)
    private int cursorX;
    private int cursorY;
    // tile drawn behind each cell
    private Image tileImage;
    // item sprite sheet (sprite-strip indexed by item id)
    private Image iconImage;
    // cursor sprite, kept on frame 0
    private Button cursorSprite;
    // highest index the cursor may reach
    private int maxIndex;
    // the currently-selected index
    public int selected;

    public SlotGrid(int x, int y, int columns, int rows) {
        originX = x;
        originY = y;
        this.columns = columns;
        this.rows = rows;
        tileImage = GfxUtil.loadImage("/ui/d");
        iconImage = GfxUtil.loadImage("/ui/pi");
        cursorSprite = new Button("/ui/pc.sprite", "/ui/pc.png");
    }

    public final void release() {
        if (tileImage != null) {
            tileImage = null;
        }
        if (iconImage != null) {
            iconImage = null;
        }
        if (cursorSprite != null) {
            cursorSprite.icon = null;
            cursorSprite = null;
        }
    }

    /**
     * Puts the cursor back on cell 0 and leaves maxIndex unchanged.
     */
    public final void reset() {
        selected = 0;
    }

    public final void drawTiles(Graphics g) {
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                g.drawImage(tileImage, originX + 24 * x, originY + 24 * y, 20);
            }
        }
    }

    /**
     * Cell index i maps to column i - columns * (i / columns), which is i % columns, and to row i
     * / columns. With 6 columns, i = 8 lands in column 2, row 1, at offset (50, 26). Each icon is
     * iconImage shifted left by ID * 20 and seen through a 20 px clip. An empty array leaves
     * maxIndex at 0.
     */
    public final void drawItems(Graphics g, int[] items) {
        maxIndex = Math.max(items.length - 1, 0);
        for (int i = 0; i < items.length; i++) {
            int x = 2 + 24 * (i - columns * (i / columns));
            int y = 2 + 24 * (i / columns);

            g.setClip(originX + x, originY + y, 20, 20);
            g.drawImage(iconImage, originX + x - items[i] * 20, originY + y, 20);
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * Same layout as drawItems, with IDs parsed from RangeChecks.slots[0]. An empty list sets
     * maxIndex to 0 and draws nothing.
     */
    public final void drawSaved(Graphics g) {
        if (RangeChecks.slots[0].size() == 0) {
            maxIndex = 0;
            return;
        }

        maxIndex = RangeChecks.slots[0].size() - 1;
        for (int i = 0; i < RangeChecks.slots[0].size(); i++) {
            int x = 2 + 24 * (i - columns * (i / columns));
            int y = 2 + 24 * (i / columns);

            g.setClip(originX + x, originY + y, 20, 20);
            g.drawImage(iconImage, originX + x -
                    Integer.parseInt(RangeChecks.slots[0].elementAt(i).toString()) * 20,
                    originY + y, 20);
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * Same layout again for the IDs in RangeChecks.costs[0], the full list that
     * BuildScreen.refreshCandidates filters.
     */
    public final void drawOthers(Graphics g) {
        if (RangeChecks.costs[0].size() == 0) {
            maxIndex = 0;
            return;
        }

        maxIndex = RangeChecks.costs[0].size() - 1;
        for (int i = 0; i < RangeChecks.costs[0].size(); i++) {
            int x = 2 + 24 * (i - columns * (i / columns));
            int y = 2 + 24 * (i / columns);

            g.setClip(originX + x, originY + y, 20, 20);
            g.drawImage(iconImage, originX + x -
                    Integer.parseInt(RangeChecks.costs[0].elementAt(i).toString()) * 20,
                    originY + y, 20);
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * Clamps selected before using it. It then places the cursor at the cell's corner without the
     * 2 px icon inset, so the cursor frames the whole 24 px cell rather than the icon.
     */
    public final void drawCursor(Graphics g) {
        if (selected > maxIndex) {
            selected = maxIndex;
        }
        cursorX = 24 * (selected - columns * (selected / columns));
        cursorY = 24 * (selected / columns);

        if (cursorSprite.frame != 0) {
            cursorSprite.setAnim(0);
        }
        cursorSprite.setPosition(originX + cursorX, originY + cursorY);
        cursorSprite.draw(g);
        cursorSprite.update();
    }

    /**
     * Up moves one row unless the cursor is already in the first row. Down needs both a cell at
     * selected + columns within maxIndex and a current row other than the last; with 6 by 3, index
     * 12 cannot move down. Left steps back one index, crossing to the end of the previous row and
     * stopping at 0. Right steps forward only while the next index is within maxIndex, and it is
     * capped at columns * rows - 1, which is 17 for 6 by 3.
     */
    public final void moveCursor(int key) {
        if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            if (selected > columns - 1) {
                selected = selected - columns;
            }
        } else if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            if (selected + columns <= maxIndex) {
                if (selected < columns * (rows - 1)) {
                    selected = selected + columns;
                }
            }
        } else if (key == Config.KEY_LEFT || key == Config.KEY_LEFT2) {
            selected--;
            if (selected < 0) {
                selected = 0;
            }
        } else if (key == Config.KEY_RIGHT || key == Config.KEY_RIGHT2) {
            if (selected + 1 <= maxIndex) {
                selected++;
                if (selected > columns * rows - 1) {
                    selected = columns * rows - 1;
                }
            }
        }
    }
}
