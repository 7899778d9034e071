package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical list of choices in a box in the middle of the screen; up and down move the cursor.
 */
public final class MessageBox {

    private int cursor;
    /** Rows of the last list drawn. */
    private int count;

    /** Puts the cursor on the first row. */
    public final void open() {
        cursor = 0;
    }

    public final void draw(Graphics g, String[] options) {
        count = options.length;
        int lineH = Config.FONT.getHeight() + 4;
        int w = 120;
        int h = count * lineH + 12;
        int x = (Config.screenWidth - w) >> 1;
        int y = (Config.screenHeight - h) >> 1;
        PanelUtil.resetClip(g);
        PanelUtil.drawPanel(g, x, y, w, h, true);
        for (int i = 0; i < count; i++) {
            int ty = y + 6 + i * lineH;
            if (i == cursor) {
                GfxUtil.drawTransparent(g, x + 4, ty, w - 8, lineH, 0x80FF0000);
            }
            GfxUtil.drawText(g, options[i], x + (w >> 1), ty + 2, Graphics.HCENTER | Graphics.TOP,
                    i == cursor ? 0xFFFF00 : 0xFFFFFF, 0);
        }
        PanelUtil.drawPanel(g, x, y, w, h, false);
        PanelUtil.drawRightSoftKey(g, 0);
        PanelUtil.drawLeftSoftKey(g, 1);
    }

    /** Up and down wrap over the rows of the last list drawn. */
    public final void onKey(int key) {
        if (count == 0) {
            return;
        }
        if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            cursor = (cursor + count - 1) % count;
        } else if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            cursor = (cursor + 1) % count;
        }
    }

    public final int getChoice() {
        return cursor;
    }
}
