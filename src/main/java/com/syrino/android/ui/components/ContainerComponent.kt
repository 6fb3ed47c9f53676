/*
 * Renders a container whose background, border, corners, height and optional background image come
 * from a ContainerModel, filtered through the chosen Style. onRenderLayout resets the three
 * background fields and refills them from the model according to style. applyBackgroundModifiers
 * then turns them into a drawable on binding.container. Height and minimum height come from the
 * model, while width and horizontal anchor are component state that applyDimensions pushes onto
 * the root view. applyDimensions does nothing until a root view exists, so it runs again from
 * onComponentViewAttached and at the end of each render. Child components are hosted in
 * componentContainer, while background components are inserted at index 0 of the binding root and
 * tagged so they can be removed later.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.paintStroke
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.core.view.children
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BackgroundModifierComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.DynamicWidthComponent
import com.google.android.material.shape.MaterialShapeDrawable
import timber.log.Timber

class ContainerComponent(model: ContainerModel) :
  ChildrenHostComponent<ContainerComponent, ContainerModel>(model),
  DynamicWidthComponent<ContainerComponent>,
  BackgroundModifierComponent
{
  val binding: ComponentContainerBinding by AutoComponentViewBinding(this) { ComponentContainerBinding.bind(it) }

  override var cornerRadius: CornerRadius? = null
  override var backgroundColor: MNColor = MNColor.EMPTY
  override var stroke: Stroke? = null

  // Width is kept on the component rather than the model so the width setters can be called before
  // the view exists; applyDimensions replays it once a root view is present.
  private var width: MNDimen = MNDimen.MATCH_PARENT
  // Alignment style value, turned into a gravity by HorizontalAlignmentStyle.mapStyleToGravity
  // when applyDimensions runs.
  private var horizontalAnchor: Int = 0
  // Read only inside onRenderLayout, so a change made through setStyle shows up on the next
  // render.
  var style: Style = Style.NONE

  val container: LinearLayout get() = binding.componentContainer

  @Suppress("DEPRECATION")
  override fun setAsFixedWidth(width: Int): ContainerComponent
  {
    // Takes a raw dimension value; setAsFixedWidthRes below takes a dimension resource id instead.
    this.width = MNDimen.fromDimension(width)
    applyDimensions()
    return this
  }

  override fun setAsFixedWidthRes(width: Int): ContainerComponent
  {
    this.width = MNDimen.fromDimensionRes(width)
    applyDimensions()
    return this
  }

  override fun setAsFullWidth(): ContainerComponent
  {
    this.width = MNDimen.MATCH_PARENT
    applyDimensions()
    return this
  }

  override fun setAsWrapContent(): ContainerComponent
  {
    this.width = MNDimen.WRAP_CONTENT
    applyDimensions()
    return this
  }

  override fun setHorizontalAnchor(anchor: Int): ContainerComponent
  {
    this.horizontalAnchor = anchor
    applyDimensions()
    return this
  }

  // Corner radius takes precedence: it yields a MaterialShapeDrawable and also rounds the
  // background image. Without a radius, a plain GradientDrawable is used only when a color or
  // stroke is set; otherwise the background is removed.
  override fun applyBackgroundModifiers()
  {
    if (cornerRadius.isNotEmpty())
    {
      cornerRadius?.let {
        binding.containerImage.setRounding(it)
      }

      val shapeAppearanceModel = cornerRadius!!.buildShapeAppearanceModel(this)
      val drawable = MaterialShapeDrawable(shapeAppearanceModel)
      binding.container.background = drawable
    }
    else if (backgroundColor.isNotEmpty ||
             stroke.isNotEmpty())
    {
      binding.container.background = GradientDrawable()
    }
    else
    {
      binding.container.background = null
    }

    // Color and stroke are painted onto whichever drawable was chosen above; with a null
    // background nothing is painted.
    binding.container.background?.let {
      if (backgroundColor.isNotEmpty)
        it.paintColor(viewContext, backgroundColor)
      if (stroke.isNotEmpty())
        it.paintStroke(viewContext, stroke)
    }
  }

  fun applyDimensions()
  {
    if (hasRootView())
    {
      val v = rootView!!
      // Only the width is resolved, against the view's context; passing null for the height leaves
      // it unchanged.
      v.updateDimensions(newHeight = null, newWidth = width.get(v.context))
      v.setLayoutParamsGravity(HorizontalAlignmentStyle.mapStyleToGravity(horizontalAnchor))
    }
  }

  override fun onInitializeLayout(v: View)
  {
    attachChildContainer(binding.componentContainer)
  }

  fun addBackgroundComponent(component: BaseComponent<*, *>)
  {
    // Reuses the component's existing root view, or inflates one into binding.root.
    val v = if (component.hasRootView()) component.rootView!! else component.createView(mInflater, binding.root, mSavedInstanceState)!!
    // A view that already has a parent cannot be added to another ViewGroup, so it is detached
    // first.
    v.parent?.let { (it as ViewGroup).removeView(v) }
    v.tag = BACKGROUND_TAG

    // Index 0 makes it the first child, so it draws before the later siblings.
    binding.root.addView(v, 0)

    component.renderAndPopulate()
  }

  fun clearBackgroundComponents()
  {
    // The matching children are copied into a list before removal so the children sequence is not
    // modified while it is being iterated.
    binding.root
      .children
      .filter { it.tag == BACKGROUND_TAG }
      .toList()
      .forEach { binding.root.removeView(it) }

    renderAndPopulate()
  }

  override fun onComponentViewAttached()
  {
    super.onComponentViewAttached()
    applyDimensions()
  }

  override fun getLayoutResource(): Int = R.layout.component_container

  override fun onRenderLayout()
  {
    // Cleared first so that values from a previously rendered style do not carry over, for example
    // a CARD radius after switching to BOX.
    cornerRadius = null
    backgroundColor = MNColor.EMPTY
    stroke = null

    when (style)
    {
      Style.NONE -> { }
      Style.BACKGROUND_COLOR ->
      {
        backgroundColor = model.backgroundColor
      }
      Style.BOX ->
      {
        backgroundColor = model.backgroundColor
        stroke = Stroke.createDefaultWidth(model.borderColor)
      }
      Style.CARD ->
      {
        cornerRadius = CornerRadius.singleRes(R.dimen.corner_radius_standard)
        backgroundColor = model.backgroundColor
        stroke = Stroke.createDefaultWidth(model.borderColor)
      }
      Style.CUSTOM ->
      {
        // Only CUSTOM reads the model's corner radius and border width; when Stroke.create returns
        // null for the given width, the default-width stroke is used.
        cornerRadius = CornerRadius.singleRes(model.cornersRadius)
        backgroundColor = model.backgroundColor
        val borderWidth = model.borderWidth
        stroke = if (borderWidth != null)
        {
          Stroke.create(borderWidth, model.borderColor)
          ?: Stroke.createDefaultWidth(model.borderColor)
        }
        else
        {
          Stroke.createDefaultWidth(model.borderColor)
        }
      }
    }

    applyBackgroundModifiers()

    // An unset minimum height is written as 0 so a value from an earlier render is cleared.
    if (model.hasMinimumHeight())
    {
      binding.container.minimumHeight = model.minimumHeight!!.get(rootView.context)
    }
    else
    {
      binding.container.minimumHeight = 0
    }

    // Match-parent wins over a fixed height, which wins over wrap-content.
    val height = when
    {
      model.matchParentHeight -> ViewGroup.LayoutParams.MATCH_PARENT
      model.hasFixedHeight() -> model.fixedHeight!!.get(rootView.context)
      else -> ViewGroup.LayoutParams.WRAP_CONTENT
    }

    binding.container.updateDimensions(newHeight = height, newWidth = ViewGroup.LayoutParams.MATCH_PARENT)

    // A background image is shown only when the model has one and the style is not NONE.
    if (model.hasBackgroundImage() && style != Style.NONE)
    {
      binding.containerImage.visible()

      model.backgroundImageTint.also {
        // This only logs a warning; the tint is applied regardless.
        if (!it.hasTransparency(binding.containerImage.context))
          Timber.w("Background image tint has absolutely no transparency. Image will not show up.")
        binding.containerImage.setColorFilter(it.get(binding.containerImage))
      }

      if (model.hasBackgroundImageUrl())
      {
        // Load the image once the container has been laid out
        binding.container.post {
          binding.containerImage.setImageUrl(model.backgroundImageUrl)
        }
      }
      else if (model.hasBackgroundImageColor())
      {
        binding.containerImage.setImageBackgroundColor(model.backgroundImageColor)
      }
      else
      {
        // Resource 0 clears any image left from an earlier render.
        binding.containerImage.setImageResource(0)
      }

      binding.containerImage.toggleIcon(model.hasIconOverlay())
      if (model.hasIconOverlay())
      {
        binding.containerImage.iconSize = model.iconSize
        model.iconResId?.let { binding.containerImage.setCustomIcon(it) }
      }
    }
    else
    {
      binding.containerImage.gone()
      binding.containerImage.setImageResource(0)
    }

    applyDimensions()

    binding.container.clipChildren = model.clipComponents
    // The outer container never clips to its padding, whereas the inner container's padding
    // clipping follows clipComponents.
    binding.container.clipToPadding = false
    binding.componentContainer.clipChildren = model.clipComponents
    binding.componentContainer.clipToPadding = model.clipComponents
  }

  override fun onPopulateView() { }

  fun setStyle(style: Style) = apply { this.style = style }

  enum class Style
  {
    NONE,
    BACKGROUND_COLOR,
    BOX,
    CARD,
    CUSTOM
  }

  companion object
  {

    // Tag that marks views added by addBackgroundComponent, so clearBackgroundComponents can find
    // them.
    private const val BACKGROUND_TAG = "background"

    @JvmStatic
    fun create(): ContainerComponent
    {
      return ContainerComponent(ContainerModel())
    }

    @JvmStatic
    fun createBox(): ContainerComponent
    {
      return ContainerComponent(ContainerModel()).also {
        it.setStyle(Style.BOX)
      }
    }

    fun createCard(): ContainerComponent
    {
      return ContainerComponent(ContainerModel()).also {
        it.setStyle(Style.CARD)
      }
    }

    // Uses the surface color with a transparent border. The CUSTOM style is needed because only
    // that style reads the model's corner radius.
    fun createWhiteCard(
      @DimenRes cornerRadius: Int = R.dimen.corner_radius_40,
    ): ContainerComponent
    {
      return ContainerComponent(ContainerModel()).also {
        it.model.setSurfaceColor(false).apply { setCornerRadius(cornerRadius) }
        it.setStyle(Style.CUSTOM)
      }
    }

  }
}
