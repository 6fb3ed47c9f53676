/*
 * Acts as a restart lambda that re-runs ProfileContent with the same five captured arguments when
 * Compose recomposes that composable. Both classId branches make the same call. The flags passed
 * on come from the value captured at construction.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.constants.ProfileScrollTarget;
import com.syrino.android.features.profile.models.ProfileScrollTargetState;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProfileContentLambda implements Function2 {
    public final int classId;
    /**
     * The changed bitmask the caller had when ProfileContent was first invoked; it is reused on
     * every restart.
     */
    public final int changedFlags;
    public final ScrollState scrollState;
    public final CollapsingToolbarLayoutState toolbarState;
    public final ProfileScrollTarget scrollTarget;
    public final ProfileScrollTargetState scrollTargetState;
    public final CoroutineScope coroutineScope;

    /**
     * The int before the last is changedFlags and the last is classId, so swapping them at a call
     * site misroutes both values.
     */
    public ProfileContentLambda(ScrollState scrollState, CollapsingToolbarLayoutState collapsingToolbarLayoutState, ProfileScrollTarget profileScrollTarget, ProfileScrollTargetState profileScrollTargetState, CoroutineScope coroutineScope, int i, int i2) {
        this.classId = i2;
        this.changedFlags = i;
        this.scrollState = scrollState;
        this.toolbarState = collapsingToolbarLayoutState;
        this.scrollTarget = profileScrollTarget;
        this.scrollTargetState = profileScrollTargetState;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        int i2 = this.changedFlags;
        ProfileScrollTarget profileScrollTarget = this.scrollTarget;
        CoroutineScope coroutineScope = this.coroutineScope;
        CollapsingToolbarLayoutState collapsingToolbarLayoutState = this.toolbarState;
        ScrollState scrollState = this.scrollState;
        ProfileScrollTargetState profileScrollTargetState = this.scrollTargetState;
        switch (i) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Setting the low bit forces ProfileContent to recompose rather than skip, and
                    // updateChangedFlags then adjusts the remaining bits for the restart. For
                    // example, captured flags of 6 become 7 before the update.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                    ProfileScreenKt.ProfileContent(scrollState, collapsingToolbarLayoutState, profileScrollTarget, profileScrollTargetState, coroutineScope, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // The same restart call as the first branch, with the same forced bit.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                    ProfileScreenKt.ProfileContent(scrollState, collapsingToolbarLayoutState, profileScrollTarget, profileScrollTargetState, coroutineScope, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
