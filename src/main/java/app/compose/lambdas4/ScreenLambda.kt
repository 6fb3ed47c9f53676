/*
 * Sends one reusable two-argument callable to one of several behaviours, chosen by the integer
 * kind, with the four captured values as its inputs. Calling invoke with kind 2 runs the banner
 * click path, which logs, records analytics and then forwards to a callback. Any other kind builds
 * composable content and calls it with the Composer and changed flags it was given. The content
 * path switches on kind again to pick a pager, a chooser button, a space-scoped block, a profile
 * state view, a custom field value or a titled flow row. Each captured value is cast where it is
 * used with no fallback, so the creator of each kind must store matching types.
 */
package app.compose.lambdas4

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import app.walletconnect.ActionDispatcher
import app.compose.content.ComposeContentLambda
import app.onboarding.chooser.ChooserButtonStyle
import app.scope.impl.SpaceScopeImpl
import com.syrino.android.app.analytics.marketingbanner.MarketingBannerAnalytics
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.components.BottomTabsPager
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.BodyText
import com.syrino.android.features.profile.screens.LoadingPersonShimmer
import com.syrino.android.features.profile.screens.PersonCustomFieldEditLambda
import com.syrino.android.features.profile.screens.ProfileEditScreenContent
import com.syrino.android.features.profile.screens.UserScopeSegmentLambda
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.CoroutineScope
import org.bouncycastle.math.ec.c_2
import timber.log.Timber

/**
 * Shared two-argument lambda; [kind] selects which body runs with the four captured values.
 * Kind 2 is the marketing banner click handler (primary url, fallback url); every other kind
 * is composable content invoked with (Composer, changed flags).
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches return Unit. The content branch depends on a composable lambda being callable
     * as (Composer, Int), so p1 must be the current Composer and p2 the changed bitmask, or the
     * casts fail.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 2) {
            // The primary url is cast as non-null, and the fallback url may be null.
            onBannerClick(p1 as String, p2 as String?)
        } else {
            // Wrapping Content in a lambda makes the second switch on kind run inside the caller's
            // composition rather than here.
            val content: @Composable () -> Unit = { Content() }
            (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        }
        return Unit
    }

    /**
     * Logs both urls, records the click with the banner item id and the network id, and only then
     * passes the item and both urls to the callback in fourth. The click is therefore already
     * tracked if the callback throws.
     */
    private fun onBannerClick(primaryUrl: String, fallbackUrl: String?) {
        val item = second as MarketingBannerItem
        // third must be a Network, and here it is read only through its Space type to get the id.
        val space: Space = third as Network
        val function = fourth as (MarketingBannerItem, String, String?) -> Unit
        Timber.d("banner click primary=$primaryUrl fallback=$fallbackUrl")
        MarketingBannerAnalytics.trackClick(item.id, space.id)
        function(item, primaryUrl, fallbackUrl)
    }

    /**
     * This runs only for kinds other than 2, so the else branch handles every kind except 0, 1, 2,
     * 3, 4 and 5.
     */
    @Composable
    private fun Content() {
        when (kind) {
            // The list and the callback are cast with Nothing type arguments, so only the raw List
            // and function shapes are checked at runtime.
            0 -> BottomTabsPager(
                first as PagerState,
                second as List<Nothing>,
                third as (Any?) -> Nothing,
                fourth as FragmentManager,
            )
            1 -> ChooserButtonContent(
                first as MNString,
                second as () -> Unit,
                third as BoxScope,
                fourth as MutableInteractionSource,
            )
            3 -> {
                // first is a receiver lambda. It runs against a new SpaceScopeImpl built from the
                // user, network and SolmeBex values each time this branch recomposes.
                val content = first as @Composable SpaceScopeImpl.() -> Unit
                content(SpaceScopeImpl(second as User, third as Network, fourth as SolmeBex))
            }
            4 -> ProfileEditContent(
                first as UserState,
                second as ScrollState,
                third as Modifier,
                fourth as CoroutineScope,
            )
            5 -> CustomFieldValue(
                first as CustomField,
                second as MNUserScope,
                third as Function1<*, *>,
                fourth as PersonState.Success,
            )
            else -> FlowRowWithTitleContent(
                first as MNString?,
                second as Collection<*>,
                third as Function2<*, *, *>,
                fourth as Function3<*, *, *, *>,
            )
        }
    }

    /**
     * align is a BoxScope member, so the modifier is built inside with(scope). The start and
     * bottom padding, which are equal, are added after the alignment.
     */
    @Composable
    private fun ChooserButtonContent(
        string: MNString,
        onClick: () -> Unit,
        scope: BoxScope,
        source: MutableInteractionSource,
    ) {
        SimpleButtonComponent(
            SimpleButtonModel(label = string.get(), leadingIconResourceId = 2131230948, onClick = onClick),
            ChooserButtonStyle(),
            with(scope) { Modifier.align(Alignment.BottomStart) }
                .padding(start = MNTheme.spaces.spacing200, bottom = MNTheme.spaces.spacing200),
            source,
        )
    }

    /**
     * Empty and Loading both show the same shimmer. Error shows a centered button, and Success
     * renders the edit screen. Only Success uses scrollState and modifier, and only Error uses the
     * coroutine scope.
     */
    @Composable
    private fun ProfileEditContent(
        state: UserState,
        scrollState: ScrollState,
        modifier: Modifier,
        scope: CoroutineScope,
    ) {
        when (state) {
            UserState.Empty -> LoadingPersonShimmer()
            UserState.Loading -> LoadingPersonShimmer()
            is UserState.Error -> {
                Box(Modifier.fillMaxSize()) {
                    val text = stringResource(2131953954)
                    // The handler is keyed on scope and state, so a new error instance builds a
                    // new dispatcher instead of reusing one that holds an old state.
                    val onClick = remember(scope, state) { ActionDispatcher(scope, state, 13) as () -> Unit }
                    SimpleButtonComponent(
                        SimpleButtonModel(label = text, onClick = onClick),
                        SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                        Modifier.align(Alignment.Center),
                    )
                }
            }
            is UserState.Success -> ProfileEditScreenContent(state, scrollState, modifier)
        }
    }

    @Composable
    private fun CustomFieldValue(
        field: CustomField,
        scope: MNUserScope,
        function: Function1<*, *>,
        success: PersonState.Success,
    ) {
        // Only the first segment matters. If the segment list is empty, firstOrNull returns null
        // and the icon button branch is taken instead of throwing.
        val segment = field.segments.firstOrNull()
        if (segment != null) {
            val string = segment.title.toMNString()
            // The remember keys are the same values the click lambda captures, so the handler is
            // rebuilt only when scope, function or segment changes.
            val onClick = remember(scope, function, segment) {
                UserScopeSegmentLambda(scope, function, segment, 1) as () -> Unit
            }
            BodyText(string, true, onClick)
        } else {
            val string = MNString.fromStringRes(2131952267)
            val size = FilledIconButtonSize.Small
            // The handler is keyed on the loaded person state and the field, the two values it
            // captures, so it stays stable across recompositions while they are unchanged.
            val onClick = remember(success, field) { PersonCustomFieldEditLambda(success, field, 2) as () -> Unit }
            FilledIconButtonComponent(FilledIconButtonModel(2131231937, string, size, onClick))
        }
    }

    /**
     * The title block, a small top spacer followed by body-small text, appears only when the title
     * is non-null and not blank. The larger spacer and the flow row always render, even when the
     * collection is empty.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun FlowRowWithTitleContent(
        string: MNString?,
        collection: Collection<*>,
        function: Function2<*, *, *>,
        function1: Function3<*, *, *, *>,
    ) {
        if (string != null && string.isNotBlank()) {
            Spacer(Modifier.padding(top = MNTheme.spaces.spacing050))
            TextComponent(
                TextModel(text = string, color = MNTheme.colors.textPrimary),
                MNTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.padding(top = MNTheme.spaces.spacing100))
        // Both arrangements come from the same helper call with the same arguments, so the
        // horizontal and vertical gaps match. The row content is remembered as a composable lambda
        // under a fixed key with tracking enabled, and it wraps the collection and both callbacks.
        FlowRow(
            horizontalArrangement = c_2.h(MNTheme, currentComposer, 6, Arrangement),
            verticalArrangement = c_2.h(MNTheme, currentComposer, 6, Arrangement),
            content = rememberComposableLambda(
                -696274899,
                true,
                ComposeContentLambda(collection, function, 22, function1),
            ) as @Composable FlowRowScope.() -> Unit,
        )
    }
}
