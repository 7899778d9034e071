package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full-screen state of GameApp: the title, the map, the world map, a battle, the credits.
 * GameApp draws the current one every frame and hands it the keys and taps.
 */
public abstract class Screen {

    public GameApp game;
    /** The world-map cursor: the city the world map opens on. */
    public int cityIndex;

    public Screen() {
    }

    public Screen(GameApp game) {
        this.game = game;
    }

    public abstract void draw(Graphics g);

    public void keyPressed(int key) {
    }

    public void keyReleased(int key) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void release() {
    }
}
