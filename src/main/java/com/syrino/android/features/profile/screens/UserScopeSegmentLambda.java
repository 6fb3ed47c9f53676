/*
 * Forwards a segment selection to onSegmentSelected only when the scope's current user is not a
 * limited member; for a limited member the tap does nothing. Every id runs the same check, and
 * Unit is returned in both outcomes.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.scope.MNUserScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UserScopeSegmentLambda implements Function0 {
    public final Function1 onSegmentSelected;
    public final MNUserScope scope;
    public final Segment segment;
    public final int id;

    public UserScopeSegmentLambda(MNUserScope userScope, Function1 onSegmentSelected, Segment segment, int id) {
        this.id = id;
        this.scope = userScope;
        this.onSegmentSelected = onSegmentSelected;
        this.segment = segment;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The check runs at tap time, so it uses the user the scope returns then, not at
                // construction.
                if (!this.scope.getUser().isLimitedMember()) {
                    this.onSegmentSelected.invoke(this.segment);
                    break;
                }
                break;
            default:
                if (!this.scope.getUser().isLimitedMember()) {
                    this.onSegmentSelected.invoke(this.segment);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
