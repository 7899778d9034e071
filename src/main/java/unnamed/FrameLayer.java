package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Baked frame-positions render layer. Holds a spritesheet plus an array of
 * (x, y) positions and matching frame IDs. When the shared frame counter
 * matches an entry's frame ID, the sprite is drawn at that entry's (x, y).
 */
public final class FrameLayer {

    public GameHost game;

    public Image image;

    public int[] frameIndex = new int[1];
    public int[] frameTick = new int[1];

    public int[][] positions;
    public int[] frames;

    public FrameLayer(GameHost game) {
        this.game = game;
    }

    /**
     * Copies the arrays rather than keeping the caller's. The loop runs over positions.length, so
     * frames needs at least that many entries. Each position row needs at least two values; any
     * extra values are ignored.
     */
    public final void load(int[][] positions, int[] frames, String path) {
        image = GfxUtil.loadImage(path);
        this.positions = new int[positions.length][2];
        this.frames = new int[positions.length];

        for (int i = 0; i < positions.length; i++) {
            this.positions[i][0] = positions[i][0];
            this.positions[i][1] = positions[i][1];
            this.frames[i] = frames[i];
        }
    }

    public final void draw(Graphics g) {
        // Every entry whose frame ID matches the shared counter is drawn, so several positions can
        // show the sprite on the same frame.
        for (int i = 0; i < frames.length; i++) {
            if (ArrayUtil.currentFrame == frames[i]) {
                game.drawSprite(image, 0, positions[i][0], positions[i][1],
                        Config.frameRect[0], Config.frameRect[1], g,
                        Config.frameRect[2], frameIndex, frameTick);
            }
        }
    }

    /**
     * After this, draw needs game, frameIndex and frameTick set again, because load restores only image,
     * positions and frames.
     */
    public final void clear() {
        if (image != null) {
            image = null;
        }
        if (frameIndex != null) {
            frameIndex = null;
        }
        if (frameTick != null) {
            frameTick = null;
        }
        if (positions != null) {
            for (int i = 0; i < positions.length; i++) {
                positions[i] = null;
            }
            positions = null;
        }
        if (frames != null) {
            frames = null;
        }
        if (game != null) {
            game = null;
        }
    }
}
