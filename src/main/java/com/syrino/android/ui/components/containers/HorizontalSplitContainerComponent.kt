/*
 * Arranges up to three child components in left, center and right slots of a constraint-based row,
 * optionally inside a horizontal scroller with edge fades. The slot setters store a child and call
 * renderAndPopulate. onRenderLayout then applies the model's style, dividers, height cap and
 * column widths, and onPopulateView attaches each non-null child or empties its container. The
 * model's shouldScroll flag picks the layout and also decides whether onInitializeLayout wires the
 * scroll listeners, so it must be set before the view is created.
 */
package com.syrino.android.ui.components.containers

import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundColor
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel.Style.CARD
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel.Style.CARD_TOP_ONLY
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo.base.VerticalAlignableComponent

class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model),
    VerticalAlignableComponent<HorizontalSplitContainerComponent>,
    HorizontalAlignableComponent<HorizontalSplitContainerComponent> {

    /**
     * Both alignments are read only in applyColumnConstraints and attachComponent, so a change
     * takes effect on the next renderAndPopulate of this container.
     */
    var verticalAlignment: Int = 0
    var horizontalAlignment: Int = 0
        private set
    /**
     * Kept so that onComponentViewDetached can unregister this same listener instance from the
     * scroller's tree observer.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Binds to rootView, so any access needs the view to exist, which is why
     * clearComponentAndViews checks isViewAvailable first.
     */
    val binding: ComponentSplitContainerBinding by AutoComponentViewBinding(this) {
        ComponentSplitContainerBinding.bind(rootView)
    }

    /**
     * Set only when the scrolling layout is used. While it is null, onComponentViewDetached skips
     * listener removal.
     */
    private var scrollView: HorizontalScrollView? = null
    var leftShadow: View? = null
    var rightShadow: View? = null

    /**
     * Assigning these directly does not re-render; the setters below do. onRenderLayout reads
     * centerComponent and rightComponent to decide divider visibility.
     */
    var leftComponent: BaseComponent<*, *>? = null
    var centerComponent: BaseComponent<*, *>? = null
    var rightComponent: BaseComponent<*, *>? = null

    /**
     * onInitializeLayout looks up scroll_view and the fade views only when shouldScroll is true,
     * which matches this choice of layout.
     */
    override fun getLayoutResource(): Int {
        return if (model.shouldScroll) R.layout.component_split_container_scroller
        else R.layout.component_split_container
    }

    override fun setHorizontalAlignment(alignment: Int): HorizontalSplitContainerComponent {
        this.horizontalAlignment = alignment
        return this
    }

    override fun setVerticalAlignment(alignment: Int): HorizontalSplitContainerComponent {
        this.verticalAlignment = alignment
        return this
    }

    /**
     * Unregisters the layout listener when the view is detached. With the non-scrolling layout
     * both fields are null and nothing happens.
     */
    override fun onComponentViewDetached() {
        super.onComponentViewDetached()
        if (layoutListener != null && scrollView != null) {
            scrollView!!.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onInitializeLayout(view: View) {
        if (model.shouldScroll) {
            scrollView = view.findViewById<HorizontalScrollView>(R.id.scroll_view)
            leftShadow = view.findViewById(R.id.layout_scroll_fade_top)
            rightShadow = view.findViewById(R.id.layout_scroll_fade_bottom)
            scrollView?.let { scroller ->
                // Show the edge fades only where more content can be scrolled to
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    // canScrollHorizontally(-1) is true when content lies to the left, and (1)
                    // when it lies to the right. For example, at the start of content wider than
                    // the viewport only the right fade shows.
                    leftShadow?.visible(scroller.canScrollHorizontally(-1))
                    rightShadow?.visible(scroller.canScrollHorizontally(1))
                }
                layoutListener = listener
                // Layout passes catch size or content changes, and the scroll listener below
                // catches scrolling; both run the same check.
                scroller.viewTreeObserver.addOnGlobalLayoutListener(listener)
                scroller.setOnScrollChangeListener { _, _, _, _, _ ->
                    leftShadow?.visible(scroller.canScrollHorizontally(-1))
                    rightShadow?.visible(scroller.canScrollHorizontally(1))
                }
            }
            // Reads the theme's colorBackground so the fades match the surroundings, falling back
            // to white if it is missing. The TypedArray must be recycled right after the read.
            val typed = view.context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
            val bgColor = typed.getColor(0, Color.WHITE)
            typed.recycle()
            // The left fade runs from opaque at its left edge to transparent, and the right fade
            // does the reverse, so content fades out toward each edge.
            leftShadow?.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(bgColor, Color.TRANSPARENT))
            rightShadow?.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.TRANSPARENT, bgColor))
        }
    }

    /**
     * attachComponent clears its container before adding the child, so a non-null slot ends up
     * with exactly one child and a null slot ends up empty.
     */
    override fun onPopulateView() {
        if (leftComponent != null) {
            binding.leftComponentContainer.attachComponent(leftComponent!!)
        } else {
            binding.leftComponentContainer.removeAllViews()
        }
        if (centerComponent != null) {
            binding.centerComponentContainer.attachComponent(centerComponent!!)
        } else {
            binding.centerComponentContainer.removeAllViews()
        }
        if (rightComponent != null) {
            binding.rightComponentContainer.attachComponent(rightComponent!!)
        } else {
            binding.rightComponentContainer.removeAllViews()
        }
    }

    override fun onRenderLayout() {
        // CARD and CARD_TOP_ONLY both use the card drawable tinted with the model color. Any other
        // style uses a flat color, or no background when the model color is empty.
        when (model.style) {
            CARD -> {
                binding.root.setBackgroundResource(R.drawable.drawable_card_background)
                binding.root.paintBackground(model.backgroundColor)
            }
            CARD_TOP_ONLY -> {
                binding.root.setBackgroundResource(R.drawable.drawable_card_background)
                binding.root.paintBackground(model.backgroundColor)
            }
            else -> {
                if (model.hasBackgroundColor()) {
                    binding.root.setBackgroundColor(model.backgroundColor)
                } else {
                    binding.root.background = null
                }
            }
        }
        val margin = model.dividerVerticalMarginRes

        binding.leftDivider.run {
            // The left divider depends on the center slot and the right divider on the right slot.
            // Each shows only when showDivider is set and that slot has a component.
            visible(model.showDivider && centerComponent != null)
            setMarginsRes(top = margin, bottom = margin)
        }
        binding.rightDivider.run {
            visible(model.showDivider && rightComponent != null)
            setMarginsRes(top = margin, bottom = margin)
        }
        binding.root.run {
            setLayoutParamsHeight(model.height)
            // model.maxHeight defaults to WRAP_CONTENT (-2), which fails the > 0 test and resets
            // the cap to Int.MAX_VALUE. Only positive pixel values limit the height.
            if (model.maxHeight > 0) {
                binding.root.maxHeight = model.maxHeight
            } else {
                binding.root.maxHeight = Int.MAX_VALUE
            }
        }
        // Only the left column is weighted, using model.weight; center and right are passed -2 so
        // they wrap their content. For example, setLeftComponentOnly stores 2, giving the left
        // container width 0 with horizontal weight 2.0.
        binding.root.updateConstraints {
            applyColumnConstraints(it, binding.leftComponentContainer, model.weight)
            applyColumnConstraints(it, binding.centerComponentContainer, -2)
            applyColumnConstraints(it, binding.rightComponentContainer, -2)
        }
        binding.rightComponentContainer.run {
            // With a valid custom color, CARD and CARD_TOP_ONLY each get their own drawable tinted
            // with that color, and other styles get a plain fill. Without one, the background is
            // cleared.
            if (model.hasCustomRightComponentBgColor()) {
                when (model.style) {
                    CARD -> {
                        setBackgroundResource(R.drawable.drawable_ellipse_xlarge_background)
                        this.paintBackgroundColor(model.customRightComponentBgColor)
                    }
                    CARD_TOP_ONLY -> {
                        setBackgroundResource(R.drawable.drawable_card_background_top_next_feed)
                        this.paintBackgroundColor(model.customRightComponentBgColor)
                    }
                    else -> {
                        // Clearing first drops any drawable left by an earlier render under a card
                        // style before the plain color is applied.
                        this.background = null
                        setBackgroundColor(model.customRightComponentBgColor)
                    }
                }
            } else {
                this.background = null
            }
        }
    }

    /**
     * -2 is the wrap-content sentinel. Any other value sets the width to 0 (match constraints in
     * ConstraintSet) and uses the value as the horizontal weight, so 3 becomes 3.0f. Every column
     * also gets a vertical bias mapped from verticalAlignment.
     */
    fun applyColumnConstraints(constraintSet: ConstraintSet, component: FrameLayout, weight: Int) {
        if (weight == -2) {
            constraintSet.constrainWidth(component.id, ConstraintSet.WRAP_CONTENT)
        } else {
            constraintSet.constrainWidth(component.id, 0)
            constraintSet.setHorizontalWeight(component.id, weight.toFloat())
        }
        constraintSet.setVerticalBias(component.id, VerticalAlignmentStyle.mapStyleToBias(verticalAlignment))
    }

    /**
     * Skips clearing the views when none exist, but always drops the slot references. It does not
     * re-render, so the dividers keep their last state until the next render.
     */
    fun clearComponentAndViews() {
        if (isViewAvailable()) {
            binding.leftComponentContainer.removeAllViews()
            binding.centerComponentContainer.removeAllViews()
            binding.rightComponentContainer.removeAllViews()
        }
        leftComponent = null
        centerComponent = null
        rightComponent = null
    }

    /**
     * Empties the other slots and stores column width 2, which becomes the left column's weight.
     * The re-render lets onPopulateView clear the emptied containers.
     */
    fun setLeftComponentOnly(leftComponent: BaseComponent<*, *>): HorizontalSplitContainerComponent {
        this.leftComponent = leftComponent
        this.centerComponent = null
        this.rightComponent = null
        this.model.setColumnWidth(2)
        renderAndPopulate()
        return this
    }

    /**
     * Accepts null, which leaves every slot empty. The stored value 311 is applied as the left
     * column's weight on render.
     */
    fun setCenterComponentOnly(centerComponent: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        this.leftComponent = null
        this.centerComponent = centerComponent
        this.rightComponent = null
        this.model.setColumnWidth(311)
        renderAndPopulate()
        return this
    }

    /**
     * Changes only this slot and keeps the other slots and the column width. Passing null to the
     * center or right setter empties that container.
     */
    fun setLeftComponent(leftComponent: BaseComponent<*, *>): HorizontalSplitContainerComponent {
        this.leftComponent = leftComponent
        renderAndPopulate()
        return this
    }

    fun setCenterComponent(centerComponent: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        this.centerComponent = centerComponent
        renderAndPopulate()
        return this
    }

    fun setRightComponent(rightComponent: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        this.rightComponent = rightComponent
        renderAndPopulate()
        return this
    }

    /**
     * Creates the child's view with this component's inflater and saved state, and detaches it
     * from any previous parent, since a view can have only one parent. It then replaces the
     * container's contents with the child: full width, wrapped height, gravity combined from both
     * alignments. Finally it applies the model's internal padding and renders the child.
     */
    fun FrameLayout.attachComponent(component: BaseComponent<*, *>) {
        val componentView = component.createView(mInflater, this, mSavedInstanceState)
        if (componentView.parent != null) {
            (componentView.parent as ViewGroup).removeView(componentView)
        }
        this.removeAllViews()
        this.addView(componentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment) or
                HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
        })
        this.alterAllPaddingRes(model.internalPaddingRes)
        component.renderAndPopulate()
    }
}
