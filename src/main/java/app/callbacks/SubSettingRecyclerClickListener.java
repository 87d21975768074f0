/*
 * Forwards row clicks to handlers on one of two adapter classes, passing the row's tag and
 * position fixed at construction along with the clicked view. The adapter is held under the shared
 * RecyclerView.Adapter type and cast to its concrete class only when a click arrives.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talsano.vpn.ui.MainRecyclerAdapter;
import com.talsano.vpn.ui.SubSettingRecyclerAdapter;

public final class SubSettingRecyclerClickListener implements View.OnClickListener {

    public final int mode;

    public SubSettingRecyclerClickListener(RecyclerView.Adapter adapter, String tag, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.tag = tag;
        this.position = position;
    }

    public final RecyclerView.Adapter adapter;
    public final String tag;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 need a SubSettingRecyclerAdapter, and every other mode needs a
        // MainRecyclerAdapter. With the wrong adapter, the cast throws ClassCastException on
        // click, not at construction.
        switch (mode) {
            case 0:
                SubSettingRecyclerAdapter.onEditClick((SubSettingRecyclerAdapter) adapter, tag, position, view);
                break;
            case 1:
                SubSettingRecyclerAdapter.onRemoveClick((SubSettingRecyclerAdapter) adapter, tag, position, view);
                break;
            default:
                MainRecyclerAdapter.onDelayTestClick((MainRecyclerAdapter) adapter, tag, position, view);
                break;
        }
    }
}
