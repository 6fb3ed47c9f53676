package app.compose.lambdas6

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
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
import androidx.compose.material.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.SpanStyle
import android.text.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import badgeactions.BadgePopupAction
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
import com.syrino.android.features.audio.compose.AudioAttachmentComponentKt
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.badges.dialogs.BadgeDetailPopupKt
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.emailverification.models.EmailUpdateViewModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.eventheader.`ComposableSingletons$EventHeaderComponentKt`
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt
import com.syrino.android.features.feed.compose.components.FilterDropdownComponentKt
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment
import com.syrino.android.features.feed.compose.screens.contextualfeed.ContextualFeedUiState
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedUiState
import com.syrino.android.features.gamification.components.StreaksComponentKt
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.CustomFieldChipAction
import com.syrino.android.features.profile.screens.PersonContentLambda
import com.syrino.android.features.profile.screens.ProfileScreenKt
import com.syrino.android.features.profile.screens.SegmentClickAction
import com.syrino.android.features.profile.screens.SharedProfileComposablesKt
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.memberStatusIndicator
import com.syrino.android.ui.compose.components.chip.ChipComponentKt
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayoutKt
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkModel
import com.syrino.android.ui.compose.components.icon.IconComponentKt
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponentKt
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.SpacerKt
import com.syrino.android.ui.compose.components.text.TextComponentKt
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.views.BadgeView
import commitfailures.CommitErrorConsumer
import commitresults.CommitSuccessAction
import composehelpers.ComposeHelpers
import consumers.ConsumerAction
import creationactions.CreationTitleAction
import dialoghandlers.DialogEventHandler
import pelverix.FeedToolbarAction
import profile.state.ProfileActionConsumer
import kotlinx.coroutines.CoroutineScope
import lambdas.CallbackLambda
import lambdas.ContentLambda
import app.leaderboard.components.PagerTabActionCallback
import menuactions.MenuItemAction
import org.bouncycastle.math.ec.c_2
import app.compose.lambdas7.BookmarkToggleAction
import previewhandlers.PreviewAction
import previewhandlers.PreviewEventHandler
import scopedactions.ScopedDialogAction
import selections.ResponseSelectAction
import staticactions.StaticAction
import staticcallbacks.StaticCallback
import themecolors.ThemeColorHelpers
import transitions.SelectionContentLambda
import kotlin.coroutines.CoroutineContext

/**
 * Shared [Function3] implementation; [kind] selects which body runs and how
 * [first] and [second] are interpreted.
 */
class ComposeLambda(
  private val first: Any?,
  private val second: Any?,
  private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

  /**
   * Dispatches on kind. Each branch casts first, second and the three parameters to the types it
   * expects, so an instance built with the wrong kind fails with a ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  // cases 4, 5, 6, 25: library-internal lambda bodies (material3 search bar and tab rows, coroutines), never constructed by the app
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when(kind) {
      0 -> {
        val spannable = first as Spannable
        val createSpan = second as Function4<FontFamily?, FontWeight, FontStyle, FontSynthesis, Any?>
        val spanStyle = p1 as SpanStyle
        val start = p2 as Int
        val end = p3 as Int
        val fontFamily: FontFamily? = spanStyle.fontFamily
        // Null style fields fall back to Normal weight, Normal style and FontSynthesis.All before
        // the font is resolved. The font family alone may stay null.
        val fontWeight: FontWeight = spanStyle.fontWeight ?: FontWeight.Normal
        val fontStyle: FontStyle = spanStyle.fontStyle ?: FontStyle.Normal
        val fontSynthesis: FontSynthesis = spanStyle.fontSynthesis ?: FontSynthesis.All
        // createSpan must return a Typeface for these four values, otherwise the cast throws and
        // no span is set.
        val typeface = createSpan.invoke(fontFamily, fontWeight, fontStyle, fontSynthesis) as Typeface

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted exactly at start or end outside the
        // typeface span.
        spannable.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      1 -> {
        val email = first as String
        val onResult = second as Function1<*, *>
        val userCode = p1 as String
        val resultCallback = CallbackLambda(onResult, 8)
        // The current user is changed in place before the commit. Both the success action and the
        // error consumer report through the same resultCallback.
        val user = User.current()
        user.email = email
        user.emailVerificationCode = userCode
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
        val composer = p2 as Composer
        var changed = p3 as Int
        // When the scope's two state bits are both clear, its state is unknown, so it is compared
        // here. The result is written back as 4 for "different" or 2 for "same", and the skip test
        // below and the child calls both read these bits.
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Skips only when no recomposition is forced (bit 0 clear) and the 0x13 mask reads 18,
        // meaning both tracked argument slots report "same". For example, changed = 18 gives 18
        // and 0x13 = 18, so the body is skipped. changed = 20 (scope "different" 4 plus 16) gives
        // 16, so the body runs. changed = 19 has bit 0 set and always runs.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          // Every traceEventStart in a branch is paired with a traceEventEnd in the same branch.
          // Both run only while a trace is in progress.
          if (isTraceInProgress()) {
            traceEventStart(1167023746, changed, -1,
                "com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkComponent.<anonymous>.<anonymous> (PollEmbeddedLinkComponent.kt:54)")
          }
          when (style.sizes) {
            EmbeddedLinkSizes.SMALL -> {
              // Each branch opens a replace group with its own key before closing it. Switching
              // between SMALL and the other sizes then replaces that subtree instead of reusing
              // slots laid out for the other content.
              composer.startReplaceGroup(523358421)
              // `changed and 0xe` passes on only the scope's three slot bits, so the child gets
              // the scope's "same/different" state without the force bit or the bits for other
              // arguments.
              PollEmbeddedLinkComponentKt.SmallContent(scope, model, composer, changed and 0xe)
              composer.endReplaceGroup()
            }
            else -> {
              composer.startReplaceGroup(523359963)
              PollEmbeddedLinkComponentKt.MediumLargeContent(scope, model, composer, changed and 0xe)
              composer.endReplaceGroup()
            }
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // When skipping, the composer jumps to the group end and keeps the content composed
          // previously.
          composer.skipToGroupEnd()
        }
      }
      3 -> {
        val style = first as EmbeddedLinkStyle
        val model = second as RecognitionEmbeddedLinkModel
        val scope = p1 as EmbeddedLinkScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(2133652348, changed, -1,
                "com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkComponent.<anonymous>.<anonymous> (RecognitionEmbeddedLinkComponent.kt:51)")
          }
          when (style.sizes) {
            EmbeddedLinkSizes.SMALL -> {
              composer.startReplaceGroup(1740509007)
              RecognitionEmbeddedLinkComponentKt.SmallContent(scope, model, composer, changed and 0xe)
              composer.endReplaceGroup()
            }
            EmbeddedLinkSizes.MEDIUM,
            EmbeddedLinkSizes.LARGE,
            EmbeddedLinkSizes.FEED_CARD,
            -> {
              composer.startReplaceGroup(1740514901)
              RecognitionEmbeddedLinkComponentKt.MediumLargeContent(scope, model, composer, changed and 0xe)
              composer.endReplaceGroup()
            }
            else -> throw ComposeHelpers.unmatchedBranch(composer, 1740507107)
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      7 -> {
        val model = first as SpaceEmbeddedLinkModel
        val style = second as EmbeddedLinkStyle
        val scope = p1 as EmbeddedLinkScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1384458564, changed, -1,
                "com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkComponent.<anonymous>.<anonymous> (SpaceEmbeddedLinkComponent.kt:48)")
          }
          SpaceEmbeddedLinkComponentKt.Avatar(model.avatarUrl, composer, 0)
          val title = model.title
          val scopeChanged = changed and 0xe
          EmbeddedLinkLayoutKt.Title(scope, title, null, 0, composer, scopeChanged, 6)
          when (style.sizes) {
            EmbeddedLinkSizes.LARGE,
            EmbeddedLinkSizes.MEDIUM,
            EmbeddedLinkSizes.FEED_CARD,
            -> {
              composer.startReplaceGroup(166083373)
              EmbeddedLinkLayoutKt.Subtitle(scope, model.subtitle, null, composer, scopeChanged, 2)
              val actionText = model.actionText
              // The action button is composed only when actionText is non-null. The empty group
              // keeps the slot structure the same in both cases.
              if (actionText == null) {
                composer.startReplaceGroup(166172063)
                composer.endReplaceGroup()
              } else {
                composer.startReplaceGroup(166172064)
                EmbeddedLinkLayoutKt.Button(scope, actionText, null, composer, scopeChanged, 2)
                composer.endReplaceGroup()
              }
              composer.endReplaceGroup()
            }
            // SMALL shows only the avatar and title. Its empty group keeps the size switch
            // balanced.
            EmbeddedLinkSizes.SMALL -> {
              composer.startReplaceGroup(166309828)
              composer.endReplaceGroup()
            }
            else -> throw ComposeHelpers.unmatchedBranch(composer, 975185109)
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      8 -> {
        val response = first as RsvpResponse
        val onOptionSelected = second as Function1<*, *>
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(593963524, changed, -1,
                "com.syrino.android.features.events.components.eventheader.RsvpDropdownMenu.<anonymous> (EventHeaderComponent.kt:940)")
          }
          val yesLabel = StringResources_androidKt.stringResource(2131952535, composer, 6)
          val yesSelected = response == RsvpResponse.YES
          val yesChanged = composer.changed(onOptionSelected)
          var onYes = composer.rememberedValue()
          // The three rememberedValue/updateRememberedValue pairs in this branch read consecutive
          // slots in call order. Reordering, adding or conditionally skipping one would hand a
          // later item the wrong remembered callback.
          if (yesChanged || onYes == Composer.Empty) {
            onYes = ResponseSelectAction(onOptionSelected, 8)
            composer.updateRememberedValue(onYes)
          }
          EventHeaderComponentKt.RsvpDropdownMenuItem(yesLabel, yesSelected, onYes as () -> Unit, composer, 0)

          val maybeLabel = StringResources_androidKt.stringResource(2131953363, composer, 6)
          val maybeSelected = response == RsvpResponse.MAYBE
          val maybeChanged = composer.changed(onOptionSelected)
          var onMaybe = composer.rememberedValue()
          if (maybeChanged || onMaybe == Composer.Empty) {
            onMaybe = ResponseSelectAction(onOptionSelected, 9)
            composer.updateRememberedValue(onMaybe)
          }
          EventHeaderComponentKt.RsvpDropdownMenuItem(maybeLabel, maybeSelected, onMaybe as () -> Unit, composer, 0)

          val noLabel = StringResources_androidKt.stringResource(2131953676, composer, 6)
          val noSelected = response == RsvpResponse.NO
          val noChanged = composer.changed(onOptionSelected)
          var onNo = composer.rememberedValue()
          if (noChanged || onNo == Composer.Empty) {
            onNo = ResponseSelectAction(onOptionSelected, 10)
            composer.updateRememberedValue(onNo)
          }
          EventHeaderComponentKt.RsvpDropdownMenuItem(noLabel, noSelected, onNo as () -> Unit, composer, 0)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      9 -> {
        val onOptionSelected = first as Function0<*>
        val dropdownExpanded = second as MutableState<*>
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-570760567, changed, -1,
                "com.syrino.android.features.events.components.eventheader.StartLivestreamSplitButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EventHeaderComponent.kt:380)")
          }
          val selectedChanged = composer.changed(onOptionSelected)
          var onClick = composer.rememberedValue()
          // The remembered click action is keyed only on onOptionSelected. A different
          // dropdownExpanded state object alone does not rebuild the MenuItemAction.
          if (selectedChanged || onClick == Composer.Empty) {
            onClick = MenuItemAction(onOptionSelected, dropdownExpanded, 1)
            composer.updateRememberedValue(onClick)
          }
          AndroidMenu_androidKt.DropdownMenuItem(onClick as () -> Unit, null, false, null, null,
              `ComposableSingletons$EventHeaderComponentKt`.INSTANCE.`getLambda$_1004759930$app_dressingYourTruthRelease`(),
              composer, 196608, 30)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      10 -> {
        val uiState = first as UserState.Success
        val owner = second as CustomField
        val segment = p1 as Segment
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          // Bit 8 makes the comparison use instance identity (changedInstance) instead of equality
          // (changed). Either way the result is folded into the slot bits as 4 or 2, just as for
          // the other scope arguments.
          changed = changed or (if (if ((changed and 8) == 0) composer.changed(segment) else composer.changedInstance(segment)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1472876291, changed, -1,
                "com.syrino.android.features.profile.screens.CustomFields.<anonymous>.<anonymous>.<anonymous> (ProfileEditScreen.kt:648)")
          }
          val model = ChipModel(
              size = ChipSize.Large,
              label = segment.title.toMNString(),
              )
          val invalid = composer.changedInstance(uiState) or composer.changedInstance(owner)
          var onClick = composer.rememberedValue()
          // Keyed on the uiState and owner instances only. A new segment does not replace the
          // chip's click action, only its label.
          if (invalid || onClick == Composer.Empty) {
            onClick = CustomFieldChipAction(0, owner, uiState)
            composer.updateRememberedValue(onClick)
          }
          ChipComponentKt.ChipComponent(model, null, onClick as () -> Unit, composer, 0, 2)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      11 -> {
        val state = first as PersonState.Success
        val collapsingToolbarState = second as CollapsingToolbarState
        val composer = p2 as Composer
        val changed = p3 as Int
        // This lambda has no skip check. It runs its whole body every time it is invoked.
        if (isTraceInProgress()) {
          traceEventStart(-60412146, changed, -1,
              "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1035)")
        }
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            ) {
          val person: Person = state.person
          val singleAvatarState = SingleAvatarModel(
              ImageModel.simpleAvatarImageModel(person.avatarUrl),
              memberStatusIndicator(person.id),
              )
          val singleAvatarStyle = MemberAvatarStyle(AvatarSize.NANO)
          SingleAvatarComponentKt.SingleAvatarComponent(
              singleAvatarState,
              singleAvatarStyle,
              Modifier.alpha(1f - collapsingToolbarState.progress),
              null,
              composer,
              48,
              8,
              )
          val theme = MNTheme
          androidx.compose.foundation.layout.SpacerKt.Spacer(
              Modifier.width(theme.getSpaces(composer, 6).spacing050), composer, 0)
          TextComponentKt.TextComponent(
              TextModel(
                  person.fullName.toMNString(),
                  color = ThemeColorHelpers.textColor(theme, composer, 6),
                  ),
              theme.getTypography(composer, 6).headingSmall,
              Modifier.alpha(1f - collapsingToolbarState.progress),
              null,
              null,
              null,
              composer,
              0,
              56,
              )
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      12 -> {
        val person = first as Person
        val userScope = second as MNUserScope
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1058723617, changed, -1,
                "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous> (ProfileScreen.kt:1325)")
          }
          SharedProfileComposablesKt.HeaderText(
              MNString.fromStringRes(2131953885),
              null,
              0.dp,
              ComposableLambdaKt.rememberComposableLambda(-1171270711, true,
                  PersonContentLambda(person, userScope, 1), composer, 54),
              composer,
              3072,
              6,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      13 -> {
        val person = first as Person
        val onReloadAction = second as Function0<*>
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1000741344, changed, -1,
                "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous> (ProfileScreen.kt:1346)")
          }
          Column {
            // The hint row appears only on the viewer's own profile while the streak calendar is
            // not public.
            if (person.isCurrentUser && !person.isStreakCalendarPublicEnabled) {
              composer.startReplaceGroup(1092689838)
              Row(verticalAlignment = Alignment.Top) {
                val theme = MNTheme
                IconComponentKt.IconComponent(
                    IconModel(2131231289, theme.getColors(composer, 6).icon, MNString.EMPTY),
                    null,
                    composer,
                    0,
                    2,
                    )
                SpacerKt.HorizontalSpacer050(null, composer, 0, 1)
                TextComponentKt.TextComponent(
                    TextModel(
                        MNString.fromStringRes(2131953698),
                        color = c_2.i(theme, composer, 6),
                        ),
                    theme.getTypography(composer, 6).labelSmall,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    0,
                    60,
                    )
              }
            } else {
              // This empty branch still opens a group so that the single endReplaceGroup below
              // always has a group to close. The start and end calls must stay balanced on both
              // paths.
              composer.startReplaceGroup(1028428140)
            }
            composer.endReplaceGroup()
            SpacerKt.VerticalSpacer050(null, composer, 0, 1)
            SharedProfileComposablesKt.HeaderText(
                person.gamificationStreaksTitle,
                null,
                0.dp,
                ComposableLambdaKt.rememberComposableLambda(-317996544, true,
                    ContentLambda(person, onReloadAction, 23), composer, 54),
                composer,
                3072,
                6,
                )
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      14 -> {
        val scope = first as MNUserScope
        val onEvent = second as Function1<*, *>
        val segment = p1 as Segment
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (if ((changed and 8) == 0) composer.changed(segment) else composer.changedInstance(segment)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-893992809, changed, -1,
                "com.syrino.android.features.profile.screens.CustomFields.<anonymous>.<anonymous> (ProfileScreen.kt:1762)")
          }
          val model = ChipModel(
              size = ChipSize.Large,
              label = segment.title.toMNString(),
              )
          // The segment counts toward invalidation when its slot state is 4 ("different"), or when
          // bit 8 is set and its instance differs. So the same segment value never rebuilds the
          // click action on its own.
          val invalid = composer.changedInstance(scope) or composer.changed(onEvent) or
              ((changed and 0xe) == 4 || (changed and 8) != 0 && composer.changedInstance(segment))
          var onClick = composer.rememberedValue()
          if (invalid || onClick == Composer.Empty) {
            onClick = SegmentClickAction(scope, onEvent, segment, 0)
            composer.updateRememberedValue(onClick)
          }
          ChipComponentKt.ChipComponent(model, null, onClick as () -> Unit, composer, 0, 2)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      15 -> {
        val fragment = first as ComposeContextualFeedFragment
        val uiState = second as State<*>
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1626273690, changed, -1,
                "com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedFragment.TitleComponentSlot.<anonymous>.<anonymous> (ComposeContextualFeedFragment.kt:130)")
          }
          // uiState.value is read during composition, so a change to that state recomposes this
          // lambda. Each icon is shown or hidden on its own flag.
          if ((uiState.value as ContextualFeedUiState).showFilterIcon) {
            composer.startReplaceGroup(-1088334281)
            val fragmentChanged = composer.changedInstance(fragment)
            var onClick = composer.rememberedValue()
            if (fragmentChanged || onClick == Composer.Empty) {
              onClick = FeedToolbarAction(fragment, 3)
              composer.updateRememberedValue(onClick)
            }
            IconButtonComponentKt.IconButtonComponent(
                IconButtonModel(2131231297, MNString.EMPTY, IconButtonSize.Medium, IconButtonStyle.Default, onClick as () -> Unit),
                null,
                null,
                composer,
                0,
                6,
                )
          } else {
            // Both empty else branches in this lambda use the same key. Each one is still a
            // separate group, closed by the endReplaceGroup that follows it.
            composer.startReplaceGroup(-1094689188)
          }
          composer.endReplaceGroup()

          if ((uiState.value as ContextualFeedUiState).showInviteIcon) {
            composer.startReplaceGroup(-1087772499)
            val contentDescription = MNString.fromStringRes(2131953074)
            val fragmentChanged = composer.changedInstance(fragment)
            var onClick = composer.rememberedValue()
            if (fragmentChanged || onClick == Composer.Empty) {
              onClick = FeedToolbarAction(fragment, 1)
              composer.updateRememberedValue(onClick)
            }
            IconButtonComponentKt.IconButtonComponent(
                IconButtonModel(2131230941, contentDescription, IconButtonSize.Medium, IconButtonStyle.Default, onClick as () -> Unit),
                null,
                null,
                composer,
                0,
                6,
                )
          } else {
            composer.startReplaceGroup(-1094689188)
          }
          composer.endReplaceGroup()
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      16 -> {
        val uiState = first as GlobalFeedUiState
        val onChipClick = second as () -> Unit
        val composer = p2 as Composer
        val changed = p3 as Int
        if (isTraceInProgress()) {
          traceEventStart(-1154047717, changed, -1,
              "com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedScreen.<anonymous>.<anonymous>.<anonymous> (ComposeGlobalFeedScreen.kt:220)")
        }
        // This lambda has no skip check. The filter chip is rebuilt with the current label every
        // time this runs.
        FilterDropdownComponentKt.FilterDropdownComponent(uiState.filterLabel, null, onChipClick, composer, 0, 2)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      17 -> {
        val fragment = first as PelteTixFragment
        val model = second as IconModel
        val composer = p2 as Composer
        val changed = p3 as Int
        val iconSize = 24.dp
        val boxSize = 32.dp
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1619770212, changed, -1,
                "com.syrino.android.features.content.posts.global.fragments.PelteTixFragment.PelteTixTitle.<anonymous> (PelteTixFragment.kt:130)")
          }
          ComposeHelpers.HorizontalSpacer(12, Modifier, composer, 6)
          val clipped = Modifier
              .size(boxSize)
              .clip(RoundedCornerShape(4.dp))
          val fragmentChanged = composer.changedInstance(fragment)
          var onClick = composer.rememberedValue()
          if (fragmentChanged || onClick == Composer.Empty) {
            onClick = CreationTitleAction(fragment, 11)
            composer.updateRememberedValue(onClick)
          }
          Box(
              modifier = clipped.clickable(onClick = onClick as () -> Unit),
              contentAlignment = Alignment.Center,
              ) {
            IconComponentKt.IconComponent(model, Modifier.size(iconSize), composer, 48, 0)
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      18 -> {
        val fragment = first as PelteTixFragment
        val paddingValues = second as PaddingValues
        val scope = p1 as SharedTransitionScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(170907943, changed, -1,
                "com.syrino.android.features.content.posts.global.fragments.PelteTixFragment.PelteTixScreen.<anonymous> (PelteTixFragment.kt:85)")
          }
          val selectingSpace = fragment.viewModel.selectingSpace

          // Content switches with an animation whenever selectingSpace changes. "selection
          // transition" is the label given to this transition.
          AnimatedContentKt.AnimatedContent(
              selectingSpace,
              null,
              null,
              null,
              "selection transition",
              null,
              ComposableLambdaKt.rememberComposableLambda(-968065148, true,
                  SelectionContentLambda(fragment, paddingValues, scope), composer, 54),
              composer,
              1597440,
              46,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      19 -> {
        val modifier = first as Modifier
        val content = second as Function3<Any?, Any?, Any?, Any?>
        val composer = p2 as Composer
        val changed = p3 as Int
        if (isTraceInProgress()) {
          traceEventStart(1919789387, changed, -1,
              "com.syrino.android.ui.compose.components.popups.PopupLayout.<anonymous>.<anonymous> (PopupLayout.kt:167)")
        }
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
          // The caller's content is invoked with this Box scope as receiver, so it is laid out
          // from the top-start corner inside the given modifier.
          content.invoke(this, composer, 6)
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      20 -> {
        val members = first as ArrayList<*>
        val onAction = second as MNConsumer<*>
        val scope = p1 as SmallDialogScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1995951441, changed, -1,
                "com.syrino.android.features.content.posts.screens.showDialog.<anonymous> (MembersNotMentionedPopup.kt:15)")
          }
          // Shifting left by 3 moves the scope bits from slot 0 into the 0x70 field. For example,
          // changed = 4 ("different") becomes 32, and 32 and 0x70 = 32.
          scope.Title(MNString.fromStringRes(2131953383, (members[0] as MemberData).fullName), composer, (changed shl 3) and 0x70)
          val firstLabel = MNString.fromStringRes(2131951890)
          val firstChanged = composer.changedInstance(onAction)
          var firstAction = composer.rememberedValue()
          if (firstChanged || firstAction == Composer.Empty) {
            firstAction = ConsumerAction(22, onAction)
            composer.updateRememberedValue(firstAction)
          }
          val secondLabel = MNString.fromStringRes(2131953802)
          val secondChanged = composer.changedInstance(onAction)
          var secondAction = composer.rememberedValue()
          if (secondChanged || secondAction == Composer.Empty) {
            secondAction = ConsumerAction(23, onAction)
            composer.updateRememberedValue(secondAction)
          }
          // The scope bits are shifted up by 15 into the 0x70000 field. 0x6000 is 3 shl 13, which
          // sets the 0b011 state in the fifth argument's slot, the place where
          // SecondGutterStyle.Primary is passed.
          scope.GutterActions(
              firstLabel,
              firstAction as () -> Unit,
              secondLabel,
              secondAction as () -> Unit,
              SecondGutterStyle.Primary,
              composer,
              ((changed shl 15) and 0x70000) or 0x6000,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      21 -> {
        val transcriptModel = first as AudioAttachmentModel
        val scrollState = second as ScrollState
        val innerPadding = p1 as PaddingValues
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(innerPadding)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1669667638, changed, -1,
                "com.syrino.android.features.audio.compose.VoiceNoteTranscriptScreen.<anonymous> (VoiceNoteTranscriptPopup.kt:243)")
          }
          val theme = MNTheme
          Box(
              modifier = Modifier
                  .padding(innerPadding)
                  .fillMaxSize()
                  .background(theme.getColors(composer, 6).surface),
              contentAlignment = Alignment.TopStart,
              ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = theme.getSpaces(composer, 6).spacing050),
                ) {
              SpacerKt.VerticalSpacer200(null, composer, 0, 1)
              AudioAttachmentComponentKt.AudioAttachmentComponent(null, transcriptModel, scrollState, composer, 0, 1)
              SpacerKt.VerticalSpacer300(null, composer, 0, 1)
            }
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      22 -> {
        val model = first as StreakDayData
        val calendarDate = second as String
        val composer = p2 as Composer
        val changed = p3 as Int
        if (isTraceInProgress()) {
          traceEventStart(1242660227, changed, -1,
              "com.syrino.android.features.gamification.components.StreaksComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StreaksComponent.kt:135)")
        }
        // This lambda has no skip check. The day cell is always recomposed with the given date
        // string.
        StreaksComponentKt.streaksDayComponent(model, calendarDate, composer, 0)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
      23 -> {
        val fragment = first as SpaceMembersFragment
        val badgeView = second as BadgeView
        val scope = p1 as SmallDialogScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(510354430, changed, -1,
                "com.syrino.android.features.members.screens.SpaceMembersFragment.setupFilterBadge.<anonymous>.<anonymous>.<anonymous> (SpaceMembersFragment.kt:309)")
          }
          val tabs = fragment.tabs
          tabs.forEachIndexed { index, tab ->
            val label = MNString.fromString(tab.label)
            // Each tab reads its own remembered slot in iteration order. The action is rebuilt
            // when the fragment, index, badge view or tab instance changes for that position.
            val invalid = composer.changedInstance(fragment) or composer.changed(index) or
                composer.changedInstance(badgeView) or composer.changedInstance(tab)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
              val action = PagerTabActionCallback(fragment, index, badgeView, tab, 4)
              composer.updateRememberedValue(action)
              onClick = action
            }
            scope.Action(label, onClick as () -> Unit, composer, (changed shl 6) and 0x380)
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      24 -> {
        val person = first as Person
        val previewModel = second as ProfilePreviewDialogModel
        val scope = p1 as SmallDialogScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1219684175, changed, -1,
                "com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel.unfollowPerson.<anonymous> (ProfilePreviewDialogModel.kt:236)")
          }
          scope.Title(MNString.fromStringRes(2131951787, person.firstName), composer, (changed shl 3) and 0x70)
          val firstLabel = MNString.fromStringRes(2131951890)
          val secondLabel = MNString.fromStringRes(2131954311)
          val style = SecondGutterStyle.Warning
          var firstAction = composer.rememberedValue()
          // This action has no keys. It is created on the first composition and kept for as long
          // as this slot stays in the composition.
          if (firstAction == Composer.Empty) {
            firstAction = StaticAction(12)
            composer.updateRememberedValue(firstAction)
          }
          val invalid = composer.changedInstance(previewModel) or composer.changedInstance(person)
          var secondAction = composer.rememberedValue()
          if (invalid || secondAction == Composer.Empty) {
            secondAction = BookmarkToggleAction(0, person, previewModel)
            composer.updateRememberedValue(secondAction)
          }
          // The scope bits move up by 21 into the 0x1c00000 field, and 0x1b01b0 supplies fixed
          // flags for the other arguments, which do not depend on this call's inputs.
          scope.GutterActions(
              firstLabel,
              firstAction as () -> Unit,
              true,
              secondLabel,
              secondAction as () -> Unit,
              style,
              true,
              composer,
              ((changed shl 21) and 0x1c00000) or 0x1b01b0,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      26 -> {
        val dialog = first as ProfilePreviewDialog
        val coroutineScope = second as CoroutineScope
        val scope = p1 as MNUserScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2)
        }
        var partiallyExpanded = false
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-73692469, changed, -1,
                "com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog.UpdatedContent.<anonymous>.<anonymous> (ProfilePreviewDialog.kt:102)")
          }
          val personId = dialog.personId
          val popupState = dialog.popupState
          val collapsingToolbarState = dialog.viewModel.collapsingToolbarState
          val personState = dialog.viewModel.personState
          val supplementalDataState = dialog.viewModel.supplementalDataState
          val similaritiesState = dialog.viewModel.similaritiesState
          val followButtonState = dialog.viewModel.followButtonState
          val currentUserGamificationSummaryState = dialog.viewModel.currentUserGamificationSummaryState
          val privateChatEnabled = dialog.viewModel.isPrivateChatEnabled
          val scrollState = dialog.viewModel.scrollState
          val gamificationMilestones = Network.current().gamificationMilestones
          // partiallyExpanded is true for any progress below 1.0. For example, 0.6 gives true and
          // 1.0 gives false. It stays false when the body is skipped.
          if (popupState.expansionProgress < 1.0f) {
            partiallyExpanded = true
          }
          val expansionProgress = popupState.expansionProgress
          // These five remembered handlers are read in a fixed order. Three are keyed on both
          // coroutineScope and dialog, and two on dialog alone.
          val firstChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(dialog)
          var firstHandler = composer.rememberedValue()
          if (firstChanged || firstHandler == Composer.Empty) {
            firstHandler = PreviewEventHandler(coroutineScope, dialog, 0)
            composer.updateRememberedValue(firstHandler)
          }
          val secondChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(dialog)
          var secondHandler = composer.rememberedValue()
          if (secondChanged || secondHandler == Composer.Empty) {
            secondHandler = PreviewEventHandler(coroutineScope, dialog, 1)
            composer.updateRememberedValue(secondHandler)
          }
          val thirdChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(dialog)
          var scopedAction = composer.rememberedValue()
          if (thirdChanged || scopedAction == Composer.Empty) {
            scopedAction = ScopedDialogAction(coroutineScope, dialog, 10)
            composer.updateRememberedValue(scopedAction)
          }
          val dialogChanged = composer.changedInstance(dialog)
          var dialogHandler = composer.rememberedValue()
          if (dialogChanged || dialogHandler == Composer.Empty) {
            dialogHandler = DialogEventHandler(dialog, 3)
            composer.updateRememberedValue(dialogHandler)
          }
          val dialogChanged1 = composer.changedInstance(dialog)
          var dialogAction = composer.rememberedValue()
          if (dialogChanged1 || dialogAction == Composer.Empty) {
            dialogAction = PreviewAction(dialog, 0)
            composer.updateRememberedValue(dialogAction)
          }
          ProfileScreenKt.ProfileScreen(
              scope,
              personId,
              collapsingToolbarState,
              personState,
              supplementalDataState,
              similaritiesState,
              followButtonState,
              currentUserGamificationSummaryState,
              privateChatEnabled,
              scrollState,
              gamificationMilestones,
              partiallyExpanded,
              expansionProgress,
              null,
              firstHandler as (Any?) -> Unit,
              secondHandler as (Any?) -> Unit,
              scopedAction as () -> Unit,
              dialogHandler as (Any?) -> Unit,
              dialogAction as () -> Unit,
              composer,
              changed and 0xe,
              0,
              4096,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      27 -> {
        val person = first as Person
        val profileFragmentModel = second as ProfileFragmentModel
        val scope = p1 as SmallDialogScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(481281958, changed, -1,
                "com.syrino.android.features.profile.viewmodels.ProfileFragmentModel.unfollowPerson.<anonymous> (ProfileFragmentModel.kt:336)")
          }
          scope.Title(MNString.fromStringRes(2131951787, person.firstName), composer, (changed shl 3) and 0x70)
          val firstLabel = MNString.fromStringRes(2131951890)
          val secondLabel = MNString.fromStringRes(2131954311)
          val style = SecondGutterStyle.Warning
          var firstAction = composer.rememberedValue()
          // This action has no keys and is never rebuilt once stored. Only the second action
          // depends on the person and the model.
          if (firstAction == Composer.Empty) {
            firstAction = StaticCallback(26)
            composer.updateRememberedValue(firstAction)
          }
          val invalid = composer.changedInstance(profileFragmentModel) or composer.changedInstance(person)
          var secondAction = composer.rememberedValue()
          if (invalid || secondAction == Composer.Empty) {
            secondAction = ProfileActionConsumer(4, person, profileFragmentModel)
            composer.updateRememberedValue(secondAction)
          }
          scope.GutterActions(
              firstLabel,
              firstAction as () -> Unit,
              true,
              secondLabel,
              secondAction as () -> Unit,
              style,
              true,
              composer,
              ((changed shl 21) and 0x1c00000) or 0x1b01b0,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      28 -> {
        val badgeDetailPopup = first as BadgeDetailPopup
        val badgeDetailState = second as State<*>
        val scope = p1 as MNUserScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
          changed = changed or (if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(1328016538, changed, -1,
                "com.syrino.android.features.badges.dialogs.BadgeDetailPopup.Content.<anonymous> (BadgeDetailPopup.kt:126)")
          }
          // The state value is read during composition, so a new badge model recomposes this
          // content.
          val badgeDetailModel = badgeDetailState.value as BadgeDetailPopupModel
          val lifecycleScope = badgeDetailPopup.lifecycleScope
          val popupChanged = composer.changedInstance(badgeDetailPopup)
          var firstAction = composer.rememberedValue()
          if (popupChanged || firstAction == Composer.Empty) {
            firstAction = BadgePopupAction(badgeDetailPopup, 0)
            composer.updateRememberedValue(firstAction)
          }
          val popupChanged1 = composer.changedInstance(badgeDetailPopup)
          var secondAction = composer.rememberedValue()
          if (popupChanged1 || secondAction == Composer.Empty) {
            secondAction = BadgePopupAction(badgeDetailPopup, 1)
            composer.updateRememberedValue(secondAction)
          }
          BadgeDetailPopupKt.BadgeDetailPopupContent(
              scope,
              badgeDetailModel,
              lifecycleScope,
              null,
              firstAction as () -> Unit,
              secondAction as () -> Unit,
              composer,
              changed and 0xe,
              4,
              )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        val contentText = first as MNString?
        var textStyle = second as MNTextStyle?
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(-1364786933, changed, -1,
                "com.syrino.android.ui.compose.components.title.NavigationTitleComponent.<anonymous> (NavigationTitleComponent.kt:75)")
          }
          // Nothing is drawn when contentText is null, but the group is still opened and closed.
          if (contentText != null) {
            composer.startReplaceGroup(2087915708)
            val theme = MNTheme
            val model = TextModel(
                contentText,
                color = theme.getColors(composer, 6).textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                )
            // A null textStyle falls back to the theme's headingSmall. The text is always limited
            // to one line and ellipsised.
            if (textStyle == null) {
              composer.startReplaceGroup(-1595204553)
              textStyle = theme.getTypography(composer, 6).headingSmall
            } else {
              composer.startReplaceGroup(-1595205576)
            }
            composer.endReplaceGroup()
            TextComponentKt.TextComponent(model, textStyle, null, null, null, null, composer, 0, 60)
          } else {
            composer.startReplaceGroup(2084143287)
          }
          composer.endReplaceGroup()
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
    // Every kind except 5 and 6 ends here and returns Unit.
    return Unit
  }

  /**
   * The view model is not stored. Only the email and callback are kept, and kind is fixed to 1.
   */
  constructor(model: EmailUpdateViewModel, email: String, onResult: Function1<*, *>) : this(email, onResult, 1)
  /**
   * The order is swapped: data becomes `first` and the function becomes `second`, which matches
   * kind 0 reading the Spannable from first and the span factory from second.
   */
  constructor(
      function: Function4<*, *, *, *, *>,
      data: Any?,
      kind: Int,
  ) : this(data, function, kind)
}
