/*
 * This test checks LibertyRoutingPickerActivity on its own. Started with selected_routing set to
 * "foreign_vpn", it must show the current routing. A tap on the all-VPN card must then finish it
 * with RESULT_OK and "all_vpn" in the same extra. The controller is closed by try-with-resources
 * once the checks are done.
 */
package com.talsano.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talsano.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LibertyRoutingPickerActivityTest {
    @Test
    public void showsCurrentRoutingAndReturnsAllVpnPick() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LibertyRoutingPickerActivity.class)
                .putExtra("selected_routing", "foreign_vpn");
        try (ActivityController<LibertyRoutingPickerActivity> controller =
                     Robolectric.buildActivity(LibertyRoutingPickerActivity.class, intent).setup()) {
            LibertyRoutingPickerActivity activity = controller.get();
            TextView current = activity.findViewById(R.id.tvCurrent);
            assertTrue(current.getText().toString().startsWith("Текущая маршрутизация"));

            activity.findViewById(R.id.cardAllVpn).performClick();

            ShadowActivity shadow = Shadows.shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            // The result uses the same extra key as the request, so the caller reads the choice
            // back under "selected_routing".
            assertEquals("all_vpn", shadow.getResultIntent().getStringExtra("selected_routing"));
            assertTrue(activity.isFinishing());
        }
    }
}
