/*
 * Back callback created enabled, whose kind picks its role. Kind 0 animates a
 * FullScreenContainerDialog's popup and backdrop during a predictive back gesture and completes
 * through FullScreenContainerDialog.callSuperOnBackPressed. Any other kind sends completed back
 * presses to the dialog's onBackPressed and leaves the gesture hooks to their defaults. The
 * progress hook moves the popup's scale, alpha and translation and the backdrop's alpha away from
 * rest, and the cancel hook restores them.
 */
package com.syrino.android.ui.dialogs;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import com.syrino.android.ui.fragments.MBFragment;

public final class PredictiveBackCallback extends OnBackPressedCallback
{
    public final int kind;
    public final FullScreenContainerDialog dialog;

    public PredictiveBackCallback( FullScreenContainerDialog dialog, int kind )
    {
        super( true );
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void handleOnBackCancelled()
    {
        switch (this.kind)
        {
            case 0:
                // Returns every property the progress hook changes to rest over 200 ms, so an
                // abandoned gesture leaves the popup and backdrop as they were before it began.
                dialog.mRoundedPopup.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(200)
                    .start();

                dialog.mBackground.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
                return;
            default:
                super.handleOnBackCancelled();
        }
    }

    @Override
    public final void handleOnBackPressed()
    {
        switch (this.kind)
        {
            case 0:
                FullScreenContainerDialog.callSuperOnBackPressed( dialog );
                return;
            default:
                dialog.onBackPressed();
                return;
        }
    }

    @Override
    public void handleOnBackProgressed( BackEventCompat backEvent )
    {
        switch (this.kind)
        {
            case 0:
                MBFragment fragment = dialog.getCurrentFragment();

                // Animates when there is no fragment or the fragment allows it, and only while
                // dismiss is enabled; otherwise the popup stays still.
                if ( fragment == null || fragment.shouldShowPredictiveBackAnimation() )
                {
                    if ( dialog.isDismissEnabled() )
                    {
                        // Apply scaling and fade effects to the dialog
                        float progress = backEvent.getProgress();

                        // Scale down the dialog
                        float scale = 1f - (progress * 0.1f);
                        // Progress runs from 0 to 1. At 0.5 the popup scales to 0.95, fades to
                        // 0.85 and drops 25 px while the backdrop reaches 0.75; at 1 these reach
                        // 0.9, 0.7, 50 px and 0.5.
                        dialog.mRoundedPopup.setScaleX(scale);
                        dialog.mRoundedPopup.setScaleY(scale);

                        // Fade out the dialog
                        dialog.mRoundedPopup.setAlpha(1f - (progress * 0.3f));

                        // Move dialog down slightly as it scales
                        float translation = progress * 50;
                        dialog.mRoundedPopup.setTranslationY(translation);

                        // Fade out the background overlay
                        dialog.mBackground.setAlpha(1f - (progress * 0.5f));
                    }

                    return;
                }
                return;
            default:
                super.handleOnBackProgressed( backEvent );
        }
    }

    @Override
    public void handleOnBackStarted( BackEventCompat backEvent )
    {
        switch (this.kind)
        {
            case 0:
                MBFragment fragment = dialog.getCurrentFragment();

                if ( fragment != null )
                {
                    fragment.shouldShowPredictiveBackAnimation();
                }
                return;
            default:
                super.handleOnBackStarted( backEvent );
        }
    }
}
