package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A character on the map: a party member, a story character or a townsperson. Its sheet
 * /role/&lt;id&gt; holds one row per animation (0-3 walking down, up, left, right; 4-7 standing;
 * the rest special poses) of FRAMES frames each. x and y are map coordinates.
 */
public final class Actor {

    public static final int FRAMES = 4;

    public int id;
    public int x;
    public int y;
    public int anim = 4;
    public int frame;
    public boolean visible = true;
    public Image image;
    private int tick;

    public Actor() {
    }

    public Actor(int id) {
        this.id = id;
        image = GfxUtil.loadImage("/role/" + id);
    }

    public final void moveBy(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final int getFrameCount() {
        return FRAMES;
    }

    /** Starts an animation from its first frame; the same animation goes on. */
    public final void setAnim(int a) {
        if (anim != a) {
            anim = a;
            frame = 0;
            tick = 0;
        }
    }

    /**
     * Draws the current frame at its map position shifted by the camera, then advances the
     * frame every third draw.
     */
    public final void draw(Graphics g) {
        if (!visible || image == null) {
            return;
        }
        int sx = x + GameMain.cast.camera.offsetX;
        int sy = y + GameMain.cast.camera.offsetY;
        g.setClip(sx, sy, Config.PLAYER_SIZE[0], Config.PLAYER_SIZE[1]);
        g.drawImage(image, sx - frame * Config.PLAYER_SIZE[0], sy - anim * Config.PLAYER_SIZE[1],
                Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        if (++tick == 3) {
            tick = 0;
            frame = (frame + 1) % FRAMES;
        }
    }
}
