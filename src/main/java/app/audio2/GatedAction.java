package app.audio2;

import com.syrino.android.models.utils.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GatedAction implements Function0 {
    public final int kind;
    public final boolean enabled;
    public final Function0 action;

    public GatedAction(boolean enabled, int kind, Function0 action) {
        this.kind = kind;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                if (this.enabled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (this.enabled) {
                    this.action.invoke();
                } else {
                    // The flag is fixed for the object's lifetime, so a change in enablement needs
                    // a new GatedAction.
                    ToastUtil.Companion.showDefault(2131953675);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (this.enabled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
