/*
 * Global-layout listener that does one of two jobs, chosen by kind, with first and second cast
 * differently for each job. Kind 0 takes a FirstDrawDoneListener and a View, and on a layout pass
 * removes that listener as a draw listener of the view's tree observer. Any other kind takes a
 * HorizontalScrollView and a HorizontalSplitContainerComponent, and after each layout shows or
 * hides the component's left and right shadow views.
 */
package app.ui.scroll;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.google.firebase.perf.util.FirstDrawDoneListener;
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent;


public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 selects the draw-listener removal and any other value selects the shadow update, so the
     * casts on first and second depend on it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public LayoutCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                FirstDrawDoneListener listener = (FirstDrawDoneListener) first;
                View view = (View) second;
                view.getViewTreeObserver().removeOnDrawListener(listener);
                return;
            default:
                // Show each edge shadow only while the content can scroll further that way.
                HorizontalScrollView scrollView = (HorizontalScrollView) first;
                HorizontalSplitContainerComponent component = (HorizontalSplitContainerComponent) second;
                int gone = 8;
                // canScrollHorizontally(-1) is true while content lies off to the left, and (1)
                // while it lies off to the right. At the far left, for example, only the right
                // shadow gets 0 (View.VISIBLE) and the left one gets the gone value 8.
                boolean canScrollHorizontally = scrollView.canScrollHorizontally(-1);
                boolean canScrollHorizontally2 = scrollView.canScrollHorizontally(1);
                View leftShadow = component.getLeftShadow();
                // Either shadow view may be null, and a null one is skipped.
                if (leftShadow != null) {
                    leftShadow.setVisibility(canScrollHorizontally ? 0 : 8);
                }
                View rightShadow = component.getRightShadow();
                if (rightShadow != null) {
                    if (canScrollHorizontally2) {
                        gone = 0;
                    }
                    rightShadow.setVisibility(gone);
                    return;
                }
                return;
        }
    }
}
