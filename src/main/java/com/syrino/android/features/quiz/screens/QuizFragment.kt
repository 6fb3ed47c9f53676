/*
 * Runs a paged, one-question-at-a-time quiz screen whose answers, question list and continue state
 * live in an activity-scoped view model shared with the pages. The factory packs the quiz card and
 * any earlier attempt into the fragment arguments. Setup resets the view model, copies saved
 * answers into it and jumps the pager to where the attempt left off. After that, answer picks go
 * to the view model, its canContinue value enables the next button, and bus events move
 * currentIndex and refresh both footer buttons.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import app.quiz.QuizButtonConsumer
import app.quiz.QuizUpdatedEventLambda
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class QuizFragment : FullComponentFragment() {
    companion object {
        /**
         * Each value is cast to Serializable before it is stored, so both CourseItemCard and
         * QuizAttemptThinData must implement it or the cast throws. With no attempt given, the
         * default empty attempt makes setup start at the first question.
         */
        fun create(quizData: CourseItemCard, attemptData: QuizAttemptThinData = QuizAttemptThinData()): QuizFragment {
            val fragment = QuizFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf<String, Any>(
                "quiz_questions" to quizData,
                "attempt_data" to attemptData,
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Starts true, so the screen is shown as skip-on-back unless isSkipOnBack is changed before
     * show() runs.
     */
    private var skipOnBack = true
    override fun canBodyScroll(): Boolean = false
    override fun canScrollDown(): Boolean = true
    override fun canScrollUp(): Boolean = true
    override fun isPopupNavigation(): Boolean = true
    override var isSkipOnBack: Boolean
        get() = skipOnBack
        set(value) { skipOnBack = value }
    override val primarySpaceContext: OwnableSpace get() = Network.current()
    // Shown as skip-on-back, so back from the results that replace it returns to the quiz's page
    override fun show() = FragmentNavigator.showFragment(this, skipOnBack = skipOnBack)

    /**
     * Lazy, so the arguments are read on first use; falls back to an empty card when the key is
     * missing.
     */
    private val quizCard: CourseItemCard by lazy { getArgumentSafe("quiz_questions", CourseItemCard.empty()) }
    /**
     * Scoped to the activity, so its state outlives this fragment; that is why setup calls reset()
     * first.
     */
    val viewModel: QuizViewModel by activityViewModels { viewModelFactory { initializer { QuizViewModel() } } }
    lateinit var attemptData: QuizAttemptThinData

    var currentIndex = 0
    /**
     * With 5 questions, index 4 gives true. With 0 questions, the limit is -1, so index 0 already
     * counts as last.
     */
    val isLastQuestion: Boolean get() = currentIndex >= viewModel.quizQuestionCount - 1

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    val pagerComponent = ViewPagerComponent(ViewPagerModel())
    val nextButton = ButtonComponent(ButtonModel())
    private val previousButton = ButtonComponent(ButtonModel())
    private val footerSplitComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    override fun onResume() {
        super.onResume()
        // Reapplies the saved position without animation, because the pager may not have existed
        // when setup picked the index.
        if (currentIndex > 0) pagerComponent.viewPagerLayout?.setCurrentItem(currentIndex, false)
    }

    override fun onSetupComponents() {
        // Must run before any state is copied in, or answers from an earlier quiz in the same
        // activity would remain.
        viewModel.reset()

        attemptData = getArgumentSafe("attempt_data", QuizAttemptThinData())
        viewModel.onAnswerSelectedHandler = this@QuizFragment::onAnswerSelected

        viewModel.apply {
            quizData = quizCard
            // Tied to the view lifecycle, so the observer stops when the view is destroyed even if
            // the fragment lives on.
            canContinue.observe(viewLifecycleOwner, this@QuizFragment::canContinueObserver)
        }

        addBodyComponent(pagerComponent)
        addFooterComponent(DividerComponent.separator(MNColor.borderColor))
        addFooterComponent(footerSplitComponent)

        // Keys are post IDs; if two saved answers share a post, the later one wins.
        if (attemptData.isNotEmpty()) attemptData.answers.forEach { viewModel.localAnswers[it.postId] = it.choiceId }

        titleComponent.model.apply {
            toggleBottomDivider(false)
            colorStyle = TitleColorStyle.DEFAULT
            cornerStyle = TitleCornerStyle.SQUARE_TOP
            setPrimaryLeftAsBack()
        }
        titleComponent.attachToFragment(this)

        pagerComponent.model.apply {
            adapter = QuizPageAdapter(this@QuizFragment)
            canSwipePages = false
            orientation = ViewPager2.ORIENTATION_VERTICAL
        }

        // Resume an existing attempt at the first question without a saved answer, or at the last one
        if (attemptData.isNotEmpty()) {
            // For ids [10, 11, 12] with a saved answer only for 10, this gives index 1; with all
            // three answered it is -1 and becomes null.
            val firstUnansweredIndex = viewModel.quizQuestionIds.indexOfFirst { postId ->
                postId !in attemptData.answers.map { it.postId }
            }.takeIf { it != -1 }
            val questionIndex = firstUnansweredIndex ?: viewModel.quizQuestionIds.lastIndex
            // The pager layout may still be null here, so the index is also kept in currentIndex
            // for onResume to reapply.
            pagerComponent.viewPagerLayout?.setCurrentItem(questionIndex, false)
            currentIndex = questionIndex
        }

        pagerComponent.model.markDirty()

        footerSplitComponent.withPaddingRes(
            R.dimen.double_padding,
            R.dimen.double_padding,
            R.dimen.padding,
            R.dimen.padding,
        )

        previousButton.withRightMarginRes(R.dimen.single_padding)
        previousButton.model.apply {
            componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
            buttonText = MNString.fromStringRes(R.string.label_back)
            onClickHandler = QuizButtonConsumer(this@QuizFragment, 0)
        }

        nextButton.withLeftMarginRes(R.dimen.single_padding)
        nextButton.model.apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            // Provisional label; updateButtons() below sets it again along with the enabled
            // states.
            buttonText = MNString.fromStringRes(if (isLastQuestion) R.string.quiz_retake else R.string.label_next)
            onClickHandler = QuizButtonConsumer(this@QuizFragment, 1)
        }

        footerSplitComponent.apply {
            leftComponent = previousButton
            rightComponent = nextButton
            model.markDirty()
        }

        updateButtons()

        // Events are collected only while RESUMED. The screen's own event moves currentIndex and
        // refreshes the footer buttons; a realtime update of this quiz closes it.
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.RESUMED) { event -> if (event is QuizUpdatedEvent) handleEventBusEvent(event) else QuizUpdatedEventLambda(this@QuizFragment)(event) }
    }

    /**
     * Does nothing on the first question and scrolls with animation otherwise; currentIndex is not
     * changed here but only by the screen's bus event.
     */
    private fun previousClickHandler(button: ButtonComponent) {
        if (currentIndex <= 0) return
        pagerComponent.viewPagerLayout?.setCurrentItem(currentIndex - 1)
    }

    /**
     * On the last question this asks the view model to retake the quiz instead of moving the
     * pager.
     */
    private fun nextClickHandler(button: ButtonComponent) {
        when {
            isLastQuestion -> viewModel.retake()
            else -> pagerComponent.viewPagerLayout?.setCurrentItem(currentIndex + 1)
        }
    }

    /**
     * A null canContinue is treated as false, so the next button stays disabled until the view
     * model posts a value. Back is enabled only past the first question.
     */
    fun updateButtons() {
        nextButton.model.apply {
            buttonText = MNString.fromStringRes(if (isLastQuestion) R.string.quiz_retake else R.string.label_next)
            markEnabled(viewModel.canContinue.value ?: false)
            markDirty()
        }
        previousButton.model.apply {
            markEnabled(currentIndex > 0)
            markDirty()
        }
    }

    private fun onAnswerSelected(postId: Long, choiceId: Long) {
        // A programSeedId of 0 keeps the answer local only; any other value submits it through the
        // view model.
        when (quizCard.programSeedId) {
            0L -> viewModel.localSubmitQuestion(postId, choiceId)
            else -> viewModel.submitQuestion(postId, choiceId)
        }
        // The dispatcher runs only for quizzes with a nonzero programSeedId, after the submit
        // call.
        if (quizCard.programSeedId != 0L) ActionDispatcher(this, viewModel, 28).run()
    }

    /**
     * Changes only the enabled state; the label is refreshed only by updateButtons().
     */
    private fun canContinueObserver(canContinue: Boolean) {
        nextButton.model.apply {
            markEnabled(canContinue)
            markDirty()
        }
    }

    private fun handleEventBusEvent(event: QuizUpdatedEvent) {
        // Takes the index from the event as given, with no bounds check, before the buttons are
        // recomputed from it.
        currentIndex = event.currentIndex
        updateButtons()
    }
}
