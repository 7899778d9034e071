package unnamed;

/**
 * The worn gear per hero and slot (-1 empty). Gear moves between the gear bag and the slots; what
 * it adds shows in the stats (Resources).
 */
public final class SlotStore {

    public static int[][] slots = {
        {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1},
        {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}
    };

    /** Wears itemId from the gear bag in the slot; what the slot held goes back to the bag. */
    public static void place(int hero, int slot, int itemId) {
        if (slots[hero][slot] >= 0) {
            RangeChecks.addGear(String.valueOf(slots[hero][slot]));
        }
        RangeChecks.take(RangeChecks.costs, itemId);
        slots[hero][slot] = itemId;
        Resources.refresh();
    }

    /** Takes the slot's gear off into the gear bag. */
    public static void clear(int hero, int slot) {
        if (slots[hero][slot] >= 0) {
            RangeChecks.addGear(String.valueOf(slots[hero][slot]));
            slots[hero][slot] = -1;
            Resources.refresh();
        }
    }
}
