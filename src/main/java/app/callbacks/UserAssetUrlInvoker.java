package app.callbacks;

import com.talsano.vpn.ui.UserAssetUrlActivity;

/** Runs one of several {@link UserAssetUrlActivity} lambda bodies, chosen by {@code selector}. */
public final class UserAssetUrlInvoker implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final UserAssetUrlActivity activity;

    public UserAssetUrlInvoker(UserAssetUrlActivity userAssetUrlActivity, int selector) {
        this.selector = selector;
        this.activity = userAssetUrlActivity;
    }

    @Override
    public final Object invoke() {
        // 0 gives the state, 1 the binding, and any other value the asset.
        switch (this.selector) {
            case 0:
                return UserAssetUrlActivity.provideState(this.activity);
            case 1:
                return UserAssetUrlActivity.provideBinding(this.activity);
            default:
                return UserAssetUrlActivity.provideAsset(this.activity);
        }
    }
}
