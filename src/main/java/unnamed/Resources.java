package unnamed;

/**
 * SKELETON (menu issue): per-hero stats (index = hero id 0..5), soul power and silver.
 */
public final class Resources {

    public static int[] hp = new int[6];
    public static int[] mp = new int[6];
    public static int[] rateA = new int[6];
    public static int[] rateB = new int[6];
    public static int[] capA = new int[6];
    public static int[] rateE = new int[6];
    public static int[] gold = new int[6];
    public static int[] powerBonus = new int[6];
    public static int[] guardBonus = new int[6];
    public static boolean[] win = new boolean[6];
    public static boolean[] enabled = new boolean[6];
    public static int[] x = new int[6];
    public static int[] y = new int[6];
    public static int money;

    public static int maxHp(int i) {
        return 63;
    }

    public static int maxMp(int i) {
        return 63;
    }

    public static int statA(int i) {
        return 0;
    }

    public static int statB(int i) {
        return 0;
    }

    public static int statC(int i) {
        return 0;
    }

    public static int statD(int i) {
        return 0;
    }

    public static int maxValue(int i) {
        return rateA[i];
    }

    /** One level up for hero i: level, exp to next level, refilled hp and mp. */
    public static void levelUp(int i) {
    }

    public static void addSpeed(int i, int v) {
    }

    public static void addRange(int i, int v) {
    }

    public static void setStats(int id, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k,
            int l, int m, int n, int o, int p, int q) {
    }
}
