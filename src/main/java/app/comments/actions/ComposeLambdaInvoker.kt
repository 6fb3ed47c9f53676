/*
 * Holds up to four captured arguments, one Boolean and two changed masks, and when invoked with a
 * Composer makes one of sixteen composable calls chosen by kind. Each secondary constructor fixes
 * the kind, or takes it as a parameter, and sorts its arguments into the four untyped slots.
 * invoke casts those slots back to the types the chosen target expects and passes them in the
 * order the constructor received them. The slot-to-role mapping differs per kind, so a constructor
 * and the branch it feeds must be changed together, or the unchecked casts throw
 * ClassCastException when invoked. Branches 0 to 12 return Unit, while 13, 14 and the fallback
 * return the callee's result.
 */
package app.comments.actions

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.IconButtonKt
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.DrawerState
import androidx.compose.material3.LabelKt
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderPositions
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.detail.comments.compose.PaginationButton
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import com.syrino.android.features.feed.compose.screens.shared.MediaAttachmentSlot
import com.syrino.android.features.feed.compose.screens.shared.MediaAttachmentUiModel
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt
import com.syrino.android.features.settings.screens.SettingsScope

import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.m5.components.ConversationItemKt
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.survey.block.ImageBlockKt
import io.intercom.android.sdk.survey.block.ImageRenderType
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt

import java.time.ZonedDateTime

/**
 * Restart lambda that re-invokes one of several composables with its captured
 * arguments; [kind] selects which one.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaInvoker private constructor(
    private val kind: Int,
    private val lambda1: Any?,
    private val lambda2: Any?,
    private val lambda3: Any?,
    private val lambda4: Any?,
    private val flag1: Boolean,
    private val changed1: Int,
    private val changed2: Int,
) : Function2<Composer, Int, Any?> {

    /**
     * Kind is supplied by the caller here; only kinds 8, 9 and 10 read these slots as slider
     * arguments, and state must be a SliderState, RangeSliderState or SliderPositions respectively
     * to pass the cast in the matching branch.
     */
    constructor(
        defaults: SliderDefaults,
        state: Any?,
        modifier: Modifier,
        colors: SliderColors,
        enabled: Boolean,
        changed: Int,
        defaultFlags: Int,
        kind: Int,
    ) : this(kind, defaults, state, modifier, colors, enabled, changed, defaultFlags)

    /**
     * Kind 15 has no branch of its own, so invoke sends it to the else case, which reads data from
     * lambda1, action from lambda2, the modifier from lambda3 and secondAction from lambda4.
     */
    constructor(
        modifier: Modifier,
        data: AttributeData,
        enabled: Boolean,
        action: Function1<*, *>,
        secondAction: Function1<*, *>,
        changed: Int,
        defaultFlags: Int,
    ) : this(15, data, action, modifier, secondAction, enabled, changed, defaultFlags)

    /**
     * None of the four values is a Modifier, so they fill lambda1 to lambda4 in order and branch 3
     * reads them back in that same order.
     */
    constructor(
        space: SolmeBex,
        user: User,
        network: Network,
        enabled: Boolean,
        content: Function3<*, *, *, *>,
        changed: Int,
        defaultFlags: Int,
    ) : this(3, space, user, network, content, enabled, changed, defaultFlags)

    /**
     * onClick is stored in lambda2 and subtitle in lambda3; branch 2 swaps them back so the call
     * receives title, enabled, subtitle, onClick and scope in this constructor's order.
     */
    constructor(
        title: MNString,
        enabled: Boolean,
        subtitle: MNString,
        onClick: Function0<*>,
        scope: SettingsScope,
        changed: Int,
        defaultFlags: Int,
    ) : this(2, title, onClick, subtitle, scope, enabled, changed, defaultFlags)

    constructor(
        model: MediaAttachmentUiModel,
        action: Function1<*, *>,
        onClick: Function0<*>,
        modifier: Modifier,
        enabled: Boolean,
        changed: Int,
        defaultFlags: Int,
    ) : this(12, model, onClick, modifier, action, enabled, changed, defaultFlags)

    constructor(
        conversation: Conversation,
        modifier: Modifier,
        contentPadding: PaddingValues,
        enabled: Boolean,
        onClick: Function0<*>,
        changed: Int,
        defaultFlags: Int,
    ) : this(13, conversation, onClick, modifier, contentPadding, enabled, changed, defaultFlags)

    /**
     * Serves targets taking a value, a Modifier, a second value, the flag and a third value, in
     * that order; branches 6, 7 and 14 read lambda1, lambda3, lambda2, flag1 and lambda4 exactly
     * that way.
     */
    constructor(
        first: Any?,
        modifier: Modifier,
        second: Any?,
        enabled: Boolean,
        third: Any?,
        changed: Int,
        defaultFlags: Int,
        kind: Int,
    ) : this(kind, first, second, modifier, third, enabled, changed, defaultFlags)

    constructor(
        text: String,
        onClick: Function0<*>,
        enabled: Boolean,
        modifier: Modifier,
        style: ContrastStyle,
        changed: Int,
        defaultFlags: Int,
    ) : this(0, text, onClick, modifier, style, enabled, changed, defaultFlags)

    /**
     * text is stored in lambda1 even though branch 11 passes it fourth; time and response sit in
     * lambda2 and lambda4, keeping the modifier in lambda3 as with most kinds.
     */
    constructor(
        time: ZonedDateTime,
        response: RsvpResponse,
        enabled: Boolean,
        text: String,
        modifier: Modifier,
        changed: Int,
        defaultFlags: Int,
    ) : this(11, text, time, modifier, response, enabled, changed, defaultFlags)

    /**
     * The interaction source goes into lambda1 and onClick into lambda2; branch 4 reorders them so
     * IconButton gets onClick first and the interaction source fourth.
     */
    constructor(
        onClick: Function0<*>,
        modifier: Modifier,
        enabled: Boolean,
        interactionSource: MutableInteractionSource,
        content: Function2<*, *, *>,
        changed: Int,
        defaultFlags: Int,
    ) : this(4, interactionSource, onClick, modifier, content, enabled, changed, defaultFlags)

    constructor(
        onClick: Function0<*>,
        imageVector: ImageVector,
        contentDescription: String,
        modifier: Modifier,
        enabled: Boolean,
        changed: Int,
        defaultFlags: Int,
    ) : this(5, contentDescription, onClick, modifier, imageVector, enabled, changed, defaultFlags)

    /**
     * The first two actions are stored crosswise, action in lambda2 and secondAction in lambda1,
     * and branch 1 uncrosses them so ChooserScreen receives all four in this constructor's order.
     */
    constructor(
        action: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        enabled: Boolean,
        fourthAction: Function0<*>,
        changed: Int,
        defaultFlags: Int,
    ) : this(1, secondAction, action, thirdAction, fourthAction, enabled, changed, defaultFlags)

    /**
     * p2 is ignored by branches 0 to 12, which derive their changed mask from changed1; only the
     * last three branches forward p2, along with both masks unchanged.
     */
    override fun invoke(p1: Composer, p2: Int): Any? = when (kind) {
        0 -> {
            // changed1 or 1 sets the lowest bit of the changed mask, which Compose treats as a
            // request to recompose rather than skip, before updateChangedFlags adjusts it.
            // Example: changed1 = 6 becomes 7.
            PaginationButton(
                lambda1 as String,
                lambda2 as Function0<Unit>,
                flag1,
                lambda3 as Modifier,
                lambda4 as ContrastStyle,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            // The call's own result is discarded and Unit returned explicitly to satisfy the Any?
            // result type.
            Unit
        }
        1 -> {
            ChooserScreenKt.ChooserScreen(
                lambda2 as Function0<Unit>,
                lambda1 as Function0<Unit>,
                lambda3 as Function0<Unit>,
                flag1,
                lambda4 as Function0<Unit>,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        2 -> {
            SettingsScope.ComposeDefaultImpls.`Title$default`(
                lambda1 as MNString,
                flag1,
                lambda3 as MNString,
                lambda2 as Function0<Unit>,
                lambda4 as SettingsScope,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        3 -> {
            MNSpaceScope(
                lambda1 as SolmeBex,
                lambda2 as User,
                lambda3 as Network,
                flag1,
                lambda4 as Function3<Any?, Composer, Int, Unit>,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        4 -> {
            IconButtonKt.IconButton(
                lambda2 as Function0<Unit>,
                lambda3 as Modifier,
                flag1,
                lambda1 as MutableInteractionSource,
                lambda4 as Function2<Composer, Int, Unit>,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        5 -> {
            // Arguments follow the kind 5 constructor's order: onClick from lambda2, imageVector
            // from lambda4, contentDescription from lambda1, then the modifier and flag.
            DatePickerKt.d(
                lambda2 as Function0<Unit>,
                lambda4 as ImageVector,
                lambda1 as String,
                lambda3 as Modifier,
                flag1,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        6 -> {
            // lambda1 is cast to a three-argument composable lambda whose first parameter is typed
            // Any?, so its real receiver type is not checked here.
            LabelKt.Label(
                lambda1 as Function3<Any?, Composer, Int, Unit>,
                lambda3 as Modifier,
                lambda2 as MutableInteractionSource,
                flag1,
                lambda4 as Function2<Composer, Int, Unit>,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        7 -> {
            NavigationDrawerKt.DismissibleNavigationDrawer(
                lambda1 as Function2<Composer, Int, Unit>,
                lambda3 as Modifier,
                lambda2 as DrawerState,
                flag1,
                lambda4 as Function2<Composer, Int, Unit>,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        // Kinds 8, 9 and 10 share the same receiver and argument layout and differ only in the
        // cast of lambda2, which selects the Track overload.
        8 -> {
            (lambda1 as SliderDefaults).Track(
                lambda2 as SliderState,
                lambda3 as Modifier,
                lambda4 as SliderColors,
                flag1,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        9 -> {
            (lambda1 as SliderDefaults).Track(
                lambda2 as RangeSliderState,
                lambda3 as Modifier,
                lambda4 as SliderColors,
                flag1,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        10 -> {
            (lambda1 as SliderDefaults).Track(
                lambda2 as SliderPositions,
                lambda3 as Modifier,
                lambda4 as SliderColors,
                flag1,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        11 -> {
            MiniEventCardComponent(
                lambda2 as ZonedDateTime,
                lambda4 as RsvpResponse,
                flag1,
                lambda1 as String,
                lambda3 as Modifier,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        12 -> {
            MediaAttachmentSlot(
                lambda1 as MediaAttachmentUiModel,
                lambda4 as Function1<Any?, Unit>,
                lambda2 as Function0<Unit>,
                lambda3 as Modifier,
                flag1,
                p1, updateChangedFlags(changed1 or 1), changed2,
            )
            Unit
        }
        // Here the masks go to the callee untouched, followed by the Composer and p2, and the
        // callee's return value becomes the result of invoke.
        13 -> ConversationItemKt.b(
            lambda1 as Conversation,
            lambda3 as Modifier,
            lambda4 as PaddingValues,
            flag1,
            lambda2 as Function0<Unit>,
            changed1, changed2, p1, p2,
        )
        14 -> ImageBlockKt.a(
            lambda1 as Block,
            lambda3 as Modifier,
            lambda2 as Function1<Any?, Unit>,
            flag1,
            lambda4 as ImageRenderType,
            changed1, changed2, p1, p2,
        )
        else -> TextAttributeCollectorKt.k(
            lambda3 as Modifier,
            lambda1 as AttributeData,
            flag1,
            lambda2 as Function1<Any?, Unit>,
            lambda4 as Function1<Any?, Unit>,
            changed1, changed2, p1, p2,
        )
    }
}
