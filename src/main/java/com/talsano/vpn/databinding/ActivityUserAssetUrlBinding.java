/*
 * Gives typed access to the two EditText inputs of the activity_user_asset_url layout. inflate
 * builds the view tree and hands it to bind, which finds both inputs by ID and wraps them with the
 * ScrollView root, or throws if one is absent.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityUserAssetUrlBinding implements ViewBinding {

    @NonNull
    public final EditText etRemarks;

    @NonNull
    public final EditText etUrl;

    @NonNull
    private final ScrollView rootView;

    private ActivityUserAssetUrlBinding(@NonNull ScrollView rootView, @NonNull EditText etRemarks, @NonNull EditText etUrl) {
        this.rootView = rootView;
        this.etRemarks = etRemarks;
        this.etUrl = etUrl;
    }

    public static ActivityUserAssetUrlBinding bind(@NonNull View rootView) {
        // missingId is reset before each lookup, so the exception names the first null result.
        // If et_remarks is present but et_url is not, it names et_url.
        int missingId = R.id.et_remarks;
        EditText editTextRemarks = ViewBindings.findChildViewById(rootView, R.id.et_remarks);
        if (editTextRemarks != null) {
            missingId = R.id.et_url;
            EditText editTextUrl = ViewBindings.findChildViewById(rootView, R.id.et_url);
            if (editTextUrl != null) {
                // The cast to ScrollView happens only after both lookups succeed, so the root must
                // be a ScrollView or this line throws ClassCastException.
                return new ActivityUserAssetUrlBinding((ScrollView) rootView, editTextRemarks, editTextUrl);
            }
        }
        // The message holds the full resource name of missingId in package:id/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ActivityUserAssetUrlBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the XML root's layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserAssetUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and then adds the view by hand, so the inflated view is what
        // gets bound rather than the parent; attachToParent true requires a non-null parent.
        View viewInflate = inflater.inflate(R.layout.activity_user_asset_url, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
