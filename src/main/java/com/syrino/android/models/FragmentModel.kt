package com.syrino.android.models

import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Data a fragment or dialog keeps for its lifetime: values attached under a key. [owner] is the
 * fragment or dialog that made it.
 */
open class FragmentModel(val owner: SubscriptionHandler)
{
    private val fields = HashMap<String, Any?>()

    fun attachField(key: String, value: Any?): FragmentModel
    {
        fields[key] = value
        return this
    }
}
