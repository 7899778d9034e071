/*
 * Checks the title screen through drawn pixels and the state a new game leaves. bandsOf finds rows
 * holding white or yellow text and records where each run of such rows starts; the selected entry
 * is the yellow band. A run snapshot string compares two new games, the second started after the
 * first run was changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
                // A hit needs p >> 16 and the green byte above 0x80, with blue below 0x40 for
                // yellow or at least 0x40 for white.
                hit = (p >> 16) > 0x80 && (p >> 8 & 0xFF) > 0x80 && ((p & 0xFF) < 0x40) == yellow;
            }
            // A band starts at a hit row after a non-hit row; only the first eight starts are
            // kept.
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
        // Three entries show as bands, one yellow; down moves the yellow band lower and up brings
        // it back.
        assertEquals(3, bandsOf(false).length + bandsOf(true).length);
        int first = bandsOf(true)[0];

        press(Config.KEY_DOWN);
        int second = bandsOf(true)[0];
        assertEquals(true, second > first);
        press(Config.KEY_UP);
        assertEquals(first, bandsOf(true)[0]);

        // Fire on entry 0 starts at story state 4, stage 5, entry 1, on the map.
        press(Config.KEY_FIRE);
        assertEquals(4, ArrayUtil.count);
        assertEquals(5, game.scene.stageId);
        assertEquals(1, game.scene.entryPoint);
        assertSame(game.mapScreen, game.currentScreen);
    }

    /** Money, level, hp, chest 4, potion bag, a skill level and a meridian point of a run. */
    private static String run() {
        return Resources.money + " " + Resources.rateA[0] + " " + Resources.hp[0] + " " + game.flags[4] + " "
                + RangeChecks.slots[0] + " " + CityOps.levels[0][0] + " " + UpgradeFlags.powerPoints[0][0];
    }

    @Test
    public void aSecondNewGameAfterAChangedRunStartsAsTheFirstDid() {
        TitleMenu title = (TitleMenu) game.menuScreen;
        title.cursor = 0;
        game.show(title);
        press(Config.KEY_FIRE);
        // Every part of this snapshot is then changed, and a second new game must restore it;
        // canFly is no part of a run, survives, and is cleared afterwards.
        String first = run();
        Resources.money = 500;
        Resources.rateA[0] = 7;
        Resources.hp[0] = 1;
        game.flags[4] = true;
        RangeChecks.giveItem("3");
        CityOps.levels[0][0] = 3;
        UpgradeFlags.powerPoints[0][0] = true;
        game.gameMain.canFly = true;
        game.show(title);
        press(Config.KEY_FIRE);
        assertEquals(first, run());
        assertTrue(game.gameMain.canFly);
        game.gameMain.canFly = false;
    }
}
