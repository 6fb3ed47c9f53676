/*
 * Returns a value built from a stored boolean; kind 0 returns the boolean itself, and any other
 * kind returns TicketDetailContentKt.c applied to it.
 */
package com.syrino.android.features.feed.screens;

import io.intercom.android.sdk.tickets.TicketDetailContentKt;

import kotlin.jvm.functions.Function0;

public final class FlagSupplier implements Function0 {
    public final boolean flag;
    public final int kind;

    public FlagSupplier(boolean z, int i) {
        this.kind = i;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return flag;
            default:
                return TicketDetailContentKt.c(flag);
        }
    }
}
