/*
 * Serves one click listener per asset row. The adapter, the row's cache entry and its position are
 * captured at construction, and each click hands them, with the view, to a static adapter handler.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.dto.AssetUrlCache;
import com.talsano.vpn.ui.UserAssetAdapter;

/** Click listener for an asset row that forwards to a {@link UserAssetAdapter} handler, chosen by {@code selector}. */
public final class AssetUrlClickListener implements View.OnClickListener {
    public final int selector;
    public final UserAssetAdapter adapter;
    public final AssetUrlCache cache;
    /**
     * Row index captured when the listener is made and passed on as is with every click.
     */
    public final int position;

    public AssetUrlClickListener(UserAssetAdapter userAssetAdapter, AssetUrlCache assetUrlCache, int position, int selector) {
        this.selector = selector;
        this.adapter = userAssetAdapter;
        this.cache = assetUrlCache;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 0 runs the edit handler; every other value, not only 1, runs the delete handler.
        switch (this.selector) {
            case 0:
                UserAssetAdapter.onEditClick(this.adapter, this.cache, this.position, view);
                return;
            default:
                UserAssetAdapter.onDeleteClick(this.adapter, this.cache, this.position, view);
                return;
        }
    }
}
