package ui.dialog.actions

import app.course.TocDialogConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import features.onboarding.footer.OnboardingCallback

/**
 * Click handler that does not dismiss the dialog itself; it passes the dialog scope to the
 * consumer inside an OnboardingCallback.
 */
internal class MoreMenuLambda(
    private val scope: SmallDialogScope,
    private val consumer: MNConsumer<OnboardingCallback>,
) : () -> Unit {
    override fun invoke() {
        consumer.accept(OnboardingCallback(scope, 26))
    }
}

class ReactionCallbackLambda(
    private val scope: SmallDialogScope,
    private val consumer: MNConsumer<MoreMenuResult>,
) : () -> Unit {
    override fun invoke() {
        // The POST_ADD_REACTION result goes out before the dialog is dismissed.
        MNCallback.safeInvoke(
            consumer,
            MoreMenuResult.create(MoreMenuAction.POST_ADD_REACTION)
        )
        scope.dismiss()

    }
}

internal class ReactionSelectorCallback(
    private val scope: SmallDialogScope,
    private val consumer: MNConsumer<MoreMenuResult>,
) : () -> Unit {
    override fun invoke() {
        // REACTION_SELECTED is delivered before dismissal.
        consumer.accept(MoreMenuResult.create(MoreMenuAction.REACTION_SELECTED))
        scope.dismiss()
    }
}

internal class CameraClickedLambda(
    private val scope: SmallDialogScope,
    private val consumer: MNConsumer<Any>,
) : () -> Unit {
    override fun invoke() {
        // Nothing is opened directly. The scope and consumer go into a TocDialogConsumer, which is
        // handed to the permission handler for the camera request.
        DevicePermissionHandler.handlePermission(
            false,
            TocDialogConsumer(scope, consumer, 2),
            DevicePermissionHandler.Permission.CAMERA
        )
    }
}
