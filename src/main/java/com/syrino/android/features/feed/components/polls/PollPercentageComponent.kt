/*
 * Shows a percentage poll either as a 0–100 slider the user drags to vote or, when the model asks
 * for detail, as two result rows comparing the user's value with the community average.
 * onPopulateView picks the mode. In slider mode a touch listener follows each gesture from down
 * through move to up: the down event decides whether the gesture may change the value, moves and
 * the release feed updatePercentage, and the release sends the bar's progress to the listener
 * given to setOnVoteListener. With no listener set, a release still moves the bar but sends
 * nothing.
 */
package com.syrino.android.features.feed.components.polls

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.content.res.ColorStateList
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hideViews
import com.syrino.android.extensions.showViews
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.ui.views.CustomTextView
import kotlin.math.roundToInt

class PollPercentageComponent(
    model : PollPercentageModel
) : BasePollComponent<PollPercentageComponent, PollPercentageModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_poll_percentage_layout

    private val binding: ComponentPollPercentageLayoutBinding by AutoComponentViewBinding(this) {
        ComponentPollPercentageLayoutBinding.bind(getRootView())
    }

    /**
     * Decided on each ACTION_DOWN and cleared on up or cancel; this gates the moves and the vote
     * of one gesture. It is separate from the bar's own isEnabled flag.
     */
    private var isEnabled = false
    private var timestamp = 0L
    private var onVoteListener : MNBiConsumer<PollPercentageComponent, ChoiceBodyData>? = null
    /**
     * Reused for the hit rect and the drawing rect, so touch events allocate no new Rect.
     */
    private var rect = Rect()

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onPopulateView()
    {
        if (model.shouldShowDetail())
        {
            showViews(binding.selfResultLayout.root, binding.communityResultLayout.root)
            hideViews(binding.percentNumLayout, binding.percentageBar)
            binding.selfResultLayout.root.populateResultLayout(R.string.poll_result_self_text, model.userChoiceValue, true)
            binding.communityResultLayout.root.populateResultLayout(R.string.poll_result_community_text, model.communityAveragePercentage, false)
        }
        else
        {
            showViews(binding.percentNumLayout, binding.percentageBar)
            hideViews(binding.selfResultLayout.root, binding.communityResultLayout.root)

            // The label starts at "0" and only shows a real value once a drag calls
            // updatePercentage.
            binding.percentageTextview.text = "0"
            binding.percentageTextview.setTextColor(model.foregroundColor)
            binding.percentageSymbol.setTextColor(model.foregroundColor)
            binding.percentageBar.thumbTintList = ColorStateList.valueOf(model.foregroundColor.get(binding.percentageBar))
            binding.percentageBar.progressBackgroundTintList = ColorStateList.valueOf(
                model.cardModel.getPollSelectorBackgroundColor(viewContext).get(binding.percentageBar))
            binding.percentageBar.progressTintList = ColorStateList.valueOf(model.foregroundColor.get(binding.percentageBar))

            binding.percentageBar.setOnTouchListener { view, event ->
                return@setOnTouchListener when (event.action)
                {
                    MotionEvent.ACTION_DOWN ->
                    {
                        // A gesture may change the value while the poll is open, or once the user
                        // has voted.
                        isEnabled = model.isPollEnabled() || model.hasUserVoted()
                        timestamp = System.currentTimeMillis()
                        if (isEnabled)
                        {
                            // Keeps a scrolling parent from taking over the horizontal drag.
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        // Returning false leaves the down event to the bar's own touch handling.
                        false
                    }
                    MotionEvent.ACTION_MOVE ->
                    {
                        if (!isEnabled)
                        {
                            // Moves in a gesture that isn't allowed are consumed, so the bar's own
                            // handling never moves it.
                            return@setOnTouchListener true
                        }
                        // Runs once, on the first allowed move, because the bar stays enabled
                        // afterwards.
                        if (!binding.percentageBar.isEnabled)
                        {
                            binding.percentNumLayout.visible(false)
                            binding.percentageBar.isEnabled = true
                        }
                        // The drawing rect is in the bar's own coordinates, which are also the
                        // coordinates of event.x.
                        binding.percentageBar.getDrawingRect(rect)
                        updatePercentage(rect, event)
                        true
                    }
                    MotionEvent.ACTION_UP ->
                    {
                        // The hit rect is in parent coordinates, but only its height is used
                        // below.
                        binding.percentageBar.getHitRect(rect)
                        if (isEnabled)
                        {
                            // Updates and votes only when the release y lies within the bar height.
                            // For example, with a 40px bar, y from 0 to 40.
                            if (event.y >= 0
                                && event.y <= rect.height())
                            {
                                binding.percentageBar.getDrawingRect(rect)
                                updatePercentage(rect, event)
                                // The vote carries the progress just written by updatePercentage.
                                onVoteListener?.accept(this@PollPercentageComponent, ChoiceBodyData(binding.percentageBar.progress))
                            }
                        }
                        // Cleared so that moves arriving without a new down are ignored.
                        isEnabled = false
                        false
                    }
                    MotionEvent.ACTION_CANCEL ->
                    {
                        isEnabled = false
                        false
                    }
                    else -> false
                }
            }
        }
    }

    override fun onRenderLayout()
    {
    }

    // region Setup
    fun setOnVoteListener(choiceClickListener : MNBiConsumer<PollPercentageComponent, ChoiceBodyData>) : PollPercentageComponent
    {
        onVoteListener = choiceClickListener
        return this
    }
    // endregion

    private fun updatePercentage(rect : Rect, event : MotionEvent)
    {
        // Position relative to the bar bounds. For example, left 10, width 200 and x 110 give
        // (100 / 200) * 100 = 50.
        var progress = (((event.x - rect.left) / rect.width()) * 100).roundToInt()
        // Clamps drags past either edge. For example, left 10, width 200 and x 250 give 120, which
        // becomes 100.
        progress = progress.coerceIn(0, 100)

        // The progress is written only when it changes, but the label below is always refreshed.
        if (binding.percentageBar.progress != progress)
        {
            binding.percentageBar.progress = progress;
        }

        binding.percentageTextview.text = progress.toString()
    }

    /**
     * Fills one result row with its uppercased title, an optional avatar of the current user, two
     * bars tinted from the model and the numeric percentage.
     */
    private fun LinearLayout.populateResultLayout(
        @StringRes communityResultTextId : Int,
        percentage : Int,
        showProfileIcon : Boolean
    )
    {
        val uppercaseCommunityResult : String = resolveString(communityResultTextId).uppercase()

        val avatar = findViewById<AsyncShapeableImageView>(R.id.profile_icon)
        if (showProfileIcon)
        {
            avatar.visible()
            avatar.load(User.current().avatarUrl)
        }
        else
        {
            avatar.gone()
        }

        findViewById<CustomTextView>(R.id.title).apply()
        {
            text = uppercaseCommunityResult
            setTextColor(model.foregroundColor)
        }

        (findViewById<ProgressBar>(R.id.background_progress).progressDrawable.mutate() as GradientDrawable)
            .setColor(model.cardModel.getPollSelectorBackgroundColor(viewContext).get(this@PollPercentageComponent))

        (findViewById<ProgressBar>(R.id.progress).progressDrawable.mutate() as GradientDrawable)
            .setColor(model.foregroundColor.get(this@PollPercentageComponent))

        // ProgressBar clamps a value outside its range to that range.
        findViewById<ProgressBar>(R.id.progress)
            .progress = percentage

        findViewById<CustomTextView>(R.id.percentage).apply()
        {
            text = percentage.toString()
            setTextColor(model.foregroundColor)
        }

        findViewById<CustomTextView>(R.id.percent_symbol).apply()
        {
            setTextColor(model.foregroundColor)
        }
    }

    companion object
}
