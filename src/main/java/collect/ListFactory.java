package collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a mutable list of the given items (AKImagePackage's view managers).
 */
public final class ListFactory {
    private ListFactory() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
