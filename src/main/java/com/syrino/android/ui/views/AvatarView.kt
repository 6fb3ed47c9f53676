/*
 * Builds an avatar from a main image, a corner mini avatar and several indicator views, all laid
 * out in one ConstraintLayout, and keeps them in step with an Avatar model and an
 * AvatarStyleModel. Style setters write into styleModel and call applyStyle, which reapplies every
 * visual property. Data setters change model and call refreshData, which loads images, rewires
 * constraints and toggles visibility. Presence comes from two sources: a Presence key listener
 * that refreshData registers or drops by tracking mode, and a private-chat event subscription made
 * on attach in ALL_STATUS mode. The presenceRegistered flag is the state that stops the listener
 * from being registered twice.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

/**
 * Every child is created in code and given its own fixed id, because the ConstraintSet connections
 * made in updateConstraints find children by id.
 */
class AvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
  /**
   * Declared before the child views because their initializers read its default shape and size;
   * init later replaces the size through setSize.
   */
  var styleModel = AvatarStyleModel()
  /**
   * The shape set here comes from the default style; applyStyle rebuilds it whenever the shape or
   * size changes.
   */
  val avatarIcon: IconView = IconView(context).apply {
    this.id = R.id.layout_avatar_view_mn_mask
    this.shapeAppearanceModel = buildShapeAppearance(styleModel.avatarShape, styleModel.size)
  }
  val activityIndicator = IndicatorView(context).apply {
    this.id = R.id.layout_avatar_view_activity_indicator
  }
  /**
   * The micro padding on all four sides and the white stroke frame the mini image; applyStyle
   * never changes them, so they stay fixed for the view's lifetime.
   */
  val miniAvatarIcon: IconView = IconView(context).apply {
    this.id = R.id.layout_avatar_view_mini_avatar
    this.shapeAppearanceModel = buildShapeAppearance(styleModel.avatarShape, styleModel.size)
    with(resolveDimen(R.dimen.micro)) {
      this@apply.setContentPadding(this, this, this, this)
    }
    this.strokeWidth = resolveDimen(R.dimen.avatar_mini_avatar_stroke_width).toFloat()
    this.strokeColor = resolveColor(R.color.d_white).toColorStateList()
  }
  val presenceIndicator = IndicatorView(context).apply {
    this.id = R.id.layout_avatar_view_presence_indicator
  }
  val blacklistIndicator = IndicatorView(context).apply {
    this.id = R.id.layout_avatar_view_blacklist_indicator
  }
  val disabledIndicator = IndicatorView(context).apply {
    this.id = R.id.layout_avatar_view_disabled_indicator
  }
  val backgroundIcon = IconView(context).apply {
    this.id = R.id.layout_mn_icon_view_background_icon
  }
  /**
   * Assigning this property directly refreshes nothing; setModel and the per-field setters below
   * call refreshData after changing it.
   */
  var model: Avatar = Avatar()
  /**
   * True while presenceListener is registered with Presence; refreshData checks it before
   * registering and stopPresenceTracking before unregistering, so repeated refreshes add the
   * listener at most once.
   */
  private var presenceRegistered = false
  /**
   * Holds a reference back to this view, so the view stays reachable for as long as the listener
   * is.
   */
  private val presenceListener = PresenceStateUpdater(this)

  init {
    addView(avatarIcon)
    addView(activityIndicator)
    addView(miniAvatarIcon)
    addView(presenceIndicator)
    addView(disabledIndicator)
    addView(blacklistIndicator)
    addView(backgroundIcon)

    // The avatarSize attribute is read as an int (0 when absent) and mapped to an AvatarSize, with
    // SIZE_40 passed as the fallback; setSize then runs applyStyle, so the full style is applied
    // during construction.
    context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, defStyleRes).apply {
      val value = getInt(R.styleable.AvatarView_avatarSize, 0)

      AvatarSize.getAvatarSizeFromCustomAvatarSize(value, AvatarSize.SIZE_40).apply {
        setSize(this)
      }

      // The TypedArray is recycled once reading is done and is not used afterwards.
      recycle()
    }

    // The main image gets fixed dimensions and is pinned to all four parent edges, which centres
    // it; the other children are later anchored to it.
    updateConstraints {
      constrainWidth(activityIndicator.id, resources.getDimensionPixelSize(R.dimen.avatar_activity_indicator_width))
      constrainHeight(activityIndicator.id, resources.getDimensionPixelSize(R.dimen.avatar_activity_indicator_height))
      constrainWidth(avatarIcon.id, resources.getDimensionPixelSize(R.dimen.avatar_mask_width))
      constrainHeight(avatarIcon.id, resources.getDimensionPixelSize(R.dimen.avatar_mask_height))
      connect(avatarIcon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
      connect(avatarIcon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      connect(avatarIcon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      connect(avatarIcon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }
    // The member's state indicators (disabled, blacklisted, presence) start hidden; presence shows
    // on its realtime events.
    updateConstraints {
      AvatarStateUpdater(this@AvatarView, 1)(it)
      AvatarStateUpdater(this@AvatarView, 7)(it)
    }
  }

  /** Shows [model] in place of the current avatar. */
  @JvmName("setModelAndRefresh")
  fun setModel(model: Avatar) {
    // JvmName renames this JVM method, because the public var model already generates a
    // setModel(Avatar) setter with the same signature.
    this.model = model
    refreshData()
  }

  fun setAvatarUrl(avatarUrl: String) {
    // Changes the current model object in place rather than replacing it.
    this.model.avatarUrl = avatarUrl
    refreshData()
  }

  fun setAvatarTint(color: MNColor, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    avatarIcon.imageTintMode = mode
    // The MNColor is resolved against this view; the default SRC_IN mode keeps the image's alpha
    // and replaces its colour with the tint.
    avatarIcon.imageTintList = ColorStateList.valueOf(color.get(this))
  }

  fun setBlacklistColorStyle(colorStyle: IndicatorView.InnerColor) {
    styleModel.blacklistColorStyle = colorStyle

    applyStyle()
  }

  @JvmOverloads
  fun setActivityIndicatorColorStyle(colorStyle: IndicatorView.InnerColor, theme: ThemeData? = null) {
    // A null theme leaves any theme context set earlier on the indicator in place, because
    // applyStyle applies a theme only when it is non-null.
    styleModel.activityIndicatorColorStyle = colorStyle
    styleModel.activityIndicatorTheme = theme

    applyStyle()
  }

  @JvmOverloads
  fun setPresenceColorStyle(colorStyle: IndicatorView.InnerColor, theme: ThemeData? = null) {
    styleModel.presenceIndicatorColorStyle = colorStyle
    styleModel.presenceIndicatorTheme = theme

    applyStyle()
  }

  fun setMiniAvatarUrl(avatarUrl: String) {
    this.model.miniAvatarUrl = avatarUrl
    refreshData()
  }

  fun setShape(shape: SingleAvatarShape) {
    styleModel.avatarShape = shape

    applyStyle()
  }

  fun setSize(size: AvatarSize) {
    styleModel.size = size

    applyStyle()
  }

  /**
   * Reapplies every style field from styleModel whichever one changed, so calling it again with
   * the same model gives the same result.
   */
  fun applyStyle() {
    with(styleModel) {
      avatarIcon.iconSize = size.iconSize

      activityIndicator.setInnerColorStyle(activityIndicatorColorStyle)
      activityIndicatorTheme?.let { activityIndicator.setThemeContext(it) }

      // The presence indicator size is fixed here and does not follow AvatarSize.
      presenceIndicator.setSize(IndicatorView.Size.EXTRA_TINY_CIRCLE)
      presenceIndicator.setInnerColorStyle(presenceIndicatorColorStyle)
      presenceIndicator.setLayoutColor(presenceIndicatorBorderColor.get(this@AvatarView))
      presenceIndicator.setLayoutPaddingRes(presenceIndicatorBorderWidthRes)
      presenceIndicatorTheme?.let { presenceIndicator.setThemeContext(it) }

      // The main and mini images each get their own ShapeAppearanceModel built from the same shape
      // and size, so the mini avatar always matches the main avatar's shape.
      avatarIcon.shapeAppearanceModel = buildShapeAppearance(avatarShape, size)

      buildShapeAppearance(avatarShape, size).apply {
        miniAvatarIcon.shapeAppearanceModel = this
      }

      // The blacklist and disabled indicators differ only in colour style, symbol and tint; both
      // get a white border of nano width.
      blacklistIndicator.setInnerColorStyle(blacklistColorStyle)
      blacklistIndicator.setLayoutColor(blacklistIndicator.resolveColor(R.color.d_white))
      blacklistIndicator.setLayoutPaddingRes(R.dimen.nano)
      blacklistIndicator.setSymbol(R.drawable.ic_person_off)

      disabledIndicator.setInnerColorStyle(disabledColorStyle)
      disabledIndicator.setLayoutColor(disabledIndicator.resolveColor(R.color.d_white))
      disabledIndicator.setLayoutPaddingRes(R.dimen.nano)
      disabledIndicator.setSymbol(R.drawable.ic_arrow_circle_left)
      disabledIndicator.setSymbolTint(disabledIndicator.resolveColor(R.color.d_white))

      // The background icon keeps a fixed 16 size and oval background whatever the avatar size.
      backgroundIcon.iconSize = IconSize.SIZE_16
      backgroundIcon.setBackgroundResource(R.drawable.oval_ib8)
    }
  }

  /**
   * Like the other activity and mini-avatar setters, it changes the model first and then redraws
   * through refreshData.
   */
  fun setActivityIndicatorCount(count: Int) {
    model.setActivityIndicatorCount(count)
    refreshData()
  }

  fun clearActivityIndicatorCount() {
    model.resetIndicatorCount()
    refreshData()
  }

  fun toggleActivityIndicator(show: Boolean) {
    model.setShowActivityIndicator(show)
    refreshData()
  }

  fun clearMiniAvatar() {
    model.clearMiniAvatar()
    refreshData()
  }

  /**
   * CIRCLE uses a relative corner size of one half, so a square image becomes a circle at any
   * pixel size. SQUARE converts size.cornerRadius from dp to pixels; for example, 8 dp on a screen
   * with density 2.0 gives 16 px corners.
   */
  private fun buildShapeAppearance(
    shape: SingleAvatarShape,
    size: AvatarSize,
  ): ShapeAppearanceModel =
    when (shape) {
      SingleAvatarShape.CIRCLE -> ShapeAppearanceModel.builder().apply {
        setAllCorners(RoundedCornerTreatment())
        setAllCornerSizes(RelativeCornerSize(0.50f))
      }.build()
      SingleAvatarShape.SQUARE -> ShapeAppearanceModel.builder().apply {
        val cornerRadius: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                            size.cornerRadius,
                                                            context.resources.displayMetrics)
        setAllCorners(RoundedCornerTreatment())
        setAllCornerSizes(cornerRadius)
      }.build()
    }

  /**
   * Each attach runs handleRealtime, which subscribes only in ALL_STATUS mode, so the mode must
   * already be on the model when the view is attached.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    handleRealtime()
  }

  private fun handleRealtime() {
    if (model.updateTrackingMode == Avatar.UpdateTrackingMode.ALL_STATUS) {
      // Without a view-tree lifecycle owner nothing is subscribed; the owner is passed on under
      // the name context.
      findViewTreeLifecycleOwner()?.let { context ->
        TogglePrivateChatHandler().subscribeToEvent(context) { event ->
          event?.let {
            // Only events whose target id equals model.targetId change the indicator: a visible
            // event hides it (GONE) and an invisible one shows it. Null events and other targets
            // keep the current visibility.
            presenceIndicator.visibility =
              when (event.target.id) {
                model.targetId -> {
                  if (event.visible) {
                    View.GONE
                  } else {
                    View.VISIBLE
                  }
                }
                else -> presenceIndicator.visibility
              }
          }
        }
      }
    }
  }

  /**
   * Style first, then data, so images and constraints land on views that already carry the current
   * style.
   */
  fun refresh() {
    applyStyle()
    refreshData()
  }

  fun refreshData() {
    // The activity indicator is first reset to the parent's end; every branch without a mini
    // avatar then moves it to the main image's end, so it stays at the parent edge only while a
    // mini avatar is shown.
    updateConstraints {
      connect(activityIndicator.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    }

    // A non-blank URL wins over a resource id; with a blank URL and an id of -1 or lower nothing
    // is loaded, and the image shown before stays.
    if (model.avatarUrl.isNotBlank()) {
      avatarIcon.load(model.avatarUrl)
    } else if (model.avatarResId > -1) {
      avatarIcon.load(String.empty(), model.avatarResId)
    }

    // With a mini avatar the tracking-mode switch below is skipped, so the presence registration
    // stays as it was and the overlay indicators are not re-anchored.
    if (model.hasMiniAvatarUrl) {
      miniAvatarIcon.load(model.miniAvatarUrl)

      updateConstraints {
        connect(presenceIndicator.id, ConstraintSet.BOTTOM, miniAvatarIcon.id, ConstraintSet.BOTTOM)
      }
    } else {
      updateConstraints {
        connect(presenceIndicator.id, ConstraintSet.BOTTOM, avatarIcon.id, ConstraintSet.BOTTOM)
      }

      when (model.updateTrackingMode) {
        // NONE and BLOCKED_ONLY drop the presence listener and the indicator's start constraint.
        Avatar.UpdateTrackingMode.NONE, Avatar.UpdateTrackingMode.BLOCKED_ONLY -> {
          stopPresenceTracking()
          updateConstraints {
            connect(activityIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
          }
        }
        // Registers the presence listener once; the end connection is made both before and after
        // registration, with the same result.
        Avatar.UpdateTrackingMode.PRESENCE, Avatar.UpdateTrackingMode.PRESENCE_ONLY -> {
          updateConstraints {
            connect(activityIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
          }

          if (!presenceRegistered) {
            Presence.registerCallback(presenceListener)
            presenceRegistered = true
          }

          updateConstraints {
            connect(activityIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
          }
        }
        // ALL also registers the listener and pins the presence indicator's start to the mini
        // avatar's start.
        Avatar.UpdateTrackingMode.ALL -> {
          updateConstraints {
            connect(activityIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
          }

          if (!presenceRegistered) {
            Presence.registerCallback(presenceListener)
            presenceRegistered = true
          }

          updateConstraints {
            connect(presenceIndicator.id, ConstraintSet.START, miniAvatarIcon.id, ConstraintSet.START)
          }
        }
        // ALL_STATUS does not use the Presence listener; the indicator is pinned to the main
        // image's start, and its visibility is driven by the chat events subscribed in
        // handleRealtime.
        Avatar.UpdateTrackingMode.ALL_STATUS -> {
          stopPresenceTracking()
          updateConstraints {
            connect(activityIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
          }
          updateConstraints {
            connect(presenceIndicator.id, ConstraintSet.START, avatarIcon.id, ConstraintSet.START)
          }
        }
      }
      // The blacklist and disabled indicators are constrained on all four sides to the main image,
      // which centres them over it; the background icon sits at its bottom-end corner.
      updateConstraints {
        connect(blacklistIndicator.id, ConstraintSet.BOTTOM, avatarIcon.id, ConstraintSet.BOTTOM)
        connect(blacklistIndicator.id, ConstraintSet.TOP, avatarIcon.id, ConstraintSet.TOP)
        connect(blacklistIndicator.id, ConstraintSet.START, avatarIcon.id, ConstraintSet.START)
        connect(blacklistIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
        connect(disabledIndicator.id, ConstraintSet.BOTTOM, avatarIcon.id, ConstraintSet.BOTTOM)
        connect(disabledIndicator.id, ConstraintSet.TOP, avatarIcon.id, ConstraintSet.TOP)
        connect(disabledIndicator.id, ConstraintSet.START, avatarIcon.id, ConstraintSet.START)
        connect(disabledIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
        connect(backgroundIcon.id, ConstraintSet.BOTTOM, avatarIcon.id, ConstraintSet.BOTTOM)
        connect(backgroundIcon.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
      }
    }
    // The mini avatar, the activity indicator and the close icon show as the model asks.
    updateConstraints {
      // The constraint set passed as it goes to toggleShowGone, so visibility is decided inside
      // the same constraint update as the layout.
      miniAvatarIcon.toggleShowGone(model.hasMiniAvatarUrl, it)
      activityIndicator.toggleShowGone(model.showActivityIndicator, it)
      AvatarStateUpdater(this@AvatarView, 6)(it)
    }
  }

  /**
   * Clearing START detaches the presence indicator from the start anchor set by ALL or ALL_STATUS;
   * it unregisters only when the flag shows a registration, so calling this twice does not
   * unregister twice.
   */
  fun stopPresenceTracking() {
    updateConstraints { clear(presenceIndicator.id, ConstraintSet.START) }

    if (presenceRegistered) {
      Presence.unregisterCallback(presenceListener)
      presenceRegistered = false
    }
  }

  // Switches the presence indicator between online and offline when the tracked user's key changes
  private class PresenceStateUpdater(val activityIndicator: AvatarView) : Presence.KeyListener {
    /**
     * The constructor parameter named activityIndicator is the owning AvatarView, so
     * activityIndicator.activityIndicator is its activity indicator child. A key matches only when
     * the mode's showPresenceIndicator is set and it equals targetId.toString(); when online, the
     * activity indicator's end is aligned to the presence indicator's end.
     */
    override fun onKeyAdded(key: String) {
      if (activityIndicator.model.updateTrackingMode.showPresenceIndicator && key == activityIndicator.model.targetId.toString()) {
        activityIndicator.updateConstraints {
          connect(activityIndicator.activityIndicator.id, ConstraintSet.END,
                  activityIndicator.presenceIndicator.id, ConstraintSet.END)
        }
        activityIndicator.presenceIndicator.setSymbolDrawable(activityIndicator.context.getDrawable(
          R.drawable.status_indicator_background_online))
      }
    }

    /**
     * Offline moves the activity indicator's end to the presence indicator's start, so it ends
     * where the indicator begins rather than ending with it.
     */
    override fun onKeyRemoved(key: String) {
      if (activityIndicator.model.updateTrackingMode.showPresenceIndicator && key == activityIndicator.model.targetId.toString()) {
        activityIndicator.updateConstraints {
          connect(activityIndicator.activityIndicator.id, ConstraintSet.END,
                  activityIndicator.presenceIndicator.id, ConstraintSet.START)
        }
        activityIndicator.presenceIndicator.setSymbolDrawable(activityIndicator.context.getDrawable(
          R.drawable.status_indicator_background_offline))
      }
    }

    /**
     * User counts do not affect this view.
     */
    override fun onUserCountChanged(count: Int) {}
  }
}
