/*
 * Stacks up to three child components in top, center and bottom containers, each of which can draw
 * a colored foreground overlay. The slot setters store a child and call renderAndPopulate.
 * onRenderLayout applies the model's style, background image and dividers, and onPopulateView
 * empties all containers and then re-attaches each non-null child with its slot's overlay flag.
 */
package com.syrino.android.ui.components.containers

import com.syrino.android.extensions.paintBackground
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel.Style.BOX
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel.Style.CARD
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel.Style.CARD_TOP_ONLY
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo.base.VerticalAlignableComponent

class VerticalSplitContainerComponent(model: VerticalSplitContainerModel) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model),
    VerticalAlignableComponent<VerticalSplitContainerComponent>,
    HorizontalAlignableComponent<VerticalSplitContainerComponent> {

    /**
     * Changed only through the setters below, each of which re-renders.
     */
    private var topComponent: BaseComponent<*, *>? = null
    private var centerComponent: BaseComponent<*, *>? = null
    private var bottomComponent: BaseComponent<*, *>? = null
    /**
     * Read only when a child is attached, so a change applies from the next populate.
     */
    var verticalAlignment: Int = 0
        private set
    var horizontalAlignment: Int = 1
        private set

    /**
     * lazy binds once, to the rootView present at first access, and reuses that binding
     * afterwards.
     */
    val binding: ComponentSplitContainerVerticalBinding by lazy {
        ComponentSplitContainerVerticalBinding.bind(rootView)
    }

    override fun getLayoutResource() = R.layout.component_split_container_vertical

    override fun setHorizontalAlignment(alignment: Int): VerticalSplitContainerComponent {
        this.horizontalAlignment = alignment
        return this
    }

    override fun setVerticalAlignment(alignment: Int): VerticalSplitContainerComponent {
        this.verticalAlignment = alignment
        return this
    }

    override fun onInitializeLayout(view: View) {
        //Do nothing
    }

    override fun onPopulateView() {
        // Each container is emptied before its slot's component, if any, is attached again.
        binding.topComponentContainer.removeAllViews()
        binding.centerComponentContainer.removeAllViews()
        binding.bottomComponentContainer.removeAllViews()
        if (topComponent != null) {
            binding.topComponentContainer.attachComponent(topComponent!!, model.isTopOverlayOn)
        }
        if (centerComponent != null) {
            binding.centerComponentContainer.attachComponent(centerComponent!!, model.isCenterOverlayOn)
        }
        if (bottomComponent != null) {
            binding.bottomComponentContainer.attachComponent(bottomComponent!!, model.isBottomOverlayOn)
        }
    }

    override fun onRenderLayout() {
        // CARD and CARD_TOP_ONLY both use the tinted card drawable. BOX uses a flat color, or no
        // background when the model has none.
        when (model.style) {
            CARD -> {
                rootView.setBackgroundResource(R.drawable.drawable_card_background)
                rootView.paintBackground(model.backgroundColor)
            }
            CARD_TOP_ONLY -> {
                rootView.setBackgroundResource(R.drawable.drawable_card_background)
                rootView.paintBackground(model.backgroundColor)
            }
            BOX -> {
                if (model.hasBackgroundColor) {
                    rootView.setBackgroundColor(model.backgroundColor)
                } else {
                    rootView.background = null
                }
            }
        }

        binding.containerBackgroundImage.toggleVisibilityWithAction(model.hasBackgroundImage, {
            binding.containerBackgroundImage.setImageUrl(model.backgroundImageUrl)
        })

        val margin = model.dividerHorizontalMarginRes
        binding.topDivider.run {
            // The top divider shows only with showDivider and a center component, and the bottom
            // divider only with showDivider and a bottom component.
            visible(model.showDivider && centerComponent != null)
            setMarginsRes(left = margin, right = margin)
        }
        binding.bottomDivider.run {
            visible(model.showDivider && bottomComponent != null)
            setMarginsRes(left = margin, right = margin)
        }
    }

    /**
     * This does not clear the container itself; it relies on onPopulateView having emptied all
     * three first, so calling it elsewhere would add a second child. The child is detached from
     * any old parent and added full width with wrapped height. It is placed by gravity combined
     * from both alignments.
     */
    fun FrameLayout.attachComponent(
        component: BaseComponent<*, *>,
        overlayOn: Boolean
    ) {
        val componentView = component.createView(mInflater, this, mSavedInstanceState)
        if (componentView.parent != null) {
            (componentView.parent as ViewGroup).removeView(componentView)
        }
        this.addView(componentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment) or
                HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
        })
        this.alterAllPadding(model.internalPadding)
        // this@VerticalSplitContainerComponent is needed because plain this is the FrameLayout
        // inside this extension. The overlay color is resolved against the component.
        val overlayColor = model.overlayColor.get(this@VerticalSplitContainerComponent)
        // The overlay sits on the container's foreground, so it draws over the whole child, and it
        // is reassigned on every attach according to overlayOn.
        this.foreground = iff(overlayOn, ColorDrawable(overlayColor), null)
        component.renderAndPopulate()
    }

    /**
     * Reads binding without checking isViewAvailable, so the view must exist. It drops all slot
     * references and does not re-render.
     */
    fun clearComponentAndViews() {
        binding.topComponentContainer.removeAllViews()
        binding.centerComponentContainer.removeAllViews()
        binding.bottomComponentContainer.removeAllViews()
        topComponent = null
        centerComponent = null
        bottomComponent = null
    }

    /**
     * Empties center and bottom, then re-renders so onPopulateView clears their containers. Unlike
     * the horizontal container, the model is left unchanged.
     */
    fun setTopComponentOnly(topComponent: BaseComponent<*, *>): VerticalSplitContainerComponent {
        this.topComponent = topComponent
        this.centerComponent = null
        this.bottomComponent = null
        renderAndPopulate()
        return this
    }

    /**
     * Passing null leaves every slot empty after the re-render.
     */
    fun setCenterComponentOnly(centerComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.topComponent = null
        this.centerComponent = centerComponent
        this.bottomComponent = null
        renderAndPopulate()
        return this
    }

    /**
     * Changes only this slot. Each re-render attaches every non-null child again.
     */
    fun setTopComponent(topComponent: BaseComponent<*, *>): VerticalSplitContainerComponent {
        this.topComponent = topComponent
        renderAndPopulate()
        return this
    }

    fun setCenterComponent(centerComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.centerComponent = centerComponent
        renderAndPopulate()
        return this
    }

    /**
     * Passing null removes the bottom child and hides the bottom divider on render.
     */
    fun setBottomComponent(bottomComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.bottomComponent = bottomComponent
        renderAndPopulate()
        return this
    }
}
