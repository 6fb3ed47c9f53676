/*
 * Hosts the gift leaderboards screen. create stores a title and an optional member to highlight in
 * the arguments. onViewCreated reads them back, starts the view model, and starts a side-effect
 * collector tied to the view lifecycle. Screen draws the model's state and passes each tap, page
 * change and refresh on to the model.
 */
package com.syrino.android.features.leaderboard.screens

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.leaderboard.lambdas.LeaderboardSideEffectCollector
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.launch

/**
 * The gift leaderboards, one page per gift. Tapping a member opens their profile.
 */
class LeaderboardFragment : BaseComposeFragment<LeaderboardFragmentModel>() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_HIGHLIGHT_USER_ID = "highlight_user_id"

        // The accent behind the highlighted member and the header.
        private val accentColor = Color(0xFF6B4EFF)

        @JvmStatic
        @JvmOverloads
        fun create(title: String, highlightUserId: Long = -1L): LeaderboardFragment =
            LeaderboardFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putLong(ARG_HIGHLIGHT_USER_ID, highlightUserId)
                }
            }
    }

    /**
     * The factory builds the model with no arguments; its inputs arrive later through initialize.
     */
    override val viewModel: LeaderboardFragmentModel by viewModels {
        viewModelFactory { initializer { LeaderboardFragmentModel() } }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            val state by viewModel.state.collectAsState()
            Box(modifier = Modifier.navigationBarsPadding()) {
                // Both refresh callbacks reload in place, without a loading state. Back goes
                // through the activity's dispatcher only while the fragment is added, since
                // requireActivity would throw otherwise.
                LeaderboardScreen(
                    state = state,
                    backgroundColor = accentColor,
                    defaultColor = MNTheme.colors.background,
                    title = getArgumentSafe<String>(ARG_TITLE, ""),
                    onEntryTap = { viewModel.onEntryTap(it) },
                    onBackClick = {
                        if (isAdded) requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    onRefresh = { viewModel.refresh() },
                    onPullRefresh = { viewModel.refresh() },
                    onPageChanged = { viewModel.onPageChanged(it) },
                    onScrollToUserHandled = { viewModel.clearScrollTarget() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any value of -1 or below reads as no highlight. With a real id, the model both
        // highlights that member and scrolls to them.
        val highlightUserId = getArgumentSafe<Long>(ARG_HIGHLIGHT_USER_ID, -1L).takeIf { it > -1L }
        viewModel.initialize(this, highlightUserId)
        // Side effects such as opening a profile are collected only while the view exists, because
        // the scope belongs to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(block = LeaderboardSideEffectCollector(this))
    }
}
