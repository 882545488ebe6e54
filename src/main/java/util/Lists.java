package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Snapshot copies the lifecycle trackers iterate, so a callback may change the tracked set.
 */
public final class Lists {
    private Lists() {
    }

    public static <T> List<T> copyOf(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
