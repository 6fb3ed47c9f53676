package com.syrino.android.models.utils

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Text written piece by piece, keeping the spans (colours, styles) of the pieces that carry them;
 * shown by copying it into a text view.
 */
class SpannedBuffer
{
    private val builder = SpannableStringBuilder()

    /** Appends [value] as text (null as "null"); a spanned value keeps its spans. */
    fun append(value: Any?): SpannedBuffer
    {
        if (value is CharSequence) builder.append(value) else builder.append(value.toString())
        return this
    }

    fun length(): Int = builder.length

    /** Removes the characters from [start] (inclusive) to [end] (exclusive). */
    fun delete(start: Int, end: Int): SpannedBuffer
    {
        builder.delete(start, end)
        return this
    }

    fun clear()
    {
        builder.clear()
        builder.clearSpans()
    }

    /** Shows a copy of the whole buffer in [textView]. */
    fun printToTextView(textView: TextView)
    {
        textView.setText(SpannableStringBuilder(builder), TextView.BufferType.SPANNABLE)
    }

    override fun toString(): String = builder.toString()
}
