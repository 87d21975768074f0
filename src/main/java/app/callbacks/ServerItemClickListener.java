/*
 * Handles item clicks for three lists: the server picker, the main list and the
 * SubSettingRecyclerAdapter list. The two stored targets are cast to the types the kind's static
 * handler expects, and the clicked view is passed along.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.dto.SubscriptionItem;
import com.talsano.vpn.liberty.LibertyServerItem;
import com.talsano.vpn.ui.LibertyServerPickerActivity;
import com.talsano.vpn.ui.MainRecyclerAdapter;
import com.talsano.vpn.ui.SubSettingRecyclerAdapter;

public final class ServerItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object target2;

    public ServerItemClickListener(int kind, Object target, Object target2) {
        this.kind = kind;
        this.target = target;
        this.target2 = target2;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 needs the picker activity as target and the clicked server item as
                // target2.
                LibertyServerPickerActivity.onServerItemClicked((LibertyServerPickerActivity) target, (LibertyServerItem) target2, view);
                return;
            case 1:
                // Kind 1 needs the main adapter as target and a String as target2.
                MainRecyclerAdapter.onItemClick((MainRecyclerAdapter) target, (String) target2, view);
                return;
            default:
                // Any other kind needs a SubSettingRecyclerAdapter and a SubscriptionItem; wrong
                // types throw ClassCastException only when clicked.
                SubSettingRecyclerAdapter.onShareClick((SubSettingRecyclerAdapter) target, (SubscriptionItem) target2, view);
                return;
        }
    }
}
