/*
 * Lets the user pick one of two routing modes and returns the choice to the calling activity. The
 * caller passes the current mode under EXTRA_SELECTED. onCreate keeps it in selected, uses it only
 * to choose the tvCurrent text, and wires the back button and both cards to
 * RoutingPickerClickListener instances. Tapping a card calls select, which returns RESULT_OK with
 * the chosen constant under the same extra key and closes the screen. Back closes the screen
 * without setting a result, so the caller receives the default RESULT_CANCELED with no data.
 */
package com.talsano.vpn.ui;

import app.callbacks.RoutingPickerClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsano.vpn.databinding.ActivityLibertyRoutingPickerBinding;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class LibertyRoutingPickerActivity extends AppCompatActivity {
    /**
     * Used both to read the current mode from the launching intent and to return the picked mode,
     * so the caller reads and writes one key.
     */
    private static final String EXTRA_SELECTED = "selected_routing";
    public static final Companion Companion = new Companion(null);
    private static final String ROUTING_ALL_VPN = "all_vpn";
    private static final String ROUTING_FOREIGN_VPN = "foreign_vpn";
    private ActivityLibertyRoutingPickerBinding binding;
    /**
     * Read only to choose the label. The returned value comes from the tapped card, not from this
     * field.
     */
    private String selected = ROUTING_ALL_VPN;

    // Entry points used by the click listeners
    public static void onBackClick(LibertyRoutingPickerActivity libertyRoutingPickerActivity, View view) {
        handleBack(libertyRoutingPickerActivity, view);
    }

    public static void onAllVpnClick(LibertyRoutingPickerActivity libertyRoutingPickerActivity, View view) {
        handleAllVpn(libertyRoutingPickerActivity, view);
    }

    public static void onForeignVpnClick(LibertyRoutingPickerActivity libertyRoutingPickerActivity, View view) {
        handleForeignVpn(libertyRoutingPickerActivity, view);
    }

    private static final void handleAllVpn(LibertyRoutingPickerActivity libertyRoutingPickerActivity, View view) {
        libertyRoutingPickerActivity.select(ROUTING_ALL_VPN);
    }

    /**
     * No setResult here, so the caller sees a cancel and keeps its previous mode.
     */
    private static final void handleBack(LibertyRoutingPickerActivity libertyRoutingPickerActivity, View view) {
        libertyRoutingPickerActivity.finish();
    }

    private static final void handleForeignVpn(LibertyRoutingPickerActivity libertyRoutingPickerActivity, View view) {
        libertyRoutingPickerActivity.select(ROUTING_FOREIGN_VPN);
    }

    /**
     * Picking finishes at once with RESULT_OK; there is no confirm step, and tvCurrent is not
     * updated.
     */
    private final void select(String routing) {
        // The result is always one of the two constants, whatever string the caller passed in.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, routing));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLibertyRoutingPickerBinding inflatedBinding = ActivityLibertyRoutingPickerBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        ActivityLibertyRoutingPickerBinding activityLibertyRoutingPickerBinding = null;
        // binding has just been assigned from inflate, so this branch and the later null checks on
        // the field throw only if inflate returned null.
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRoot());
        String currentRouting = getIntent().getStringExtra(EXTRA_SELECTED);
        // A missing extra becomes the empty string, which the blank check below turns into
        // ROUTING_ALL_VPN.
        if (currentRouting == null) {
            currentRouting = "";
        }
        // If it is blank, ROUTING_ALL_VPN is used. Any other string is kept as given, even one
        // matching neither constant.
        this.selected = StringsKt.isBlank(currentRouting) ? ROUTING_ALL_VPN : currentRouting;
        ActivityLibertyRoutingPickerBinding activityLibertyRoutingPickerBinding2 = this.binding;
        if (activityLibertyRoutingPickerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityLibertyRoutingPickerBinding2 = null;
        }
        // Each listener gets an index, and RoutingPickerClickListener uses it to choose among the
        // static entry points.
        activityLibertyRoutingPickerBinding2.btnBack.setOnClickListener(new RoutingPickerClickListener(this, 0));
        ActivityLibertyRoutingPickerBinding activityLibertyRoutingPickerBinding3 = this.binding;
        if (activityLibertyRoutingPickerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityLibertyRoutingPickerBinding3 = null;
        }
        activityLibertyRoutingPickerBinding3.cardAllVpn.setOnClickListener(new RoutingPickerClickListener(this, 1));
        ActivityLibertyRoutingPickerBinding activityLibertyRoutingPickerBinding4 = this.binding;
        if (activityLibertyRoutingPickerBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityLibertyRoutingPickerBinding4 = null;
        }
        activityLibertyRoutingPickerBinding4.cardForeignVpn.setOnClickListener(new RoutingPickerClickListener(this, 2));
        ActivityLibertyRoutingPickerBinding activityLibertyRoutingPickerBinding5 = this.binding;
        if (activityLibertyRoutingPickerBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityLibertyRoutingPickerBinding = activityLibertyRoutingPickerBinding5;
        }
        // Only an exact match with ROUTING_FOREIGN_VPN picks the first text. ROUTING_ALL_VPN and
        // any unrecognised string both show the second.
        activityLibertyRoutingPickerBinding.tvCurrent.setText(Intrinsics.areEqual(this.selected, ROUTING_FOREIGN_VPN)
                ? "\u0422\u0435\u043a\u0443\u0449\u0430\u044f \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438\u0437\u0430\u0446\u0438\u044f: \u0417\u0430\u0440\u0443\u0431\u0435\u0436\u043d\u044b\u0435 \u0441\u0435\u0440\u0432\u0438\u0441\u044b \u0447\u0435\u0440\u0435\u0437 VPN"
                : "\u0422\u0435\u043a\u0443\u0449\u0430\u044f \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438\u0437\u0430\u0446\u0438\u044f: \u0412\u0441\u0435 \u0447\u0435\u0440\u0435\u0437 VPN");
    }

    /**
     * Holds no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
