package keys;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The class names of the view models that the activity component's view-model factory can build,
 * as the read-only key set Hilt's InternalFactoryFactory takes.
 */
public final class ViewModelClassKeys {

    private ViewModelClassKeys() {
    }

    /**
     * A set of the six names and the rest, in the order given; a name given twice counts once.
     */
    public static Set<String> of(String first, String second, String third, String fourth, String fifth, String sixth, String[] rest) {
        LinkedHashSet<String> keys = new LinkedHashSet<>(Arrays.asList(first, second, third, fourth, fifth, sixth));
        keys.addAll(Arrays.asList(rest));
        return Collections.unmodifiableSet(keys);
    }
}
