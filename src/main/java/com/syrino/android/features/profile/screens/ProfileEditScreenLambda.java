/*
 * Restart block that re-runs the ScrollTarget composable of the profile edit screen with the
 * scroll state, target, target state and coroutine scope captured on its first call. Compose calls
 * the two-argument invoke with a Composer and boxed flags. That overload unboxes the flags and
 * then ignores them. It rebuilds the mask from the captured changed value and hands it to the
 * typed invoke, which calls ScrollTarget. Every id follows the same path.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.ScrollTargetState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProfileEditScreenLambda implements Function2 {
    public final CoroutineScope scope;
    public final ScrollState scrollState;
    public final ScrollTargetState scrollTargetState;
    public final ProfileEditScrollTarget target;
    /**
     * Changed-flags mask the composable received on its original call; it is reused on every
     * re-run instead of the flags Compose passes in.
     */
    public final int changed;
    public final int id;

    public ProfileEditScreenLambda(ScrollState scrollState, ProfileEditScrollTarget profileEditScrollTarget, ScrollTargetState scrollTargetState, CoroutineScope coroutineScope, int changed, int id) {
        this.id = id;
        this.scrollState = scrollState;
        this.target = profileEditScrollTarget;
        this.scrollTargetState = scrollTargetState;
        this.scope = coroutineScope;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.id) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // OR-ing 1 sets the lowest bit, which Compose uses to force the call, before
                // updateChangedFlags adjusts the mask. For example, a captured changed of 4 enters
                // updateChangedFlags as 5.
                invoke(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                invoke(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Typed entry point reached from both branches above; flags is passed straight through as
     * ScrollTarget's changed argument.
     */
    public final void invoke(Composer composer, int flags) {
        switch (this.id) {
            case 0:
                ProfileEditScreenKt.ScrollTarget(this.scrollState, this.target, this.scrollTargetState, this.scope, composer, flags);
                return;
            default:
                ProfileEditScreenKt.ScrollTarget(this.scrollState, this.target, this.scrollTargetState, this.scope, composer, flags);
                return;
        }
    }
}
