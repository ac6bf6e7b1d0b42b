/*
 * Shows notifications in a RecyclerView list, using the notification layout for notification cards
 * and the ad layout for every other view type. Binding fills the title, body, formatted timestamp,
 * a localized type label and an unread badge from each notification's data. Clicking a
 * notification card runs the base click handling first, then hides the badge and opens
 * NotificationActivity with the notification passed as the "notification" extra.
 */
package com.quadeza.app.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.activities.NotificationActivity
import com.quadeza.app.interfaces.NotificationsInterface.NotificationTypes
import com.quadeza.app.models.BetterCard
import com.quadeza.app.models.NotificationCard
import com.quadeza.app.utility.getDateFormatted

class NotificationsAdapter(private val activity: Activity) :
    CardsAdapter<NotificationsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A notification card gets its layout, anything else is an ad
        val view =
            if (viewType == BetterCard.NOTIFICATION_CARD) inflater.inflate(R.layout.card_notification, parent, false)
            else inflater.inflate(R.layout.card_ad_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * The base handler always runs, but only notification cards go on to open the detail screen.
     * The badge is hidden on screen only, because this method does not set notificationData.read.
     */
    override fun onCardClicked(holder: ViewHolder, position: Int, card: BetterCard) {
        super.onCardClicked(holder, position, card)
        if (card is NotificationCard) {
            val notification = card.notification
            holder.unreadCard.visibility = View.GONE
            activity.startActivity(Intent(activity, NotificationActivity::class.java).putExtra("notification", notification))
        }

    }

    /**
     * Cards that are not notification cards bind nothing here, so their ad layout keeps whatever
     * it was inflated with.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, card: BetterCard) {
        if (card is NotificationCard) {
            val notificationData = card.notification.notificationData
            holder.title.text = notificationData.title
            holder.message.text = notificationData.body
            holder.date.text = getDateFormatted(activity, notificationData.timestamp)
            // Any type other than the three listed gets an empty label, so a recycled view does
            // not keep the previous row's label.
            holder.type.text = when (card.notification.type) {
                NotificationTypes.BEACH_WEATHER_NOTIFICATION -> activity.getString(R.string.beach_weather)
                NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> activity.getString(R.string.contribution)
                NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION -> activity.getString(R.string.news_singular)
                else -> ""
            }
            // Both branches are needed because holders are recycled. A view reused from an unread
            // row would otherwise keep its badge visible on a read notification.
            if (notificationData.read) {
                holder.unreadCard.visibility = View.GONE
            } else {
                holder.unreadCard.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every view is looked up once, when the holder is created, so binding only sets text and
     * visibility.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: MaterialCardView = view.findViewById<MaterialCardView>(R.id.card_notification)

        val title: TextView = view.findViewById<TextView>(R.id.card_notification_list_title)
        val message: TextView = view.findViewById<TextView>(R.id.card_notification_list_message)
        val unread: TextView = view.findViewById<TextView>(R.id.card_notification_unread)
        val unreadCard: MaterialCardView = view.findViewById<MaterialCardView>(R.id.card_notification_unread_card)

        val date: TextView = view.findViewById<TextView>(R.id.card_notification_date)
        val type: TextView = view.findViewById<TextView>(R.id.card_notification_type)
        val header: RelativeLayout = view.findViewById<RelativeLayout>(R.id.card_notification_header_container)

    }
}
