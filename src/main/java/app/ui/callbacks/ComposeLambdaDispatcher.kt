/*
 * Gathers many single-argument Compose callbacks into one Function1, where the index picks the
 * body to run. Each branch casts its argument to the type it expects, so a wrong type throws
 * ClassCastException. Most branches return Unit, and a few return a number. The active branches
 * log video views, open links, log an error, start a broadcast for the current network or navigate
 * to a profile. The rest only check the argument's type.
 */
package app.ui.callbacks

import androidx.compose.ui.layout.Measured
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.analytics.video.ViewVideoAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/**
 * Function1 lambdas grouped into one class; [index] selects the lambda body to run.
 */
internal class ComposeLambdaDispatcher(private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        // An index of 6, 7, 9 or 10 returns an Int. Every other index returns Unit.
        return when (index) {
            // Indexes 0 through 5 only check that the argument is an RsvpResponse and do nothing
            // else.
            0 -> {
                argument as RsvpResponse
                Unit
            }

            1 -> {
                argument as RsvpResponse
                Unit
            }

            2 -> {
                argument as RsvpResponse
                Unit
            }

            3 -> {
                argument as RsvpResponse
                Unit
            }

            4 -> {
                argument as RsvpResponse
                Unit
            }

            5 -> {
                argument as RsvpResponse
                Unit
            }

            // Returns 0 whatever the measured values are.
            6 -> {
                argument as Measured
                0
            }

            7 -> {
                argument as Measured
                0
            }

            // Sets a semantics test tag, so UI tests can find this node by that name.
            8 -> {
                argument as SemanticsPropertyReceiver
                argument.testTag = "filter_dropdown"
                Unit
            }

            // Negates the offset, so an input of 40 yields -40. Int.MIN_VALUE comes back
            // unchanged, because its negation overflows.
            9 -> {
                val offset = argument as Int
                -offset
            }

            10 -> {
                val offset = argument as Int
                -offset
            }

            11 -> {
                argument as SemanticsPropertyReceiver
                argument.testTag = "floating_badge"
                Unit
            }

            // Builds an analytics event from the video source and logs it on every invocation.
            12 -> {
                val videoSource = argument as VideoSource
                videoSource.let {
                    val viewVideoAnalyticsEventModel = ViewVideoAnalyticsEventModel(videoSource)
                    viewVideoAnalyticsEventModel.logEvent()
                }
                Unit
            }

            13 -> {
                val link = argument as String
                link.let { UrlUtil.handleUrl(it) }
                Unit
            }

            14 -> {
                // Only logs the error, and the caller gets Unit either way.
                val error = argument as CommandError
                error.let {
                    Timber.e("Error fetching conversation starter: $error")
                }
                Unit
            }

            // Indexes 15 to 17 only check that the argument is a PageLoadResult.
            15 -> {
                argument as PageLoadResult
                Unit
            }

            16 -> {
                argument as PageLoadResult
                Unit
            }

            17 -> {
                argument as PageLoadResult
                Unit
            }

            // The gutter model is ignored, and the broadcast always starts for Network.current().
            18 -> {
                argument as IconGutterModel
                argument.let {
                    LiveBroadcastActivity.startForCaster(Network.current())
                }
                Unit
            }

            // Indexes 19, 20, 25 and 27 navigate to the profile for the given Long id.
            19 -> {
                val id = argument as Long
                id.let {
                    sendNavigationCommand(NavigateToProfile(it))
                }
                Unit
            }

            20 -> {
                val id = argument as Long
                id.let {
                    sendNavigationCommand(NavigateToProfile(it))
                }
                Unit
            }

            // Indexes 21, 23 and 24 only check that the argument is a String.
            21 -> {
                argument as String
                argument.let {

                }
                Unit
            }

            22 -> {
                argument as String
                argument.let {
                    UrlUtil.handleUrl(it)
                }
                Unit
            }

            23 -> {
                argument as String
                Unit
            }

            24 -> {
                argument as String
                Unit
            }

            25 -> {
                val id = argument as Long
                id.let {
                    sendNavigationCommand(NavigateToProfile(it))
                }
                Unit
            }

            26 -> {
                val id = argument as Long
                // Unlike its neighbours, index 26 casts the id but sends no navigation command.
                id.let {
                }
                Unit
            }

            27 -> {
                val id = argument as Long
                id.let {
                    sendNavigationCommand(NavigateToProfile(it))
                }
                Unit
            }

            28 -> {
                // The cast is to a nullable type, so a null argument passes without error.
                argument as String?
                Unit
            }

            else -> {
                // Any index outside 0 to 28 expects a CustomField and does nothing with it.
                argument as CustomField
                Unit
            }
        }
    }
}
