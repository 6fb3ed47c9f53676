/*
 * Stacks avatar image views in a ConstraintLayout, either in a horizontal or vertical row of up to
 * six or in a circular cluster of up to three, and can lay a count of hidden avatars over one of
 * them. Avatars enter through the addAvatar overloads, which create an AsyncShapeableImageView,
 * style its border, size it and load its image. Every assignment to size, spacing, layout,
 * maxItemCount, mirrorLayout or originalAvatarCount reruns updateConstraints, which rebuilds one
 * ConstraintSet for all children. The bulk setters raise batchUpdating so that the per-item calls
 * return early, then build the constraints once at the end.
 */
package com.syrino.android.ui.views

import com.syrino.android.extensions.paintColor
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import kotlin.math.min

class StackedAvatarView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * While true, updateConstraints returns at once; the bulk setters hold it across their
	 * clear-and-add loops.
	 */
	private var batchUpdating = false

	/** Colour of the separator icon between avatars; the component sets it from the model. */
	var separatorIconColor: Int = 0
	/**
	 * Keeps each model with its view in insertion order; the list index is the position used for
	 * view ids and constraints.
	 */
	private val avatarViewPairs = ArrayList<AvatarViewPair>(DEFAULT_MAX_ITEMS)

	fun addAvatar(avatarUrl: String, borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE) {
		addAvatar(AvatarUrlItem(avatarUrl, borderStyle))
	}

	fun addAvatar(avatarBitmap: Bitmap, borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE) {
		addAvatar(AvatarBitmapItem(avatarBitmap, borderStyle))
	}

	fun addAvatar(
		@DrawableRes avatarDrawableRes: Int,
		tint: MNColor = MNColor.EMPTY,
		borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
	) {
		addAvatar(AvatarDrawableResItem(avatarDrawableRes, tint, borderStyle))
	}

	/**
	 * Refuses the add once six pairs exist. The view id comes from the list size before the add,
	 * so positions 0 to 5 get view_avatar_0 to view_avatar_5. WHITE, PRIMARY and ACCENT borders
	 * share the spacing_xxs width, and THIN uses spacing_xs.
	 */
	fun addAvatar(avatar: AvatarItem) {
		if (avatarViewPairs.size >= DEFAULT_MAX_ITEMS) return

		val view: AsyncShapeableImageView = AsyncShapeableImageView(context).apply {
			// The shape is copied only when the view is created, so setting shape later leaves
			// existing avatars unchanged.
			shape = this@StackedAvatarView.shape
			id = getViewIdForPosition(avatarViewPairs.size)
		}

		avatarViewPairs.add(AvatarViewPair(avatar, view))

		when (avatar.borderStyle) {
			StackedAvatarBorderStyle.WHITE -> {
				view.borderWidth = resolveDimen(BORDER_WIDTH_RES)
				view.borderColor = resolveColor(BORDER_COLOR_WHITE_RES)
				view.isBorderEnabled = true
			}
			StackedAvatarBorderStyle.THIN -> {
				view.borderWidth = resolveDimen(BORDER_WIDTH_THIN_RES)
				view.borderColor = resolveColor(BORDER_COLOR_THIN_RES)
				view.isBorderEnabled = true
			}
			StackedAvatarBorderStyle.PRIMARY -> {
				view.borderWidth = resolveDimen(BORDER_WIDTH_RES)
				view.borderColor = resolveColor(BORDER_COLOR_PRIMARY_RES)
				view.isBorderEnabled = true
			}
			StackedAvatarBorderStyle.ACCENT -> {
				view.borderWidth = resolveDimen(BORDER_WIDTH_RES)
				view.borderColor = resolveColor(BORDER_COLOR_ACCENT_RES)
				view.isBorderEnabled = true
			}
			else -> view.isBorderEnabled = false
		}

		// Outside the circular layout a WHITE border grows the view by twice the border width so
		// the border wraps the image; a 40 px avatar with a 2 px border gets a 44 px view.
		val dimension = computeAvatarDimension(avatar.borderStyle == StackedAvatarBorderStyle.WHITE)
		addView(view, ConstraintLayout.LayoutParams(dimension, dimension))

		// Invalid items still get a sized, bordered view and take a position, but no image is set.
		if (avatar.isValid()) {
			when (avatar) {
				is AvatarBitmapItem ->     view.setImageBitmap(avatar.avatarBitmap)

				is AvatarDrawableResItem -> {
					view.setImageResource(avatar.avatarDrawableRes)
					if (avatar.hasTintColor) {
						view.paintColor(avatar.tintColor)
					}
				}

				is AvatarUrlItem ->        view.load(avatar.avatarUrl)
			}
		}

		updateConstraints()
	}

	/**
	 * With five avatars in a horizontal layout and maxItemCount 3, lastDisplayedItemPosition is
	 * min(4, 2) = 2, so the count is 3; an empty list gives min(-1, ...) + 1 = 0.
	 */
	private val displayedItemsCount: Int get() = lastDisplayedItemPosition + 1

	/**
	 * The maximum number of circles the layout can support is 3.
	 */
	private val effectiveMaxCount: Int get() {
		// The circular layout ignores maxItemCount, while the other layouts clamp it to six, so a
		// maxItemCount of 10 still shows at most six avatars.
		return when (layout) {
			StackedAvatarLayout.CIRCULAR -> MAX_ITEMS_CIRCLE
			else -> min(maxItemCount, DEFAULT_MAX_ITEMS)
		}
	}

	/**
	 * These configuration setters don't set batchUpdating, so assigning several in a row rebuilds
	 * the constraint set once per assignment.
	 */
	var size: StackedAvatarSize = StackedAvatarSize.MEDIUM
		set(value) {
			field = value
			updateConstraints()
		}

	var spacing: StackedAvatarSpacing = StackedAvatarSpacing.MEDIUM
		set(value) {
			field = value
			updateConstraints()
		}

	var layout: StackedAvatarLayout = StackedAvatarLayout.HORIZONTAL
		set(value) {
			field = value
			updateConstraints()
		}

	var maxItemCount: Int = DEFAULT_MAX_ITEMS
		set(value) {
			field = value
			updateConstraints()
		}

	var mirrorLayout: Boolean = false
		set(value) {
			field = value
			updateConstraints()
		}

	/**
	 * The total number of avatars this view stands for; when it exceeds the displayed count and at
	 * least three pairs exist, the overflow label shows the difference.
	 */
	var originalAvatarCount: Int = NO_OVERLAY_COUNT
		set(value) {
			field = value
			updateConstraints()
		}

	/**
	 * The offset between the leading edges of neighbouring avatars, as a fraction of the plain
	 * avatar dimension: 40 px with MEDIUM gives 20 px and TIGHT gives 10. Because the connection
	 * runs edge to same edge, any fraction below one makes the avatars overlap.
	 */
	private val itemSpacing: Int get() {
		val defaultSize = computeAvatarDimension(false).toDouble()
		val multiplier = when (spacing) {
			StackedAvatarSpacing.TIGHT -> TIGHT_SPACING_FRACTION
			StackedAvatarSpacing.LOOSE -> LOOSE_SPACING_FRACTION
			else -> MEDIUM_SPACING_FRACTION
		}

		return (defaultSize * multiplier).toInt()
	}

	private val lastDisplayedItemPosition: Int get() {
		return min(avatarViewPairs.size - 1, effectiveMaxCount - 1)
	}

	var shape = SingleAvatarShape.CIRCLE

	private val overflowCountView = CustomTextView(context)

	/**
	 * The label is added as a child before any avatar and stays hidden until updateConstraints
	 * decides to show it.
	 */
	init {
		overflowCountView.setTextAppearance(R.style.TextAppearance_App_Body_Smallest)
		overflowCountView.setTextColor(MNColor.white)
		overflowCountView.id = R.id.view_avatar_overflow_count
		addView(overflowCountView)
		overflowCountView.gone()
	}

	/**
	 * Every URL gets the same border style, and URLs beyond the sixth are dropped by addAvatar.
	 */
	fun setAvatarUrls(avatars: List<String>, borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE) {
		batchUpdating = true
		clearAvatars()

		for (eachUrl in avatars) {
			addAvatar(eachUrl, borderStyle)
		}
		batchUpdating = false
		updateConstraints()
	}

	/**
	 * Doesn't rebuild constraints itself; the ids are freed, so the next avatar added gets
	 * view_avatar_0 again.
	 */
	fun clearAvatars() {
		for (pair in avatarViewPairs) {
			removeView(pair.view)
		}
		avatarViewPairs.clear()
	}

	/**
	 * Reads displayedItemsCount from the current list, so in addAvatar the count already includes
	 * the new avatar. A circular layout with one shown avatar gets the single dimension even with
	 * a white border; a non-circular white border adds twice the border width; any other circular
	 * case uses the multi-avatar dimension.
	 */
	fun computeAvatarDimension(forWrapWhiteBorder: Boolean): Int {
		val defaultSize = size.getSingleAvatarDimension(this)

		if ((layout == StackedAvatarLayout.CIRCULAR) && (displayedItemsCount == 1)) {
			return defaultSize
		} else if ((layout != StackedAvatarLayout.CIRCULAR) && forWrapWhiteBorder) {
			return defaultSize + resolveDimen(BORDER_WIDTH_RES) * 2
		}

		return if (layout == StackedAvatarLayout.CIRCULAR) {
			size.getMultiAvatarDimension(this)
		} else {
			defaultSize
		}
	}

	fun updateConstraints() {
		if (batchUpdating) return

		val set = ConstraintSet()
		// Starts from the children's current constraints. Each displayed avatar's constraints are
		// reset below before its connections are added.
		set.clone(this)

		// Positions from 0 to effectiveMaxCount - 1 are shown and the rest are hidden, so avatars
		// past the limit stay attached but take no space.
		avatarViewPairs.forEachIndexed { position, pair ->
				when (position) {
					in 0..effectiveMaxCount - 1 -> {

						val avatar = pair.avatar
						val view = pair.view
						val layoutWidth = computeAvatarDimension(avatar.borderStyle == StackedAvatarBorderStyle.WHITE)
						val viewId = view.id
						// At position 0 this resolves to view_avatar_5, but it is used only when
						// position isn't 0.
						val parentId = getViewIdForPosition(position - 1)
						val isOnlyItemLeft = displayedItemsCount == 1
						// Two or three avatars in the circular layout use the multi-avatar size; a
						// lone one fills the single size.
						view.avatarSize = if ((layout == StackedAvatarLayout.CIRCULAR) && !isOnlyItemLeft) {
							size.getMultiAvatarSize()
						} else {
							size.getSingleAvatarSize()
						}

						// Clearing first drops the connections from any previous layout before the
						// new ones are added, so switching layouts leaves none behind.
						set.clear(viewId)
						set.setVisibility(viewId, View.VISIBLE)
						set.constrainWidth(viewId, layoutWidth)
						set.constrainHeight(viewId, layoutWidth)

						when (layout) {
							// A side with no constraint leaves the view at the top or left edge.
							// With three avatars the first sits top-left, the second is centred
							// vertically on the right and the third sits bottom-left; with
							// mirroring the first and third move to the right and the second stays
							// at the left. With two avatars the second sits at the bottom-right.
							StackedAvatarLayout.CIRCULAR -> when (position) {
								FIRST_CIRCLE_INDEX -> if (mirrorLayout) {
									set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
								}
								SECOND_CIRCLE_INDEX -> when {
									displayedItemsCount == 2 -> {
										set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
										if (!mirrorLayout) {
											set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
										}
									}
									else -> {
										set.centerVertically(viewId, ConstraintSet.PARENT_ID)
										if (!mirrorLayout) {
											set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
										}
									}
								}
								THIRD_CIRCLE_INDEX -> {
									set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
									if (mirrorLayout) {
										set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
									}
								}
							}

							StackedAvatarLayout.VERTICAL -> {
								// Each avatar after the first has its top offset by itemSpacing
								// from the previous avatar's top and is centred across the width.
								if (position != 0) set.connect(viewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, itemSpacing)

								set.centerHorizontally(viewId, ConstraintSet.PARENT_ID)
							}

							else -> {
								// Any layout that is neither circular nor vertical runs in a row:
								// each avatar's left edge is offset by itemSpacing from the
								// previous one's, centred in height.
								if (position != 0) set.connect(viewId, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT, itemSpacing)

								set.centerVertically(viewId, ConstraintSet.PARENT_ID)
							}
						}

						// Reset for every shown avatar, so only the reference view chosen below
						// stays darkened.
						view.darkenOverlay = false
					}

					else -> {
						pair.view.gone()
						// The set applies its visibility at the next layout, so it is hidden there too.
						set.setVisibility(pair.view.id, View.GONE)
					}
				}
		}

		// Update overlay count view.
		val showOverlayCount = avatarViewPairs.size >= MINIMUM_ITEMS_FOR_OVERLAY
				&& originalAvatarCount > NO_OVERLAY_COUNT
				&& originalAvatarCount > displayedItemsCount

		// With six pairs, maxItemCount 4 in a horizontal layout and originalAvatarCount 10, four
		// avatars show and the label gets 10 - 4 = 6 as its argument.
		if (showOverlayCount) {
			overflowCountView.apply {
				when (size) {
					StackedAvatarSize.EXTRA_SMALL -> setTextSizeRes(EXTRA_SMALL_TEXT_SIZE_RES)
					StackedAvatarSize.MEDIUM -> setTextSizeRes(MEDIUM_TEXT_SIZE_RES)
					StackedAvatarSize.HUGE -> setTextSizeRes(HUGE_TEXT_SIZE_RES)
					else -> setTextSizeRes(SMALL_TEXT_SIZE_RES)
				}

				text = this@StackedAvatarView.resolveString(
					R.string.label_telegram_overflow_count,
					originalAvatarCount - displayedItemsCount
				)
			}

			// The circular layout puts the label on the second avatar; the other layouts use the
			// last shown one.
			val referenceViewIndex = if (layout == StackedAvatarLayout.CIRCULAR)
				SECOND_CIRCLE_INDEX
			else
				lastDisplayedItemPosition

			val referenceView = avatarViewPairs[referenceViewIndex]
			val referenceViewView = referenceView.view
			val referenceAvatar = referenceView.avatar
			// The same margin on all four pinned edges insets the label by the border width, so
			// over a white border it covers only the image area.
			val additionalOffset = if (referenceAvatar.borderStyle == StackedAvatarBorderStyle.WHITE)
				resolveDimen(BORDER_WIDTH_RES)
			else
				0
			set.connect(R.id.view_avatar_overflow_count, ConstraintSet.TOP, referenceViewView.id, ConstraintSet.TOP, additionalOffset)
			set.connect(R.id.view_avatar_overflow_count, ConstraintSet.RIGHT, referenceViewView.id, ConstraintSet.RIGHT, additionalOffset)
			set.connect(R.id.view_avatar_overflow_count, ConstraintSet.BOTTOM, referenceViewView.id, ConstraintSet.BOTTOM, additionalOffset)
			set.connect(R.id.view_avatar_overflow_count, ConstraintSet.LEFT, referenceViewView.id, ConstraintSet.LEFT, additionalOffset)

			// The label is raised above the avatars. In the circular layout the third avatar is
			// then raised above it; the three-pair minimum means that index always exists.
			overflowCountView.bringToFront()
			if (layout == StackedAvatarLayout.CIRCULAR) {
				(avatarViewPairs[THIRD_CIRCLE_INDEX].view).bringToFront()
			}

			referenceViewView.darkenOverlay = true

			overflowCountView.visible()
		} else {
			overflowCountView.gone()
		}

		setConstraintSet(set)
	}

	fun hasAvatars(): Boolean = avatarViewPairs.isNotEmpty()

	/**
	 * In the circular layout the parent's measure specs are replaced by an exact square of the
	 * single avatar dimension, and the smaller avatars are placed inside it.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		if (layout == StackedAvatarLayout.CIRCULAR) {
			val defaultSize = size.getSingleAvatarDimension(this)
			super.onMeasure(
				View.MeasureSpec.makeMeasureSpec(defaultSize, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(defaultSize, View.MeasureSpec.EXACTLY)
			)
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		}
	}

	/**
	 * Goes through the originalAvatarCount setter, so the constraints are rebuilt and the label is
	 * hidden.
	 */
	fun removeAdditionalOverlayCount() {
		originalAvatarCount = NO_OVERLAY_COUNT
	}

	/**
	 * Shows one drawable with no tint and no border.
	 */
	fun setAvatarRes(@DrawableRes avatarDrawableRes: Int) {
		batchUpdating = true
		clearAvatars()
		addAvatar(avatarDrawableRes)
		batchUpdating = false
		updateConstraints()
	}

	fun setAvatars(avatars: List<AvatarItem>) {
		batchUpdating = true
		clearAvatars()
		avatars.forEach(::addAvatar)
		batchUpdating = false
		updateConstraints()
	}

	companion object {
		private val BORDER_COLOR_WHITE_RES = R.color.white
		private val BORDER_COLOR_THIN_RES = R.color.gray_f5
		private val BORDER_COLOR_PRIMARY_RES = R.color.brand_primary_default
		private val BORDER_COLOR_ACCENT_RES = R.color.brand_accent_default
		val BORDER_WIDTH_RES = R.dimen.spacing_xxs
		val BORDER_WIDTH_THIN_RES = R.dimen.spacing_xs
		val EXTRA_SMALL_TEXT_SIZE_RES = R.dimen.text_size_xs
		val MEDIUM_TEXT_SIZE_RES = R.dimen.text_size_m
		val HUGE_TEXT_SIZE_RES = R.dimen.text_size_xl
		val SMALL_TEXT_SIZE_RES = R.dimen.text_size_s

		/**
		 * Every position from 5 up, and any negative one, maps to view_avatar_5; since at most six
		 * avatars are added, each avatar view still gets a distinct id.
		 */
		fun getViewIdForPosition(position: Int) = when (position) {
			0 -> R.id.view_avatar_0
			1 -> R.id.view_avatar_1
			2 -> R.id.view_avatar_2
			3 -> R.id.view_avatar_3
			4 -> R.id.view_avatar_4
			else -> R.id.view_avatar_5
		}

		// Avatars indexes for circles layout
		const val FIRST_CIRCLE_INDEX = 0
		const val SECOND_CIRCLE_INDEX = 1
		const val THIRD_CIRCLE_INDEX = 2

		// Spacing fractions
		const val TIGHT_SPACING_FRACTION = 0.25
		const val MEDIUM_SPACING_FRACTION = 0.5
		const val LOOSE_SPACING_FRACTION = .75

		// For the default avatar layouts, only 6 items are allowed.
		const val DEFAULT_MAX_ITEMS = 6

		// For `StackedAvatarLayout.CIRCULAR`, only the 3 max items are allowed.
		const val MAX_ITEMS_CIRCLE = 3

		/** No overlay is showed. Default.*/
		const val NO_OVERLAY_COUNT = 0

		/**
		 * The minimum amount of items can be on the layout to be able to display the overylay.
		 * I.e: if it is set to 3, only if there are 3+ items will show up the overlay count.
		 */
		const val MINIMUM_ITEMS_FOR_OVERLAY = 3
	}
}
