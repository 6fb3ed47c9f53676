/*
 * A bare View that draws a single circle taken from its PulsatorLayout.
 */
package pulsator;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class PulsatorCircleView extends View {
    public final PulsatorLayout layout;

    public PulsatorCircleView(PulsatorLayout pulsatorLayout, Context context) {
        super(context);
        this.layout = pulsatorLayout;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        PulsatorLayout pulsatorLayout = this.layout;
        // Centre, radius and paint come from the layout's m, n, l and k at each draw, so a change
        // to them shows on the next redraw.
        canvas.drawCircle(pulsatorLayout.m, pulsatorLayout.n, pulsatorLayout.l, pulsatorLayout.k);
    }
}
