/*
 * Routes clicks from the camera control's buttons to its handlers, with one listener class serving
 * three buttons chosen by the mode given at construction. Each branch ignores the click while the
 * control's model reports disabled. Otherwise it passes the control to the matching handler
 * through MNCallback.safeInvoke.
 */
package app.camera;

import android.view.View;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.camera.components.CameraControlComponent;

import kotlin.reflect.KProperty;

import timber.log.Timber;

public final class CameraControlClickListener implements View.OnClickListener
{

    /**
     * 0 picks the shutter handler, 1 the picker handler, and any other value the flip handler.
     */
    public final int mode;
    public final CameraControlComponent control;

    public CameraControlClickListener(CameraControlComponent control, int mode)
    {
        this.mode = mode;
        this.control = control;
    }

    @Override
    public final void onClick(View view)
    {

        switch (mode) {
            case 0: {
                if (this.control.getModel().isEnabled()) {
                    Timber.d("Shutter Button Clicked");
                    MNCallback.safeInvoke(this.control.getShutterClickedHandler(), this.control);
                }

                return;
            }
            case 1: {
                if (this.control.getModel().isEnabled()) {
                    Timber.d("Picker Button Clicked");
                    MNCallback.safeInvoke(this.control.getPickerClickedHandler(), this.control);
                }

                return;

            }
            // Any mode other than 0 or 1 lands here, so an unexpected value acts as a flip click.
            default: {
                if (this.control.getModel().isEnabled()) {
                    Timber.d("Flip Button Clicked");
                    MNCallback.safeInvoke(this.control.getFlipClickedHandler(), this.control);
                }

                return;
            }
        }
    }
}
