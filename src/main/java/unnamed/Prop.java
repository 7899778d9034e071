package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A story prop: an effect animation or a stand-in sprite. Its image holds one row of FRAMES
 * square frames per animation. posX and posY are screen coordinates.
 */
public final class Prop {

    public static final int FRAMES = 4;
    /** Calls per frame of the animation. */
    public static final int TICKS = 2;

    /** The effect draws show it: at its route points, or at posX, posY when it has none. */
    public boolean active;
    /** The scene's layer draws it at posX, posY on every frame. */
    public boolean visible;
    public int posX;
    public int posY;
    private final Image image;
    private int anim;
    private int frame;
    private int tick;

    public Prop(Image image, int x, int y, boolean active) {
        this.image = image;
        posX = x;
        posY = y;
        this.active = active;
    }

    /** Restarts the animation at frame f. */
    public final void setFrame(int f) {
        frame = f;
        tick = 0;
    }

    public final void setAnimation(int a) {
        anim = a;
        setFrame(0);
    }

    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /** Side of a frame in pixels; 0 without an image. */
    public final int size() {
        return image == null ? 0 : image.getWidth() / FRAMES;
    }

    /** One call of the animation; true when it has just run through its last frame. */
    public final boolean advance() {
        if (++tick < TICKS) {
            return false;
        }
        tick = 0;
        frame = (frame + 1) % FRAMES;
        return frame == 0;
    }

    /** Draws the current frame with its top left corner at screen x, y. */
    public final void draw(Graphics g, int x, int y) {
        int s = size();
        if (s == 0) {
            return;
        }
        g.setClip(x, y, s, s);
        g.drawImage(image, x - frame * s, y - anim * s, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }
}
