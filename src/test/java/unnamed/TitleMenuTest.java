package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TitleMenuTest extends GameTest {

    /** Rows of the screen that hold white (false) or yellow (true) text, grouped into bands. */
    private static int[] bandsOf(boolean yellow) {
        int[] starts = new int[8];
        int bands = 0;
        boolean inBand = false;
        for (int y = 0; y < Config.screenHeight; y++) {
            boolean hit = false;
            for (int x = 0; x < Config.screenWidth && !hit; x++) {
                int p = pixel(x, y);
                hit = (p >> 16) > 0x80 && (p >> 8 & 0xFF) > 0x80 && ((p & 0xFF) < 0x40) == yellow;
            }
            if (hit && !inBand && bands < starts.length) {
                starts[bands++] = y;
            }
            inBand = hit;
        }
        int[] out = new int[bands];
        System.arraycopy(starts, 0, out, 0, bands);
        return out;
    }

    @Test
    public void titleShowsThreeEntriesMovesCursorAndStartsNewGame() {
        ((TitleMenu) game.menuScreen).cursor = 0;
        game.show(game.menuScreen);
        frame();
        assertEquals(3, bandsOf(false).length + bandsOf(true).length);
        int first = bandsOf(true)[0];

        press(Config.KEY_DOWN);
        int second = bandsOf(true)[0];
        assertEquals(true, second > first);
        press(Config.KEY_UP);
        assertEquals(first, bandsOf(true)[0]);

        press(Config.KEY_FIRE);
        assertEquals(4, ArrayUtil.count);
        assertEquals(5, game.scene.stageId);
        assertEquals(1, game.scene.entryPoint);
        assertSame(game.mapScreen, game.currentScreen);
    }
}
