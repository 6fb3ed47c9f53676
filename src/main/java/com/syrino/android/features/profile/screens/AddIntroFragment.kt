/*
 * Hosts the screen where the user writes their profile introduction. Creation sets up a title bar
 * whose Save button goes to a result callback, shows the About Me assistant button only while its
 * feature flag is on and no suggestion has been applied, and focuses the text field with the
 * keyboard open. fetchAboutMeQuestions opens the suggestion screen and keeps its request id, and
 * onFragmentResult uses that id to apply the chosen suggestion. Both back paths call
 * clearIntroduction on the current user before leaving.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.databinding.AddIntroFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

class AddIntroFragment : PromptFragment(), OnFragmentBackListener {

    internal var binding by autoCleared<AddIntroFragmentBinding>()
    /**
     * Holds the Long result from the suggestion screen, and stays null until a suggestion has been
     * applied.
     */
    internal var suggestionResultId: Long? = null
    /**
     * Empty while no suggestion request is outstanding; onFragmentResult compares against it so
     * that results for other requests are ignored.
     */
    private var pendingRequestId = String.empty()
    internal var isFetching = false
    /**
     * Once true, onCreateView keeps the assistant button hidden even when the view is created
     * again.
     */
    private var aboutMeApplied = false

    private val titleModel = TitleModel.createFor(this)
    private val titleComponent = TitleComponent(titleModel)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.add_intro_fragment, container, false)

        binding = AddIntroFragmentBinding.bind(view)

        titleModel.configureFor(this)
            .setPrimaryRightTextButton(R.string.save, AddIntroResultCallback(this, 0))
            .setColorStyle(TitleColorStyle.DEFAULT)
            .markDirty()

        titleComponent.attachToFragment(this, binding.topBarLayout.root)

        LegacyAnalytics.sendGAScreen("Profile Introduction")
        binding.aiGeneratorButton.toggleVisibilityWithAction(
            Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT) && !aboutMeApplied,
            { ProfileLambdaDispatcher(this, 0)(it) },
        )

        binding.introEdittext.requestFocus()

        // Make the keyboard show up
        AppUtil.showKeyboard()

        return view
    }

    // Loads the About Me questions and opens the suggestion screen, or shows an error toast on failure
    internal suspend fun fetchAboutMeQuestions(getAboutMeQuestions: GetAboutMeQuestions, onComplete: MNAction) {
        when (val result = getAboutMeQuestions.invoke()) {
            is SimpleResult.Success -> {
                // The returned request id is stored so that only this screen's result is accepted
                // later.
                pendingRequestId = FragmentNavigator.showFragmentForResult(
                    AboutMeSuggestionFragment.create(result.data)
                )
                onComplete.run()
            }
            is SimpleResult.Failure -> {
                ToastUtil.showError(2131952382)
                // onComplete runs in both branches, after the navigation or after the toast.
                onComplete.run()
            }
        }
    }

    override fun handleOnBackPressed() {
        User.current().clearIntroduction()

        // The callback is disabled around the dispatch so the dispatcher's default back handling
        // runs instead of calling this method again; re-enabling it means later presses are
        // intercepted once more.
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        setBackPressedCallbackEnabled(true)
    }

    override fun onBack(onContinueBack: MNAction?) {
        User.current().clearIntroduction()
        onContinueBack?.run()
    }

    override fun shouldHandleBackPressed() = true

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Both the id match and the Long type are required; any other result leaves the state
        // unchanged.
        if (requestId == pendingRequestId && result is Long) {
            // Clearing the id stops a repeated result from being applied a second time.
            pendingRequestId = String.empty()
            suggestionResultId = result
            // The field is refilled from the current user's introduction text, because the result
            // itself only carries an id.
            binding.introEdittext.setText(User.current().introductionText)
            aboutMeApplied = true
            binding.aiGeneratorButton.gone()
        }
    }

    override fun onPause() {
        // The listener is removed in onPause and added in onResume, so it is registered at most
        // once per resume.
        binding.introEdittext.removeTextChangedListener(textChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.introEdittext.addTextChangedListener(textChangeListener)
    }

    override fun onStop() {
        super.onStop()
        // Hide keyboard
        AppUtil.hideKeyboard()
    }

    private val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Runs after every edit, so the Save button's enabled state follows the field's
            // isNotBlank check as the user types.
            titleModel.toggleRightItemEnabled(
                "ID:Primary_Right_Action",
                binding.introEdittext.isNotBlank()
            ).markDirty()
        }
    }
}
