/*
 * Plays the map screen through GameTest's frames and keys. enter sets the progress, clears any
 * story and GameMain's scene fields, puts hero 0 in slot 1, pauses the monsters and loads a stage,
 * then waitLoaded draws frames while game.state is 5. The tests walk into a wall, take an exit,
 * hit a blocked exit and a world exit, open a chest, touch a monster, save and continue, fly with
 * key 9, play a layout story, and check zones on stages 18 and 20 against progress and items.
 * Positions are in pixels; a map cell is 16 by 16, and block() finds a wall where a test needs
 * one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class MapTest extends GameTest {

    /** Loads a stage at a progress with no story playing and waits for the transition to end. */
    static void enter(int stage, int entry, int progress) {
        ArrayUtil.count = progress;
        SceneRegistry.story = null;
        // Resets sceneDone, nextStage and autoAdvance, so nothing an earlier test left in them
        // acts on this load.
        GameMain.sceneDone = false;
        GameMain.nextStage = 0;
        GameMain.autoAdvance = false;
        game.party.setSlot(1, 0);
        // Paused monsters cannot start a battle during a test; wakeMonsters undoes this after each
        // one.
        game.scene.paused = true;
        game.enterLevel(stage, entry);
        game.show(game.mapScreen);
        frame();
        waitLoaded();
    }

    private static void waitLoaded() {
        // At most 60 frames, so a load that never ends does not hang the test.
        for (int i = 0; i < 60 && game.state == 5; i++) {
            frame();
        }
    }

    @After
    public void wakeMonsters() {
        game.scene.paused = false;
    }

    /** {tx, ty}: the first blocked cell with three free cells left of it and two right of its block. */
    private static int[] block() {
        // The cell must be blocked with the three cells left of it free and cells tx + 2 and tx +
        // 3 free; tx + 1 is not checked, so the wall may be two cells wide. The bound keeps tx + 3
        // inside the row.
        boolean[][] b = game.scene.camera.blocked;
        for (int ty = 0; ty < b.length; ty++) {
            for (int tx = 3; tx + 4 < b[ty].length; tx++) {
                if (b[ty][tx] && !(b[ty][tx - 1] || b[ty][tx - 2] || b[ty][tx - 3] || b[ty][tx + 2] || b[ty][tx + 3])) {
                    return new int[] {tx, ty};
                }
            }
        }
        return null;
    }

    private static Actor leader() {
        return game.party.leader;
    }

    /** Holds a direction key for n frames. */
    private static void hold(int key, int n) {
        // press already draws one frame, so n - 1 more make n frames with the key down.
        press(key);
        frames(n - 1);
        game.keyReleased(key);
    }

    private static void place(int x, int y, int anim) {
        leader().x = x;
        leader().y = y;
        leader().anim = anim;
    }

    @Test
    public void walkingStopsAtABlockedCellAndTheCameraFollows() {
        enter(5, 1, 12);
        int tx = block()[0];
        int ty = block()[1];
        // The leader starts 44 pixels left of the wall's edge: with tx 10 it is x 116 against a
        // wall at 160, and must stop with x + 20 in the last 4 pixels before 160.
        place(tx * 16 - 44, ty * 16 - 16, 7);
        hold(Config.KEY_RIGHT, 12);
        assertTrue(leader().x + 20 <= tx * 16 && leader().x + 20 > tx * 16 - 4);
        assertEquals(leader().x + game.scene.camera.offsetX, game.player.sprite.x);
        assertEquals(leader().y + game.scene.camera.offsetY, game.player.sprite.y);
        // Anim is 3 while the key is down and back to 7 one frame after release.
        assertEquals(3, leader().anim);
        frame();
        assertEquals(7, leader().anim);

        // Where story 11 leaves the leader on stage 6, he walks off.
        enter(6, 1, 12);
        place(139, 210, 5);
        hold(Config.KEY_LEFT, 4);
        assertTrue(leader().x < 139);
    }

    @Test
    public void anExitLoadsItsStageAndEntry() {
        enter(5, 1, 12);
        // Twenty frames up from entry 1 of stage 5 reach the exit to stage 6, entry 2, which sets
        // the leader at 88, 332 with anim 5.
        hold(Config.KEY_UP, 20);
        waitLoaded();
        assertEquals(6, game.scene.stageId);
        assertEquals(2, game.scene.entryPoint);
        assertEquals(88, leader().x);
        assertEquals(332, leader().y);
        assertEquals(5, leader().anim);
    }

    @Test
    public void aBlockedExitSaysSoAndKeepsTheStage() {
        enter(5, 2, 12);
        hold(Config.KEY_UP, 8);
        // The blocked exit shows a popup without adding that event; fire closes it, and stage and
        // progress stay, while walking back in shows it again.
        assertEquals(-1, game.scene.findEvent("shijian"));
        hold(Config.KEY_DOWN, 8);
        assertTrue(game.popup.visible);
        assertEquals(-1, game.scene.findEvent("shijian"));
        press(Config.KEY_FIRE);
        frame();
        assertFalse(game.popup.visible);
        assertEquals(5, game.scene.stageId);
        assertEquals(12, ArrayUtil.count);
        hold(Config.KEY_DOWN, 8);
        assertTrue(game.popup.visible);
    }

    @Test
    public void aWorldExitOpensTheWorldMapWhichRefusesAForbiddenCity() {
        // At progress 16 the same exit opens the world map on city 6; the city to the left is
        // refused and the map stays, the one to the right loads the map at entry 2.
        enter(5, 2, 16);
        hold(Config.KEY_UP, 8);
        hold(Config.KEY_DOWN, 8);
        CityMap world = (CityMap) game.currentScreen;
        assertEquals(6, world.cityIndex);
        press(Config.KEY_LEFT);
        press(Config.KEY_FIRE);
        assertTrue(world.showBlocked);
        assertSame(world, game.currentScreen);
        frame();
        press(Config.KEY_FIRE);
        press(Config.KEY_RIGHT);
        press(Config.KEY_FIRE);
        assertSame(game.mapScreen, game.currentScreen);
        assertEquals(2, game.scene.entryPoint);
    }

    @Test
    public void aChestGivesItsItemsOnce() {
        enter(5, 1, 12);
        // With flag 3 cleared the chest is closed again; item 10 is counted in both bags, and the
        // second visit must give nothing more than the first's 3.
        game.flags[3] = false;
        int before = RangeChecks.countOf(RangeChecks.slots, 10) + RangeChecks.countOf(RangeChecks.costs, 10);
        for (int visit = 0; visit < 2; visit++) {
            place(82, 250, 5);
            press(Config.KEY_FIRE);
            assertTrue(game.player.busy);
            press(Config.KEY_FIRE);
            frame();
            assertFalse(game.player.busy);
            assertEquals(before + 3, RangeChecks.countOf(RangeChecks.slots, 10)
                    + RangeChecks.countOf(RangeChecks.costs, 10));
        }
        assertTrue(game.flags[3]);
    }

    @Test
    public void aMonsterTouchAsksForABattle() {
        enter(5, 1, 12);
        game.scene.paused = false;
        place(273, 95, 4);
        frame();
        assertTrue(game.currentScreen instanceof BattleScreen);
        // The map is shown again so the battle is not left current for later tests.
        game.show(game.mapScreen);
    }

    @Test
    public void aSavePointSavesAndContinueRestoresStagePlaceAndProgress() {
        enter(5, 1, 12);
        // Flag 0 is set when the save point at 233, 440 saves, then changed along with stage and
        // progress, so continuing must bring all of them back.
        game.flags[0] = true;
        place(233, 440, 5);
        press(Config.KEY_FIRE);
        assertTrue(game.popup.visible);
        game.flags[0] = false;
        enter(6, 1, 30);
        TitleMenu title = (TitleMenu) game.menuScreen;
        game.show(title);
        title.cursor = 1;
        press(Config.KEY_FIRE);
        title.cursor = 0;
        waitLoaded();
        assertSame(game.mapScreen, game.currentScreen);
        assertEquals(5, game.scene.stageId);
        assertEquals(12, ArrayUtil.count);
        assertEquals(233, leader().x);
        assertEquals(440, leader().y);
        assertTrue(game.flags[0]);
    }

    @Test
    public void keyNineFliesOnlyWhenBoughtAndLandsOnlyOnAFreeCell() {
        enter(5, 1, 12);
        // Without canFly, key 9 only shows a popup.
        game.gameMain.canFly = false;
        press('9');
        assertTrue(game.popup.visible);
        press(Config.KEY_FIRE);
        frame();
        int tx = block()[0];
        int ty = block()[1];
        game.gameMain.canFly = true;
        place(tx * 16 - 44, ty * 16 - 16, 7);
        press('9');
        assertFalse(game.popup.visible);
        hold(Config.KEY_RIGHT, 6);
        // Flying crosses the wall: after six frames the leader is at tx * 16 + 4, inside the
        // blocked cell, where key 9 refuses to land with a popup.
        assertEquals(tx * 16 + 4, leader().x);
        press('9');
        assertTrue(game.popup.visible);
        press(Config.KEY_FIRE);
        frame();
        hold(Config.KEY_RIGHT, 4);
        press('9');
        assertFalse(game.popup.visible);
        hold(Config.KEY_LEFT, 4);
        // Past the wall the leader lands, and walking back left is stopped at tx * 16 + 28.
        assertEquals(tx * 16 + 28, leader().x);
        game.gameMain.canFly = false;
    }

    @Test
    public void aLayoutStoryRunsItsSetupOnceAndItsEndGoesBackToTheLayout() {
        // Entering stage 6 at progress 10 starts the layout story, which moves progress to 11 and
        // sets the leader at 139; moving him to 100 sticks, so its setup ran only once.
        enter(6, 1, 10);
        assertEquals(11, ArrayUtil.count);
        frame();
        assertEquals(139, leader().x);
        leader().x = 100;
        frame();
        assertEquals(100, leader().x);
        for (int i = 0; i < 900 && SceneRegistry.story != null; i++) {
            press(Config.KEY_FIRE);
        }
        // Its end sets progress 12 and leaves seven actors with the first hidden.
        assertEquals(12, ArrayUtil.count);
        assertEquals(7, game.scene.actors.length);
        assertFalse(game.scene.actors[0].visible);
        frame();
        assertSame(game.mapScreen, game.currentScreen);
        assertSame(null, SceneRegistry.story);
    }

    /** Steps out of the stage's zones, then into the zone where the leader stands at x, y. */
    private static void stepInto(int x, int y) {
        // Standing at 0, 0 first takes the leader out of every zone, so the second place is a
        // fresh step in.
        place(0, 0, 5);
        frame();
        place(x, y, 5);
        frame();
    }

    @Test
    public void cuilongyaOpensWithItsChestsGearAndLianhunkuOnlyWithTheElixir() {
        // The last two items are the gear and the elixir, removed from the gear bag and the other
        // bag so each check starts without them.
        int gear = Data.items.length - 2;
        int elixir = Data.items.length - 1;
        while (RangeChecks.countOf(RangeChecks.costs, gear) > 0) {
            RangeChecks.take(RangeChecks.costs, gear);
        }
        while (RangeChecks.countOf(RangeChecks.slots, elixir) > 0) {
            RangeChecks.take(RangeChecks.slots, elixir);
        }
        enter(18, 1, 70);
        stepInto(188, 258);
        assertEquals(70, ArrayUtil.count);
        game.flags[30] = false;
        place(178, 296, 5);
        press(Config.KEY_FIRE);
        press(Config.KEY_FIRE);
        frame();
        stepInto(188, 258);
        // At progress 70 the zone does nothing until the chest behind flag 30 is opened; then the
        // same zone sets progress 151.
        assertEquals(151, ArrayUtil.count);

        enter(20, 1, -98);
        stepInto(180, 80);
        assertEquals(-97, ArrayUtil.count);
        enter(20, 1, -98);
        RangeChecks.giveItem(String.valueOf(elixir));
        stepInto(180, 80);
        // On stage 20 at progress -98 the zone gives -97 without the elixir and -99 with it.
        assertEquals(-99, ArrayUtil.count);
    }
}
