/*
 * Builds a Compose promo card for a space, with call-to-action buttons chosen from the viewer's
 * membership and host status and from the space's bundle count and joinability. The public
 * PromoCardComponent keeps one MutableState<CallToActionState>, which
 * computeInternalComponentState fills. Each button handler gets that same state and, through
 * setButtonLoading, turns on the loading flag of the tapped side while a join, navigation or
 * about-page call runs. PromoCardBody reads the state to draw the avatar, membership chip, texts
 * and buttons, so each flag change redraws the card.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.get
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.badge.RoleBadgeIcon
import com.syrino.android.ui.compose.components.badge.RoleBadgeMode
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.getPrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.getSecondaryButtonStyle
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import app.audio2.ActionDispatcher
import app.composer.listeners.ButtonVariant
import app.composer.listeners.CallToActionButtonState
import app.composer.listeners.CallToActionState
import app.composer.listeners.PromoCardAction
import kotlinx.coroutines.CoroutineScope

/**
 * Minimum card height for a user who is not a member of the space; it is used only as a lower
 * bound, so longer text can still grow the card.
 */
val IS_NOT_MEMBER_CARD_HEIGHT = 240.dp
/**
 * Size shared by every call-to-action button and by the member-height calculation, so changing it
 * changes both.
 */
val CALL_TO_ACTION_BUTTON_STYLE = SimpleButtonSize.Medium
/**
 * Takes one button's minimum height plus its padding on both sides off the non-member height; with
 * a 40.dp minimum and 8.dp padding, for instance, this gives 240 − 40 − 16 = 184.dp.
 */
val IS_MEMBER_CARD_HEIGHT =
  IS_NOT_MEMBER_CARD_HEIGHT - CALL_TO_ACTION_BUTTON_STYLE.minimumHeight - (CALL_TO_ACTION_BUTTON_STYLE.padding * 2)

/**
 * Preview built from a contributor-role user and a space with a subtitle, multiple suggested plan
 * bundles and a suggested plan whose id is Long.MAX_VALUE, drawn through the public
 * PromoCardComponent inside an MNSpaceScope.
 */
@Composable
@Preview
fun Price_isBundleTypeMultiplePreview(
  modifier: Modifier = Modifier
) {
  val spaceData = SolmeBexData().apply {
    name = "The Art of Business"
    subtitle =
      "This is the Sales Pitch for a plan. Lorem ipsum dolor sit amet, beware the malevolent toast creatures of ChatToastModel. Suspendisse vitae fear the giant toast of ToastComponent placerat metus."
    avatarImageUrl = "http://anything can go here, to make the default avatar show... so hello \u2fba"
    suggestedPlanBundleMultiple = true

    suggestedPlan = PlanData().apply {
      id = Long.MAX_VALUE
    }
  }
  val space = SolmeBexImpl(
    data = spaceData
  )
  val user = User.from(UserData().also {
    it.membership.role = UserRole.CONTRIBUTOR
  })

  MNSpaceScope(
    space = space,
    user = user,
    network = Network.from(NetworkData())
  ) {
    PromoCardComponent()
  }
}

@Composable
fun MNSpaceScope.PromoCardComponent() {
  val scope = rememberCoroutineScope()
  // remember runs the computation only on first composition. Its buttonLoading is a separate state
  // object, so the handlers of this first state write loading flags there, not into buttonsData,
  // until the LaunchedEffect in the private overload replaces the value.
  val buttonsData = remember {
    mutableStateOf(
      computeInternalComponentState(
        scope = this,
        buttonLoading = mutableStateOf(
          CallToActionState(
            left = CallToActionButtonState(),
            right = CallToActionButtonState(),
            onAction = {}
          )
        )
      )
    )
  }
  // The state and the coroutine scope are both remembered, so recomposition keeps the same buttons
  // and loading flags.
  PromoCardComponent(buttonsData = buttonsData, scope = scope)
}

/**
 * Draws nothing unless the user is a member of the space. With ROLE_INDICATORS on, HOST and
 * MODERATOR get a RoleBadgeIcon chip. With it off, only HOST gets the host chip. Every other
 * member, including a MODERATOR with the flag off, gets the generic member chip. All three
 * branches share one test tag, so tests find the chip whichever branch drew it.
 */
@Composable
internal fun CreateMembershipOrPriceTile(scope: MNSpaceScope) {
  with(scope) {
    if (user.isSolmeBexMember(space.id)) {
      // The flag is read from Network.current(), not from the scope's network.
      val isFeatureEnabled = Network.current()
        .isFeatureFlagEnabled(TransitionalFeatureFlag.ROLE_INDICATORS)
      val role = user.getSolmeBexRole(space.id)

      if (isFeatureEnabled && (role == UserRole.HOST || role == UserRole.MODERATOR)) {
        RoleBadgeIcon(
          role = role,
          mode = RoleBadgeMode.CHIP,
          modifier = Modifier
            .wrapContentWidth(Alignment.End)
            .testTag("Membership to space status chip")
        )
      } else if (isFeatureEnabled.not() && (role == UserRole.HOST)) {
        ChipComponent(
          ChipModel(
            label = MNString.fromStringRes(com.syrino.android.R.string.membership_host),
            trailingIcon = ImageResourceId(
              id = com.syrino.android.R.drawable.ic_badge,
              contentDescription = MNString.EMPTY
            ),
            size = ChipSize.Medium
          ),
          modifier = Modifier
            .wrapContentWidth(Alignment.End)
            .testTag("Membership to space status chip")
        )
      } else {
        ChipComponent(
          ChipModel(
            label = MNString.fromStringRes(com.syrino.android.R.string.member_role),
            trailingIcon = ImageResourceId(
              id = com.syrino.android.R.drawable.ic_member,
              contentDescription = MNString.EMPTY
            ),
            size = ChipSize.Medium
          ),
          modifier = Modifier
            .wrapContentWidth(Alignment.End)
            .testTag("Membership to space status chip")
        )
      }
    }
  }
}

/**
 * Checks cases in order and the first match wins: member, then host, then bundle count with
 * joinability. For example, a non-host non-member in a joinable space with no bundles gets a Join
 * that joins directly, plus View space. The same user in a space with 2 bundles gets a Join that
 * opens the about page scrolled to the bottom. Every branch sets the card's onAction to open the
 * about page.
 */
fun computeInternalComponentState(
  scope: MNSpaceScope,
  buttonLoading: MutableState<CallToActionState>
): CallToActionState {
  with(scope) {
    // Members get two default button states, which receive no title or click handler from this
    // function.
    if (user.isSolmeBexMember(space.id)) {
      return CallToActionState(
        left = CallToActionButtonState(),
        right = CallToActionButtonState(),
        onAction = { onShowSpaceAbout(scope, buttonLoading) }
      )
    }

    // For Host, but not member
    if (user.isHost) {
      // The left button edits the plan by opening the about page with scrollToBottom set; it does
      // not join.
      return CallToActionState(
        left = createCtaButton(
          stringRes = com.syrino.android.R.string.plans_edit_plan,
          buttonVariant = ButtonVariant.PRIMARY,
          onClick = { onShowSpaceAbout(scope, buttonLoading, it, shouldOpenBundleDropdown = true) }
        ),
        right = createCtaButton(
          stringRes = com.syrino.android.R.string.view_space,
          buttonVariant = ButtonVariant.SECONDARY,
          onClick = { onViewSpaceClicked(scope, buttonLoading, it) }
        ),
        onAction = { onShowSpaceAbout(scope, buttonLoading) }
      )
    }

    // Conditions any user must have
    if ((space.bundleCount() == 0) && space.isJoinable) {
      return CallToActionState(
        left = createCtaButton(
          stringRes = com.syrino.android.R.string.join,
          buttonVariant = ButtonVariant.PRIMARY,
          onClick = { onJoinClicked(scope, buttonLoading, it) }
        ),
        right = createCtaButton(
          stringRes = com.syrino.android.R.string.view_space,
          buttonVariant = ButtonVariant.SECONDARY,
          onClick = { onViewSpaceClicked(scope, buttonLoading, it) }
        ),
        onAction = { onShowSpaceAbout(scope, buttonLoading) }
      )
    }

    // Without bundles and without joinability, the left side stays a default state and only View
    // space is offered.
    if ((space.bundleCount() == 0) && space.isJoinable.not()) {
      return CallToActionState(
        left = CallToActionButtonState(),
        right = createCtaButton(
          stringRes = com.syrino.android.R.string.view_space,
          buttonVariant = ButtonVariant.SECONDARY,
          onClick = { onViewSpaceClicked(scope, buttonLoading, it) }
        ),
        onAction = { onShowSpaceAbout(scope, buttonLoading) }
      )
    }

    if (space.bundleCount() > 0) {
      return CallToActionState(
        left = createCtaButton(
          stringRes = com.syrino.android.R.string.join,
          buttonVariant = ButtonVariant.PRIMARY,
          onClick = { onShowSpaceAbout(scope, buttonLoading, it, shouldOpenBundleDropdown = true) }
        ),
        right = createCtaButton(
          stringRes = com.syrino.android.R.string.view_space,
          buttonVariant = ButtonVariant.SECONDARY,
          onClick = { onViewSpaceClicked(scope, buttonLoading, it) }
        ),
        onAction = { onShowSpaceAbout(scope, buttonLoading) }
      )
    }

    // Reached only when bundleCount() is negative or returns different values across the calls
    // above, since every other count is covered. It logs the space id to the server and falls back
    // to a lone View space button.
    Log.toServer(
      Log.Label.UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS,
      "Entered fallback clause. Unknown SolmeBex configuration encountered for: ${space.id}."
    )
    return CallToActionState(
      left = CallToActionButtonState(),
      right = createCtaButton(
        stringRes = com.syrino.android.R.string.view_space,
        buttonVariant = ButtonVariant.SECONDARY,
        onClick = { onViewSpaceClicked(scope, buttonLoading, it) }
      ),
      onAction = { onShowSpaceAbout(scope, buttonLoading) }
    )
  }
}

/**
 * Tags the button with its variant, which later tells setButtonLoading which side to mark. The
 * handler casts its argument to CallToActionButtonState, so any other type throws
 * ClassCastException.
 */
private fun createCtaButton(
  @StringRes stringRes: Int,
  buttonVariant: ButtonVariant,
  onClick: (CallToActionButtonState) -> Unit,
): CallToActionButtonState {
  return CallToActionButtonState(
    type = buttonVariant,
    title = MNString.fromStringRes(stringRes),
    clickHandler = { onClick(it as CallToActionButtonState) }
  )
}

/**
 * A limited member gets a dialog pointing to the about page of the owning space, with no-op
 * callbacks, and nothing is set to loading. Anyone else sees the tapped button spin during the
 * join. On success control passes to onViewSpaceClicked, which keeps the spinner until navigation
 * ends; on error the spinner stops.
 */
fun onJoinClicked(
  scope: MNSpaceScope,
  buttonLoading: MutableState<CallToActionState>,
  ctaButton: CallToActionButtonState
) {
  if (scope.user.isLimitedMember()) {
    DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
      scope.space.id,
      MNString.fromString(scope.space.name),
      scope.space.isAccessGated,
      scope.space.isJoinable,
      when {
        // Checks User.current() rather than scope.user. A current limited member gets true when
        // the space lacks about-page plan access; other users get true only when the space is also
        // not joinable.
        User.current().isLimitedMember() -> {
          scope.space.hasSpaceAboutPlanAccess.not()
        }

        else -> {
          scope.space.hasSpaceAboutPlanAccess.not() && scope.space.isJoinable.not()
        }
      },
      {},
      {}
    )
  } else {
    buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = true)
    scope.space.join(
      subscriptionHandler = FragmentNavigator.subscriptionHandler,
      onJoinSuccess = MNAction {
        onViewSpaceClicked(scope, buttonLoading, ctaButton)
      },
      onError = MNConsumer {
        buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = false)
      }
    )
  }
}

/**
 * Marks the tapped side as loading, then sends a NavigateToSpace command for the scope's space.
 * Success and error both clear the flag, so the button stops spinning either way.
 */
fun onViewSpaceClicked(
  scope: MNSpaceScope,
  buttonLoading: MutableState<CallToActionState>,
  ctaButton: CallToActionButtonState
) {
  buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = true)
  sendNavigationCommand(
    NavigateToSpace(
      spaceId = scope.space.id,
      showSpinner = true,
      onSuccess = {
        buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = false)
      },
      onError = MNConsumer {
        buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = false)
      }
    )
  )
}

/**
 * Marks the given button as loading until the about page reports success, error or dismiss. With
 * the default button state, the marked side depends only on that state's type, and a NONE type
 * marks nothing. shouldOpenBundleDropdown is passed on as scrollToBottom.
 */
private fun onShowSpaceAbout(
  scope: MNSpaceScope,
  buttonLoading: MutableState<CallToActionState>,
  ctaButton: CallToActionButtonState = CallToActionButtonState(),
  shouldOpenBundleDropdown: Boolean = false
) {
  buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = true)
  scope.space.showSpaceAbout(
    onSuccess = MNAction {
      buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = false)
    },
    onError = MNConsumer {
      buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = false)
    },
    onDismiss = MNConsumer {
      buttonLoading.setButtonLoading(behaviorType = ctaButton.type, isLoading = false)
    },
    scrollToBottom = shouldOpenBundleDropdown
  )
}

/**
 * PRIMARY maps to left and SECONDARY to right because computeInternalComponentState builds every
 * left button as PRIMARY and every right one as SECONDARY. Assigning value is what notifies
 * Compose, and copy keeps the other side untouched. For example, tapping View space sets
 * right.isLoading to true and leaves left alone.
 */
internal fun MutableState<CallToActionState>.setButtonLoading(
  behaviorType: ButtonVariant,
  isLoading: Boolean
) {
  when (behaviorType) {
    ButtonVariant.PRIMARY -> {
      value = value.copy(
        left = value.left.withLoading(isLoading = isLoading)
      )
    }

    ButtonVariant.SECONDARY -> {
      value = value.copy(
        right = value.right.withLoading(isLoading = isLoading)
      )
    }

    ButtonVariant.NONE -> return
  }
}

/**
 * Members get the shorter minimum height, used only as a lower bound.
 */
@Composable
private fun MNSpaceScope.PromoCardComponent(
  buttonsData: MutableState<CallToActionState>,
  scope: CoroutineScope
) {
  // The effect is keyed on Unit, so it does not rerun on recomposition. It rebinds the handlers to
  // buttonsData, but a later change in membership or host status does not rebuild the buttons
  // while the card stays in composition.
  LaunchedEffect(key1 = Unit) {
    buttonsData.value = computeInternalComponentState(
      scope = this@PromoCardComponent,
      buttonLoading = buttonsData
    )
  }

  val cardHeight = when {
    user.isSolmeBexMember(space.id) -> {
      IS_MEMBER_CARD_HEIGHT
    }

    else -> {
      IS_NOT_MEMBER_CARD_HEIGHT
    }
  }
  Card(
    modifier = Modifier
      .heightIn(min = cardHeight),
    shape = RoundedCornerShape(MNTheme.radii.medium),
    backgroundColor = MNTheme.colors.fill,
    border = BorderStroke(
      width = 1.dp,
      color = MNTheme.colors.border
    ),
    content = {
      PromoCardBody(buttonsData = buttonsData, scope = scope)
    }
  )
}

/**
 * The space's avatar with its membership chip or price tile, its name and subtitle, then the
 * call-to-action buttons: a button whose type is NONE is not drawn, so members get no button row.
 * A tap on the card joins a space the user is not a member of and can't explore, else opens it.
 */
@Composable
internal fun MNSpaceScope.PromoCardBody(
  buttonsData: MutableState<CallToActionState>,
  scope: CoroutineScope
) {
  // Read once per composition, so click handlers use this snapshot; a loading change assigns a new
  // value, which triggers a fresh read.
  val state = buttonsData.value
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clickable { ActionDispatcher(this@PromoCardBody, buttonsData, 1).invoke() }
      .padding(MNTheme.spaces.spacing200),
    verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)
  ) {
    Row(verticalAlignment = Alignment.Top) {
      SingleAvatarComponent(
        model = SingleAvatarModel(imageModel = ImageModel.simpleAvatarImageModel(space.avatarUrlForCompose)),
        style = SpaceAvatarStyle(size = AvatarSize.LARGE)
      )
      // Takes the free width and pushes the membership chip to the end of the row.
      Spacer(modifier = Modifier.weight(1f))
      CreateMembershipOrPriceTile(scope = this@PromoCardBody)
    }
    TextComponent(
      model = TextModel(text = MNString.fromString(space.name), maxLines = 2, overflow = TextOverflow.Ellipsis),
      style = MNTheme.typography.headingSmall
    )
    if (space.subtitle.isNotBlank()) {
      TextComponent(
        model = TextModel(
          text = MNString.fromString(space.subtitle),
          color = MNTheme.colors.textSecondary,
          maxLines = 3,
          overflow = TextOverflow.Ellipsis
        ),
        style = MNTheme.typography.body
      )
    }
    // PromoCardAction 0 runs the left button's handler and 1 the right one's, each with its own
    // state, so the handler marks the side that was tapped as loading.
    val buttons = listOf(state.left, state.right).withIndex().filter { it.value.type != ButtonVariant.NONE }
    if (buttons.isNotEmpty()) {
      // Each button has weight 1f, so a single button fills the row and two buttons split it
      // equally.
      Row(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        buttons.forEach { (index, button) ->
          SimpleButtonComponent(
            model = SimpleButtonModel(
              label = button.title.get(),
              showSpinner = button.isLoading,
              onClick = { PromoCardAction(state, index).invoke() }
            ),
            style = when (button.type) {
              // Only PRIMARY gets the primary style; SECONDARY, and any other type that passes the
              // filter, gets the secondary style.
              ButtonVariant.PRIMARY -> getPrimaryButtonStyle(CALL_TO_ACTION_BUTTON_STYLE)
              else -> getSecondaryButtonStyle(CALL_TO_ACTION_BUTTON_STYLE)
            },
            modifier = Modifier.weight(1f)
          )
        }
      }
    }
  }
}
