/*
 * Builds a LinkedHashMap from the pairs in their order; a repeated key keeps its first position
 * but takes the last value.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the pairs, in their order. */
    public static Map<String, Object> mapOf(KeyValuePair... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
