package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (UI issue): image, number, text, fade, hit-test and random helpers.
 */
public final class GfxUtil {

    /** The one fade level of fadeOut/fadeIn: 0 clear, FADE_STEPS black. */
    public static final int FADE_STEPS = 8;
    public static int fadeLevel;

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path + ".png");
        } catch (Exception e) {
            return null;
        }
    }

    public static void drawCell(Image digits, Graphics g, int value, int x, int y, int digitWidth, int digitHeight,
            boolean leftAligned, boolean percent, int k) {
    }

    public static void drawTransparent(Graphics g, int x, int y, int w, int h, int argb) {
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color, int outline) {
    }

    public static boolean hit(int px, int py, int[] rect, boolean b) {
        return false;
    }

    public static int random(int lo, int hi) {
        return lo;
    }

    public static boolean fadeOut(Graphics g) {
        return true;
    }

    public static boolean fadeIn(Graphics g) {
        return true;
    }

    public static boolean isVisible(int x, int y, int w, int h) {
        return true;
    }

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return false;
    }

    public static String[] getCell(int priceIndex, int gameId) {
        return new String[2];
    }
}
