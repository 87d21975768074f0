/*
 * Binds the auth layout's views to typed fields. inflate builds the layout tree without attaching
 * it, adds it to a parent if asked, and hands the root to bind. bind looks up each required child
 * by id and either returns a binding holding all nine views or throws, naming the first id it
 * could not find. The root must be a ScrollView, because bind casts it. Callers pass getRoot to
 * setContentView, read input from the EditText fields and show state through the buttons, progress
 * bar and text views.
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

/**
 * Views of activity_liberty_auth, the Telegram ID and PIN login screen, all non-null once built.
 */
public final class ActivityLibertyAuthBinding implements ViewBinding {
    public final Button btnBindDevice;
    public final Button btnContinue;
    public final Button btnStartTrial;
    public final EditText etCode;
    public final EditText etTelegramId;
    public final ProgressBar progress;
    private final ScrollView rootView;
    public final TextView tvError;
    public final TextView tvStatus;

    /**
     * Private, so instances come only from bind, after it has found every view.
     */
    private ActivityLibertyAuthBinding(ScrollView rootView, Button btnBindDevice, Button btnContinue, Button btnStartTrial, EditText etCode, EditText etTelegramId, ProgressBar progress, TextView tvError, TextView tvStatus) {
        this.rootView = rootView;
        this.btnBindDevice = btnBindDevice;
        this.btnContinue = btnContinue;
        this.btnStartTrial = btnStartTrial;
        this.etCode = etCode;
        this.etTelegramId = etTelegramId;
        this.progress = progress;
        this.tvError = tvError;
        this.tvStatus = tvStatus;
    }

    /**
     * The layout's root, the view to hand to setContentView or a dialog.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and attaches nothing; the caller places the root.
     */
    public static ActivityLibertyAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLibertyAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root itself, so the returned
        // binding wraps the layout root and never the parent; parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_liberty_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLibertyAuthBinding bind(View rootView) {
        // The first missing view stops the chain and leaves its id for the message.
        int id = R.id.btnBindDevice;
        Button btnBindDevice = ViewBindings.findChildViewById(rootView, id);
        if (btnBindDevice != null) {
            id = R.id.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue != null) {
                id = R.id.btnStartTrial;
                Button btnStartTrial = ViewBindings.findChildViewById(rootView, id);
                if (btnStartTrial != null) {
                    id = R.id.etCode;
                    EditText etCode = ViewBindings.findChildViewById(rootView, id);
                    if (etCode != null) {
                        id = R.id.etTelegramId;
                        EditText etTelegramId = ViewBindings.findChildViewById(rootView, id);
                        if (etTelegramId != null) {
                            id = R.id.progress;
                            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = R.id.tvError;
                                TextView tvError = ViewBindings.findChildViewById(rootView, id);
                                if (tvError != null) {
                                    id = R.id.tvStatus;
                                    TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
                                    if (tvStatus != null) {
                                        // The cast requires the layout's root to be a ScrollView;
                                        // any other root type fails here with ClassCastException.
                                        return new ActivityLibertyAuthBinding((ScrollView) rootView, btnBindDevice, btnContinue, btnStartTrial, etCode, etTelegramId, progress, tvError, tvStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup failed first: with both buttons and btnStartTrial
        // found but etCode missing, it is R.id.etCode, and getResourceName turns it into the
        // package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
