/*
 * Shows Google Play subscription products as cards in a RecyclerView, each with its full price and
 * a derived per-month price. Tapping a card builds three colour animators on its holder and plays
 * them forward to highlight the card. It then starts a purchase through GooglePlayBilling. The
 * purchase callback plays the same animators in reverse and, on a response code of 0, asks the
 * activity to show its active-subscription layout. The holder's animator fields are the state
 * shared between the click handler and the callback.
 */
package com.quadeza.app.adapters

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.activities.SubscriptionsActivity
import com.quadeza.app.services.GooglePlayBilling

class SubscriptionsAdapter(private val activity: SubscriptionsActivity,
                           private val subscriptions: List<SkuDetails>) : RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.card_subscription, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = subscriptions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = formatTitle(subscriptions[position].title)
        holder.description.text = subscriptions[position].description
        // priceAmountMicros is in millionths of the currency unit, so 4990000 becomes "4.99".
        // String.format uses the default locale, so the decimal separator may be a comma.
        holder.priceFull.text = String.format("%.2f", subscriptions[position].priceAmountMicros / 1e6 )
        holder.priceFullCurrency.text = subscriptions[position].priceCurrencyCode
        holder.priceCurrency.text = subscriptions[position].priceCurrencyCode
        // The shown monthly price divides the full price by the period length in months, which is
        // why both currency views show the same code.
        holder.price.text = calculatePricePerMonth(subscriptions[position].subscriptionPeriod, subscriptions[position].priceAmountMicros)
        holder.card.setOnClickListener {
            initAnimations(holder)
            setSubscriptionSelectedStyle(holder)
            // The position is captured when the card is bound. The holder passed on lets the
            // callback undo this card's highlight.
            GooglePlayBilling.subscribe(activity, subscriptions[position].sku) { billingResult, purchases ->
                onSubscribeCallback(billingResult, purchases, holder)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card = view.findViewById<MaterialCardView>(R.id.subscriptions_card)
        val title: TextView = view.findViewById(R.id.subscriptions_title)
        val description: TextView = view.findViewById(R.id.subscriptions_description)
        val priceFull: TextView = view.findViewById(R.id.subscriptions_full_price)
        val priceFullCurrency: TextView = view.findViewById(R.id.subscriptions_full_price_currency)
        val price: TextView = view.findViewById(R.id.subscriptions_price)
        val priceCurrency: TextView = view.findViewById(R.id.subscriptions_price_currency)
        val aMonth: TextView = view.findViewById(R.id.subscriptions_a_month)
        /**
         * These stay null until the first tap, and the safe calls in the style methods make them
         * no-ops until then.
         */
        var backgroundAnimatior: ValueAnimator? = null
        var priceAnimator: ValueAnimator? = null
        var textAnimator: ValueAnimator? = null
    }

    // Drops the trailing " (App name)" part from the store title
    private fun formatTitle(title: String): CharSequence {
        // The character before "(" is dropped as well, so "Pro (App)" becomes "Pro".
        val end = title.indexOf("(")
        return title.substring(0, end-1)
    }

    private fun calculatePricePerMonth(period: String, priceMicro: Long): CharSequence {
        // For "P1Y" and 12000000 micros this is 12.0 / 12, shown as "1.00".
        return String.format("%.2f", priceMicro / 1e6 / getDurationAsNumber(period))
    }

    // Reads an ISO 8601 period such as "P1M" or "P1Y" as a number of months
    private fun getDurationAsNumber(period: String): Int {
        // Only the single digit at index 1 and the unit letter at index 2 are read. "P3M" gives 3
        // and "P1Y" gives 12, and any unit other than Y counts as months.
        val value = period.substring(1, 2).toInt()
        val type = period.substring(2, 3)
        return if (type == "Y") value * 12 else value
    }

    private fun setSubscriptionSelectedStyle(holder: ViewHolder) {
        holder.backgroundAnimatior?.start()
        holder.priceAnimator?.start()
        holder.textAnimator?.start()
    }

    private fun setSubscriptionUnselectedStyle(holder: ViewHolder) {
        // reverse() runs each animator back toward its start colour, returning the card to its
        // unselected look.
        holder.backgroundAnimatior?.reverse()
        holder.priceAnimator?.reverse()
        holder.textAnimator?.reverse()
    }

    private fun initAnimations(holder: ViewHolder) {
        // New animators replace any earlier ones on every tap, so each highlight starts from the
        // unselected colours. Each one runs for 100 ms.
        holder.backgroundAnimatior = ValueAnimator.ofObject(ArgbEvaluator(),
            ContextCompat.getColor(activity, R.color.lighter_grey),
            ContextCompat.getColor(activity, R.color.colorPrimary)
        )
        holder.backgroundAnimatior?.duration = 100
        // ArgbEvaluator interpolates packed ARGB ints, so animatedValue can be cast to Int.
        holder.backgroundAnimatior?.addUpdateListener { holder.card.setCardBackgroundColor(it.animatedValue as Int) }

        holder.priceAnimator = ValueAnimator.ofObject(ArgbEvaluator(),
            ContextCompat.getColor(activity, R.color.colorPrimary),
            ContextCompat.getColor(activity, R.color.white)
        )
        holder.priceAnimator?.duration = 100
        holder.priceAnimator?.addUpdateListener {
            holder.priceFull.setTextColor(it.animatedValue as Int)
            holder.priceFullCurrency.setTextColor(it.animatedValue as Int)
        }

        holder.textAnimator = ValueAnimator.ofObject(ArgbEvaluator(),
            ContextCompat.getColor(activity, R.color.black),
            ContextCompat.getColor(activity, R.color.white)
        )
        holder.textAnimator?.duration = 100
        holder.textAnimator?.addUpdateListener {
            holder.title.setTextColor(it.animatedValue as Int)
            holder.description.setTextColor(it.animatedValue as Int)
            holder.price.setTextColor(it.animatedValue as Int)
            holder.priceCurrency.setTextColor(it.animatedValue as Int)
            holder.aMonth.setTextColor(it.animatedValue as Int)
        }
    }

    fun onSubscribeCallback(billingResult: BillingResult?, mutableList: List<Purchase>?, holder: ViewHolder) {
        // The highlight is removed whatever the result, including a cancelled or failed purchase.
        setSubscriptionUnselectedStyle(holder)

        billingResult?.let {
            // 0 is the billing library's OK response code. Other codes, and a null result, leave
            // the layout unchanged.
            if (it.responseCode == 0) {
                activity.setupActiveSubscriptionLayout()
            }
        }
    }
}
