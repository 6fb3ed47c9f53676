/*
 * Renders up to MAX_CHOICES_COUNT poll choices as rows of the root LinearLayout. Each row is
 * tinted from the theme, reports its choice when clicked and carries a vote bar sized to its share
 * of the total. onPopulateView fills one row per choice through getChoiceBinding, then hides and
 * unwires the remaining rows. Bar width and colour are set in a posted block because they need the
 * row's measured width. The bar colour depends on whether the user has answered and which choice
 * id they picked.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.databinding.ComponentPollChoiceIndividualBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.adjustColorAlpha
import com.syrino.android.extensions.visible

class PollMultipleChoiceComponent(
    model: PollMultipleChoiceModel
) : BasePollComponent<PollMultipleChoiceComponent, PollMultipleChoiceModel>(model) {

    var choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>? = null

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        model.choicesList.forEachIndexed { idx, choice ->
            getChoiceBinding(idx).apply {
                pollTitle.setTextAsHtml(choice.text)
                root.apply {
                    setBackgroundResource(R.drawable.bg_button_default)
                    // The row background uses factor 0.1 on light button themes and 0.15 on dark
                    // ones.
                    background.paintColor(
                        model.backgroundColor.get(root).adjustColorAlpha(
                            if (Network.current().theme.isButtonColorLight(viewContext)) {
                                LIGHT_COLOR_FACTOR
                            } else {
                                DARK_COLOR_FACTOR
                            }
                        )
                    )
                    visible(true)
                    setOnClickListener {
                        choiceClickListener?.accept(this@PollMultipleChoiceComponent, choice)
                    }
                    post {
                        // color and size the vote bar once the row has been measured
                        val isLight = Network.current().theme.isButtonColorLight(viewContext)
                        val isSelected = model.shouldShowDetail() && choice.id == model.userChoiceId
                        // The user's own choice gets the stronger factor: 0.35 against 0.15 on
                        // dark themes, and 0.2 against 0.1 on light ones.
                        val progressFactor = when {
                            isSelected && isLight -> LIGHT_SELECTED_PROGRESS_COLOR_FACTOR
                            isSelected -> DARK_SELECTED_PROGRESS_COLOR_FACTOR
                            isLight -> LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR
                            else -> DARK_UNSELECTED_PROGRESS_COLOR_FACTOR
                        }
                        pollVoteProgressBar.apply {
                            setBackgroundColor(model.foregroundColor.get(root).adjustColorAlpha(progressFactor))
                            layoutParams = layoutParams.apply {
                                // The bar width scales with the percentage. A 400 px row at 25%
                                // gets a 100 px bar, and the bar is 0 wide when nobody has voted.
                                width = root.width * model.getVotePercentage(choice) / 100
                            }
                        }
                    }
                }
            }
        }

        // Rows past the last choice are hidden and lose their click listener. With five or more
        // choices this loop does nothing.
        for (idx in model.choicesList.size until MAX_CHOICES_COUNT) {
            getChoiceBinding(idx).root.apply {
                visible(false)
                setOnClickListener(null)
            }
        }
    }

    override fun getLayoutResource() = R.layout.component_poll_multiple_choice

    fun getChoiceBinding(position: Int): ComponentPollChoiceIndividualBinding {
        // Positions are clamped to 0..4, so any index past the last row reads row 4. Rows are the
        // root's direct children, in order.
        val normalizedPosition = position.coerceIn(0 until MAX_CHOICES_COUNT)
        return ComponentPollChoiceIndividualBinding.bind((rootView as LinearLayout).getChildAt(normalizedPosition))
    }

    fun setOnChoiceClickListener(
        choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>
    ): PollMultipleChoiceComponent {
        this.choiceClickListener = choiceClickListener
        return this
    }

    companion object {
        const val MAX_CHOICES_COUNT = 5
        const val MAX_ITEMS_PUBLIC_POLLS = 3
        const val DARK_COLOR_FACTOR = 0.15f
        const val LIGHT_COLOR_FACTOR = 0.1f
        const val DARK_SELECTED_PROGRESS_COLOR_FACTOR = 0.35f
        const val DARK_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.15f
        const val LIGHT_SELECTED_PROGRESS_COLOR_FACTOR = 0.2f
        const val LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.1f
    }
}
