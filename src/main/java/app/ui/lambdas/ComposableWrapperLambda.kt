/*
 * Packs a mode number, three captured arguments, two Int masks and a Boolean into one Function2,
 * and each invoke casts the captures back to the types that mode needs and runs one composable
 * call or one insets animation step. The secondary constructors only reorder their parameters into
 * the primary one, and three of them fix the mode themselves. Modes 0, 2 to 7 and the final branch
 * take the Composer from p1 and rebuild the changed mask, modes 8 to 16 pass both masks through
 * with p1 and p2, and mode 1 reads p1 and p2 as Floats.
 */
package app.ui.lambdas

import android.graphics.Insets
import android.net.Uri
import android.view.WindowInsetsAnimationController

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.audio.compose.AudioAttachmentComponentKt
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.chat.compose.conversation.list.ConversationListEmptyStateComponentKt
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.profile.screens.SharedProfileComposablesKt
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponentKt
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentComponentKt
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentModel
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarKt
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

import io.intercom.android.sdk.m5.components.IntercomPrimaryButtonKt
import io.intercom.android.sdk.m5.conversation.ui.components.AnswerInfoDialogKt
import io.intercom.android.sdk.m5.conversation.ui.components.row.BigTicketCardKt
import io.intercom.android.sdk.m5.inbox.ui.InboxEmptyScreenKt
import io.intercom.android.sdk.models.AiAnswerInfo
import io.intercom.android.sdk.models.EmptyState
import io.intercom.android.sdk.survey.block.BlockRenderData
import io.intercom.android.sdk.tickets.TicketDetailContentKt
import io.intercom.android.sdk.tickets.TicketDetailState
import io.intercom.android.sdk.tickets.TicketProgressBannerKt
import io.intercom.android.sdk.tickets.create.ui.CreateTicketCardKt
import io.intercom.android.sdk.tickets.list.ui.TicketRowData
import io.intercom.android.sdk.tickets.list.ui.TicketRowKt
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt

import kotlin.jvm.internal.Ref

/**
 * [changed] and [defaults] are the composable's changed and default masks; mode 1 uses them
 * as the lower and upper bound of the animated insets value.
 */
class ComposableWrapperLambda private constructor(
    val mode: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val changed: Int,
    val defaults: Int,
    val flags: Boolean,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds mode 1: lowerBound and upperBound are stored in changed and defaults, and the three
     * captures must stay the connection, float holder and controller that invoke casts them to.
     */
    constructor(
        lowerBound: Int,
        upperBound: Int,
        primary: InsetsFlingConnection,
        secondary: Ref.FloatRef,
        tertiary: WindowInsetsAnimationController,
        flags: Boolean,
    ) : this(1, primary, secondary, tertiary, lowerBound, upperBound, flags)

    /**
     * Here the caller chooses the mode, and nothing is checked at construction; a capture that
     * does not match the chosen mode fails its cast only when invoke runs.
     */
    constructor(
        primary: Modifier,
        secondary: Any?,
        tertiary: Any?,
        flags: Boolean,
        changed: Int,
        defaults: Int,
        mode: Int,
    ) : this(mode, primary, secondary, tertiary, changed, defaults, flags)

    constructor(
        primary: Modifier,
        secondary: Any?,
        flags: Boolean,
        tertiary: Any?,
        changed: Int,
        defaults: Int,
        mode: Int,
    ) : this(mode, primary, secondary, tertiary, changed, defaults, flags)

    /**
     * Fixes mode 2, so secondary must be a FileAttachmentModel and tertiary a FileAttachmentStyle.
     */
    constructor(
        secondary: FileAttachmentModel,
        primary: Modifier,
        tertiary: FileAttachmentStyle,
        flags: Boolean,
        changed: Int,
        defaults: Int,
    ) : this(2, primary, secondary, tertiary, changed, defaults, flags)

    /**
     * Its parameter order mirrors the calls in modes 3, 10 and 13: model, second value, flags,
     * then the Modifier.
     */
    constructor(
        secondary: Any?,
        tertiary: Any?,
        flags: Boolean,
        primary: Modifier,
        changed: Int,
        defaults: Int,
        mode: Int,
    ) : this(mode, primary, secondary, tertiary, changed, defaults, flags)

    /**
     * Tertiary is typed Function<*>? so a null lambda can be captured; mode 6 forwards it as an
     * optional Function2 and reads primary as SegmentedButtonDefaults.
     */
    constructor(
        primary: Any?,
        flags: Boolean,
        secondary: Any?,
        tertiary: Function<*>?,
        changed: Int,
        defaults: Int,
        mode: Int,
    ) : this(mode, primary, secondary, tertiary, changed, defaults, flags)

    /**
     * Its order mirrors modes 4, 7 and 11 (model, flags, callback, Modifier), and here tertiary
     * must be a non-null Function0.
     */
    constructor(
        secondary: Any?,
        flags: Boolean,
        tertiary: Function0<*>,
        primary: Modifier,
        changed: Int,
        defaults: Int,
        mode: Int,
    ) : this(mode, primary, secondary, tertiary, changed, defaults, flags)

    /**
     * Fixes mode 8, with secondary as the Function0 and tertiary as the RowScope Function3 passed
     * on by that branch.
     */
    constructor(
        secondary: Function0<*>,
        primary: Modifier,
        flags: Boolean,
        tertiary: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int,
    ) : this(8, primary, secondary, tertiary, changed, defaults, flags)

    /**
     * Re-invokes the composable selected by [mode] with the captured arguments;
     * mode 1 instead applies one step of an insets animation.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (mode) {
        // Mode 0 ORs 1 into the captured changed mask and passes it through updateChangedFlags
        // before handing it on with the Composer from p1; p2 is ignored.
        0 -> BoxWithConstraintsKt.BoxWithConstraints(
                primary as Modifier,
                secondary as Alignment,
                flags,
                tertiary as Function3<BoxWithConstraintsScope, Composer, Int, Unit>,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        // Changed and defaults act as the inclusive lower and upper bound for p1, and p2 is only
        // kept when the animation stops.
        1 -> {
            val connection = primary as InsetsFlingConnection
            val floatRef = secondary as Ref.FloatRef
            val controller = tertiary as WindowInsetsAnimationController
            val floatVal1 = p1 as Float
            val floatVal2 = p2 as Float

            // Inside the range the step is applied; outside it, or when p1 is NaN because every
            // comparison with NaN is false, the animation ends. Example: bounds 0 and 300 with p1
            // = 120.6 apply 121, while p1 = 300.5 ends it.
            if (floatVal1 <= defaults && changed <= floatVal1) {
                // Reads the controller from the connection, not the captured one, so after the
                // branch below sets it to null, later in-range values change nothing.
                val activeController = connection.controller
                if (activeController != null) {
                    val currentInsets: Insets = activeController.currentInsets
                    // Math.round turns the Float into an Int, and connection.motion.adjustInsets
                    // derives the new insets from the current ones and that Int.
                    InsetsControllerHelper.setInsets(
                        activeController,
                        connection.motion.adjustInsets(currentInsets, Math.round(floatVal1)),
                    )
                }
            } else {
                // P2 goes into the shared FloatRef before anything else, so whoever holds that ref
                // can read it once this call returns.
                floatRef.element = floatVal2
                // Flags becomes the Boolean argument of WindowInsetsAnimationController.finish,
                // which chooses whether the insets end shown.
                controller.finish(flags)
                // This is cleared after finish so the in-range branch cannot set insets on a
                // finished controller.
                connection.controller = null
                // A running job is cancelled with AnimationCancelledException as its cause, and a
                // null job is skipped.
                connection.animationJob?.cancel(AnimationCancelledException())
            }
            Unit
        }

        2 -> FileAttachmentComponentKt.FileAttachmentComponent(
                secondary as FileAttachmentModel,
                primary as Modifier,
                tertiary as FileAttachmentStyle,
                flags,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        3 -> VideoAttachmentComponentKt.VideoAttachmentComponent(
                secondary as VideoAttachmentModel,
                tertiary as VideoAttachmentSize,
                flags,
                primary as Modifier,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        4 -> ConversationListEmptyStateComponentKt.ConversationListEmptyStateComponent(
                secondary as ConversationListFilter,
                flags,
                tertiary as Function0<Unit>,
                primary as Modifier,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        5 -> CollapsingToolbarKt.CollapsingToolbar(
                primary as Modifier,
                flags,
                secondary as CollapsingToolbarState,
                tertiary as Function3<ColumnScope, Composer, Int, Unit>,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        // Mode 6 calls Icon on the captured SegmentedButtonDefaults instance; the cast on tertiary
        // allows null.
        6 -> (primary as SegmentedButtonDefaults).Icon(
                flags,
                secondary as Function2<Composer, Int, Unit>,
                tertiary as Function2<Composer, Int, Unit>?,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        7 -> SharedProfileComposablesKt.BodyText(
                secondary as MNString,
                flags,
                tertiary as Function0<Unit>,
                primary as Modifier,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )

        // From here to mode 16, changed and defaults go through unchanged, and p2 is forwarded as
        // the trailing Int instead of a mask rebuilt here.
        8 -> IntercomPrimaryButtonKt.b(
                secondary as Function0<Unit>,
                primary as Modifier,
                flags,
                tertiary as Function3<RowScope, Composer, Int, Unit>,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        // Mode 9 takes no Modifier: primary holds the AiAnswerInfo, and secondary and tertiary are
        // both Function0 callbacks.
        9 -> AnswerInfoDialogKt.a(
                primary as AiAnswerInfo,
                flags,
                secondary as Function0<Unit>,
                tertiary as Function0<Unit>,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        10 -> BigTicketCardKt.e(
                secondary as TicketDetailState.TicketDetailContentState,
                tertiary as Function0<Unit>,
                flags,
                primary as Modifier,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        11 -> InboxEmptyScreenKt.a(
                secondary as EmptyState,
                flags,
                tertiary as Function0<Unit>,
                primary as Modifier,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        12 -> TicketDetailContentKt.a(
                primary as Modifier,
                secondary as TicketDetailState.TicketDetailContentState,
                tertiary as Function1<Dp, Unit>,
                flags,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        // Secondary must be a non-null String here; a null capture fails the cast.
        13 -> TicketProgressBannerKt.b(
                secondary as String,
                tertiary as Function0<Unit>,
                flags,
                primary as Modifier,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        14 -> CreateTicketCardKt.a(
                primary as Modifier,
                secondary as BlockRenderData,
                flags,
                tertiary as Function0<Unit>,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        15 -> TicketRowKt.b(
                primary as Modifier,
                secondary as TicketRowData,
                tertiary as PaddingValues,
                flags,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        // Mode 16 is the last numbered case, so any other value, including negatives, falls
        // through to the audio attachment call.
        16 -> PreviewUriKt.b(
                primary as Modifier,
                secondary as Uri,
                flags,
                tertiary as ContentScale,
                changed,
                defaults,
                p1 as Composer,
                p2 as Int,
            )

        else -> AudioAttachmentComponentKt.AudioAttachmentComponentInternal(
                primary as Modifier,
                secondary as AudioAttachmentModel,
                flags,
                tertiary as ScrollState,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaults,
            )
    }
}
