/*
 * One question with a mutable answer that defaults to null.
 */
package com.syrino.android.features.aboutmegenerator.data

import java.io.Serializable

data class AboutMeQuestionAndAnswer(
    val questionId: String,
    val questionText: String,
    var answer: String? = null
) : Serializable
