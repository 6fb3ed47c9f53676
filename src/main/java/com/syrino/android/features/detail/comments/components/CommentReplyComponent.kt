/*
 * Draws a single reply entry with an avatar and text from a CommentReplyModel. onPopulateView
 * loads the avatar URL and text and shows an indentation view only for nested replies.
 * onRenderLayout colours the indentation and text for the model's contrast style and picks the
 * text background by depth.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CommentReplyComponent(model: CommentReplyModel) :
    BaseComponent<CommentReplyComponent, CommentReplyModel>(model) {

    val b: ComponentCommentReplyBinding by AutoComponentViewBinding(this,
        ComponentCommentReplyBinding::bind)

    override fun getLayoutResource(): Int {
        return R.layout.component_comment_reply
    }

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        b.replyAvatar.load(model.avatarUrl)
        b.replyText.setText(model.text)

        // Depth 0 hides the indentation; any other value, including a negative one, shows it.
        if (model.depth == 0) {
            b.indentation.visible(false)
        } else {
            b.indentation.visible(true)
        }
    }

    override fun onRenderLayout() {
        // In every style a depth-0 reply gets the background colour and any deeper reply gets a
        // surface variant, which sets nested replies apart from top-level ones.
        when (model.style) {
            ContrastStyle.DEFAULT -> {
                b.indentation.setBackgroundColorRes(R.color.X100)
                b.replyText.setTextColorRes(R.color.onSurfaceContent)
                b.replyText.paintBackground(
                    if (model.depth == 0) R.color.background else R.color.surfaceLight
                )

            }
            ContrastStyle.ON_IMAGE -> {
                b.indentation.setBackgroundColorRes(R.color.X100)
                b.replyText.setTextColorRes(R.color.imageContent)
                b.replyText.paintBackground(
                    if (model.depth == 0) R.color.background else R.color.surface
                )
            }
            ContrastStyle.THEME -> {
                // THEME tints the indentation with a half-transparent copy of the theme's button
                // text colour instead of the fixed X100 used by the other two styles.
                b.indentation.setBackgroundColor(themeContext.textOnButtonColor.toHalfTransparent())
                b.replyText.setTextColor(themeContext.textOnButtonColor)
                b.replyText.paintBackground(
                    if (model.depth == 0) R.color.background else R.color.surface
                )
            }
        }
    }
}
