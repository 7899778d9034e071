package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Titled text on the 176 x 208 menu panel. In the body the separator breaks the line and
 * '+...#' marks a highlighted run; other characters ('<', '>') are shown as they are. Up and
 * down scroll a body longer than the panel.
 */
public final class TextPanel {

    private static final int COLOR = 0xFFFFFF;
    private static final int HIGHLIGHT = 0xFFFF00;

    private final char separator;
    /** First body line shown, and the lines that do not fit (set by draw). */
    private int scroll;
    private int hidden;

    public TextPanel(char separator) {
        this.separator = separator;
    }

    public final void draw(Graphics g, String title, String body) {
        Font font = Config.FONT;
        int x = Config.offsetX;
        int y = Config.offsetY;
        int lineH = font.getHeight() + 2;
        int top = y + 10 + lineH;
        int rows = (y + 208 - 8 - top) / lineH;
        PanelUtil.drawPanel(g, x, y, 176, 208, true);
        g.setFont(font);
        g.setColor(HIGHLIGHT);
        g.drawString(title, x + 88, y + 6, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x808080);
        g.drawLine(x + 8, top - 3, x + 167, top - 3);

        int line = 0;
        int cx = 0;
        boolean lit = false;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == separator) {
                line++;
                cx = 0;
            } else if (c == '+') {
                lit = true;
            } else if (c == '#') {
                lit = false;
            } else {
                int cw = font.charWidth(c);
                if (cx + cw > 160) {
                    line++;
                    cx = 0;
                }
                int row = line - scroll;
                if (row >= 0 && row < rows) {
                    g.setColor(lit ? HIGHLIGHT : COLOR);
                    g.drawChar(c, x + 8 + cx, top + row * lineH, Graphics.LEFT | Graphics.TOP);
                }
                cx += cw;
            }
        }
        hidden = line + (cx > 0 ? 1 : 0) - rows;
        PanelUtil.drawPanel(g, x, y, 176, 208, false);
    }

    /** Back to the first line. */
    public final void clear() {
        scroll = 0;
    }

    /** Up and down scroll one line. */
    public final void handleKey(int key) {
        if ((key == Config.KEY_UP || key == Config.KEY_UP2) && scroll > 0) {
            scroll--;
        } else if ((key == Config.KEY_DOWN || key == Config.KEY_DOWN2) && scroll < hidden) {
            scroll++;
        }
    }

    public final void scroll(int key) {
        handleKey(key);
    }
}
