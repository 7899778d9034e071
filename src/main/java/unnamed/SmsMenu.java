package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * One paid SMS offer. open() builds it (buildMenu) and shows its name, description and fee with
 * confirm and back; confirm sends command to port as a text message and shows the result. Only a
 * successful send grants the offer (applyItem); every way ends back in the game (ScreenLoader).
 */
public abstract class SmsMenu implements CommandListener, Runnable {

    public GameMain midlet;
    public Owner owner;
    public int selected;
    public String command;
    public String port;
    /** The offer's row: name, description, success text, two codes. */
    public String[] item;
    /** The menu's texts: title, status, counts, success, failure, cancel, save hint, sending. */
    public String[] texts;
    /** How many offers the shop has. */
    public int offers;
    private String fee;
    private int messages;
    private Menu screen;
    /** 0 the offer shows, 1 sending, 2 the result shows. */
    private int state;
    private boolean sent;

    public SmsMenu(Owner owner, int retA, int retB, int selected) {
        midlet = GameMain.game.gameMain;
        this.owner = owner;
        this.selected = selected;
    }

    public abstract void buildMenu();

    public abstract void applyItem();

    public abstract void release();

    public final void addTexts(String key, String[] texts) {
        this.texts = texts;
    }

    /** The offer's row, its fee notice, how many messages it sends and how many offers there are. */
    public final void addItem(String[] row, int a, String fee, int messages, int offers) {
        item = row;
        this.fee = fee;
        this.messages = messages;
        this.offers = offers;
    }

    /** Builds the offer and shows it. */
    public final void open() {
        buildMenu();
        screen = new Menu(midlet.display);
        screen.show(texts[0], item[0] + "\n" + plain(item[1]) + "\n" + fee + "\n" + texts[2] + messages + texts[5],
                true, true, this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (state == 0 && c.getCommandType() == Command.OK) {
            state = 1;
            screen.show(texts[1], texts[10] + "\n" + texts[3] + 0 + texts[4] + messages + texts[5], false, false, this);
            new Thread(this).start();
        } else if (state == 0) {
            state = 2;
            screen.show(texts[1], plain(texts[8]), true, false, this);
        } else if (state == 2) {
            release();
            if (sent) {
                applyItem();
            } else {
                new ScreenLoader(midlet).show();
            }
        }
    }

    /** Sends the message; any failure (no service, refused, unpaid) counts as not sent. */
    public final void run() {
        try {
            MessageConnection c = (MessageConnection) Connector.open("sms://" + port);
            try {
                TextMessage m = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
                m.setPayloadText(command);
                c.send(m);
                sent = true;
            } finally {
                c.close();
            }
        } catch (Exception e) {
            sent = false;
        }
        state = 2;
        screen.show(texts[1], plain(sent ? texts[6] + item[2] + "*" + texts[9] : texts[7]), true, false, this);
    }

    /** The texts' marks as plain text: '*' breaks the line, '+' and '#' enclose a highlight. */
    private static String plain(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '*') {
                b.append('\n');
            } else if (ch != '+' && ch != '#') {
                b.append(ch);
            }
        }
        return b.toString();
    }
}
