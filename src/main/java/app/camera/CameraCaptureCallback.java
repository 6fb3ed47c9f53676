package app.camera;

import android.graphics.Bitmap;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.camera.components.CameraComponent;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.FileCallback;

import java.io.File;


import timber.log.Timber;

/**
 * Handles both bitmap and file capture; either way mediaResultHandler is invoked once per
 * callback, with the component as argument.
 */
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
            Timber.Forest.d("Media saved to model as a Bitmap", new Object[0]);
            component.getModel().setBitmap(bitmap);
        } else {
            Timber.Forest.w("Captured bitmap was null!", new Object[0]);
        }
        // Runs even when the bitmap is null, so the handler must cope with a model that got no new
        // bitmap.
        MNCallback.safeInvoke(component.getMediaResultHandler(), component);
    }

    @Override
    public void onFileReady(File file)
    {
        CameraComponent component = this.camera;
        if (file != null) {
            Timber.Forest forest = Timber.Forest;
            // The logged path comes from the model, not from the file argument.
            String filePath = component.getModel().getFilePath();
            forest.d(new StringBuilder("Media saved to: ").append(filePath).append(". (").append(file.length()).append(" Bytes").toString(), new Object[0]);
        } else {
            Timber.Forest.w("Captured file was null!", new Object[0]);
        }
        MNCallback.safeInvoke(component.getMediaResultHandler(), component);
    }
}
