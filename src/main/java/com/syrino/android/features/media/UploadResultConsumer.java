package com.syrino.android.features.media;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.AssetData;

import java.io.File;
import java.io.Serializable;

import timber.log.Timber;

/**
 * Forwards a multipart image upload result to a callback after deleting the temporary image file.
 * Mode 0 treats the value as the uploaded AssetData; any other mode treats it as a CommandError.
 */
public final class UploadResultConsumer
implements MNConsumer, Serializable
{
    /**
     * Mode 0 selects the success path, and every other value selects the failure path.
     */
    public final int mode;
    public final File file;
    public final MNConsumer callback;

    public UploadResultConsumer(File file, MNConsumer callback, int mode)
    {
        this.mode = mode;
        this.file = file;
        this.callback = callback;

    }

    @Override
    public final void acceptThrows(Object o)
    {
        switch (mode)
        {
            case 0:
                // In mode 0 the value must be AssetData; in any other mode it must be a
                // CommandError, or the cast throws.
                AssetData meta = (AssetData) o;
                Timber.d("Image Upload Success!");
                // The temporary file is deleted before the callback runs, on both paths, so
                // callbacks cannot rely on it still existing.
                file.delete();
                MNCallback.safeInvoke(callback, meta);
                return;

            default:
                CommandError error = (CommandError) o;
                Timber.w("Multi-Part Image Upload Failure: %s", error.getMessage());
                file.delete();
                MNCallback.safeInvoke(callback, error);
                return;
        }

    }
}
