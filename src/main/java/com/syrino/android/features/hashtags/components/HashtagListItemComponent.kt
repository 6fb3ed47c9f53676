/*
 * Renders one hashtag row from a HashtagListItemModel. onRenderLayout redraws the row from the
 * model's text, flags and style. Icon tints come from the current network's theme, and the other
 * colors come from the model's style resolved against its themeContext. A tap on the row passes
 * the model's text to the model's click handler.
 */
package com.syrino.android.features.hashtags.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.ui.components.todo.base.BaseComponent

class HashtagListItemComponent(model: HashtagListItemModel) : BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model)
{
    /**
     * Bound lazily against rootView on first use, so it must not be read before the view has been
     * created.
     */
    private val binding: ComponentHashtagListItemBinding by lazy { ComponentHashtagListItemBinding.bind(rootView) }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_hashtag_list_item
    }

    override fun onInitializeLayout(view: View)
    {
        // The handler is read at click time, so this single listener follows every later change of
        // the model's handler.
        rootView.setOnClickListener {
            model.onHashtagListItemClickedHandler?.accept(model.hashtagText)
        }
    }

    override fun onPopulateView()
    {
    }

    override fun onRenderLayout()
    {
        binding.hashtagText.text = model.hashtagText

        val network = Network.current()
        binding.hashtagHighlightedIcon.paintColor(network.theme.buttonColor)
        binding.hashtagSuggestedIcon.paintColor(MNColor.iconMutedColor)

        val style = model.style
        val context = model.themeContext

        binding.hashtagIcon.paintColor(style.computeHashtagIconColor(context))
        binding.hashtagIconBackground.paintColor(style.computeHashtagIconBackgroundColor(context))

        binding.hashtagText.setTextAppearance(style.computeHashtagTextStyle(context))
        binding.hashtagText.setTextColor(style.computeHashtagTextColor(context))

        binding.hashtagListItemContainer.paintBackground(style.computeHashtagListItemContainerColor(context))

        binding.hashtagTrendingBadge.setBadgeModel(style.computeHashtagTrendingBadgeModel(context))

        binding.hashtagHighlightedIcon.visible(model.isHighlighted)
        binding.hashtagSuggestedIcon.visible(model.isContentSuggestion)
        // Highlight takes priority over trending: a row that is both shows the highlight icon and
        // hides the trending badge.
        binding.hashtagTrendingBadge.visible(!model.isHighlighted && model.isTrending)
    }

    /**
     * The adapter's ViewHolder uses these two views as its loading view and its content view.
     */
    val skeleton: View
        get() = binding.skeleton

    val itemViewContainer: View
        get() = binding.containerLayout
}
