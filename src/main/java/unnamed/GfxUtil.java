package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image, number, text, fade, hit-test and random helpers.
 */
public final class GfxUtil {

    /** The one fade level of fadeOut/fadeIn: 0 clear, FADE_STEPS black. */
    public static final int FADE_STEPS = 8;
    public static int fadeLevel;

    private static final Random RANDOM = new Random();
    private static final int TILE_H = 16;
    private static final Hashtable FILLS = new Hashtable();

    /** Loads path + ".png" from the jar; null (and a log line) when it is missing. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path + ".png");
        } catch (Exception e) {
            System.out.println("missing image " + path);
            return null;
        }
    }

    /** The UTF-8 text of a resource file; "" when it is missing. */
    public static String readText(String path) {
        try {
            InputStream in = GfxUtil.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The text's lines, trimmed, without the empty ones. */
    public static Vector lines(String text) {
        Vector lines = new Vector();
        for (int start = 0; start < text.length();) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            if (line.length() > 0) {
                lines.addElement(line);
            }
            start = end + 1;
        }
        return lines;
    }

    /**
     * Draws value with the digit strip: cells digitWidth wide, 0-9 then '%'. leftAligned starts
     * the number at x, otherwise it ends at x; percent appends '%'. k is always 0.
     */
    public static void drawNumber(Image digits, Graphics g, int value, int x, int y, int digitWidth, int digitHeight,
            boolean leftAligned, boolean percent, int k) {
        String text = percent ? value + "%" : String.valueOf(value);
        int left = leftAligned ? x : x - text.length() * digitWidth;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int cell = c == '%' ? 10 : c - '0';
            if (cell >= 0) { // a minus sign leaves its cell blank
                int cx = left + i * digitWidth;
                g.setClip(cx, y, digitWidth, digitHeight);
                g.drawImage(digits, cx - cell * digitWidth, y, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /**
     * Fills a rectangle with an ARGB colour, blending its alpha. The host's drawRGB writes the
     * pixels without blending or clipping, so the fill is an ARGB image (one per colour, TILE_H
     * rows of the screen's width) drawn under a clip.
     */
    public static void drawTransparent(Graphics g, int x, int y, int w, int h, int argb) {
        Integer key = new Integer(argb);
        Image tile = (Image) FILLS.get(key);
        if (tile == null) {
            int[] rgb = new int[Config.screenWidth * TILE_H];
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = argb;
            }
            tile = Image.createRGBImage(rgb, Config.screenWidth, TILE_H, true);
            FILLS.put(key, tile);
        }
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(x, y, w, h);
        for (int ty = y; ty < y + h; ty += TILE_H) {
            for (int tx = x; tx < x + w; tx += Config.screenWidth) {
                g.drawImage(tile, tx, ty, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    /** Draws text in color over an outline of outline colour one pixel around it. */
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color, int outline) {
        g.setFont(Config.FONT);
        g.setColor(outline);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    g.drawString(text, x + dx, y + dy, anchor);
                }
            }
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /** Whether (px, py) lies in rect {x, y, w, h}; b is true in every call. */
    public static boolean hit(int px, int py, int[] rect, boolean b) {
        return px >= rect[0] && px < rect[0] + rect[2] && py >= rect[1] && py < rect[1] + rect[3];
    }

    /** A random number from lo up to hi, hi excluded. */
    public static int random(int lo, int hi) {
        return hi > lo ? lo + RANDOM.nextInt(hi - lo) : lo;
    }

    /** One step darker; true once black, and black stays (true) on later calls. */
    public static boolean fadeOut(Graphics g) {
        if (fadeLevel < FADE_STEPS) {
            fadeLevel++;
        }
        drawFade(g);
        return fadeLevel == FADE_STEPS;
    }

    /** One step lighter; true once clear, and stays true on later calls. */
    public static boolean fadeIn(Graphics g) {
        if (fadeLevel > 0) {
            fadeLevel--;
        }
        drawFade(g);
        return fadeLevel == 0;
    }

    private static void drawFade(Graphics g) {
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        if (fadeLevel > 0) {
            drawTransparent(g, 0, 0, Config.screenWidth, Config.screenHeight, (fadeLevel * 255 / FADE_STEPS) << 24);
        }
    }

    /** Whether the rectangle shows on the screen. */
    public static boolean isVisible(int x, int y, int w, int h) {
        return rectsOverlap(x, y, w, h, 0, 0, Config.screenWidth, Config.screenHeight);
    }

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** The SMS {command, port} of a price for channel 1: plain placeholder codes. */
    public static String[] getCell(int priceIndex, int gameId) {
        return new String[] {"G" + gameId + "P" + priceIndex, "0000"};
    }
}
