package unnamed;

/**
 * SKELETON (menu issue): skill ids per hero and row, and the skill table.
 */
public final class Buildings {

    public static int[][] ids = new int[6][6];
    public static String[][] buildingInfo = new String[36][2];
}
