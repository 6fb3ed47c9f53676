/*
 * Dispatches one serializable two-argument callback to one of ten handlers, chosen by the Type
 * given at construction. Each handler casts the stored target and the arguments to the classes it
 * expects, then updates that target's model or forwards the event. Nothing checks that the target
 * and type match, so a mismatched pair throws ClassCastException only when accept runs.
 */
package aboutme

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselModel
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable
import timber.log.Timber

/**
 * target is held as T, but every branch casts it to a concrete class, so T adds no checking at
 * construction.
 */
class ComponentEventHandler<T>(
  private val target: T,
  private val type: Type
) : MNBiConsumer<Any?, Any?>, Serializable {
  /**
   * Each value fixes which branch accept runs and what target, param1 and param2 must be.
   */
  enum class Type {
    AI_SUGGESTIONS_INPUT,
    PRICE_BREAKDOWN_PLAN_SWITCH,
    FEED_SCROLL,
    PEOPLE_EXPLORER_SELECTION,
    FLEX_SPACE_COLLECTION_TOUCH_INTERCEPT,
    TABLE_OF_CONTENTS_ITEM_BIND,
    LIST_CREATOR_ITEM_BIND,
    TOAST_COMPONENT_LINK_CLICK,
    TEXT_LINK_CLICK,
    QUIZ_ANSWER_SELECTED,
  }

  override fun accept(param1: Any?, param2: Any?) {
    when (type) {
      Type.AI_SUGGESTIONS_INPUT -> {
        target as AboutMeSuggestionFragment
        val model = param1 as EditModel
        val text = param2 as String?

        val fields = target.additionalQuestionFields
        // Validity is read from every field's current model, not from the incoming text. all() on
        // an empty list is true, so with no extra fields the button is enabled. A single blank or
        // whitespace-only input disables it.
        val isValid = fields.all { it.model.inputText.isNotBlank() }

        target.buttonComponent.model.markEnabled(isValid)
      }

      Type.PRICE_BREAKDOWN_PLAN_SWITCH -> {
        target as PriceBreakdownDriver
        val component = param1 as PriceBreakdownComposite
        val switchOn = param2 as Boolean?
        Timber.d("Plan Switch Toggled: %s", switchOn)
        // Throws NullPointerException when param2 is null. After this line switchOn is smart-cast
        // to Boolean for the if below.
        switchOn!!
        val payload = target.payload

        val isTaxCalculating = target.isCalculatingTax
        // While tax is being calculated the plan is left as it is, but the listener below still
        // fires with the unchanged planData.
        if (isTaxCalculating) {
          Timber.d("Cannot toggle plans when tax is being calculated. The UI is supposed to be disabled")
        } else {
          // Switch on selects secondPlan and off selects firstPlan.
          payload.planData =
            if (switchOn) payload.bundleData.secondPlan else payload.bundleData.firstPlan
          val fetchingTax = target.fetchTaxIfNeeded()

          // refresh(true) runs only when fetchTaxIfNeeded returned false, meaning no tax fetch was
          // started.
          if (!fetchingTax) {
            target.refresh(true)
          }
        }

        // Runs on both paths, and is skipped when no listener is set.
        target.onToggleListener?.invoke(payload.planData)
      }

      Type.FEED_SCROLL -> {
        target as FeedComposite
        val model = param1 as RecyclerModel
        val position = param2 as Int
        target.model.signalOnScrolledFromTop(position)
      }

      Type.PEOPLE_EXPLORER_SELECTION -> {
        target as CalnoRexComponent
        val model = param1 as AvatarBarModel
        val avatar = param2 as Avatar?

        if (avatar == null) {
          return
        }

        // A null avatar, or an avatar without a person, leaves the selection untouched.
        val person = avatar.person ?: return

        // Even when no entry matches the person's id, selectedAvatar is replaced with a default
        // MemberData(). markDirty follows in both cases.
        target.model.selectedAvatar =
          target.model.peopleList.find { it.id == person.id } ?: MemberData()
        target.model.markDirty()

        if (target.model.selectedAvatar.isNotEmpty()) {
          target.createClickEvent(
            ClickEvent.MEMBERS_EXPLORE_DETAIL_DISPLAY_USER,
            ObjectType.USER,
            target.model.selectedAvatar.id.toString()
          ).logEvent()
        }
      }

      Type.FLEX_SPACE_COLLECTION_TOUCH_INTERCEPT -> {
        target as SolmeBexCollectionFragment
        val model = param1 as DiscoveryCardCarouselModel
        val touchIntercept = param2 as Boolean
        target.recyclerComponent.toggleTouchIntercept(touchIntercept)
        // The parent gets the opposite flag. For example, intercepting true notifies the parent
        // with false.
        target.notifyParentOfChildScrollState(!touchIntercept)
      }

      Type.TABLE_OF_CONTENTS_ITEM_BIND -> {
        target as TableOfContentsDriver
        val component = param1 as TableOfContentItemComponent
        val data = param2 as Int
        // The placeholder is shown only when the course has no content posts and the empty state
        // is not suppressed.
        val shouldDisplayComingSoon =
          target.courseData().getCourseContentPosts().isEmpty() && !target.suppressEmptyState
        if (shouldDisplayComingSoon) {
          // Forcing the count to 1 binds a single placeholder row, styled as a lesson titled
          // "coming soon".
          target.recyclerComponent.model.setItemCount(1)
          component.model.type = TableOfContentItemType.LESSON
          component.withBottomMarginRes(R.dimen.course_toc_spacing)
          component.model.showBottomFadeOut = false
          component.model?.title = MNString.fromStringRes(R.string.classroom_coming_soon)
          // This must come after the margin set above, because it overrides that margin with 0.
          if (target.noBottomMargin) {
            component.withBottomMargin(0)
          }
        } else if (TableOfContentsViewingMode.isFull(target.viewingMode)) {
          // Full mode indexes only the visible items. For example, with 5 items of which 2 are
          // hidden, position 3 finds nothing and the row is hidden with gone().
          val allItems = target.tableOfContents().flatItemsList.filter { it.isVisible }
          val item = allItems.getOrNull(data)
          if (item == null) {
            component.model.gone()
          } else {
            target.bindItem(item, component)
          }
        } else {
          // Other modes index the unfiltered list, and a position beyond its size throws
          // IndexOutOfBoundsException.
          val item = target.tableOfContents().flatItemsList[data]
          target.bindItem(item, component)
        }
      }

      Type.LIST_CREATOR_ITEM_BIND -> {
        // Forwards both arguments unchanged, with param1 cast to Int?.
        target as MNBiConsumer<Int?, Any?>
        target.accept(param1 as Int?, param2)
      }

      Type.TOAST_COMPONENT_LINK_CLICK -> {
        target as ToastComponent
        val linkInfo = param2 as LinkInfo
        Timber.d("Link Clicked: ${linkInfo.url}")
        (target.model as ToastModel).signalLinkClicked(linkInfo.url)
      }

      Type.TEXT_LINK_CLICK -> {
        // A null target falls back to UrlUtil.handleUrl. Otherwise the function receives the whole
        // LinkInfo.
        target as ((LinkInfo) -> Unit)?
        val linkInfo = param2 as LinkInfo
        when (target) {
          null -> UrlUtil.handleUrl(linkInfo.url)
          else -> target.invoke(linkInfo)
        }
      }

      Type.QUIZ_ANSWER_SELECTED -> {
        target as QuizQuestionFragment
        val answer = param2 as String
        Timber.d("Toggled ${target.answerLabel()}")
        // Nothing is stored or reported without a postCard. A null postId is keyed as -1L.
        if (target.postCard.isNotNull()) {
          target.quizHost().localAnswers[target.postCard?.postId ?: -1L] = answer
          // The answer is parsed as a Long, so "42" sends 42L and a non-numeric answer sends -1L.
          target.quizHost().onAnswerSelectedHandler?.invoke(target.postCard?.postId ?: -1L, answer.toLongOrNull() ?: -1L)
        }
      }
    }
  }
}
