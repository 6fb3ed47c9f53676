/*
 * Lays out a title, a count and a spinner in one centred row, where the spinner and the count take
 * turns. setCount and showSpinner each store their value in count or busy and then call update,
 * which sets both visibilities from the two fields together, so the two setters can be called in
 * any order. The title text has no effect on this state.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor

/**
 * A title followed by a count ("Members 12"). A negative count hides the number; while busy a
 * spinner takes the count's place.
 */
class BadgeWithCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    private val titleText = TextView(context)
    private val countText = TextView(context)
    private val spinner = SpinnerView(context)
    /**
     * Starts at -1, so the first update in init hides the count until setCount gives a value of
     * zero or more.
     */
    private var count: Int = -1
    private var busy: Boolean = false

    init
    {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // A gap of 6 density-independent pixels before the count, truncated to whole pixels: at
        // density 2.0 that is 12 px.
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = (resources.displayMetrics.density * 6).toInt() })
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        titleText.setTextColor(MNColor.textPrimaryColor.get(context))
        countText.setTextColor(MNColor.textSecondaryColor.get(context))
        update()
    }

    fun setTitle(title: String)
    {
        titleText.text = title
    }

    fun setCount(count: Int)
    {
        this.count = count
        countText.text = if (count >= 0) count.toString() else ""
        update()
    }

    fun showSpinner(show: Boolean)
    {
        busy = show
        update()
    }

    private fun update()
    {
        spinner.visibility = if (busy) VISIBLE else GONE
        // The count shows only when the view is not busy and the count is at least zero. With
        // count 0 and busy false, "0" shows; with count 5 and busy true, only the spinner shows.
        countText.visibility = if (!busy && count >= 0) VISIBLE else GONE
    }
}
