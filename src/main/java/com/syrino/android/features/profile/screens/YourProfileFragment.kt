package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.commands.NavigateToLeaderboard
import com.syrino.android.app.scope.MNNetworkScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.ComposeScreenLambda
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch

/**
 * The current user's own profile tab: the game center summary with the settings list below it.
 */
class YourProfileFragment : BaseComposeFragment<YourProfileFragmentModel>(), CurrentNetworkContext {
    override val viewModel: YourProfileFragmentModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch(block = FetchPersonCoroutine(this, User.current().id))
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // In a popup the dialog shows the title above the body.
        if (isPopupNavigation()) return ContentComponentSlot()
        val color = MNTheme.colors.textPrimary.toArgb().toLong()
        MNTheme {
            MNNetworkScope {
                ComposeScreenLambda(content, this@YourProfileFragment, color, 1).invoke(this)
            }
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            YourProfileTitleContent(this, 0).invoke()
        }
    }

    /** The title shown over the game center: a navigation title in popups, a plain one otherwise. */
    @Composable
    fun GameCenterTitle() {
        YourProfileTitleContent(this, 1).invoke()
    }

    /** The profile body without the scaffold. */
    @Composable
    fun ContentComponentSlot() {
        val color = MNTheme.colors.textPrimary.toArgb().toLong()
        MNTheme {
            MNNetworkScope {
                ComposeScreenLambda(this@YourProfileFragment, this, color, 2).invoke(PaddingValues())
            }
        }
    }

    /** The gamification stats open the leaderboard, which the main tab shows once this popup closes. */
    fun onGameCenterClicked(color: Long) {
        dismissPopupThenLaunch { sendNavigationCommand(NavigateToLeaderboard()) }
    }

    /** Opened over the app from the spaces drawer: a popup screen, with a navigation title. */
    override fun isPopupNavigation(): Boolean = true

    companion object {
        @JvmStatic
        fun create(): YourProfileFragment = YourProfileFragment()
    }
}
