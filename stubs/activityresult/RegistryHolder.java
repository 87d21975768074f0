package activityresult;

import androidx.activity.result.ActivityResultRegistry;

/**
 * Stands in for a library class that R8 renamed R0.a and whose posted result delivery it merged
 * into DeferredCallbackRunnable case 1: it holds the activity result registry that gets the result.
 */
public final class RegistryHolder {
    public final ActivityResultRegistry registry;

    public RegistryHolder(ActivityResultRegistry registry) {
        this.registry = registry;
    }
}
