package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.syrino.android.R
import com.syrino.android.databinding.BugReportDialogBinding
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment

/**
 * Debug-build dialog opened by shaking the device. Its pager holds the debug tools, one page each
 * under the pager's tab strip; the debug console is the page the app has.
 */
class BugReportDialog : DialogFragment()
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

    private inner class Pages : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    {
        override fun getCount(): Int = 1

        override fun getItem(position: Int): Fragment = DebugConsoleFragment()

        override fun getPageTitle(position: Int): CharSequence = getString(R.string.debug_console)
    }
}
