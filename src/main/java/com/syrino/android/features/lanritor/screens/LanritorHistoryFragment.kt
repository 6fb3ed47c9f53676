/*
 * Shows the AI host's past threads as a popup list. On first composition the fragment asks the
 * model to load with the navigator's subscription handler. LanritorHistoryScreen then reads the
 * loading and sections flows and shows a spinner while loading. If nothing came back it shows an
 * empty state that starts a new chat. Otherwise it shows a list with one date header per section
 * and one row per thread. Picking a row or the empty state only forwards to the model, which opens
 * the thread or resets the tab.
 */
package com.syrino.android.features.lanritor.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The list of the AI host's past threads; picking one opens it in the Lanritor tab. */
class LanritorHistoryFragment : BaseComposeFragment<LanritorHistoryFragmentModel>() {
    override val viewModel: LanritorHistoryFragmentModel by viewModels()

    override fun isPopupNavigation() = true

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            // A tap anywhere on the title bar goes back.
            HistoryTitleBar { FragmentNavigator.handleBackPressed() }
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // Loaded once per composition of this screen; the model keeps the result.
        LaunchedEffect(Unit) { viewModel.load(FragmentNavigator.subscriptionHandler) }
        MNTheme {
            // The list state is remembered across recompositions, so the scroll position survives
            // updates to the flows.
            LanritorHistoryScreen(viewModel, content, rememberLazyListState())
        }
    }

    companion object {
        @JvmStatic
        fun create(): LanritorHistoryFragment = LanritorHistoryFragment()
    }
}

@Composable
fun LanritorHistoryScreen(
    model: LanritorHistoryFragmentModel,
    content: @Composable () -> Unit,
    lazyListState: LazyListState,
) {
    val loading by model.loadingFlow.collectAsState()
    val sections by model.sectionsFlow.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        content()
        // Loading is checked first, so any older sections stay hidden while a reload runs.
        when {
            loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // An empty result after loading shows the empty state, and its tap starts a new chat
            // through the model.
            sections.isEmpty() -> HistoryEmptyState { model.onNewChatClicked() }
            else -> LazyColumn(state = lazyListState, modifier = Modifier.fillMaxSize()) {
                for (section in sections) {
                    // Each section gets one header item, formatted from its date timestamp,
                    // followed by one row per thread in the section's order.
                    item { SectionHeader(TimeKeeper.formatMonthDayYear(section.dateTimestamp)) }
                    // The unread count appears only when above zero; otherwise the subtitle is
                    // empty and ConversationRow leaves it out.
                    items(section.threads) { thread ->
                        ConversationRow(
                            thread.title,
                            if (thread.unreadCount > 0) thread.unreadCount.toString() else "",
                        ) { model.onConversationSelected(thread.conversationId) }
                    }
                }
            }
        }
    }
}

@Composable
fun HistoryTitleBar(onBack: () -> Unit) {
    // The whole padded area is clickable, because clickable comes before padding in the modifier
    // chain.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onBack).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(R.string.lanritor_title), color = MNTheme.colors.textPrimary)
    }
}

@Composable
fun HistoryEmptyState(onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(text = stringResource(R.string.lanritor_empty_state_text), color = MNTheme.colors.textPrimary)
    }
}

@Composable
fun SectionHeader(text: String) {
    Text(
        text = text,
        color = MNTheme.colors.textPrimary,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

@Composable
fun ConversationRow(title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title the space left over after the subtitle, which pushes the
        // count to the row's end.
        Text(text = title, color = MNTheme.colors.textPrimary, modifier = Modifier.weight(1f))
        // An empty subtitle adds no Text at all, rather than a blank one.
        if (subtitle.isNotEmpty()) Text(text = subtitle, color = MNTheme.colors.textPrimary)
    }
}
