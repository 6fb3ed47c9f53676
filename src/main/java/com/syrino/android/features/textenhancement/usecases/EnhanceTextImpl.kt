/*
 * Use case that passes text and enhancement type unchanged to the TextEnhancementService supplied
 * through its constructor and returns that service's result.
 */
package com.syrino.android.features.textenhancement.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.services.TextEnhancementService

class EnhanceTextImpl(
    private val service: TextEnhancementService
) : EnhanceText {
    override suspend fun invoke(text: String, enhancementType: String): SimpleResult<String, CommandError> {
        return service.enhanceText(text, enhancementType)
    }
}
