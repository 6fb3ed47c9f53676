/*
 * Runs one of several PostFragment callbacks, chosen by the action code given at construction, and
 * casts the event to the type that code expects. The codes cover dismiss confirmation, publishing,
 * a dialog, receiving a code, attaching files to the composer, realtime video asset updates, the
 * container background and text-selection enhancement types. Codes 6 and 7 unwrap an optional file
 * and pass it to a new consumer with code 8, so those paths share the composer attach logic. An
 * event of the wrong type for the code throws ClassCastException from acceptThrows.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.views.TextSelectionActionModeCallback
import java.io.Serializable

/**
 * Handles the callbacks of a [PostFragment]
 *
 * [action] selects which of the callbacks this instance handles
 */
class PostFragmentActionConsumer(
    val fragment: PostFragment,
    val action: Int
) : Serializable, MNConsumer<Any?> {
    /**
     * The event type depends on action: Boolean for 0 and 3, String for 4, LocalFileInfo for 5 and
     * 8, MNOptional for 6 and 7, Bundle for 9 and 10, AssetData for 11, and a list or null for any
     * other code.
     */
    override fun acceptThrows(event: Any?) {
        when (action) {
            // Dismiss confirmed: leave and close the container dialog
            0 -> {
                val dismiss = event as Boolean
                if (dismiss) {
                    fragment.isDismissConfirmed = true
                    fragment.prepareToLeave()
                    FullScreenContainerDialog.dismissIfShowing()
                }
            }
            // Publish the post
            1 -> {
                val clickEvent: AnalyticEventModel = ClickAnalyticsEventModel(
                    ClickEvent.PUBLISH_POST,
                    objectType = ObjectType.BUTTON
                )
                // The owning space id of the current draft is attached to the click event before
                // it is logged.
                clickEvent.withSpaceId(fragment.getCurrentDraft().owningSpaceTag.id)
                clickEvent.logEvent()
                fragment.prepareToLeave()
                // The loading dialog is shown before the move starts; handlePostMoved receives one
                // callback for success and one for failure.
                LoadingDialog.showDark()
                fragment.getCurrentDraft().handlePostMoved(
                    { fragment.onPostMoved() },
                    { fragment.onPostMoveFailed() }
                )
            }
            2 -> {
                // The dialog content is built with the fragment as receiver, so
                // GutterDialogContent runs in the fragment's scope.
                SmallDialog { with(fragment) { GutterDialogContent() } }.show()
            }
            // Dismiss confirmed: leave the screen
            3 -> {
                val dismiss = event as Boolean
                if (dismiss) {
                    fragment.isDismissConfirmed = true
                    // Unlike action 0, this exits the screen without calling prepareToLeave or
                    // closing a container dialog.
                    fragment.exitScreen()
                }
            }
            4 -> {
                val code = event as String
                // The loading dialog closes before either branch; an empty code goes to
                // handleEmptyCode, and any other code is stored in receivedCode.
                LoadingDialog.close()
                if (code.isEmpty()) {
                    fragment.handleEmptyCode()
                } else {
                    fragment.receivedCode = code
                }
            }
            // Attach a file to a quick post
            5 -> {
                val fileInfo = event as LocalFileInfo
                // Only a DraftQuickPost draft attaches the file; with any other draft type the
                // event is ignored.
                val quickPost = fragment.getCurrentDraft() as? DraftQuickPost
                if (quickPost != null) {
                    val model: ComposerComponentModel = fragment.composerComponent.model
                    model.attachAsset(
                        fragment,
                        {
                            // The draft's attachAsset stores the uploaded asset itself.
                            // markDirty is called in both callbacks, so the composer refreshes
                            // whether or not an asset arrives.
                            model.markDirty()
                        },
                        { model.markDirty() },
                        fileInfo
                    )
                }
            }
            6 -> {
                val optFileInfo = event as MNOptional<*>
                // A null value inside the optional skips the attach entirely.
                val value = optFileInfo.value as LocalFileInfo?
                if (value != null) {
                    // Delegates to action 8 so the composer attach logic lives in one place.
                    PostFragmentActionConsumer(fragment, 8).accept(value)
                }
            }
            7 -> {
                val optFileInfo = event as MNOptional<*>
                val value = optFileInfo.value as LocalFileInfo?
                if (value != null) {
                    PostFragmentActionConsumer(fragment, 8).accept(value)
                }
            }
            // Attach a file to the composer
            8 -> {
                val fileInfo = event as LocalFileInfo
                val model: ComposerComponentModel = fragment.composerComponent.model
                // Unlike action 5, this attaches whatever the type of the current draft.
                model.attachAsset(
                    fragment,
                    {
                        model.markDirty()
                    },
                    { model.markDirty() },
                    fileInfo
                )
            }
            9 -> {
                val bundle = event as Bundle
                // A missing key or a value of another type gives null through as?, and the
                // realtime update is skipped.
                val data = bundle.get("Key::thumbnail_data") as? VideoThumbnailCapturedData
                if (data != null) {
                    fragment.getCurrentDraft().realtimeAssetUpdate(data)
                }
            }
            10 -> {
                val bundle = event as Bundle
                val data = bundle.get("Key::video_transcoding_finished_data") as? VideoTranscodingFinishedData
                if (data != null) {
                    fragment.getCurrentDraft().updateAssetStatusByRealtimeEvent(data)
                }
            }
            11 -> {
                val asset = event as AssetData
                // The asset's URL becomes the container background image, and a tint resource is
                // then applied over it.
                fragment.withContainerBackgroundImage(asset.assetUrl)
                fragment.withContainerBackgroundTintRes(2131099870)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val enhancementTypes = event as List<Nothing>?
                val callback: TextSelectionActionModeCallback? = fragment.textSelectionCallback
                // With no text selection callback the enhancement types are dropped; with one, a
                // null list throws at the !!.
                if (callback != null) {
                    callback.setEnhancementTypes(enhancementTypes!!)
                }
            }
        }
    }
}
