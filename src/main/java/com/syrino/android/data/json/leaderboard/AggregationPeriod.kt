/*
 * Lists the leaderboard time windows, pairing each wire value with three string resources: a
 * button label, a menu label and a subtitle.
 */
package com.syrino.android.data.json.leaderboard

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.R

enum class AggregationPeriod(
    val value: String,
    @StringRes val buttonLabelRes: Int,
    @StringRes val menuLabelRes: Int,
    @StringRes val subtitleRes: Int)
{
    /**
     * Each SerializedName must match its value argument, or Gson and toString would produce
     * different text.
     */
    @SerializedName("all_time") ALL_TIME("all_time", R.string.leaderboard_aggregation_period_all_time_short, R.string.leaderboard_aggregation_period_all_time, R.string.leaderboard_aggregation_period_sub_copy_all_time),
    @SerializedName("7_days")   SEVEN_DAYS("7_days", R.string.leaderboard_aggregation_period_7_days_short, R.string.leaderboard_aggregation_period_7_days, R.string.leaderboard_aggregation_period_sub_copy_7_days),
    @SerializedName("30_days")  THIRTY_DAYS("30_days", R.string.leaderboard_aggregation_period_30_days_short, R.string.leaderboard_aggregation_period_30_days, R.string.leaderboard_aggregation_period_sub_copy_30_days);

    /**
     * Returns the wire value, so interpolating SEVEN_DAYS yields "7_days" rather than the constant
     * name.
     */
    override fun toString(): String = value
}
