/*
 * Defines a suspend helper that asks the given AddIntroFragment to fetch about-me questions,
 * passing a dismiss action built from the button with branch 1.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.views.ButtonView

internal suspend fun fetchAboutMeQuestionsCoroutine(
    addIntroFragment: AddIntroFragment,
    getAboutMeQuestions: GetAboutMeQuestionsImpl,
    aboutMeButton: ButtonView
) {
    addIntroFragment.fetchAboutMeQuestions(
        getAboutMeQuestions,
        AddIntroDismissAction(aboutMeButton, 1)
    )
}
