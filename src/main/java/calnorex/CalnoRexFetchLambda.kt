package calnorex

import com.syrino.android.features.calnorex.models.CalnoRexLoader

/**
 * Suspend lambda that loads the next results via CalnoRexLoader.fetchNext.
 */
internal suspend fun CalnoRexLoader.calnoRexFetchLambda() = fetchNext()
