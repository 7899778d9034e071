/*
 * Exercises the paid-offer flow on the J2ME display: openLevel puts a priced Form up, the test
 * presses soft keys by finding each screen's commands through reflection and calling its listener,
 * and it polls until the expected screen shows. The emulated SMS Connection.paid flag decides
 * whether a send succeeds. Paid offers must grant money, flags, elixirs, shop ticks or battle
 * effects, while failed or cancelled sends grant nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

public class ShopTest extends GameTest {

    @After
    public void unpaid() throws Exception {
        // Resets the send result to unpaid and waits until the game canvas is current again, so
        // the next test starts from the game.
        org.microemu.cldc.sms.Connection.paid = false;
        GameMain.game.gameMain.display.setCurrent(game);
        shown(null, null);
    }

    /** Waits until the display shows a screen of that kind whose text (or title) holds part. */
    private static Displayable shown(Class kind, String part) throws Exception {
        // Polls up to 200 times at 10 ms, about two seconds; a null kind waits for the game canvas
        // itself, and a null part accepts any text.
        for (int i = 0; i < 200; i++) {
            Displayable d = game.gameMain.display.getCurrent();
            if (kind == null ? d == game : kind.isInstance(d) && (part == null || textOf(d).indexOf(part) >= 0)) {
                return d;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not shown: " + part + " but " + textOf(game.gameMain.display.getCurrent()));
    }

    private static String textOf(Displayable d) {
        // A form's text is its title plus its first item read as a StringItem; anything else uses
        // String.valueOf, giving "null" for no screen.
        if (d instanceof Form && ((Form) d).size() > 0) {
            return d.getTitle() + ((StringItem) ((Form) d).get(0)).getText();
        }
        return String.valueOf(d);
    }

    /** Gives the current screen the command of that type, as its soft key does. */
    private static void choose(int type) throws Exception {
        Displayable d = game.gameMain.display.getCurrent();
        // The last command of a matching type wins; with no match, as for choose(-1), the List
        // select command is sent, picking the highlighted offer.
        Command c = List.SELECT_COMMAND;
        Vector commands = (Vector) call(d, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            if (((Command) commands.elementAt(i)).getCommandType() == type) {
                c = (Command) commands.elementAt(i);
            }
        }
        ((CommandListener) call(d, "getCommandListener")).commandAction(c, d);
    }

    private static Object call(Displayable d, String name) throws Exception {
        // getDeclaredMethod finds these on Displayable itself, and setAccessible lets the call run
        // even if they are not public.
        Method m = Displayable.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(d);
    }

    /** Opens an offer, confirms it, waits for the result that holds part and dismisses it. */
    private static void buy(int offer, String part) throws Exception {
        // The offer first shows its price; OK sends, OK again closes the result, and the last wait
        // returns to the game.
        game.openLevel(offer, 0, 0, false);
        shown(Form.class, "2元");
        choose(Command.OK);
        shown(Form.class, part);
        choose(Command.OK);
        shown(null, null);
    }

    @Test
    public void unpaidSendShowsTheFailureAndGrantsNothing() throws Exception {
        Resources.money = 0;
        int ticks = game.gameMain.shopTicks;
        buy(0, "发送失败");
        assertEquals(0, Resources.money);
        assertEquals(ticks, game.gameMain.shopTicks);
    }

    @Test
    public void shopRequestListsTheOffersAndCancelReturnsToTheGame() throws Exception {
        game.show(game.menuScreen);
        game.gameMain.canFly = false;
        Config.nextScreen = Config.shopScreen;
        game.mode = GameApp.shopMode;
        // One frame acts on the request: it shows a List of eight offers and resets nextScreen and
        // mode to 0.
        frame();
        List list = (List) shown(List.class, null);
        assertEquals(8, list.size());
        assertEquals("灭魂九天", list.getString(7));
        assertEquals(0, Config.nextScreen);
        assertEquals(0, game.mode);
        // Offer 2 is the flying one, as the paid test shows; backing out of its details cancels
        // the send, so canFly stays false.
        list.setSelectedIndex(2, true);
        choose(-1);
        shown(Form.class, "御气腾空");
        choose(Command.BACK);
        shown(Form.class, "发送已取消");
        choose(Command.OK);
        shown(null, null);
        assertFalse(game.gameMain.canFly);

        Config.nextScreen = Config.shopScreen;
        frame();
        shown(List.class, null);
        choose(Command.BACK);
        shown(null, null);
    }

    @Test
    public void paidOffersGrantWhatTheySay() throws Exception {
        org.microemu.cldc.sms.Connection.paid = true;
        GameMain m = game.gameMain;
        m.canFly = m.canOpenChests = m.doubleExp = m.levelCapRemoved = false;
        Resources.money = 0;
        int ticks = m.shopTicks;
        // Offer 0 gives 100000 and offer 3 another 3000, hence 103000; offer 5 sets doubleExp
        // without lifting the level cap, which offer 6 does.
        buy(0, "获得十万银两");
        assertEquals(100000, Resources.money);
        buy(2, "发送成功");
        assertTrue(m.canFly);
        buy(3, "发送成功");
        assertTrue(m.canOpenChests);
        assertEquals(103000, Resources.money);
        buy(5, "发送成功");
        assertTrue(m.doubleExp);
        assertFalse(m.levelCapRemoved);
        buy(6, "发送成功");
        assertTrue(m.levelCapRemoved);
        int elixir = Data.items.length - 1;
        int had = RangeChecks.countOf(RangeChecks.slots, elixir);
        // Offer 1 adds three elixirs, and the six purchases add 12 shop ticks in all.
        buy(1, "发送成功");
        assertEquals(had + 3, RangeChecks.countOf(RangeChecks.slots, elixir));
        assertEquals(ticks + 12, m.shopTicks);
    }

    @Test
    public void paidBattleOffersReviveAndWin() throws Exception {
        org.microemu.cldc.sms.Connection.paid = true;
        game.party.setSlot(1, 0);
        // Story state 6; offers 4 and then 7 are each bought in a fresh battle with hero 0 at 1
        // HP, and each must refill that HP and leave every enemy at 0.
        ArrayUtil.count = 6;
        for (int offer = 4; offer <= 7; offer += 3) {
            game.show(new BattleScreen(game));
            frame();
            BattleBase b = game.gameMain.world;
            b.heroes[0].setHp(1);
            assertTrue(b.enemies[0].getHp() > 0);
            buy(offer, "发送成功");
            frame();
            assertEquals(b.heroes[0].getMaxHp(), b.heroes[0].getHp());
            for (int i = 0; i < b.enemies.length; i++) {
                assertEquals(0, b.enemies[i].getHp());
            }
        }
    }
}
