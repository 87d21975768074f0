/*
 * Binds one log row from item_recycler_logcat: two AppCompatTextViews for content and tag under a
 * LinearLayout root. inflate creates the row and bind resolves log_content, then log_tag, throwing
 * an exception named after the first one missing.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerLogcatBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView logContent;

    @NonNull
    public final AppCompatTextView logTag;

    @NonNull
    private final LinearLayout rootView;

    private ItemRecyclerLogcatBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView logContent, @NonNull AppCompatTextView logTag) {
        this.rootView = rootView;
        this.logContent = logContent;
        this.logTag = logTag;
    }

    @NonNull
    public static ItemRecyclerLogcatBinding bind(@NonNull View view) {
        // missingId starts at log_content and changes to log_tag only once content is found, so
        // when both are absent the message names log_content.
        int missingId = R.id.log_content;
        AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, R.id.log_content);
        if (appCompatTextView != null) {
            missingId = R.id.log_tag;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, R.id.log_tag);
            if (appCompatTextView2 != null) {
                // Both children are AppCompatTextViews, so only argument position decides which
                // becomes logContent and which becomes logTag; the root cast throws
                // ClassCastException if it is not a LinearLayout.
                return new ItemRecyclerLogcatBinding((LinearLayout) view, appCompatTextView, appCompatTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemRecyclerLogcatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is detached; the parent only supplies layout params unless attachToParent adds
        // the row afterwards.
        View viewInflate = inflater.inflate(R.layout.item_recycler_logcat, parent, false);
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
