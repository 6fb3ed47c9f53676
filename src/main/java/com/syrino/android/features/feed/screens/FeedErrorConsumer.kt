/*
 * Gathers many small callbacks in one Serializable class, chosen by featureId in a single when.
 * Most ids expect a CommandError and differ only in how it is surfaced: logged with Timber, shown
 * as a toast after closing the LoadingDialog, or shown as a dialog through DialogUtil. A few ids
 * take other payloads: invite request data (14), a link edit component (17), a Boolean (18 and
 * 28), a component to re-render (19) or a media attachment (25). Each branch casts t first, so a
 * payload of the wrong type throws ClassCastException.
 */
package com.syrino.android.features.feed.screens

import androidx.core.util.PatternsCompat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.internal.HostApprovalDialogContent
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.LinkEditConsumer
import com.syrino.android.features.profile.screens.ResolvedLinkConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import handlers.ForwardingConsumer

import java.io.Serializable

import timber.log.Timber

/**
 * Shared callbacks, mostly error handlers, selected by [featureId].
 */
@Suppress("JoinDeclarationAndAssignment")
class FeedErrorConsumer<T>(
    val featureId: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (featureId) {
            0 -> {
                // Logged only; the user sees no message for this failure.
                val commandError = t as CommandError
                Timber.e(commandError, "Failed to mark video lesson complete")
            }

            1 -> {
                val commandError = t as CommandError
                // Closes any open loading dialog before showing the error as a toast; ids 2, 3, 4
                // and 22 repeat this same handling.
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }

            2 -> {
                val commandError = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }

            3 -> {
                val commandError = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }

            4 -> {
                val commandError = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }

            // Only checks the payload type; a CommandError is accepted and then ignored.
            5 -> t as CommandError

            6 -> {
                val commandError = t as CommandError
                DialogUtil.showError(commandError)
            }

            7 -> {
                val commandError = t as CommandError
                DialogUtil.showError(commandError)
            }

            8 -> {
                val commandError = t as CommandError
                // Logs only the message text, not the throwable, before showing the dialog.
                Timber.e("Failed to delete comment: ${commandError.message}")
                DialogUtil.showError(commandError)
            }

            9 -> {
                val commandError = t as CommandError
                Timber.e(commandError, "Failed to mark lesson as visited")
            }

            10 -> {
                val commandError = t as CommandError
                Timber.e(commandError, "Failed to fetch next lesson")
            }

            11 -> {
                val commandError = t as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError)
            }

            12 -> {
                val commandError = t as CommandError
                LoadingDialog.close()
                // Logs at warning level and still shows the error dialog.
                Timber.w(commandError)
                DialogUtil.showError(commandError)
            }

            13 -> {
                val commandError = t as CommandError
                Timber.w("Failed to fetch text enhancement types: ${commandError.message}")
            }

            14 -> {
                val data = t as InviteRequestUpdateData
                // A paid host approval opens a dialog that neither back press nor an outside tap
                // can dismiss; its onDismiss invokes the supplier built with id 10.
                if (data.isPaidHostApproval()) {
                    SmallDialog(
                        PopupLayoutState(dismissOnBackPress = false, dismissOnClickOutside = false),
                        onDismiss = { ComposableSingletonSupplier(10)() }
                    ) {
                        HostApprovalDialogContent()
                    }.show()
                } else {
                    // Any other invite request update is logged as an error naming
                    // InternalOnboarding, and App.beginTerminalFailure is called.
                    Timber.e("${InternalOnboarding::class.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval.")
                    App.beginTerminalFailure()
                }
            }

            15 -> {
                val commandError = t as CommandError
                Timber.e(commandError)
                DialogUtil.showError(commandError)
            }

            16 -> {
                val commandError = t as CommandError
                Timber.e(commandError)
                DialogUtil.showError(commandError)
            }

            17 -> {
                val component = t as LinkEditComponent
                // Proceeds only when the model has no resolved link, no error, is not busy and the
                // input is non-blank, so a trigger while a lookup is pending or already done is
                // ignored.
                if (!component.model.hasResolvedLink && !component.model.hasError
                    && !component.model.isBusy && !component.getInputText().isBlank()
                ) {
                    val consumer: MNConsumer<LinkEditComponent> = LinkEditConsumer(component, 1)
                    // Example: a plain word such as "hello" fails WEB_URL and goes straight to
                    // LinkEditConsumer id 1 without a network call; text matching the pattern
                    // starts a lookup.
                    if (PatternsCompat.WEB_URL.matcher(component.getInputText()).matches()) {
                        // Marking the model busy before the request makes the guard above refuse a
                        // second lookup until the state changes.
                        component.model.markBusy()
                        // Success goes to ResolvedLinkConsumer; failure goes to a
                        // ForwardingConsumer built from the same LinkEditConsumer, the component
                        // and 16.
                        NetworkPresenter.resolveEmbeddedLink(
                            component,
                            component.getInputText(),
                            "personal_link",
                            ResolvedLinkConsumer(component),
                            ForwardingConsumer(consumer, component, 16)
                        )
                    } else {
                        consumer.accept(component)
                    }
                }
            }

            18 -> {
                val result = t as Boolean
                if (result) {
                    // Opens the camera for an existing user only when the result is true; false
                    // does nothing.
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }

            19 -> {
                val component = t as BaseComponent<*, *>
                component.renderAndPopulate()
            }

            20 -> {
                val commandError = t as CommandError
                DialogUtil.showError(commandError)
            }

            21 -> {
                val commandError = t as CommandError
                // Debug-level log only; no message is shown.
                Timber.d(commandError)
            }

            22 -> {
                val commandError = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }

            23 -> {
                val commandError = t as CommandError
                DialogUtil.showError(commandError)
            }

            24 -> t as CommandError

            25 -> t as MediaAttachmentModel

            26 -> {
                val commandError = t as CommandError
                // Uses the boost-specific error dialog, passing true as its second argument.
                DialogUtil.showBoostContextualError(commandError, true)
            }

            27 -> {
                val commandError = t as CommandError
                Timber.e(commandError)
            }

            28 -> t as Boolean

            else -> {
                // Any featureId not listed above, negatives included, ends here and must receive a
                // CommandError.
                val commandError = t as CommandError
                DialogUtil.showError(commandError)
            }
        }
    }
}
