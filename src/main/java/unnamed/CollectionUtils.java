/*
 * Holds one shared empty list; Collections.emptyList rejects any change.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CollectionUtils {
    public static final List EMPTY_LIST = Collections.emptyList();

    private CollectionUtils() {
    }
}
