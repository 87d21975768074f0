package app.callbacks;

import com.talsano.vpn.ui.AppPickerActivity;

/** Runs one of several {@link AppPickerActivity} lambda bodies, chosen by {@code selector}. */
public final class AppPickerInvoker implements kotlin.jvm.functions.Function0 {
    /**
     * 0 gives the state, and any other value gives the content view.
     */
    public final int selector;
    public final AppPickerActivity activity;

    public AppPickerInvoker(AppPickerActivity appPickerActivity, int selector) {
        this.selector = selector;
        this.activity = appPickerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AppPickerActivity.provideState(this.activity);
            default:
                return AppPickerActivity.provideContentView(this.activity);
        }
    }
}
