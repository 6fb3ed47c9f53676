/*
 * Checklist row for a post that shows a thumbnail or a post-type icon, an HTML title and an
 * optional description next to the shared checkbox. The checkbox part comes from the embedded
 * checkboxLayout binding, which the base class drives. This class adds the row click and lays the
 * post content on top of the base population.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Post
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class PostChecklistComponent private constructor(model: PostChecklistModel)
    : ChecklistItemComponent<PostChecklistComponent, PostChecklistModel>(model) {

    companion object {
        /**
         * This is the only way to build one, since the constructor is private; the post is stored
         * on a fresh model.
         */
        fun create(post: Post = Post()) = PostChecklistComponent(
                PostChecklistModel().also { it.post = post }
        )
    }

    private val binding by AutoComponentViewBinding(this) { ComponentPostChecklistBinding.bind(it) }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_post_checklist

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // Tapping the row goes through checkItem, so it completes only after the base delay, while
        // tapping the checkbox icon completes at once.
        model.onClickHandler = {
            checkItem()
        }
    }

    override fun onPopulateView() {
        super.onPopulateView()
        binding.itemImage.run {
            setRounding(CornerRadius.singleRes(R.dimen.corner_radius_large))
            alpha = model.alphaFactor
            // With an image URL, the thumbnail is shown under a transparent black filter;
            // otherwise a fallback icon is tinted with the theme's button text color on an oval
            // filled with the button color.
            if (model.hasImageUrl) {
                loadThumbnail(model.imageUrl, R.color.slate_600)
                setColorFilter(MNColor.black_alpha0.get(this))
                resolveDimen(2131166200).also {
                    setPadding(it, it, it, it)
                }
            } else {
                setImageResource(model.fallbackImageResId)
                setColorFilter(
                        Network.current().theme.textOnButtonColor.get(this)
                )
                setBackgroundResource(R.drawable.oval_full)
                background.paintColor(
                    Network.current().theme.buttonColor.get(this)
                )
                resolveDimen(R.dimen.space_12).also {
                    setPadding(it, it, it, it)
                }
            }
        }

        binding.itemTitle.run {
            // The title and the image share alphaFactor, so a completed row fades as a whole.
            setTextAsHtml(model.title)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }

        binding.itemDescription.toggleVisibilityWithAction(model.hasDescription, {
            it.text = model.description
        })
    }

    override fun onRenderLayout() {
        binding.root.background.paintColor(resolveColor(R.color.slate_600))
    }

}
