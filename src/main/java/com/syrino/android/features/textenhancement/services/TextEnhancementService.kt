/*
 * Two suspend calls for text enhancement: one rewrites a text in a named enhancement type, and the
 * other lists the types on offer. Each returns either its value or a CommandError in a
 * SimpleResult.
 */
package com.syrino.android.features.textenhancement.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult

interface TextEnhancementService {
    suspend fun enhanceText(text: String, enhancementType: String): SimpleResult<String, CommandError>

    suspend fun getTextEnhancementTypes(): SimpleResult<List<TextEnhancementTypeData>, CommandError>
}
