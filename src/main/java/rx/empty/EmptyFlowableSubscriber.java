/*
 * Single shared subscriber that discards every signal; because onSubscribe never calls request or
 * cancel, a compliant upstream sends it no items and the subscription stays open.
 */
package rx.empty;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Subscriber that ignores all signals.
 */
public enum EmptyFlowableSubscriber implements FlowableSubscriber {
    INSTANCE;

    @Override
    public final void onSubscribe(Subscription s) {
        // NOOP
    }

    @Override
    public final void onComplete() {
        // NOOP
    }

    @Override
    public final void onError(Throwable e) {
        // NOOP
    }

    @Override
    public final void onNext(Object t) {
        // NOOP
    }
}
