/*
 * Helpers for local files: they turn a path into a shareable content Uri, delete a file by path,
 * and write a bitmap to external storage as PNG or JPEG. A blank path is rejected with a warning
 * in each case.
 */
package com.syrino.android.features.media;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.syrino.android.contexts.MBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetWriter
{
    public static Uri createPhotoURI(String path)
    {
        // A blank path returns null instead of a Uri.
        if (StringUtils.isBlank(path))
        {
            Timber.w("file path is empty");

            return null;
        }

        try
        {
            File imageFile = new File(path);

            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority, which leads to the fallback below.
            Uri res = FileProvider.getUriForFile(MBApplication.getMainActivity(), "com.example.app.provider", imageFile);

            Timber.d("Converted path '%s' to Uri '%s'", path, res.toString());

            return res;
        }
        catch (IllegalArgumentException ex)
        {
            // The fallback parses the raw path as a Uri, so callers may receive a non-content Uri.
            Uri res = Uri.parse(path);

            Timber.d("Couldn't convert path '%s' into a Uri, fell back to alternate method: '%s'", path, res.toString());

            return res;
        }
    }

    public static void deleteFile(final String path)
    {
        if (StringUtils.isBlank(path))
        {
            Timber.w("file path is empty");
            return;
        }

        File file = new File(path);

        // A missing file is ignored, and the result of delete is not checked.
        if (file.exists())
        {
            file.delete();
        }
    }

    public static boolean saveBmpToDeviceStorage(Bitmap bitmap, String filePath)
    {
        if (StringUtils.isBlank(filePath))
        {
            Timber.w("file path is empty");
            return false;
        }

        // The method returns true only when external storage is present, the bitmap is usable, and
        // writing finishes without an IOException or IllegalStateException; every other case
        // returns false.
        if (AssetUtil.hasExternalDeviceStorage())
        {
            if (bitmap != null && !bitmap.isRecycled())
            {
                File file = new File(filePath);

                // Any existing file is removed first, so the new bitmap replaces it rather than
                // adding to it.
                if (file.exists())
                {
                    file.delete();
                }

                try
                {
                    if (!file.exists())
                    {
                        File parent = file.getParentFile();

                        if (parent != null && !parent.exists())
                        {
                            // mkdir creates only the immediate parent directory, so a path whose
                            // grandparent is also missing is not created here.
                            parent.mkdir();
                        }
                    }

                    try (FileOutputStream out = new FileOutputStream(file))
                    {
                        // Bitmaps with alpha are written as PNG to keep transparency, and others
                        // as JPEG, both at quality 100.
                        if (bitmap.hasAlpha())
                        {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        else
                        {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }

                        out.flush();
                        out.close();
                    }

                    return true;
                }
                catch (IOException | IllegalStateException e)
                {
                    Timber.e("Fail to save file \"%s\": %s", filePath, e.getMessage());
                }
            }
        }

        return false;
    }
}
