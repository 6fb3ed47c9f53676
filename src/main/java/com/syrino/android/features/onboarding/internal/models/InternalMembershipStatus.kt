/*
 * Holds the membership status for the internal onboarding bundle and turns it into a problem value
 * and derived flags. diagnose clears old state, checks locally whether the current user already
 * holds the bundle, and only when the user does not holds it fetches the status through
 * NetworkPresenter, passing the result to a MultiplexConsumer bound to this object.
 * refreshMembershipStatus fetches the status for a given bundle id and replaces statusData without
 * touching problem. Every derived property reads statusData on each access, so each reflects
 * whatever the last clear or fetch left there.
 */
package com.syrino.android.features.onboarding.internal.models

import app.settings.handlers.MultiplexConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class InternalMembershipStatus {
  /**
   * Replaced as a whole by clear and by a successful refresh; the getters below cache nothing, so
   * a new value shows on the next read.
   */
  var statusData: InternalMembershipStatusData = InternalMembershipStatusData()

  /**
   * UNKNOWN only after construction or clear, until diagnose's local bundle check sets it.
   */
  var problem: InternalMembershipProblem = InternalMembershipProblem.UNKNOWN
  var isSwitchingBundles = false

  /**
   * The data for a user who has requested access.
   */
  private val requestData = RequestAccessStatusData()

  val isEmpty get() = statusData.isEmpty()

  /**
   * The combined case must be tested first: with both flags true the first branch gives
   * QUESTIONS_WITH_APPROVAL instead of falling through to QUESTIONS_ONLY, and with neither flag
   * set the result is GATELESS.
   */
  val gateType: BundleThinData.GateType
    get() = when {
      statusData.approvalGateRequired && statusData.profileQuestionsGateRequired -> BundleThinData.GateType.QUESTIONS_WITH_APPROVAL
      statusData.profileQuestionsGateRequired -> BundleThinData.GateType.QUESTIONS_ONLY
      statusData.approvalGateRequired -> BundleThinData.GateType.APPROVAL_ONLY
      else -> BundleThinData.GateType.GATELESS
    }

  val bundleName: String
    get() = statusData.bundle.name

  /**
   * tokenName, isFirstPlanFree and isFirstPlanTokenGated all go through this, so each reads the
   * bundle's current first plan again.
   */
  val firstPlan: PlanData
    get() = statusData.bundle.firstPlan

  /**
   * Comes from the invite request's rejection reason, not from problem.
   */
  val problemDescription: String
    get() = statusData.inviteRequest.rejectionReason

  val tokenName: String
    get() = firstPlan.tokenGate.tokenName

  val isFirstPlanFree: Boolean
    get() = firstPlan.isFree()

  val isFirstPlanTokenGated: Boolean
    get() = firstPlan.isTokenGated()

  val isNonpaidBundle: Boolean
    get() = statusData.bundle.isNonpaid

  /*************************************************************************************************
   * Logic
   *************************************************************************************************/
  fun diagnose(
      handler: SubscriptionHandler,
      onSuccess: MNConsumer<InternalMembershipProblem>,
      onError: MNConsumer<CommandError>,
  ) {
    // Resetting first means that while the fetch runs, or after it fails, no statusData or problem
    // from an earlier run is visible.
    clear()

    Timber.d("Determining status of Internal Onboarding...")
    Timber.d("Computing Problem...")

    val user = User.current()

    // Only whether the bundle was acquired is checked here, so the result is either NONE or
    // STALE_MEMBERSHIP_STATUS; a stale status is then worked out from the fetched data.
    problem = if (user.hasAcquiredBundle(InternalOnboarding.paymentInfo.bundle.id)) {
      Timber.d("Membership Valid for Bundle. No Problems.")
      InternalMembershipProblem.NONE
    }
    else {
      InternalMembershipProblem.STALE_MEMBERSHIP_STATUS
    }

    //if we have a problem, attempt to discover and log it
    if (problem != InternalMembershipProblem.NONE) {
      Timber.d("Problem Detected! - $problem")
      when (problem) {
        InternalMembershipProblem.STALE_MEMBERSHIP_STATUS -> {
          Timber.d("Fetching Internal Membership Status...")
          // On success MultiplexConsumer kind 22 keeps the fetched statusData and works out the
          // problem from it (a new session, a gate or payment pending, ...) before onSuccess.
          NetworkPresenter.fetchInternalMembershipStatus(
              handler,
              InternalOnboarding.paymentInfo.bundle.id,
              MultiplexConsumer(this, onSuccess, 22),
              { onError.accept(it) }
          )
        }
        else -> {
          onSuccess.accept(problem)
        }
      }
    }
    else {
      // The bundle is already acquired, so onSuccess gets NONE at once with no network call.
      Timber.d("No membership problems found.")
      onSuccess.accept(problem)
    }
  }

  fun cancelProgress(
      handler: SubscriptionHandler,
      bundleId: Long,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>,
  ) {
    // Only asks the server to delete the status for bundleId; statusData and problem here are left
    // as they were.
    NetworkPresenter.deleteInternalMembershipStatus(
        handler,
        bundleId,
        { onSuccess.run() },
        { onError.accept(it) }
    )
  }

  fun refreshMembershipStatus(
      handler: SubscriptionHandler,
      bundleId: Long,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>,
  ) {
    // Unlike diagnose, this uses the given bundleId, skips clear and never updates problem; on
    // failure statusData keeps its old value.
    NetworkPresenter.fetchInternalMembershipStatus(
        handler,
        bundleId,
        { bundleId.onSuccessRefreshingMembershipStatus(handler, it, onSuccess, onError) },
        { onError.accept(it) }
    )
  }

  fun clear() {
    Timber.d("Clearing Previous Diagnostic Data...")
    problem = InternalMembershipProblem.UNKNOWN
    statusData = InternalMembershipStatusData()
  }

  /**
   * Called only from refreshMembershipStatus with bundleId as receiver; it stores the fetched data
   * before running onSuccess, so the callback already sees the new values through the getters.
   */
  private fun Long.onSuccessRefreshingMembershipStatus(
      handler: SubscriptionHandler,
      data: InternalMembershipStatusData,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>,
  ) {
    statusData = data
    onSuccess.run()
  }
}
