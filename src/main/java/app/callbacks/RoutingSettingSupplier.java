/*
 * Acts as a Kotlin no-argument function that returns a RoutingSettingActivity value, with the mode
 * choosing which provider is called. Nothing is kept, so each invoke asks the activity again.
 */
package app.callbacks;

import com.talsano.vpn.ui.RoutingSettingActivity;

import kotlin.jvm.functions.Function0;

public final class RoutingSettingSupplier implements Function0 {

    public final int mode;

    /**
     * The mode cannot change later, so one instance always returns the value of the same provider.
     */
    public RoutingSettingSupplier(RoutingSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final RoutingSettingActivity activity;

    @Override
    public final Object invoke() {
        // Unlisted modes return provideDomainStrategies.
        switch (mode) {
            case 0:
                return RoutingSettingActivity.provideBinding(activity);
            case 1:
                return RoutingSettingActivity.provideViewModel(activity);
            default:
                return RoutingSettingActivity.provideDomainStrategies(activity);
        }
    }
}
