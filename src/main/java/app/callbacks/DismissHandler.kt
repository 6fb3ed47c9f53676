/*
 * Stores an integer code and two untyped parameters and, when a dialog is dismissed, casts them
 * back and runs the follow-up chosen by the code. The follow-ups cover ending an expired session,
 * routing on terms-of-service acceptance, resetting sign-up buttons, refreshing profile-photo
 * controls and closing a video dialog with its result. Only case 1 reads the dismissal Intent. The
 * other cases act purely on the stored parameters.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

import timber.log.Timber

/**
 * Dialog dismiss listener whose behaviour is selected by [type].
 */
class DismissHandler : OnDialogDismissListener {
    /**
     * Any value other than 0 to 4 runs the video-dialog branch.
     */
    @JvmField
    val type: Int
    /**
     * Depending on the constructor, param1 holds the argument or the not-accepted action, and
     * param2 holds the target or the accepted action.
     */
    @JvmField
    val param1: Any?
    @JvmField
    val param2: Any?

    constructor(onNotAccepted: MNAction, onAccepted: MNAction) {
        this.type = 1
        this.param1 = onNotAccepted
        this.param2 = onAccepted
    }

    /**
     * The target is stored in param2 and the argument in param1, the reverse of the parameter
     * order, and every branch casts with that swap.
     */
    constructor(target: Any?, argument: Any?, type: Int) {
        this.type = type
        this.param2 = target
        this.param1 = argument
    }

    override fun onDismiss(intent: Intent) {
        when (this.type) {
            0 -> {
                val handler = param2 as SubscriptionHandler
                val action = param1 as MNAction
                // When the main activity is already finishing or destroyed, the branch returns
                // without closing the drawer or ending the session.
                if (MBApplication.isMainActivityInitialized()) {
                    val mainActivity: Activity = MBApplication.mainActivity
                    if (mainActivity.isFinishing || mainActivity.isDestroyed) {
                        Timber.w(
                            "SignedOutDialog dismissed but activity already finishing=%b, destroyed=%b \u2014 skipping session expiry navigation",
                            mainActivity.isFinishing,
                            mainActivity.isDestroyed
                        )
                        return
                    }
                }
                MBApplication.mainActivity.closeDrawer(true)
                Timber.d("Cleaning up expired session...")
                // The stored action runs only from the completion callback of terminateSession,
                // after the session cleanup.
                AppSession.terminateSession(handler, false) { action.run() }
            }

            1 -> {
                val onNotAccepted = param1 as MNAction
                val onAccepted = param2 as MNAction
                // A missing extra counts as not accepted, because the default is false.
                if (!intent.getBooleanExtra("Key::accepted_tos", false)) {
                    Timber.e("Terms of Service has not been accepted")
                    onNotAccepted.run()
                } else {
                    onAccepted.run()
                }
            }

            2 -> {
                val footerModel = param2 as ExternalOnboardingFooterModel?
                val signUpModel: ExternalSignUpFragmentModel = param1 as ExternalNetworkJoinSignUpFragmentModel
                // A null footer is skipped, but the create-account button is reset regardless.
                footerModel?.markNextButtonIdle()
                signUpModel.createAccountButtonModel.markIdle()
            }

            3 -> {
                val model = param2 as ExternalAccountManagementFragmentModel
                val buttonModel = param1 as ButtonModel
                model.refreshAvatar()
                model.updateAddDeleteProfilePhotoButtonText(buttonModel, false)
                // Marked dirty after its text is updated, together with the refreshed avatar.
                buttonModel.markDirty()
            }

            4 -> {
                val model = param2 as ExternalProfilePhotoFragmentModel
                model.refreshAvatar(param1 as StackedAvatarModel, model.addDeleteProfilePhotoButtonModel)
                // The next button reads Next when an avatar is present for the current strategy
                // and Skip otherwise. With a null footer, none of these calls has any effect.
                if (ExternalOnboarding.isUserAvatarPresent(model.strategy.currentStrategyType)) {
                    model.footerModel?.setNextButtonAsNext()
                } else {
                    model.footerModel?.setNextButtonAsSkip()
                }
                model.footerModel?.markDirty()
            }

            else -> {
                val activity = param2 as MediaActivity
                val dialog = param1 as VideoDialog
                // Auto picture-in-picture is turned off as soon as the dialog closes.
                activity.updatePipAutoEnter(false)
                if (dialog.hasVideoStatus()) {
                    // The source is cued to the dialog's playhead only when the dialog has a
                    // status and a video source exists.
                    activity.videoSource?.cueTo = dialog.videoStatus.playhead
                }
                val videoStatus: VideoStatus? = if (dialog.hasVideoStatus()) {
                    dialog.videoStatus
                } else {
                    null
                }

                val requestId: String? = activity.requestId
                // With a non-blank request id and a status, the result goes through
                // postOrUpdateResult. Otherwise it is set as the activity result, which carries a
                // null status when the dialog had none.
                if (requestId != null && requestId.isNotBlankOrNull() && videoStatus != null) {
                    MBFragment.postOrUpdateResult(requestId, videoStatus)
                } else {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_status", videoStatus))
                }

                // Back navigation runs only while the app is in the foreground, the activity is
                // not finishing and the source has not changed.
                if (MBApplication.isForeground && !activity.isFinishing && !activity.sourceChanged) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
