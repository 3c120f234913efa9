/*
 * listOf wraps the array in a fixed-size list that writes through to the array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static List<String> listOf(String[] items) {
        return Arrays.asList(items);
    }
}
