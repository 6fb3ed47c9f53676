/*
 * Binds a callback to one leaderboard entry so that a no-argument click can call it with that
 * entry. Every classId branch makes the same call, discards the callback's result and returns
 * Unit.
 */
package app.compose.lambdas2;

import com.syrino.android.features.leaderboard.models.LeaderboardEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EntryClickLambda implements Function0 {
    // Selects which call site this shared lambda class stands for.
    public final int classId;
    public final Function1 callback;
    public final LeaderboardEntry entry;

    public EntryClickLambda(Function1 callback, LeaderboardEntry entry, int classId) {
        this.classId = classId;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // classId keeps the call sites apart as separate objects but does not change behaviour:
        // cases 0 to 3 and the default are identical.
        switch (this.classId) {
            case 0:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
        }
    }
}
