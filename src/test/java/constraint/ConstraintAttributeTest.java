/*
 * Robolectric tests for two classes of this package. The first checks that
 * ConstraintAttribute.setValue stores a value in the field that goes with the attribute's type.
 * The second checks that Barrier keeps its margin and gone-widget settings, and that its
 * coreBarrier holds a resolved type once it has been measured inside a ConstraintLayout.
 */
package constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstraintAttributeTest {
    @Test
    public void valueGoesToTheFieldOfItsType() {
        ConstraintAttribute color = new ConstraintAttribute();
        // Each type is set before setValue, and the test expects setValue to choose the field by
        // that type: an int for type 3 lands in colorValue, and a float for type 7 lands in
        // floatValue.
        color.type = 3;
        color.setValue(0xFF00FF00);
        ConstraintAttribute dimension = new ConstraintAttribute();
        dimension.type = 7;
        dimension.setValue(12.5f);

        assertEquals(0xFF00FF00, color.colorValue);
        assertEquals(12.5f, dimension.floatValue, 0f);
    }

    @Test
    public void barrierKeepsItsSettingsAndTakesItsResolvedTypeInALayout() {
        Context context = ApplicationProvider.getApplicationContext();
        Barrier barrier = new Barrier(context);
        barrier.setMargin(8);
        barrier.setAllowsGoneWidget(false);
        assertEquals(8, barrier.getMargin());
        assertFalse(barrier.getAllowsGoneWidget());

        ConstraintLayout layout = new ConstraintLayout(context);
        // END is set before the barrier joins the layout. After an exact 100 by 100 measure, the
        // core barrier is expected to report RIGHT instead.
        barrier.setType(androidx.constraintlayout.widget.Barrier.END);
        layout.addView(barrier);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(androidx.constraintlayout.widget.Barrier.RIGHT, barrier.coreBarrier.getBarrierType());
    }
}
