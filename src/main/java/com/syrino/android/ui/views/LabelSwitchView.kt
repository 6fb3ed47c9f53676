/*
 * Inflates label_switch_view into itself. In update, it redraws the label's text and colour and
 * the track's selected state from isToggled. Each setter, and the tap on the root, changes one
 * field and then calls update, so the view shows the latest field values.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.LabelSwitchViewBinding

/**
 * A two-state toggle that shows a text for each state (label_switch_view: a track with a label).
 * A tap flips it; setToggle sets it from code.
 */
class LabelSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    private val binding = LabelSwitchViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var onText: MNString = MNString.EMPTY
    private var offText: MNString = MNString.EMPTY

    var isToggled: Boolean = false
        private set

    init
    {
        // The tap goes through setToggle, so it redraws the view in the same way as a change made
        // from code.
        binding.root.setOnClickListener { setToggle(!isToggled) }
        update()
    }

    fun setOnText(text: MNString)
    {
        onText = text
        update()
    }

    fun setOffText(text: MNString)
    {
        offText = text
        update()
    }

    fun setToggle(toggled: Boolean)
    {
        isToggled = toggled
        update()
    }

    private fun update()
    {
        binding.label.setText(if (isToggled) onText else offText)
        binding.label.setTextColor(if (isToggled) MNColor.textPrimaryColor else MNColor.textSecondaryColor)
        binding.switchTrack.isSelected = isToggled
    }
}
