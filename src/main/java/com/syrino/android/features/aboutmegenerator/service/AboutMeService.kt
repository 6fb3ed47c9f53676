/*
 * Declares the about-me generator's two suspending server calls. Each returns its data or a
 * CommandError inside a SimpleResult.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData

interface AboutMeService
{
    // The payload carries the answered questions.
    suspend fun generateAboutMe(payload: AboutMeQuestions): SimpleResult<AboutMeData, CommandError>

    suspend fun getAboutMeQuestions(): SimpleResult<AboutMeQuestions, CommandError>
}
