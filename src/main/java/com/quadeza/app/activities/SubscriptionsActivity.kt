/*
 * Shows the subscription screen as one of three ViewFlipper pages chosen from billing state. Child
 * 0 appears when billing is unsupported, child 1 lists purchasable plans, and child 2 describes
 * the active plan. The list and active pages are filled in asynchronously from GooglePlayBilling
 * callbacks. The active page derives its duration text and an expiration date from the purchase
 * time and the plan's billing period, which getDurationAsNumber converts to months.
 */
package com.quadeza.app.activities

import android.app.Activity
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.R
import com.quadeza.app.adapters.SubscriptionsAdapter
import com.quadeza.app.interfaces.SubscriptionsInterface
import com.quadeza.app.services.GooglePlayBilling
import java.util.Calendar
import java.util.Locale

class SubscriptionsActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_subscriptions)

        this.setViews()
    }

    private fun setViews() {
        this.setupToolbar()

        this.setupContent()
    }

    // region toolbar
    private fun setupToolbar() {
        val toolbar = this.findViewById<MaterialToolbar>(R.id.activity_subscriptions_toolbar)
        toolbar.setNavigationOnClickListener {
            // Finishes with the fixed result code 6 rather than a standard RESULT_ constant, so a
            // caller checking the result sees 6.
            this.setResult(6)
            this.finish()
        }
    }
    // endregion

    // region content
    private fun setupContent() {
        // Billing is not supported on this device
        if(!GooglePlayBilling.isSupported()) {
            this.findViewById<ViewFlipper>(R.id.activity_subscriptions_view_flipper).displayedChild = 0

            return
        }

        if(GooglePlayBilling.hasValidSubscription()) {
            this.setupActiveSubscriptionLayout()
        } else {
            this.setupInactiveSubscriptionLayout()
        }
    }
    // endregion

    // region inactive subscription
    private fun setupInactiveSubscriptionLayout() {
        this.findViewById<ViewFlipper>(R.id.activity_subscriptions_view_flipper).displayedChild = 1

        // When not connected, this only starts the connection and returns, so the plan list is not
        // loaded during this call.
        if(!GooglePlayBilling.bIsConnected) {
            GooglePlayBilling.connect(this)
            return
        }

        GooglePlayBilling.getSubscriptions { billingResult, skuDetailsList ->
            val detailsList: MutableList<SkuDetails> = mutableListOf()
            // A null list leaves the RecyclerView without an adapter. Plans appear in the order
            // given by getAllowedSubscriptions. An allowed SKU missing from the results is skipped
            // by return@forEach rather than ending the loop.
            skuDetailsList?.apply {
                SubscriptionsInterface.Subscription.getAllowedSubscriptions().forEach { allowedSku ->
                    detailsList.add(this.firstOrNull { it.sku == allowedSku} ?: return@forEach)
                }

                val adapter = SubscriptionsAdapter(this@SubscriptionsActivity, detailsList)
                findViewById<RecyclerView>(R.id.activity_subscriptions_list).adapter = adapter
                findViewById<RecyclerView>(R.id.activity_subscriptions_list).layoutManager =
                    LinearLayoutManager(this@SubscriptionsActivity, RecyclerView.VERTICAL, false)
            }
        }
    }
    // endregion

    // region active subscription
    fun setupActiveSubscriptionLayout() {
        this.findViewById<ViewFlipper>(R.id.activity_subscriptions_view_flipper).displayedChild = 2

        // Without a stored purchase, the active page stays shown with its text views left unset.
        val userPurchase = GooglePlayBilling.getUserPurchase() ?: return

        GooglePlayBilling.getSubscription(userPurchase.skus[0]) { billingResult, detailsList ->
            detailsList?.apply {
                // Uses the first detail returned for the purchase's first SKU. Its period drives
                // both the plural form chosen and the number shown in it.
                val skuDetail = this.get(0)

                this@SubscriptionsActivity.findViewById<TextView>(R.id.activity_subscriotions_active_duration)
                    .text = this@SubscriptionsActivity.resources.getQuantityString(
                        R.plurals.activity_subscriptions_active_duration,
                        this@SubscriptionsActivity.getDurationAsNumber(skuDetail.subscriptionPeriod),
                        this@SubscriptionsActivity.getDurationAsNumber(skuDetail.subscriptionPeriod)
                )

                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.timeInMillis = userPurchase.purchaseTime
                // The expiry is the purchase time advanced by the period in months, so a P1Y plan
                // adds 12 months and a P6M plan adds 6.
                calendar.add(Calendar.MONTH, this@SubscriptionsActivity.getDurationAsNumber(skuDetail.subscriptionPeriod))

                val timeStamp = DateFormat.format("dd-MM-yyyy", calendar).toString()
                this@SubscriptionsActivity.findViewById<TextView>(R.id.activity_subscriotions_active_expiration_date)
                    .text = this@SubscriptionsActivity.getString(R.string.activity_subscriptions_active_date, timeStamp)
            }
        }
    }

    private fun getDurationAsNumber(subscriptionPeriod: String): Int {
        // Reads a period string such as P6M. The single character at index 1 is the count and the
        // one at index 2 is the unit, so P6M gives 6 and P1Y gives 1 * 12 = 12. Any unit other
        // than Y returns the count unchanged, and only a one-digit count is read.
        var durationAsNumber = subscriptionPeriod.substring(1, 2).toInt()

        val letter = subscriptionPeriod.substring(2, 3)

        if(letter == "Y") {
            durationAsNumber *= 12
        }

        return durationAsNumber
    }
    // endregion
}
