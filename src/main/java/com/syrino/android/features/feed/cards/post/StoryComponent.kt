/*
 * Shows the post's story text in one text view, or hides the component when the card has no story
 * text for its feed context. Each populate pass either reveals the view and sets its text and
 * color, or marks the model gone. The text color comes from the card's contrast style, which
 * depends on whether the feed context is detail mode.
 */
package com.syrino.android.features.feed.cards.post

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class StoryComponent(model: StoryModel) :
    BaseComponent<StoryComponent, StoryModel>(model) {

    private val viewBinding by AutoComponentViewBinding(this, ComponentStoryBinding::bind)

    override fun getLayoutResource(): Int = R.layout.component_story

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        model.setOnClickHandler { }
        // takeIf yields null when there is no story text, so the elvis branch hides the component;
        // run returns setStory's Unit, which is not null, so gone is skipped once the story is
        // shown.
        model.takeIf { it.postCard.hasStoryText(it.feedContext) }?.run {
            show()
            setStory(postCard.storyText, postCard.getStoryAndAttributionContrastStyle(FeedContext.isDetailMode(feedContext)))
        } ?: model.gone()
    }

    private fun setStory(text: String, contrastStyle: ContrastStyle) {
        // ON_IMAGE and DEFAULT use fixed app colors, while THEME takes the text-on-button color
        // from the post's own context theme.
        val color = when (contrastStyle) {
            ContrastStyle.ON_IMAGE -> MNColor.textOnImageColor
            ContrastStyle.THEME -> model.postCard.contextTheme.textOnButtonColor
            ContrastStyle.DEFAULT -> MNColor.textPrimaryColor
        }

        val builder = StringBuilder()
        builder.append(text)
        viewBinding.textview.text = builder.toString()
        viewBinding.textview.setTextColor(color)

    }
}
