package app.update

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with the result or the failure of the task it listens to. */
class TaskCallbackAdapter<T>(
  val continuation: CancellableContinuation<T?>,
  val id: Int
) : OnSuccessListener<T>, OnFailureListener {
  /**
   * The task completes once, so only one of these resumes. Resuming a cancelled continuation has
   * no effect.
   */
  override fun onSuccess(result: T) {
    continuation.resume(result)
  }

  override fun onFailure(exception: Exception) {
    continuation.resumeWithException(exception)
  }
}
