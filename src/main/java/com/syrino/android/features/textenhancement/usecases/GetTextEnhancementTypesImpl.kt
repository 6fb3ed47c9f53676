/*
 * Use case that returns whatever the constructor-supplied TextEnhancementService produces for the
 * type list, without filtering or caching; TextEnhancementTypes does both.
 */
package com.syrino.android.features.textenhancement.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.services.TextEnhancementService

class GetTextEnhancementTypesImpl(
    private val service: TextEnhancementService
) : GetTextEnhancementTypes {
    override suspend fun invoke(): SimpleResult<List<TextEnhancementTypeData>, CommandError> {
        return service.getTextEnhancementTypes()
    }
}
