package com.syrino.android.app.callbacks

import handlers.ConstantTriConsumer
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Instance creator for Gson that returns a default [MNTriConsumer].
 */
class MNTriConsumerInstanceCreator : InstanceCreator<MNTriConsumer<*, *, *>> {
    /**
     * Gson calls this when it cannot construct an MNTriConsumer itself; each call returns a new
     * default.
     */
    override fun createInstance(type: Type): MNTriConsumer<*, *, *> {
        return ConstantTriConsumer(1)
    }
}
