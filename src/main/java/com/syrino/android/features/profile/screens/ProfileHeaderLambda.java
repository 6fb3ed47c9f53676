/*
 * Restart block that calls ProfileScreenKt.PreviewBadges again with the user scope, person, top
 * padding and limited flag captured from the original call. Compose passes a Composer and boxed
 * flags. The flags are unboxed and not used; the mask is rebuilt from the captured changed value
 * with its lowest bit set and run through updateChangedFlags.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.models.Person;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileHeaderLambda implements Function2 {
    public final boolean isLimited;
    public final Person person;
    public final MNUserScope scope;
    public final float topPadding;
    /**
     * Mask from the first call; a value of 2 reaches updateChangedFlags as 3.
     */
    public final int changed;

    public ProfileHeaderLambda(MNUserScope userScope, Person person, float topPadding, boolean isLimited, int changed) {
        this.scope = userScope;
        this.person = person;
        this.topPadding = topPadding;
        this.isLimited = isLimited;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        ProfileScreenKt.PreviewBadges(this.scope, this.person, this.topPadding, this.isLimited, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
