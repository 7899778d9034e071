package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (UI issue): painters of the menu panels and soft-key labels.
 */
public final class PanelUtil {

    public static void drawPanel(Graphics g, int x, int y, int w, int h, boolean background) {
    }

    public static void drawBar(Graphics g, int x, int y, int w, boolean b) {
    }

    public static void resetClip(Graphics g) {
    }

    public static void endPanel(Graphics g, int label) {
    }

    public static void setTextStyle(Graphics g, int label) {
    }

    public static void drawFrame(Graphics g, Image words, int x, int y, int row, int col) {
    }
}
