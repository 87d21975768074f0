/*
 * Binds the dialog_webdav layout, which has four EditText inputs found by their et_webdav_* IDs
 * under a ScrollView root. inflate creates the tree and delegates to bind. bind resolves each
 * input by ID in a fixed order and either returns the filled binding or throws an exception naming
 * the first ID it could not find.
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

public final class DialogWebdavBinding implements ViewBinding {

    @NonNull
    public final EditText etWebdavPass;

    @NonNull
    public final EditText etWebdavRemotePath;

    @NonNull
    public final EditText etWebdavUrl;

    @NonNull
    public final EditText etWebdavUser;

    @NonNull
    private final ScrollView rootView;

    private DialogWebdavBinding(@NonNull ScrollView rootView, @NonNull EditText etWebdavPass, @NonNull EditText etWebdavRemotePath, @NonNull EditText etWebdavUrl, @NonNull EditText etWebdavUser) {
        this.rootView = rootView;
        this.etWebdavPass = etWebdavPass;
        this.etWebdavRemotePath = etWebdavRemotePath;
        this.etWebdavUrl = etWebdavUrl;
        this.etWebdavUser = etWebdavUser;
    }

    @NonNull
    public static DialogWebdavBinding bind(@NonNull View view) {
        // missingId always holds the ID being looked up, in the order pass, remote path, URL,
        // user. If pass and remote path resolve but the URL does not, the exception names
        // et_webdav_url and the user field is never searched.
        int missingId = R.id.et_webdav_pass;
        EditText editTextPass = ViewBindings.findChildViewById(view, R.id.et_webdav_pass);
        if (editTextPass != null) {
            missingId = R.id.et_webdav_remote_path;
            EditText editTextRemotePath = ViewBindings.findChildViewById(view, R.id.et_webdav_remote_path);
            if (editTextRemotePath != null) {
                missingId = R.id.et_webdav_url;
                EditText editTextUrl = ViewBindings.findChildViewById(view, R.id.et_webdav_url);
                if (editTextUrl != null) {
                    missingId = R.id.et_webdav_user;
                    EditText editTextUser = ViewBindings.findChildViewById(view, R.id.et_webdav_user);
                    if (editTextUser != null) {
                        // The root is cast to ScrollView only here, after all four lookups
                        // succeed; a root of any other type throws ClassCastException.
                        return new DialogWebdavBinding((ScrollView) view, editTextPass, editTextRemotePath, editTextUrl, editTextUser);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static DialogWebdavBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params from the XML are
        // not applied against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWebdavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached; attaching happens by hand on the next line, so
        // attachToParent true needs a non-null parent.
        View viewInflate = inflater.inflate(R.layout.dialog_webdav, parent, false);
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
