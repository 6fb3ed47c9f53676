/*
 * Leaves a custom audience by passing the stored request to the holder's manager, which must
 * already be set or the !! throws NullPointerException.
 */
package audience

import androidx.privacysandbox.ads.adservices.customaudience.LeaveCustomAudienceRequest

internal class LeaveAudienceAction(
    private val owner: AudienceManagerHolder,
    private val request: LeaveCustomAudienceRequest
) {
    suspend fun run() {
        owner.manager!!.leaveCustomAudience(request)
    }
}
