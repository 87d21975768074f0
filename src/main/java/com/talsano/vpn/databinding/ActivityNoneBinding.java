/*
 * Binds a layout that has a RelativeLayout root and no named children, so the binding carries only
 * the root. inflate inflates the layout and bind wraps it.
 */
package com.talsano.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityNoneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ActivityNoneBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoneBinding bind(@NonNull View rootView) {
        // No child lookup can fail here, so the only checks are this explicit null test and the
        // cast below. The null test throws with the message rootView, and the cast requires a
        // RelativeLayout root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityNoneBinding((RelativeLayout) rootView);
    }
}
