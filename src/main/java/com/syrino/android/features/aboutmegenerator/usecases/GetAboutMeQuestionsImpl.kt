/*
 * Use case that fetches the About Me questions by delegating to the injected AboutMeService and
 * returning its SimpleResult unchanged, so any failure arrives as the service's CommandError.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

class GetAboutMeQuestionsImpl(
    private val aboutMeService: AboutMeService
) : GetAboutMeQuestions
{
    override suspend fun invoke(): SimpleResult<AboutMeQuestions, CommandError>
    {
        return aboutMeService.getAboutMeQuestions()
    }
}
