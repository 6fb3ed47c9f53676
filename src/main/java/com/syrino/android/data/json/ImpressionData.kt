package com.syrino.android.data.json

/**
 * The app config's "impression" block. No setting of it is read by the app, so it keeps none of
 * the block's fields.
 */
class ImpressionData : JsonData()
{
    override fun isEmpty(): Boolean = true
}
