/*
 * Uses two shared-preference values: a start counter that trackAppStart raises, and a flag that is
 * set before the review request launches. The flow is therefore attempted at most once, whether or
 * not it succeeds.
 */
package com.syrino.android.features.reviews

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.update.reviewInfoContinuation
import com.google.android.play.core.review.ReviewManagerFactory
import com.syrino.android.models.utils.SharedPrefUtil
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Asks for a Play Store review once the app has been started often enough, and only once.
 */
object AppReviewHelper
{
    private const val PREF_APP_START_COUNT = "pref_review_app_start_count"
    private const val PREF_REVIEW_PROMPTED = "pref_review_prompted"
    private const val APP_STARTS_BEFORE_PROMPT = 5

    /** Counts one start of the app. */
    fun trackAppStart()
    {
        SharedPrefUtil.putInteger(PREF_APP_START_COUNT, SharedPrefUtil.getInteger(PREF_APP_START_COUNT, 0) + 1)
    }

    fun showPromptForReviewIfNecessary(activity: Activity)
    {
        if (SharedPrefUtil.getBoolean(PREF_REVIEW_PROMPTED, false)) return
        // With the threshold of 5, a count of 4 still returns here, while 5 or more lets the
        // prompt go ahead.
        if (SharedPrefUtil.getInteger(PREF_APP_START_COUNT, 0) < APP_STARTS_BEFORE_PROMPT) return
        // An activity that is not a LifecycleOwner returns before the flag is set, so a later call
        // can still prompt.
        val owner = activity as? LifecycleOwner ?: return

        SharedPrefUtil.putBoolean(PREF_REVIEW_PROMPTED, true)
        val reviewManager = ReviewManagerFactory.create(activity)
        owner.lifecycleScope.launch {
            try
            {
                val reviewInfo = reviewInfoContinuation(reviewManager)
                reviewManager.launchReviewFlow(activity, reviewInfo)
            }
            catch (e: Exception)
            {
                Timber.w("Review prompt not shown: ${e.message}")
            }
        }
    }
}
