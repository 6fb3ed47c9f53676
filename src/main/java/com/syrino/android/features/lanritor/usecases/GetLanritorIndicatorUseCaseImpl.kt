/*
 * Implements the indicator use case by forwarding perChat to LanritorService.fetchIndicator and
 * returning its result unchanged.
 */
package com.syrino.android.features.lanritor.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.lanritor.services.LanritorService
import com.syrino.android.features.indicators.data.LanritorIndicatorData

class GetLanritorIndicatorUseCaseImpl(
    private val lanritorService: LanritorService,
) : GetLanritorIndicatorUseCase {

    /**
     * There is no default here because a Kotlin override inherits the interface's perChat = false.
     */
    override suspend operator fun invoke(
        perChat: Boolean,
    ): SimpleResult<LanritorIndicatorData, CommandError> {
        return lanritorService.fetchIndicator(perChat)
    }
}
