/*
 * Wraps a single BillingClient for subscription purchases, with the client and context held as
 * lateinit state. connect stores the context, builds the client with this object as its purchase
 * listener, and rebuilds it whenever the service disconnects. subscribe saves a callback, looks up
 * one subscription product and opens the purchase screen. The outcome arrives in
 * onPurchasesUpdated, which acknowledges new purchases and then forwards the result to the saved
 * callback. The query methods either read owned subscriptions synchronously or pass product
 * details to the caller's listener.
 */
package com.quadeza.app.services

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.quadeza.app.R
import com.quadeza.app.interfaces.SubscriptionsInterface

object GooglePlayBilling : PurchasesUpdatedListener {
    private lateinit var context: Context
    private lateinit var billingClient: BillingClient

    /**
     * Set by subscribe and kept until the next subscribe call, so only the most recent caller
     * hears purchase results.
     */
    private var purchasesUpdatedListener: ((billingResult: BillingResult, purchases: MutableList<Purchase>?) -> Unit)? = null
    /**
     * Becomes true only when setup reports OK and false on disconnect. Nothing in this object
     * reads it.
     */
    var bIsConnected = false

    fun connect(context: Context) {
        this.context = context
        // Each call builds a fresh client and replaces the previous one; setListener routes
        // purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    bIsConnected = true
                }
            }
            override fun onBillingServiceDisconnected() {
                bIsConnected = false
                // Reconnecting calls connect again with the same context, which builds a new
                // client and starts a new connection.
                connect(context)
            }
        })
    }

    fun isSupported(): Boolean {
        // Throws if connect has not run, because billingClient is lateinit. Returns true only when
        // the subscriptions feature check answers OK.
        return this.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK
    }

    fun hasValidSubscription(): Boolean {
        // The isInitialized guard lets this run before connect, returning false instead of
        // throwing. A null purchase list also yields false through the == true comparison.
        if (this::billingClient.isInitialized)
            return this.billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList
                ?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true

        return false
    }

    fun getUserPurchase() : Purchase? {
        // Returns the first owned subscription whatever its purchaseState, or null when the list
        // is null or empty.
        val purchaseList = this.billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList

        if (!purchaseList.isNullOrEmpty() && purchaseList!!.size > 0)
            return purchaseList[0]

        return null
    }

    fun subscribe(activity: Activity, skuId: String, purchasesUpdatedListener: (billingResult: BillingResult, purchases: MutableList<Purchase>?) -> Unit) {
        this.purchasesUpdatedListener = purchasesUpdatedListener

        val skuDetailsParams = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(listOf(skuId)).build()

        // If the query fails or finds no product, no purchase screen opens and the saved listener
        // is not called for this attempt.
        this.billingClient.querySkuDetailsAsync(skuDetailsParams) { it, list ->
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                if (!list.isNullOrEmpty()) {
                    // The request named a single SKU, so the first entry is taken.
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(list!![0]).build()

                    billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }

    fun getSubscriptions(callback: SkuDetailsResponseListener) {
        // Asks for details of every SKU returned by
        // SubscriptionsInterface.Subscription.getAllowedSubscriptions; the callback receives the
        // library's result and list asynchronously.
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(SubscriptionsInterface.Subscription.getAllowedSubscriptions())
            .build()

        this.billingClient.querySkuDetailsAsync(skuDetailsParams, callback)
    }

    fun getSubscription(sku: String, callback: SkuDetailsResponseListener) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(listOf(sku))
            .build()

        this.billingClient.querySkuDetailsAsync(skuDetailsParams, callback)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Non-OK results, such as a cancelled purchase, and null purchase lists return here
        // without reaching the saved listener.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only entries that are purchased and not yet acknowledged get an
                    // acknowledgement request; pending purchases are skipped.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                            if (it.responseCode != BillingClient.BillingResponseCode.OK) {
                                // The failure dialog is built on the context saved by connect.
                                AlertDialog.Builder(context).setMessage(R.string.acknowledgement_failed).setNeutralButton(R.string.close) { _,_->}.show()
                            }
                        }
                    }
                }
            }

            // Runs as soon as the acknowledgement requests are sent, not after they finish, so the
            // listener can see a purchase whose acknowledgement is still in flight.
            this.purchasesUpdatedListener?.invoke(billingResult, purchases)
        }
    }
}
