package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each hero's skills (the rows of Buildings.ids): learn, level 1..10, upgrade, MP cost, and their
 * list and info panel as the skill screen and the battle draw them.
 */
public final class CityOps {

    /** Level of each hero's skill, by hero and row of Buildings.ids; 0 = not learned. */
    public static int[][] levels = {
        {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0},
        {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}
    };

    /** The skill is learned. */
    public static boolean isLearned(int hero, int skill) {
        return getLevel(hero, skill) > 0;
    }

    public static int getLevel(int hero, int skill) {
        return levels[hero][rowOf(hero, skill)];
    }

    /** Learns the skill at level 1. */
    public static void learn(int hero, int skill) {
        levels[hero][rowOf(hero, skill)] = 1;
    }

    /** The skill's row in the hero's list. */
    public static int rowOf(int hero, int skill) {
        int row = 0;
        while (Buildings.ids[hero][row] != skill) {
            row++;
        }
        return row;
    }

    /** One level more for the skill in that row. */
    public static void upgrade(int hero, int index) {
        levels[hero][index]++;
    }

    /** MP the skill costs at that level. */
    public static int getCost(int skill, int hero, int level) {
        return 10 * (rowOf(hero, skill) + 1) + 2 * level;
    }

    /** The six rows of 21 px: icon (20 px cells of the icon strip, by skill id), name, level. */
    public static void drawSkillList(Graphics g, int hero, Image words, Image icons, Image smallWords, Image digits, int x,
            int y) {
        for (int row = 0; row < 6; row++) {
            int skill = Buildings.ids[hero][row];
            int top = y + 21 * row;
            g.setClip(x, top, 20, 20);
            g.drawImage(icons, x - skill * 20, top, 20);
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
            boolean learned = isLearned(hero, skill);
            GfxUtil.drawText(g, Buildings.buildingInfo[skill][1], x + 24, top + 2, 20, learned ? 0xFFFFFF : 0x808080, 0);
            if (learned) {
                GfxUtil.drawText(g, "Lv" + getLevel(hero, skill), x + 114, top + 2, 24, 0xFFFF00, 0);
            }
        }
    }

    /** The selected row's name and level, its MP cost and description, from (x, y) down; k is 3. */
    public static void drawSkillInfo(Graphics g, Image smallWords, Image digits, int hero, int row, int x, int y, int k) {
        int skill = Buildings.ids[hero][row];
        int level = getLevel(hero, skill);
        int line = Config.FONT.getHeight() + 2;
        GfxUtil.drawText(g, Buildings.buildingInfo[skill][1] + (level > 0 ? " " + level + "级" : " 未学会"), x, y, 20,
                0xFFFF00, 0);
        GfxUtil.drawText(g, "内力消耗" + getCost(skill, hero, level > 0 ? level : 1), x, y + line, 20, 0xFFFFFF, 0);
        GfxUtil.drawText(g, Buildings.buildingInfo[skill][0], x, y + 2 * line, 20, 0xFFFFFF, 0);
    }
}
