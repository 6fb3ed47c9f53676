/*
 * Stores the arguments of one composable call and replays that call when invoked with a Composer,
 * in the form Compose uses for a restart lambda. The type chosen at construction selects the
 * target. Types 0 to 5 call a DialogUtil content function with a SmallDialogScope, a long value
 * and an MNConsumer. Type 6 lays out a table-of-contents item. Every branch drops the second
 * invoke argument and forwards the stored flags with bit 1 set through updateChangedFlags.
 */
package ui.dialog.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.course.compose.components.TableOfContentsItemComponentKt;
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeDelegate implements Function2 {
    /**
     * Must match the constructor that was used, or the casts in invoke throw ClassCastException.
     * Types 0 to 5 need the DialogUtil constructor and type 6 needs the item constructor.
     */
    public final /* synthetic */ int type;
    /**
     * These untyped slots are shared by both constructors. receiver holds a DialogUtil or a
     * TableOfContentsItemModel, argument a SmallDialogScope or a Shape, and extra an MNConsumer or
     * a Modifier.
     */
    public final Object receiver;
    public final Object argument;
    public final Object extra;
    public final long value;
    public final int flags;

    /**
     * The changed flags are passed before the branch selector, which comes last.
     */
    public /* synthetic */ ComposeDelegate(DialogUtil dialogUtil, SmallDialogScope smallDialogScope, long j, MNConsumer mNConsumer, int i, int i2) {
        this.type = i2;
        this.receiver = dialogUtil;
        this.argument = smallDialogScope;
        this.value = j;
        this.extra = mNConsumer;
        this.flags = i;
    }

    /**
     * obj must be the Composer. obj2 is cast to Number and its value discarded, so it must be
     * non-null. Types 2 and 3 both reach valuePickerDialogContent, and types 0 and 5 both reach
     * valueDialogContent.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.receiver).valueDialogContent((SmallDialogScope) this.argument, this.value, (MNConsumer) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.receiver).valueEditDialogContent((SmallDialogScope) this.argument, this.value, (MNConsumer) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.receiver).valuePickerDialogContent((SmallDialogScope) this.argument, this.value, (MNConsumer) this.extra, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.receiver).valuePickerDialogContent((SmallDialogScope) this.argument, this.value, (MNConsumer) this.extra, composer4, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.receiver).valueActionDialogContent((SmallDialogScope) this.argument, this.value, (MNConsumer) this.extra, composer5, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.receiver).valueDialogContent((SmallDialogScope) this.argument, this.value, (MNConsumer) this.extra, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Reached by type 6 and by any value outside 0 to 5. An instance built with the
            // DialogUtil constructor and such a type fails at the TableOfContentsItemModel cast.
            default:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                float spacing = TableOfContentsItemComponentKt.itemSpacing;
                // Here the long value comes after the Modifier, not after the scope as in the
                // dialog branches, matching the item constructor's order.
                TableOfContentsItemComponentKt.listItemLayout((TableOfContentsItemModel) this.receiver, (Shape) this.argument, (Modifier) this.extra, this.value, composer7, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Always sets type 6, so this constructor can only reach the item layout branch.
     */
    public /* synthetic */ ComposeDelegate(TableOfContentsItemModel tableOfContentsItemModel, Shape shape, Modifier modifier, long j, int i) {
        this.type = 6;
        this.receiver = tableOfContentsItemModel;
        this.argument = shape;
        this.extra = modifier;
        this.value = j;
        this.flags = i;
    }
}
