/*
 * Maps an integer case index to one of several behaviours behind a single two-argument function
 * type, so one class can serve as many different callbacks. When invoke is called, a handful of
 * indices run plain callbacks: adding a list item, reading a conversation id, returning Unit, or
 * reading a refresh-state value. For every other index, invoke treats its two arguments as a
 * Composer and an Int and renders Content. Content picks a sample screen or component by the same
 * index, partly through the private helpers below. The only state the class holds is caseIndex,
 * and each composable case builds its sample data inline or inside remember blocks.
 */
package app.ui.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.UserRole
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.NextPageLoader
import com.syrino.android.features.content.composer.component.AttachmentFabMenu
import com.syrino.android.features.content.composer.component.AttachmentFabMenuState
import com.syrino.android.features.content.composer.component.TypeSwitcherFabMenu
import com.syrino.android.features.content.composer.component.TypeSwitcherFabMenuState
import com.syrino.android.features.content.composer.component.fabSize
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.eventheader.EventHeaderComponent
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.eventheader.EventLocationModel
import com.syrino.android.features.events.components.eventheader.EventLocationType
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent
import com.syrino.android.features.feed.compose.components.FilterDropdownComponent
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedScreen
import com.syrino.android.features.feed.compose.screens.contextualfeed.ContextualFeedUiState
import com.syrino.android.features.feed.compose.screens.contextualfeed.EmptyStateType
import com.syrino.android.features.feed.compose.screens.contextualfeed.FloatingBadge
import com.syrino.android.features.feed.compose.screens.shared.previewActions
import com.syrino.android.features.feed.compose.screens.contextualfeed.previewArticle
import com.syrino.android.features.feed.compose.screens.contextualfeed.previewQuickPost
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ProfileEditTextFields
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.SettingsListModel
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.ProfileEditScreen
import com.syrino.android.features.profile.screens.ProfileEditScreenContent
import com.syrino.android.features.profile.screens.SettingsListScreen
import com.syrino.android.features.profile.screens.createCoverPhotoDialog
import com.syrino.android.features.profile.screens.previewUser
import com.syrino.android.ui.compose.components.badge.RoleBadgeIcon
import com.syrino.android.ui.compose.components.badge.RoleBadgeMode
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import app.ui.lambdas.applyTheme
import java.time.ZonedDateTime

/**
 * The argument types invoke expects depend entirely on caseIndex, so a caller must pair each index
 * with matching arguments or a cast fails with ClassCastException.
 */
class ComposablePreviewLambdas(val caseIndex: Int) : (Any?, Any?) -> Any? {

  /**
   * Indices 8, 9, 24, 25, 26 and 28 are answered here without composing anything. Any other index,
   * including negative ones or ones above 28, falls to the else branch and is rendered through
   * Content.
   */
  override fun invoke(first: Any?, second: Any?): Any? = when (caseIndex) {
    // Adds one lazy-list item under Conversations.nextPageKey that shows NextPageLoader with the
    // trigger from the second argument. The result is whatever scope.item returns.
    8 -> {
      val scope = first as LazyListScope
      val pageLoaderTrigger = second as Function1<*, *>
      scope.item(key = Conversations.nextPageKey) {
        NextPageLoader(pageLoaderTrigger)
      }
    }
    // The first argument is ignored here, and only the second, cast to Conversation, is read for
    // its id.
    9 -> (second as Conversation).id
    // Both arguments are ignored and Unit is returned, so these indices act as no-op callbacks.
    24, 25, 26 -> Unit
    // Reads value from the a property of the refresh state passed as the second argument and
    // returns it. The first argument is ignored.
    28 -> (second as PullToRefreshStateImpl).a.value
    else -> {
      // A @Composable () -> Unit lambda is compiled to a (Composer, Int) -> Unit function.
      val content: @Composable () -> Unit = { Content() }
      // The cast succeeds only because content is a composable lambda. The first argument must be
      // the current Composer and the second the Int the Compose runtime passes with it, otherwise
      // the casts at the call fail. Example: caseIndex 13 reaches this line and renders
      // ProfileEditScreenContent.
      @Suppress("UNCHECKED_CAST")
      (content as (Composer, Int) -> Unit)(first as Composer, second as Int)
    }
  }

  /**
   * Chooses what to render by caseIndex. Indices 8, 9, 24–26 and 28 never arrive here because
   * invoke handles them first, so in practice the final else branch renders only for indices below
   * 0 or above 28.
   */
  @Composable
  private fun Content() = when (caseIndex) {
    // Indices 0 to 4 render the same event header and differ only in RSVP status and in which
    // action callbacks are passed: 0 uses NONE with a primary action, 1 YES with none, 2 YES with
    // primary and secondary, 3 MAYBE, and 4 NO.
    0 -> { Column(
      modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
      // Start and end times are today at 12:30 and 14:00 in the system zone. Only hour and minute
      // are overwritten, so seconds and nanoseconds come from the clock and change with each
      // composition.
      EventHeaderComponent(
        model = EventHeaderModel(
          title = "Event Title".toMNString(),
          startDateTime = ZonedDateTime.now()
            .withHour(12)
            .withMinute(30),
          endDateTime = ZonedDateTime.now()
            .withHour(14)
            .withMinute(0),
          coverImage = ImageModel(ImageResourceId(resource = R.drawable.logo__mn2, contentDescription = MNString.EMPTY)),
          location = EventLocationModel(
            type = EventLocationType.LOCAL,
            title = "Spilt Milk".toMNString(),
            subtitle = "2758 W. Fullerton Ave, Chicago, IL 60647".toMNString(),
            iconRes = R.drawable.icon_location,
          ),
          attendeeAvatars = List(5) {
            // Five avatar models are built from the same argument, so the avatar row length (5) is
            // independent of attendeeCount (37).
            ImageModel.simpleAvatarImageModel("")
          },
          attendeeCount = 37,
          rsvpStatus = RsvpResponse.NONE,
          onRsvpResponseChange = {},
          onPrimaryActionClick = {},
        ),
      )
    } }
    1 -> { Column(
      modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
      EventHeaderComponent(
        model = EventHeaderModel(
          title = "Event Title".toMNString(),
          startDateTime = ZonedDateTime.now()
            .withHour(12)
            .withMinute(30),
          endDateTime = ZonedDateTime.now()
            .withHour(14)
            .withMinute(0),
          coverImage = ImageModel(ImageResourceId(resource = R.drawable.logo__mn2, contentDescription = MNString.EMPTY)),
          location = EventLocationModel(
            type = EventLocationType.LOCAL,
            title = "Spilt Milk".toMNString(),
            subtitle = "2758 W. Fullerton Ave, Chicago, IL 60647".toMNString(),
            iconRes = R.drawable.icon_location,
          ),
          attendeeAvatars = List(5) {
            // Unlike case 0, neither onPrimaryActionClick nor onSecondaryActionClick is passed
            // here, so the header gets whatever defaults EventHeaderModel supplies.
            ImageModel.simpleAvatarImageModel("")
          },
          attendeeCount = 37,
          rsvpStatus = RsvpResponse.YES,
          onRsvpResponseChange = {},
        ),
      )
    } }
    2 -> { Column(
      modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
      EventHeaderComponent(
        model = EventHeaderModel(
          title = "Event Title".toMNString(),
          startDateTime = ZonedDateTime.now()
            .withHour(12)
            .withMinute(30),
          endDateTime = ZonedDateTime.now()
            .withHour(14)
            .withMinute(0),
          coverImage = ImageModel(ImageResourceId(resource = R.drawable.logo__mn2, contentDescription = MNString.EMPTY)),
          location = EventLocationModel(
            type = EventLocationType.LOCAL,
            title = "Spilt Milk".toMNString(),
            subtitle = "2758 W. Fullerton Ave, Chicago, IL 60647".toMNString(),
            iconRes = R.drawable.icon_location,
          ),
          attendeeAvatars = List(5) {
            // This is the only header case that passes both onPrimaryActionClick and
            // onSecondaryActionClick.
            ImageModel.simpleAvatarImageModel("")
          },
          attendeeCount = 37,
          rsvpStatus = RsvpResponse.YES,
          onRsvpResponseChange = {},
          onPrimaryActionClick = {},
          onSecondaryActionClick = {},
        ),
      )
    } }
    3 -> { Column(
      modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
      EventHeaderComponent(
        model = EventHeaderModel(
          title = "Event Title".toMNString(),
          startDateTime = ZonedDateTime.now()
            .withHour(12)
            .withMinute(30),
          endDateTime = ZonedDateTime.now()
            .withHour(14)
            .withMinute(0),
          coverImage = ImageModel(ImageResourceId(resource = R.drawable.logo__mn2, contentDescription = MNString.EMPTY)),
          location = EventLocationModel(
            type = EventLocationType.LOCAL,
            title = "Spilt Milk".toMNString(),
            subtitle = "2758 W. Fullerton Ave, Chicago, IL 60647".toMNString(),
            iconRes = R.drawable.icon_location,
          ),
          attendeeAvatars = List(5) {
            ImageModel.simpleAvatarImageModel("")
          },
          attendeeCount = 37,
          rsvpStatus = RsvpResponse.MAYBE,
          onRsvpResponseChange = {},
        ),
      )
    } }
    4 -> { Column(
      modifier = Modifier.background(MNTheme.colors.surface).applyTheme(MNTheme),
    ) {
      EventHeaderComponent(
        model = EventHeaderModel(
          title = "Event Title".toMNString(),
          startDateTime = ZonedDateTime.now()
            .withHour(12)
            .withMinute(30),
          endDateTime = ZonedDateTime.now()
            .withHour(14)
            .withMinute(0),
          coverImage = ImageModel(ImageResourceId(resource = R.drawable.logo__mn2, contentDescription = MNString.EMPTY)),
          location = EventLocationModel(
            type = EventLocationType.LOCAL,
            title = "Spilt Milk".toMNString(),
            subtitle = "2758 W. Fullerton Ave, Chicago, IL 60647".toMNString(),
            iconRes = R.drawable.icon_location,
          ),
          attendeeAvatars = List(5) {
            ImageModel.simpleAvatarImageModel("")
          },
          attendeeCount = 37,
          rsvpStatus = RsvpResponse.NO,
          onRsvpResponseChange = {},
        ),
      )
    } }
    // Indices 5 to 7 render the same filter dropdown with three label lengths: one word, another
    // word, and a longer combined label.
    5 -> { FilterDropdownComponent(
      label = "Everything",
    ) }
    6 -> { FilterDropdownComponent(
      label = "Articles",
    ) }
    7 -> { FilterDropdownComponent(
      label = "Articles and 2 More",
    ) }
    10 -> {
      // remember keeps the dialog object created on first composition, so recompositions call
      // Content on that same instance instead of a new one.
      remember {
        createCoverPhotoDialog {}
      }.Content()
    }
    11 -> {
      // The scroll state is passed positionally after the named uiState. rememberScrollState keeps
      // the scroll position across recompositions.
      ProfileEditScreen(
        uiState = UserState.Empty,
        rememberScrollState(),
      )
    }
    12 -> {
      // The error state carries a throwable with a fixed message and an empty lambda, so any retry
      // action in the screen does nothing.
      ProfileEditScreen(
        uiState = UserState.Error(Throwable("Failed to load user"), {}),
        rememberScrollState(),
      )
    }
    13 -> {
      // Unlike cases 11 and 12, this calls ProfileEditScreenContent directly with a fully built
      // success state. The five lambdas inside the state are all empty.
      ProfileEditScreenContent(
        UserState.Success(
          previewUser,
          {},
          {},
          {},
          ScrollTargetState(ProfileEditScrollTarget.None, {}),
          GeneratedAboutMeState.Default({}),
          ProfileEditTextFields(
            remember { TextFieldState(previewUser.firstName) },
            remember { TextFieldState(previewUser.lastName) },
            remember { TextFieldState(previewUser.miniBio) },
            remember { TextFieldState(previewUser.introductionText) },
          ),
        ),
        rememberScrollState(),
      )
    }
    // Stacks the host and moderator chips vertically with an 8 dp gap.
    14 -> { Column {
      RoleBadgeIcon(UserRole.HOST, mode = RoleBadgeMode.CHIP)
      Spacer(modifier = Modifier.height(8.dp))
      RoleBadgeIcon(UserRole.MODERATOR, mode = RoleBadgeMode.CHIP)
    } }
    15 -> { previewSettingsList() }
    16 -> { previewAttachmentFabMenu() }
    17 -> { previewTypeSwitcherFabMenu() }
    18 -> { previewTypeSwitcherFabMenuPoll() }
    19 -> { previewContextualFeedDefault() }
    20 -> { previewContextualFeedEmptyState() }
    21 -> { previewContextualFeedWithPosts() }
    22 -> { previewContextualFeedOption() }
    23 -> { previewContextualFeedWithActivity() }
    // Index 27 is the last explicit case, and indices 24–26 and 28 between the cases here are
    // handled in invoke.
    27 -> { previewIconComponent() }
    else -> {
      // The three cards share the same time and compact layout and differ only in RSVP response
      // and badge text. They are emitted straight into the caller's layout with no wrapping
      // Column, so their arrangement depends on the parent.
      MiniEventCardComponent(
        date = ZonedDateTime.now(),
        rsvpResponse = RsvpResponse.YES,
        isCompact = true,
        notificationBadgeText = "RSVP Yes",
      )

      MiniEventCardComponent(
        date = ZonedDateTime.now(),
        rsvpResponse = RsvpResponse.MAYBE,
        isCompact = true,
        notificationBadgeText = "RSVP Maybe",
      )
      MiniEventCardComponent(
        date = ZonedDateTime.now(),
        rsvpResponse = RsvpResponse.NO,
        isCompact = true,
        notificationBadgeText = "RSVP No",
      )
    }
  }

  /**
   * Shows the settings list aligned to the top start of a surface-coloured box, with a help-centre
   * indicator count of 3 and the host/moderator section enabled under an "Admin" title.
   */
  @Composable
  private fun previewSettingsList() {
    Box(
      modifier = Modifier.background(MNTheme.colors.surface),
      contentAlignment = Alignment.TopStart
    ) {
      SettingsListScreen(
        model = SettingsListModel(
          {},
          helpCenterIndicatorCount = 3,
          isHostOrModerator = true,
          groupManagementTitle = MNString.fromString("Admin"),
        )
      )
    }
  }

  /**
   * Builds the action list for three selected attachment types and shows the menu already visible.
   * The anchor Offset is in pixels, so the menu's on-screen position depends on screen density.
   */
  @Composable
  private fun previewAttachmentFabMenu() {
    val actions = AttachmentFabMenu.createActions(
      isAndroid = true,
      selectedAttachmentTypes = setOf(
        AttachmentFabMenu.AttachmentType.PHOTO,
        AttachmentFabMenu.AttachmentType.VIDEO,
        AttachmentFabMenu.AttachmentType.GIF
      )
    )

    val state = AttachmentFabMenuState(
      isVisible = true,
      anchorPosition = androidx.compose.ui.geometry.Offset(200f, 600f),
      actions = actions
    )

    // Both callbacks are empty, so choosing an action or dismissing does not change state, and the
    // menu stays open.
    AttachmentFabMenu(
      menuState = state,
      onActionSelected = {},
      onDismiss = {}
    )
  }

  /**
   * Shows the type switcher anchored at the same pixel offset and FAB size as the attachment menu,
   * with four features available and QUESTION as the current one.
   */
  @Composable
  private fun previewTypeSwitcherFabMenu() {
    val state = TypeSwitcherFabMenuState(
      visible = true,
      anchorPosition = androidx.compose.ui.geometry.Offset(200f, 600f),
      anchorSize = fabSize,
      currentFeature = SelectableFeature.QUESTION,
      availableFeatures = listOf(
        SelectableFeature.QUESTION,
        SelectableFeature.MULTIPLE_CHOICE_POLL,
        SelectableFeature.HOT_COLD_POLL,
        SelectableFeature.PERCENTAGE_POLL
      )
    )

    // With empty callbacks, selecting a feature never changes currentFeature, so the highlighted
    // choice stays fixed.
    TypeSwitcherFabMenu(
      menuState = state,
      onFeatureSelected = {},
      onDismiss = {}
    )
  }

  @Composable
  private fun previewTypeSwitcherFabMenuPoll() {
    // Same state as above but with poll as active
    val state = TypeSwitcherFabMenuState(
      visible = true,
      anchorPosition = androidx.compose.ui.geometry.Offset(200f, 600f),
      anchorSize = fabSize,
      currentFeature = SelectableFeature.MULTIPLE_CHOICE_POLL,
      availableFeatures = listOf(
        SelectableFeature.QUESTION,
        SelectableFeature.MULTIPLE_CHOICE_POLL,
        SelectableFeature.HOT_COLD_POLL,
        SelectableFeature.PERCENTAGE_POLL
      )
    )

    TypeSwitcherFabMenu(
      menuState = state,
      onFeatureSelected = {},
      onDismiss = {}
    )
  }

  /**
   * The five trailing empty lambdas are positional arguments after listState. The same pattern
   * repeats in every contextual-feed helper below, which differ only in the ContextualFeedUiState
   * they pass.
   */
  @Composable
  private fun previewContextualFeedDefault() {
    ComposeContextualFeedScreen(
      uiState = ContextualFeedUiState(isLoading = true),
      actions = previewActions(),
      listState = rememberLazyListState(),
      {},
      {},
      {},
      {},
      {},
    )
  }

  /**
   * Combines no loading, end of list reached and the default empty-state type, the combination
   * that shows an empty feed rather than a spinner.
   */
  @Composable
  private fun previewContextualFeedEmptyState() {
    ComposeContextualFeedScreen(
      uiState = ContextualFeedUiState(
        isLoading = false,
        isEndReached = true,
        emptyStateType = EmptyStateType.Default,
      ),
      actions = previewActions(),
      listState = rememberLazyListState(),
      {},
      {},
      {},
      {},
      {},
    )
  }

  /**
   * Supplies two items, one quick post and one article, with distinct ids, so both post layouts
   * appear in one list under the "Everything" title.
   */
  @Composable
  private fun previewContextualFeedWithPosts() {
    ComposeContextualFeedScreen(
      uiState = ContextualFeedUiState(
        items = listOf(
          previewQuickPost(id = "1", authorName = "Jane Smith", bodyHtml = "<p>Hello world!</p>"),
          previewArticle(id = "2", authorName = "John Doe", title = "10 Tips for Community Building"),
        ),
        isLoading = false,
        title = "Everything",
      ),
      actions = previewActions(),
      listState = rememberLazyListState(),
      {},
      {},
      {},
      {},
      {},
    )
  }

  /**
   * Sets isError with loading off and no items, so the feed shows its error state.
   */
  @Composable
  private fun previewContextualFeedOption() {
    ComposeContextualFeedScreen(
      uiState = ContextualFeedUiState(
        isLoading = false,
        isError = true,
      ),
      actions = previewActions(),
      listState = rememberLazyListState(),
      {},
      {},
      {},
      {},
      {},
    )
  }

  /**
   * Adds the NewActivity floating badge over a one-item list, showing the badge on top of content.
   */
  @Composable
  private fun previewContextualFeedWithActivity() {
    ComposeContextualFeedScreen(
      uiState = ContextualFeedUiState(
        items = listOf(
          previewQuickPost(id = "1", authorName = "Jane Smith", bodyHtml = "<p>Hello world!</p>"),
        ),
        isLoading = false,
        title = "Everything",
        floatingBadge = FloatingBadge.NewActivity,
      ),
      actions = previewActions(),
      listState = rememberLazyListState(),
      {},
      {},
      {},
      {},
      {},
    )
  }

  /**
   * Draws the billing icon with the warning tint on a 150 dp yellow square. The contrasting
   * background makes the icon's bounds and padding visible.
   */
  @Composable
  private fun previewIconComponent() {
    IconComponent(
      IconModel(
        iconResourceId = R.drawable.fs_billing,
        iconTint = MNTheme.colors.iconWarning,
        contentDescription = MNString.EMPTY
      ),
      modifier = Modifier
        .background(Color.Yellow)
        .size(150.dp)
    )
  }
}
