/*
 * Bundles a preview adapter and stored flags into a (Composer, Int) callback that renders one of
 * three space tag previews, chosen by kind. Kind 0 renders the base preview, kind 1 the style
 * preview, and any other value the size preview. Each call passes the stored adapter and the
 * flags, ORed with 1 and run through updateChangedFlags.
 */
package compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.spacetag.DefaultCallAdapter;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpaceTagSlotLambda implements Function2 {
    public final int kind;
    public final int changedFlags;
    public final DefaultCallAdapter adapter;

    /**
     * The middle int is the stored flags and the last int is the kind, which is the reverse of the
     * field order.
     */
    public SpaceTagSlotLambda(DefaultCallAdapter defaultCallAdapter, int i, int i2) {
        this.kind = i2;
        this.adapter = defaultCallAdapter;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The fields are copied to locals once, so all three branches share the same casts and
        // flag value.
        int i = this.kind;
        int i2 = this.changedFlags;
        DefaultCallAdapter defaultCallAdapter = this.adapter;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                SpaceTagComponentKt.SpaceTagPreview(defaultCallAdapter, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 1:
                SpaceTagComponentKt.SpaceTagStylePreview(defaultCallAdapter, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            // Kinds other than 0 and 1 all render the size preview.
            default:
                SpaceTagComponentKt.SpaceTagSizePreview(defaultCallAdapter, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
