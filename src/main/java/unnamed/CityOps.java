package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (menu issue): each hero's martial-art skills: learn, level, upgrade, draw.
 */
public final class CityOps {

    /** Level of each hero's skill, by hero and row of Buildings.ids; 0 = not learned. */
    public static int[][] levels = new int[6][6];

    public static boolean canUpgrade(int hero, int skill) {
        return false;
    }

    public static int getLevel(int hero, int skill) {
        return 0;
    }

    public static void buy(int hero, int skill) {
    }

    public static int nextId(int hero, int skill) {
        return 0;
    }

    public static void upgrade(int hero, int index) {
    }

    public static int getCost(int skill, int hero, int level) {
        return 0;
    }

    public static void drawTiers(Graphics g, int hero, Image words, Image icons, Image words1, Image digits, int x,
            int y) {
    }

    public static void drawCost(Graphics g, Image words1, Image digits, int hero, int row, int x, int y, int k) {
    }
}
