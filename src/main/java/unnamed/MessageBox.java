package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * SKELETON (UI issue): a vertical choice list.
 */
public final class MessageBox {

    public void open() {
    }

    public void draw(Graphics g, String[] options) {
    }

    public void onKey(int key) {
    }

    public int getChoice() {
        return 0;
    }
}
