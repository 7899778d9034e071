/*
 * Holds the item table, where one id indexes both arrays: itemStats gives ten numbers per item,
 * read through the column constants, and items gives its description and name. Both arrays have 75
 * rows, so a new item needs a row in each. Potion rows (kind 0, hero 6) use only the HP and MP
 * columns as amounts restored. Gear rows (kind 2) fill SLOT, HERO, LEVEL and the bonus columns.
 * For example, row 21 is slot 0 for hero 1, needs level 4 and adds 16 power. The static block
 * fills items once, when the class is first used, so every name exists before any code reads it.
 */
package unnamed;

/**
 * The item table. Ids 0..15 are potions, 16..73 gear, and the last id is 炼魂散 (soul elixir).
 */
public final class Data {

    /** Column of itemStats: name colour (quality). */
    public static final int COLOUR = 0;
    /** Column of itemStats: kind, 0 potion, 1 soul elixir, 2 gear. */
    public static final int KIND = 1;
    /** Column of itemStats: gear slot 0..4. */
    public static final int SLOT = 2;
    /** Column of itemStats: the hero 0..5 who can wear it, 6 anyone. */
    public static final int HERO = 3;
    /** Column of itemStats: level needed to wear it. */
    public static final int LEVEL = 4;
    /** Column of itemStats: 1 when worn gear can be neither removed nor replaced. */
    public static final int LOCKED = 5;
    /** Columns of itemStats: gear adds power, defense, max hp, max mp; a potion restores hp, mp. */
    public static final int POWER = 6, DEFENSE = 7, HP = 8, MP = 9;

    /** [id][0] the description, [id][1] the name (placeholders but the last). */
    public static String[][] items = new String[75][];

    /** The numbers of each item, by the columns above. */
    public static int[][] itemStats = {
        {0xFFFFFF, 0, 0, 6, 0, 0, 0, 0, 200, 0}, // 0
        {0xFFFFFF, 0, 0, 6, 0, 0, 0, 0, 0, 100}, // 1
        {0xFFFFFF, 0, 0, 6, 0, 0, 0, 0, 500, 0}, // 2
        {0xFFFFFF, 0, 0, 6, 0, 0, 0, 0, 0, 250}, // 3
        {0x66FF66, 0, 0, 6, 0, 0, 0, 0, 1000, 0}, // 4
        {0x66FF66, 0, 0, 6, 0, 0, 0, 0, 0, 500}, // 5
        {0x66FF66, 0, 0, 6, 0, 0, 0, 0, 2000, 0}, // 6
        {0x66FF66, 0, 0, 6, 0, 0, 0, 0, 0, 1000}, // 7
        {0x66CCFF, 0, 0, 6, 0, 0, 0, 0, 3000, 0}, // 8
        {0x66CCFF, 0, 0, 6, 0, 0, 0, 0, 0, 1500}, // 9
        {0x66CCFF, 0, 0, 6, 0, 0, 0, 0, 5000, 0}, // 10
        {0x66CCFF, 0, 0, 6, 0, 0, 0, 0, 0, 2500}, // 11
        {0xFF9933, 0, 0, 6, 0, 0, 0, 0, 500, 500}, // 12
        {0xFF9933, 0, 0, 6, 0, 0, 0, 0, 1500, 800}, // 13
        {0xFF9933, 0, 0, 6, 0, 0, 0, 0, 3000, 1500}, // 14
        {0xFF9933, 0, 0, 6, 0, 0, 0, 0, 9999, 9999}, // 15
        {0xFFFFFF, 2, 0, 0, 1, 0, 8, 0, 0, 0}, // 16
        {0xFFFFFF, 2, 1, 0, 1, 0, 0, 6, 0, 0}, // 17
        {0xFFFFFF, 2, 2, 0, 1, 0, 0, 3, 40, 0}, // 18
        {0xFFFFFF, 2, 3, 0, 1, 0, 0, 0, 80, 0}, // 19
        {0xFFFFFF, 2, 4, 0, 1, 0, 3, 0, 0, 30}, // 20
        {0xFFFFFF, 2, 0, 1, 4, 0, 16, 0, 0, 0}, // 21
        {0xFFFFFF, 2, 1, 1, 4, 0, 0, 12, 0, 0}, // 22
        {0xFFFFFF, 2, 2, 1, 4, 0, 0, 6, 80, 0}, // 23
        {0xFFFFFF, 2, 3, 1, 4, 0, 0, 0, 160, 0}, // 24
        {0xFFFFFF, 2, 4, 1, 4, 0, 6, 0, 0, 60}, // 25
        {0xFFFFFF, 2, 0, 2, 7, 0, 24, 0, 0, 0}, // 26
        {0xFFFFFF, 2, 1, 2, 7, 0, 0, 18, 0, 0}, // 27
        {0xFFFFFF, 2, 2, 2, 7, 0, 0, 9, 120, 0}, // 28
        {0xFFFFFF, 2, 3, 2, 7, 1, 0, 0, 240, 0}, // 29
        {0xFFFFFF, 2, 4, 2, 7, 0, 9, 0, 0, 90}, // 30
        {0x66FF66, 2, 0, 3, 10, 0, 32, 0, 0, 0}, // 31
        {0x66FF66, 2, 1, 3, 10, 0, 0, 24, 0, 0}, // 32
        {0x66FF66, 2, 2, 3, 10, 0, 0, 12, 160, 0}, // 33
        {0x66FF66, 2, 3, 3, 10, 0, 0, 0, 320, 0}, // 34
        {0x66FF66, 2, 4, 3, 10, 0, 12, 0, 0, 120}, // 35
        {0x66FF66, 2, 0, 4, 13, 0, 40, 0, 0, 0}, // 36
        {0x66FF66, 2, 1, 4, 13, 0, 0, 30, 0, 0}, // 37
        {0x66FF66, 2, 2, 4, 13, 0, 0, 15, 200, 0}, // 38
        {0x66FF66, 2, 3, 4, 13, 0, 0, 0, 400, 0}, // 39
        {0x66FF66, 2, 4, 4, 13, 0, 15, 0, 0, 150}, // 40
        {0x66FF66, 2, 0, 5, 16, 0, 48, 0, 0, 0}, // 41
        {0x66FF66, 2, 1, 5, 16, 0, 0, 36, 0, 0}, // 42
        {0x66FF66, 2, 2, 5, 16, 0, 0, 18, 240, 0}, // 43
        {0x66FF66, 2, 3, 5, 16, 0, 0, 0, 480, 0}, // 44
        {0x66FF66, 2, 4, 5, 16, 0, 18, 0, 0, 180}, // 45
        {0x66CCFF, 2, 0, 6, 19, 0, 56, 0, 0, 0}, // 46
        {0x66CCFF, 2, 1, 6, 19, 0, 0, 42, 0, 0}, // 47
        {0x66CCFF, 2, 2, 6, 19, 0, 0, 21, 280, 0}, // 48
        {0x66CCFF, 2, 3, 6, 19, 0, 0, 0, 560, 0}, // 49
        {0x66CCFF, 2, 4, 6, 19, 0, 21, 0, 0, 210}, // 50
        {0x66CCFF, 2, 0, 0, 22, 0, 64, 0, 0, 0}, // 51
        {0x66CCFF, 2, 1, 0, 22, 0, 0, 48, 0, 0}, // 52
        {0x66CCFF, 2, 2, 0, 22, 0, 0, 24, 320, 0}, // 53
        {0x66CCFF, 2, 3, 0, 22, 1, 0, 0, 640, 0}, // 54
        {0x66CCFF, 2, 4, 0, 22, 0, 24, 0, 0, 240}, // 55
        {0x66CCFF, 2, 0, 1, 25, 0, 72, 0, 0, 0}, // 56
        {0x66CCFF, 2, 1, 1, 25, 0, 0, 54, 0, 0}, // 57
        {0x66CCFF, 2, 2, 1, 25, 0, 0, 27, 360, 0}, // 58
        {0x66CCFF, 2, 3, 1, 25, 0, 0, 0, 720, 0}, // 59
        {0x66CCFF, 2, 4, 1, 25, 0, 27, 0, 0, 270}, // 60
        {0xFF9933, 2, 0, 2, 28, 0, 80, 0, 0, 0}, // 61
        {0xFF9933, 2, 1, 2, 28, 0, 0, 60, 0, 0}, // 62
        {0xFF9933, 2, 2, 2, 28, 0, 0, 30, 400, 0}, // 63
        {0xFF9933, 2, 3, 2, 28, 0, 0, 0, 800, 0}, // 64
        {0xFF9933, 2, 4, 2, 28, 0, 30, 0, 0, 300}, // 65
        {0xFF9933, 2, 0, 3, 31, 0, 88, 0, 0, 0}, // 66
        {0xFF9933, 2, 1, 3, 31, 0, 0, 66, 0, 0}, // 67
        {0xFF9933, 2, 2, 3, 31, 0, 0, 33, 440, 0}, // 68
        {0xFF9933, 2, 3, 3, 31, 0, 0, 0, 880, 0}, // 69
        {0xFF9933, 2, 4, 3, 31, 0, 33, 0, 0, 330}, // 70
        {0xFF9933, 2, 0, 4, 34, 0, 96, 0, 0, 0}, // 71
        {0xFF9933, 2, 1, 4, 34, 1, 0, 72, 0, 0}, // 72
        {0xFF9933, 2, 2, 4, 34, 0, 0, 36, 480, 0}, // 73
        {0xFF9933, 1, 0, 6, 0, 0, 0, 0, 0, 0}  // 74
    };

    static {
        // The bound stops one short of the end, so ids 0 to 73 get numbered placeholder names and
        // the last id is left for its own name below.
        for (int i = 0; i < items.length - 1; i++) {
            // The name is built from the id, for example id 5 gives "物品5". Each id gets a new
            // two-element row in the same order as the items field: description first, then name.
            items[i] = new String[] {"……", "物品" + i};
        }
        // The last row is set after the loop, so the loop never overwrites it. Its index comes
        // from items.length, so it stays matched to itemStats row 74 (kind 1) only while both
        // arrays keep 75 rows.
        items[items.length - 1] = new String[] {"……", "炼魂散"};
    }
}
