package d0;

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
        b_2 color = new b_2();
        color.b = 3;
        color.b(0xFF00FF00);
        b_2 dimension = new b_2();
        dimension.b = 7;
        dimension.b(12.5f);

        assertEquals(0xFF00FF00, color.g);
        assertEquals(12.5f, dimension.d, 0f);
    }

    @Test
    public void barrierKeepsItsSettingsAndTakesItsResolvedTypeInALayout() {
        Context context = ApplicationProvider.getApplicationContext();
        a_2 barrier = new a_2(context);
        barrier.setMargin(8);
        barrier.setAllowsGoneWidget(false);
        assertEquals(8, barrier.getMargin());
        assertFalse(barrier.getAllowsGoneWidget());

        ConstraintLayout layout = new ConstraintLayout(context);
        barrier.setType(6);
        layout.addView(barrier);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(1, barrier.V.getBarrierType());
    }
}
