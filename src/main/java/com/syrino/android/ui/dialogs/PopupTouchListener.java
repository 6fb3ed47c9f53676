/*
 * Touch handler that lets the user drag the full-screen dialog's rounded popup vertically and
 * dismisses it past a threshold. Events go first to the dialog's gesture detector so a fast fling
 * can dismiss at once. Dragging is ignored while dismiss is disabled, while no fragment is shown,
 * or while the current fragment refuses navigation.
 */
package com.syrino.android.ui.dialogs;

import android.view.MotionEvent;
import android.view.View;

import com.syrino.android.ui.fragments.MBFragment;

public final class PopupTouchListener implements View.OnTouchListener
{
    public final FullScreenContainerDialog dialog;

    public PopupTouchListener( FullScreenContainerDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event )
    {
        boolean dismissEnabled = ( dialog.isDismissEnabled() );
        if ( !dismissEnabled ) return false;
        boolean onScroll = ( dialog.gestureDetector.onTouchEvent( event ) );
        if ( onScroll ) return true;
        MBFragment fragment = ( dialog.getCurrentFragment() );
        if ( ( fragment == null ) || !fragment.canNavigate() ) return false;
        switch ( event.getAction() )
        {
            case MotionEvent.ACTION_UP:
                // Share of the popup height dragged off its resting position
                float ratio = ( v.getY() < 0
                           ? 1.0F - ( v.getY() + dialog.mRoundedPopup.getHeight() ) / dialog.mRoundedPopup.getHeight()
                           : v.getY() / dialog.mRoundedPopup.getHeight() );
                // Example with a 1000 px popup: resting 700 px low gives 0.7 and dismisses
                // downward (-1), while lifted to -300 it gives 0.3 and springs back.
                if ( ratio > 0.6F ) dialog.dismissWithAnimation( ( v.getY() < 0 ) ? 1 : -1, false );
                else dialog.animateResetY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ( event.getRawY() - dialog.downY );
                float newY   = ( v.getY() + deltaY );
                // At the resting position the first move nudges the view by one pixel in the drag
                // direction instead of the full delta.
                v.setY( ( v.getY() == dialog.restingY ) ? v.getY() + ( ( deltaY > 0 ) ? 1 : -1 ) : newY );
                v.invalidate();
                ratio = ( dialog.mRoundedPopup.getY() < 0
                          ? 1.0F - ( dialog.mRoundedPopup.getY() + dialog.mRoundedPopup.getHeight() ) /
                                   dialog.mRoundedPopup.getHeight()
                          : dialog.mRoundedPopup.getY() / dialog.mRoundedPopup.getHeight() );
                // The backdrop fades out as the popup is dragged away: opaque at rest, clear a full height off.
                float alpha = Math.max( 0.0F, Math.min( 1.0F, 1.0F - ratio ) );
                // A popup dragged a quarter of its height off rest gives the backdrop an alpha of
                // 0.75.
                dialog.mBackground.setAlpha( alpha );
                // Storing the raw Y makes the next move's delta relative to this event rather than
                // to the first touch.
                dialog.downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dialog.animateResetY();
                return true;
            default:
                return true;
        }
    }
}
