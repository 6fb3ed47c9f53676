package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import consumers.DefaultBiConsumer
import java.lang.reflect.Type

/**
 * Instance creator for Gson that returns a default [MNBiConsumer].
 */
class MNBiConsumerInstanceCreator : InstanceCreator<MNBiConsumer<*, *>> {
    /**
     * Gson calls this when it cannot construct an MNBiConsumer itself; each call returns a new
     * default.
     */
    override fun createInstance(type: Type): MNBiConsumer<*, *> {
        return DefaultBiConsumer(18)
    }
}
