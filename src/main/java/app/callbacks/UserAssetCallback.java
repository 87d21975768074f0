/*
 * Serves as a one-argument callback for the asset screen. Selector 0 casts the argument to Uri for
 * the picked-file handler, and any other selector casts it to String for the entered-URL handler.
 * Whatever the handler returns is returned.
 */
package app.callbacks;

import android.net.Uri;

import com.talsano.vpn.ui.UserAssetActivity;

/** One-argument callback that forwards to a {@link UserAssetActivity} handler, chosen by {@code selector}. */
public final class UserAssetCallback implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final UserAssetActivity activity;

    public UserAssetCallback(UserAssetActivity userAssetActivity, int selector) {
        this.selector = selector;
        this.activity = userAssetActivity;
    }

    @Override
    public final Object invoke(Object payload) {
        switch (this.selector) {
            case 0:
                return UserAssetActivity.onUriPicked(this.activity, (Uri)payload);
            default:
                return UserAssetActivity.onUrlEntered(this.activity, (String)payload);
        }
    }
}
