package com.syrino.android.ui.fragments

import timber.log.Timber

/**
 * Delayed work of [BaseInfoFragment]: index 0 forces the table of contents to recalculate its
 * height, any other index scrolls the page to the bottom.
 */
class ScrollRunnable(val fragment: BaseInfoFragment<*>, val index: Int) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                val model = fragment.tableOfContents.model
                // The flag alone is not applied. markDirty makes the next render pick it up.
                model.setForceHeightRecalculation(true)
                model.markDirty()
            }
            else -> {
                Timber.d("Scrolling to bottom")
                fragment.scrollToBottom()
            }
        }
    }
}
