package d0;

import android.content.Context;

public final class a_2 extends androidx.constraintlayout.widget.ConstraintHelper {

    public androidx.constraintlayout.core.widgets.Barrier V;

    public int U;
    public int T = 0;

    public boolean getAllowsGoneWidget() {
        return V.getAllowsGoneWidget();
    }

    public int getMargin() {
        return V.getMargin();
    }

    public int getType() {
        return this.T;
    }

    // Types 5 and 6 resolve to 0 or 1, swapped when the flag is set.
    @Override
    public final void resolveRtl(androidx.constraintlayout.core.widgets.ConstraintWidget target, boolean reversed) {
        int current = this.T;
        // Any type other than 5 or 6 passes through to U unchanged.
        this.U = current;
        if (reversed) {
            if (current == 5) {
                this.U = 1;
            } else if (current == 6) {
                this.U = 0;
            }
        } else if (current == 5) {
            this.U = 0;
        } else if (current == 6) {
            this.U = 1;
        }
        // Only a core Barrier target receives the resolved value; other targets are left untouched.
        if (target instanceof androidx.constraintlayout.core.widgets.Barrier) {
            ((androidx.constraintlayout.core.widgets.Barrier) target).setBarrierType(this.U);
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        V.setAllowsGoneWidget(allowsGoneWidget);
    }

    public void setDpMargin(int margin) {
        // Rounds dp to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5 + 0.5, truncated to
        // 8.
        V.setMargin((int) ((margin * getResources().getDisplayMetrics().density) + 0.5f));
    }

    public void setMargin(int margin) {
        V.setMargin(margin);
    }

    public void setType(int type) {
        this.T = type;
    }

    public a_2(Context context) {
        super(context);
        V = new androidx.constraintlayout.core.widgets.Barrier();
        mHelperWidget = V;
    }
}
