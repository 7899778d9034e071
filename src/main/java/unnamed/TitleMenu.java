/*
 * Draws the three entries centred on a black screen, the cursor entry yellow and in angle
 * brackets, and turns keys into cursor moves or a choice: a new game, continuing from the save, or
 * leaving the MIDlet. While noSave is set, the dialog takes every key and tap instead of the menu,
 * and draw clears the flag once the dialog reports it is done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The title menu: new game, continue from the save, exit.
 */
public final class TitleMenu extends Screen {

    public static final String[] ENTRIES = {"新游戏", "继续游戏", "退出游戏"};

    public int cursor;
    /** Continue found no save: the notice shows until dismissed. */
    public boolean noSave;
    public Dialog dialog = new Dialog();

    public TitleMenu(GameApp game) {
        super(game);
    }

    public final void draw(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        g.setFont(Config.FONT);
        int lineHeight = Config.FONT.getHeight() + 8;
        // Centres the block of entries: with a screen height of 208 and a line height of 20, top
        // is (208 - 60) / 2 = 74.
        int top = (Config.screenHeight - lineHeight * ENTRIES.length) / 2;
        for (int i = 0; i < ENTRIES.length; i++) {
            g.setColor(i == cursor ? 0xFFFF00 : 0xFFFFFF);
            String text = i == cursor ? "<" + ENTRIES[i] + ">" : ENTRIES[i];
            g.drawString(text, Config.screenWidth >> 1, top + i * lineHeight, Graphics.HCENTER | Graphics.TOP);
        }
        // Once show returns true the dialog is reset for its next use and the flag cleared, so
        // later frames draw only the menu.
        if (noSave && dialog.show("没有存档", g)) {
            dialog.reset();
            noSave = false;
        }
    }

    public final void keyPressed(int key) {
        if (noSave) {
            dialog.keyPressed(key);
        } else if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            // Adding length - 1 instead of subtracting 1 keeps the remainder non-negative: from 0
            // it gives (0 + 2) % 3 = 2, the last entry.
            cursor = (cursor + ENTRIES.length - 1) % ENTRIES.length;
        } else if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            cursor = (cursor + 1) % ENTRIES.length;
        } else if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            select();
        }
    }

    public final void pointerPressed(int x, int y) {
        if (noSave) {
            dialog.pointerPressed(x, y);
        }
    }

    private void select() {
        // A new game sets ArrayUtil.count to 4, fills party slots 1 to 3 with heroes 0, 1 and 5,
        // and loads stage 5 at entry 1 before the map is shown.
        if (cursor == 0) {
            game.scene.newGame();
            ArrayUtil.count = 4;
            game.party.setSlot(1, 0);
            game.party.setSlot(2, 1);
            game.party.setSlot(3, 5);
            game.enterLevel(5, 1);
            game.show(game.mapScreen);
        } else if (cursor == 1) {
            if (game.scene.loadGame()) {
                game.show(game.mapScreen);
            } else {
                // With no save the menu stays and the notice blocks input until dismissed.
                noSave = true;
            }
        } else {
            game.stop();
            game.gameMain.notifyDestroyed();
        }
    }
}
