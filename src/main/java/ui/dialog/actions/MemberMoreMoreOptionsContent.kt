package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

/**
 * Shows block or unblock, then report. Here the space is attached whenever inSpace is true, not
 * only when spaceId is positive.
 */
class MemberMoreMoreOptionsContent(
    val person: Person,
    val spaceId: Long,
    val inSpace: Boolean,
    val consumer: MNConsumer<Any?>
) : Function3<SmallDialogScope, Composer, Int, Unit> {
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
        if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(726461498, dirty, -1,
                    "com.syrino.android.ui.utils.DialogUtil.shoMemberMoreMoreOptions.<anonymous> (DialogUtil.kt:1704)")
            }
            DialogUtil.blockOrUnblockUserAction(scope, person, consumer, composer, dirty and 14 or 3072)
            // With inSpace true, spaceId is passed as given, even when it is zero.
            val reportSpaceId = if (inSpace) spaceId else null
            val spaceName = if (inSpace) "Space" else null
            DialogUtil.reportUserComposeAction(scope, person, reportSpaceId, spaceName, composer, dirty and 14 or 24576)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
