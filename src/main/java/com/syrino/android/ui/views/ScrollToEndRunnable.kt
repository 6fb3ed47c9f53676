package com.syrino.android.ui.views

import android.view.View
import android.widget.ScrollView

/**
 * Posted by ConsoleView.scrollToEnd ([kind] 0): scrolls the scroll view that holds the console to
 * its bottom, so the newest output line shows.
 */
class ScrollToEndRunnable(private val console: ConsoleView, private val kind: Int) : Runnable
{
    override fun run()
    {
        var parent = console.parent
        while (parent is View)
        {
            if (parent is ScrollView)
            {
                parent.fullScroll(View.FOCUS_DOWN)
                return
            }
            parent = parent.parent
        }
    }
}
