/*
 * Lays out two centred text views over a rounded GradientDrawable and keeps their text sizes and
 * colours in step with three fields: size, color and theme. setSize stores the size and re-runs
 * applySize. populateFromModel stores color and theme, writes the date and re-runs applyColors.
 * setDate changes only the two texts. The init block applies both defaults, so a new tile is
 * already small and neutral before any setter runs.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * A small calendar tile: the month's short name above the day of the month. The colour is neutral
 * or taken from a space's theme.
 */
class DateTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    /**
     * sideDp becomes the tile's minimum width and height, so a SMALL tile is at least 40 dp square
     * and a BIG one at least 56 dp.
     */
    enum class Size(val monthTextSp: Float, val dayTextSp: Float, val sideDp: Int)
    {
        SMALL(10f, 16f, 40),
        BIG(12f, 22f, 56)
    }

    enum class Style
    {
        DEFAULT
    }

    enum class Color
    {
        DEFAULT, SPACE
    }

    /**
     * What the tile shows: the date, and the colour it is drawn in (SPACE takes the theme's
     * button colour).
     */
    data class DateTileModel(
        val style: Style,
        val date: ZonedDateTime,
        val theme: ThemeData,
        val color: Color = Color.DEFAULT
    )

    private val monthText = TextView(context)
    private val dayText = TextView(context)
    private val background = GradientDrawable()

    private var size: Size = Size.SMALL
    private var color: Color = Color.DEFAULT
    /**
     * Null until populateFromModel runs, and while it is null applyColors uses the neutral colours
     * even when color is SPACE.
     */
    private var theme: ThemeData? = null

    init
    {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        monthText.gravity = Gravity.CENTER
        dayText.gravity = Gravity.CENTER
        addView(monthText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(dayText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Corners round by 8 dp; at density 3.0 that is 24 px.
        background.cornerRadius = dp(8).toFloat()
        setBackground(background)
        applySize()
        applyColors()
    }

    fun setSize(size: Size)
    {
        this.size = size
        applySize()
    }

    fun setDate(date: ZonedDateTime)
    {
        // Shows the abbreviated month name in the device locale, upper-cased; in an English locale
        // March gives "MAR".
        monthText.text = date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(Locale.getDefault())
        dayText.text = date.dayOfMonth.toString()
    }

    fun populateFromModel(model: DateTileModel)
    {
        this.color = model.color
        this.theme = model.theme
        setDate(model.date)
        // Runs only after color and theme are both stored, because applyColors reads both.
        applyColors()
    }

    private fun applySize()
    {
        monthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.monthTextSp)
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.dayTextSp)
        // These are minimums, not fixed sizes, so a longer text can still make the tile grow past
        // sideDp.
        minimumWidth = dp(size.sideDp)
        minimumHeight = dp(size.sideDp)
        requestLayout()
    }

    private fun applyColors()
    {
        val currentTheme = theme
        // The theme's colours are used only when SPACE is chosen and a theme is set; every other
        // case uses the neutral fill and primary text colour.
        val (fill, text) = if (color == Color.SPACE && currentTheme != null)
        {
            currentTheme.buttonColor to currentTheme.textOnButtonColor
        }
        else
        {
            MNColor.fillColor to MNColor.textPrimaryColor
        }
        background.setColor(fill.get(context))
        monthText.setTextColor(text.get(context))
        dayText.setTextColor(text.get(context))
    }

    /**
     * toInt truncates: 8 dp at density 1.5 gives 12 px, and 7 dp at 1.5 gives 10.5, which becomes
     * 10.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
