/*
 * Drives BattleScreen by hand through GameTest's frames and key presses. start sets
 * ArrayUtil.count, stage 5 and a party at full hp and mp; awaitMenu waits for the command menu;
 * fight keeps confirming until the battle leaves the screen. The tests cover a random battle's
 * rewards and level-ups with double exp, a skill refused or paid for with mp, a potion, a hero
 * whose max mp is under 63, defeat, and the story battle at progress 6. restore puts back the
 * arrays the tests change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class BattleTest extends GameTest {

    /** A battle at that progress on stage 5 with these heroes, each at full hp and mp. */
    private static BattleScreen start(int progress, int[] party) {
        // The tests show that this value picks the battle: 12 gives a random one, 6 the story
        // battle.
        ArrayUtil.count = progress;
        game.scene.stageId = 5;
        for (int slot = 1; slot <= 3; slot++) {
            // Every slot is cleared first, so a smaller party leaves no hero from an earlier test
            // in slots 2 and 3.
            game.party.clear(slot);
            if (slot <= party.length) {
                game.party.setSlot(slot, party[slot - 1]);
                Resources.hp[party[slot - 1]] = Resources.maxHp(party[slot - 1]);
                Resources.mp[party[slot - 1]] = Resources.maxMp(party[slot - 1]);
            }
        }
        BattleScreen b = new BattleScreen(game);
        game.show(b);
        frame();
        return b;
    }

    /** Frames until the hero's command menu is up and takes keys. */
    private static void awaitMenu(BattleScreen b) {
        // The menu takes keys once the head image is loaded and the slide offset is 0; the
        // 300-frame cap makes a menu that never comes fail the assert instead of hanging.
        for (int i = 0; i < 300 && (b.headImage == null || b.slideOffset != 0); i++) {
            frame();
        }
        assertTrue(b.headImage != null && b.slideOffset == 0);
    }

    /** Confirms attacks (and the end) until the battle leaves the screen. */
    private static void fight(BattleScreen b) {
        // Each round holds fire for six frames, releases it, and draws two more; at most 400
        // rounds, ending as soon as another screen is current.
        for (int i = 0; i < 400 && game.currentScreen == b; i++) {
            press(Config.KEY_FIRE);
            frames(6);
            game.keyReleased(Config.KEY_FIRE);
            frames(2);
        }
    }

    /**
     * JUnit builds a new instance for every test method, so these copies are taken before each
     * test; their order must match live in restore.
     */
    private final int[][] saved = {Resources.rateA.clone(), Resources.exp.clone(), Resources.nextExp.clone(),
        Resources.powerBonus.clone(), Resources.hp.clone(), Resources.mp.clone()};

    /** Puts back the stats the tests change, and the paid double exp. */
    @After
    public void restore() {
        int[][] live = {Resources.rateA, Resources.exp, Resources.nextExp, Resources.powerBonus, Resources.hp,
            Resources.mp};
        for (int i = 0; i < live.length; i++) {
            // The values are copied back into the same arrays, which the Resources fields keep
            // pointing to.
            System.arraycopy(saved[i], 0, live[i], 0, 6);
        }
        game.gameMain.doubleExp = false;
    }

    @Test
    public void randomBattleWonByAttackingGivesRewardsAndLevels() {
        int[] party = {0, 1, 5};
        for (int i = 0; i < 3; i++) {
            // A power bonus of 100000 lets plain attacks end the battle within fight's limit.
            Resources.powerBonus[party[i]] = 100000;
            Resources.exp[party[i]] = 0;
        }
        // Hero 0 at level 35 must stay there even with 1 exp to go, hero 1 at level 3 must gain a
        // level, and hero 5 cannot level with 1000000 to go, so its exp is exactly what the battle
        // gives.
        Resources.rateA[0] = 35;
        Resources.nextExp[0] = 1;
        Resources.rateA[1] = 3;
        Resources.nextExp[1] = 1;
        Resources.nextExp[5] = 1000000;
        game.gameMain.doubleExp = true;
        int money = Resources.money;
        int soul = Resources.soulPower[5];
        BattleScreen b = start(12, party);
        assertSame(b, game.gameMain.world);
        assertTrue(!b.storyBattle && b.enemies.length >= 1 && b.enemies.length <= 3);
        int exp = 0;
        int soulPower = 0;
        int silver = 0;
        for (int i = 0; i < b.enemies.length; i++) {
            assertTrue(b.enemies[i].id == 20 || b.enemies[i].id == 21);
            exp += b.enemies[i].get(Enemy.EXP);
            soulPower += b.enemies[i].get(Enemy.SOUL);
            silver += b.enemies[i].get(Enemy.SILVER);
        }
        fight(b);
        assertSame(game.mapScreen, game.currentScreen);
        assertNull(game.gameMain.world);
        assertEquals(money + silver, Resources.money);
        assertEquals(soul + soulPower, Resources.soulPower[5]);
        // With doubleExp set, enemies worth 30 exp in all leave hero 5 with 60.
        assertEquals(2 * exp, Resources.exp[5]);
        assertEquals(35, Resources.rateA[0]);
        assertTrue(Resources.rateA[1] > 3);
        // A random battle leaves the progress as it was.
        assertEquals(12, ArrayUtil.count);
    }

    @Test
    public void skillShortOfMpIsRefusedAndOneWithMpSpendsIt() {
        BattleScreen b = start(12, new int[] {0});
        int skill = Buildings.ids[0][0];
        CityOps.levels[0][0] = 1;
        Resources.mp[0] = 0;
        awaitMenu(b);
        // Left then fire twice chooses hero 0's first skill with no mp; the battle must sit in
        // state 7 with mp untouched, and one more fire brings state 2.
        press(Config.KEY_LEFT);
        press(Config.KEY_FIRE);
        press(Config.KEY_FIRE);
        frame();
        assertEquals(7, b.state);
        assertEquals(0, Resources.mp[0]);
        press(Config.KEY_FIRE);
        frame();
        assertEquals(2, b.state);
        // Enemy hp is summed before the skill and subtracted after, so a positive result means
        // damage was done.
        int hp = 0;
        for (int i = 0; i < b.enemies.length; i++) {
            hp += b.enemies[i].hp;
        }
        Resources.mp[0] = 1000;
        int cost = CityOps.getCost(skill, 0, CityOps.getLevel(0, skill));
        assertTrue(cost > 0);
        press(Config.KEY_FIRE);
        // The skill's cost for its current level comes off mp at once on confirm, before the eight
        // frames run.
        assertEquals(1000 - cost, Resources.mp[0]);
        frames(8);
        for (int i = 0; i < b.enemies.length; i++) {
            hp -= b.enemies[i].hp;
        }
        assertTrue(hp > 0);
    }

    @Test
    public void potionHealsTheHero() {
        BattleScreen b = start(12, new int[] {0});
        // Both bags are reset to a single item each, and hero 0 is at half hp; the hp is read
        // after the first fire so the second must raise it.
        RangeChecks.slots[0].removeAllElements();
        RangeChecks.slots[1].removeAllElements();
        RangeChecks.slots[0].addElement("0");
        RangeChecks.slots[1].addElement("1");
        Resources.hp[0] = Resources.maxHp(0) / 2;
        awaitMenu(b);
        press(Config.KEY_RIGHT);
        press(Config.KEY_FIRE);
        int hp = Resources.hp[0];
        press(Config.KEY_FIRE);
        assertTrue(Resources.hp[0] > hp);
    }

    @Test
    public void heroWithUnder63MaxMpGetsTheCommandMenu() {
        Resources.mp[4] = Resources.maxMp(4) / 2;
        assertTrue(Resources.maxMp(4) < 63);
        awaitMenu(start(12, new int[] {4, 0}));
    }

    @Test
    public void defeatGoesToTheTitle() {
        BattleScreen b = start(12, new int[] {0});
        // One hp against enemies with 99999 each ends in defeat, which shows the menu screen and
        // leaves hp at 0.
        Resources.hp[0] = 1;
        for (int i = 0; i < b.enemies.length; i++) {
            b.enemies[i].hp = 99999;
        }
        fight(b);
        assertSame(game.menuScreen, game.currentScreen);
        assertEquals(0, Resources.hp[0]);
    }

    @Test
    public void storyBattleAtSixEndsOnTheMapWithItsLayoutRunAgain() {
        Resources.powerBonus[5] = 100000;
        SceneRegistry.story = null;
        // The story battle's end runs the stage layout again, which needs the dispatcher.
        if (game.scene.dispatcher == null) {
            game.scene.createDispatcher();
        }
        BattleScreen b = start(6, new int[] {5});
        assertTrue(b.storyBattle);
        // The story battle has three enemies, id 0 in the middle.
        assertEquals(3, b.enemies.length);
        assertEquals(0, b.enemies[1].id);
        fight(b);
        assertSame(game.mapScreen, game.currentScreen);
        // Three frames on the map let the layout run again, which moves the progress from 6 to 7.
        frames(3);
        assertEquals(7, ArrayUtil.count);
    }
}
