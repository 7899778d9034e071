package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * The SMS shop's screens on the phone's display: the list of offers, and an offer's texts with
 * confirm and back.
 */
public final class Menu implements CommandListener {

    private static final Command OK = new Command("确定", Command.OK, 1);
    private static final Command BACK = new Command("返回", Command.BACK, 1);

    private final Display display;

    public Menu(Display display) {
        this.display = display;
    }

    /** Shows a titled text with the commands asked for; they go to listener. */
    public final void show(String title, String text, boolean ok, boolean back, CommandListener listener) {
        Form form = new Form(title);
        form.append(text);
        if (ok) {
            form.addCommand(OK);
        }
        if (back) {
            form.addCommand(BACK);
        }
        form.setCommandListener(listener);
        display.setCurrent(form);
    }

    /** The offers, each named from its own data; choosing one opens it, back returns to the game. */
    public final void showOffers() {
        List list = null;
        for (int i = 0, n = 1; i < n; i++) {
            SmsMenu offer = new ShopScreen(new Owner(), 0, 0, i);
            offer.buildMenu();
            if (list == null) {
                list = new List(offer.texts[0], List.IMPLICIT);
                n = offer.offers;
            }
            list.append(offer.item[0], null);
        }
        list.addCommand(BACK);
        list.setCommandListener(this);
        display.setCurrent(list);
    }

    public final void commandAction(Command c, Displayable d) {
        GameApp game = GameMain.game;
        if (c == BACK) {
            new ScreenLoader(game.gameMain).show();
        } else {
            game.openLevel(((List) d).getSelectedIndex(), game.defaultLevel, game.defaultLevel, false);
        }
    }
}
