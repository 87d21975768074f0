/*
 * Inflates every listed view binding under a MaterialComponents theme and checks that each one
 * yields a root view, so a layout that no longer matches its binding class fails here. Each class
 * is reached by reflection through its static inflate method. The one-argument form is tried
 * first, with the parent-taking form as fallback. An exception thrown inside inflate comes back
 * wrapped by Method.invoke and fails the test.
 */
package com.talsano.vpn.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.talsano.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.viewbinding.ViewBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * Only classes listed here are checked; a new layout binding has to be added to this array to
     * be covered.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityLibertyAuthBinding.class, ActivityLibertyDashboardBinding.class,
            ActivityLibertyDeviceBindBinding.class, ActivityLibertyEmailAuthBinding.class,
            ActivityLibertyRoutingPickerBinding.class, ActivityLibertyServerPickerBinding.class,
            ActivityLibertySubscriptionManageBinding.class, ActivityLibertySupportBinding.class,
            ActivityLogcatBinding.class, ActivityMainBinding.class, ActivityNoneBinding.class,
            ActivityRoutingEditBinding.class, ActivityRoutingSettingBinding.class,
            ActivityServerCustomConfigBinding.class, ActivityServerGroupBinding.class,
            ActivitySubEditBinding.class, ActivitySubSettingBinding.class, ActivityTaskerBinding.class,
            ActivityUserAssetBinding.class, ActivityUserAssetUrlBinding.class, DialogWebdavBinding.class,
            FragmentGroupServerBinding.class, ItemQrcodeBinding.class, ItemRecyclerBypassListBinding.class,
            ItemRecyclerFooterBinding.class, ItemRecyclerLogcatBinding.class, ItemRecyclerMainBinding.class,
            ItemRecyclerRoutingSettingBinding.class,
    };

    /** Each class's inflate runs its bind, which throws if its layout lacks a view or has the wrong type. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.Theme_MaterialComponents_Light_NoActionBar));
        for (Class<?> cls : BINDINGS) {
            ViewBinding binding;
            try {
                binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (NoSuchMethodException onlyWithParent) {
                binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, null, false);
            }
            // The class's simple name is the assertion message, so a failure names the binding.
            assertNotNull(cls.getSimpleName(), binding.getRoot());
        }
    }
}
