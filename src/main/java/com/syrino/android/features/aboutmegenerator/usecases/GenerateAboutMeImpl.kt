/*
 * Use case that generates About Me data from an AboutMeQuestions payload by passing it straight to
 * the injected AboutMeService and returning the service's result unchanged, with no mapping or
 * error handling of its own.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

class GenerateAboutMeImpl(
    private val aboutMeService: AboutMeService
) : GenerateAboutMe
{
    override suspend fun invoke(payload: AboutMeQuestions): SimpleResult<AboutMeData, CommandError>
    {
        return aboutMeService.generateAboutMe(payload)
    }
}
