package com.syrino.android.features.invite.data

import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.AmbassadorLevelData

/**
 * One ambassador (referral reward) level of the network, as shown to the current user: the level's
 * data plus whether the user has achieved it and the reward the user collected for it.
 */
class AmbassadorLevel(private val levelData: AmbassadorLevelData = AmbassadorLevelData())
{
    val id: Long get() = levelData.id
    val name: String get() = levelData.name
    val reward: String get() = levelData.reward
    val imageUrl: String get() = levelData.imageUrl
    val medalImageUrl: String get() = levelData.medalImageUrl
    val backgroundColor: String get() = levelData.backgroundColor
    val minimumReferral: Int get() = levelData.minimumReferral

    var isAchieved: Boolean = false
    var customRewardData: AmbassadorCollectRewardData = AmbassadorCollectRewardData()

    /**
     * A level without an id is the placeholder used when the user has no current or next level.
     */
    fun isEmpty(): Boolean = id <= 0

    override fun toString(): String = name

    companion object
    {
        @JvmStatic
        fun empty(): AmbassadorLevel = AmbassadorLevel()
    }
}
