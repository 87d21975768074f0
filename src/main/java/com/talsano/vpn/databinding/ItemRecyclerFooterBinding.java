/*
 * Binds the item_recycler_footer layout. Its LinearLayout root also serves as the itemBg field,
 * and it holds one layout_edit child that is looked up by ID.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerFooterBinding implements ViewBinding {

    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    private final LinearLayout rootView;

    private ItemRecyclerFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
    }

    @NonNull
    public static ItemRecyclerFooterBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when layout_edit exists.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int missingId = R.id.layout_edit;
        LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.layout_edit);
        if (linearLayout2 != null) {
            // The same root object is passed twice, so itemBg and getRoot() return one view;
            // styling itemBg styles the whole footer.
            return new ItemRecyclerFooterBinding(linearLayout, linearLayout, linearLayout2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand only when asked, which needs a non-null parent.
        View viewInflate = inflater.inflate(R.layout.item_recycler_footer, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
