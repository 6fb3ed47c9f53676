/*
 * Joins a custom audience by passing the stored request to the holder's manager, which must
 * already be set or the !! throws NullPointerException.
 */
package audience

import androidx.privacysandbox.ads.adservices.customaudience.JoinCustomAudienceRequest

internal class JoinAudienceAction(
    private val owner: AudienceManagerHolder,
    private val request: JoinCustomAudienceRequest
) {
    suspend fun run() {
        owner.manager!!.joinCustomAudience(request)
    }
}
