/*
 * Restart block for ProfileScreenKt.SimilaritiesContainer. It holds the user scope, person,
 * similarities state, click handler and modifier from the original call and replays them when
 * Compose re-runs that scope. The Function2 invoke receives a Composer and boxed flags and
 * discards the flags after unboxing. It rebuilds the mask from the captured changed value and
 * passes it to the typed invoke, which calls SimilaritiesContainer with every captured argument.
 * Each id takes this same path.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.SimilaritiesState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SimilaritiesSectionLambda implements Function2 {
    /**
     * Forwarded unchanged to SimilaritiesContainer; this class never calls it.
     */
    public final Function1 onClick;
    public final Person person;
    public final MNUserScope scope;
    public final SimilaritiesState state;
    /**
     * Mask from the first call, reused on every re-run in place of the incoming flags.
     */
    public final int changed;
    public final Modifier modifier;
    public final int id;

    public SimilaritiesSectionLambda(MNUserScope userScope, Person person, SimilaritiesState similaritiesState, Function1 onClick, Modifier modifier, int changed, int id) {
        this.id = id;
        this.scope = userScope;
        this.person = person;
        this.state = similaritiesState;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.id) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // The lowest bit is set before updateChangedFlags; for example, a captured changed
                // of 0 enters as 1.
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
     * Typed entry point; flags is passed straight through as SimilaritiesContainer's changed
     * argument.
     */
    public final void invoke(Composer composer, int flags) {
        switch (this.id) {
            case 0:
                ProfileScreenKt.SimilaritiesContainer(this.scope, this.person, this.state, this.onClick, this.modifier, composer, flags);
                return;
            default:
                ProfileScreenKt.SimilaritiesContainer(this.scope, this.person, this.state, this.onClick, this.modifier, composer, flags);
                return;
        }
    }
}
