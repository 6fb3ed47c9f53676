package com.syrino.android.features.webui.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.webui.data.EmbedSsoTokenData

/**
 * Fetches the single sign-on token that an embedded provider's page needs, for one network.
 */
interface EmbedSsoTokenService {
    suspend fun getEmbedSsoToken(networkId: Long, embedProvider: String): SimpleResult<EmbedSsoTokenData, CommandError>
}
