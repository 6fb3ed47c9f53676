package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.DialogFragmentNavigator

/**
 * Adds the navigator's lifecycle observer to attached child fragments whose tags
 * were awaiting attach, and clears their pending entries.
 */
class DialogAttachListener(
    private val navigator: DialogFragmentNavigator
) : FragmentOnAttachListener {

    override fun onAttachFragment(
        fragmentManager: FragmentManager,
        childFragment: Fragment
    ) {
        // The observer is added only when the tag was present in f, but h drops the tag either
        // way.
        if (navigator.f.remove(childFragment.tag)) {
            childFragment.lifecycle.addObserver(navigator.g)
        }
        navigator.h.remove(childFragment.tag)
    }
}
