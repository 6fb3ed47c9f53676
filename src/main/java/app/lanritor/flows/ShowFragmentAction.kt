package app.lanritor.flows

import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import timber.log.Timber
import java.io.Serializable

/** Action to show a fragment in a container, optionally clearing the back stack. */
class ShowFragmentAction(
    private val container: ContainerFragment,
    private val fragment: MBFragment,
    private val clearBackStack: Boolean,
    private val animation: FragmentAnimation,
    private val skipOnBack: Boolean,
) : MNAction, Serializable {

    override fun runThrows() {
        // Dismiss any showing full screen container dialog before replacing fragment
        if (!container.initialFragmentPending) {
            FullScreenContainerDialog.dismissIfShowing()
        }

        // Returning here skips back-stack clearing and the transaction, so the existing instance
        // stays and the new fragment is never added.
        if (fragment.isSingleBackstackInstance && container.popToFragment(fragment.javaClass)) {
            // Instance of this fragment was already found and popped back to.
            Timber.d("Found instance of ${fragment.fragmentTag} in backstack, popping back!")
            return
        }

        if (clearBackStack) {
            // A null name with INCLUSIVE pops every entry, emptying the child back stack before
            // the replace.
            container.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        val ft = container.childFragmentManager.beginTransaction()

        AnimationHelper.setFragmentAnimation(ft, animation)

        ft.replace(R.id.baseFragmentHolder, fragment, FragmentNavigator.getFragmentTag(fragment))
        // A skipOnBack replace is left off the back stack, so back cannot undo it.
        if (!skipOnBack) {
            ft.addToBackStack(FragmentNavigator.getFragmentTag(fragment))
        }

        Timber.v("Setting ${fragment.fragmentTag} to skipOnBack: $skipOnBack")
        fragment.isSkipOnBack = skipOnBack

        // Read before commit, so this is still the outgoing fragment.
        val currentFragment = container.currentChildFragment
        if (currentFragment == null) {
            Timber.d("Got a null currentFragment in ContainerFragment.setSkipOnBack():\n${DebugHelper.stackTrace}")
        } else if (skipOnBack && !currentFragment.isSkipOnBack) {
            // if this fragment is being set to skipOnBack then we want the previous fragment's tag to be the parent tag
            val currentTag = currentFragment.fragmentTag
            Timber.v("${fragment.fragmentTag} parent tag: $currentTag")
            fragment.parentTag = currentTag
        } else if (currentFragment.isSkipOnBack) {
            Timber.v("${fragment.fragmentTag} parent tag: ${currentFragment.parentTag}")
            fragment.parentTag = currentFragment.parentTag
        }

        ft.commit()
    }
}
