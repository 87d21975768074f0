/*
 * Wraps a show or hide of the BaseActivity progress bar as a Runnable so the change can be posted
 * to run later: kind 0 shows it and any other kind hides it.
 */
package app.callbacks;

import com.talsano.vpn.ui.BaseActivity;

public final class BaseActivityRunnable implements Runnable {
    public final int kind;
    public final BaseActivity target;

    public BaseActivityRunnable(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseActivity.showProgressBar(target);
                return;
            default:
                BaseActivity.hideProgressBar(target);
                return;
        }
    }
}
