package com.syrino.android.features.textenhancement.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult

/**
 * Lists the text enhancement types the server offers.
 */
interface GetTextEnhancementTypes {
    suspend operator fun invoke(): SimpleResult<List<TextEnhancementTypeData>, CommandError>
}
