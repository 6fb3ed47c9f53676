package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * What keeps the signed-in user of external onboarding from being a member of the network: the
 * problem found by the last diagnose(), with the membership status and access request data it was
 * found from. Callers read the getters below only after a callback has run.
 */
class ExternalMembershipStatus
{
    var statusData: ExternalMembershipStatusData = ExternalMembershipStatusData()

    /**
     * The access request of a private (not access gated) network.
     */
    private var requestData: RequestAccessStatusData = RequestAccessStatusData()

    var problem: ExternalMembershipProblem = ExternalMembershipProblem.UNKNOWN
    var isSwitchingBundles = false

    /**
     * Problems that block the user whatever was asked for, so sign-in always validates
     * membership when one of them was found.
     */
    val hasCriticalProblem: Boolean
        get() = when (problem)
        {
            ExternalMembershipProblem.BANNED,
            ExternalMembershipProblem.REMOVED,
            ExternalMembershipProblem.REJOIN,
            ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME -> true
            else -> false
        }

    fun isEmpty(): Boolean = statusData.isEmpty()

    val gateType: BundleThinData.GateType
        get() = when
        {
            // The combined case is checked first, or a bundle needing both gates would report
            // QUESTIONS_ONLY.
            statusData.approvalGateRequired && statusData.profileQuestionsGateRequired -> BundleThinData.GateType.QUESTIONS_WITH_APPROVAL
            statusData.profileQuestionsGateRequired -> BundleThinData.GateType.QUESTIONS_ONLY
            statusData.approvalGateRequired -> BundleThinData.GateType.APPROVAL_ONLY
            else -> BundleThinData.GateType.GATELESS
        }

    val bundleName: String
        get() = statusData.bundle.name

    val firstPlan: PlanData
        get() = statusData.bundle.firstPlan

    /**
     * The host's reason for declining the request, from the bundle's request or else the
     * network's.
     */
    val problemDescription: String
        get() = statusData.inviteRequest.rejectionReason.ifEmpty { requestData.rejectionReason }

    val tokenName: String
        get() = firstPlan.tokenGate.tokenName

    fun isFirstPlanFree(): Boolean = firstPlan.isFree()

    fun isFirstPlanTokenGated(): Boolean = firstPlan.isTokenGated()

    fun isNonpaidBundle(): Boolean = statusData.bundle.isNonpaid

    /*************************************************************************************************
     * Logic
     *************************************************************************************************/

    /**
     * Works out the problem; when it needs data not fetched yet (STALE_*), fetches it and works
     * the problem out again before reporting it.
     */
    fun diagnose(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ExternalMembershipProblem>,
        onError: MNConsumer<CommandError>,
    )
    {
        Timber.d("Determining status of External Onboarding...")
        updateProblem()

        when (problem)
        {
            ExternalMembershipProblem.STALE_REQUEST_ACCESS ->
            {
                Timber.d("Fetching Request Access Status...")
                NetworkPresenter.fetchRequestAccessStatus(
                    handler,
                    {
                        requestData = it
                        updateProblem(fetched = true)
                        onSuccess.accept(problem)
                    },
                    { onError.accept(it) }
                )
            }
            ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS ->
            {
                Timber.d("Fetching Membership Status...")
                NetworkPresenter.fetchExternalMembershipStatus(
                    handler,
                    {
                        statusData = it
                        updateProblem(fetched = true)
                        onSuccess.accept(problem)
                    },
                    { onError.accept(it) }
                )
            }
            else ->
            {
                if (problem == ExternalMembershipProblem.NONE) Timber.d("No membership problems found.")
                else Timber.d("Problem Detected! - $problem")
                onSuccess.accept(problem)
            }
        }
    }

    /**
     * Computes [problem] from the current user, the network being joined and the fetched data.
     * Before a fetch ([fetched] false) missing data gives a STALE_* problem; after it, missing
     * data means the user hasn't started (no request, or no bundle chosen).
     */
    fun updateProblem(fetched: Boolean = false)
    {
        val user = User.current()
        val network = Network.intermediate(true)

        problem = when
        {
            user.isBanned -> ExternalMembershipProblem.BANNED
            user.isRemoved -> if (network.isJoinable) ExternalMembershipProblem.REJOIN else ExternalMembershipProblem.REMOVED
            user.needsToConfirmName -> ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME
            user.hasNetworkMembership -> ExternalMembershipProblem.NONE
            !network.isAccessGated -> privateNetworkProblem(network, fetched)
            statusData.isEmpty() ->
                if (fetched) ExternalMembershipProblem.PAID_BUNDLE_SELECTION else ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS
            else -> paidProblem()
        }
    }

    private fun privateNetworkProblem(network: Network, fetched: Boolean): ExternalMembershipProblem = when
    {
        network.isJoinable -> ExternalMembershipProblem.NEEDS_TO_DIRECT_JOIN_NETWORK
        requestData.isEmpty() ->
            if (fetched) ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED else ExternalMembershipProblem.STALE_REQUEST_ACCESS
        requestData.status == STATUS_PENDING -> ExternalMembershipProblem.PRIVATE_APPROVAL_PENDING
        requestData.status == STATUS_REJECTED -> ExternalMembershipProblem.PRIVATE_REQUEST_DENIED
        requestData.status == STATUS_APPROVED -> ExternalMembershipProblem.NONE
        else -> ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
    }

    /**
     * The problem of a bundle (plan access) membership in progress. The checks are in order and
     * the first match wins.
     */
    private fun paidProblem(): ExternalMembershipProblem
    {
        val data = statusData
        val bundle = data.bundle
        if (bundle.archivedAt.isNotBlank()) return ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED

        val plan = bundle.plans.firstOrNull { it.id == data.planId }
            ?: return ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE

        val questions = data.profileQuestionsGateRequired
        val approval = data.approvalGateRequired
        val answered = data.profileQuestionsAnswered
        val requestStatus = data.inviteRequest.status

        return when
        {
            !questions && !approval -> ExternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT
            questions && !approval && !answered -> ExternalMembershipProblem.PAID_QUESTIONS_UNANSWERED
            questions && !approval -> ExternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT
            approval && questions && !answered -> ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED
            requestStatus == STATUS_PENDING ->
                if (questions) ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING else ExternalMembershipProblem.PAID_APPROVAL_PENDING
            requestStatus == STATUS_APPROVED ->
                if (questions) ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING_PAYMENT else ExternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT
            requestStatus == STATUS_REJECTED ->
                if (questions) ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED else ExternalMembershipProblem.PAID_APPROVAL_DENIED
            plan.isNotPaid() -> ExternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT
            else ->
            {
                Timber.e("Request for approval was neither approved nor rejected.")
                ExternalMembershipProblem.UNKNOWN
            }
        }
    }

    /**
     * Starts a membership status on the server for the chosen bundle and plan, and keeps it.
     */
    fun createMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
    {
        NetworkPresenter.createExternalMembershipStatus(
            handler,
            bundleId,
            planId,
            bundleInviteToken,
            {
                statusData = it
                onSuccess.run()
            },
            { onError.accept(it) }
        )
    }

    /**
     * Replaces statusData with the server's; problem is left as it was.
     */
    fun refreshMembershipStatus(
        handler: SubscriptionHandler?,
        uiCallback: MNAction,
        modalCallback: MNConsumer<CommandError>,
    )
    {
        NetworkPresenter.fetchExternalMembershipStatus(
            handler,
            {
                statusData = it
                uiCallback.run()
            },
            { modalCallback.accept(it) }
        )
    }

    fun clear()
    {
        Timber.d("Clearing Previous Diagnostic Data...")
        problem = ExternalMembershipProblem.UNKNOWN
        statusData = ExternalMembershipStatusData()
        requestData = RequestAccessStatusData()
        isSwitchingBundles = false
    }

    private companion object
    {
        const val STATUS_PENDING = "pending"
        const val STATUS_APPROVED = "approved"
        const val STATUS_REJECTED = "rejected"
    }
}
