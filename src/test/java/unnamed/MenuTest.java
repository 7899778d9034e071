/*
 * Drives the map menu, Game2, by key presses and checks what each entry changes in the shared
 * static game state. The entries covered are training points paid in soul power, gear moved
 * between hero slots and the spare list, skills learned and upgraded, bag items, the shop request,
 * and the credits screen handing back to the title. Each menu test builds a new menu through open,
 * which counts down presses from the top entry: 0 is training, 1 equipment, 2 skills and 3 the
 * bag. Every press is followed by a drawn frame, so the drawing code runs on each state the keys
 * reach.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MenuTest extends GameTest {

    private static final int FIRE = Config.KEY_FIRE;
    /**
     * Set by open and used by draw and key, so those helpers act on the most recently built menu.
     */
    private static Game2 menu;

    private static void draw() {
        menu.draw(screen.getGraphics());
    }

    private static void key(int key) {
        menu.keyPressed(key);
        draw();
    }

    /** A frame (a notice shows, a view is ready for fire), then fire. */
    private static void confirm() {
        draw();
        key(FIRE);
    }

    /** Party 0, 1, 5 (with exp bars that can be drawn); a fresh menu on the map, then its entry. */
    private static void open(int entry) {
        game.party.setSlot(1, 0);
        game.party.setSlot(2, 1);
        game.party.setSlot(3, 5);
        Resources.nextExp[0] = Resources.nextExp[1] = Resources.nextExp[5] = 200;
        // inMenu marks the scene as showing the menu; the first test checks that backing out of
        // the top level clears it.
        menu = new Game2(game.scene);
        game.scene.inMenu = true;
        draw();
        for (int i = 0; i < entry; i++) {
            key(Config.KEY_DOWN);
        }
        key(FIRE);
    }

    @Test
    public void trainingPointCosts650TimesItsNumberAndIsRefusedWhenShort() {
        for (int i = 0; i < 10; i++) {
            UpgradeFlags.powerPoints[0][i] = false;
            UpgradeFlags.defensePoints[0][i] = false;
        }
        // 2700 soul power: 650 for power point 1, 1300 for power point 2, 650 for defense point 1,
        // leaving 100, which is short of the 1300 that defense point 2 costs.
        Resources.soulPower[0] = 650 + 1300 + 650 + 100;
        Config.autoOpen = false;
        open(0);
        int power = Resources.statA(0);
        // Two fires buy power point 1 for 650, leaving 2700 - 650 = 2050, and the stat rises by
        // gainsA[0].
        key(FIRE);
        key(FIRE);
        assertEquals(1300 + 650 + 100, Resources.soulPower[0]);
        assertEquals(power + menu.gainsA[0], Resources.statA(0));
        confirm();
        key(FIRE);
        key(FIRE);
        assertEquals(650 + 100, Resources.soulPower[0]);
        assertEquals(power + menu.gainsA[0] + menu.gainsA[1], Resources.statA(0));
        assertTrue(UpgradeFlags.powerPoints[0][1]);
        confirm();

        key(Config.KEY_DOWN);
        int defense = Resources.rateE[0];
        key(FIRE);
        key(FIRE);
        assertEquals("a defense point shows in the defense", defense + menu.gainsB[0], Resources.rateE[0]);
        confirm();
        // Defense point 2 needs 1300 with only 100 held, so there is no payment, no flag and no
        // defense gain.
        key(FIRE);
        key(FIRE);
        assertEquals("1300 refused with 100", 100, Resources.soulPower[0]);
        assertFalse(UpgradeFlags.defensePoints[0][1]);
        assertEquals(defense + menu.gainsB[0], Resources.rateE[0]);
        confirm();
        assertEquals("back to the price", 1, menu.training.stage);
        // Two backs close the training view, which the menu drops to null; a third back closes the
        // menu itself.
        key(Config.keyBack);
        key(Config.keyBack);
        assertNull(menu.training);
        key(Config.keyBack);
        assertFalse(game.scene.inMenu);
        Config.autoOpen = true;
    }

    @Test
    public void trainingAndEquipmentShowAHeroWithUnder63MaxMp() {
        // The loop passes as long as drawing training and equipment with hero 4, whose max MP is
        // below 63, in slot 1 throws nothing.
        assertTrue(Resources.maxMp(4) < 63);
        for (int entry = 0; entry < 2; entry++) {
            open(entry);
            game.party.setSlot(1, 4);
            draw();
        }
    }

    @Test
    public void gearChangesTheStatsLockedGearStays() {
        // Each addGear puts one item into these fresh spare lists, and countOf reads how many of
        // an id are still spare.
        RangeChecks.costs = new Vector[] {new Vector(), new Vector()};
        SlotStore.slots[0] = new int[] {-1, -1, -1, -1, -1};
        Resources.rateA[0] = 1;
        RangeChecks.addGear("16");
        RangeChecks.addGear("46");
        RangeChecks.addGear("19");
        RangeChecks.addGear("54");
        // Item 54 goes straight into hero 0's slot 3; the end of the test checks it can be neither
        // removed nor replaced.
        SlotStore.place(0, 3, 54);
        int power = Resources.statA(0);
        int maxHp = Resources.maxHp(0);
        open(1);

        // Right moves to a gear the level 1 hero cannot wear, so slot 0 stays -1; left returns to
        // 16, and wearing it adds its POWER and takes it off the spare list.
        key(FIRE);
        key(Config.KEY_RIGHT);
        key(FIRE);
        assertEquals("level 19 gear refused at level 1", -1, SlotStore.slots[0][0]);
        confirm();
        key(Config.KEY_LEFT);
        key(FIRE);
        assertEquals(16, SlotStore.slots[0][0]);
        assertEquals(power + Data.itemStats[16][Data.POWER], Resources.statA(0));
        assertEquals(0, RangeChecks.countOf(RangeChecks.costs, 16));
        confirm();
        key(Config.KEY_DOWN);
        key(FIRE);
        assertEquals(-1, SlotStore.slots[0][0]);
        assertEquals(power, Resources.statA(0));
        assertEquals(1, RangeChecks.countOf(RangeChecks.costs, 16));

        // These keys reach the slot holding 54; state 6 is the refused removal, and after two
        // confirms the replace attempt ends in state 4 with 54, max HP and spare gear 19
        // unchanged.
        key(Config.KEY_UP);
        key(Config.KEY_UP);
        key(FIRE);
        key(Config.KEY_DOWN);
        key(FIRE);
        assertEquals("locked gear is not removed", 6, menu.equipment.state);
        confirm();
        confirm();
        key(FIRE);
        key(FIRE);
        assertEquals("nor replaced", 4, menu.equipment.state);
        assertEquals(54, SlotStore.slots[0][3]);
        assertEquals(maxHp, Resources.maxHp(0));
        assertEquals(1, RangeChecks.countOf(RangeChecks.costs, 19));
    }

    @Test
    public void skillLearnedAndUpgradedCostsWhatTheScreenShows() {
        CityOps.levels[0] = new int[] {1, 0, 0, 0, 0, 0};
        Resources.rateA[0] = 4;
        // 2800 soul power: 2000 to learn skill 1, 500 to raise it to level 2, and 300 left, short
        // of the 1000 the next upgrade costs.
        Resources.soulPower[0] = 2000 + 500 + 300;
        Config.autoOpen = false;
        open(2);
        key(Config.KEY_DOWN);
        key(FIRE);
        key(FIRE);
        assertEquals("level 4 short of 5", 4, menu.skills.state);
        assertEquals(0, CityOps.levels[0][1]);
        confirm();
        Resources.rateA[0] = 5;
        // At level 5 one fire learns it; costs[1][1] is the price the screen shows, and the later
        // 800 - 500 check means it was 2000.
        key(FIRE);
        assertEquals(2800 - menu.costs[1][1], Resources.soulPower[0]);
        assertTrue(CityOps.isLearned(0, Buildings.ids[0][1]));
        confirm();
        key(FIRE);
        key(FIRE);
        assertEquals(800 - 500, Resources.soulPower[0]);
        assertEquals(2, CityOps.getLevel(0, Buildings.ids[0][1]));
        confirm();
        key(FIRE);
        key(FIRE);
        assertEquals("1000 refused with 300", 9, menu.skills.state);
        assertEquals(300, Resources.soulPower[0]);
        assertEquals(2, CityOps.levels[0][1]);
        Config.autoOpen = true;
    }

    @Test
    public void bagPotionHealsElixirAddsSoulPowerAndServiceOpensTheShop() {
        RangeChecks.slots = new Vector[] {new Vector(), new Vector()};
        RangeChecks.giveItem("0");
        RangeChecks.giveItem("0");
        RangeChecks.giveItem(String.valueOf(Data.items.length - 1));
        // At 10 HP the potion's heal shows in full: 210 unless max HP caps it lower.
        Resources.hp[0] = 10;
        Resources.soulPower[1] = 0;
        open(3);
        key(FIRE);
        key(FIRE);
        key(FIRE);
        assertEquals(Math.min(Resources.maxHp(0), 210), Resources.hp[0]);
        assertEquals(1, RangeChecks.countOf(RangeChecks.slots, 0));
        confirm();
        // Right switches the bag page, fire picks the elixir, down moves the target to the second
        // member, hero 1, and fire uses it.
        key(Config.KEY_RIGHT);
        key(FIRE);
        key(Config.KEY_DOWN);
        key(FIRE);
        assertEquals(RangeChecks.SOUL_ELIXIR, Resources.soulPower[1]);
        assertEquals(1, RangeChecks.slots[0].size());
        confirm();
        // After two backs, the entry below the bag requests the shop through Config.nextScreen,
        // restored afterwards.
        key(Config.keyBack);
        key(Config.keyBack);
        int before = Config.nextScreen;
        key(Config.KEY_DOWN);
        key(FIRE);
        assertEquals(Config.shopScreen, Config.nextScreen);
        Config.nextScreen = before;
    }

    @Test
    public void creditsTypeTheirTextAndEndOnTheTitle() {
        game.show(new CreditsScreen(game));
        // Some text must be drawn in the top-left 60 by 30 pixels, found as any non-black pixel.
        frames(40);
        boolean typed = false;
        for (int x = 0; x < 60 && !typed; x++) {
            for (int y = 0; y < 30 && !typed; y++) {
                typed = pixel(x, y) != 0;
            }
        }
        assertTrue(typed);
        for (int i = 0; i < 2000 && game.currentScreen != game.menuScreen; i++) {
            frame();
        }
        assertSame(game.menuScreen, game.currentScreen);
    }
}
