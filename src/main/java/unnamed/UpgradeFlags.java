package unnamed;

/**
 * Meridian points bought, per hero and point, for the four tabs.
 */
public final class UpgradeFlags {

    public static boolean[][] classA = new boolean[6][10];
    public static boolean[][] classB = new boolean[6][10];
    public static boolean[][] classC = new boolean[6][10];
    public static boolean[][] classD = new boolean[6][10];
}
