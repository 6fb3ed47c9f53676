/*
 * Builds one row of a course's table of contents from a TableOfContentItemModel, using the
 * inflated component_table_of_content_item layout through a view binding. onPopulateView shows or
 * hides the title, expand icon, thumbnail, status icon and preview badge according to which model
 * fields are set. onRenderLayout then styles the row: it picks a background from roundedBorders
 * and colors, fonts and icon sizes from the lock flag, the item type and the completed and current
 * flags. Click handling is split: the expand icon reports to the model's expand handler, and the
 * remaining views are wired in onInitializeLayout.
 */
package com.syrino.android.features.course.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.expandTouchableAreaInAllDirections
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class TableOfContentItemComponent(
    model: TableOfContentItemModel) : BaseComponent<TableOfContentItemComponent, TableOfContentItemModel>(model)
{

    //region Binding
    override fun getLayoutResource(): Int = R.layout.component_table_of_content_item

    /**
     * The binding is produced by the lambda from rootView, so it is only usable once the root view
     * exists.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentTableOfContentItemBinding.bind(rootView) }
    //endregion

    private val itemModel = model

    /**
     * Detaches the root view's click listener and attaches one to the given view, the title and
     * the status icon; the expand icon is not among them because setUpExpandIcon gives it its own
     * listener.
     */
    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        attachViewClickListener(
            view,
            binding.title,
            binding.statusIcon
        )
    }

    override fun onPopulateView() {
        binding.title.setTextAsHtml(itemModel.title)
        // Hidden first and shown only when expandIconRes is non-null, so a later populate with a
        // null resource leaves it hidden.
        binding.expandIcon.gone()

        val expandIconRes = itemModel.expandIconRes
        if (expandIconRes != null) {
            setUpExpandIcon(expandIconRes)
        }

        // Blank or null thumbnails hide the view; this check is what makes the non-null assertion
        // in setUpThumbnail hold.
        if (itemModel.thumbnail.isNotBlankOrNull()) {
            setUpThumbnail(itemModel)
        } else {
            binding.thumbnail.gone()
        }

        // The status icon wrapper and preview button follow the same pattern: hidden by default
        // and made visible only when their model field is non-null.
        binding.statusIconWrapper.gone()
        itemModel.statusIcon?.let {
            binding.statusIconWrapper.visible()
            binding.statusIcon.setImageResource(it)
        }

        binding.previewButton.gone()
        itemModel.previewButton?.let {
            binding.previewButton.visible()
            binding.previewButton.badgeModel = it
        }

        when {
            // With both an expand icon and a status icon, the wrapper's start margin comes from
            // course_item_padding_start and the other sides use margin8; otherwise the
            // single-resource overload of setMarginsRes is given margin8.
            itemModel.expandIconRes.isNotNull() && itemModel.statusIcon.isNotNull() -> {
                binding.statusIconWrapper.setMarginsRes(
                    R.dimen.course_item_padding_start,
                    R.dimen.margin8,
                    R.dimen.margin8,
                    R.dimen.margin8
                )
            }
            else -> binding.statusIconWrapper.setMarginsRes(R.dimen.margin8)
        }

    }

    private fun setUpExpandIcon(res: Int) {
        val icon = binding.expandIcon
        icon.visible()
        icon.setImageResource(res)
        icon.paintColor(MNColor.iconColor)
        // Enlarges the tap target by margin20; taps go to signalExpandItemClickListener, which
        // falls back to the model's plain click when no expand handler applies.
        icon.expandTouchableAreaInAllDirections(MNDimen.fromDimensionRes(R.dimen.margin20))
        icon.setOnClickListener { itemModel.signalExpandItemClickListener() }
    }

    private fun setUpThumbnail(model: TableOfContentItemModel) {
        val view = binding.thumbnail
        view.visible()
        view.setRounding(CornerRadius.singleRes(R.dimen.margin12))
        view.loadThumbnail(model.thumbnail!!)
        // The overlay is shown only for completed items.
        binding.thumbnailOverlay.visible(model.isCompleted)
    }

    // Applies the same padding on all four sides from a dimension resource
    private fun View.setDimensionPaddingRes(res: Int) {
        // The qualified this is needed because inside this View extension a plain this is the
        // View, not the component.
        val padding = MNDimen.fromDimensionRes(res).get(this@TableOfContentItemComponent)
        setPadding(padding, padding, padding, padding)
    }

    override fun onRenderLayout() {
        // The when covers all four TableOfContentItemRoundedBorders values, so no else branch is
        // needed.
        val background = when (itemModel.roundedBorders) {
            TableOfContentItemRoundedBorders.TOP -> R.drawable.single_selection_background_top_rounded
            TableOfContentItemRoundedBorders.BOTTOM -> R.drawable.single_selection_background_bottom_rounded
            TableOfContentItemRoundedBorders.BOTH -> R.drawable.single_selection_background_rounded
            TableOfContentItemRoundedBorders.NONE -> R.drawable.single_selection_ripple_background
        }
        rootView.setBackgroundResource(background)

        // Defaults for every row; the branches below override only what differs, so an unlocked
        // OVERVIEW row keeps the Regular font and SIZE_16 icon set here.
        binding.title.setTextAppearance(R.style.CourseStyle_BodySemi)
        binding.title.setTextColorRes(R.color.course_outline_text)
        binding.title.setFont(FontWeights.Regular)
        binding.statusIcon.iconSize = IconSize.SIZE_16

        // The lock check comes before the type switch, so a locked row gets the muted lock styling
        // whatever its type, completed or current flags.
        if (itemModel.isLocked) {
            binding.statusIcon.iconSize = IconSize.SIZE_16
            binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.course_item_icon_padding)
            binding.title.setTextColorRes(R.color.course_outline_text)
            binding.title.setFont(FontWeights.Regular)
            binding.statusIcon.paint(R.color.course_line)
            binding.statusIconWrapper.paintBackground(R.color.course_background)
        } else {
            when (itemModel.type) {
                TableOfContentItemType.OVERVIEW -> {
                    // The text color is set again after each setTextAppearance call, since a text
                    // appearance can carry its own color.
                    binding.title.setTextAppearance(R.style.CourseStyle_HeaderSemi)
                    binding.title.setTextColorRes(R.color.course_outline_text)
                }

                TableOfContentItemType.SECTION -> {
                    binding.title.setTextAppearance(R.style.CourseStyle_HeaderSemi)
                    binding.title.setTextColorRes(R.color.course_outline_text)

                    // A completed section gets a lighter title and a status icon painted with the
                    // section-complete color on the course background.
                    if (itemModel.isCompleted) {
                        binding.title.setTextColorRes(R.color.course_outline_text_light)
                        binding.statusIcon.paint(R.color.course_section_complete)
                        binding.statusIcon.iconSize = IconSize.SIZE_16
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.course_item_icon_padding)
                        binding.statusIconWrapper.paintBackground(R.color.course_background)
                    }
                }

                TableOfContentItemType.LESSON -> {
                    // isCompleted is tested before isCurrent, so a lesson that is both gets the
                    // completed style: white title, SIZE_12 icon with margin12 padding on the
                    // primary color.
                    if (itemModel.isCompleted) {
                        binding.title.setTextColorRes(R.color.course_white)
                        binding.title.setFont(FontWeights.Regular)
                        binding.statusIcon.paint(R.color.course_csx1)
                        binding.statusIcon.iconSize = IconSize.SIZE_12
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.margin12)
                        binding.statusIconWrapper.paintBackground(R.color.course_primary)
                    } else if (itemModel.isCurrent) {
                        binding.title.setTextColorRes(R.color.course_outline_text)
                        binding.title.setFont(FontWeights.ExtraBold)
                        binding.statusIcon.paint(R.color.course_csx1)
                        binding.statusIcon.iconSize = IconSize.SIZE_16
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.course_item_icon_padding)
                        binding.statusIconWrapper.paintBackground(R.color.course_primary)
                    } else {
                        binding.title.setTextColorRes(R.color.course_outline_text)
                        binding.title.setFont(FontWeights.Regular)
                        binding.statusIcon.paint(R.color.course_line)
                        binding.statusIcon.iconSize = IconSize.SIZE_16
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.course_item_icon_padding)
                        binding.statusIconWrapper.paintBackground(R.color.course_background)
                    }
                }

                // Quizzes use the lesson styling, except that a quiz not yet started paints its
                // icon with the theme's button color instead of course_line.
                TableOfContentItemType.QUIZ -> {
                    if (itemModel.isCompleted) {
                        binding.title.setTextColorRes(R.color.course_white)
                        binding.title.setFont(FontWeights.Regular)
                        binding.statusIcon.paint(R.color.course_csx1)
                        binding.statusIcon.iconSize = IconSize.SIZE_12
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.margin12)
                        binding.statusIconWrapper.paintBackground(R.color.course_primary)
                    } else if (itemModel.isCurrent) {
                        binding.title.setTextColorRes(R.color.course_outline_text)
                        binding.title.setFont(FontWeights.ExtraBold)
                        binding.statusIcon.paint(R.color.course_csx1)
                        binding.statusIcon.iconSize = IconSize.SIZE_16
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.course_item_icon_padding)
                        binding.statusIconWrapper.paintBackground(R.color.course_primary)
                    } else {
                        binding.title.setTextColorRes(R.color.course_outline_text)
                        binding.title.setFont(FontWeights.Regular)
                        binding.statusIcon.paintColor(themeContext.buttonColor.get(this))
                        binding.statusIcon.iconSize = IconSize.SIZE_16
                        binding.statusIconWrapper.setDimensionPaddingRes(R.dimen.course_item_icon_padding)
                        binding.statusIconWrapper.paintBackground(R.color.course_background)
                    }
                }

            }
        }

        rootView.paintBackground(R.color.course_surface)

        when {
            // The selected card is highlighted for the current item, independent of the lock
            // state.
            itemModel.isCurrent -> binding.selectedCard.paintBackground(R.color.course_primary_76)
            else -> binding.selectedCard.paintBackground(R.color.course_surface)
        }

        // Sets margin8 vertical padding first, then replaces it with margin12 on the rounded
        // edges. A TOP item therefore gets margin12 on top and keeps margin8 at the bottom, while
        // NONE keeps margin8 on both.
        withVerticalPaddingRes(R.dimen.margin8)

        when (itemModel.roundedBorders) {
            TableOfContentItemRoundedBorders.TOP -> withTopPaddingRes(R.dimen.margin12)
            TableOfContentItemRoundedBorders.BOTTOM -> withBottomPaddingRes(R.dimen.margin12)
            TableOfContentItemRoundedBorders.BOTH -> withVerticalPaddingRes(R.dimen.margin12)
            TableOfContentItemRoundedBorders.NONE -> {}
        }

        // Defaults to 2 lines from the model.
        binding.title.setMaxLines(itemModel.textMaxLines)

        binding.fadeOut.visible(
            itemModel.showBottomFadeOut
        )
    }
}
