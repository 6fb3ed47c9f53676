/*
 * Hosts the profile edit Compose screen inside a fragment that wires navigation, results and back
 * handling to ProfileEditFragmentModel. The companion create() stores a scroll target and a
 * refresh flag as arguments. onCreateView reads them and asks the view model to populate the user
 * before the Compose content is built. Results coming back from child screens are matched by
 * request id and result type, then passed to the view model or applied to the current user. Both
 * back paths show a confirmation dialog while the current user is dirty, and leave directly
 * otherwise.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

import java.io.Serializable
import java.util.LinkedHashMap

/**
 * Compose fragment for editing the user's profile
 */
class ProfileEditFragment : BaseComposeFragment<ProfileEditFragmentModel>(),
    OnFragmentBackListener,
    CurrentNetworkContext {

    /**
     * The view model factory receives the about-me questions use case, built on a fresh
     * AboutMeServiceImpl.
     */
    override val viewModel: ProfileEditFragmentModel by viewModels {
        ProfileEditFragmentModel.Factory(GetAboutMeQuestionsImpl(AboutMeServiceImpl()))
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            titleComponent()
        }
    }

    /** The title bar: "My profile" with the save button (ProfileSlotLambda case 1) at its end. */
    @Composable
    private fun titleComponent() {
        NavigationTitleComponent(string = MNString.fromStringRes(com.syrino.android.R.string.profile_my_profile)) {
            ProfileSlotLambda(this@ProfileEditFragment, 1).invoke(this, currentComposer, 0)
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            // The content parameter is not used. The screen draws only from view model state, and
            // the scrollState it uses is the same one canScrollUp and canScrollDown read.
            ProfileEditScreen(viewModel.userState, viewModel.scrollState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val target = getArgumentSafe(ARGUMENT_TARGET, ProfileEditScrollTarget.None)
        // The target is removed once consumed, so a later onCreateView on the same fragment falls
        // back to None and does not scroll to the same target again.
        arguments?.remove(ARGUMENT_TARGET)

        // Defaults to true when absent, and it stays in the arguments, so every view creation
        // repeats the refresh choice.
        val refreshUser = getArgumentSafe("refresh_user", true)
        viewModel.populateUser(refreshUser, target)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Each branch below needs both a matching id and the expected result type. For example,
        // the customField id paired with a Long result matches no branch and is ignored.
        if (requestId.isBlank()) return

        when (requestId) {
            viewModel.aboutMeQuestionsRequestId if result is Long -> {
                viewModel.onAboutMeSuggestionResult(result)
            }
            viewModel.customFieldRequestId if result is CustomFieldEditResult -> {
                // Custom field selections go straight onto the current user, not through the view
                // model.
                User.current().setSelectedSegments(result.customFieldId, result.selectedItems)
            }
            viewModel.locationRequestId if result is LocationData -> {
                viewModel.onLocationResult(result)
            }
        }
    }

    override fun canScrollDown(): Boolean = viewModel.scrollState.canScrollForward

    override fun canScrollUp(): Boolean = viewModel.scrollState.canScrollBackward

    override fun shouldHandleBackPressed(): Boolean = true

    override fun isPopupNavigation(): Boolean = true

    /**
     * Performs the back navigation while bypassing this fragment's own back-press handling.
     */
    fun navigateBack() {
        // Without disabling the callback, the dispatcher would route back to handleOnBackPressed,
        // which would call navigateBack again in a loop. The callback is re-enabled afterwards for
        // later presses.
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        setBackPressedCallbackEnabled(true)
    }

    override fun handleOnBackPressed() {
        // Unsaved changes trigger a confirmation dialog, and navigation only happens when it
        // reports a result.
        if (User.current().isDirty()) {
            SmallDialog(content = { ConfirmLeaveProfileEditFragment(onResult = { navigateBack() }) }).show()
            return
        }
        navigateBack()
    }

    /**
     * Same dirty check as handleOnBackPressed, but continuing means running the caller's action
     * rather than dispatching a back press.
     */
    override fun onBack(onContinueBack: MNAction) {
        if (User.current().isDirty()) {
            SmallDialog(content = {
                ConfirmLeaveProfileEditFragment(onResult = { MNCallback.safeInvoke(onContinueBack) })
            }).show()
            return
        }
        MNCallback.safeInvoke(onContinueBack)
    }

    companion object {
        const val ARGUMENT_TARGET = "target"

        @JvmStatic
        @JvmOverloads
        fun create(
            target: ProfileEditScrollTarget = ProfileEditScrollTarget.None,
            refreshUser: Boolean = true,
        ): ProfileEditFragment {
            val fragment = ProfileEditFragment()
            // A newly constructed fragment normally has no arguments, so a new Bundle is used.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map[ARGUMENT_TARGET] = target
            map["refresh_user"] = refreshUser
            for ((key, value) in map) {
                // Each value must be Serializable or this cast throws. The Boolean boxes to a
                // Serializable type, and ProfileEditScrollTarget must implement it too.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
