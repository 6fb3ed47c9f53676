/*
 * Kotlin extension helpers for Android views, compiled into the multifile ViewKt facade so Java
 * callers see them as static methods. They cover visibility, system bars, layout params,
 * RelativeLayout rules, padding, margins, posting work, elevation, resource lookup, touch areas,
 * debug labels and debounced text input. Most helpers mutate the view's existing layoutParams in
 * place and only hand them back through setLayoutParams when asked to. Nullable receivers return
 * early or yield 0, so chained lookups can feed them directly. Resource-id and MNDimen variants
 * resolve to pixels first and then delegate to the Int versions.
 */
@file:JvmName("ViewKt")
@file:JvmMultifileClass

package com.syrino.android.extensions

import app.ui.widgets.OutsideTouchDismisser

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt
import androidx.annotation.IdRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView

import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.Elevation
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.views.CustomEditText

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

// region View Bindings
@JvmOverloads
fun View.visible(visible : Boolean = true) = if (visible) setVisibility(View.VISIBLE) else setVisibility(View.GONE)
/**
 * Unlike visible(), a false flag here gives INVISIBLE, so the view keeps its layout space, and
 * true restores VISIBLE.
 */
fun View.hidden(hidden : Boolean = true) = if (!hidden) setVisibility(View.VISIBLE) else setVisibility(View.INVISIBLE)
fun View.invisible() = setVisibility(View.INVISIBLE)
/**
 * Null-tolerant, so it can take a view looked up by a call that may return null.
 */
fun View?.gone() {
  this?.setVisibility(View.GONE)
}
/**
 * A null view counts as not visible, and INVISIBLE and GONE both give false.
 */
fun View?.isVisible() = this?.visibility == View.VISIBLE
/**
 * Only the ConstraintSet entry keyed by this view's id is changed; the view's own visibility field
 * is left alone.
 */
fun View.toggleShowInvisible(visible : Boolean = true, constraintSet : ConstraintSet) = constraintSet.toggleShowInvisible(visible, id)
fun View.toggleShowGone(visible : Boolean = true, constraintSet : ConstraintSet) = constraintSet.toggleShowGone(visible, id)
// endregion Binding Helpers
// region
fun Context.findActivity() : Activity? {
  // Walks the chain of wrapped base contexts until it finds an Activity. It returns null when it
  // reaches a context that is not a ContextWrapper before finding one, as with a plain application
  // context.
  var context = this
  while (context is ContextWrapper) {
    if (context is Activity) return context
    context = context.baseContext
  }
  return null
}

/**
 * The default window is found through the view's context when the function is called, so a view
 * whose context leads to no Activity does nothing.
 */
fun View.hideSystemUi(window: Window? = this.context.findActivity()?.window) {
  // Return if the window is not currently available
  if (window == null) return

  WindowCompat.getInsetsController(window, this).run {
    hide(WindowInsetsCompat.Type.systemBars())
    // Hidden bars can then reappear briefly after a swipe from the edge instead of staying gone.
    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
  }
}

fun View.showSystemUi(window: Window? = this.context.findActivity()?.window) {
  // Return if the window is not currently available
  if (window == null) return

  WindowCompat.getInsetsController(window, this).apply {
    show(WindowInsetsCompat.Type.systemBars())
  }
}
// endregion
// region Layout Params
fun View.alterViewDimensions(width: Int?, height: Int?) {
    // Without existing params there is nothing to mutate, so a view not yet attached to a parent
    // is left unchanged.
    if (layoutParams == null) {
        return
    }

    val layoutParams = layoutParams
    if (height != null) {
        layoutParams.height = height
    }
    if (width != null) {
        layoutParams.width = width
    }
    // Passing the mutated params back through setLayoutParams makes the view pick up the change.
    // The updateDimensions helpers below only edit the params in place.
    setLayoutParams(layoutParams)
}

/**
 * A null width or height leaves that axis unchanged on every view, for example
 * alterViewDimensions(null, 0, a, b) sets only the heights.
 */
fun alterViewDimensions(width: Int?, height: Int?, vararg views : View) {
    for (view in views) {
        view.alterViewDimensions(width, height)
    }
}

/**
 * Note the order, with height first and width second, which is the reverse of alterViewDimensions.
 */
fun View.updateDimensions(newHeight : Int? = null, newWidth : Int? = null) {
    layoutParams?.let { params ->
        if (newHeight != null) params.height = newHeight
        if (newWidth != null) params.width = newWidth
    }
}

fun View.updateDimensionsRes(@DimenRes newHeight : Int? = null, @DimenRes newWidth : Int? = null) {
    layoutParams?.let { params ->
        if (newHeight != null) params.height = resolveDimen(newHeight)
        if (newWidth != null) params.width = resolveDimen(newWidth)
    }
}

@JvmOverloads
fun View.setLayoutParamsWidth(width : Int, setLayoutParams : Boolean = false) {
    layoutParams?.let { params ->
        params.width = width
        // With the flag false the params object is only edited in place and never handed back to
        // the view.
        if (setLayoutParams) layoutParams = params
    }
}

fun View.setLayoutParamsWidthRes(@DimenRes width : Int, setLayoutParams : Boolean = false) {
    layoutParams?.let { params ->
        params.width = resolveDimen(width)
        if (setLayoutParams) layoutParams = params }
}

@JvmOverloads
fun View.setLayoutParamsHeight(height : Int, setLayoutParams : Boolean = false) {
    layoutParams?.let { params ->
        params.height = height
        if (setLayoutParams) layoutParams = params }
}

/**
 * Resolves the dimension to pixels, then reuses the Int version with the same flag.
 */
fun View.setLayoutParamsHeightRes(@DimenRes height : Int, setLayoutParams : Boolean = false) = setLayoutParamsHeight(resolveDimen(height), setLayoutParams)

fun View.setLayoutParamsGravity(@GravityInt gravity : Int) {
  // Only LinearLayout and FrameLayout params carry a gravity field; any other params type, or no
  // params, is just logged. The params are not reassigned afterwards.
  when (val params = layoutParams) {
    is LinearLayout.LayoutParams -> params.gravity = gravity
    is FrameLayout.LayoutParams -> params.gravity = gravity
    else -> Timber.d("Failed to set layout params gravity $gravity on ${getViewMessage()}")
  }
}

fun View.appendLayoutParamsGravity(@GravityInt gravity : Int) {
  when (val params = layoutParams) {
    is LinearLayout.LayoutParams -> params.gravity = gravity or params.gravity
    is FrameLayout.LayoutParams -> params.gravity = gravity or params.gravity
    else -> Timber.d("Failed to set layout params gravity $gravity on ${getViewMessage()}")
  }
}

@JvmOverloads
fun View.setLayoutParamsWeight(weight : Float, setLayoutParams : Boolean = false) {
    // Weight exists only on LinearLayout params, so other types are logged and left untouched.
    layoutParams?.let { params ->
        when (params) {
            is LinearLayout.LayoutParams -> {
                params.weight = weight
                if (setLayoutParams) layoutParams = params
            }
            else -> Timber.d("Can't set weight on ${params.javaClass.name}")
        }
    }
}
// endregion
// region Layout Rules
@JvmOverloads
fun View.addRelativeLayoutRule(verb : Int, setLayoutParams : Boolean = false) {
    // A view whose parent is not a RelativeLayout, or that has no params yet, is logged and
    // skipped.
    val params = layoutParams as? RelativeLayout.LayoutParams ?: run {
        Timber.d("Tried to apply rule $verb to view: ${getViewMessage()}")
        return
    }

    // The one-argument addRule marks this verb as set without any anchor view.
    params.addRule(verb)

    if (setLayoutParams) layoutParams = params
}

@JvmOverloads
fun View.addRelativeLayoutRule(verb : Int, @IdRes targetViewId : Int, setLayoutParams : Boolean = false) {
    val params = layoutParams as? RelativeLayout.LayoutParams ?: run {
        Timber.d("Tried to apply rule $verb to id '${viewIdToString(targetViewId)}' in view: ${getViewMessage()}")
        return
    }

    // The anchor form ties the verb to the sibling with targetViewId, for example placing this
    // view below that sibling.
    params.addRule(verb, targetViewId)

    if (setLayoutParams) layoutParams = params
}

@JvmOverloads
fun View.removeRelativeLayoutRule(verb : Int, setLayoutParams : Boolean = false) {
    val params = layoutParams as? RelativeLayout.LayoutParams ?: run {
        Timber.d("Tried to remove rule $verb from view ${getViewMessage()}")
        return
    }

    // Clears only this verb; all other rules stay in place.
    params.removeRule(verb)

    if (setLayoutParams) layoutParams = params
}

fun View.clearLayoutRules() {
    // RelativeLayout keeps one array slot per verb, so removing every index clears all rules.
    // Non-RelativeLayout params are ignored.
    if (layoutParams == null) {
        return
    }

    (layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
        params.rules.indices.forEach { params.removeRule(it) }
    }
}
// endregion
// region Content Padding
fun View?.alterPadding(left : Int? = null,
                       top : Int? = null,
                       right : Int? = null,
                       bottom : Int? = null) {
    // Each null side falls back to the current padding, so alterPadding(top = 8) changes only the
    // top.
    this ?: return
    setPadding(left ?: paddingLeft,
               top ?: paddingTop,
               right ?: paddingRight,
               bottom ?: paddingBottom)
}

fun View?.alterPaddingRes(@DimenRes left : Int = 0,
                          @DimenRes top : Int = 0,
                          @DimenRes right : Int = 0,
                          @DimenRes bottom : Int = 0) {
    this ?: return

    // A resource id of 0 means keep this side as it is; any other id is resolved to pixels.
    alterPadding(if (left == 0) null else resolveDimen(left),
                 if (top == 0) null else resolveDimen(top),
                 if (right == 0) null else resolveDimen(right),
                 if (bottom == 0) null else resolveDimen(bottom))
}

fun View?.alterPadding(left : MNDimen? = null,
                       top : MNDimen? = null,
                       right : MNDimen? = null,
                       bottom : MNDimen? = null) {
    this ?: return
    val context = context
    // MNDimen values are converted to pixels through get(context), and a null side keeps its
    // current padding.
    setPadding(left?.get(context) ?: paddingLeft,
               top?.get(context) ?: paddingTop,
               right?.get(context) ?: paddingRight,
               bottom?.get(context) ?: paddingBottom)
}

fun View?.alterPadding(padding : Dimens? = null) {
    // A null Dimens passes four nulls, which leaves all padding as it is.
    alterPadding(padding?.left, padding?.top, padding?.right, padding?.bottom)
}

fun View?.alterAllPadding(padding : Int) {
    alterPadding(padding, padding, padding, padding)
}

fun View?.alterAllPaddingRes(@DimenRes paddingResourceId : Int) {
    this ?: return
    alterAllPadding(resolveDimen(paddingResourceId))
}

fun View?.setHorizontalPadding(horizontalPadding : Int) {
    alterPadding(horizontalPadding, null, horizontalPadding, null)
}

/**
 * Set the horizontal padding (left and right) of this View.
 * @param horizontalPaddingRes Resource ID of a dimension resource.
 */
fun View?.setHorizontalPaddingRes(@DimenRes horizontalPaddingRes : Int) {
    // Zeros for top and bottom make alterPaddingRes keep the current vertical padding.
    alterPaddingRes(horizontalPaddingRes, 0, horizontalPaddingRes, 0)
}

fun View?.setVerticalPadding(verticalPadding : Int) {
    alterPadding(null, verticalPadding, null, verticalPadding)
}

fun View?.setVerticalPaddingRes(@DimenRes verticalPadding : Int) {
    alterPaddingRes(0, verticalPadding, 0, verticalPadding)
}

fun View?.removePadding() {
    // Each side is given MNDimen.ZERO converted through get(context), rather than left as it is.
    alterPadding(left = MNDimen.ZERO, top = MNDimen.ZERO, right = MNDimen.ZERO, bottom = MNDimen.ZERO)
}

fun View?.getTotalHorizontalPadding() : Int {
    // A null view reports 0, so the result can go straight into size arithmetic.
    return this?.let {
        this.paddingRight + this.paddingLeft
    } ?: 0
}

fun View?.getTotalVerticalPadding() : Int {
    return this?.let {
        this.paddingBottom + this.paddingTop
    } ?: 0
}
// endregion
// region Margins
fun View?.totalHorizontalMargins() = getLeftMargin() + getRightMargin()

fun View?.setMargins(left : Int? = null, top : Int? = null, right : Int? = null, bottom : Int? = null) {
    // Only MarginLayoutParams hold margins, so other params and null views are skipped. Values are
    // written in place and never handed back through setLayoutParams.
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams
    params?.run {
        leftMargin = left ?: leftMargin
        topMargin = top ?: topMargin
        rightMargin = right ?: rightMargin
        bottomMargin = bottom ?: bottomMargin
    }
}

fun View?.setAllMargins(margin : Int) {
    setMargins(margin, margin, margin, margin)
}

/**
 * Resolves once and applies the same pixel value to all four sides; a null view gives null.
 */
fun View?.setAllMarginsRes(@DimenRes marginRes : Int) = this?.let { it.setAllMargins(it.resolveDimen(marginRes)) }

fun View?.setVerticalMargin(verticalMargin : Int) {
    setMargins(top = verticalMargin, bottom = verticalMargin)
}

fun View?.setVerticalMarginRes(@DimenRes verticalMarginRes : Int) {
    setMarginsRes(top = verticalMarginRes, bottom = verticalMarginRes)
}

fun View?.setHorizontalMargin(horizontalMargin : Int) {
    setMargins(left = horizontalMargin, right = horizontalMargin)
}

fun View?.setHorizontalMarginRes(@DimenRes horizontalMarginRes : Int) {
    setMarginsRes(left = horizontalMarginRes, right = horizontalMarginRes)
}

fun View?.setMarginsRes(@DimenRes left : Int = 0,
                        @DimenRes top : Int = 0,
                        @DimenRes right : Int = 0,
                        @DimenRes bottom : Int = 0) {
    this ?: return

    // As with alterPaddingRes, a 0 resource id leaves that margin unchanged.
    setMargins(if (left == 0) null else resolveDimen(left),
               if (top == 0) null else resolveDimen(top),
               if (right == 0) null else resolveDimen(right),
               if (bottom == 0) null else resolveDimen(bottom))
}

fun View?.setMarginsRes(left : MNDimen = MNDimen.EMPTY,
                        top : MNDimen = MNDimen.EMPTY,
                        right : MNDimen = MNDimen.EMPTY,
                        bottom : MNDimen = MNDimen.EMPTY) {
    this ?: return

    // MNDimen.EMPTY marks a side to keep; anything else becomes a pixel value through the view's
    // context.
    val toPx : (MNDimen) -> Int? = { if (it == MNDimen.EMPTY) null else it.get(context) }

    setMargins(toPx(left),
               toPx(top),
               toPx(right),
               toPx(bottom))
}

fun View?.getLeftMargin() : Int {
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams
    // Falls back to 0 for a null view or params without margins.
    return params?.leftMargin ?: 0
}

fun View?.getRightMargin() : Int {
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams
    return params?.rightMargin ?: 0
}

fun View?.getTopMargin() : Int {
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams
    return params?.topMargin ?: 0
}

fun View?.getBottomMargin() : Int {
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams
    return params?.bottomMargin ?: 0
}

fun View?.getLeftWithMargin() : Int {
    if (this == null) return 0
    // left is relative to the parent, so this gives the outer edge including the margin. For
    // example left 40 with margin 16 gives 24.
    return left - getLeftMargin()
}

fun View?.getRightWithMargin() : Int {
    if (this == null) return 0
    return right + getRightMargin()
}

fun View?.getBottomWithMargin() : Int {
    if (this == null) return 0
    return bottom + getBottomMargin()
}
// endregion
// region Utils
fun View?.safePost(delay : Long = 0, action : () -> Unit) {
    this ?: return
    // Even a delay of 0 queues the action on the view's message queue, so it runs after the
    // current work finishes. Nothing happens if the view is null.
    postDelayed({
        action()
    }, delay)
}

fun View?.postSafely(action : Runnable) {
    this ?: return
    post(action)
}

fun View?.postSafely(action : () -> Unit) {
    this ?: return
    // The lambda is wrapped so that a Kotlin function can go where post expects a Runnable.
    post {
        action()
    }
}

/**
 * Runs the action with the view as its receiver once the queued post executes.
 */
fun View?.postApply(action : (View.() -> Unit)) = safePost { this?.let { action(it) } }

fun View.requestOnScreen(bottomOverscroll : Int = 0) {
    // The drawing rect is in the view's own coordinates. Adding bottomOverscroll asks scrolling
    // parents to reveal that much extra space below; for example 48 extends the rectangle 48 px
    // past the bottom edge.
    val rect = Rect()
    getDrawingRect(rect)
    rect.bottom += bottomOverscroll
    requestRectangleOnScreen(rect)
}
//endregion
// region Elevation
fun View.toggleElevation(toggled : Boolean, toggledElevation: Elevation) {
    // A false flag applies Elevation.NO_ELEVATION, and a true flag applies the given level.
    setElevation(if (!toggled) Elevation.NO_ELEVATION else toggledElevation)
}

fun View.setElevation(elevation : Elevation) {
    // The elevation's dimension resource is resolved to whole pixels, then widened to the float
    // the platform setter takes.
    setElevation(resolveDimen(elevation.dimensionResId).toFloat())
}
// endregion
// region Resources
fun hideViews(vararg views : View?) = views.filterNotNull().forEach { it.gone() }

fun invisibleViews(vararg views : View?) = views.filterNotNull().forEach { it.invisible() }

fun setOnClickToViews(listener : View.OnClickListener, vararg views : View?) {
  views.filterNotNull().forEach {
    it.setOnClickListener(listener)
  }
}

/**
 * The Kotlin lambda is converted to a View.OnTouchListener by SAM conversion.
 */
fun setOnTouchToViews(handler : (View, MotionEvent) -> Boolean, vararg views : View?) {
  views.filterNotNull().forEach {
    it.setOnTouchListener(handler)
  }
}

fun View.getLayoutInflater() = LayoutInflater.from(this.context)

fun View.resolveString(@StringRes stringResId : Int) = context.resolveString(stringResId)

fun View.resolveString(@StringRes stringResId : Int, vararg arguments : Any) = context.resolveString(stringResId,
                                                                                                     *arguments)

fun View.resolveColor(@ColorRes colorResId : Int) = ContextCompat.getColor(context, colorResId)

fun View.resolveDrawable(@DrawableRes drawableResId : Int) = context.safeResolveDrawable(drawableResId)

fun View.resolveDimen(@DimenRes dimensionResId : Int) = context.resolveDimen(dimensionResId)

fun View.getXOnScreen() : Int {
  val location = IntArray(2)
  this.getLocationOnScreen(location)
  // Index 0 of the location array is x; index 1 is y.
  return location[0]
}

/**
 * Adds half the width to the screen x, so a view 100 px wide at x 300 gives 350.
 */
fun View.getXCenterOnScreen() : Int = (width / 2) + getXOnScreen()

fun View.resolveInteger(@IntegerRes intResId : Int) = context.resolveInteger(intResId)

fun showViews(vararg views : View?) = views.filterNotNull().forEach { it.visible() }

fun toggleViews(visible : Boolean, vararg views : View?) {
    views.filterNotNull().forEach { it.visible(visible) }
}
// endregion
// region Background
fun View.setBackgroundColor(color : MNColor) = setBackgroundColor(color.get(this))

/**
 * The colour resource is resolved to a colour int through ContextCompat before it is applied.
 */
fun View.setBackgroundColorRes(@ColorRes colorResId : Int) = setBackgroundColor(resolveColor(
        colorResId))
// endregion
// region View Visibility
fun <T> T.toggleVisibilityWithAction(visible : Boolean,
                                     visibleAction : (T) -> Unit,
                                     goneAction : (T) -> Unit = {}) where T : View {
    // Visibility changes before the callback runs, so the callback sees the new state. The hidden
    // branch uses GONE.
    if (visible) {
        visible()
        visibleAction(this)
        return
    }

    gone()
    goneAction(this)
}

fun View.calculateVisibility() : ViewVisibility {
    val rect = Rect()
    // The visible rect is in the view's own coordinates, and it is then compared with the screen
    // size taken from Config.
    this.getLocalVisibleRect(rect)

    // Nothing of the view lies on the screen
    if (rect.left >= Config.getScreenWidth(context) || rect.top >= Config.getScreenHeight(context)
            || rect.right <= 0 || rect.bottom <= 0) {
        // A fully off-screen view still reports its full size, but with zero fractions and zero
        // visible pixels.
        return ViewVisibility(width, height, 0f, 0f, 0, 0)
    }

    val visibleHeight : Int = rect.bottom - rect.top
    val visibleWidth : Int = rect.right - rect.left

    // For example, if 100 of 200 px of height are visible, the height fraction is 0.5.
    val heightPercentage : Float = visibleHeight.toFloat() / height
    val widthPercentage : Float = visibleWidth.toFloat() / width

    return ViewVisibility(width, height, widthPercentage, heightPercentage, visibleWidth, visibleHeight)
}

fun View?.isChildInVerticalBound(childView : View?) : Boolean {
    // Returns true only when the child's on-screen top and bottom both fall inside this view's
    // on-screen bounds. A null on either side gives false.
    if (this != null && childView != null) {
        val rect = Rect()
        val ownLocation = IntArray(2)
        getLocationOnScreen(ownLocation)
        // Builds this view's on-screen rectangle from its screen location and size.
        rect.set(ownLocation[0], ownLocation[1], ownLocation[0] + width, ownLocation[1] + height)
        val location = IntArray(2)
        childView.getLocationOnScreen(location)
        val childTop = location[1].toFloat()
        val childBottom = childView.height + childTop
        // Only vertical containment is checked. A parent spanning 0 to 500 contains a child
        // spanning 100 to 300, but not one spanning 400 to 600.
        if (rect.top <= childTop && rect.bottom >= childBottom) {
            return true
        }
    }
    return false
}
// endregion View Visibility
// region Touch/Click Listener
fun View.expandTouchableAreaInAllDirections(size : MNDimen? = null) {
  // Passes the same size to all four sides; a null size leaves them all unchanged.
  expandTouchableArea(size, size, size, size)
}

fun View.expandTouchableArea(
    top : MNDimen? = null,
    left : MNDimen? = null,
    bottom : MNDimen? = null,
    right : MNDimen? = null
) {
  // The touch delegate must be installed on the parent, so a view with no View parent is left
  // unchanged.
  val view = parent as? View ?: return
  // The parent delegates touches in the enlarged area to this view once laid out
  view.post {
      val hitRect = Rect()
      // The hit rect is in the parent's coordinates, and each non-null side is pushed outward by
      // its pixel size. The parent holds one touchDelegate, so a later call for a sibling replaces
      // this one.
      getHitRect(hitRect)
      hitRect.top -= top?.get(context) ?: 0
      hitRect.left -= left?.get(context) ?: 0
      hitRect.bottom += bottom?.get(context) ?: 0
      hitRect.right += right?.get(context) ?: 0
      view.touchDelegate = TouchDelegate(hitRect, this)
  }
}

fun View.setTouchHitTest(targetView: View, onOutsideTouch : () -> Unit, onInsideTouch : (() -> Unit)? = null) {
  // Replaces any touch listener already on this view with one built from targetView and the two
  // callbacks.
  setOnTouchListener(OutsideTouchDismisser(targetView, onOutsideTouch, onInsideTouch))
}
// endregion
// region Key
fun viewIdToString(@IdRes viewId : Int) : String {
  // Resource names are looked up through the main activity's resources, so when there is no main
  // activity the result is "no_resources".
  val activity = MBApplication.mainActivity
  val resources = activity?.resources ?: return "no_resources"

  // A positive id that has no resource entry is reported by its number. Any id
  // of zero or less is reported as "no_id".
  return if (viewId > 0) {
    // Resource id:
    // High byte: package prefix (0x7F for current APK, 0x01 for android)
    // Mid byte: resource type ID (anim, color, id, layout, string)
    // Low short: resource item ID
    try {
      resources.getResourceName(viewId)
    } catch (e : Resources.NotFoundException) {
      viewId.toString()
    }
  } else {
    // NO_ID (-1) returned when no id assigned
    "no_id"
  }
}

/**
 * Builds a short debug label with the class name, a one-letter visibility code and the id name,
 * for example "[TextView:v]" followed by the result of viewIdToString.
 */
fun View?.getViewMessage(): String {
  this ?: return "[null]"
  val v =
    when(visibility) {
      View.VISIBLE -> "v"
      View.GONE -> "g"
      View.INVISIBLE -> "i"
      else -> "."
    }
  return "[${this.javaClass.simpleName}:$v] ${viewIdToString(id)}"
}
// endregion
// region Animations
fun NestedScrollView.scrollToView(targetView : View) {
  // Posting waits for layout so top is measured. top is relative to targetView's parent, so it
  // equals the scroll offset only when that parent is the scroll content.
  post { smoothScrollTo(0, targetView.top) }
}
// endregion
// Keyboard Events
fun CustomEditText.setDebouncedTextChangeListener(handler : MNAction, delay : Long, subscriptionHandler : SubscriptionHandler) {
  // The handler fires once per pause in typing, after delay ms with no further change, on the main
  // thread. For example, with a delay of 300, typing three letters quickly gives one call 300 ms
  // after the last letter. The stream also emits the current text when it is first subscribed, so
  // the handler can fire once without any typing.
  afterTextChangeEvents()
    .compose(RxUtil.bindToLifecycle(subscriptionHandler))
    .debounce(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    .subscribe { handler.invoke() }
}
// endregion
