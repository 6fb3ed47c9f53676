/*
 * Builds the card under a course post that shows the completion or quiz action, a link to the next
 * post, an optional pass-mark row, a spinner and an error card. The setup step lays out the
 * children and sends a non-completing status update. If that update succeeds, it flags the next
 * lesson for fetching. Each populate then picks one of three paths: the pending video-completion
 * error, the next-lesson fetch, or populateActionCard. populateActionCard branches on the model's
 * flags, and for quizzes it loads the latest attempt in a coroutine before choosing the button.
 * The model's flags are shared state, and callbacks change them before they repopulate the card;
 * child models only redraw after markDirty.
 */
package com.syrino.android.features.feed.components.coursework

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class CourseworkComposite(model: CourseworkCompositeModel) : BaseCompositeComponent<CourseworkComposite,CourseworkCompositeModel>(model)
{
    /**
     * Holds the pass-mark row between two separators. It is added to the composite only when
     * shouldShowPassCriteria is set.
     */
    private val contentContainer = ContainerComponent.create()
    /**
     * Holds the action card, divider and navigation card. showPendingError clears it and puts the
     * error card in their place, so after an error those three are no longer its children.
     */
    private val detailsContainer = ContainerComponent.createBox()
    val actionCard = ActionCardComponent(ActionCardModel())
    /**
     * Hidden in onRenderLayout and made visible only by showPendingError.
     */
    private val errorCard = ActionCardComponent(ActionCardModel())
    /**
     * Its height is set to space_2 only when the model asks for a divider.
     */
    private val divider = DividerComponent.spaceDivider10dp()
    val postNavigationCard = PostNavigationCardComponent(PostNavigationCardModel())
    private val spinner = SpinnerComponent(SpinnerModel().apply {
        size = IconSize.SIZE_24
    })

    /**
     * The spinner and the details are swapped: busy shows the spinner and hides the details, and
     * idle does the reverse. Both are marked dirty so both redraw.
     */
    override fun onShowSpinner(busy: Boolean)
    {
        spinner.model.toggleVisible(busy)
        spinner.model.markDirty()
        detailsContainer.model.toggleVisible(!busy)
        detailsContainer.model.markDirty()
    }

    /**
     * Cases are checked in order, and each returns early: a completed attempt offers results, a
     * force-canceled one offers a fresh quiz, and any other attempt offers resume.
     */
    fun populateWithAttempt(attempt: QuizAttemptThinData)
    {
        val cardModel = actionCard.model
        // Clears the busy state that populateActionCard set before the attempt fetch started.
        cardModel.markIdle()

        if (attempt.isCompleted())
        {
            // The id is copied out so the click lambda keeps this attempt's id.
            val attemptId = attempt.id
            actionCard.model.apply {
                titleText = MNString.EMPTY
                buttonText = MNString.fromStringRes(2131954381)
                setOnClickHandler { _ ->
                    markBusy()
                    model.openQuizResults(attemptId)
                }
                markDirty()
            }
            return
        }

        if (attempt.isForceCanceled())
        {
            // Alert the member only once that the quiz has changed
            if (!model.quizUpdatedAlertViewed)
            {
                // The flag is set before the dialog is shown, so a repopulate that happens while
                // it is open skips the alert.
                model.quizUpdatedAlertViewed = true
                SmallDialog(
                    onDismiss = {},
                    content = {
                        QuizUpdatedAlertContent(model.course)
                    },
                ).show()
                // Refreshes the course item against the current fragment, falling back to the main
                // activity. The empty action and consumer mean the result is ignored here.
                model.courseItemCard.refresh(
                    FragmentNavigator.getCurrentFragment() ?: MBApplication.mainActivity,
                    RxUtil.getEmptyAction(),
                    RxUtil.getEmptyConsumer(),
                )
            }
            // A force-canceled attempt is not resumed; the button starts a new quiz, exactly as
            // populateWithoutAttempt does.
            cardModel.buttonText = MNString.fromStringRes(2131954129)
            cardModel.setOnClickHandler { _ ->
                model.launchQuiz()
            }
            cardModel.markDirty()
            return
        }

        // With no question ids the card is disabled, but its text and handler are still set below.
        if (model.courseItemCard.quizQuestionIds.isEmpty())
        {
            cardModel.markDisabled()
        }

        // Force-canceled attempts returned earlier, so this reduces to a check on isEmpty(). A
        // non-empty attempt gets the resume text, and an empty one gets the same text as a new
        // launch. Both still call resumeQuiz.
        cardModel.buttonText =
            MNString.fromStringRes(
                if (!attempt.isEmpty() && !attempt.isForceCanceled()) 2131953948 else 2131954129
            )
        
        cardModel.setOnClickHandler { _ ->
            model.resumeQuiz(attempt)
        }
        // The attempt arrives after the card was drawn, so the button is drawn now
        cardModel.markDirty()
    }

    /**
     * Used when the attempt fetch gives no usable data.
     */
    fun populateWithoutAttempt()
    {
        val cardModel = actionCard.model
        cardModel.markIdle()
        cardModel.buttonText = MNString.fromStringRes(2131954129)
        cardModel.setOnClickHandler { _ ->
            model.launchQuiz()
        }
        cardModel.markDirty()
    }

    /**
     * Runs only when shouldPopulateActionCard is set; otherwise it just closes the loading dialog.
     * The navigation card is updated in both cases.
     */
    fun populateActionCard()
    {
        if (model.shouldPopulateActionCard)
        {
            actionCard.model.apply {
                // The title is computed before the branches, and later branches change only the
                // subtitle, button or picture.
                titleText = model.course.getActionPromptTitle(model.courseItemCard, model.nextPost, model.isQuizResults)

                showDivider = model.shouldShowDivider
                setThemeContext(model.space)
                markIdle()
            }

            // Check if we have a pending error message to display
            if (model.pendingErrorClickListener != null)
            {
                // A pending error overrides every other branch.
                showPendingError()
            }
            else if (model.isHost)
            {
                // A non-null course message is shown in the primary text colour. If it is null,
                // the tap-to-expand text is used and the subtitle colour is left as it was.
                model.course.getHostQuizBrowserMessage(model.courseItemCard)?.let {
                    actionCard.model.subTitleText = it
                    actionCard.model.subTitleColor = MNColor.textPrimaryColor
                } ?: run {
                    actionCard.model.subTitleText = MNString.fromStringRes(R.string.course_it_tap_expand_to_view)
                }
            }
            else if (model.isQuizResults)
            {
                actionCard.model.apply {
                    markIdle()
                    // A passed quiz gets a greyed retake button and any other result gets the
                    // default style; both launch a new quiz.
                    buttonStyle = if (model.isQuizPassed) ActionCardModel.ButtonStyle.GREYED
                    else ActionCardModel.ButtonStyle.DEFAULT
                    buttonText = MNString.fromStringRes(R.string.retake_quiz)
                    setOnClickHandler { _ ->
                        model.launchQuiz()
                    }
                    markDirty()
                }
            }
            else if (model.isQuiz)
            {
                // The card stays busy until populateWithAttempt or populateWithoutAttempt marks it
                // idle.
                actionCard.model.markBusy()

                // Load the latest attempt before deciding which quiz action to show
                lifecycleScope.launch {
                    // A failure, a non-Success result or null data all count as having no attempt.
                    val attempt = (model.fetchLatestQuizAttempt() as? SimpleResult.Success<QuizAttemptThinData>)?.data
                    if (attempt != null)
                    {
                        populateWithAttempt(attempt)
                    }
                    else
                    {
                        populateWithoutAttempt()
                    }
                }
            }
            else if (model.isCompleted)
            {
                // Without a next post the card is disabled, yet the completed state is still
                // applied to it.
                if (model.nextPost.isEmpty())
                {
                    actionCard.model.markDisabled()
                }

                actionCard.model.setStateLessonCompleted(
                    model.courseId,
                    model.courseItemCard,
                    model.nextPost,
                    )
                // The completion arrives after the card was drawn, so the card is drawn again
                actionCard.model.markDirty()
            }
            else
            {
                val defaultButtonText = MNString.fromStringRes(R.string.course_marked_as_completed)
                // The completion criteria string picks the card layout for a post that is not yet
                // completed.
                when (model.courseItemCard.completionCriteria)
                {
                    "visited" ->
                    {
                        // For "visited" posts, opening the post is enough, so completion is sent
                        // right away (once: the card counts it from now) and a success repopulates the card.
                        model.hasSentVisitedCompletionToServer = true
                        // onError shows the pending error only if a listener is already stored;
                        // otherwise it just marks the model idle.
                        model.updatePostCompletionStatus(
                            FragmentNavigator.subscriptionHandler,
                            true,
                            onSuccess = {
                                populateActionCard()
                            },
                            onError = {
                                showPendingError()
                            },
                            )
                    }
                    "video" ->
                    {
                        // Video posts show a small picture instead of a button. Their completion
                        // is handled in onPopulateView through isVideoCompleted.
                        actionCard.model.pictureResId = R.drawable.course_bg_iphone
                        actionCard.model.removeButton()
                        actionCard.model.pictureSize = ActionCardModel.PictureSize.SMALL
                    }
                    else ->
                    {
                        // Every other criteria value gets the mark-as-completed button.
                        actionCard.model.buttonText = defaultButtonText
                    }
                }
            }

            // For every non-completed, non-quiz branch, a tap sends completion. This includes
            // video, whose button was removed. Success repopulates the card and an error shows the
            // pending error.
            if (!model.isCompleted && !model.isQuiz)
            {
                actionCard.model.setOnClickHandler { _ ->
                    model.updatePostCompletionStatus(
                        FragmentNavigator.subscriptionHandler,
                        true,
                        onSuccess = {
                            populateActionCard()
                        },
                        onError = {
                            showPendingError()
                        },
                        )
                }
            }

            actionCard.model.apply {
                // The card is hidden when both title and subtitle are blank. Quiz cards stay
                // visible because their button arrives later from the attempt fetch.
                toggleVisible(titleText.isNotBlank() || subTitleText.isNotBlank() || model.isQuiz)
            }
        }
        else
        {
            LoadingDialog.close()
        }

        // Update postNavigationCard based on nextPost availability
        if (model.nextPost.isEmpty())
        {
            // The last post gets the LAST style and a fixed message in place of a title.
            val message = MNString.fromStringRes(R.string.course_last_post)
            postNavigationCard.model.apply {
                style = PostNavigationCardStyle.LAST
                this.message = message
                markDirty()
            }
        }
        else
        {
            postNavigationCard.model.apply {
                // The title and unlock-date subtitle are set, and any earlier last-post message is
                // cleared.
                setPostTitle(model.nextPost.title)
                setTimeUnlockedAsSubtitle(model.course.getPostUnlockDate(model.nextPost.id))
                message = MNString.EMPTY

                // The style follows the course's lock state for the next post's id.
                if (model.course.isLocked(model.nextPost.id))
                {
                    style = PostNavigationCardStyle.LOCKED
                }
                else
                {
                    style = PostNavigationCardStyle.UNLOCKED
                }

                // The tap handler is set even when the next post is locked.
                setOnClickHandler { _ ->
                    model.navigateToNextLesson()
                }
                markDirty()
            }
        }
    }

    /**
     * When no listener is stored, only the model's busy state is cleared.
     */
    fun showPendingError()
    {
        model.markIdle()
        model.pendingErrorClickListener?.let { listener ->
            detailsContainer.clearChildren()
            errorCard.model.apply {
                // A tap marks the error card busy and runs the stored listener. In the video case,
                // that listener retries the completion update.
                setOnClickHandler { _ ->
                    markBusy()
                    listener.run()
                }
                titleText = MNString.fromStringRes(R.string.general_error)
                subTitleText = MNString.fromStringRes(R.string.general_error_body)
                showDivider = false
                markIdle()
                toggleVisible()
                markDirty()
            }
            detailsContainer.addChild(errorCard)
        }
    }

    /**
     * Precedence: a finished but uncompleted video comes first, then a pending next-lesson fetch,
     * then a plain populate.
     */
    override fun onPopulateView()
    {
        // Video has finished but the post is not marked as completed yet
        when {
            model.isVideoCompleted && !model.isCompleted -> {
                // The listener clears itself first, so the populateActionCard after a successful
                // retry does not fall back into showPendingError.
                model.pendingErrorClickListener = MNAction {
                    model.pendingErrorClickListener = null
                    onShowSpinner(true)
                    model.updatePostCompletionStatus(
                        FragmentNavigator.subscriptionHandler,
                        true,
                        onSuccess = {
                            onShowSpinner(false)
                            populateActionCard()
                        },
                        onError = {
                            onShowSpinner(false)
                        },
                    )
                }
                // On failure the spinner is hidden but the listener is already cleared, so the
                // error card does not come back on its own.
                showPendingError()
            }

            model.shouldFetchNextLesson ->
            {
                // The flag is reset before the fetch so later populates do not fetch again.
                model.shouldFetchNextLesson = false
                model.fetchNextLesson(
                    FragmentNavigator.subscriptionHandler,
                    onSuccess = {
                        populateActionCard()
                    },
                    onError = {
                        showPendingError()
                    },
                )
            }

            else -> populateActionCard()
        }
    }

    override fun onRenderLayout()
    {
        // The error card starts hidden; showPendingError is what makes it visible.
        errorCard.model.toggleVisible(false)
        errorCard.model.markDirty()

        if (model.shouldShowDivider)
        {
            divider.model.setHeight(R.dimen.space_2)
            divider.model.markDirty()
        }
    }

    override fun onSetupComponents()
    {
        // The composite stays busy during the first status update, which passes false so it does
        // not mark the post completed.
        model.markBusy()

        model.updatePostCompletionStatus(
            FragmentNavigator.subscriptionHandler,
            false,
            onSuccess = {
                // The next lesson is fetched once the view is recorded (CourseworkActionRunner 11).
                model.shouldFetchNextLesson = true
                model.markIdle()
                model.markDirty()
            },
            onError = {
                model.markIdle()
            },
            )

        // Margins and padding are resource dimensions, with the horizontal padding slightly
        // smaller than the vertical.
        contentContainer.withTopMarginRes(R.dimen.space_2)
        contentContainer.withDefaultHorizontalMargins()

        detailsContainer.withTopMarginRes(R.dimen.space_2)
        detailsContainer.withTopPaddingRes(R.dimen.space_2)
        detailsContainer.withBottomPaddingRes(R.dimen.space_2)
        detailsContainer.withLeftPaddingRes(R.dimen.space_1h)
        detailsContainer.withRightPaddingRes(R.dimen.space_1h)
        detailsContainer.model.setSecondaryFillColor(false)

        // Child order sets the on-screen order: action card, divider, then navigation card.
        detailsContainer.addChild(actionCard)
        detailsContainer.addChild(divider)
        detailsContainer.addChild(postNavigationCard)

        // The row pairs an overline label on the left with the pass mark on the right.
        if (model.shouldShowPassCriteria)
        {
            val minCorrectRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                withVerticalMarginRes(R.dimen.space_3h)

                setLeftComponent(TextComponent(TextModel().apply {
                    styleResourceId = R.style.TextView_Overline_Gray6
                    color = MNColor.textSecondaryColor
                    text = MNString.fromStringRes(R.string.course_card_completion_requirement)
                }))

                setRightComponent(TextComponent(TextModel().apply {
                    styleResourceId = 2132017823
                    color = MNColor.textPrimaryColor
                    horizontalAnchor = HorizontalAlignment.RIGHT
                    // The minimum percentage is rounded to the nearest integer, so 79.6 shows as
                    // 80.
                    text = MNString.fromStringRes(
                        R.string.post_of_correct_answers_out_of_100_percent,
                        this@CourseworkComposite.model.courseItemCard.post.minimumCorrectPercentage.roundToInt()
                                   )
                }))
            }

            contentContainer.addChild(DividerComponent.separator(MNColor.borderColor, true))
            contentContainer.addChild(minCorrectRow)
            contentContainer.addChild(DividerComponent.separator(MNColor.borderColor, true))

            // Added before the spinner and details, so the pass-mark row sits above them.
            addComponent(contentContainer)
        }

        // The spinner sits above the details; onShowSpinner shows only one of the two at a time.
        addComponent(spinner)
        addComponent(detailsContainer)
        // Listen to the current fragment's event bus while it is resumed
        FragmentNavigator.getCurrentFragment()?.let { fragment ->
            fragment.collectOnLifecycle(fragment.eventBus.subscribe(), Lifecycle.State.RESUMED) {
                // Each bus event refetches the course and then repopulates the card. This only
                // happens if a fragment was current when setup ran.
                model.fetchCourse {
                    populateActionCard()
                }
            }
        }
    }
}
