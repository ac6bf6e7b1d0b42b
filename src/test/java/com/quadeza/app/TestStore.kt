/*
 * Puts a BillingClient into GooglePlayBilling by reflection. This client answers every call at
 * once with OK, using the purchases and SKU details that a test sets. SKU queries remember what
 * they returned. launchBillingFlow then turns the first of those results into a new unacknowledged
 * purchase and passes it to GooglePlayBilling.onPurchasesUpdated, as a finished checkout would.
 * The swap changes the shared GooglePlayBilling object, so install belongs before the app uses
 * billing and uninstall after.
 */
package com.quadeza.app

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.quadeza.app.services.GooglePlayBilling

/**
 * Test code only: a store that answers the app's billing client calls, put in place of the real
 * client, which finds no store here. Nothing outside the tests can make a subscription valid.
 */
class TestStore(var purchases: List<Purchase> = listOf(), var skuDetails: List<SkuDetails> = listOf()) : BillingClient() {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /** Makes GooglePlayBilling, connected, use this store. */
    fun install(): TestStore {
        // The field is private, so reflection opens it. Passing the GooglePlayBilling object as
        // the receiver sets the field on that single instance.
        GooglePlayBilling::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(GooglePlayBilling, this)
        // bIsConnected is set directly rather than through a startConnection callback.
        GooglePlayBilling.bIsConnected = true
        return this
    }

    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun isReady() = true
    override fun isFeatureSupported(feature: String) = ok
    /**
     * The listener is called synchronously with OK, so setup has finished before startConnection
     * returns.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    /**
     * Returns the purchases field as it is at call time, so a test can change purchases between
     * queries.
     */
    override fun queryPurchases(skuType: String) = Purchase.PurchasesResult(ok, purchases)
    private var lastQueried = listOf<SkuDetails>()
    /**
     * Only details whose sku is in the request are returned. For example, with two subscriptions
     * and a request for one of them, lastQueried holds that one.
     */
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(ok, skuDetails.filter { it.sku in params.skusList }.also { lastQueried = it })
    /** The user buys what the app last asked the details of. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Needs an earlier querySkuDetailsAsync that matched at least one sku, otherwise first()
        // throws NoSuchElementException. Any earlier purchases are replaced by this single
        // unacknowledged one.
        purchases = listOf(purchase(lastQueried.first().sku, acknowledged = false))
        // toMutableList passes a copy, so changes GooglePlayBilling makes to the list do not reach
        // purchases.
        GooglePlayBilling.onPurchasesUpdated(ok, purchases.toMutableList())
        return ok
    }
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(ok)
    /**
     * This call and the three after it throw, so a test fails if the app makes them.
     */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) = throw UnsupportedOperationException()

    companion object {
        /** Back to no store, as on a machine without one. */
        fun uninstall() {
            // Uses the same reflection as install, but sets the field to null.
            GooglePlayBilling::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(GooglePlayBilling, null)
            GooglePlayBilling.bIsConnected = false
        }

        // Builds a Purchase from its JSON form with purchaseState 0 and a token taken from the
        // sku: sku "x" gives "token-x".
        fun purchase(sku: String, acknowledged: Boolean = true, time: Long = System.currentTimeMillis()) = Purchase(
            """{"orderId": "GPA.1", "packageName": "com.quadeza.app", "productId": "$sku", "purchaseTime": $time,
                "purchaseState": 0, "purchaseToken": "token-$sku", "acknowledged": $acknowledged, "autoRenewing": true}""", "signature")

        // The price text divides micros by a million, so 2990000 gives "€2.99"; the title gets a
        // fixed suffix in parentheses.
        fun subscription(sku: String, title: String, priceMicros: Long, period: String) = SkuDetails(
            """{"productId": "$sku", "type": "subs", "title": "$title (Quadeza)", "description": "No ads for $period",
                "price": "€${priceMicros / 1e6}", "price_amount_micros": $priceMicros, "price_currency_code": "EUR",
                "subscriptionPeriod": "$period"}""")
    }
}
