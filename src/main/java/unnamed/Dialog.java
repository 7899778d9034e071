package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A message box in the middle of the screen. Long text goes on pages of LINES lines; each confirm
 * (fire, 5, left soft key, or a tap) turns a page, and the confirm on the last page dismisses it.
 */
public final class Dialog {

    public static final int WIDTH = 240;
    public static final int LINES = 3;

    /** Shown since the last show(); keys and taps count only then. */
    public boolean visible;
    private int page;
    private boolean confirmed;

    /**
     * Draws the current page of text. True once, on the call after the confirm that dismissed the
     * last page; the box is then fresh again.
     */
    public final boolean show(String text, Graphics g) {
        Font font = Config.FONT;
        int[] breaks = wrap(text, font, WIDTH - 16);
        int pages = (breaks.length - 2) / LINES + 1;
        if (confirmed) {
            confirmed = false;
            if (++page >= pages) {
                reset();
                return true;
            }
        }
        visible = true;
        int lineH = font.getHeight() + 2;
        int lines = Math.min(LINES, breaks.length - 1 - page * LINES);
        int h = lines * lineH + 12;
        int x = (Config.screenWidth - WIDTH) >> 1;
        int y = (Config.screenHeight - h) >> 1;
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        PanelUtil.drawPanel(g, x, y, WIDTH, h, true);
        PanelUtil.drawPanel(g, x, y, WIDTH, h, false);
        g.setFont(font);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < lines; i++) {
            int line = page * LINES + i;
            g.drawSubstring(text, breaks[line], breaks[line + 1] - breaks[line], x + 8, y + 6 + i * lineH,
                    Graphics.LEFT | Graphics.TOP);
        }
        return false;
    }

    /** Line starts of text wrapped to width, ending with text.length(). */
    static int[] wrap(String text, Font font, int width) {
        int[] starts = new int[text.length() + 2];
        int n = 1;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            int cw = font.charWidth(text.charAt(i));
            if (w + cw > width && w > 0) {
                starts[n++] = i;
                w = 0;
            }
            w += cw;
        }
        starts[n++] = text.length();
        int[] out = new int[n];
        System.arraycopy(starts, 0, out, 0, n);
        return out;
    }

    /** Makes the box fresh: first page, nothing confirmed, hidden. */
    public final void reset() {
        page = 0;
        confirmed = false;
        visible = false;
    }

    public final void keyPressed(int key) {
        if (visible && (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK)) {
            confirmed = true;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (visible) {
            confirmed = true;
        }
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
