/*
 * Re-runs one of two promo card composables inside an MNSpaceScope. caseIndex 0 calls
 * CreateMembershipOrPriceTile and any other value calls PromoCardComponent.
 */
package app.composer.listeners;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.scope.MNSpaceScope;
import com.syrino.android.features.content.shared.PromoCardComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PromoCardLambda implements Function2 {
    public final int caseIndex;
    public final MNSpaceScope mnSpaceScope;
    public final int changedFlags;

    public PromoCardLambda(MNSpaceScope mNSpaceScope, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.mnSpaceScope = mNSpaceScope;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        int changedFlags = this.changedFlags;
        MNSpaceScope mNSpaceScope = this.mnSpaceScope;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (caseIndex) {
            case 0:
                PromoCardComponentKt.CreateMembershipOrPriceTile(mNSpaceScope, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            default:
                PromoCardComponentKt.PromoCardComponent(mNSpaceScope, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
