/*
 * Implements a two-argument function object whose behaviour is fixed by an integer chosen at
 * construction, so one class can stand in for many different lambdas. Kinds 0 to 6 treat the
 * arguments as a Composer and a change bitmask and emit preview content straight into that
 * composer. Kinds 7 to 12, 18 to 23, 28 and the fallback take a SaverScope and a state holder and
 * return the values to save, while 14 to 17 and 24 to 27 forward an intrinsic size query. Each
 * branch casts its arguments for its kind, so wrong argument types fail with ClassCastException.
 */
package app.compose.lambdas7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SliderState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.v_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import app.compose.lambdas8.DateRangePickerState2
import app.compose.lambdas8.AnimatedOffsetState
import app.compose.lambdas8.DatePickerState
import app.compose.lambdas8.IntPairState
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.emailverification.models.EmailVerificationModel
import com.syrino.android.features.emailverification.models.EmailVerificationState
import com.syrino.android.features.emailverification.screens.EmailVerificationScreen
import com.syrino.android.features.feed.compose.cards.postcard.components.PostCardActionBar
import com.syrino.android.features.feed.compose.cards.smallpostcards.`ComposableSingletons$SmallPostCardContainerKt`
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardContainer
import drawer2.ActionDispatcher
import callbacks.DefaultClick

/**
 * Shared lambda body selected by [kind]: preview content (kinds 0-6, run on the caller's composer),
 * state savers and intrinsic size queries.
 */
class InsetsPaddingListener(@JvmField val kind: Int) : Function2<Any, Any, Any> {
  /**
   * Keeps no state between calls, so one instance can be invoked repeatedly from several places.
   * The result is Unit for drawing and bounds kinds, a boxed Int for intrinsic queries, and a list
   * or single value for saver kinds.
   */
  override fun invoke(p1: Any, p2: Any): Any {
    // Kinds below 0 or above 28 are not rejected: they fall to the else branch and are handled as
    // a TopAppBarState saver, so kind 29 or -1 expects a TopAppBarState argument.
    when (kind) {
      0 -> {
        // p1 is the Composer the content writes its groups into, and p2 is the change bitmask
        // forwarded unchanged to the content.
        val composer = p1 as Composer
        val changed = p2 as Int
        // Preview of a liked, published, protected post with one unread comment. Each remember
        // keeps one ActionDispatcher per call site across recompositions, so PostCardActionBar
        // receives the same handler objects on every pass instead of new ones.
        val content: @Composable () -> Unit = {
          PostCardActionBar(
            canEdit = true,
            isLiked = true,
            isPublished = true,
            isPinned = false,
            isProtected = true,
            unreadCommentCount = 1,
            handleLikeClick = remember { ActionDispatcher(19) },
            handleCommentClick = remember { ActionDispatcher(20) },
            handleMenuClick = remember { ActionDispatcher(21) },
            modifier = Modifier
              .background(color = MNTheme.colors.surface)
              .padding(all = MNTheme.spaces.spacing250),
          )
        }
        // The cast works because the Compose compiler lowers a @Composable () -> Unit into a
        // function that also takes the current Composer and the change bitmask, which is the shape
        // used here.
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        // Runs the content immediately inside the caller's composition rather than scheduling it.
        block(composer, changed)
        // Function2 must return Any, so drawing kinds hand back Unit.
        return Unit
      }
      1 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Same bar as kind 0, but only canEdit is true and there are no unread comments.
        val content: @Composable () -> Unit = {
          PostCardActionBar(
            canEdit = true,
            isLiked = false,
            isPublished = false,
            isPinned = false,
            isProtected = false,
            unreadCommentCount = 0,
            handleLikeClick = remember { ActionDispatcher(16) },
            handleCommentClick = remember { ActionDispatcher(17) },
            handleMenuClick = remember { ActionDispatcher(18) },
            modifier = Modifier
              .background(color = MNTheme.colors.surface)
              .padding(all = MNTheme.spaces.spacing250),
          )
        }
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        block(composer, changed)
        return Unit
      }
      2 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Non-editable variant showing a two-digit unread count of 99 with the post liked.
        val content: @Composable () -> Unit = {
          PostCardActionBar(
            canEdit = false,
            isLiked = true,
            isPublished = false,
            isPinned = false,
            isProtected = false,
            unreadCommentCount = 99,
            handleLikeClick = remember { ActionDispatcher(22) },
            handleCommentClick = remember { ActionDispatcher(5) },
            handleMenuClick = remember { ActionDispatcher(6) },
            modifier = Modifier
              .background(color = MNTheme.colors.surface)
              .padding(all = MNTheme.spaces.spacing250),
          )
        }
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        block(composer, changed)
        return Unit
      }
      3 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        // The padding covers start, top and end only, leaving the bottom edge of the full-size box
        // unpadded.
        val content: @Composable () -> Unit = {
          Box(
            modifier = Modifier
              .fillMaxSize()
              .background(color = MNTheme.colors.fill)
              .padding(
                start = MNTheme.spaces.spacing300,
                top = MNTheme.spaces.spacing300,
                end = MNTheme.spaces.spacing300,
              ),
            contentAlignment = Alignment.TopStart,
          ) {
            // Only the email is set, so every other EmailVerificationModel field keeps its
            // default.
            EmailVerificationScreen(
              `data` = EmailVerificationModel(email = "email@sample.example"),
            )
          }
        }
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        block(composer, changed)
        return Unit
      }
      4 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        val content: @Composable () -> Unit = {
          Box(
            modifier = Modifier
              .fillMaxSize()
              .background(color = MNTheme.colors.fill)
              .padding(
                start = MNTheme.spaces.spacing300,
                top = MNTheme.spaces.spacing300,
                end = MNTheme.spaces.spacing300,
              ),
            contentAlignment = Alignment.TopStart,
          ) {
            // Pairs a pre-filled six-digit code with an Error state, so the screen shows an
            // entered code alongside the error message.
            EmailVerificationScreen(
              `data` = EmailVerificationModel(
                codeState = TextFieldState("123456"),
                email = "email@sample.example",
                emailVerificationState = EmailVerificationState.Error(errorMessage = "The code is incorrect.".toMNString()),
              ),
            )
          }
        }
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        block(composer, changed)
        return Unit
      }
      5 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        val content: @Composable () -> Unit = {
          Box(
            modifier = Modifier
              .fillMaxSize()
              .background(color = MNTheme.colors.fill)
              .padding(
                start = MNTheme.spaces.spacing300,
                top = MNTheme.spaces.spacing300,
                end = MNTheme.spaces.spacing300,
              ),
            contentAlignment = Alignment.TopStart,
          ) {
            // Same frame as kinds 3 and 4, with the model in its Success state.
            EmailVerificationScreen(
              `data` = EmailVerificationModel(
                email = "email@sample.example",
                emailVerificationState = EmailVerificationState.Success,
              ),
            )
          }
        }
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        block(composer, changed)
        return Unit
      }
      6 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        val content: @Composable () -> Unit = {
          Box(
            modifier = Modifier
              .background(color = MNTheme.colors.background)
              .padding(all = 16.dp),
          ) {
            // Uses a fixed 16.dp padding instead of a theme spacing; the card body comes from a
            // shared singleton lambda, so each recomposition passes the same content instance.
            SmallPostCardContainer(
              onClick = remember { DefaultClick(11) },
              content = `ComposableSingletons$SmallPostCardContainerKt`.cardContentLambda,
            )
          }
        }
        @Suppress("UNCHECKED_CAST")
        val block = content as (Composer, Int) -> Unit
        block(composer, changed)
        return Unit
      }
      7 -> {
        // List order is the saved format: first state, then second, so values 3 and 7 are saved as
        // [3, 7].
        val scope = p1 as SaverScope
        val it = p2 as IntPairState
        return listOf<Int>(
          it.firstState.intValue,
          it.secondState.intValue,
        )
      }
      8 -> {
        val scope = p1 as SaverScope
        // Saves the limit first, then the current height offset, then the content offset.
        val it = p2 as BottomAppBarState
        return listOf<Float>(
          it.heightOffsetLimit,
          it.heightOffset,
          it.contentOffset,
        )
      }
      9 -> {
        val scope = p1 as SaverScope
        // Saves five entries; the year range is stored as its two ends, so 1900..2100 becomes 1900
        // and 2100 at indexes 2 and 3. The element type admits null entries.
        val it = p2 as DatePickerState
        return listOf<Any?>(
          it.selectedDateMillis,
          it.displayedMonthMillis,
          it.yearRange.first,
          it.yearRange.last,
          it.displayMode.value,
        )
      }
      10 -> {
        val scope = p1 as SaverScope
        // Same layout as kind 9 with the end date inserted after the start date, shifting every
        // later index by one.
        val it = p2 as DateRangePickerState2
        return listOf<Any?>(
          it.selectedStartDateMillis,
          it.selectedEndDateMillis,
          it.displayedMonthMillis,
          it.yearRange.first,
          it.yearRange.last,
          it.displayMode.value,
        )
      }
      11 -> {
        val scope = p1 as SaverScope
        val it = p2 as DrawerState
        // Only the settled value is saved, so any in-progress drag or animation position is not
        // kept.
        return it.currentValue
      }
      12 -> {
        val scope = p1 as SaverScope
        // Two float states followed by storedValue, in that order.
        val it = p2 as AnimatedOffsetState
        return listOf<Any?>(
          it.startState.floatValue,
          it.endState.floatValue,
          it.storedValue,
        )
      }
      13 -> {
        // Both rectangles are only cast; the branch always returns Unit.
        val currentBounds = p1 as IntRect
        val targetBounds = p2 as IntRect
        return Unit
      }
      14 -> {
        val measurable = p1 as IntrinsicMeasurable
        val w = p2 as Int
        // Width in, height out: with w = 120 this returns the content's minimum height at 120
        // pixels wide, boxed as Int.
        return measurable.minIntrinsicHeight(width = w)
      }
      15 -> {
        val measurable = p1 as IntrinsicMeasurable
        val h = p2 as Int
        // Height in, width out: the largest width the content would use at height h.
        return measurable.maxIntrinsicWidth(height = h)
      }
      16 -> {
        val measurable = p1 as IntrinsicMeasurable
        val w = p2 as Int
        return measurable.maxIntrinsicHeight(width = w)
      }
      17 -> {
        val measurable = p1 as IntrinsicMeasurable
        val h = p2 as Int
        return measurable.minIntrinsicWidth(height = h)
      }
      18 -> {
        val scope = p1 as SaverScope
        // Two range ends followed by the step count, so a range 0.2 to 0.8 with 4 steps becomes
        // [0.2, 0.8, 4].
        val it = p2 as RangeSliderState
        return listOf<Any>(
          it.activeRangeStart,
          it.activeRangeEnd,
          it.steps,
        )
      }
      19 -> {
        val scope = p1 as SaverScope
        // A single-element list holding only the progress value.
        val it = p2 as SearchBarState
        return listOf<Any>(
          it.progress,
        )
      }
      20 -> {
        val scope = p1 as SaverScope
        val it = p2 as SheetState
        // Stores just the current sheet value, not its offset.
        return it.currentValue
      }
      21 -> {
        val scope = p1 as SaverScope
        // Value then step count, so 0.5 with 4 steps becomes [0.5, 4].
        val it = p2 as SliderState
        return listOf<Any>(
          it.value,
          it.steps,
        )
      }
      22 -> {
        val scope = p1 as SaverScope
        val it = p2 as SwipeToDismissBoxState
        // Kinds 22 and 23 run identical code.
        return it.currentValue
      }
      23 -> {
        val scope = p1 as SaverScope
        val it = p2 as SwipeToDismissBoxState
        return it.currentValue
      }
      24 -> {
        val measurable = p1 as IntrinsicMeasurable
        val h = p2 as Int
        // Same query as kind 17.
        return measurable.minIntrinsicWidth(height = h)
      }
      25 -> {
        val measurable = p1 as IntrinsicMeasurable
        val h = p2 as Int
        // Same query as kind 15.
        return measurable.maxIntrinsicWidth(height = h)
      }
      26 -> {
        val measurable = p1 as IntrinsicMeasurable
        val w = p2 as Int
        // Same query as kind 14.
        return measurable.minIntrinsicHeight(width = w)
      }
      27 -> {
        val measurable = p1 as IntrinsicMeasurable
        val w = p2 as Int
        // Same query as kind 16.
        return measurable.maxIntrinsicHeight(width = w)
      }
      28 -> {
        val scope = p1 as SaverScope
        // Saves c and d as plain ints followed by a; the element type admits null entries.
        val it = p2 as v_2
        return listOf<Any?>(
          it.c.intValue,
          it.d.intValue,
          it.a,
        )
      }
      else -> {
        // Also receives every kind not matched above, so a wrong kind surfaces as a
        // ClassCastException on this cast.
        val scope = p1 as SaverScope
        val it = p2 as TopAppBarState
        return listOf<Float>(
          it.a,
          it.heightOffset,
          it.contentOffset,
        )
      }
    }
  }
}
