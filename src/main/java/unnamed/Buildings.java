package unnamed;

/**
 * The skills: six per hero, and the skill table.
 */
public final class Buildings {

    /** The skill id of each hero's row 0..5. */
    public static int[][] ids = {
        {0, 1, 2, 3, 4, 5}, {6, 7, 8, 9, 10, 11}, {12, 13, 14, 15, 16, 17},
        {18, 19, 20, 21, 22, 23}, {24, 25, 26, 27, 28, 29}, {30, 31, 32, 33, 34, 35}
    };

    /** [id][0] the description, [id][1] the name (placeholders). */
    public static String[][] buildingInfo = new String[36][];

    static {
        for (int i = 0; i < buildingInfo.length; i++) {
            buildingInfo[i] = new String[] {"……", "技能" + i};
        }
    }
}
