package unnamed;

/**
 * Meridian points bought, per hero and point, for the four tabs.
 */
public final class UpgradeFlags {

    public static boolean[][] powerPoints = new boolean[6][10];
    public static boolean[][] defensePoints = new boolean[6][10];
    public static boolean[][] speedPoints = new boolean[6][10];
    public static boolean[][] criticalPoints = new boolean[6][10];
}
