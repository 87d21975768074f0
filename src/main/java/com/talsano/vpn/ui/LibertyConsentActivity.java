package com.talsano.vpn.ui;

import C3.k_2;

import app.callbacks.LibertyConsentClickListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talsano.vpn.R;

import i.m_2;

import j4.e_2;

public final class LibertyConsentActivity extends m_2 {
    /**
     * Renaming this key makes earlier acceptances read as the false default, so the screen shows
     * again.
     */
    private static final String CONSENT_ACCEPTED_KEY = "liberty_consent_accepted_v1";
    private static final String PREFS_NAME = "liberty_secure_prefs";
    private static final String PRIVACY_POLICY_URL = "https://examplevpn.example/privacy";
    public static final Companion Companion = new Companion(null);

    /**
     * Stores consent, then opens the dashboard; the dashboard opens even when the write throws,
     * because the exception is caught first.
     */
    private final void acceptAndProceed() {
        try {
            k_2 masterKeyHelper = new k_2(this);
            masterKeyHelper.g();
            // Uses the same file name, key helper calls and key as isConsentAccepted; change both
            // together or saved consent is not found.
            d1.a_2 edit = (d1.a_2) d1.b_2.a(this, PREFS_NAME, masterKeyHelper.b()).edit();
            edit.putBoolean(CONSENT_ACCEPTED_KEY, true);
            edit.commit();
        } catch (Exception unused) {
        }
        Intent flags = new Intent(this, (Class<?>) LibertyDashboardActivity.class).addFlags(335544320);
        startActivity(flags);
        finish();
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

    /**
     * Declining closes this activity and those beneath it in the task, with nothing stored.
     */
    private static final void handleDecline(LibertyConsentActivity libertyConsentActivity, View view) {
        libertyConsentActivity.finishAffinity();
    }

    private static final void handlePrivacyPolicy(LibertyConsentActivity libertyConsentActivity, View view) {
        libertyConsentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PRIVACY_POLICY_URL)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already accepted: return before setContentView so a finishing activity never builds the
        // layout.
        if (Companion.isConsentAccepted(this)) {
            Intent flags = new Intent(this, (Class<?>) LibertyDashboardActivity.class).addFlags(335544320);
            startActivity(flags);
            finish();
            return;
        }
        setContentView(R.layout.activity_liberty_consent);
        ((TextView) findViewById(R.id.btnPrivacyPolicy)).setOnClickListener(new LibertyConsentClickListener(this, 0));
        ((Button) findViewById(R.id.btnDecline)).setOnClickListener(new LibertyConsentClickListener(this, 1));
        ((Button) findViewById(R.id.btnAccept)).setOnClickListener(new LibertyConsentClickListener(this, 2));
    }

    public static final class Companion {
        public Companion(e_2 marker) {
            this();
        }

        /**
         * Any failure opening the store reads as not accepted, which shows the consent screen
         * again.
         */
        public final boolean isConsentAccepted(m_2 activity) {
            j4.k_2.e(activity, "activity");
            try {
                k_2 masterKeyHelper = new k_2(activity);
                masterKeyHelper.g();
                return d1.b_2.a(activity, LibertyConsentActivity.PREFS_NAME, masterKeyHelper.b()).getBoolean(LibertyConsentActivity.CONSENT_ACCEPTED_KEY, false);
            } catch (Exception unused) {
                return false;
            }
        }

        private Companion() {
        }
    }
}
