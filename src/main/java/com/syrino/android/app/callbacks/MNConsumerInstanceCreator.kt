package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import defaults.DefaultConsumer
import java.lang.reflect.Type

/**
 * Instance creator for Gson that returns a default [MNConsumer].
 */
class MNConsumerInstanceCreator : InstanceCreator<MNConsumer<*>> {
    /**
     * Gson calls this when it cannot construct an MNConsumer itself; each call returns a new
     * default.
     */
    override fun createInstance(type: Type): MNConsumer<*> {
        return DefaultConsumer(1)
    }
}
