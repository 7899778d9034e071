package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (UI issue): an animated sprite from a .sprite file, or copied from a party sprite.
 */
public final class Button {

    public boolean active;
    public Image icon;
    public int frame;

    public Button(Actor partySprite) {
    }

    public Button(String spritePath, String imagePath) {
    }

    public void setFrame(int animation) {
    }

    public void setPosition(int x, int y) {
    }

    public void update() {
    }

    public void draw(Graphics g) {
    }
}
