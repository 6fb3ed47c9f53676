/*
 * Draws one section of a person's profile, chosen by id: 0 the mini bio, 1 the personal links, and
 * any other value the game center section. It is a function of a composer and an int, and holds
 * the person and the changed flags it was built with.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileSectionBodyLambda implements Function2 {
    public final Person person;
    public final int changed;
    public final int id;

    public ProfileSectionBodyLambda(Person person, int changed, int id) {
        this.id = id;
        this.person = person;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        switch (this.id) {
            case 0:
                // Each branch passes the stored flags, with the low bit set, through
                // updateChangedFlags and then returns Unit.
                ProfileScreenKt.MiniBio(this.person, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ProfileScreenKt.PersonalLinks(this.person, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                GameCenterScreenKt.PersonGameCenterSection(this.person, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
