/*
 * Binds the item_qrcode layout: a LinearLayout root holding one ImageView under iv_qcode. inflate
 * builds the tree and bind wraps it or throws.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ItemQrcodeBinding implements ViewBinding {

    @NonNull
    public final ImageView ivQcode;

    @NonNull
    private final LinearLayout rootView;

    private ItemQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQcode) {
        this.rootView = rootView;
        this.ivQcode = ivQcode;
    }

    @NonNull
    public static ItemQrcodeBinding bind(@NonNull View view) {
        // There is one required child, so missingId never changes and any failure names iv_qcode.
        int missingId = R.id.iv_qcode;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_qcode);
        if (imageView != null) {
            // The cast to LinearLayout follows a successful lookup; any other root type throws
            // ClassCastException.
            return new ItemQrcodeBinding((LinearLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment, so the root's XML layout params are not
        // resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is detached; attachToParent true requires a non-null parent for the addView
        // below.
        View viewInflate = inflater.inflate(R.layout.item_qrcode, parent, false);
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
