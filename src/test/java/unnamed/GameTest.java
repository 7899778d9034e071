package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's headless mode, stops its frame thread, and lets the
 * tests drive frames and keys themselves.
 */
public abstract class GameTest {

    protected static GameApp game;
    protected static Image screen;

    @BeforeClass
    public static void startEmulator() throws Exception {
        if (game != null) {
            return;
        }
        Headless.main(new String[] {"--appclassloader", "system", "unnamed.GameMain"});
        for (int i = 0; i < 100 && GameMain.game == null; i++) {
            Thread.sleep(50);
        }
        game = GameMain.game;
        game.stop();
        Thread.sleep(300);
        screen = Image.createImage(Config.screenWidth, Config.screenHeight);
    }

    /** Draws one frame into the offscreen screen. */
    protected static Graphics frame() {
        Graphics g = screen.getGraphics();
        game.paint(g);
        return g;
    }

    protected static void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** A key press followed by one frame. */
    protected static void press(int key) {
        game.keyPressed(key);
        frame();
    }

    protected static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
