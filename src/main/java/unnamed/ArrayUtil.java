package unnamed;

/**
 * Story progress: one value, even while the player walks the map and odd while a story plays.
 */
public final class ArrayUtil {

    public static int count;
    /** Draw-pass key that FrameLayer entries are matched against. */
    public static int currentFrame;

    public static boolean isSet(int value) {
        return count == value;
    }

    /** True when the progress is one of the values. */
    public static boolean hasValues(int[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == count) {
                return true;
            }
        }
        return false;
    }
}
