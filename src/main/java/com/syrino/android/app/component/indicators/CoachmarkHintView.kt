package com.syrino.android.app.component.indicators

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.CoachmarkLayoutIncludeBinding

/**
 * The pulsing dot that points the user at a new feature; the pulse starts as soon as the view is
 * created.
 */
class CoachmarkHintView(context: Context) : FrameLayout(context) {
    private val binding = CoachmarkLayoutIncludeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.coachmark.start()
    }
}
