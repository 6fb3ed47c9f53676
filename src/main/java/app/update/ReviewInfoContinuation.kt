package app.update

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.ktx.requestReview

/** Suspends until [reviewManager] delivers its review info. */
suspend fun reviewInfoContinuation(
  reviewManager: ReviewManager
) = reviewManager.requestReview()
