/*
 * Hosts a member's profile as a Compose screen. The view model is built lazily through its Factory
 * around a new MembersServiceImpl; Screen wraps the content in the theme and the user scope and
 * hands drawing to ProfileSlotLambda. createForUser is how callers build the fragment with its
 * arguments.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.calnorex.services.MembersServiceImpl
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

/**
 * A member's profile. The user id and the section to scroll to come from the arguments; the
 * screen body is the profile slot (ProfileSlotLambda case 3) inside the user scope.
 */
class ProfileFragment : BaseComposeFragment<ProfileFragmentModel>(), CurrentNetworkContext {
    /**
     * Created on first access and kept for the fragment's lifetime, so the factory and its service
     * run once per fragment.
     */
    override val viewModel: ProfileFragmentModel by viewModels {
        ProfileFragmentModel.Factory(MembersServiceImpl())
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            MNUserScope {
                // The user scope is passed as the receiver, so the slot draws with the current
                // user available.
                ProfileSlotLambda(this@ProfileFragment, 3).invoke(this, currentComposer, 0)
            }
        }
    }

    override fun isPopupNavigation() = true

    companion object {
        /**
         * JvmOverloads gives Java a one-argument overload that uses ProfileScrollTarget.DEFAULT.
         */
        @JvmStatic
        @JvmOverloads
        fun createForUser(
            userId: Long,
            scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT,
        ): ProfileFragment {
            val fragment = ProfileFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Insertion order is kept, so user_id is put before scroll_target; e.g.
            // createForUser(42) stores 42 and DEFAULT.
            val extras = linkedMapOf<String, Serializable>(
                "user_id" to userId,
                "scroll_target" to scrollTarget,
            )
            for ((key, value) in extras) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
