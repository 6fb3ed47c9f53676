/*
 * Implements several unrelated callback interfaces on one object that carries a string argument,
 * so an instance can serve whichever interface its caller expects. Where an interface has more
 * than one behaviour, the selector picks it. The interpolator and the observable source ignore the
 * selector.
 */
package app.callbacks

import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.media3.session.I_2
import androidx.media3.session.MediaSession
import androidx.media3.session.Q_2
import androidx.media3.session.d0
import app.dispatch.DispatchRunnable
import app.executors.SessionExecutor
import app.futures.FutureResultRunnable
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.r_2
import com.google.firebase.messaging.u_2
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.apache.commons.codec.language.bm.Rule

// Callback holding a string argument; selector picks the behaviour where an interface has several.
class TaggedCallback(val argument: String, val selector: Int) : ObservableOnSubscribe<Any>, Rule.RPattern, Interpolator, SuccessContinuation<Any?, Any?>, ObjectConstructor<Any>, d0 {
  /**
   * Selectors 7 to 11 each call a different ConstructorConstructor helper with the argument; every
   * other selector uses u.
   */
  override fun construct(): Any = when(this.selector) {
    7 -> ConstructorConstructor.o(this.argument)
    8 -> ConstructorConstructor.n(this.argument)
    9 -> ConstructorConstructor.k(this.argument)
    10 -> ConstructorConstructor.q(this.argument)
    11 -> ConstructorConstructor.d(this.argument)
    else -> ConstructorConstructor.u(this.argument)
  }

	/**
	 * Selector 13 requests an unsubscribe and any other selector an item lookup, both through
	 * sessionImpl.H with the argument. A listener on SessionExecutor is added to the resulting
	 * future, which is returned unchanged.
	 */
	override fun e(session: Q_2, controller: MediaSession.ControllerInfo, id: Int): ListenableFuture<*> {
		val sessionImpl = session as I_2
		return when(this.selector) {
			13 -> {
				(sessionImpl.H.onUnsubscribe(sessionImpl.G, sessionImpl.x(controller), this.argument)).also { it.addListener(DispatchRunnable(sessionImpl, controller, 29, this.argument), SessionExecutor(sessionImpl, 7)) }
			}
			else -> (sessionImpl.H.onGetItem(sessionImpl.G, sessionImpl.x(controller), this.argument).also { it.addListener(FutureResultRunnable(sessionImpl, it, controller, 0), SessionExecutor(sessionImpl, 7)) })
		}
	}

  /**
   * Builds a new interpolator from the argument on every call and converts the input to double and
   * back.
   */
  override fun getInterpolation(input: Float): Float = Easing.getInterpolator(this.argument).get(input.toDouble()).toFloat()
  override fun isMatch(sequence: CharSequence): Boolean = when(this.selector) {
    1 -> sequence == this.argument
    // Selector 2 tests for a prefix and any other selector for a suffix: with argument "ab", the
    // text "abc" passes the prefix test but fails the suffix test because 'c' differs from 'b'.
    2 -> (this.argument.length <= sequence.length) && (0 until this.argument.length).all { sequence[it] == this.argument[it] }
    else -> (this.argument.length <= sequence.length) && (this.argument.indices).all { sequence[sequence.length - it - 1] == this.argument[this.argument.length - it - 1] }
  }

  /**
   * Emits one optional that wraps the bitmap loaded from the argument, without calling onComplete.
   */
  override fun subscribe(emitter: ObservableEmitter<Any>) = emitter.onNext(MNOptional(AppUtil.loadLocalBitmap(this.argument)))
  /**
   * Casts t to u_2, calls d with an r_2 built from "S" (selector 5) or "U" (otherwise) plus the
   * argument, calls f, and returns d's result cast to a task.
   */
  override fun then(t: Any?): Task<Any?> = when(this.selector) {
    5 -> {
      val subscriber = t as u_2
      val task = subscriber.d(r_2("S", this.argument))
      subscriber.f()
      task as Task<Any?>
    }
    else -> {
      val subscriber = t as u_2
      val task = subscriber.d(r_2("U", this.argument))
      subscriber.f()
      task as Task<Any?>
    }
  }
}
