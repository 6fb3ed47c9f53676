package com.syrino.android.data.models

import org.json.JSONObject

/**
 * The marketing attribution of the install or open that brought the user in, as Branch reports it
 * (campaign, channel, feature, ...). Kept for the life of the process.
 */
class MarketingInfo private constructor()
{
    /** Branch's attribution values ("~campaign", "~channel", ...) from the last link handled. */
    private val params = HashMap<String, String>()

    /**
     * Keeps the attribution values (keys starting with "~") of the Branch session's parameters.
     */
    fun handleBranchIOParams(branchParams: JSONObject)
    {
        synchronized(params)
        {
            params.clear()
            val keys = branchParams.keys()
            while (keys.hasNext())
            {
                val key = keys.next()
                if (key.startsWith("~"))
                {
                    params[key] = branchParams.optString(key)
                }
            }
        }
    }

    companion object
    {
        private val instance = MarketingInfo()

        @JvmStatic
        fun getInstance(): MarketingInfo = instance
    }
}
