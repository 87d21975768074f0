/*
 * Checks that a SortComparator built on a MaterialButtonToggleGroup orders the group's buttons so
 * that checked ones come after unchecked ones. Only the first button is checked.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortComparatorTest {
    @Test
    public void toggleGroupOrdersCheckedButtonsLast() {
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(context);
        MaterialButton first = new MaterialButton(context);
        MaterialButton second = new MaterialButton(context);
        MaterialButton third = new MaterialButton(context);
        group.addView(first);
        group.addView(second);
        group.addView(third);
        first.setChecked(true);

        List<MaterialButton> buttons = new ArrayList<>(Arrays.asList(first, second, third));
        // List.sort is stable, so second and third, which compare equal as unchecked buttons, keep
        // their order; the expected list relies on that.
        buttons.sort(new SortComparator(2, group));

        assertEquals(Arrays.asList(second, third, first), buttons);
    }
}
