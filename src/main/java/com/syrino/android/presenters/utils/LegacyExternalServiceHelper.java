package com.syrino.android.presenters.utils;

import app.comments.actions.ActivityResultHandler;

import app.email.verification.ResultTriConsumer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;


import com.github.dhaval2404.imagepicker.ImagePicker;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.media.AssetWriter;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.features.webui.WebUiNavigator;
import com.syrino.android.features.webui.WebUrls;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.ArrayList;
import java.util.List;

import callbacks4.CallbackAdapter;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Each entry point registers its result handler on the fragment before launching, because the
 * launched activity reports back only through that handler.
 */
@Deprecated
public class LegacyExternalServiceHelper
{
    @Deprecated
    public static void openCameraToTakePhoto(MBDialog fragment,
                                             MNConsumer<MNOptional<LocalFileInfo>> onListener)
    {
        // The handler must be in place before start(), since the picker's result is delivered to
        // it.
        fragment.setActivityResultHandler(new media.video.actions.ActivityResultHandler(4, (MNConsumer) onListener));
        ImagePicker.Companion.with(fragment)
                .cameraOnly()
                .start();
    }

    @Deprecated
    public static void openCameraToRecordVideo(MBDialog fragment,
                                               MNConsumer<MNOptional<LocalFileInfo>> onListener)
    {
        fragment.setActivityResultHandler(new media.video.actions.ActivityResultHandler(3, (MNConsumer) onListener));
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // When no app can record video, nothing is launched and onListener is never called.
        if (videoCaptureIntent.resolveActivity(fragment.requireActivity().getPackageManager()) != null)
        {
            // 1234 is the request code that getSingleImageResult reads as a direct media URI.
            fragment.startActivityForResult(videoCaptureIntent, 1234);
        }
    }

    /**
     * @param onListener receives a single image result
     */
    @Deprecated
    public static void openPhotoGallery(MBFragment fragment,
                                        MNConsumer<MNOptional<LocalFileInfo>> onListener)
    {
        // Forwards with a limit of 1, so the multi-select flag is never set.
        openPhotoGallery(fragment, 1, (MNConsumer) new CallbackAdapter(4, (MNConsumer) onListener));

    }

    /**
     * @param onListener receives a single image result
     */
    @Deprecated
    public static void openPhotoGallery(MBDialog fragment,
                                        MNConsumer<MNOptional<LocalFileInfo>> onListener)
    {
        openPhotoGallery(fragment, 1, (MNConsumer) new CallbackAdapter(6, (MNConsumer) onListener));
    }

    @Deprecated
    public static void share(MBFragment fragment, MNString socialMessage)
    {
        var chooserIntent = new Intent();
        chooserIntent.setAction(Intent.ACTION_SEND);
        chooserIntent.setType("text/plain");
        chooserIntent.putExtra(Intent.EXTRA_TEXT, socialMessage.get(fragment));
        // The chooser asks the user for a target each time.
        fragment.startActivity(Intent.createChooser(chooserIntent, fragment.resolveString(2131954061)));
    }

    @Deprecated
    public static void share(MBFragment fragment, String url)
    {
        // StringUtils.isNotEmpty treats null as empty, so a null or empty URL takes the second
        // string resource, which gets no argument.
        share(fragment,
                  StringUtils.isNotEmpty(url) ?
                          MNString.fromStringRes(2131951734, url) :
                          MNString.fromStringRes(2131953601));
    }

    /**
     * Launch the Sms Messaging app to create a new message, the new message
     * window will have the specified body populated and the recipient field
     * will be empty.
     *
     * @param body the body content for the new message.
     */
    @Deprecated
    public static void openSmsApp(String body)
    {
        // An empty number leaves the sms: URI without a recipient.
        openSmsApp(body, StringUtils.EMPTY);
    }

    /**
     * Launch the Sms Messaging app to send an sms message. The new message
     * will have the specified body content and recipient phone number populated.
     *
     * @param body        the body content for the new message.
     * @param phoneNumber the phone number for the new message.
     */
    @Deprecated
    public static void openSmsApp(String body, String phoneNumber)
    {
        String defaultSmsApp = AppUtil.getDefaultSmsAppPackageName();
        // Without a default SMS app nothing is launched and a warning is shown.
        if (defaultSmsApp != null)
        {
            var intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("sms:"));
            // phoneNumber must not be null here; an empty one keeps the bare sms: URI. Uri.encode
            // escapes characters such as spaces in the number.
            if (!phoneNumber.isEmpty())
            {
                intent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumber)));
            }
            intent.putExtra("sms_body", body);
            AppUtil.startActivity(intent);
        }
        else
        {
            ToastUtil.showWarning(2131951743);
        }
    }

    /**
     * Opens the email app (based on default email)
     * @param body
     * @param subject
     */
    @Deprecated
    public static void openEmailApp(String body, String subject)
    {
        var emailIntent = new Intent(Intent.ACTION_SENDTO);
        // mailto: with no address restricts ACTION_SENDTO to email apps and leaves the recipient
        // empty.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // resolveActivity returns null when no app handles the intent; the user then gets a
        // warning instead.
        if (emailIntent.resolveActivity(AppUtil.getPackageManager()) != null)
        {
            AppUtil.startActivity(emailIntent);
        }
        else
        {
            ToastUtil.showWarning(2131951742);
        }
    }

    @Deprecated
    public static void invite()
    {
        // The network id is passed as both ids, so this always takes the direct path with no
        // fetch.
        invite(Network.current().getId(), Network.current().getId(), RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer());
    }

    /**
     * Opens the invite screen. If the space differs from the network, the space is fetched first.
     */
    @Deprecated
    public static void invite(long networkId, long spaceId, MNAction onComplete, MNConsumer<CommandError> onError)
    {
        MBFragment fragment = FragmentNavigator.getCurrentFragment();

        // Equal ids mean the network itself is the target, so nothing is fetched and onError is
        // never called on this path.
        if (networkId == spaceId)
        {
            invite(Network.current(), onComplete);
        }
        else
        {
            // Fetch the target space before showing its invite screen
            LoadingDialog.showDark();
            OwnableSpace.Companion.getOrFetch(fragment, spaceId,
                    (space) -> invite(space, onComplete),
                    new CallbackAdapter(7, (MNConsumer) onError));
        }
    }

    @Deprecated
    public static void invite(OwnableSpace space, MNAction onComplete)
    {
        // A space whose id is the current network opens the native invite screen; any other space
        // opens the web invite tab.
        if (Network.isCurrent(space.getId()))
        {
            InviteFragment.createForSpace(space.getId())
                .show();
        }
        else
        {
            WebUiNavigator.inSpace(space)
                .invite(WebUrls.InviteTab.INVITE_TAB)
                .show();
        }

        // onComplete runs as soon as the screen is shown, not when the user finishes inviting.
        onComplete.run();
    }

    //region Multiple Image Selection Handler

    @Deprecated
    public static void openPhotoGallery(MBDialog fragment,
                                        int maxPickableImages,
                                        MNConsumer<MNOptional<List<LocalFileInfo>>> onListener)
    {

        // A limit below 1 is rejected before any handler is registered.
        if (maxPickableImages < 1)
        {
            throw new IllegalArgumentException("maxPickableImages must be greater than 0, got: " + maxPickableImages);
        }

        fragment.setActivityResultHandler((MNTriConsumer) new ActivityResultHandler(maxPickableImages, onListener, 7));
        var filePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        filePickerIntent.setType("image/*");
        filePickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, AppConfig.getSupportedImageTypes());
        filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);

        // Multi-select is requested only above 1. The picker may still return more items, and
        // getMultipleImageResults trims them to the limit.
        if (maxPickableImages > 1)
        {
            filePickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        if (filePickerIntent.resolveActivity(fragment.requireActivity()
                .getPackageManager()) != null)
        {
            // 1235 is the request code getMultipleImageResults reads. If no app resolves, nothing
            // starts and onListener is never called.
            fragment.startActivityForResult(filePickerIntent, 1235);
        }
    }

    /**
     * Launches the gallery picker for a single image with cropping.
     *
     * @param onListener    - what to do when the picker returns some data
     * @param ratio         - Aspect Ratio Crop.
     */
    @Deprecated
    public static void openPhotoGallery(MBFragment fragment,
                                        AspectRatio ratio,
                                        MNConsumer<MNOptional<LocalFileInfo>> onListener)
    {
        openPhotoGallery(fragment, ratio, 1, (MNConsumer) new CallbackAdapter(5, (MNConsumer) onListener));

    }

    /**
     * Launches image picker with optional single-image cropping.
     *
     * @param maxPickableImages Maximum number of images that can be selected (1 to enable cropping)
     * @param onListener        Callback to receive the selected image(s) as {@link LocalFileInfo}
     *                          wrapped in {@link MNOptional}.
     *
     * @param fragment          The fragment context to launch the picker from
     * @param ratio             Aspect ratio for cropping (only applies when maxPickableImages == 1)
     *
     * @throws IllegalArgumentException if maxPickableImages is less than 1
     */
    @Deprecated
    public static void openPhotoGallery(MBFragment fragment,
                                        AspectRatio ratio,
                                        int maxPickableImages,
                                        MNConsumer<MNOptional<List<LocalFileInfo>>> onListener)
    {
        // Checked here as well, because the single-image path never reaches the other overload's
        // check.
        if (maxPickableImages < 1)
        {
            throw new IllegalArgumentException("maxPickableImages must be greater than 0, got: " + maxPickableImages);
        }

        if (maxPickableImages == 1)
        {
            // Single image mode - enable cropping via fragment context
            var callback = new CallbackAdapter(8, (MNConsumer) onListener);

            fragment.setActivityResultHandler((MNTriConsumer) new ResultTriConsumer(callback, 5));

            // The cast applies before the division by 1024, so for example 5242880 becomes 5120.
            ImagePicker.Companion.with(fragment)
               .compress((int) AppConfig.getMaximumFileSize() / 1024)
               .galleryMimeTypes(AppConfig.getSupportedImageTypes())
               .crop(ratio.getWidthUnit(), ratio.getHeightUnit())
               .galleryOnly()
               .start();
        }
        else
        {
            // Multiple images mode - cropping not supported, use fallback
            Timber.w("AspectRatio cropping is not supported for multiple image selection (maxPickableImages=%d). " +
                    "Cropping will be ignored.", maxPickableImages);
            // The plain multi-picker is used instead, so ratio has no effect on this path.
            openPhotoGallery(fragment, maxPickableImages, onListener);
        }
    }

    /**
     * Launches the gallery
     *
     * @param onListener
     */
    @Deprecated
    public static void openPhotoGallery(MBFragment fragment,
                                        int maxPickableImages,
                                        MNConsumer<MNOptional<List<LocalFileInfo>>> onListener)
    {
        if (maxPickableImages < 1)
        {
            throw new IllegalArgumentException("maxPickableImages must be greater than 0, got: " + maxPickableImages);
        }

        fragment.setActivityResultHandler((MNTriConsumer) new ActivityResultHandler(maxPickableImages, onListener, 8));
        var filePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        filePickerIntent.setType("image/*");
        filePickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, AppConfig.getSupportedImageTypes());
        filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (maxPickableImages > 1)
        {
            filePickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        if (filePickerIntent.resolveActivity(fragment.requireActivity()
            .getPackageManager()) != null)
        {
            fragment.startActivityForResult(filePickerIntent, 1235);
        }
    }

    @Deprecated
    public static void openMediaGallery(String[] mimeTypes, MBDialog fragment, MNConsumer<MNOptional<LocalFileInfo>> onListener)
    {
        fragment.setActivityResultHandler(new media.video.actions.ActivityResultHandler(4, (MNConsumer) onListener));
        // Only the given MIME types are offered, through the same handler type as the camera
        // photo.
        ImagePicker.Companion.with(fragment)
                .galleryMimeTypes(mimeTypes)
                .galleryOnly()
                .start();
    }

    /**
     * The picked image of an activity result, as getSingleImageResult reads it; a missing request
     * or result code gives null.
     */
    public static LocalFileInfo parseImageResult(Integer requestCode, Integer resultCode, Intent data)
    {
        if (requestCode == null || resultCode == null) return null;
        return getSingleImageResult(requestCode, resultCode, data);
    }

    /**
     * Call this when the activity receives a result callback.
     */
    public static LocalFileInfo getSingleImageResult(int requestCode, int resultCode,
                                                     Intent data)
    {
        Timber.d("Processing result from activity");

        // A missing intent or URI returns null before the request code is checked.
        if (data == null || data.getData() == null)
        {
            Timber.d("Intent data was null, can't create FileInfo!");
            return null;
        }

        // 2404 results go through AssetWriter.createPhotoURI and a media scan broadcast; 1234
        // results use the returned URI as it is.
        if (requestCode == 2404 && resultCode == Activity.RESULT_OK)
        {
            Timber.d("Got image result");

            var photoUri = AssetWriter.createPhotoURI(data.getData()
                .toString());

            // Trigger media store is updated
            var mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(photoUri);

            // Read and write access to the new URI are granted to this app's own package.
            if (photoUri != null)
            {
                MBApplication.getContext()
                    .grantUriPermission(AppConfig.getPackageName(), photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            MBApplication.getMainActivity()
                .sendBroadcast(mediaScanIntent);

            if (photoUri != null)
            {
                return LocalFileInfo.fromUri(photoUri);
            }
            Timber.d("Cannot create LocalFileInfo from null Uri");
            return null;
        }
        else if (requestCode == 1234 && resultCode == Activity.RESULT_OK)
        {
            var photoUri = data.getData();
            return LocalFileInfo.fromUri(photoUri);
        }
        else
        {
            Timber.d("Got no result to process!");
            return null;
        }
    }

    /**
     * Extracts multiple images from an activity result intent.
     * Enforces the maxPickableImages limit defensively.
     *
     * @param requestCode       Request code from onActivityResult
     * @param resultCode        Result code from onActivityResult
     * @param data              Intent data from onActivityResult
     * @param maxPickableImages Maximum number of images to return (defensive limit)
     * @return List of LocalFileInfo objects (empty if no data, limited to maxPickableImages)
     */
    public static ArrayList<LocalFileInfo> getMultipleImageResults(int requestCode, int resultCode, Intent data, int maxPickableImages)
    {
        Timber.d("Processing multiple image result from activity (max=%d)", maxPickableImages);

        if (data == null)
        {
            Timber.d("Intent data was null, returning empty list!");
            return new ArrayList<>();
        }

        var imageFiles = new ArrayList<LocalFileInfo>();

        // Only 1235 with RESULT_OK is read; any other result returns an empty list, never null.
        if (requestCode == 1235 && resultCode == Activity.RESULT_OK)
        {
            // Handle multiple images selection
            var clipData = data.getClipData();
            // ClipData is checked first because a multi-select returns its items there, while a
            // single pick may arrive only through getData().
            if (clipData != null)
            {
                // Multiple images selected
                int itemCount = clipData.getItemCount();

                // Defensive limit: ensure we don't process more than maxPickableImages
                int limit = Math.min(itemCount, maxPickableImages);

                // For example, 7 selected with a limit of 5 reads the first 5; a limit below 1
                // reads none.
                for (int i = 0; i < limit; i++)
                {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri imageUri = item.getUri();
                    LocalFileInfo fileInfo = LocalFileInfo.fromUri(imageUri);
                    // URIs that LocalFileInfo.fromUri turns into null are skipped, so the list can
                    // be shorter than the limit.
                    if (fileInfo != null)
                    {
                        imageFiles.add(fileInfo);
                    }
                }
                Timber.d("Processed %d/%d images from ClipData (limited by maxPickableImages=%d)", imageFiles.size(), itemCount, maxPickableImages);
            }
            else if (data.getData() != null)
            {
                // Single image selected in multiple mode
                Uri singleImageUri = data.getData();
                LocalFileInfo fileInfo = LocalFileInfo.fromUri(singleImageUri);
                if (fileInfo != null)
                {
                    imageFiles.add(fileInfo);
                }
                Timber.d("Processed single image from getData()");
            }
            else
            {
                Timber.d("No image data found in result");
            }
        }
        else
        {
            Timber.d("Got no result to process!");
        }
        return imageFiles;
    }
    //endregion
}
