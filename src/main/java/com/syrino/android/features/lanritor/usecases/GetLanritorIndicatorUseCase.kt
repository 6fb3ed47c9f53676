/*
 * Suspend contract for loading LanritorIndicatorData that fails with CommandError; callers who
 * omit perChat get false.
 */
package com.syrino.android.features.lanritor.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.indicators.data.LanritorIndicatorData

interface GetLanritorIndicatorUseCase {
    suspend operator fun invoke(perChat: Boolean = false): SimpleResult<LanritorIndicatorData, CommandError>
}
