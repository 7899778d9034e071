package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (menu issue): the two bags ({ids, counts} as decimal strings) and per-item rules.
 */
public final class RangeChecks {

    public static Vector[] slots = {new Vector(), new Vector()};
    public static Vector[] costs = {new Vector(), new Vector()};

    public static int kindOf(int id) {
        return 0;
    }

    public static int levelOf(int id) {
        return 0;
    }

    public static int groupOf(int id) {
        return 0;
    }

    public static int costOf(int id) {
        return 0;
    }

    public static boolean isLocked(int id) {
        return false;
    }

    public static boolean isUnlocked(int id) {
        return false;
    }

    public static boolean check(int id, boolean b) {
        return false;
    }

    public static void drawInfo(Graphics g, int x, int y, Image words, Image digits, int id, int count) {
    }

    /** Uses one consumable of the bag on a hero (potions heal, the soul elixir adds soul power); false if it cannot. */
    public static boolean useItem(int id, int hero) {
        return false;
    }

    public static void giveItem(String id) {
    }

    public static void addGear(String id) {
    }
}
