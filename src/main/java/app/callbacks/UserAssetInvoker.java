/*
 * Serves as a lazy provider for the asset screen. invoke runs one static UserAssetActivity
 * provider on the captured activity, with selector 0 giving its state and every other value its
 * binding, and returns that result unchanged.
 */
package app.callbacks;

import com.talsano.vpn.ui.UserAssetActivity;

/** Runs one of several {@link UserAssetActivity} lambda bodies, chosen by {@code selector}. */
public final class UserAssetInvoker implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final UserAssetActivity activity;

    public UserAssetInvoker(UserAssetActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return UserAssetActivity.provideState(this.activity);
            default:
                return UserAssetActivity.provideBinding(this.activity);
        }
    }
}
