/*
 * Declares the use case that fetches the about-me questions. It returns them or a CommandError,
 * and callers invoke it like a function.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

interface GetAboutMeQuestions
{
    suspend operator fun invoke(): SimpleResult<AboutMeQuestions, CommandError>
}
