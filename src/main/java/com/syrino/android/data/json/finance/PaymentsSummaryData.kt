/*
 * Groups a user's bundles into named categories, each a Gson-mapped ListData. Upcoming charges
 * hold SubscriptionData, while every other category holds PurchasedBundleTinyData. Every field
 * starts as an empty ListData, so when a key is missing from the JSON, callers can still call
 * isEmpty on that list.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ListData

class PaymentsSummaryData : JsonData() {
    @SerializedName("upcoming_charges")
    var upcomingCharges: ListData<SubscriptionData> = ListData()

    @SerializedName("subscriptions")
    var subscriptions: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("purchases")
    var purchases: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("free")
    var free: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("other")
    var other: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("token_gated")
    var tokenGated: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("pending")
    var pending: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("past_subscriptions")
    var pastSubscriptions: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("imported")
    var imported: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("installments")
    var installments: ListData<PurchasedBundleTinyData> = ListData()

    /**
     * True only when all nine lists named here are empty. The imported list is not among them, so
     * entries in imported alone leave the summary reported as empty.
     */
    override fun isEmpty(): Boolean =
        (upcomingCharges.isEmpty()
                && subscriptions.isEmpty()
                && purchases.isEmpty()
                && free.isEmpty()
                && other.isEmpty()
                && tokenGated.isEmpty()
                && pending.isEmpty()
                && pastSubscriptions.isEmpty()
                && installments.isEmpty())
}
