package provider;

import android.content.Context;

/**
 * Stands in for Coil's ImageLoader.Builder as SwitchInvoker case 13 reads it: Coil keeps the
 * builder's application context private, so this holder carries it.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
