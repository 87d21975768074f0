/*
 * Routes a click on the about screen to one static AboutActivity handler, passing it the activity
 * captured at construction and the clicked view. The integer fixed at construction decides which
 * handler runs.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.AboutActivity;

/** Click listener that forwards to one of several {@link AboutActivity} handlers, chosen by {@code selector}. */
public final class AboutClickListener implements View.OnClickListener {
    public final int selector;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int selector) {
        this.selector = selector;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 runs update, 1 share, 2 license and 3 feedback; any other value, negative ones
        // included, falls through to the privacy handler.
        switch (this.selector) {
            case 0:
                AboutActivity.onUpdateClick(this.activity, view);
                return;
            case 1:
                AboutActivity.onShareClick(this.activity, view);
                return;
            case 2:
                AboutActivity.onLicenseClick(this.activity, view);
                return;
            case 3:
                AboutActivity.onFeedbackClick(this.activity, view);
                return;
            default:
                AboutActivity.onPrivacyClick(this.activity, view);
                return;
        }
    }
}
