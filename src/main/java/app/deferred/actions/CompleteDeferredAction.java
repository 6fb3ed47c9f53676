/*
 * Each run completes the held CompletableDeferred with a SimpleResult.Success, so any coroutine
 * awaiting it resumes with that value, and kind decides only the payload.
 */
package app.deferred.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.models.User;
import com.syrino.android.data.result.SimpleResult;

import java.io.Serializable;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Completes the deferred with a successful result: kinds 0 to 2 with {@code true}, the others with
 * the current user as a person.
 */
public final class CompleteDeferredAction implements MNAction, Serializable {
    public final int kind;
    public final CompletableDeferred deferred;

    public CompleteDeferredAction(CompletableDeferred deferred, int kind) {
        this.kind = kind;
        this.deferred = deferred;
    }

    @Override
    public final void runThrows() {
        // Kinds 3, 4 and any other value, negatives included, call User.Companion.current() at run
        // time rather than at construction; if the deferred is already completed, complete returns
        // false and the first value stays.
        switch (kind) {
            case 0:
                deferred.complete(new SimpleResult.Success(true));
                return;
            case 1:
                deferred.complete(new SimpleResult.Success(true));
                return;
            case 2:
                deferred.complete(new SimpleResult.Success(true));
                return;
            case 3:
                deferred.complete(new SimpleResult.Success(User.Companion.current().toPerson()));
                return;
            case 4:
                deferred.complete(new SimpleResult.Success(User.Companion.current().toPerson()));
                return;
            default:
                deferred.complete(new SimpleResult.Success(User.Companion.current().toPerson()));
        }
    }
}
