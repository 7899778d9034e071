package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The two bags, each {ids, counts} as decimal strings in step (slots: potions and the soul elixir;
 * costs: gear), and the rules of each item, read from Data.itemStats.
 */
public final class RangeChecks {

    /** Soul power one soul elixir gives. */
    public static final int SOUL_ELIXIR = 50000;

    public static Vector[] slots = {new Vector(), new Vector()};
    public static Vector[] costs = {new Vector(), new Vector()};

    public static int kindOf(int id) {
        return Data.itemStats[id][Data.KIND];
    }

    /** The gear slot 0..4. */
    public static int slotOf(int id) {
        return Data.itemStats[id][Data.SLOT];
    }

    /** The hero who can wear it, 6 = anyone. */
    public static int heroOf(int id) {
        return Data.itemStats[id][Data.HERO];
    }

    /** The level needed to wear it. */
    public static int levelNeeded(int id) {
        return Data.itemStats[id][Data.LEVEL];
    }

    /** Worn, it can be neither removed nor replaced. */
    public static boolean isLocked(int id) {
        return Data.itemStats[id][Data.LOCKED] != 0;
    }

    /** The gear is owned already: in the gear bag or worn. */
    public static boolean isUnlocked(int id) {
        if (countOf(costs, id) > 0) {
            return true;
        }
        for (int h = 0; h < 6; h++) {
            for (int s = 0; s < 5; s++) {
                if (SlotStore.slots[h][s] == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Item id is owned (in a bag, or worn); b is true in every call. */
    public static boolean check(int id, boolean b) {
        return countOf(slots, id) > 0 || isUnlocked(id);
    }

    /** The item's name and count, what it does, and its description, from (x, y) down. */
    public static void drawInfo(Graphics g, int x, int y, Image words, Image digits, int id, int count) {
        int[] row = Data.itemStats[id];
        int line = Config.FONT.getHeight() + 4;
        GfxUtil.drawText(g, Data.items[id][1] + " x" + count, x, y, 20, row[Data.COLOUR], 0);
        String effect = row[Data.KIND] == 1 ? "魂力+" + SOUL_ELIXIR
                : plus("攻击", row[Data.POWER]) + plus("防御", row[Data.DEFENSE]) + plus("体力", row[Data.HP])
                + plus("内力", row[Data.MP]);
        GfxUtil.drawText(g, effect, x, y + line, 20, 0xFFFFFF, 0);
        if (row[Data.KIND] == 2) {
            y += line;
            GfxUtil.drawText(g, "需要等级" + row[Data.LEVEL], x, y + line, 20, 0xFFFFFF, 0);
        }
        GfxUtil.drawText(g, Data.items[id][0], x, y + 2 * line, 20, 0xFFFFFF, 0);
    }

    private static String plus(String label, int v) {
        return v == 0 ? "" : label + "+" + v + " ";
    }

    /**
     * Uses one of the bag's item id on the hero: a potion restores hp and mp, the soul elixir adds
     * soul power. False (nothing used) for gear or an item not in the bag.
     */
    public static boolean useItem(int id, int hero) {
        if (kindOf(id) == 2 || countOf(slots, id) == 0) {
            return false;
        }
        take(slots, id);
        if (kindOf(id) == 1) {
            Resources.soulPower[hero] += SOUL_ELIXIR;
        } else {
            Resources.hp[hero] = Math.min(Resources.maxHp(hero), Resources.hp[hero] + Data.itemStats[id][Data.HP]);
            Resources.mp[hero] = Math.min(Resources.maxMp(hero), Resources.mp[hero] + Data.itemStats[id][Data.MP]);
        }
        return true;
    }

    /** One item into its bag (gear into the gear bag). */
    public static void giveItem(String id) {
        put(kindOf(Integer.parseInt(id)) == 2 ? costs : slots, id);
    }

    public static void addGear(String id) {
        put(costs, id);
    }

    /** How many of id the bag holds. */
    public static int countOf(Vector[] bag, int id) {
        int i = bag[0].indexOf(String.valueOf(id));
        return i < 0 ? 0 : Integer.parseInt(bag[1].elementAt(i).toString());
    }

    private static void put(Vector[] bag, String id) {
        int i = bag[0].indexOf(id);
        if (i < 0) {
            bag[0].addElement(id);
            bag[1].addElement("1");
        } else {
            bag[1].setElementAt(String.valueOf(Integer.parseInt(bag[1].elementAt(i).toString()) + 1), i);
        }
    }

    /** Takes one of id out of the bag; the entry goes when none is left. */
    public static void take(Vector[] bag, int id) {
        int i = bag[0].indexOf(String.valueOf(id));
        if (i < 0) {
            return;
        }
        int left = Integer.parseInt(bag[1].elementAt(i).toString()) - 1;
        if (left > 0) {
            bag[1].setElementAt(String.valueOf(left), i);
        } else {
            bag[0].removeElementAt(i);
            bag[1].removeElementAt(i);
        }
    }
}
