package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The name a space gives to a group of people or content (its hosts, its members, its lessons),
 * in singular and plural form.
 */
class SiloData : JsonData()
{
    enum class SiloPart
    {
        SINGULAR,
        PLURAL,
    }

    @JvmField @SerializedName("name")        var name: String = ""
    @JvmField @SerializedName("plural_name") var pluralName: String = ""

    /**
     * The singular name, or the plural one (the singular when no plural was given).
     */
    fun getSiloPart(siloPart: SiloPart): String = when (siloPart)
    {
        SiloPart.SINGULAR -> name
        SiloPart.PLURAL -> pluralName.ifBlank { name }
    }

    /** Empty while no name is set. */
    override fun isEmpty(): Boolean = name.isBlank()
}
