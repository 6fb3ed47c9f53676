package com.syrino.android.features.profile.screens

import android.os.Bundle
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.ui.fragments.MBFragment

/**
 * Base of the profile prompt editors (introduction, mini bio) that a profile prompt card opens.
 * The card says whether the edit is saved to the server and which prompt it answers; isSaving
 * guards against a second save while one is running.
 */
abstract class PromptFragment : MBFragment() {
    @JvmField
    var isSaving = false

    /** Kept in the arguments, so it survives the fragment being recreated. */
    val mSaveOnServer: Boolean
        get() = getArgumentSafe(SAVE_ON_SERVER, false)

    var mPrompt: PromptData? = null
        private set

    fun setSaveOnServer(saveOnServer: Boolean) {
        arguments = (arguments ?: Bundle()).apply { putBoolean(SAVE_ON_SERVER, saveOnServer) }
    }

    fun setPrompt(prompt: PromptData) {
        mPrompt = prompt
    }

    // close() (leave the editor, as the back button does) is MBFragment's.

    companion object {
        private const val SAVE_ON_SERVER = "save_on_server"
    }
}
