/*
 * Lets a view-level barrier helper drive a core constraint-layout Barrier. Margin and the
 * gone-widget flag are stored only in the core widget, and their getters and setters pass straight
 * through to it. The barrier type is kept in this object instead and reaches a core widget only
 * when resolveRtl runs, which turns START and END into LEFT or RIGHT for the layout direction. So
 * setType alone changes nothing in the core widget until resolveRtl runs again.
 */
package constraint;

import android.content.Context;

public final class Barrier extends androidx.constraintlayout.widget.ConstraintHelper {

    public androidx.constraintlayout.core.widgets.Barrier coreBarrier;

    public int resolvedType;
    /**
     * Raw type as given to setType. resolveRtl derives resolvedType from it: for example, START
     * with reversed true becomes RIGHT.
     */
    public int type = 0;

    public boolean getAllowsGoneWidget() {
        return coreBarrier.getAllowsGoneWidget();
    }

    public int getMargin() {
        return coreBarrier.getMargin();
    }

    public int getType() {
        return this.type;
    }

    // START and END resolve to LEFT or RIGHT, swapped when the flag is set.
    @Override
    public final void resolveRtl(androidx.constraintlayout.core.widgets.ConstraintWidget target, boolean reversed) {
        int current = this.type;
        // Any type other than START or END passes through to resolvedType unchanged.
        this.resolvedType = current;
        if (reversed) {
            if (current == androidx.constraintlayout.widget.Barrier.START) {
                this.resolvedType = androidx.constraintlayout.widget.Barrier.RIGHT;
            } else if (current == androidx.constraintlayout.widget.Barrier.END) {
                this.resolvedType = androidx.constraintlayout.widget.Barrier.LEFT;
            }
        } else if (current == androidx.constraintlayout.widget.Barrier.START) {
            this.resolvedType = androidx.constraintlayout.widget.Barrier.LEFT;
        } else if (current == androidx.constraintlayout.widget.Barrier.END) {
            this.resolvedType = androidx.constraintlayout.widget.Barrier.RIGHT;
        }
        // Only a core Barrier target receives the resolved value; other targets are left untouched.
        if (target instanceof androidx.constraintlayout.core.widgets.Barrier) {
            ((androidx.constraintlayout.core.widgets.Barrier) target).setBarrierType(this.resolvedType);
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        coreBarrier.setAllowsGoneWidget(allowsGoneWidget);
    }

    /**
     * With a negative value the half is added and the result is then truncated toward zero, so -5
     * dp at density 1.5 gives -7.5 + 0.5 = -7.
     */
    public void setDpMargin(int margin) {
        // Rounds dp to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5 + 0.5, truncated to
        // 8.
        coreBarrier.setMargin((int) ((margin * getResources().getDisplayMetrics().density) + 0.5f));
    }

    public void setMargin(int margin) {
        coreBarrier.setMargin(margin);
    }

    public void setType(int type) {
        this.type = type;
    }

    public Barrier(Context context) {
        super(context);
        coreBarrier = new androidx.constraintlayout.core.widgets.Barrier();
        // The same core widget becomes the helper's mHelperWidget, so layout code working on
        // mHelperWidget and this class's setters change one object.
        mHelperWidget = coreBarrier;
    }
}
