/*
 * Packs one of many composable calls into a single two-argument function object, with switchIndex
 * choosing the call. The target and argument captured at construction are cast to the types that
 * the chosen branch needs, so each index must be paired with matching values, or the cast throws
 * when the object is invoked. Every branch treats the first argument as the Composer. Most
 * branches send flags, with its lowest bit set, through updateChangedFlags as the changed mask.
 * Branches 13 to 19 instead pass flags unchanged and read the second argument as an Int. Branch 24
 * unpacks a whole argument array to call a variadic composable lambda again.
 */
package meldetor

import android.content.Context

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaNImpl
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.compose.PopulateVisibleList
import androidx.navigation.compose.SaveableStateProvider

import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.AudioPlaybackProvider
import com.syrino.android.features.audio.compose.AudioRecorderComponent
import com.syrino.android.features.audio.compose.TranscriptSection
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventDateTile
import com.syrino.android.features.events.screens.compose.EventDetailsContent
import com.syrino.android.features.events.screens.compose.EventDetailsScreenModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment
import com.syrino.android.features.feed.compose.screens.shared.ImpressionEffect
import com.syrino.android.features.gamification.components.StreakDayItem
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.mediaattachment.UnsupportedMessageComponent

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.OpenMessengerResponse

import java.time.ZonedDateTime

/**
 * In most branches flags is a changed mask, but in branch 24 it is the number of leading
 * parameters stored in the target array.
 */
class ComposeScreenLambda(
    private val target: Any?,
    private val argument: Any?,
    private val flags: Int,
    private val switchIndex: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the object for branch 24: target is the packed argument array, flags is the parameter
     * count, and argument is the lambda that will be called with them.
     */
    constructor(target: Array<Any?>, flags: Int, argument: ComposableLambdaNImpl) : this(target, argument, flags, 24)

    /**
     * Any switchIndex above 28, negative values included, falls through to the StreakDayItem call.
     * Branches 23 and 24 return Unit because they discard the lambda's own result.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (switchIndex) {
        // The expression flags or 1 sets the lowest bit before updateChangedFlags runs; for
        // example, flags 6 becomes 7. The same pattern holds in every branch written as
        // updateChangedFlags(flags or 1).
        0 -> (target as ComposeContextualFeedFragment).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        1 -> (target as ComposeGlobalFeedFragment).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        // Takes the single-value form, so target must be one ProvidedValue and not an array.
        2 -> CompositionLocalProvider(target as ProvidedValue<*>, argument as @Composable (Composer?, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        // Spreads target as vararg provided values, so it must be an actual Array of
        // ProvidedValue; a List fails the cast.
        3 -> CompositionLocalProvider(*target as Array<ProvidedValue<*>>, content = argument as @Composable (Composer?, Int) -> Unit, composer = p1 as Composer, changed = updateChangedFlags(flags or 1))
        4 -> CompositionLocalProvider(target as CompositionLocalContext, argument as @Composable (Composer?, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        5 -> (target as ComposeMemberFeedFragment).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        6 -> UpcomingEventDateTile(target as ZonedDateTime?, argument as (() -> Unit)?, p1 as Composer, updateChangedFlags(flags or 1))
        7 -> (target as ComposePinnedFeedFragment).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        8 -> (target as ComposeSavedPostsFragment).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        9 -> (target as List<*>).PopulateVisibleList(argument as Collection<*>, p1 as Composer, updateChangedFlags(flags or 1))
        10 -> (target as SaveableStateHolder).SaveableStateProvider(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        11 -> (target as EventDetailsScreenModel).EventDetailsContent(argument as PaddingValues, p1 as Composer, updateChangedFlags(flags or 1))
        12 -> (target as LazyListState).ImpressionEffect(argument as List<*>, p1 as Composer, updateChangedFlags(flags or 1))
        // From here through branch 19, flags goes through as is, with no bit forced, and p2 must
        // be a non-null Int, or the cast throws.
        13 -> io.intercom.android.sdk.m5.a(target as AppConfig, argument as @Composable (Composer, Int) -> Unit, flags, p1 as Composer, p2 as Int)
        14 -> io.intercom.android.sdk.m5.conversation.ui.components.b(target as Function0<Unit>, argument as Function0<Unit>, flags, p1 as Composer, p2 as Int)
        15 -> io.intercom.android.sdk.m5.home.ui.components.b(target as OpenMessengerResponse.NewConversationData.HomeCard, argument as Function0<Unit>, flags, p1 as Composer, p2 as Int)
        16 -> io.intercom.android.sdk.m5.home.ui.components.a(target as HomeCards.HomeSpacesData, argument as Function1<Any?, Unit>, flags, p1 as Composer, p2 as Int)
        17 -> io.intercom.android.sdk.m5.home.ui.components.a(target as HomeCards.HomeTicketLinksData, argument as Function1<Any?, Unit>, flags, p1 as Composer, p2 as Int)
        18 -> io.intercom.android.sdk.m5.notification.e(target as Conversation, argument as Context, flags, p1 as Composer, p2 as Int)
        19 -> io.intercom.android.sdk.post.a(target as Modifier, argument as Function3<Any?, Any?, Int, Unit>, flags, p1 as Composer, p2 as Int)
        20 -> (target as PelteTixFragment).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        21 -> (target as PelteTixFragment).pelteTixScreen(argument as PaddingValues, p1 as Composer, updateChangedFlags(flags or 1))
        22 -> (target as Modifier).UnsupportedMessageComponent(argument as FileAttachmentStyle, p1 as Composer, updateChangedFlags(flags or 1))
        // This branch ORs in the lowest bit after updateChangedFlags, not before it as most other
        // branches do.
        23 -> {
            (target as ComposableLambdaImpl).invoke(argument, p1 as Composer, updateChangedFlags(flags) or 1)
            Unit
        }
        // Layout of the target array when flags is n: slots 0 until n hold the parameters, slot n
        // is skipped, slot n+1 holds the first changed mask, and slots n+2 onward hold the
        // remaining masks. For example, with n = 2 and a size of 6, the parameters come from slots
        // 0 and 1, the changed mask from slot 3, and the trailing masks from slots 4 and 5.
        24 -> {
            val superArgs = target as Array<Any?>
            val lambdaImpl = argument as ComposableLambdaNImpl
            // Reads the mask from slot flags + 1, which skips slot flags.
            val changed1 = superArgs[flags + 1] as Int
            val params = superArgs.slice(0 until flags).toTypedArray()
            val composer = p1 as Composer
            // As in branch 23, the lowest bit is set after the mask update.
            val changed = updateChangedFlags(changed1) or 1
            // The array size is superArgs.size - flags - 2, one entry for each trailing mask. Each
            // mask goes through updateChangedFlags without its lowest bit being forced.
            val superArgsChanged = Array<Any?>(superArgs.size - flags - 2) { index ->
                val value = superArgs[flags + 2 + index] as Int
                updateChangedFlags(value)
            }
            // The argument order must match the packed layout: the parameters, then the composer,
            // then the first mask, then the trailing masks.
            lambdaImpl.invoke(
                *params,
                composer,
                changed,
                *superArgsChanged,
            )
            Unit
        }

        25 -> (target as AudioPlaybackManager).AudioPlaybackProvider(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        26 -> (target as AudioAttachmentModel).TranscriptSection(argument as ScrollState, p1 as Composer, updateChangedFlags(flags or 1))
        27 -> (target as List<*>).AudioRecorderComponent(argument as Modifier?, p1 as Composer, updateChangedFlags(flags or 1))
        28 -> (target as VoiceNoteTranscriptPopup).Screen(argument as @Composable (Composer, Int) -> Unit, p1 as Composer, updateChangedFlags(flags or 1))
        else -> (target as StreakDayData).StreakDayItem(argument as String, p1 as Composer, updateChangedFlags(flags or 1))
    }
}
