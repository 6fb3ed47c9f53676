package com.syrino.android.features.debug.bugreporter.screens

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.syrino.android.R
import com.syrino.android.databinding.BugReportDialogBinding
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.ui.dialogs.MBDialog

/**
 * Debug-build dialog opened by shaking the device. Its pager holds the debug tools, one page each
 * under the pager's tab strip: the bug reporter, the logs and the debug console. Once it closes, a
 * shake may open it again.
 */
class BugReportDialog : MBDialog()
{
    private var binding: BugReportDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val dialogBinding = BugReportDialogBinding.inflate(inflater, container, false)
        binding = dialogBinding
        dialogBinding.viewPager.adapter = Pages()
        return dialogBinding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        JiraFiler.markFilingBug(false)
        super.onDismiss(dialog)
    }

    private inner class Pages : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    {
        private val titles = intArrayOf(R.string.bug_report_title, R.string.logs_title, R.string.debug_console)

        override fun getCount(): Int = titles.size

        override fun getItem(position: Int): Fragment = when (position)
        {
            0 -> BugReporterFragment()
            1 -> LogsFragment()
            else -> DebugConsoleFragment()
        }

        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
    }
}
