/*
 * Serves a no-argument callback, picking its behaviour by the action code fixed at construction.
 * Codes 0 and 1 return the current User and the current Network. Code 3 returns a boxed zero.
 * Codes 4 and 5 open a calendar sync link in a browser. All other codes just return Unit. The
 * result type changes with the code, so each caller must cast to what its own code yields.
 */
package com.syrino.android.ui.fragments;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextualActionSupplier implements Function0
{
    /**
     * Final, so each instance follows the same branch on every call and always gives the same kind
     * of result.
     */
    public final int action;

    public ContextualActionSupplier(int action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return User.Companion.current();
            case 1:
                return Network.Companion.current();
            case 2:
                return Unit.INSTANCE;
            case 3:
                // The zero is autoboxed to a Long, not an Integer, so a caller casting the result
                // must expect Long.
                return 0L;
            case 4:
                // Codes 4 and 5 differ only in the boolean passed when the link is built. Both
                // return Unit after the launch.
                AppUtil.launchBrowser(AppConfig.INSTANCE.getSyncCalendarLinkForUser(true));
                return Unit.INSTANCE;
            case 5:
                AppUtil.launchBrowser(AppConfig.INSTANCE.getSyncCalendarLinkForUser(false));
                return Unit.INSTANCE;
            case 6:
                // From here on, every case and the default only return Unit. Any
                // code above 28, or any negative code, lands in the default.
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
