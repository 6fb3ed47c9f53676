/*
 * Checks files against the app's upload size limits, opens picked content URIs as read-only
 * descriptors, queues downloads of remote assets into the public Downloads folder, and sends
 * uploads to NetworkPresenter. uploadAsset is the entry point for uploads. For a local file,
 * validateFileSize opens the descriptor and checks its size first, then hands the open descriptor
 * to FileUploadConsumer, which owns it from then on. An external source is sent by its URL
 * instead. The deprecated uploadImage either writes the bitmap to a temporary cache file for a
 * multipart upload or sends the bitmap itself.
 */
package com.syrino.android.features.media;

import app.dispatch13.CallbackDispatcher;
import app.settings.handlers.DispatchingConsumer;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.AssetStyle;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.extensions.BitmapUtil;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.features.feed.screens.ConsumerDispatch;
import com.syrino.android.features.media.data.ExternalFileInfo;
import com.syrino.android.features.media.data.FileInfo;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.OsUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class AssetHandler
{
    /**
     * This form field name is used for the multipart image part in uploadImage.
     */
    protected static final String       ASSET_FILE                  = "asset_file";

    /**
     * This mode is passed to ContentResolver.openFileDescriptor so that picked files are opened
     * read-only.
     */
    public static String FILE_READ_ONLY_MODE = "r";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region Image File Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isValidFileSize(long fileSize, Boolean isVideo)
    {
        // The general limit applies by default, including to videos on networks that cannot upload
        // them.
        long fileLimit = AppConfig.getMaximumFileSize();

        // The larger video limit is chosen only when the file is a video and the current network
        // allows video uploads.
        if (isVideo && Network.current().canUploadVideos())
        {
            fileLimit = AppConfig.getMaximumVideoSize();
        }

        // The check is strict, so a file exactly at the limit passes. For example, with a limit of
        // 10485760 bytes, 10485760 is valid and 10485761 is not.
        if (fileSize > fileLimit)
        {
            Timber.d("File exceeded maximum file upload size. File: %d bytes, Limit: %d bytes", fileSize, fileLimit);
            return false;
        }

        return true;
    }

    public static boolean isValidFileSize(long fileSize)
    {
        // Files are treated as non-video, so only the general limit applies.
        return isValidFileSize(fileSize, false);
    }

    public static void validateFileSize(Uri uri, MNConsumer<ParcelFileDescriptor> consumer, MNConsumer<CommandError> errorConsumer)
    {
       // Whether the file counts as a video is inferred from the URI, which decides which size
       // limit is applied.
       boolean isVideo = UriKt.isVideo(uri);

       validateFileSize(uri, consumer, errorConsumer, isVideo);
    }

    public static void validateFileSize(Uri uri, MNConsumer<ParcelFileDescriptor> consumer, MNConsumer<CommandError> errorConsumer, Boolean isVideo)
    {
        // The descriptor is null when the content resolver cannot find the file.
        ParcelFileDescriptor descriptor = openFileDescriptor(uri);

        if (descriptor == null)
        {
            Timber.d("File Upload Failure! Could not acquire file descriptor!");
            // A file that cannot be opened is reported as a bad response rather than as a size
            // error.
            MNCallback.safeInvoke(errorConsumer, CommandError.badResponse());
            return;
        }

        long fileSize = descriptor.getStatSize();

        if (!isValidFileSize(fileSize, isVideo))
        {
            Timber.d("File Upload Failure! Maximum File size exceeded!");
            // On a size failure the descriptor is closed here; only the success path passes it on.
            safelyCloseParcelFileDescriptor(descriptor);

            MNCallback.safeInvoke(errorConsumer, CommandError.fileSizeExceeded(isVideo));
            return;
        }

        // The consumer is called directly rather than through safeInvoke, so it must not be null.
        // From here on it owns the open descriptor and is responsible for closing it.
        consumer.accept(descriptor);
    }

    public static void downloadFileInBackground(AssetData asset)
    {
        // Only the last path segment of the asset name is used as the file name. For example,
        // "docs/report.pdf" becomes "report.pdf", while "." or ".." becomes empty and makes the
        // asset invalid.
        String fileName = asset != null && !StringUtils.isEmpty(asset.name) ? getDownloadFileName(asset.name) : null;
        // A download needs a non-null asset, a non-empty URL and a non-empty file name.
        boolean isAssetValid = asset != null && !StringUtils.isEmpty(asset.assetUrl) && !StringUtils.isEmpty(fileName);

        if (isAssetValid)
        {
            Uri uri = Uri.parse(asset.assetUrl);

            // The download may use Wi-Fi or mobile data but not roaming, is saved under the
            // sanitised name in the public Downloads folder, and shows a notification when it
            // completes.
            DownloadManager.Request request = new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(asset.name)
                .setDescription(TechDebt.resolveString(R.string.file_being_downloaded))
                .setVisibleInDownloadsUi(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


            MNConsumer successConsumer = new CallbackDispatcher(asset, request, 21);

            // On Android Q and above the consumer runs at once with TRUE and no storage permission
            // is requested. On older versions it is wrapped and passed to the storage permission
            // request.
            if (OsUtil.isAndroidQOrAbove())
            {
                successConsumer.accept(Boolean.TRUE);
            }
            else
            {
                DevicePermissionHandler.handlePermission(new DispatchingConsumer(successConsumer, 28), DevicePermissionHandler.Permission.STORAGE);
            }

        }
        else
        {
            // A null asset, or one missing its URL or a usable name, only logs a warning and shows
            // a toast; nothing is queued.
            Timber.w("Attempted to download a file asset that was null or with missing information!");
            ToastUtil.showWarning(R.string.failed_to_download);
        }
    }

    /**
     * Returns the final path component of the name, or an empty string for "." and "..", which
     * downloadFileInBackground treats as invalid.
     */
    private static String getDownloadFileName(String name)
    {
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName))
        {
            return "";
        }
        return fileName;
    }

    /**
     * Create a ParcelFileDescriptor from a URI like the ones from the file picker.
     *
     * @param uri The selected file URI
     * @return The opened descriptor, or null if the file could not be found
     */
    public static ParcelFileDescriptor openFileDescriptor(Uri uri)
    {
        // The application context's content resolver is used, so the method needs no caller
        // context.
        ContentResolver cr = MBApplication.getContext().getContentResolver();

        ParcelFileDescriptor desc = null;
        try
        {
            desc = cr.openFileDescriptor(uri, FILE_READ_ONLY_MODE);
        }
        catch (FileNotFoundException e)
        {
            // Only FileNotFoundException is caught here; it is logged and null is returned, which
            // validateFileSize turns into an error callback.
            Timber.e(e);
        }
        return desc;
    }

    /**
     * A null stream is ignored, and an IOException on close is logged rather than rethrown, so
     * cleanup code can call this without its own try block.
     */
    public static void safelyCloseInputStream(InputStream inputStream)
    {
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                Timber.e(e);
            }
        }
    }

    public static void safelyCloseParcelFileDescriptor(ParcelFileDescriptor descriptor)
    {
        // A null descriptor is ignored, and a failed close is only logged.
        if (descriptor != null)
        {
            try
            {
                descriptor.close();
            }
            catch (IOException e)
            {
                Timber.e(e);
            }
        }
    }

    public static void uploadAsset(SubscriptionHandler handler, FileInfo fileInfo,
        AssetStyle style,
        boolean asBanner,
        Long bannerId,
        MNConsumer<AssetData> successCallback,
        MNConsumer<CommandError> failureCallback)
    {
        // The upload path is chosen by the FileInfo subtype, and any other subtype fails with a
        // generic error.
        if (fileInfo instanceof LocalFileInfo)
        {
            LocalFileInfo localFileInfo = (LocalFileInfo) fileInfo;
            Timber.d("Starting %s File Upload: %s",
                localFileInfo.getMediaType(),
                localFileInfo.getFilename());

            // The same LocalFileInfo is passed both as the file to upload and as the source of the
            // aspect ratio.
            MNConsumer<ParcelFileDescriptor> consumer = new FileUploadConsumer(localFileInfo, handler, style, asBanner, bannerId, localFileInfo, successCallback, failureCallback);

            MNConsumer<CommandError> errorCallback = (MNConsumer) new ConsumerDispatch(5, (MNConsumer) failureCallback);

            // The size check opens the descriptor and, if it passes, FileUploadConsumer receives
            // the open descriptor and performs the multipart upload.
            validateFileSize(localFileInfo.getUri(), consumer, errorCallback);
        }
        else if (fileInfo instanceof ExternalFileInfo)
        {
            ExternalFileInfo mediaSource = (ExternalFileInfo) fileInfo;
            // An external source is sent by its source URL and input type, with no bitmap and no
            // aspect ratio.
            NetworkPresenter.uploadAsset(handler,
                style,
                null, // Image
                mediaSource.getSourceUrl(),
                mediaSource.getInputType(),
                asBanner,
                null,
                new ConsumerDispatch(6, (MNConsumer) successCallback),
                new ConsumerDispatch(7, (MNConsumer) failureCallback));

        }
        else
        {
            Timber.e("FileInfo format not found.");
            MNCallback.safeInvoke(failureCallback, CommandError.genericError());
        }
    }

    public static void uploadFile(SubscriptionHandler handler, FileInfo fileInfo,
        MNConsumer<AssetData> successCallback,
        MNConsumer<CommandError> failureCallback)
    {
        // Plain files use the FILE style, are never banners, and pass -1 as the banner id.
        uploadAsset(handler, fileInfo, AssetStyle.FILE, false, -1L, successCallback, failureCallback);
    }


    @Deprecated
    public static void uploadImage(SubscriptionHandler handler, AssetStyle style, Bitmap image,
        MNConsumer<AssetData> successCallback,
        MNConsumer<CommandError> failureCallback)
    {
        File imageFile;
        Timber.d("Starting Image Upload...");

        // A null or recycled bitmap returns without calling either callback.
        if (!BitmapUtil.isSafeToUse(image))
        {
            Timber.d("Image Upload Failure! Null or Recycled Bitmap!");
            return;
        }

        Float imageAspectRatio = null;
        if (AssetUtil.hasExternalDeviceStorage())
        {
            String cachePath = AssetUtil.getExternalCachePath();
            // The temporary file is named after the style, with .png for bitmaps that have alpha
            // and .jpg otherwise, matching the format that saveBmpToDeviceStorage writes. Each
            // upload of the same style therefore reuses one path.
            String tempImagePath = cachePath + File.separator + style + (image.hasAlpha() ? ".png" : ".jpg");

            Timber.d("Temporary Image File Path: %s", tempImagePath);

            AssetWriter.saveBmpToDeviceStorage(image, tempImagePath);
            imageFile = new File(tempImagePath);

            // The written file is checked against the general limit only, because images are never
            // treated as videos.
            if (!isValidFileSize(imageFile.length()))
            {
                MNCallback.safeInvoke(failureCallback, CommandError.fileSizeExceeded());
                return;
            }

            // The declared media type follows the same alpha rule as the file extension and the
            // compression format.
            MediaType mediaType = (image.hasAlpha()) ? MediaType.parse("image/png") : MediaType.parse("image/jpeg");
            RequestBody requestBody = RequestBody.create(mediaType, imageFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData(ASSET_FILE, imageFile.getName(), requestBody);
            Timber.d("Uploading Image Using Multi-Part Upload...");

            // The aspect ratio is width divided by height and is left null for a zero height. For
            // example, 1920x1080 gives about 1.778.
            if (image.getHeight() > 0)
            {
                imageAspectRatio = (float) image.getWidth() / image.getHeight();
            }

            NetworkPresenter.uploadAssetMultipart(handler,
                style,
                part,
                false,
                null,
                imageAspectRatio,
                new UploadResultConsumer(imageFile, successCallback, 0),
                new UploadResultConsumer(imageFile, failureCallback, 1));
        }
        else
        {
            // Without external storage no temporary file is written; the bitmap itself is passed
            // with an empty source URL.
            Timber.d("Uploading Image Using Base64 Encoded Upload...");

            if (image.getHeight() > 0)
            {
                imageAspectRatio = (float) image.getWidth() / image.getHeight();
            }

            NetworkPresenter.uploadAsset(handler,
                style,
                image,
                "",
                null,
                false,
                imageAspectRatio,
                new ConsumerDispatch(3, (MNConsumer) successCallback),
                new ConsumerDispatch(4, (MNConsumer) failureCallback));
        }
    }

    //endregion
}
