package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * SKELETON (UI issue): titled scrollable text with '/' line breaks and '+...#' highlights.
 */
public final class TextPanel {

    public TextPanel(char separator) {
    }

    public void draw(Graphics g, String title, String body) {
    }

    public void clear() {
    }

    public void handleKey(int key) {
    }

    public void scroll(int key) {
    }
}
