/*
 * Builds and handles the attachment menu opened from the composer's attachment button.
 * createActions turns AttachmentType entries into AttachmentAction rows, the AttachmentFabMenu
 * composable shows them in a ContextualMenuPopup, and the caller passes the chosen type to
 * onAttachmentFabClick. That handler hides the keyboard, has DraftPost or a dialog settle any
 * existing attachment, then opens a gallery, camera callback, file picker or GIF popup. The
 * gallery helpers need the current FullScreenContainerDialog instance and return results through
 * MNConsumer callbacks.
 */
package com.syrino.android.features.content.composer.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import androidx.compose.ui.Modifier
import com.syrino.android.ui.components.contextual.ContextualMenuPopup
import com.syrino.android.ui.components.contextual.ContextualMenuState
import com.syrino.android.ui.components.contextual.MenuItem

/**
 * Utility class for attachment FAB menu logic.
 */
object AttachmentFabMenu {

  /**
   * Each entry holds a test tag, one label string used for both the text and the icon description,
   * an icon, and a mediaType code; VIDEO and RECORD_VIDEO have 1, FILE has 3, and every other
   * entry has 2.
   */
  enum class AttachmentType(
    val testTag: String,
    @StringRes val displayNameRes: Int,
    @DrawableRes val iconRes: Int,
    val mediaType: Int
  ) {
    /**
     * Opens no picker itself; its click only runs onShowCameraSubmenu.
     */
    CAMERA(
      "Attachment FAB Camera",
      R.string.attachment_label_camera,
      R.drawable.ic_camera,
      2
    ),
    PHOTO(
      "Attachment FAB Photo",
      R.string.attachment_label_photo,
      2131231561,
      2
    ),
    VIDEO(
      "Attachment FAB Video",
      R.string.attachment_label_video,
      2131231950,
      1
    ),
    FILE(
      "Attachment FAB File",
      R.string.attachment_label_file,
      2131231931,
      3
    ),
    /**
     * Left out of the non-group menu when includeGif is false.
     */
    GIF(
      "Attachment FAB GIF",
      R.string.attachment_label_gif,
      2131231305,
      2
    ),
    /**
     * Has the same icon value as PHOTO and is handled by its own replacement dialog rather than
     * checkAttachmentAssociatedToDraft.
     */
    BACKGROUND(
      "Attachment FAB Background",
      R.string.attachment_label_background,
      2131231561,
      2
    ),
    TAKE_PHOTO(
      "Attachment FAB Take Photo",
      R.string.attachment_label_take_photo,
      R.drawable.ic_camera,
      2
    ),
    RECORD_VIDEO(
      "Attachment FAB Record Video",
      R.string.attachment_label_record_video,
      R.drawable.ic_video_camera_solid,
      1
    )
  }

  /**
   * Creates the list of attachment actions for the FAB menu.
   *
   * @param includeGif Whether to include the GIF option
   * @param availableAttachmentTypes Set of attachment types that are currently available
   * @param isGroupPost When true, only the take photo and record video actions are created
   * @return List of AttachmentAction configurations
   */
  @Composable
  fun createActions(
    includeGif: Boolean,
    availableAttachmentTypes: Set<AttachmentType> = AttachmentType.entries.toSet(),
    isGroupPost: Boolean = false
  ): List<AttachmentAction> {
    // Group posts get exactly two items; otherwise the fixed six-item order is used, so includeGif
    // false yields CAMERA, PHOTO, VIDEO, FILE, BACKGROUND.
    val cameraTypes = if (isGroupPost) {
      listOf(AttachmentType.TAKE_PHOTO, AttachmentType.RECORD_VIDEO)
    } else {
      listOf(
        AttachmentType.CAMERA,
        AttachmentType.PHOTO,
        AttachmentType.GIF,
        AttachmentType.VIDEO,
        AttachmentType.FILE,
        AttachmentType.BACKGROUND
      ).filter { includeGif || it != AttachmentType.GIF }
    }

    // Only types in this list are shown, whatever availableAttachmentTypes holds; listed types
    // missing from that set still appear but disabled, and with the default set every shown item
    // is enabled.
    return cameraTypes.map { type ->
      val isEnabled = availableAttachmentTypes.contains(type)
      // Disabled items keep their place but get the muted icon tint and primary text at 40% alpha.
      val iconTint = when {
        isEnabled -> MNTheme.colors.iconEmphasis
        else -> MNTheme.colors.iconMuted
      }
      val textColor = when {
        isEnabled -> MNTheme.colors.textPrimary
        else -> MNTheme.colors.textPrimary.copy(alpha = 0.4f)
      }

      // The display name serves as both the visible label and the icon's content description;
      // analyticsEventName stays null.
      AttachmentAction(
        type = type,
        iconModel = IconModel(
          iconResourceId = type.iconRes,
          iconTint = iconTint,
          contentDescription = MNString.fromStringRes(type.displayNameRes)
        ),
        textModel = TextModel(
          text = MNString.fromStringRes(type.displayNameRes),
          color = textColor
        ),
        isEnabled = isEnabled,
        testTag = type.testTag
      )
    }
  }

  /**
   * Opens the photo gallery for background image selection (single image only).
   */
  fun openBackgroundImageGallery(onPhotoObtained: MNConsumer<LocalFileInfo>?) {
    // Without a current FullScreenContainerDialog nothing opens and onPhotoObtained is never
    // called; only a warning is logged.
    val activity = FullScreenContainerDialog.getInstance()
    if (activity != null) {
      Timber.d("Opening photo gallery for background image (single image)")
      // An empty MNOptional or a null onPhotoObtained means no callback.
      ExternalServiceHelper.openPhotoGallery(activity, MNConsumer { result: MNOptional<LocalFileInfo> ->
        result.value?.let { onPhotoObtained?.accept(it) }
      })
    } else {
      Timber.w("FullScreenContainerDialog is null, cannot open photo gallery")
    }
  }

  /**
   * Opens the photo gallery for multiple image selection.
   */
  fun openMultiImageGallery(onPhotoObtained: MNConsumer<LocalFileInfo>?) {
    val activity = FullScreenContainerDialog.getInstance()
    if (activity != null) {
      Timber.d("Opening photo gallery directly with multiple image support")
      // Selection is capped by AppConfig.getMaximumImagesQuickPost(), and each picked file reaches
      // onPhotoObtained in its own call, so three images mean three accept calls.
      ExternalServiceHelper.openPhotoGallery(activity, AppConfig.getMaximumImagesQuickPost(),
        MNConsumer { result: MNOptional<List<LocalFileInfo>> ->
          result.value?.forEach { onPhotoObtained?.accept(it) }
        })
    } else {
      Timber.w("FullScreenContainerDialog is null, cannot open photo gallery")
    }
  }

  /**
   * Opens the video gallery.
   */
  fun openVideoGallery(onVideoObtained: MNConsumer<LocalFileInfo>?) {
    val activity = FullScreenContainerDialog.getInstance()
    if (activity != null) {
      Timber.d("Opening video gallery directly")
      // Limits the media gallery to video MIME types; an empty result is ignored as in the photo
      // helpers.
      val supportedMimeTypes = arrayOf("video/*")
      ExternalServiceHelper.openMediaGallery(supportedMimeTypes, activity,
        MNConsumer { result ->
          result.value?.let { onVideoObtained?.accept(it) }
        })
    } else {
      Timber.w("FullScreenContainerDialog is null, cannot open video gallery")
    }
  }

  /**
   * Handles attachment selection from the FAB menu.
   */
  fun onAttachmentFabClick(
    type: AttachmentType,
    draftPost: DraftPost<out PostCard>,
    draftRepositoryKey: String,
    analyticsContext: AnalyticsContext,
    onImagePicked: MNConsumer<LocalFileInfo>,
    onLaunchFilePicker: MNAction,
    onRemoveAttachment: MNAction,
    onShowCameraSubmenu: MNAction? = null,
    onLaunchCameraForPhoto: MNAction? = null,
    onLaunchCameraForVideo: MNAction? = null,
    onBackgroundPicked: MNConsumer<LocalFileInfo>? = null
  ) {
    // The keyboard is hidden before any dialog, popup or picker opens.
    AppUtil.hideKeyboard()

    // Apart from CAMERA and BACKGROUND, each branch gives
    // DraftPost.checkAttachmentAssociatedToDraft a mediaType code, a no-op lambda, a lambda that
    // opens the picker, and one that runs onRemoveAttachment before opening the same picker, so on
    // that path removal always comes first.
    when (type) {
      AttachmentType.CAMERA -> {
        onShowCameraSubmenu?.run()
      }
      AttachmentType.PHOTO -> {
        // Opens the multi-image gallery, so images arrive one at a time through onImagePicked.
        draftPost.checkAttachmentAssociatedToDraft(
          2, {},
          { openMultiImageGallery(onImagePicked) },
          {
            onRemoveAttachment.run()
            openMultiImageGallery(onImagePicked)
          })
      }
      // Picked videos go to the same onImagePicked consumer as images.
      AttachmentType.VIDEO -> {
        draftPost.checkAttachmentAssociatedToDraft(
          1, {},
          { openVideoGallery(onImagePicked) },
          {
            onRemoveAttachment.run()
            openVideoGallery(onImagePicked)
          })
      }
      AttachmentType.FILE -> {
        draftPost.checkAttachmentAssociatedToDraft(
          3, {},
          { onLaunchFilePicker.run() },
          {
            onRemoveAttachment.run()
            onLaunchFilePicker.run()
          })
      }
      AttachmentType.GIF -> {
        draftPost.checkAttachmentAssociatedToDraft(
          2, {},
          { GifPickerPopup.create(draftRepositoryKey, analyticsContext).show() },
          {
            onRemoveAttachment.run()
            GifPickerPopup.create(draftRepositoryKey, analyticsContext).show()
          })
      }
      AttachmentType.BACKGROUND -> {
        // BACKGROUND checks hasAttachment itself and, when one exists, asks through DialogUtil
        // before removing it; with no attachment the gallery opens at once.
        if (draftPost.hasAttachment) {
          // Media type of the attachment that would be replaced
          val mediaType = when {
            // Video flags win over file flags: a pending video plus a file yields 1, a file alone
            // yields 3, and anything else yields 2.
            draftPost.hasAnyVideo || draftPost.hasPendingVideoAsset || draftPost.hasUploadedVideoAsset -> 1
            draftPost.hasAnyFile || draftPost.hasPendingFileAsset() || draftPost.hasUploadedFileAsset -> 3
            else -> 2
          }
          // The second argument 2 equals BACKGROUND.mediaType; the empty lambda does nothing and
          // the other removes the old attachment before opening the gallery.
          DialogUtil.displayContentReplacementAlertDialog(mediaType, 2, {},
            {
              onRemoveAttachment.run()
              openBackgroundImageGallery(onBackgroundPicked)
            })
        } else {
          openBackgroundImageGallery(onBackgroundPicked)
        }
      }
      // When the camera callback is null the launching step does nothing.
      AttachmentType.TAKE_PHOTO -> {
        draftPost.checkAttachmentAssociatedToDraft(
          2, {},
          { onLaunchCameraForPhoto?.run() },
          {
            onRemoveAttachment.run()
            onLaunchCameraForPhoto?.run()
          })
      }
      AttachmentType.RECORD_VIDEO -> {
        draftPost.checkAttachmentAssociatedToDraft(
          1, {},
          { onLaunchCameraForVideo?.run() },
          {
            onRemoveAttachment.run()
            onLaunchCameraForVideo?.run()
          })
      }
    }
  }
}

/**
 * Contextual popup menu for the attachment FAB.
 *
 * Displays the attachment actions of [state] as menu items. Camera actions
 * keep the menu open when clicked.
 */
@Composable
fun AttachmentFabMenu(
    modifier: Modifier = Modifier,
    state: AttachmentFabMenuState,
    onActionClick: (AttachmentAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each action becomes a MenuItem whose click forwards the original AttachmentAction; only
    // CAMERA sets dismissOnClick false, while TAKE_PHOTO and RECORD_VIDEO dismiss like the rest.
    val menuItems = state.actions.map { action ->
        MenuItem(
            iconModel = action.iconModel,
            textModel = action.textModel,
            onClick = { onActionClick(action) },
            analyticsEventName = action.analyticsEventName,
            isEnabled = action.isEnabled,
            testTag = action.testTag,
            dismissOnClick = action.type != AttachmentFabMenu.AttachmentType.CAMERA
        )
    }

    // A new ContextualMenuState is built from state on every recomposition; visibility and anchor
    // come straight from AttachmentFabMenuState, and dismissal is left to onDismiss.
    ContextualMenuPopup(
        state = ContextualMenuState(
            isVisible = state.isVisible,
            anchorPosition = state.anchorPosition,
            anchorSize = state.anchorSize,
            menuItems = menuItems
        ),
        onDismiss = onDismiss,
        modifier = modifier
    )
}
