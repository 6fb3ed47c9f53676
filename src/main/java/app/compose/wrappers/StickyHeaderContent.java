/*
 * Runs a sticky-header content lambda inside a lazy list or lazy grid item, and uses the incoming
 * changed mask to decide whether the content must run or its group can be skipped. invoke first
 * fills in the scope's changed bits if the caller left them unknown. It then either calls content
 * with the stored index or tells the composer to skip to the group end. Trace start and end calls
 * bracket the content only while a trace is in progress.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Adapts a sticky-header content lambda to a three-argument composable. Variant 0 uses the list
 * item scope, and any other value uses the grid item scope.
 */
public final class StickyHeaderContent implements Function3 {
    public final int variant;
    public final Function4 content;
    /**
     * Passed to content as its second argument on every run, boxed as an Integer.
     */
    public final int index;

    public StickyHeaderContent(Function4 content, int index, int variant) {
        this.variant = variant;
        this.content = content;
        this.index = index;
    }

    /**
     * Both branches take the same steps and differ only in the scope type they cast to and in
     * their trace key and label.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int changed = ((Number)changedArg).intValue();
                // The bits with values 2 and 4 describe the scope argument; when both are zero the
                // caller did not know its state, so the composer is asked. A changed scope sets 4
                // and an unchanged one sets 2, so for example changed 0 with an unchanged scope
                // becomes 2.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                // The first argument is false only when the masked bits equal 18, meaning 16 and 2
                // are set and 1 is clear. So changed 18 lets the composer skip, while 19 or 20
                // always runs; changed & 1 passes the lowest bit along.
                if (composer.shouldExecute((changed & 19) != 18, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1588696110, changed, -1, "androidx.compose.foundation.lazy.LazyListIntervalContent.stickyHeader.<anonymous> (LazyListIntervalContent.kt:70)");
                    }
                    Integer index = this.index;
                    // Only the masked scope bits are forwarded to content; for example, changed 22
                    // forwards 6.
                    Integer flags = changed & 14;
                    this.content.invoke(lazyItemScope, (Object)index, composer, (Object)flags);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the content's earlier output in place instead of running it
                    // again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int changed = ((Number)changedArg).intValue();
                if ((changed & 6) == 0) {
                    changed |= composer.changed(lazyGridItemScope) ? 4 : 2;
                }
                if (composer.shouldExecute((changed & 19) != 18, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(46791243, changed, -1, "androidx.compose.foundation.lazy.grid.LazyGridIntervalContent.stickyHeader.<anonymous> (LazyGridIntervalContent.kt:88)");
                    }
                    Integer index = this.index;
                    Integer flags = changed & 14;
                    this.content.invoke(lazyGridItemScope, (Object)index, composer, (Object)flags);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
