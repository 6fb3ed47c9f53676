/*
 * Acts as one Function1 whose behaviour is picked by kind. Each branch casts the single argument
 * to the type it expects, then returns a computed value, performs a side effect, or falls through
 * to Unit. A cast to the wrong type throws ClassCastException, so callers must pair each kind with
 * its matching argument type. The SettingsChatFragment constructor fixes kind to 15, the
 * private-chat event branch.
 */
package app.compose.lambdas4

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import app.onboarding.chooser.ChooserAnimationState
import com.apollographql.apollo.network.http.HttpInterceptor
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.ConversationFilter
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import interceptors.CustomHttpInterceptor

class EventHandlerLambda(
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The fragment argument is not stored; this constructor only selects kind 15.
     */
    constructor(fragment: SettingsChatFragment) : this(15) {

    }

    override fun invoke(p1: Any?): Any? {
        val it: Any? = p1
        when (kind) {
            0 -> {
                // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
                return (it as Int) / 2;
            }

            1 -> { val it = it as LinkInfo
            }

            2 -> { val it = it as EmojiReactionData
            }

            3 -> { val it = it as EmojiReactionData
            }

            4 -> {
                // The as cast binds tighter than ==, so the cast happens first and the result is a
                // Boolean that is true only for the Chooser state.
                return it as ChooserAnimationState == ChooserAnimationState.Chooser;
            }

            5 -> { val it = it as BadgeBarItemModel

            //no-op
            }

            6 -> {
                val it = it as ConversationFilter
                return it.value;
            }

            7 -> {
                val wv = it as WebView
            }

            8 -> {
                val member = it as ChatSelectableMemberModel
                // The result is true only when this member's id equals the id of the user returned
                // by User.current().
                return (member.memberData.id == User.current().id);
            }

            9 -> { val it = it as Network
            }

            10 -> {
                val spaceModel = it as Network
            }

            11 -> {
                val interceptor = it as HttpInterceptor
                // This checks the runtime type only, so a subclass of CustomHttpInterceptor also
                // yields true.
                return (interceptor is CustomHttpInterceptor);
            }

            12 -> {
                val message = it as String
                println(message);
            }

            13 -> {
                val message = it as String
                println(message);
            }

            14 -> {
                val it = it as SemanticsPropertyReceiver;
                // Kinds 14, 18, 19 and 20 differ only in the tag string they assign to the
                // semantics node for UI tests to find.
                it.testTag = "Divider";
            }

            15 -> { val event = it as PrivateChatEvent
                // Back navigation runs when either flag is off, so both PRIVATE_CHAT and
                // INDIVIDUAL_PRIVATE_CHAT_CONTROL must be on for the event to be ignored. The
                // event's contents are never read.
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
                    !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
                ){
                FragmentNavigator.handleBackPressed()
            }
            }


            16 -> {
                val pageResult = it as PageLoadResult
            }

            17 -> {
                val data = it as AppTokenData
                // The token is stored before the configuration call is built, and that call's
                // result, not Unit, is returned.
                AppConfig.setupToken(data.tokenString)
                return CommandExecutor.commandService
                .getConfiguration(NetworkPresenter.getAppAuthToken())
            }

            18 -> {
                val it = it as SemanticsPropertyReceiver;
                it.testTag = "Overflow Item";
            }

            19 -> {
                val it = it as SemanticsPropertyReceiver;
                it.testTag = "Flex Space Collection Item";
            }

            20 -> {
                val it = it as SemanticsPropertyReceiver;
                it.testTag = "Flex Space Navigation Item";
            }

            else -> {
                val text = it as String
            }
        }
        // Every branch without its own return ends here, so those kinds yield Unit.
        return Unit;
    }
}
