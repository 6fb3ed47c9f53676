/*
 * Adapts a Compose call taking a Composer and an Integer onto one of three screens. The kind
 * decides both which composable runs and how the stored $onBack object is cast.
 */
package app.lanritor.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentKt;
import com.syrino.android.features.profile.models.SettingsListModel;
import com.syrino.android.features.profile.screens.CoverPhotoDialogKt;
import com.syrino.android.features.profile.screens.SettingsListScreenKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int $$changedA;
    public final int $$changedB;
    /**
     * Holds a Function0 for kind 0, a Function1 for kind 1 and a SettingsListModel for any other
     * kind; a mismatch throws ClassCastException in invoke.
     */
    public final Object $onBack;
    public final int kind;

    /**
     * Takes the kind directly, so the caller must pair it with a matching $onBack type.
     */
    public ScreenContentLambda(int changedA, int changedB, int kind, Object onBack) {
        super();

        this.kind = kind;
        this.$onBack = onBack;
        this.$$changedA = changedA;
        this.$$changedB = changedB;
    }

    /**
     * Fixes kind 1, so the stored object is the Function1 that kind expects.
     */
    public ScreenContentLambda(int changedA, int changedB, Function1 function1) {
        super();

        this.kind = 1;
        this.$$changedA = changedA;
        this.$onBack = function1;
        this.$$changedB = changedB;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArgument, Object changedArgument) {
        Composer composer;
        switch(this.kind) {
            case 0: {
                composer = (Composer)composerArgument;
                ((Integer)changedArgument).intValue();
                // Kind 0 and the default branch send $$changedA, with its lowest bit set, through
                // updateChangedFlags and pass $$changedB as is.
                LanritorHistoryFragmentKt.HistoryTitleBar(((Function0)this.$onBack), composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changedA | 1), this.$$changedB);
                return Unit.INSTANCE;
            }
            case 1: {
                composer = (Composer)composerArgument;
                ((Integer)changedArgument).intValue();
                Lazy options = CoverPhotoDialogKt.coverPhotoOptions;
                // Kind 1 reverses the roles: $$changedA is passed as the first argument and
                // $$changedB is the value adjusted.
                CoverPhotoDialogKt.CoverPhotoDialog(this.$$changedA, ((Function1)this.$onBack), composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changedB | 1));
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer)composerArgument;
                ((Integer)changedArgument).intValue();
                SettingsListScreenKt.SettingsListScreen(((SettingsListModel)this.$onBack), composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changedA | 1), this.$$changedB);
                return Unit.INSTANCE;
            }
        }
    }
}
