/*
 * Sends switch toggles to one of three static handlers split across the update-check and per-app
 * proxy screens. It keeps no activity, so each handler receives only the button and its new
 * checked state.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.talsano.vpn.ui.CheckUpdateActivity;
import com.talsano.vpn.ui.PerAppProxyActivity;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                CheckUpdateActivity.onSwitchCheckedChanged(button, checked);
                return;
            case 1:
                PerAppProxyActivity.onPerAppProxySwitchCheckedChanged(button, checked);
                return;
            // Any kind other than 0 or 1 lands on the bypass-apps handler.
            default:
                PerAppProxyActivity.onBypassAppsSwitchCheckedChanged(button, checked);
                return;
        }
    }
}
