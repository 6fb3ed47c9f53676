package com.syrino.android.app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The function side of {@link MNConsumer}, written in Java so that its invoke is a real default method that
 * Java implementers of MNConsumer inherit (a Kotlin override would reach Java only as a bridge).
 */
public interface MNConsumerFunction<T> extends Function1<T, Unit> {
    void accept(T value);

    @Override
    default Unit invoke(T value) {
        accept(value);
        return Unit.INSTANCE;
    }
}
