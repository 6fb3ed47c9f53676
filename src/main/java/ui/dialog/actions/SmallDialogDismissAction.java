/*
 * Closes a SmallDialog through its scope when invoked. Only type 4 behaves differently: it first
 * opens a fixed address in the browser and then dismisses. Every other value just dismisses.
 */
package ui.dialog.actions;

import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.ComposableSingletons$DialogUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SmallDialogDismissAction implements Function0<Unit> {
    public final int type;
    public final SmallDialogScope scope;

    public SmallDialogDismissAction(SmallDialogScope smallDialogScope, int type) {
        this.type = type;
        this.scope = smallDialogScope;
    }

    public final Unit invoke() {
        // The scope is captured at construction, so dismiss acts on the dialog that built this
        // action.
        SmallDialogScope smallDialogScope = this.scope;
        switch (this.type) {
            case 0:
                ComposableSingletons$DialogUtilKt singletons = ComposableSingletons$DialogUtilKt.INSTANCE;
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 1:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 2:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 3:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 4:
                // The address is a fixed literal, not built from the scope. It is launched before
                // dismiss runs.
                AppUtil.launchBrowser("https://faq.example/en/articles/language-localization");
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 5:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 6:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            case 7:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
            default:
                smallDialogScope.dismiss();
                return Unit.INSTANCE;
        }
    }
}
