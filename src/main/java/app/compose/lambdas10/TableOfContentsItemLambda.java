/*
 * Adapts a click on a table-of-contents item into a call of the given handler with that item's id;
 * both ids run the same body.
 */
package app.compose.lambdas10;

import com.syrino.android.features.course.compose.models.TableOfContentsItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TableOfContentsItemLambda implements Function0 {
    // Selects which lambda body runs; both pass the item id to the click handler.
    public final int id;
    public final Function1 onClick;
    public final TableOfContentsItemModel item;

    public TableOfContentsItemLambda(Function1 onClick, TableOfContentsItemModel item, int id) {
        this.id = id;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                {
                    // The id is read when the click fires, not at construction, so the handler
                    // sees whatever getId returns at that moment, including null, passed on
                    // unchanged.
                    Long itemId = item.getId();
                    onClick.invoke(itemId);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Long itemId = item.getId();
                    onClick.invoke(itemId);
                    return Unit.INSTANCE;
                }
        }
    }
}
