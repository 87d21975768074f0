/*
 * Shows a one-time consent screen before the dashboard. onCreate reads a boolean flag from
 * encrypted shared preferences. If the flag is set, it forwards straight to
 * LibertyDashboardActivity and shows no layout. Otherwise it shows the consent layout, and
 * LibertyConsentClickListener instances route button taps to the static entry points. Accepting
 * writes the flag and then forwards. Declining closes the task's activities, and the policy link
 * opens PRIVACY_POLICY_URL in a viewer. Any failure while reading counts as not accepted, so the
 * screen appears again.
 */
package com.talsano.vpn.ui;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.callbacks.LibertyConsentClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talsano.vpn.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LibertyConsentActivity extends AppCompatActivity {
    /**
     * Changing this key leaves earlier stored consent unread, so every user is asked again.
     */
    private static final String CONSENT_ACCEPTED_KEY = "liberty_consent_accepted_v1";
    private static final String PREFS_NAME = "liberty_secure_prefs";
    private static final String PRIVACY_POLICY_URL = "https://examplevpn.example/privacy";
    public static final Companion Companion = new Companion(null);

    /**
     * A failure while writing is swallowed and the user still reaches the dashboard. In that case
     * the flag is not stored and consent is asked for on the next launch.
     */
    private final void acceptAndProceed() {
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(this);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            // Uses the same file name, key builder calls and key as isConsentAccepted; change both
            // together or saved consent is not found.
            SharedPreferences.Editor editor = EncryptedSharedPreferences.create(this, PREFS_NAME, masterKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit();
            editor.putBoolean(CONSENT_ACCEPTED_KEY, true);
            // commit writes synchronously, so the flag is saved before the dashboard is started.
            editor.commit();
        } catch (Exception unused) {
        }
        // finish() after starting the dashboard takes this screen off the back stack, so Back from
        // the dashboard does not return here.
        Intent intent = new Intent(this, LibertyDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Static shortcut so other code can call the companion check without going through Companion.
     */
    public static boolean isConsentAccepted(AppCompatActivity activity) {
        return Companion.isConsentAccepted(activity);
    }

    // Entry points used by the click listeners
    public static void onAcceptClick(LibertyConsentActivity libertyConsentActivity, View view) {
        handleAccept(libertyConsentActivity, view);
    }

    public static void onDeclineClick(LibertyConsentActivity libertyConsentActivity, View view) {
        handleDecline(libertyConsentActivity, view);
    }

    public static void onPrivacyPolicyClick(LibertyConsentActivity libertyConsentActivity, View view) {
        handlePrivacyPolicy(libertyConsentActivity, view);
    }

    private static final void handleAccept(LibertyConsentActivity libertyConsentActivity, View view) {
        libertyConsentActivity.acceptAndProceed();
    }

    private static final void handleDecline(LibertyConsentActivity libertyConsentActivity, View view) {
        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity, closing the app's screens without storing anything.
        libertyConsentActivity.finishAffinity();
    }

    private static final void handlePrivacyPolicy(LibertyConsentActivity libertyConsentActivity, View view) {
        libertyConsentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a user who has already accepted never sees the consent
        // layout.
        if (Companion.isConsentAccepted(this)) {
            Intent intent = new Intent(this, LibertyDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // The three views must exist in this layout, or the lookups below fail.
        setContentView(R.layout.activity_liberty_consent);
        ((TextView) findViewById(R.id.btnPrivacyPolicy)).setOnClickListener(new LibertyConsentClickListener(this, 0));
        ((Button) findViewById(R.id.btnDecline)).setOnClickListener(new LibertyConsentClickListener(this, 1));
        ((Button) findViewById(R.id.btnAccept)).setOnClickListener(new LibertyConsentClickListener(this, 2));
    }

    public static final class Companion {
        /**
         * Kotlin-style synthetic constructor; the marker is unused and the private constructor
         * does the work.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isConsentAccepted(AppCompatActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            try {
                MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(activity);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                // A missing key reads as false through the default. Any exception while building
                // the key or opening the file also gives false, through the catch.
                return EncryptedSharedPreferences.create(activity, LibertyConsentActivity.PREFS_NAME, masterKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).getBoolean(LibertyConsentActivity.CONSENT_ACCEPTED_KEY, false);
            } catch (Exception unused) {
                return false;
            }
        }

        private Companion() {
        }
    }
}
