/*
 * Recompose callback for the table-of-contents screen. It captures the model, items, spacing,
 * color and the original change flags. When Compose calls it with a composer, it re-invokes the
 * grid view for id 0 and the list view for any other id. Both branches pass the same captured
 * arguments.
 */
package app.compose.lambdas10;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.course.compose.models.TableOfContentsScreenModel;
import com.syrino.android.features.course.compose.screens.TableOfContentsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TableOfContentsScreenLambda implements Function2 {
    // 0 recomposes the grid view, anything else the list view.
    public final int id;
    public final TableOfContentsScreenModel model;
    public final List items;
    public final float spacing;
    public final long color;
    public final int changed;

    public TableOfContentsScreenLambda(TableOfContentsScreenModel model, List items, float spacing, long color, int changed, int id) {
        this.id = id;
        this.model = model;
        this.items = items;
        this.spacing = spacing;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (id) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // OR-ing in bit 0 forces the restarted call to recompose before
                    // updateChangedFlags adjusts the flags. For example, a captured changed of 6
                    // becomes 7 before that adjustment.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TableOfContentsScreenKt.TableOfContentsGridView(model, items, spacing, color, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Same arguments as the grid branch; only the composable being restarted
                    // differs.
                    TableOfContentsScreenKt.TableOfContentsListView(model, items, spacing, color, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
