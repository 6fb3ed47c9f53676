/*
 * Packs many small composable bodies into one function object: the constructor stores two captured
 * values and an integer kind, and each call to invoke switches on kind, casts the stored values
 * and the call's argument to the types that branch needs, and then composes UI or, for kind 1,
 * commits an email change. Most branches hand the drawing to other components, such as dialog
 * scopes, embedded-link scopes, chips or the profile screen. They wrap their click handlers in
 * remember, so the same handler object survives recomposition until its keys change. The only
 * state kept between calls is the two immutable fields, while remembered values live in the
 * composition. Callers must pair each kind with values of the matching types, and the secondary
 * constructors reorder their arguments so the data lands in first.
 */
package app.compose.lambdas6

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.emailverification.models.EmailUpdateViewModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.compose.screens.contextualfeed.ContextualFeedUiState
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedUiState
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.CustomFieldActionLambda
import com.syrino.android.features.profile.screens.SupplementalDataLambda
import com.syrino.android.features.profile.screens.UserScopeSegmentLambda
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.memberStatusIndicator
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkModel
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.views.BadgeView
import commitfailures.CommitErrorConsumer
import commitresults.CommitSuccessAction
import dialoghandlers.DialogEventHandler
import pelverix.FeedToolbarAction
import profile.state.ProfileActionConsumer
import kotlinx.coroutines.CoroutineScope
import lambdas.CallbackLambda
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.profile.components.StreakCalendarComponent
import com.syrino.android.features.profile.components.StreakCalendarModel
import previewhandlers.PreviewAction
import previewhandlers.PreviewEventHandler
import scopedactions.ScopedDialogAction
import transitions.SelectionContentLambda
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.features.audio.compose.AudioAttachmentComponent
import com.syrino.android.features.events.components.eventheader.RsvpDropdownMenuItem
import com.syrino.android.features.feed.compose.components.FilterDropdownComponent
import com.syrino.android.features.gamification.components.streaksDayComponent
import com.syrino.android.features.profile.screens.HeaderText
import com.syrino.android.features.profile.screens.ProfileScreen
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.poll.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.poll.SmallContent
import com.syrino.android.ui.compose.components.milerix.space.Avatar
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.compose.components.milerix.recognition.MediumLargeContent as RecognitionMediumLargeContent
import com.syrino.android.ui.compose.components.milerix.recognition.SmallContent as RecognitionSmallContent

/**
 * Shared composable lambda; [kind] selects which body runs and how [first] and [second] are
 * interpreted. [p1] is the lambda's own argument (a scope, a segment or inner padding).
 */
// case 0 (Compose text typeface span), 4, 5, 6, 25: library-internal lambda bodies, never constructed by the app;
// case 0 is now the tab picker that ActionClickListener 1 builds for a LegacyBaseTabbedParentFragment
class ComposeLambda(
  private val first: Any?,
  private val second: Any?,
  private val kind: Int,
) : @Composable (Any?) -> Unit {

  /**
   * Dispatches on kind. Each branch casts first, second and p1 to the types it expects, so an
   * instance built with the wrong kind fails with a ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  @Composable
  override fun invoke(p1: Any?) {
    // Kinds 4, 5, 6 and 25 have no branch of their own, so they fall through to else, which reads
    // first and second as optional text and style.
    when(kind) {
      0 -> {
        val fragment = first as LegacyBaseTabbedParentFragment
        val badgeView = second as BadgeView
        val scope = p1 as SmallDialogScope
        // One action is added per child tab, labelled with that tab's title. Keying remember on
        // the index keeps each row's handler distinct, so three tabs yield handlers that switch to
        // positions 0, 1 and 2.
        fragment.childTabs.forEachIndexed { index, tab ->
          scope.Action(MNString.fromString(tab.title), remember(fragment, index, badgeView) { { fragment.switchToChild(index) } })
        }
      }
      1 -> {
        // Not composable: the email update's verification step (p1 = the code the user typed).
        val email = first as String
        val onResult = second as Function1<*, *>
        val userCode = p1 as String
        // One CallbackLambda wraps onResult and is shared by the success action and the error
        // consumer, so either outcome of the commit reports back through the same callback object.
        val resultCallback = CallbackLambda(onResult, 8)
        // The current user object is changed in place before the commit: the new email and the
        // typed verification code are set on it first, and commitChanges then sends them.
        val user = User.current()
        user.email = email
        user.setEmailVerificationCode(userCode)
        // commitChanges receives the navigator's subscription handler, a success action and an
        // error consumer. The error consumer is also given the same user instance that was just
        // modified.
        user.commitChanges(
            FragmentNavigator.subscriptionHandler,
            CommitSuccessAction(resultCallback, 12),
            CommitErrorConsumer(user, resultCallback, 18),
            )
      }
      2 -> {
        val style = first as EmbeddedLinkStyle
        val model = second as PollEmbeddedLinkModel
        val scope = p1 as EmbeddedLinkScope
        // Only SMALL gets the compact poll layout, and every other value of sizes uses the
        // medium-large content.
        when (style.sizes) {
          EmbeddedLinkSizes.SMALL -> SmallContent(scope, model)
          else -> MediumLargeContent(scope, model)
        }
      }
      3 -> {
        // This branch takes the same argument order as kind 2, style in first and model in second,
        // but draws recognition content through extension calls on the scope.
        val style = first as EmbeddedLinkStyle
        val model = second as RecognitionEmbeddedLinkModel
        val scope = p1 as EmbeddedLinkScope
        when (style.sizes) {
          EmbeddedLinkSizes.SMALL -> scope.RecognitionSmallContent(model)
          else -> scope.RecognitionMediumLargeContent(model)
        }
      }
      7 -> {
        // Unlike kinds 2 and 3, this branch expects the model in first and the style in second.
        // Swapping them fails the first cast.
        val model = first as SpaceEmbeddedLinkModel
        val style = second as EmbeddedLinkStyle
        val scope = p1 as EmbeddedLinkScope
        // The avatar and the title are composed for every size. SMALL stops there, while other
        // sizes add the subtitle and the optional button.
        Avatar(model.avatarUrl)
        scope.Title(model.title)
        when (style.sizes) {
          EmbeddedLinkSizes.SMALL -> Unit
          else -> {
            scope.Subtitle(model.subtitle)
            // The action button is composed only when actionText is non-null.
            model.actionText?.let { scope.Button(it) }
          }
        }
      }
      8 -> {
        val response = first as RsvpResponse
        // onOptionSelected is stored untyped, and it is cast to (RsvpResponse) -> Unit only inside
        // each click handler, not here.
        val onOptionSelected = second as Function1<*, *>
        // Three fixed menu items are shown, one per response. An item is marked selected when
        // response equals its constant, so for MAYBE only the middle item is selected. Each
        // handler passes its own constant, and all three handlers are rebuilt only when the
        // onOptionSelected instance changes.
        RsvpDropdownMenuItem(stringResource(R.string.event_rsvp_attending), response == RsvpResponse.YES,
            remember(onOptionSelected) { { (onOptionSelected as (RsvpResponse) -> Unit)(RsvpResponse.YES) } })
        RsvpDropdownMenuItem(stringResource(R.string.event_rsvp_maybe), response == RsvpResponse.MAYBE,
            remember(onOptionSelected) { { (onOptionSelected as (RsvpResponse) -> Unit)(RsvpResponse.MAYBE) } })
        RsvpDropdownMenuItem(stringResource(R.string.event_rsvp_dontattend), response == RsvpResponse.NO,
            remember(onOptionSelected) { { (onOptionSelected as (RsvpResponse) -> Unit)(RsvpResponse.NO) } })
      }
      9 -> {
        val onOptionSelected = first as Function0<*>
        val dropdownExpanded = second as MutableState<*>
        // Keyed only on onOptionSelected: a different dropdownExpanded state alone keeps the action.
        // The menu closes before the callback runs.
        val onClick = remember(onOptionSelected) {
          {
            (dropdownExpanded as MutableState<Boolean>).value = false
            onOptionSelected()
            // The explicit Unit makes the lambda return Unit whatever onOptionSelected returns,
            // matching the function type that DropdownMenuItem's onClick expects.
            Unit
          }
        }
        DropdownMenuItem(onClick = onClick) {
          // The label takes its bold body style and primary text colour from the theme, not from
          // the caller.
          Text(
              text = stringResource(R.string.go_to_waiting_room),
              style = MNTheme.typography.bodyBold.style,
              color = MNTheme.colors.textPrimary,
          )
        }
      }
      10 -> {
        val uiState = first as UserState.Success
        val owner = second as CustomField
        val segment = p1 as Segment
        // The chip always uses the Large size, and its label is the segment's title, so
        // recomposing with another segment changes only the text.
        val model = ChipModel(
            size = ChipSize.Large,
            label = segment.title.toMNString(),
            )
        // Keyed on the uiState and owner instances only: a new segment replaces the label, not the action.
        val onClick = remember(uiState, owner) { CustomFieldActionLambda(0, owner, uiState) }
        // The remembered CustomFieldActionLambda is cast to a no-argument function, and the chip
        // calls it on each click.
        ChipComponent(model, onClick = onClick as () -> Unit)
      }
      11 -> {
        val state = first as PersonState.Success
        val collapsingToolbarState = second as CollapsingToolbarState
        // The Row centres the nano-sized avatar and the name vertically, separated by the theme's
        // spacing050 gap.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            ) {
          val person: Person = state.person
          // The avatar and the name fade together, since both use alpha 1 minus progress. Progress
          // 0 shows them fully, 0.25 gives alpha 0.75, and 1 makes them invisible while they still
          // take their space.
          SingleAvatarComponent(
              SingleAvatarModel(
                  ImageModel.simpleAvatarImageModel(person.avatarUrl),
                  memberStatusIndicator(person.id),
                  ),
              MemberAvatarStyle(AvatarSize.NANO),
              Modifier.alpha(1f - collapsingToolbarState.progress),
              )
          Spacer(Modifier.width(MNTheme.spaces.spacing050))
          TextComponent(
              TextModel(
                  person.fullName.toMNString(),
                  color = MNTheme.colors.textPrimary,
                  ),
              MNTheme.typography.headingSmall,
              Modifier.alpha(1f - collapsingToolbarState.progress),
              )
        }
      }
      12 -> {
        val person = first as Person
        val userScope = second as MNUserScope
        // The header has zero spacing, and its body builds a SupplementalDataLambda on each
        // composition and invokes it directly as a composable with no arguments.
        HeaderText(
            MNString.fromStringRes(2131953885),
            spacing = 0.dp,
            content = { (SupplementalDataLambda(person, userScope, 1) as @Composable () -> Unit)() },
            )
      }
      13 -> {
        val person = first as Person
        val onReloadAction = second as Function0<*>
        Column {
          // The icon-and-label note is composed only for the current user while their public
          // streak calendar is off. For anyone else, or once the calendar is public, only the
          // spacer and the header follow.
          if (person.isCurrentUser && !person.isStreakCalendarPublicEnabled) {
            Row(verticalAlignment = Alignment.Top) {
              IconComponent(IconModel(2131231289, MNTheme.colors.icon, MNString.EMPTY))
              HorizontalSpacer050()
              TextComponent(
                  TextModel(
                      MNString.fromStringRes(2131953698),
                      color = MNTheme.colors.textSecondary,
                      ),
                  MNTheme.typography.labelSmall,
                  )
            }
          }
          VerticalSpacer050()
          // The header title comes from the person's streaks title. The calendar model receives
          // AppConfig.streakCalendarColumnCount as its first argument and the person's streaks as
          // data, and a click on the calendar calls onReloadAction.
          HeaderText(
              person.gamificationStreaksTitle,
              spacing = 0.dp,
              content = { StreakCalendarComponent(StreakCalendarModel(AppConfig.streakCalendarColumnCount, streaks = person.gamificationStreaks), onClick = onReloadAction as () -> Unit) },
              )
        }
      }
      14 -> {
        val scope = first as MNUserScope
        val onEvent = second as Function1<*, *>
        val segment = p1 as Segment
        val model = ChipModel(
            size = ChipSize.Large,
            label = segment.title.toMNString(),
            )
        // Unlike kind 10, the handler is keyed on the segment as well, so each chip keeps an
        // action tied to its own segment.
        val onClick = remember(scope, onEvent, segment) { UserScopeSegmentLambda(scope, onEvent, segment, 0) }
        ChipComponent(model, onClick = onClick as () -> Unit)
      }
      15 -> {
        val fragment = first as ComposeContextualFeedFragment
        val uiState = second as State<*>
        // uiState.value is read in composition for each icon separately, so the filter and invite
        // buttons appear independently, and a change to the state recomposes this branch. With
        // both flags false, nothing is composed.
        if ((uiState.value as ContextualFeedUiState).showFilterIcon) {
          // FeedToolbarAction wraps the fragment and is remembered per fragment instance. The same
          // object is reused until a different fragment arrives.
          val onClick = remember(fragment) { FeedToolbarAction(fragment, 3) }
          IconButtonComponent(
              IconButtonModel(2131231297, MNString.EMPTY, IconButtonSize.Medium, IconButtonStyle.Default, onClick as () -> Unit))
        }
        if ((uiState.value as ContextualFeedUiState).showInviteIcon) {
          val onClick = remember(fragment) { { fragment.inviteToSpace() } }
          // The invite button's content description comes from a string resource, whereas the
          // filter button passes an empty one.
          IconButtonComponent(
              IconButtonModel(2131230941, MNString.fromStringRes(2131953074), IconButtonSize.Medium, IconButtonStyle.Default,
                  onClick as () -> Unit))
        }
      }
      16 -> {
        val uiState = first as GlobalFeedUiState
        val onChipClick = second as () -> Unit
        // Nothing is remembered here: the label is taken from the current uiState and onChipClick
        // is passed straight through.
        FilterDropdownComponent(uiState.filterLabel, onClick = onChipClick)
      }
      17 -> {
        val fragment = first as PelteTixFragment
        val model = second as IconModel
        // A 12 dp gap precedes a 32 dp clickable box. The 24 dp icon centred inside leaves 4 dp on
        // each side, and the click area is clipped to 4 dp rounded corners.
        Spacer(Modifier.width(12.dp))
        val onClick = remember(fragment) { { fragment.onTitleLeadingIconClicked() } }
        Box(
            modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)).clickable(onClick = onClick as () -> Unit),
            contentAlignment = Alignment.Center,
            ) {
          IconComponent(model, Modifier.size(24.dp))
        }
      }
      18 -> {
        val fragment = first as PelteTixFragment
        val paddingValues = second as PaddingValues
        val scope = p1 as SharedTransitionScope
        // A new SelectionContentLambda is built on each composition. Inside AnimatedContent it is
        // called with the animated-content scope and the current target value, so the content
        // transitions whenever selectingSpace changes.
        val content = SelectionContentLambda(fragment, paddingValues, scope)
        AnimatedContent(fragment.viewModel.selectingSpace, label = "selection transition") { selecting ->
          (content as @Composable (Any?, Any?) -> Unit)(this, selecting)
        }
      }
      19 -> {
        val modifier = first as Modifier
        val content = second as @Composable (Any?) -> Unit
        // content receives the BoxScope as its single argument, so the lambda passed in second
        // must accept that scope type.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
          content(this)
        }
      }
      20 -> {
        val members = first as ArrayList<*>
        val onAction = second as MNConsumer<*>
        val scope = p1 as SmallDialogScope
        // Only the first member's full name is formatted into the title, and an empty members list
        // throws IndexOutOfBoundsException at this index.
        scope.Title(MNString.fromStringRes(2131953383, (members[0] as MemberData).fullName))
        // No reports false, Yes (send now) reports true.
        val result = onAction as MNConsumer<Boolean>
        // Both handlers are keyed on onAction alone, so they are rebuilt together when a different
        // consumer instance is passed.
        val firstAction = remember(onAction) { { result.accept(false) } }
        val secondAction = remember(onAction) { { result.accept(true) } }
        // The Primary style applies to the second gutter button, the one that reports true.
        scope.GutterActions(
            MNString.fromStringRes(2131951890),
            firstAction,
            MNString.fromStringRes(2131953802),
            secondAction,
            SecondGutterStyle.Primary,
            )
      }
      21 -> {
        val transcriptModel = first as AudioAttachmentModel
        val scrollState = second as ScrollState
        val innerPadding = p1 as PaddingValues
        // The modifier order matters here: padding comes first, so fillMaxSize and the surface
        // background cover only the area inside innerPadding, not the padded margins.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(MNTheme.colors.surface),
            contentAlignment = Alignment.TopStart,
            ) {
          Column(
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = MNTheme.spaces.spacing050),
              ) {
            // The 200 and 300 vertical spacers frame the transcript above and below, and the
            // column adds spacing050 of horizontal padding on each side.
            VerticalSpacer200()
            AudioAttachmentComponent(model = transcriptModel, scrollState = scrollState)
            VerticalSpacer300()
          }
        }
      }
      22 -> {
        val model = first as StreakDayData
        val calendarDate = second as String
        // The day data and the date string are passed straight through, with no state or handlers
        // of this branch's own.
        streaksDayComponent(model, calendarDate)
      }
      23 -> {
        val fragment = first as SpaceMembersFragment
        val badgeView = second as BadgeView
        val scope = p1 as SmallDialogScope
        // Each tab's handler switches the fragment to that tab's type and sets the badge view's
        // title to the tab's title, so the shown label follows the chosen tab.
        fragment.tabs.forEachIndexed { index, tab ->
          // The action is rebuilt when the fragment, index, badge view or tab instance changes.
          val onClick = remember(fragment, index, badgeView, tab) {
            {
              fragment.switchToTab(tab.type)
              badgeView.setTitle(tab.title)
            }
          }
          // The action label is the tab's title, wrapped as a plain string rather than a resource.
          scope.Action(MNString.fromString(tab.title), onClick)
        }
      }
      24 -> {
        val person = first as Person
        val previewModel = second as ProfilePreviewDialogModel
        val scope = p1 as SmallDialogScope
        // The title formats a string resource with the person's first name.
        scope.Title(MNString.fromStringRes(2131951787, person.firstName))
        // The first action (cancel) does nothing itself: the dialog dismisses on any action.
        // Unfollow: the button shows Loading, then NotFollowing on success or Following again on failure.
        val secondAction = remember(previewModel, person) {
          {
            previewModel.setFollowButtonState(FollowButtonState.Loading)
            // The first argument is passed as null. On success, NotFollowing carries an action
            // that follows the person again. On failure, Following carries an action that reopens
            // this unfollow dialog through showUnfollowDialog.
            NetworkPresenter.unfollowUser(
                null,
                person.id,
                { previewModel.setFollowButtonState(FollowButtonState.NotFollowing { previewModel.followPerson(person) }) },
                { previewModel.setFollowButtonState(FollowButtonState.Following { previewModel.showUnfollowDialog(person) }) },
            )
          }
        }
        // The second button uses the Warning style, and true is passed both after the empty cancel
        // handler and as the last argument.
        scope.GutterActions(
            MNString.fromStringRes(2131951890),
            {},
            true,
            MNString.fromStringRes(2131954311),
            secondAction,
            SecondGutterStyle.Warning,
            true,
            )
      }
      26 -> {
        val dialog = first as ProfilePreviewDialog
        val coroutineScope = second as CoroutineScope
        val scope = p1 as MNUserScope
        // expansionProgress feeds both isCompact and collapseThreshold below. At 0.6 the screen is
        // compact with threshold 0.6, and at 1.0 it is full with threshold 1.0.
        val popupState = dialog.popupState
        // The two PreviewEventHandlers differ only by their index, 0 or 1, and go to edit and
        // badge clicks respectively. All five handlers are remembered against the coroutine scope
        // and the dialog, or the dialog alone, so recomposition reuses the same objects.
        val firstHandler = remember(coroutineScope, dialog) { PreviewEventHandler(coroutineScope, dialog, 0) }
        val secondHandler = remember(coroutineScope, dialog) { PreviewEventHandler(coroutineScope, dialog, 1) }
        val scopedAction = remember(coroutineScope, dialog) { ScopedDialogAction(coroutineScope, dialog, 10) }
        val dialogHandler = remember(dialog) { DialogEventHandler(dialog, 3) }
        val dialogAction = remember(dialog) { PreviewAction(dialog, 0) }
        // Each state holder of dialog.viewModel is read with .value during composition, so a
        // change in any of them recomposes the profile screen. Network.current() is also queried
        // again on every pass.
        scope.ProfileScreen(
            userId = dialog.personId,
            toolbarState = dialog.viewModel.collapsingToolbarState,
            personState = dialog.viewModel.personState.value,
            supplementalData = dialog.viewModel.supplementalDataState.value,
            similarities = dialog.viewModel.similaritiesState.value,
            followButtonState = dialog.viewModel.followButtonState.value,
            gamificationSummary = dialog.viewModel.currentUserGamificationSummaryState.value,
            isPrivateChatEnabled = dialog.viewModel.isPrivateChatEnabled(),
            scrollState = dialog.viewModel.scrollState,
            gamificationMilestones = Network.current().gamificationMilestones,
            // Compact (partially expanded) for any progress below 1.0.
            isCompact = popupState.expansionProgress < 1.0f,
            collapseThreshold = popupState.expansionProgress,
            onEditSelected = firstHandler as (Any?) -> Unit,
            onBadgeClick = secondHandler as (Any?) -> Unit,
            onStreakCalendarShown = scopedAction as () -> Unit,
            onMemberClick = dialogHandler as (Any?) -> Unit,
            onLoad = dialogAction as () -> Unit,
            )
      }
      27 -> {
        val person = first as Person
        val profileFragmentModel = second as ProfileFragmentModel
        val scope = p1 as SmallDialogScope
        // The dialog layout matches kind 24, but the confirm work is delegated to a
        // ProfileActionConsumer holding the person and the fragment model, remembered on both.
        scope.Title(MNString.fromStringRes(2131951787, person.firstName))
        // The first action (cancel) does nothing itself: the dialog dismisses on any action.
        val secondAction = remember(profileFragmentModel, person) { ProfileActionConsumer(4, person, profileFragmentModel) }
        // The ProfileActionConsumer is cast to a no-argument function for the Warning-styled
        // second button.
        scope.GutterActions(
            MNString.fromStringRes(2131951890),
            {},
            true,
            MNString.fromStringRes(2131954311),
            secondAction as () -> Unit,
            SecondGutterStyle.Warning,
            true,
            )
      }
      28 -> {
        val badgeDetailPopup = first as BadgeDetailPopup
        val badgeDetailState = second as State<*>
        val scope = p1 as MNUserScope
        // The model is read from the state during composition, so a new value redraws the popup
        // with the new content.
        val badgeDetailModel = badgeDetailState.value as BadgeDetailPopupModel
        // The popup's own lifecycleScope is passed along. Close and dismiss are routed to two
        // different popup methods, onClose and onAttemptClose.
        scope.BadgeDetailPopup(
            badgeDetailModel,
            badgeDetailPopup.lifecycleScope,
            onClose = { badgeDetailPopup.onClose() },
            onDismiss = { badgeDetailPopup.onAttemptClose() },
            )
      }
      else -> {
        // Both casts are nullable, so null in first or second passes them, while a non-null value
        // of another type throws.
        val contentText = first as MNString?
        val textStyle = second as MNTextStyle?
        // Nothing is drawn when contentText is null. The text is one line, ellipsised; a null style
        // falls back to the theme's headingSmall.
        if (contentText != null) {
          TextComponent(
              TextModel(
                  contentText,
                  color = MNTheme.colors.textPrimary,
                  maxLines = 1,
                  overflow = TextOverflow.Ellipsis,
                  ),
              textStyle ?: MNTheme.typography.headingSmall,
              )
        }
      }
    }
  }

  /**
   * Fixes kind at 1 and places email in first and onResult in second, as the verification branch
   * casts them.
   */
  constructor(model: EmailUpdateViewModel, email: String, onResult: Function1<*, *>) : this(email, onResult, 1)
  /**
   * The order is swapped: data becomes `first` and the function becomes `second`.
   */
  constructor(
      function: Function4<*, *, *, *, *>,
      data: Any?,
      kind: Int,
  ) : this(data, function, kind)
}
