package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The least the server sends about a person: id, display name and avatar.
 */
open class PersonTinyData : JsonData()
{
    @JvmField @SerializedName("id")         var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("name")       var name: String = ""
    @JvmField @SerializedName("avatar_url") var avatarUrl: String = ""

    /**
     * Identifies the person in lists; two objects for the same person share it.
     */
    val key: String
        get() = "person-$id"

    /**
     * Empty only while id keeps its -1 default.
     */
    override fun isEmpty(): Boolean = id < 0L

    /**
     * A shallow copy of the fields this class declares.
     */
    open fun copy(): PersonTinyData = copyInto(PersonTinyData())

    protected fun <T : PersonTinyData> copyInto(target: T): T
    {
        target.thickness = thickness
        target.id = id
        target.name = name
        target.avatarUrl = avatarUrl
        return target
    }
}
