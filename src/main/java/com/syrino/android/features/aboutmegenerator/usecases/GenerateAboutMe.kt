/*
 * Declares the use case that turns answered about-me questions into generated text. It returns the
 * text data or a CommandError.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData

interface GenerateAboutMe
{
    // As an operator, invoke lets callers call the instance like a function.
    suspend operator fun invoke(payload: AboutMeQuestions): SimpleResult<AboutMeData, CommandError>
}
