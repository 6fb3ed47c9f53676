/*
 * Launches outside apps for email, SMS, sharing, invites, gallery picking and camera capture, and
 * turns the activity results of the pickers into LocalFileInfo values. Every gallery or camera
 * opener first installs a result handler on the given fragment or dialog and only then starts the
 * activity, so the host can pass requestCode, resultCode and data back to that handler. The
 * handlers call parseImageResult or parseMultipleImageResult, which use the request code to decide
 * how to read the result: ImagePicker.REQUEST_CODE, 1235 for the system gallery and 1001 for video
 * capture. The invite overloads choose between the current network and a fetched space by
 * comparing the two ids.
 */
package com.syrino.android.presenters.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import com.github.dhaval2404.imagepicker.ImagePicker
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.AssetWriter
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlin.math.min
import timber.log.Timber

object ExternalServiceHelper {
    /** Invites to the current network. */
    fun invite() =
        invite(Network.current().id, Network.current().id, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer())

    /**
     * The bare "mailto:" data with ACTION_SENDTO limits resolution to mail handlers; text and
     * subject travel as extras rather than in the URI.
     */
    fun openEmailApp(prefillText: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")

        intent.putExtra(Intent.EXTRA_TEXT, prefillText)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)

        // If no activity resolves, or the launch still throws ActivityNotFoundException, the user
        // sees the same email_app_launch_error warning.
        if (intent.resolveActivity(AppUtil.getPackageManager()) != null) {
            try {
                AppUtil.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "No email app available to handle intent")
                ToastUtil.showWarning(R.string.email_app_launch_error)
            }
        }
        else {
            ToastUtil.showWarning(R.string.email_app_launch_error)
        }
    }

    /**
     * Delegates with an empty phone, so the URI becomes plain "sms:" and the user picks the
     * recipient in the SMS app.
     */
    fun openSmsApp(prefillText: String) {
        openSmsApp(prefillText, "")
    }

    fun openSmsApp(prefillText: String, phone: String) {
        // When AppUtil reports no default SMS app, this returns with a warning before any intent
        // is built.
        if (AppUtil.getDefaultSmsAppPackageName() == null) {
            ToastUtil.showWarning(R.string.external_app_launch_error)
            return
        }
        // The phone number is encoded before it is appended, e.g. "+15550100" gives
        // "smsto:%2B15550100".
        val uri = if (phone.isEmpty()) "sms:"
        else "smsto:" + Uri.encode(phone)

        val intent = Intent(Intent.ACTION_SENDTO)
            .setData(Uri.parse(uri))
            .putExtra("sms_body", prefillText)

        try {
            AppUtil.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No SMS app available to handle intent")
            ToastUtil.showWarning(R.string.external_app_launch_error)
        }
    }

    /**
     * A non-empty link is formatted into share_invite_message; an empty link falls back to
     * share_network_link, which carries no link.
     */
    fun share(fragment: MBFragment, link: String) {
        val shareLink = if (link.isNotEmpty()) MNString.fromStringRes(R.string.share_invite_message, link)
        else MNString.fromStringRes(R.string.share_network_link)

        share(fragment, shareLink)
    }

    /**
     * The text is resolved against the fragment, sent as a plain-text ACTION_SEND and wrapped in a
     * chooser titled with the share string.
     */
    fun share(fragment: MBFragment, shareText: MNString) {
        val shareIntent = Intent()
            .apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText.get(fragment))
            }

        val chooser = Intent.createChooser(shareIntent, fragment.resolveString(R.string.share))
        fragment.startActivity(chooser)
    }

    fun invite(
        communityId: Long,
        spaceId: Long,
        onNext: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Equal ids invite to Network.current() whatever their value, with no fetch and no loading
        // dialog, and onError is never called on this path.
        if (communityId == spaceId) {
            invite(Network.current(), onNext)
            return
        } else {
            // The space fetch needs the current fragment, so without one the caller gets a generic
            // CommandError and nothing is shown.
            val fragment = FragmentNavigator.getCurrentFragment()
            if (fragment == null) {
                Timber.w("Unable to open invite for space $spaceId: no active fragment found")
                onError.accept(CommandError.genericError())
                return
            }

            // The dark loading dialog is shown before OwnableSpace.getOrFetch resolves the space,
            // and the result is passed to the space overload or to onError.
            LoadingDialog.showDark()
            OwnableSpace.getOrFetch(
                fragment,
                spaceId,
                MNConsumer<OwnableSpace> { space -> invite(space, onNext) },
                MNConsumer<CommandError> { error -> onError.accept(error) }
            )
        }
    }

    fun invite(space: OwnableSpace, onNext: MNAction) {
        // A space that is the current network opens the native InviteFragment; any other space
        // opens the invite tab of the web UI.
        if (Network.isCurrent(space.id)) InviteFragment.createForSpace(space.id).show()
        else WebUiNavigator.inSpace(space).invite(WebUrls.InviteTab.INVITE_TAB).show()

        // onNext runs once the invite screen has been shown, not when an invite is sent.
        onNext.run()
    }

    //region Open Gallery - Photo from Gallery

    fun openPhotoGallery(fragment: MBFragment, onResult: MNConsumer<MNOptional<LocalFileInfo>>) {
        // With a limit of 1 no EXTRA_ALLOW_MULTIPLE is set; an empty result list gives an empty
        // optional.
        openPhotoGallery(
            fragment = fragment,
            maxPickableImages = 1,
            // Forwards only the first picked image
            onResult = MNConsumer<MNOptional<List<LocalFileInfo>>> { result ->
                onResult.accept(MNOptional.ofNullable(result.value?.firstOrNull()))
            }
        )
    }

    fun openPhotoGallery(dialog: MBDialog, onResult: MNConsumer<MNOptional<LocalFileInfo>>) {
        openPhotoGallery(
            dialog = dialog,
            maxPickableImages = 1,
            // Forwards only the first picked image
            onResult = MNConsumer<MNOptional<List<LocalFileInfo>>> { result ->
                onResult.accept(MNOptional.ofNullable(result.value?.firstOrNull()))
            }
        )
    }

    /**
     * Opens the system content picker for several images, and the result is limited by
     * parseMultipleImageResult under request code 1235.
     */
    fun openPhotoGallery(fragment: MBFragment, maxPickableImages: Int, onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>) {
        // Zero or negative limits throw IllegalArgumentException before any handler is installed.
        require(maxPickableImages >= 1) { "maxPickableImages must be greater than 0, got: $maxPickableImages" }

        // Assignment replaces any earlier handler on the fragment, and the list is wrapped with
        // MNOptional.of, so callers of this path get a present list that may be empty, never an
        // absent one.
        fragment.activityResultHandler = MNTriConsumer { requestCode, resultCode, data ->
            onResult.accept(MNOptional.of(parseMultipleImageResult(requestCode, resultCode, data, maxPickableImages)))
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, AppConfig.getSupportedImageTypes())
            addCategory(Intent.CATEGORY_OPENABLE)
            // EXTRA_ALLOW_MULTIPLE does not cap the count, which is why the parser checks the
            // picked items against maxPickableImages.
            if (maxPickableImages > 1) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // When no activity resolves, nothing starts and onResult is never called, although the
        // handler stays installed.
        if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            // Request code of the multi-image gallery picker
            fragment.startActivityForResult(intent, 1235)
        }
    }

    /**
     * Uses the aspect-ratio overload with a limit of 1, so the image goes through the ImagePicker
     * crop path.
     */
    fun openPhotoGallery(fragment: MBFragment, aspectRatio: AspectRatio, onResult: MNConsumer<MNOptional<LocalFileInfo>>) {
        openPhotoGallery(
            fragment = fragment,
            aspectRatio = aspectRatio,
            maxPickableImages = 1,
            // Forwards only the first picked image
            onResult = MNConsumer<MNOptional<List<LocalFileInfo>>> { result ->
                onResult.accept(MNOptional.ofNullable(result.value?.firstOrNull()))
            }
        )
    }

    /**
     * Cropping is only done for a single image through ImagePicker; larger limits fall back to the
     * plain multi-image picker.
     */
    fun openPhotoGallery(fragment: MBFragment, aspectRatio: AspectRatio, maxPickableImages: Int, onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>) {
        require(maxPickableImages >= 1) { "maxPickableImages must be greater than 0, got: $maxPickableImages" }

        if (maxPickableImages == 1) {
            fragment.activityResultHandler = MNTriConsumer { requestCode, resultCode, data ->
                val fileInfo = parseImageResult(requestCode, resultCode, data)
                // A null parse result becomes an empty optional, and a file becomes a one-element
                // list, unlike the multi path, which reports an empty list.
                onResult.accept(MNOptional.ofNullable(fileInfo?.let { listOf(it) }))
            }

            // The compress value is the maximum file size divided by 1024 and truncated to Int,
            // e.g. 5242880 gives 5120.
            ImagePicker.with(fragment)
                .compress((AppConfig.getMaximumFileSize() / 1024).toInt())
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .crop(aspectRatio.widthUnit, aspectRatio.heightUnit)
                .galleryOnly()
                .start()
        }
        else {
            // The aspect ratio is dropped for larger limits and only this warning records it.
            Timber.w(
                "AspectRatio cropping is not supported for multiple image selection (maxPickableImages=%d). Cropping will be ignored.",
                maxPickableImages
            )
            openPhotoGallery(
                fragment = fragment,
                maxPickableImages = maxPickableImages,
                onResult = onResult
            )
        }
    }

    /**
     * Same flow as the fragment overload, with the handler set through the dialog.
     */
    fun openPhotoGallery(dialog: MBDialog, maxPickableImages: Int, onResult: MNConsumer<MNOptional<List<LocalFileInfo>>>) {
        require(maxPickableImages >= 1) { "maxPickableImages must be greater than 0, got: $maxPickableImages" }

        dialog.setActivityResultHandler { requestCode, resultCode, data ->
            onResult.accept(MNOptional.of(parseMultipleImageResult(requestCode, resultCode, data, maxPickableImages)))
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, AppConfig.getSupportedImageTypes())
            addCategory(Intent.CATEGORY_OPENABLE)
            if (maxPickableImages > 1) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // As with the fragment overload, no resolvable activity means no launch and no callback.
        if (intent.resolveActivity(dialog.requireActivity().packageManager) != null) {
            // Request code of the multi-image gallery picker
            dialog.startActivityForResult(intent, 1235)
        }
    }

    //endregion

    //region Open Gallery - Result Processing

    @JvmStatic
    fun parseImageResult(requestCode: Int, resultCode: Int, intent: Intent?): LocalFileInfo? {
        Timber.d("Processing result from activity")
        // A missing intent or data URI returns null before the request code is checked, so
        // cancelled results end here too.
        if (intent == null || intent.data == null) {
            Timber.d("Intent data was null, can't create FileInfo!")
            return null
        }

        // ImagePicker results are turned into a photo URI by AssetWriter, registered with the
        // media scanner, and read/write access is granted to the app's own package before the
        // LocalFileInfo is built.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Timber.d("Got image result")
            val uri = AssetWriter.createPhotoURI(intent.data.toString())

            // If AssetWriter cannot build a URI for the data string, no file info is returned.
            if (uri == null) {
                Timber.d("Cannot create LocalFileInfo from null Uri")
                return null
            }

            // The scan passes only the path, with no MIME types and no completion callback.
            MediaScannerConnection.scanFile(
                MBApplication.getContext(),
                arrayOf<String?>(uri.getPath()),
                null,
                null
            )

            MBApplication.getContext().grantUriPermission(
                AppConfig.getPackageName(),
                uri,
                (Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )

            return LocalFileInfo.fromUri(uri)
        }

        // Request code of the video capture intent
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Video capture results skip AssetWriter, scanning and the permission grant, and the
            // returned URI is used directly.
            return if (intent.data != null) LocalFileInfo.fromUri(intent.data!!) else null
        }

        // Any other request code, or a result code other than RESULT_OK, ends here with null.
        Timber.d("Got no result to process!")
        return null
    }

    @JvmStatic
    fun parseMultipleImageResult(requestCode: Int, resultCode: Int, intent: Intent?, maxPickableImages: Int): ArrayList<LocalFileInfo> {
        Timber.d("Processing multiple image result from activity (max=%d)", maxPickableImages)
        // A null intent yields an empty list rather than null, matching the non-null list the
        // gallery handlers wrap.
        if (intent == null) {
            Timber.d("Intent data was null, returning empty list!")
            return ArrayList()
        }

        // Handle image gallery result for multiple selection
        if (requestCode == 1235 && resultCode == Activity.RESULT_OK) {
            val clipData = intent.clipData
            if (clipData != null) {
                val itemCount = clipData.itemCount

                // An over-limit selection is rejected as a whole, not trimmed: with a limit of 3
                // and 5 picked, an error dialog is shown and the list is empty.
                if (itemCount > maxPickableImages) {
                    Timber.w(
                        "User selected %d images, but maximum is %d. Rejecting selection.",
                        itemCount, maxPickableImages
                    )

                    DialogUtil.showError(CommandError.imageLimitExceeded(maxPickableImages))

                    return ArrayList()
                }

                // After the guard, itemCount is at most the limit, e.g. 2 picked with a limit of 4
                // gives 2 iterations.
                val imageCount = min(itemCount, maxPickableImages)

                val results = ArrayList<LocalFileInfo>(imageCount)
                for (i in 0..<imageCount) {
                    val uri = clipData.getItemAt(i).uri
                    // Items for which fromUri returns null are skipped, so results.size can be
                    // smaller than itemCount.
                    val fileInfo: LocalFileInfo? = LocalFileInfo.fromUri(uri)
                    if (fileInfo != null) {
                        results.add(fileInfo)
                    }
                }

                Timber.d(
                    "Processed %d/%d images from ClipData (limited by maxPickableImages=%d)",
                    results.size, itemCount, maxPickableImages
                )

                return results
            }
            else if (intent.data != null) {
                // Single image returned via getData()
                val results = ArrayList<LocalFileInfo>(1)
                // A result without clip data but with a data URI is treated as a single image,
                // which is the form used when only one item is picked.
                val fileInfo: LocalFileInfo? = LocalFileInfo.fromUri(intent.data!!)
                if (fileInfo != null) {
                    results.add(fileInfo)
                }

                Timber.d("Processed single image from getData()")

                return results
            }
            else {
                // RESULT_OK with neither clip data nor a data URI gives an empty list.
                Timber.d("No image data found in result")
                return ArrayList()
            }
        }

        Timber.d("Got no result to process!")
        return ArrayList()
    }

    //endregion

    //region Open Camera

    fun openCameraToTakePhoto(dialog: MBDialog, onResult: MNConsumer<MNOptional<LocalFileInfo>>) {
        // The handler is installed before the camera starts, and the ImagePicker result is read by
        // the REQUEST_CODE branch of parseImageResult.
        dialog.setActivityResultHandler { requestCode, resultCode, data ->
            onResult.accept(MNOptional.ofNullable(parseImageResult(requestCode, resultCode, data)))
        }

        ImagePicker.with(dialog).cameraOnly().start()
    }

    fun openCameraToRecordVideo(dialog: MBDialog, onResult: MNConsumer<MNOptional<LocalFileInfo>>) {
        // The result comes back with request code 1001, which matches the video branch of
        // parseImageResult.
        dialog.setActivityResultHandler { requestCode, resultCode, data ->
            onResult.accept(MNOptional.ofNullable(parseImageResult(requestCode, resultCode, data)))
        }

        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // With no camera app able to record, nothing is launched and onResult is never called.
        if (intent.resolveActivity(dialog.requireActivity().packageManager) != null) {
            dialog.startActivityForResult(intent, 1001)
        }
    }

    //endregion

    //region Other

    fun openMediaGallery(mimeTypes: Array<String>, dialog: MBDialog, onResult: MNConsumer<MNOptional<LocalFileInfo>>) {
        // The chosen media of any listed MIME type goes through the ImagePicker branch of
        // parseImageResult, so it also passes through AssetWriter.createPhotoURI and the media
        // scan.
        dialog.setActivityResultHandler { requestCode, resultCode, data ->
            onResult.accept(MNOptional.ofNullable(parseImageResult(requestCode, resultCode, data)))
        }

        ImagePicker.with(dialog).galleryMimeTypes(mimeTypes).galleryOnly().start()
    }

    //endregion
}
