/*
 * Replays a NavHost call built from a NavHostController and a NavGraph when its recompose scope
 * restarts. The constructor captures the controller, the graph, the layout options, five callbacks
 * and two flag words. invoke hands them back to NavHostKt.NavHost together with the Composer it
 * receives. The values are passed in the order they were received, so the constructor's argument
 * order must match NavHost's parameter list.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for NavHost with a NavGraph; every case makes the same call
public final class NavGraphHostLambda implements Function2 {
    public final NavHostController controller;
    public final NavGraph graph;
    public final Modifier modifier;
    public final Alignment alignment;
    /**
     * The five callbacks are forwarded by position; since all are Function1, swapping two in the
     * constructor call silently swaps them in NavHost.
     */
    public final Function1 callbackOne;
    public final Function1 callbackTwo;
    public final Function1 callbackThree;
    public final Function1 callbackFour;
    public final Function1 callbackFive;
    /**
     * changedFlags is adjusted before each call, while defaultFlags goes to NavHost unchanged as
     * its last argument.
     */
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Values 0, 1, 2 and any other number all lead to the same NavHost call, so the value changes
     * nothing about the result.
     */
    public final int caseIndex;

    public NavGraphHostLambda(
        final NavHostController controller,
        final NavGraph graph,
        final Modifier modifier,
        final Alignment alignment,
        final Function1 callbackOne,
        final Function1 callbackTwo,
        final Function1 callbackThree,
        final Function1 callbackFour,
        final Function1 callbackFive,
        final int changedFlags,
        final int defaultFlags,
        final int caseIndex
    ) {
        this.caseIndex = caseIndex;
        this.controller = controller;
        this.graph = graph;
        this.modifier = modifier;
        this.alignment = alignment;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.callbackFive = callbackFive;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        // Each branch unboxes arg1, which throws on a non-Integer, and then ignores its value.
        switch (this.caseIndex) {
            case 0: {
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                // Bit 0x1 is forced on before updateChangedFlags; for example, changedFlags 6 goes
                // in as 7.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                NavHostKt.NavHost(
                    this.controller,
                    this.graph,
                    this.modifier,
                    this.alignment,
                    this.callbackOne,
                    this.callbackTwo,
                    this.callbackThree,
                    this.callbackFour,
                    this.callbackFive,
                    composer,
                    updateChangedFlags,
                    this.defaultFlags
                );
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                NavHostKt.NavHost(
                    this.controller,
                    this.graph,
                    this.modifier,
                    this.alignment,
                    this.callbackOne,
                    this.callbackTwo,
                    this.callbackThree,
                    this.callbackFour,
                    this.callbackFive,
                    composer,
                    updateChangedFlags,
                    this.defaultFlags
                );
                return Unit.INSTANCE;
            }
            case 2:
            // Case 2 and any unlisted index share this branch.
            default: {
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                NavHostKt.NavHost(
                    this.controller,
                    this.graph,
                    this.modifier,
                    this.alignment,
                    this.callbackOne,
                    this.callbackTwo,
                    this.callbackThree,
                    this.callbackFour,
                    this.callbackFive,
                    composer,
                    updateChangedFlags,
                    this.defaultFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
