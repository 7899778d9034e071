package unnamed;

/**
 * SKELETON (menu issue): equipment per hero and slot (-1 empty).
 */
public final class SlotStore {

    public static int[][] slots = new int[6][5];

    public static void place(int hero, int slot, int itemId) {
    }

    public static void clear(int hero, int slot) {
    }
}
