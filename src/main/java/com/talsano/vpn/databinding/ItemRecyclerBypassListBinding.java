/*
 * Binds one row of the item_recycler_bypass_list layout: a check box, an icon, and two text views
 * for name and package name, under a LinearLayout root. Each row comes from inflate, which creates
 * the views detached from the parent and passes them to bind. bind resolves the four children in
 * order and throws on the first absent ID.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerBypassListBinding implements ViewBinding {

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView packageName;

    @NonNull
    private final LinearLayout rootView;

    private ItemRecyclerBypassListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView name, @NonNull AppCompatTextView packageName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }

    @NonNull
    public static ItemRecyclerBypassListBinding bind(@NonNull View view) {
        // Lookups run check_box, icon, name, package_name, and missingId advances only after each
        // success. For example, if name is absent the exception names name and package_name is
        // never searched.
        int missingId = R.id.check_box;
        AppCompatCheckBox appCompatCheckBox = ViewBindings.findChildViewById(view, R.id.check_box);
        if (appCompatCheckBox != null) {
            missingId = R.id.icon;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, R.id.icon);
            if (appCompatImageView != null) {
                missingId = R.id.name;
                AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, R.id.name);
                if (appCompatTextView != null) {
                    missingId = R.id.package_name;
                    AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, R.id.package_name);
                    if (appCompatTextView2 != null) {
                        // The two AppCompatTextView results are matched to name and packageName
                        // only by argument position. Because both have the same type, swapping
                        // them would compile and silently swap the fields.
                        return new ItemRecyclerBypassListBinding((LinearLayout) view, appCompatCheckBox, appCompatImageView, appCompatTextView, appCompatTextView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemRecyclerBypassListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the row while inflation stays detached; attaching
        // only happens below when attachToParent is true.
        View viewInflate = inflater.inflate(R.layout.item_recycler_bypass_list, parent, false);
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
