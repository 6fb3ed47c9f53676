/*
 * Receives capture results from the camera library for one CameraComponent, either as a bitmap or
 * as a file. Both paths finish by passing the component to its media result handler. A non-null
 * bitmap is stored on the model before that call; a file is only logged, and its path is read from
 * the model, not from the file.
 */
package app.camera;

import android.graphics.Bitmap;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.camera.components.CameraComponent;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.FileCallback;

import java.io.File;


import timber.log.Timber;

public final class CameraCaptureCallback implements BitmapCallback, FileCallback
{

    public final CameraComponent camera;

    public CameraCaptureCallback(CameraComponent camera)
    {
        this.camera = camera;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap)
    {
        CameraComponent component = this.camera;
        if (bitmap != null) {
            Timber.d("Media saved to model as a Bitmap");
            component.getModel().setBitmap(bitmap);
        } else {
            Timber.w("Captured bitmap was null!");
        }
        // This runs even when the bitmap was null, so the handler then sees the model as it was
        // before the capture.
        MNCallback.safeInvoke(component.getMediaResultHandler(), component);
    }

    @Override
    public void onFileReady(File file)
    {
        CameraComponent component = this.camera;
        if (file != null) {
            String filePath = component.getModel().getFilePath();
            Timber.d("Media saved to: " + filePath + ". (" + file.length() + " Bytes");
        } else {
            Timber.w("Captured file was null!");
        }
        MNCallback.safeInvoke(component.getMediaResultHandler(), component);
    }
}
