package binding;

import android.view.View;

/**
 * A view binding: the object holding the views of one inflated layout, reached from its root.
 */
public interface IndexedLambda {
    View getRoot();
}
