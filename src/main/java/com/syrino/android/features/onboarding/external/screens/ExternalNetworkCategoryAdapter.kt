/*
 * Shows a list of selectable categories as check rows. Tapping a row flips its selection. A
 * selected custom category also gets a text field capped at 150 characters, with a label showing
 * how many characters remain. The shared `categories` list is changed in place: taps flip
 * `isSelected`, and typing writes the field's text into `value`. After each change, the number of
 * selected items is passed to `onUpdateNextButton`. Listeners added in `onBindViewHolder` are kept
 * on the holder and removed in `onViewRecycled`, so a reused row never writes into the category it
 * showed before.
 */
package com.syrino.android.features.onboarding.external.screens

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.databinding.SelectableCategoryItemBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible

/**
 * `categories` is the caller's list and is changed in place by taps, typing and `setItems`, so the
 * caller sees every selection and custom value without a separate result.
 */
class ExternalNetworkCategoryAdapter(
    @JvmField val categories: MutableList<SelectableCategory>,
    private val customHint: String,
    @JvmField val onUpdateNextButton: MNConsumer<Int>,
    @JvmField val view: View
) : RecyclerView.Adapter<ExternalNetworkCategoryViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ExternalNetworkCategoryViewHolder, position: Int) {
        val category = categories[position]
        // The first item gets the larger top margin, the last item the larger bottom margin
        val marginTop = when (position) {
            0 -> 2131166457
            categories.size - 1 -> 2131166200
            else -> 2131166200
        }
        val marginBottom = when (position) {
            0 -> 2131166200
            categories.size - 1 -> 2131166457
            else -> 2131166200
        }
        // Start and end use the same constant on every row; only the top and bottom values differ,
        // at the edges of the list.
        val marginStart = 2131166200
        val marginEnd = 2131166200
        holder.view.setMarginsRes(marginStart, marginTop, marginEnd, marginBottom)
        // A selected row shows the check image; an unselected row hides the check, the text field
        // and the counter whether or not it is custom.
        if (category.isSelected) {
            holder.selectImageView.visible()
            holder.unselectImageView.gone()
            if (category.isCustom) {
                holder.customEditText.apply {
                    visible()
                    setText(category.value)
                    hint = customHint
                    // This cap and the counter both use 150, so a trimmed text of 30 characters
                    // shows 120.
                    setMaxLength(150)
                }
                holder.remainingCharCountTextView.apply {
                    visible()
                    text = (150 - holder.customEditText.getTrimmedText().length).toString()
                }
                // The watcher is kept on the holder so `onViewRecycled` can remove it. It closes
                // over this `category`, so without removal a reused row would keep writing into
                // the old item.
                holder.textWatcher = holder.customEditText.addAfterTextChangedWatcher {
                    category.value = holder.customEditText.getTrimmedText()
                    holder.remainingCharCountTextView.text =
                        (150 - holder.customEditText.getTrimmedText().length).toString()
                    // The count is sent again on every keystroke, not only when selection changes,
                    // so the button is updated as the custom text is edited.
                    onUpdateNextButton.accept(categories.count { it.isSelected })
                    scrollIfCaretOnLastLine(holder)
                }
                // Focusing the field also runs the caret check, so tapping into a field whose
                // caret is already on its last line scrolls it into view.
                holder.customEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        scrollIfCaretOnLastLine(holder)
                    }
                }
            } else {
                holder.customEditText.gone()
                holder.remainingCharCountTextView.gone()
            }
        } else {
            holder.unselectImageView.visible()
            holder.selectImageView.gone()
            holder.customEditText.gone()
            holder.remainingCharCountTextView.gone()
            holder.unselectImageView.paint(R.color.grayL1)
        }
        holder.descriptionTextView.text = category.title
        // A tap flips the flag and rebinds only this row, which swaps the check image and shows or
        // hides the text field. Then the new total is reported; for example, with 2 selected,
        // tapping an unselected row sends 3.
        holder.view.setOnClickListener {
            category.isSelected = !category.isSelected
            notifyItemChanged(position)
            onUpdateNextButton.accept(categories.count { it.isSelected })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalNetworkCategoryViewHolder {
        val binding =
            SelectableCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExternalNetworkCategoryViewHolder(binding.root)
    }

    /**
     * The watcher and focus listener come off before the holder is bound again, and `textWatcher`
     * is cleared so the next bind starts with no leftover listener.
     */
    override fun onViewRecycled(holder: ExternalNetworkCategoryViewHolder) {
        holder.textWatcher?.let { holder.customEditText.removeTextChangedListener(it) }
        holder.customEditText.onFocusChangeListener = null
        holder.textWatcher = null
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<SelectableCategory>) {
        categories.clear()
        categories.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Maps the caret offset to its line in the text layout. When that line is the last one, the
     * outer `view` scrolls down by a fixed 1000 pixels. For example, with 3 lines and the caret on
     * line index 2, `lastIndex` is 2, so it scrolls.
     */
    fun scrollIfCaretOnLastLine(holder: ExternalNetworkCategoryViewHolder) {
        val mEditText = holder.customEditText
        val selectionStart = mEditText.selectionStart
        val lineNumber = mEditText.layout.getLineForOffset(selectionStart)
        val lastIndex = mEditText.layout.lineCount - 1
        if (lineNumber == lastIndex) {
            view.scrollBy(0, 1000)
        }
    }

    companion object
}
