package unnamed;

/**
 * SKELETON (menu issue): the item table; the last item is the soul elixir.
 */
public final class Data {

    public static String[][] items = new String[74][2];
    public static int[][] iconColor = new int[74][6];
}
