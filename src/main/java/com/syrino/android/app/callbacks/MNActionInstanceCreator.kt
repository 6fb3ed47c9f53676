package com.syrino.android.app.callbacks

import onboarding.actions.ScreenCommandAction
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Instance creator for Gson that returns a default [MNAction].
 */
class MNActionInstanceCreator : InstanceCreator<MNAction> {
    /**
     * Gson calls this when it cannot construct an MNAction itself; each call returns a new default
     * instance.
     */
    override fun createInstance(type: Type): MNAction {
        return ScreenCommandAction(22)
    }
}
