/*
 * Gives typed access to the seven widgets of the device-bind layout by inflating it and resolving
 * each view by id. bind checks them in declaration order, btnBack first and tvCodeHint last. It
 * throws a NullPointerException naming the first absent id, so a returned instance has every field
 * set. The root must be a ScrollView.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertyDeviceBindBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * Typed TextView despite the btn prefix, so any TextView, Button included, satisfies the
     * lookup, and the field exposes only TextView methods.
     */
    public final TextView btnBack;
    public final Button btnBindByCode;
    public final Button btnGetCode;
    public final EditText etPinCode;
    public final ProgressBar progress;
    public final TextView tvCode;
    public final TextView tvCodeHint;

    private ActivityLibertyDeviceBindBinding(ScrollView rootView, TextView btnBack, Button btnBindByCode, Button btnGetCode, EditText etPinCode, ProgressBar progress, TextView tvCode, TextView tvCodeHint) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnBindByCode = btnBindByCode;
        this.btnGetCode = btnGetCode;
        this.etPinCode = etPinCode;
        this.progress = progress;
        this.tvCode = tvCode;
        this.tvCodeHint = tvCodeHint;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityLibertyDeviceBindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLibertyDeviceBindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. addView runs solely when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_liberty_device_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLibertyDeviceBindBinding bind(View rootView) {
        // id is reassigned before every lookup. Example: if etPinCode is missing, id stays
        // R.id.etPinCode, and progress, tvCode and tvCodeHint are never looked up.
        int id = R.id.btnBack;
        TextView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.btnBindByCode;
            Button btnBindByCode = ViewBindings.findChildViewById(rootView, id);
            if (btnBindByCode != null) {
                id = R.id.btnGetCode;
                Button btnGetCode = ViewBindings.findChildViewById(rootView, id);
                if (btnGetCode != null) {
                    id = R.id.etPinCode;
                    EditText etPinCode = ViewBindings.findChildViewById(rootView, id);
                    if (etPinCode != null) {
                        id = R.id.progress;
                        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.tvCode;
                            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
                            if (tvCode != null) {
                                id = R.id.tvCodeHint;
                                TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
                                if (tvCodeHint != null) {
                                    // The ScrollView cast runs only after all seven views are
                                    // found, so a wrong root type surfaces as ClassCastException,
                                    // not as a missing-view error.
                                    return new ActivityLibertyDeviceBindBinding((ScrollView) rootView, btnBack, btnBindByCode, btnGetCode, etPinCode, progress, tvCode, tvCodeHint);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name that getResourceName
        // derives from the failed id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
