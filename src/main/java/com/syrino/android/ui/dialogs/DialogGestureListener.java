/*
 * Gesture callbacks for two targets, chosen by kind: kind 0 dismisses a FullScreenContainerDialog
 * on a fast vertical fling, and kind 1 pans a GestureCropImageView while scrolling. Any gesture
 * not handled for the current kind falls through to SimpleOnGestureListener, which returns false.
 */
package com.syrino.android.ui.dialogs;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class DialogGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final int kind;
    public final Object target;

    public DialogGestureListener( Object target, int kind )
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap( MotionEvent e )
    {
        switch ( this.kind )
        {
            // case 1: library-internal lambda body (uCrop GestureCropImageView double-tap zoom), never constructed by the app
            default:
                return super.onDoubleTap( e );
        }
    }

    @Override
    public boolean onFling( MotionEvent e1, MotionEvent e2, float xVelocity, float yVelocity )
    {
        switch ( this.kind )
        {
            case 0:
                FullScreenContainerDialog dialog = ( ( FullScreenContainerDialog ) this.target );
                boolean consumed = ( false );
                int maximumVelocity = ( ViewConfiguration.get( dialog.getContext() ).getScaledMaximumFlingVelocity() );
                // Fling speed as a share of the device's largest fling velocity. With a maximum of
                // 8000 px/s, a 1000 px/s flick gives 0.125 and dismisses, while 800 px/s gives 0.1
                // and does not.
                float velocityPercent = ( Math.abs( yVelocity ) ) / maximumVelocity;
                if ( velocityPercent > 0.11F )
                {
                    float touchStartY = dialog.touchStartY;
                    // e1 can be null, so the dialog's recorded touch start stands in. Ending above
                    // the start dismisses upward (1); otherwise the dialog is dismissed downward
                    // (-1).
                    float y = ( e1 != null ) ? e1.getRawY() : touchStartY;
                    dialog.dismissWithAnimation( ( e2.getRawY() < y ) ? 1 : -1, false );
                    consumed = true;
                }
                return consumed;
            default:
                return super.onFling( e1, e2, xVelocity, yVelocity );
        }
    }

    @Override
    public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
    {
        switch ( this.kind )
        {
            case 1:
                GestureCropImageView imageview = ( ( GestureCropImageView ) this.target );
                // GestureDetector reports distance as previous minus current position, so negating
                // it moves the image with the finger.
                imageview.postTranslate( -distanceX, -distanceY );
                return ( true );
            default:
                return super.onScroll( e1, e2, distanceX, distanceY );
        }
    }
}
