/*
 * Shows a searchable, paginated member picker with a removable strip of chosen members, plus a
 * title bar with back and next actions. The caller owns all data through
 * MemberPickerFragmentModel: the screen reads members, selectedMembers, hasMorePages and
 * rowStateFor, and hands every event back out through onLoadMore, onSearch, onSelect and
 * onPrivateChatOffClick. Search text flows from PickerSearchBar's TextFieldState into onSearch.
 * Scrolling to the list's end calls onLoadMore while more pages exist. Each row's MemberRowState
 * decides its checkbox, opacity and what a tap does.
 */
package com.syrino.android.features.chat.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.extensions.displayName
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel
import com.syrino.android.features.chat.viewmodels.MemberRowState
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BasicAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

private val SearchBarCornerRadius = 24.dp

private val AvatarBadgeInset = 8.dp

/**
 * Member picker screen: search bar, selected-member chips and the paginated member list.
 */
@Composable
fun MemberPickerScreen(
    viewModel: MemberPickerFragmentModel,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    onLoadMore: () -> Unit = {},
    onSearch: (String) -> Unit = {},
    onSelect: (PersonThinData) -> Unit = {},
    onPrivateChatOffClick: () -> Unit = {},
) {
    val queryState = rememberTextFieldState()

    // Runs once each time the screen enters composition. The first page is requested only when the
    // model holds no members, so members that are already loaded are not fetched again.
    LaunchedEffect(Unit) { if (viewModel.members.isEmpty()) onLoadMore() }

    // snapshotFlow emits the current text as soon as collection starts and then again on each
    // distinct change. onSearch therefore receives the initial empty string once before any
    // typing.
    LaunchedEffect(queryState) {
        snapshotFlow { queryState.text.toString() }.collect { onSearch(it) }
    }

    // True once the last item of the list is visible.
    val isAtEnd by remember {
        // The list always holds one trailing footer item, so totalItemsCount is members.size + 1.
        // With 20 members the footer sits at index 20, and seeing index 20 makes this true. With
        // no members the footer is index 0 of 1, so it is true at once.
        derivedStateOf {
            val lastVisibleIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            lastVisibleIndex != null && lastVisibleIndex >= state.layoutInfo.totalItemsCount - 1
        }
    }
    // Item count as of the latest layout, so it changes together with isAtEnd's inputs.
    val laidOutItemsCount by remember { derivedStateOf { state.layoutInfo.totalItemsCount } }
    // Keyed on isAtEnd and the laid-out item count, so it runs when the value flips and again after
    // each new page is laid out. A new page too short to push the footer off screen triggers the next.
    LaunchedEffect(isAtEnd, laidOutItemsCount) { if (isAtEnd && viewModel.hasMorePages) onLoadMore() }

    Column(modifier = modifier.fillMaxSize().background(MNTheme.colors.surface)) {
        PickerSearchBar(queryState)
        // The chip strip takes no space while nothing is selected, so the list starts directly
        // under the search bar.
        if (viewModel.selectedMembers.isNotEmpty()) {
            SelectedMembersRow(members = viewModel.selectedMembers, onClick = onSelect)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(vertical = MNTheme.spaces.spacing050),
        ) {
            // Rows carry no key, so Compose matches them by position. Each row's state is read
            // fresh from rowStateFor on every recomposition.
            itemsIndexed(items = viewModel.members) { index, member ->
                PickerMemberRow(
                    member = member,
                    state = viewModel.rowStateFor(member),
                    onSelect = onSelect,
                    onAction = onPrivateChatOffClick,
                )
                // Dividers go only between rows, never after the last one: 3 members get 2
                // dividers.
                if (index < viewModel.members.lastIndex) MemberPickerRowDivider()
            }
            // This item exists even when no more pages remain and then draws nothing. It keeps the
            // item count at members + 1, which the end-of-list check above relies on.
            item {
                if (viewModel.hasMorePages) PaginationFooterSpinner()
            }
        }
    }
}

/**
 * Title bar of the member picker with back and next actions.
 */
@Composable
fun MemberPickerTitle(
    mode: MemberPickerMode,
    selectedCount: Int,
    showSelectedCount: Boolean,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    showCloseIcon: Boolean = false,
) {
    // Sets up a three-slot title. The leading icon switches between close and back but keeps the
    // back content description either way. The title shows the mode's title text, with the
    // selected count below it when requested.
    TitleComponent(
        model = TitleModel(true, ColorStyle.DEFAULT),
        leading = {
            IconComponent(
                model = IconModel(
                    iconResourceId = if (showCloseIcon) R.drawable.ic_close else R.drawable.ic_arrow_back,
                    contentDescription = MNString.fromStringRes(R.string.back),
                    iconTint = MNTheme.colors.iconMuted,
                ),
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onBackClick),
            )
        },
        title = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TextComponent(
                    TextModel(
                        MNString.fromStringRes(mode.titleRes),
                        color = MNTheme.colors.textPrimary,
                    ),
                    MNTheme.typography.body,
                )
                if (showSelectedCount) {
                    TextComponent(
                        TextModel(
                            MNString.fromString(selectedCount.toString()),
                            color = MNTheme.colors.textMuted,
                        ),
                        MNTheme.typography.bodySmall,
                    )
                }
            }
        },
        trailing = {
            val isNextEnabled = selectedCount >= mode.minimumSelection
            Box(modifier = Modifier.clickable(enabled = isNextEnabled, onClick = onNextClick)) {
                // Next is clickable and tinted with the button color only while selectedCount
                // reaches mode.minimumSelection. For example, with a minimum of 2 and 1 selected,
                // it is disabled and muted.
                TextComponent(
                    TextModel(
                        MNString.fromStringRes(R.string.next),
                        color = if (isNextEnabled) MNTheme.colors.theme.buttonColor else MNTheme.colors.textMuted,
                    ),
                    MNTheme.typography.body,
                )
            }
        },
    )
}

/**
 * Pill-shaped search field with a leading icon and a placeholder. It only edits the given
 * TextFieldState; searching is driven by whoever observes that state.
 */
@Composable
fun PickerSearchBar(state: TextFieldState) {
    // Modifier order matters here. The first padding is the outer margin, clip and background then
    // paint the pill inside that margin, and the second padding insets the icon and text within
    // the pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = MNTheme.spaces.spacing100
            )
            .clip(shape = RoundedCornerShape(SearchBarCornerRadius))
            .background(color = MNTheme.colors.fillSecondary)
            .padding(
                horizontal = MNTheme.spaces.spacing150,
                vertical = MNTheme.spaces.spacing100
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_search,
                contentDescription = MNString.fromStringRes(R.string.group_interests_search_placeholder),
                iconTint = MNTheme.colors.iconMuted,
            ),
            modifier = Modifier.size(20.dp),
        )
        HorizontalSpacer100()
        // weight(1f) gives the field all width left after the icon and spacer. The Box stacks the
        // placeholder over the empty field.
        Box(modifier = Modifier.weight(1f)) {
            // ImeAction.Search only picks the keyboard's action key; no keyboard action handler is
            // attached. Queries come from text changes.
            BasicTextField(
                state = state,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MNTheme.typography.body.style.copy(color = MNTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(MNTheme.colors.textPrimary),
            )
            // The placeholder is drawn after the field, so it sits on top of it, and it disappears
            // as soon as any character is entered.
            if (state.text.isEmpty()) {
                TextComponent(
                    TextModel(
                        MNString.fromStringRes(R.string.group_interests_search_placeholder),
                        color = MNTheme.colors.textMuted,
                    ),
                    MNTheme.typography.body,
                )
            }
        }
    }
}

/**
 * Maps one MemberRowState to the row's checkbox state, whether it reacts to taps, and which
 * callback a tap runs.
 */
@Composable
private fun PickerMemberRow(
    member: PersonThinData,
    state: MemberRowState,
    onSelect: (PersonThinData) -> Unit,
    onAction: () -> Unit,
) {
    // Each branch of the when must assign all three values, so adding a new MemberRowState
    // requires a new branch that defines check, interactivity and action.
    val isChecked: Boolean
    val isInteractive: Boolean
    val action: () -> Unit
    when (state) {
        MemberRowState.Default -> {
            isChecked = false
            isInteractive = true
            action = { onSelect(member) }
        }

        MemberRowState.Selected -> {
            isChecked = true
            isInteractive = true
            action = { onSelect(member) }
        }

        // Already-present members show as checked but cannot be toggled, and get a caption below
        // the name.
        MemberRowState.AlreadyIn -> {
            isChecked = true
            isInteractive = false
            action = { }
        }

        // AtCap rows are unchecked and locked, so no further member can be added from them.
        MemberRowState.AtCap -> {
            isChecked = false
            isInteractive = false
            action = { }
        }

        // Tapping routes to the separate private-chat callback instead of toggling selection, and
        // the row stays at full opacity.
        MemberRowState.PrivateChatOff -> {
            isChecked = false
            isInteractive = true
            action = onAction
        }
    }
    // Non-interactive rows render at 30% opacity.
    val rowAlpha = if (isInteractive || state == MemberRowState.PrivateChatOff) 1f else 0.3f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = state != MemberRowState.AlreadyIn && state != MemberRowState.AtCap) { action() }
            .padding(
                horizontal = MNTheme.spaces.spacing250,
                vertical = MNTheme.spaces.spacing150
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Alpha is applied to the avatar, the text column and the checkbox separately, so the
        // row's click area and padding are never faded.
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel(
                    imageUrl = member.avatarUrl
                )
            ),
            style = BasicAvatarStyle(size = AvatarSize.MICRO),
            modifier = Modifier.alpha(rowAlpha),
        )
        HorizontalSpacer100()
        Column(
            modifier = Modifier
                .weight(1f)
                .alpha(rowAlpha),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextComponent(
                TextModel(
                    MNString.fromString(member.displayName),
                    color = MNTheme.colors.textPrimary,
                ),
                MNTheme.typography.body,
            )
            if (state == MemberRowState.AlreadyIn) {
                TextComponent(
                    TextModel(
                        MNString.fromStringRes(R.string.three_member_scenario_d_caption),
                        color = MNTheme.colors.textMuted,
                    ),
                    MNTheme.typography.bodySmall,
                )
            }
        }
        HorizontalSpacer100()
        PickerRowCheckbox(isChecked = isChecked, rowAlpha = rowAlpha)
    }
}

/**
 * The content description names the action a tap would perform: deselect while checked, select
 * otherwise.
 */
@Composable
fun PickerRowCheckbox(isChecked: Boolean, rowAlpha: Float) {
    val spec: IconModel = if (isChecked) {
        IconModel(
            iconResourceId = R.drawable.ic_checkbox_checked,
            contentDescription = MNString.fromStringRes(R.string.chat_general_accessibility_picker_deselect),
            iconTint = MNTheme.colors.theme.buttonColor,
        )
    } else {
        IconModel(
            iconResourceId = R.drawable.ic_checkbox_unchecked,
            contentDescription = MNString.fromStringRes(R.string.chat_general_accessibility_picker_select),
            iconTint = MNTheme.colors.iconMuted,
        )
    }
    IconComponent(
        model = spec,
        modifier = Modifier
            .alpha(rowAlpha)
            .size(24.dp)
    )
}

/**
 * The horizontal inset equals the row padding (spacing250), so divider ends line up with the row
 * content.
 */
@Composable
private fun MemberPickerRowDivider() {
    Divider(
        modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing250),
        color = MNTheme.colors.borderMuted,
        thickness = 1.dp,
    )
}

/**
 * Centered loading spinner shown as the list's last item while more pages remain.
 */
@Composable
internal fun PaginationFooterSpinner() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
    ) {
        SpinnerComponent(size = SpinnerSize.SIZE_20, style = SpinnerStyle.DEFAULT)
        VerticalSpacer200()
    }
}

/**
 * Centered "no results" text with top padding.
 */
@Composable
internal fun EmptyResultsState() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = MNTheme.spaces.spacing200),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        TextComponent(
            TextModel(
                MNString.fromStringRes(R.string.chat_no_results),
                color = MNTheme.colors.textPrimary,
            ),
            MNTheme.typography.body,
        )
    }
}

/**
 * Avatar with a removal badge at the top-end corner. Tapping anywhere on the tile passes the
 * member to [onClick].
 */
@Composable
private fun SelectedMemberAvatar(
    member: PersonThinData,
    onClick: (PersonThinData) -> Unit,
) {
    // The tile is the avatar diameter plus AvatarBadgeInset. The avatar is pinned bottom-start and
    // the badge top-end, so the badge overlaps only the avatar's corner. For a 40dp avatar the
    // tile is 48dp, and the 20dp badge spans 28–48dp across and 0–20dp down.
    val avatarSize = AvatarSize.MEDIUM
    val tileDp = avatarSize.singleAvatarSize.diameter + AvatarBadgeInset
    // The name is put into the removal badge's accessibility text so screen readers say which
    // member a tap removes.
    val name = member.displayName
    Box(
        modifier = Modifier
            .size(tileDp)
            .clickable { onClick(member) },
        contentAlignment = Alignment.TopEnd,
    ) {
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel(imageUrl = member.avatarUrl)
            ),
            style = BasicAvatarStyle(size = avatarSize),
            modifier = Modifier.align(Alignment.BottomStart),
        )
        // A 10dp corner radius on a 20dp box makes a circle.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .background(color = MNTheme.colors.fillInverted),
            contentAlignment = Alignment.Center,
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_trash,
                    contentDescription = MNString.fromStringRes(
                        R.string.dialog_group_chat_member_picker_accessibility_remove_template,
                        name,
                    ),
                    iconTint = MNTheme.colors.iconInverted,
                ),
                modifier = Modifier.size(14.dp),
            )
        }
    }
}

/**
 * Horizontally-scrolling row of selected member avatars. Tapping a chip passes its member to
 * [onClick]. Rendered only when `selectedMembers.isNotEmpty()` at the caller.
 */
@Composable
fun SelectedMembersRow(
    members: List<PersonThinData>,
    onClick: (PersonThinData) -> Unit,
) {
    // Column wraps the strip so the spacer below it separates the chips from the list.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = MNTheme.spaces.spacing200),
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        ) {
            // Keys are member ids, so a chip keeps its identity when others are removed. LazyRow
            // rejects duplicate keys, so ids must be unique within members.
            items(items = members, key = { it.id }) { member ->
                SelectedMemberAvatar(member = member, onClick = onClick)
            }
        }
        // Adds a gap between the chip strip and the member list that follows it.
        VerticalSpacer150()
    }
}
