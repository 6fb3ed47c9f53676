/*
 * Renders a pager row for a comment thread from a CommentPagerModel. onPopulateView fills the
 * label and count badge. onRenderLayout positions the row and colours it for the model's contrast
 * style, and onShowSpinner switches the content out for a spinner. All three read the shared
 * model, so its depth, direction, count and style decide what each pass draws.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

class CommentPagerComponent(model: CommentPagerModel) : BaseComponent<CommentPagerComponent, CommentPagerModel>(
    model
) {
    /**
     * View binding resolved from the component's view through AutoComponentViewBinding; every view
     * access in this class goes through b.
     */
    val b: ComponentCommentPagerBinding by AutoComponentViewBinding(this,
        ComponentCommentPagerBinding::bind)
    override fun getLayoutResource(): Int = R.layout.component_comment_pager


    override fun onInitializeLayout(view: View) {

    }

    /**
     * One flag drives all three views: the spinner takes it through visible, and the badge and
     * label take it through hidden, so they switch together rather than independently.
     */
    override fun onShowSpinner(visible: Boolean) {
        b.pagerSpinner.visible(visible)
        b.pagerBadge.hidden(visible)
        b.pagerText.hidden(visible)
    }

    override fun onPopulateView() {
        b.apply {
            // Top-level comments and nested replies use different labels for each direction
            pagerText.setText(
                if (model.depth == 0) {
                    (model.direction == PaginationDirection.NEXT).iff(
                        R.string.comment_view_more,
                        R.string.comment_view_previous
                    )
                } else {
                    (model.direction == PaginationDirection.NEXT).iff(
                        R.string.comment_view_more_replies,
                        R.string.comment_view_more_previous_replies
                    )
                }
            )

            // The badge shows the shortened form of count computed by the model, not the raw
            // integer.
            pagerBadge.text = model.friendlyCount
        }
    }

    override fun onRenderLayout() {
        b.apply {
            // Top-level pagers are centred with space_16 margins, while pagers at any other depth
            // drop the centring and use the wider space_80 margin.
            if (model.depth == 0) {
                pagerLayout.addRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
                pagerLayout.setMarginsRes(R.dimen.space_16)
            } else {
                // The rule is removed explicitly because a view earlier rendered at depth 0 would
                // otherwise stay centred, since the else branch only changes margins otherwise.
                pagerLayout.removeRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
                pagerLayout.setMarginsRes(R.dimen.space_80)
            }

            // Each style sets the label colour, badge text colour, row and badge backgrounds and
            // spinner colour, so switching style overwrites every colour a previous render
            // applied.
            when (model.style) {
                ContrastStyle.DEFAULT -> {
                    pagerText.setTextColorRes(R.color.onSurfaceContent)
                    pagerBadge.setTextColorRes(R.color.onSurfaceAccent)

                    pagerLayout.paintBackground(R.color.surfaceLight)
                    pagerBadge.paintBackground(R.color.colorAccent)
                    pagerSpinner.setColor(SpinnerView.Color.DEFAULT)
                }

                ContrastStyle.ON_IMAGE -> {
                    pagerText.setTextColorRes(R.color.imageContent)
                    pagerBadge.setTextColorRes(R.color.onColorAccent)

                    pagerLayout.paintBackground(R.color.surface)
                    pagerBadge.paintBackground(R.color.surfaceControl)
                    pagerSpinner.setColor(SpinnerView.Color.ON_IMAGE)
                }

                // THEME takes its colours from the theme at render time. The row background is
                // textOnButtonColor made lightly transparent, and the badge is solid
                // textOnButtonColor. Badge text and spinner switch between light and dark variants
                // through isButtonColorLight, so a light button colour gives onLightAccent text
                // and a DARK spinner.
                ContrastStyle.THEME -> {
                    pagerText.setTextColor(themeContext.textOnButtonColor)
                    pagerBadge.setTextColorRes(
                        if (themeContext.isButtonColorLight(viewContext)) R.color.onLightAccent else R.color.onDarkAccent
                    )

                    pagerLayout.paintBackground(themeContext.textOnButtonColor.toLightBackgroundTransparency())
                    pagerBadge.paintBackground(themeContext.textOnButtonColor)
                    pagerSpinner.setColor(
                        if (themeContext.isButtonColorLight(viewContext)) SpinnerView.Color.DARK else SpinnerView.Color.LIGHT)
                }
            }
        }
    }
}
