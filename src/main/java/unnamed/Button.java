package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite (not a button): a sheet of frames, one row per animation, drawn with its
 * pivot at the position. A party member's copy uses the map sheet (Actor's layout) with the pivot
 * at the feet; a .sprite file holds one line "width height frames pivotX pivotY".
 */
public final class Button {

    public boolean active = true;
    public Image icon;
    /** Frame within the current animation. */
    public int frame;
    private int width;
    private int height;
    private int frames;
    private int pivotX;
    private int pivotY;
    private int anim;
    private int x;
    private int y;
    private int tick;

    public Button(Actor partySprite) {
        icon = partySprite.image;
        width = Config.PLAYER_SIZE[0];
        height = Config.PLAYER_SIZE[1];
        frames = Actor.FRAMES;
        pivotX = Config.PLAYER_SIZE[0] / 2;
        pivotY = Config.PLAYER_SIZE[1];
    }

    /** spritePath: the .sprite file; imagePath: the sheet, with its extension. */
    public Button(String spritePath, String imagePath) {
        int[] v = new int[5];
        try {
            InputStream in = getClass().getResourceAsStream(spritePath);
            int n = 0;
            for (int c = in.read(); c >= 0 && n < v.length; c = in.read()) {
                if (c >= '0' && c <= '9') {
                    v[n] = v[n] * 10 + c - '0';
                } else if (c == ' ') {
                    n++;
                }
            }
            in.close();
            icon = Image.createImage(imagePath);
        } catch (Exception e) {
            System.out.println("missing sprite " + spritePath);
        }
        width = v[0];
        height = v[1];
        frames = v[2];
        pivotX = v[3];
        pivotY = v[4];
    }

    /** Starts animation anim (a row of the sheet) from its first frame. */
    public final void setAnim(int anim) {
        this.anim = anim;
        frame = 0;
        tick = 0;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Advances the frame every third call. */
    public final void update() {
        if (++tick == 3) {
            tick = 0;
            frame = (frame + 1) % frames;
        }
    }

    public final void draw(Graphics g) {
        if (!active || icon == null) {
            return;
        }
        int left = x - pivotX;
        int top = y - pivotY;
        g.setClip(left, top, width, height);
        g.drawImage(icon, left - frame * width, top - anim * height, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }
}
