package unnamed;

import java.util.Vector;

/**
 * Markers that the story records as it passes them.
 */
public final class TextLog {

    public static Vector records = new Vector();

    public static void record(String marker) {
        records.addElement(marker);
    }
}
