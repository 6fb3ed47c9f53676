package com.syrino.android.features.profile.models

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "generate about me" action of the profile editor: ready to fetch, fetching, questions
 * fetched (a tap reopens them), or done.
 */
sealed class GeneratedAboutMeState
{
    class Default(val onClick: suspend () -> Unit) : GeneratedAboutMeState()

    object Loading : GeneratedAboutMeState()

    class Success(val questions: AboutMeQuestions, val onClick: () -> Unit) : GeneratedAboutMeState()

    object Complete : GeneratedAboutMeState()

    /** The button's tap: Default fetches in the given scope, Success reopens the questions. */
    fun generate(scope: CoroutineScope)
    {
        when (this)
        {
            is Default -> scope.launch { onClick() }
            is Success -> onClick()
            Loading, Complete -> Unit
        }
    }
}
