/*
 * Renders the coursework part of a feed card from a single CourseworkModel, holding no state of
 * its own. CourseworkSection picks what to show: an optional pass-criteria row, then a spinner
 * while loading, a tappable error panel, or the lesson content. The content is prompt text,
 * completion status, quiz actions, a divider, and either the next lesson or an end-of-series note.
 * The private helpers each draw one piece. Clicks flow back through the callbacks, with the card
 * id attached by CourseworkSection so the helpers never need to know which card they belong to.
 */
package com.syrino.android.features.feed.compose.cards.components.coursework

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Entry point for the section, and the only public composable here. Child callbacks are wrapped so
 * onMarkComplete and onQuizAction always receive cardId alongside the action. onRetry defaults to
 * a no-op, so if the caller omits it, tapping the error panel does nothing.
 */
@Composable
fun CourseworkSection(
    model: CourseworkModel,
    cardId: String,
    onMarkComplete: (String) -> Unit,
    onQuizAction: (String, QuizAction) -> Unit,
    onRetry: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // showPassCriteria is a nullable percent, and null hides the row. It sits outside the
        // loading/error/content switch, so it stays visible while loading or after an error. For
        // example, a value of 70 shows the pass-criteria label with 70 formatted into the percent
        // string.
        model.showPassCriteria?.let {
            PassCriteriaRow(passingScorePercent = it)

            VerticalSpacer200()
        }

        when {
            // Loading is checked before isError, so when both flags are true the spinner wins and
            // the error panel is not shown.
            model.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = MNTheme.spaces.spacing300),
                    contentAlignment = Alignment.Center,
                ) {
                    SpinnerComponent(size = SpinnerSize.SIZE_24)
                }
            }

            else -> {
                // One rounded, filled panel wraps both the error state and the normal content, so
                // they share the same background and padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(MNTheme.radii.medium))
                        .background(MNTheme.colors.fillSecondary)
                        .padding(MNTheme.spaces.spacing200),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    when {
                        // Error takes precedence over all content fields: prompt, completion, quiz
                        // and next lesson are ignored while isError is true.
                        model.isError -> {
                            // The whole error column is the tap target for retry, not a separate
                            // button.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = onRetry),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                TextComponent(
                                    model = TextModel(
                                        text = stringResource(id = R.string.coursework_error_title).toMNString(),
                                        color = MNTheme.colors.textPrimary,
                                    ),
                                    style = MNTheme.typography.headingSmall,
                                )

                                VerticalSpacer150()

                                TextComponent(
                                    model = TextModel(
                                        text = stringResource(id = R.string.coursework_error_subtitle).toMNString(),
                                        color = MNTheme.colors.textSecondary,
                                    ),
                                    style = MNTheme.typography.body,
                                )
                            }
                        }

                        else -> {
                            // Title and subtitle are each optional. Each one's trailing spacer
                            // lives inside its own let, so a missing piece leaves no empty gap.
                            model.promptTitle?.let { title ->
                                TextComponent(
                                    model = TextModel(
                                        text = title.toMNString(),
                                        color = MNTheme.colors.textPrimary,
                                    ),
                                    style = MNTheme.typography.headingSmall,
                                )
                                VerticalSpacer150()
                            }

                            // promptSubtitleEmphasized only changes colour: true uses the primary
                            // text colour, and false uses the tertiary one.
                            model.promptSubtitle?.let { subtitle ->
                                TextComponent(
                                    model = TextModel(
                                        text = subtitle.toMNString(),
                                        color = if (model.promptSubtitleEmphasized) MNTheme.colors.textPrimary else MNTheme.colors.textTertiary,
                                    ),
                                    style = MNTheme.typography.body,
                                )
                                VerticalSpacer150()
                            }

                            // The completion area is skipped only when a title exists and
                            // completion is Completed. With a title and Completed, no checkmark
                            // message appears. With a null title and Completed, the message
                            // appears. Incomplete states always reach CompletionStatus, whatever
                            // the title.
                            val hasCompletionMsg =
                                model.promptTitle != null && model.completion is CompletionState.Completed
                            if (!hasCompletionMsg) {
                                // The lambda binds cardId here, so CompletionStatus only reports
                                // that the button was pressed.
                                CompletionStatus(
                                    state = model.completion,
                                    onComplete = { onMarkComplete(cardId) },
                                )
                            }

                            // The spacer is inside the let, so no space is added when there is no
                            // quiz. Quiz actions are forwarded with this card's id.
                            model.quiz?.let { quizState ->
                                VerticalSpacer150()
                                QuizActionBar(
                                    state = quizState,
                                    onAction = { action -> onQuizAction(cardId, action) },
                                )
                            }

                            VerticalSpacer200()

                            // A fixed 120 by 2 dp divider, drawn in every non-error content state
                            // even when nothing follows it.
                            Box(
                                modifier = Modifier
                                    .width(120.dp)
                                    .height(2.dp)
                                    .background(MNTheme.colors.border),
                            )

                            VerticalSpacer200()

                            // nextLesson is checked first, so a model with both a next lesson and
                            // isLastItem shows only the next-lesson card. If neither is set,
                            // nothing is drawn below the divider.
                            when {
                                model.nextLesson != null -> {
                                    NextLessonCard(model = model.nextLesson)
                                }
                                model.isLastItem -> {
                                    LastItemIndicator()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CompletionStatus(
    state: CompletionState,
    onComplete: () -> Unit,
) {
    // Chooses between an action prompt and a finished message based on the completion state.
    when (state) {
        is CompletionState.Incomplete -> {
            // criteria is matched as a plain string. "button" shows a full-width primary button
            // that calls onComplete, and "video" shows only a check icon with no action. Any other
            // value, including different casing, renders nothing in this slot.
            when(state.criteria){
                "button" ->  {
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = stringResource(id = R.string.btn_mark_complete),
                            onClick = onComplete,
                        ),
                        style = SimplePrimaryButtonStyle(
                            size = SimpleButtonSize.Large
                        ),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                "video" ->  {
                    // The icon has an empty content description and no click handler, so it is
                    // purely visual.
                    IconComponent(
                        model = IconModel(
                            iconResourceId = R.drawable.ic_nav_check,
                            iconTint = MNTheme.colors.iconPrimary,
                            contentDescription = MNString.EMPTY,
                        ),
                        modifier = Modifier.size(24.dp),
                    )
                }

            }
        }

        is CompletionState.Completed -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = MNTheme.spaces.spacing200),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The completed message is a format resource whose argument is itself a resolved
                // string, the accessibility checkmark text. That text is looked up with
                // stringResource first, then passed into MNString.fromStringRes.
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(
                            R.string.coursework_completed_message,
                            stringResource(id = R.string.accessibility_green_checkmark),
                        ),
                        color = MNTheme.colors.textPrimary,
                    ),
                    style = MNTheme.typography.headingSmall,
                )
            }
        }
    }
}

/**
 * Shown below the divider when the model marks this as the last item and there is no next lesson.
 */
@Composable
private fun LastItemIndicator() {
    // Centred check icon above a message capped at three lines.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_check_circle,
                iconTint = MNTheme.colors.iconPrimary,
                contentDescription = MNString.EMPTY,
            ),
            modifier = Modifier.size(24.dp),
        )

        VerticalSpacer100()

        TextComponent(
            model = TextModel(
                text = stringResource(id = R.string.workshops_last_lesson_message).toMNString(),
                color = MNTheme.colors.textSecondary,
                maxLines = 3,
            ),
            style = MNTheme.typography.body,
        )
    }
}

/**
 * Draws the pass-criteria strip, with thin border lines above and below a label/value row.
 */
@Composable
private fun PassCriteriaRow(passingScorePercent: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(MNTheme.colors.border)
        )

        // SpaceBetween pushes the label to the start and the percentage to the end of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = MNTheme.spaces.spacing050),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            TextComponent(
                model = TextModel(
                    text = stringResource(id = R.string.coursework_pass_criteria_label).toMNString(),
                    color = MNTheme.colors.textSecondary,
                ),
                style = MNTheme.typography.labelLarge,
            )

            // The integer percent is passed as a format argument, so the surrounding text and
            // percent sign come from the resource.
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(
                        R.string.coursework_pass_criteria_percent,
                        passingScorePercent,
                    ),
                    color = MNTheme.colors.textPrimary,
                ),
                style = MNTheme.typography.labelLargeBold,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(MNTheme.colors.border)
        )
    }
}

/**
 * Maps the quiz state to exactly one full-width button, and each button reports a QuizAction to
 * the caller.
 */
@Composable
private fun QuizActionBar(
    state: QuizState,
    onAction: (QuizAction) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        horizontalAlignment = Alignment.Start
    ) {
        // NotStarted and ForceCanceled render the same take-quiz button and both send Start, so a
        // force-canceled attempt starts fresh rather than resuming. InProgress and Completed carry
        // attemptId into Resume and ViewResults respectively.
        when (state) {
            is QuizState.NotStarted -> {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.coursework_take_quiz),
                        onClick = { onAction(QuizAction.Start) },
                    ),
                    style = SimplePrimaryButtonStyle(
                        size = SimpleButtonSize.Large
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            is QuizState.InProgress -> {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.btn_resume_attempt),
                        onClick = { onAction(QuizAction.Resume(state.attemptId)) },
                    ),
                    style = SimplePrimaryButtonStyle(
                        size = SimpleButtonSize.Large
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            is QuizState.Completed -> {
                // Viewing results uses the secondary style, unlike the other three primary
                // buttons.
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.coursework_view_results),
                        onClick = { onAction(QuizAction.ViewResults(state.attemptId)) },
                    ),
                    style = SimpleSecondaryButtonStyle(
                        size = SimpleButtonSize.Large
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            is QuizState.ForceCanceled -> {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = stringResource(R.string.coursework_take_quiz),
                        onClick = { onAction(QuizAction.Start) },
                    ),
                    style = SimplePrimaryButtonStyle(
                        size = SimpleButtonSize.Large
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
