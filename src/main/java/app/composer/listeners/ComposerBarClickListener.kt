/*
 * Handles taps on composer bar buttons, with the behaviour chosen by an integer kind fixed at
 * construction. Commit and cancel taps go to the component's model. The voice note tap first goes
 * through a record-audio permission request. Each attachment button calls the draft's
 * checkAttachmentAssociatedToDraft with two ComposerBarActions for its picker. One opens the
 * picker directly, and the other removes the current attachment before opening it. The picked file
 * then comes back through ComposerBarCallbacks.
 */
package app.composer.listeners

import android.view.View
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.presenters.permission.DevicePermissionHandler
import onboarding.actions.ScreenCommandAction
import timber.log.Timber

class ComposerBarClickListener(
    private val component: ComposerBarComponent,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Timber.d("Post/Save Button Clicked")
                component.model.signalOnCommitClick()
            }
            1 -> {
                Timber.d("Attachments Tray Toggled")
                // Toggling passes the negation of the current flag to setAttachmentsExpanded.
                component.setAttachmentsExpanded(!component.attachmentsExpanded)
            }
            2 -> {
                Timber.d("Media Attachment Button Clicked")
                // The action pairs are 6/7 for media, 10/11 for photo, 4/5 for file and 8/9 for
                // GIF. In each pair the second action removes the existing attachment first.
                component.model.draft.checkAttachmentAssociatedToDraft(
                    4,
                    ScreenCommandAction(17),
                    ComposerBarActions(component, 6),
                    ComposerBarActions(component, 7)
                )
            }
            3 -> {
                Timber.d("Photo Attachment Button Clicked")
                component.model.draft.checkAttachmentAssociatedToDraft(
                    2,
                    ScreenCommandAction(17),
                    ComposerBarActions(component, 10),
                    ComposerBarActions(component, 11)
                )
            }
            4 -> {
                Timber.d("File Attachment Button Clicked")
                component.model.draft.checkAttachmentAssociatedToDraft(
                    3,
                    ScreenCommandAction(17),
                    ComposerBarActions(component, 4),
                    ComposerBarActions(component, 5)
                )
            }
            5 -> {
                Timber.d("GIF Attachment Button Clicked")
                // This branch assigns the field directly before the check, unlike kind 1, which
                // goes through setAttachmentsExpanded.
                component.attachmentsExpanded = false
                component.model.draft.checkAttachmentAssociatedToDraft(
                    2,
                    ScreenCommandAction(17),
                    ComposerBarActions(component, 8),
                    ComposerBarActions(component, 9)
                )
                // The analytics event is sent on every GIF tap, after the attachment check call
                // returns.
                LegacyAnalytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    component.model.analyticsContext.screenName,
                )
            }
            6 -> {
                Timber.d("Voice Notes Microphone Button Clicked")
                // The answer arrives at ComposerBarCallbacks kind 2. It signals a voice note only
                // when permission is granted and otherwise just logs.
                DevicePermissionHandler.handlePermission(
                    true,
                    ComposerBarCallbacks(
                        component,
                        2
                    ), DevicePermissionHandler.Permission.RECORD_AUDIO
                )
            }
            else -> {
                Timber.d("Context Close Clicked")
                // The reset runs only when signalOnCancelClick returns true. Otherwise the
                // composer is left untouched.
                if (component.model.signalOnCancelClick()) {
                    component.binding.contextLayout.visible(false)
                    // The input is cleared and the preview dropped before commitDraftContent, so
                    // the draft is saved empty. Context view and commit state are refreshed next,
                    // and focus is cleared last.
                    component.binding.inputEdit.text.clear()
                    // This re-applies the current expanded flag rather than changing it.
                    component.setAttachmentsExpanded(component.attachmentsExpanded)
                    component.showLinkPreview(null)
                    component.commitDraftContent()
                    component.updateContextView()
                    component.refreshCommitState()
                    component.clearFocus()
                }
            }
        }
    }
}
