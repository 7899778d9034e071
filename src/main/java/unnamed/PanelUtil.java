package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Painters of the menu panels and soft-key labels.
 */
public final class PanelUtil {

    /** Soft-key labels: one LABEL_W x LABEL_H row per label index. */
    public static final int LABEL_W = 40;
    public static final int LABEL_H = 16;
    /** Cells of /ui/word: 13 px rows; columns 0 and 1 are 25 px wide, column 2 (names) 37. */
    public static final int WORD_H = 13;
    public static final int[] WORD_W = {25, 25, 37};

    private static Image labels = GfxUtil.loadImage("/ui/key");

    /** background true fills the panel (before its contents), false draws its 3 px frame (after). */
    public static void drawPanel(Graphics g, int x, int y, int w, int h, boolean background) {
        if (background) {
            GfxUtil.drawTransparent(g, x, y, w, h, Config.panelColors[3]);
            return;
        }
        for (int i = 0; i < 3; i++) {
            g.setColor(Config.panelColors[i]);
            g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
        }
    }

    /** The arrows either side of a value that left and right change: tips at x and x + w. */
    public static void drawArrows(Graphics g, int x, int y, int w, boolean shown) {
        if (!shown) {
            return;
        }
        g.setColor(0xFFFF00);
        g.fillTriangle(x, y + 4, x + 5, y, x + 5, y + 8);
        g.fillTriangle(x + w, y + 4, x + w - 5, y, x + w - 5, y + 8);
    }

    /** Starts an overlay: full clip and a dim backdrop over the screen. */
    public static void resetClip(Graphics g) {
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        GfxUtil.drawTransparent(g, 0, 0, Config.screenWidth, Config.screenHeight, 0x80000000);
    }

    /** The right soft-key label. */
    public static void drawRightSoftKey(Graphics g, int label) {
        drawLabel(g, Config.screenWidth - LABEL_W, label);
    }

    /** The left soft-key label. */
    public static void drawLeftSoftKey(Graphics g, int label) {
        drawLabel(g, 0, label);
    }

    private static void drawLabel(Graphics g, int x, int label) {
        int y = Config.screenHeight - LABEL_H;
        g.setClip(x, y, LABEL_W, LABEL_H);
        g.drawImage(labels, x, y - label * LABEL_H, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /** Cell (col, row) of the word grid at x, y. */
    public static void drawWord(Graphics g, Image words, int x, int y, int col, int row) {
        int left = 0;
        for (int i = 0; i < col; i++) {
            left += WORD_W[i];
        }
        g.setClip(x, y, WORD_W[col], WORD_H);
        g.drawImage(words, x - left, y - row * WORD_H, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }
}
