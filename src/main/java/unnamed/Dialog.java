package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * SKELETON (UI issue): a paged text box; show() returns true once the player dismissed it.
 */
public final class Dialog {

    public boolean visible;

    public boolean show(String text, Graphics g) {
        return false;
    }

    public void reset() {
    }

    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
