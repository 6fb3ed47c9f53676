/*
 * Shows a ranked list of members inside a popup fragment. The fragment reads a filter label and an
 * optional highlight id from its arguments and hands the id to its view model once the view
 * exists. It then renders the view model's state through TopRecognizersScreen, StateContainer and
 * TopRecognizersContent. The content splits the ranked entries into the first three, a divider and
 * the rest. Each row is built by TopRecognizersListItem. Row taps go to viewModel.onEntryTap,
 * retries go to viewModel.retry, and side effects from the view model are collected for as long as
 * the view lives.
 */
package com.syrino.android.features.leaderboard.screens

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.getDisplayName
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.TopRecognizersState
import com.syrino.android.features.leaderboard.utils.createAvatarImageModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.listitems.MemberListItemComponent
import com.syrino.android.ui.compose.components.listitems.MemberListItemModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Entries must already be sorted by rank, because each row's rank comes only from its position in
 * the list. Keys are person ids, and both sections share one LazyColumn, so an id must not repeat
 * anywhere in entries.
 */
@Composable
fun TopRecognizersContent(
    entries: List<LeaderboardEntry>,
    highlightUserId: Long?,
    highlightColor: Color,
    filterLabel: String,
    listState: LazyListState,
    onEntryClick: (LeaderboardEntry) -> Unit,
) {
    // An empty list shows the empty state, so the podium, the divider and the rank 4+ list
    // appear only when there is at least one entry.
    if (entries.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            TopRecognizersEmptyState(
                modifier = Modifier.padding(MNTheme.spaces.spacing400),
                filterLabel = filterLabel,
            )
        }
        return
    }

    // One shape is reused to clip every row, so row backgrounds and ripples stay within rounded
    // corners.
    val cornerShape = RoundedCornerShape(MNTheme.radii.xxLarge)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        // Podium items.
        itemsIndexed(entries.take(3), key = { _, entry -> entry.person.id }) { index, entry ->
            Box(modifier = Modifier.clip(cornerShape)) {
                // The index counts from 0, so the first entry gets rank 1 and the third gets rank
                // 3.
                TopRecognizersListItem(
                    entry = entry,
                    rank = index + 1,
                    isHighlighted = entry.person.id == highlightUserId,
                    highlightColor = highlightColor,
                    onClick = { onEntryClick(entry) },
                )
            }
        }

        // The divider has no key and is emitted whenever the list is non-empty, even when there
        // are fewer than three entries and the second section is empty.
        item {
            TopRecognizersListItemDivider()
        }

        // Remaining items (rank 4+).
        itemsIndexed(entries.drop(3), key = { _, entry -> entry.person.id }) { index, entry ->
            Box(modifier = Modifier.clip(cornerShape)) {
                // The index restarts at 0 after drop(3), so 4 is added: the fifth entry has index
                // 1 here and gets rank 5.
                TopRecognizersListItem(
                    entry = entry,
                    rank = index + 4,
                    isHighlighted = entry.person.id == highlightUserId,
                    highlightColor = highlightColor,
                    onClick = { onEntryClick(entry) },
                )
            }
        }
    }
}

/**
 * The filter label is inserted into the message, so an empty label from the default argument
 * leaves that part of the sentence blank.
 */
@Composable
private fun TopRecognizersEmptyState(
    modifier: Modifier,
    filterLabel: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_people,
                iconTint = MNTheme.colors.textSecondary,
                MNString.EMPTY,
            ),
            modifier = Modifier.size(32.dp),
        )
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.leaderboard_rank_empty_state, filterLabel),
                color = MNTheme.colors.onBackground,
            ),
            typography = MNTheme.typography.body.copy(
                style = MNTheme.typography.body.style.copy(textAlign = TextAlign.Center),
            ),
        )
    }
}

/**
 * The visible rank is the bare number, while rankText is used only as its accessibility
 * description. The medal border is drawn only for the top three.
 */
@Composable
fun TopRecognizersListItem(
    modifier: Modifier = Modifier,
    entry: LeaderboardEntry,
    rank: Int,
    isHighlighted: Boolean,
    highlightColor: Color,
    onClick: () -> Unit,
) {
    // Ranks 1 to 3 use their own ordinal strings, and any other rank is formatted into a general
    // pattern; for example, rank 7 passes 7 to ordinal_number_full.
    val rankText = when (rank) {
        1 -> stringResource(R.string.ordinal_first_full)
        2 -> stringResource(R.string.ordinal_second_full)
        3 -> stringResource(R.string.ordinal_third_full)
        else -> stringResource(R.string.ordinal_number_full, rank)
    }

    // Ranks from 4 up get null, so the medalColor?.let below yields null and no border content is
    // passed to the list item.
    val medalColor = when (rank) {
        1 -> MNTheme.colors.medalGold
        2 -> MNTheme.colors.medalSilver
        3 -> MNTheme.colors.medalCopper
        else -> null
    }

    // The recognition count is shown as trailing text, and the highlight shape uses a smaller
    // radius than the clip applied by the caller.
    MemberListItemComponent(
        modifier,
        MemberListItemModel(
            memberId = entry.person.id,
            avatarImageModel = createAvatarImageModel(entry.person.avatarUrl),
            displayName = entry.person.getDisplayName(),
            trailingText = entry.count.toString(),
            isHighlighted = isHighlighted,
            highlightColor = { highlightColor },
            highlightShape = RoundedCornerShape(MNTheme.radii.xLarge),
            onClick = onClick,
        ),
        {
            Text(
                text = rank.toString(),
                modifier = Modifier.semantics { contentDescription = rankText },
            )
        },
        medalColor?.let {
            {
                // The border fills the whole slot and is drawn as a 2.dp circle, ringing the
                // avatar area in gold, silver or copper.
                val borderWidth = 2.dp
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            width = borderWidth,
                            color = it,
                            shape = CircleShape,
                        ),
                )
            }
        }
    )
}

@Composable
fun TopRecognizersListItemDivider(modifier: Modifier = Modifier) {
    // A 1.dp line inset horizontally so it does not run to the row edges.
    Divider(
        modifier = modifier.fillMaxWidth().padding(horizontal = MNTheme.spaces.spacing250),
        color = MNTheme.colors.borderMuted,
        thickness = 1.dp,
    )
}

/**
 * The default list state is remembered here, so scroll position survives recomposition but not
 * leaving the composition.
 */
@Composable
private fun TopRecognizersScreen(
    state: TopRecognizersState,
    highlightColor: Color,
    filterLabel: String,
    listState: LazyListState = rememberLazyListState(),
    topBar: (@Composable () -> Unit)? = null,
    onEntryClick: (LeaderboardEntry) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // Only the bottom inner padding is applied, so content under a present top bar is not pushed
    // down by it. Drawer gestures are disabled so swipes are not taken by a drawer.
    Scaffold(
        topBar = { topBar?.invoke() },
        drawerGesturesEnabled = false,
    ) { innerPadding ->
        StateContainer(
            modifier = Modifier
                .padding(bottom = innerPadding.calculateBottomPadding())
                .fillMaxSize(),
            state = state,
            onRetry = { onRetry() },
        ) { entries ->
            TopRecognizersContent(
                entries,
                state.highlightUserId,
                highlightColor,
                filterLabel,
                listState,
                onEntryClick,
            )
        }
    }
}

/**
 * The top recognizers of the network, opened as a popup: ranked members with the viewer (or the
 * given member) highlighted. Tapping a member opens their profile.
 */
class TopRecognizersPopup : BaseComposeFragment<TopRecognizersPopupModel>() {

    companion object {
        /**
         * Argument keys shared by create, which writes them, and Screen and onViewCreated, which
         * read them back.
         */
        private const val ARG_FILTER_LABEL = "filter_label"
        private const val ARG_HIGHLIGHT_USER_ID = "highlight_user_id"

        // The accent behind the highlighted member, as on the leaderboard.
        private val highlightColor = Color(0xFF6B4EFF)

        /**
         * The -1 default stands for no highlighted member; onViewCreated turns it into null.
         * JvmOverloads lets Java callers pass no argument, only the label, or both.
         */
        @JvmStatic
        @JvmOverloads
        fun create(filterLabel: String = "", highlightUserId: Long = -1L): TopRecognizersPopup =
            TopRecognizersPopup().apply {
                arguments = Bundle().apply {
                    putString(ARG_FILTER_LABEL, filterLabel)
                    putLong(ARG_HIGHLIGHT_USER_ID, highlightUserId)
                }
            }
    }

    /**
     * The view model is scoped to this fragment and built without parameters. Its highlight id and
     * fragment reference arrive later through initialize.
     */
    public override val viewModel: TopRecognizersPopupModel by viewModels {
        viewModelFactory { initializer { TopRecognizersPopupModel() } }
    }

    /**
     * Returning true also makes Screen pass no top bar to the scaffold.
     */
    override fun isPopupNavigation(): Boolean = true

    @Composable
    override fun TitleComponentSlot() {
        NavigationTitleComponent(
            string = MNString.fromStringRes(R.string.top_recognizers_popup_title),
            style = MNTheme.typography.labelLargeBold,
        )
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            // collectAsState recomposes the screen on each new state the view model emits.
            val state by viewModel.state.collectAsState()
            TopRecognizersScreen(
                state = state,
                highlightColor = highlightColor,
                filterLabel = getArgumentSafe<String>(ARG_FILTER_LABEL, ""),
                // In a popup the container dialog shows the title, so the screen gets none.
                topBar = if (isPopupNavigation()) null else content,
                onEntryClick = { viewModel.onEntryTap(it) },
                onRetry = { viewModel.retry() },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any stored value of -1 or less becomes null, so no entry's id can match and no row is
        // highlighted.
        val highlightUserId = getArgumentSafe<Long>(ARG_HIGHLIGHT_USER_ID, -1L).takeIf { it > -1L }
        // Called after super so the view exists; the highlight id reaches the view model before
        // side effects start being collected.
        viewModel.initialize(this, highlightUserId)
        // Using the view's lifecycle scope stops collection when the view is destroyed, even if
        // the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an effect that is still running when a newer
            // one arrives. A new handler is created for each effect.
            viewModel.sideEffect.collectLatest { TopRecognizersSideEffectHandler(this@TopRecognizersPopup).handle(it) }
        }
    }
}

