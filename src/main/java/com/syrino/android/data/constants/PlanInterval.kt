/*
 * Maps a plan's billing interval between the JSON strings Gson reads and writes and the enum
 * constants, and turns an interval into a localized label. Both extension functions take a
 * nullable receiver, so callers can pass an interval straight from a parsed model. A null receiver
 * falls to the else branch and yields the empty-string resource. The two functions use separate
 * sets of string resources, one for general display and one for price tiles.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * How often a plan is billed (the plan's "interval").
 */
enum class PlanInterval {
    /**
     * Gson matches the annotated string, not the constant name, so a constant can be renamed
     * without changing the JSON, while editing the string changes which server value maps to it.
     */
    @SerializedName("day")
    DAILY,

    @SerializedName("week")
    WEEKLY,

    @SerializedName("biweekly")
    BIWEEKLY,

    @SerializedName("month")
    MONTHLY,

    @SerializedName("quarter")
    QUARTERLY,

    @SerializedName("biannual")
    BIANNUALLY,

    @SerializedName("year")
    YEARLY,

    @SerializedName("one_time")
    ONE_TIME
}

/**
 * Returns this interval as a display string.
 */
fun PlanInterval?.getIntervalText(): MNString =
    when (this) {
        PlanInterval.DAILY ->
            MNString.fromStringRes(R.string.payment_interval_daily)
        PlanInterval.WEEKLY ->
            MNString.fromStringRes(R.string.payment_interval_weekly)
        PlanInterval.BIWEEKLY ->
            MNString.fromStringRes(R.string.payment_interval_biweekly)
        PlanInterval.MONTHLY ->
            MNString.fromStringRes(R.string.payment_interval_monthly)
        PlanInterval.QUARTERLY ->
            MNString.fromStringRes(R.string.payment_interval_quarterly)
        PlanInterval.BIANNUALLY ->
            MNString.fromStringRes(R.string.payment_interval_semiannually)
        PlanInterval.YEARLY ->
            MNString.fromStringRes(R.string.payment_interval_annually)
        PlanInterval.ONE_TIME ->
            MNString.fromStringRes(R.string.payment_interval_one_time)
        else ->
            MNString.fromStringRes(R.string.empty_string)
    }

/**
 * Uses per-period resources for price tiles, for example BIWEEKLY gives payment_interval_2_weeks
 * and QUARTERLY gives payment_interval_3_months. ONE_TIME has no branch here, so, like null, it
 * reaches else and returns the empty-string resource.
 */
fun PlanInterval?.getIntervalTextForPriceTile(): MNString =
    when (this) {
        PlanInterval.DAILY ->
            MNString.fromStringRes(R.string.payment_interval_day)
        PlanInterval.WEEKLY ->
            MNString.fromStringRes(R.string.payment_interval_week)
        PlanInterval.BIWEEKLY ->
            MNString.fromStringRes(R.string.payment_interval_2_weeks)
        PlanInterval.MONTHLY ->
            MNString.fromStringRes(R.string.payment_interval_month)
        PlanInterval.QUARTERLY ->
            MNString.fromStringRes(R.string.payment_interval_3_months)
        PlanInterval.BIANNUALLY ->
            MNString.fromStringRes(R.string.payment_interval_6_months)
        PlanInterval.YEARLY ->
            MNString.fromStringRes(R.string.payment_interval_year)
        else ->
            MNString.fromStringRes(R.string.empty_string)
    }
