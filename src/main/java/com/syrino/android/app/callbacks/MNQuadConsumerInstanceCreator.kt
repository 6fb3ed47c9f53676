package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type
import debounce.DefaultQuadConsumer

/**
 * Instance creator for Gson that returns a default [MNQuadConsumer].
 */
class MNQuadConsumerInstanceCreator : InstanceCreator<MNQuadConsumer<*, *, *, *>> {
    /**
     * Gson calls this when it cannot construct an MNQuadConsumer itself; each call returns a new
     * default.
     */
    override fun createInstance(type: Type): MNQuadConsumer<*, *, *, *> {
        return DefaultQuadConsumer()
    }
}
