/*
 * Packs a target object, a Long and a task number into one no-argument function, so a call can be
 * stored and run later. invoke casts target to the type its branch needs and applies longArg to
 * it. Branches start `AppUtil$runAfterDelay$1$1`, leave a GreenRoom, build a shader, call a Long
 * callback, launch coroutines or forward a feed card click. Only the shader branch and the Window
 * branch return a real result; all others return Unit.
 */
package app.callbacks

import android.view.Window

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.`AppUtil$runAfterDelay$1$1`
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions
import com.syrino.android.features.flexspaces.api.GreenRoom
import com.syrino.android.features.profile.screens.FetchPersonCoroutine
import com.syrino.android.features.profile.screens.SolmeBexCollectionNavigationSender
import com.syrino.android.features.profile.screens.YourProfileFragment

import io.intercom.android.sdk.m5.components.g

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.feed.indicators.SpaceErrorLogger
import toolbar.ToolbarHostActivityScreenCommandAction

class ActionInvoker(
    @JvmField val target: Any?,
    @JvmField val longArg: Long,
    @JvmField val taskId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Only branch 0 accepts a null target. The other casts are to non-null types, so a null or
        // mismatched target throws when invoke runs, not when the object is constructed.
        when (taskId) {
            0 -> {
                val action = target as MNAction?
                `AppUtil$runAfterDelay$1$1`(longArg, action).start()
            }
            1 -> {
                (target as OwnableSpace as GreenRoom).leave(
                    MBApplication.getMainActivity(),
                    ToolbarHostActivityScreenCommandAction(22),
                    SpaceErrorLogger(longArg, 2)
                )
            }
            // longArg becomes the packed value of the Compose Size.
            2 -> return (target as ShaderBrush).createShader(Size(longArg))
            3 -> {
                (target as (Long) -> Unit).invoke(longArg)
            }
            4 -> {
                (target as CoroutineScope).launch(block = FetchPersonCoroutine(longArg, null))
            }
            5 -> {
                val fragment = target as YourProfileFragment
                fragment.lifecycleScope.launch(block = SolmeBexCollectionNavigationSender(fragment, longArg, null))
            }
            6 -> {
                (target as FeedCardActions).onSpaceClick.invoke(longArg)
            }
            else -> return g(target as Window, longArg)
        }
        return Unit
    }

    constructor(longArg: Long, target: MNAction?) : this(target, longArg, 0)
}
