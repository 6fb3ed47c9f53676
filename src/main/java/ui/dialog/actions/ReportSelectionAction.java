/*
 * Handles report choices for a person, carrying the person, a boxed id and a source string. Type 0
 * and any value above 4 open a SmallDialog whose content is built from those three values. Types 1
 * to 4 call DialogUtil.showReportUserDialog with a fixed reason.
 */
package ui.dialog.actions;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.content.ComposeContentLambda;

import com.syrino.android.data.models.Person;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ReportSelectionAction implements Function0 {
    /**
     * 0 opens the report dialog; 1 to 4 pick offensive, spam, impersonation and other; every
     * remaining value opens the same dialog as 0.
     */
    public final int type;
    public final Person person;
    /**
     * Boxed, so it may be null; every branch passes it on unchanged.
     */
    public final Long id;
    public final String source;

    public ReportSelectionAction(Person person, Long id, String source, int type) {
        this.type = type;
        this.person = person;
        this.id = id;
        this.source = source;
    }

    public final Object invoke() {
        switch (this.type) {
            case 0:
                Timber.Forest.d("Report Selected");
                // ComposeContentLambda receives person, id, 6 and source in that order, and the
                // dialog is built and shown at once.
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-399399149, true, PostMenuAction.content(new ComposeContentLambda(this.person, this.id, 6, this.source)::invoke))).show();
                return Unit.INSTANCE;
            case 1:
                // The reason strings are literals passed as they stand. Changing one changes what
                // showReportUserDialog receives.
                DialogUtil.showReportUserDialog(this.person, this.source, this.id, "offensive");
                return Unit.INSTANCE;
            case 2:
                DialogUtil.showReportUserDialog(this.person, this.source, this.id, "spam");
                return Unit.INSTANCE;
            case 3:
                DialogUtil.showReportUserDialog(this.person, this.source, this.id, "impersonation");
                return Unit.INSTANCE;
            case 4:
                DialogUtil.showReportUserDialog(this.person, this.source, this.id, "other");
                return Unit.INSTANCE;
            // Same dialog as type 0, only without the log line.
            default:
                new SmallDialog((kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(-399399149, true, PostMenuAction.content(new ComposeContentLambda(this.person, this.id, 6, this.source)::invoke))).show();
                return Unit.INSTANCE;
        }
    }
}
