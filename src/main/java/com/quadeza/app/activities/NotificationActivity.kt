/*
 * Shows one notification passed in the intent: it sets the toolbar title from the notification's
 * type, fills in the title, body and formatted date, and for beach contribution or beach weather
 * notifications sets up a redirect button to BeachActivity when the referenced beach exists in
 * Beaches.beaches. If the notification has no id, the stored copy in app.notifications with the
 * same timestamp replaces it, so marking it read and the shown data use that copy. The optional
 * requestCode extra decides whether the toolbar's navigation button reopens NotificationsActivity
 * or just closes this screen.
 */
package com.quadeza.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.quadeza.app.R
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.interfaces.NotificationsInterface.NotificationTypes
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.Codes
import com.quadeza.app.utility.getDateFormatted


class NotificationActivity : FragmentActivity(), NotificationsInterface, AdvertisementInterface {

    /**
     * Set in onCreate before setViews runs, so it is ready by onStart; reading it before onCreate
     * would throw because it is lateinit.
     */
    private lateinit var app: com.quadeza.app.application.Application
    /**
     * Null when no requestCode extra was sent; it is read in setViews and checked only by
     * exitActivity.
     */
    private var requestCode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notification)

        app = application as com.quadeza.app.application.Application
        setViews()
    }

    override fun onStart() {
        super.onStart()

        // Stores this class on the Application each time the activity starts, including when the
        // user comes back from BeachActivity.
        app.currentActivity = javaClass
    }


    /**
     * Exposes only one leaderboard container, the one in the footer of activity_notification.
     */
    override fun getLeaderBoardViews(): List<LinearLayout> = listOf(findViewById(R.id.activity_notification_footer_leaderboards))

    override fun getBannerAdView(): AdView = findViewById(R.id.activity_notification_footer_banner_ad)


    private fun setViews() {

        // The intent must carry a 'notification' extra of this type; it is a var because the
        // id-less case below may replace it.
        var notification = intent.getSerializableExtra("notification") as NotificationsInterface.Notification

        requestCode = if (intent.hasExtra("requestCode"))
            intent.getIntExtra("requestCode", -1)
        else
            null

        // The title is chosen before the stored-copy lookup, so it follows the type of the
        // notification as passed in; any type other than the three listed gets the weather
        // notification title.
        findViewById<MaterialToolbar>(R.id.activity_notification_toolbar).title =
            when (notification.type) {
                NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> getString(R.string.contribution)
                NotificationTypes.BEACH_WEATHER_NOTIFICATION -> getString(R.string.beach_weather)
                NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION -> getString(R.string.news_singular)
                else -> getString(R.string.weather_notification)
            }

        // without an id, use the stored notification with the same timestamp if there is one
        if (notification.notificationData.id == null){

            notification = app.notifications.firstOrNull { it.notificationData.timestamp == notification.notificationData.timestamp } ?: notification
        }

        setupAdSystem(this)

        notification.notificationData.apply {

            findViewById<TextView>(R.id.activity_notification_title).text = title
            findViewById<TextView>(R.id.activity_notification_message).text = body
        }

        // The stored copy was matched on this same timestamp, so the date is the same whichever
        // copy is used.
        findViewById<TextView>(R.id.activity_notification_date).text = getDateFormatted(this, notification.notificationData.timestamp)



        // Only the two beach types set up the redirect button; every other type leaves it as the
        // layout defines it.
        when(notification.type) {

            NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> {

                // camId may be stored as an Int or a Long, so a Long is narrowed to Int before it
                // is compared with beach ids.
                val beachId = notification.extraData["camId"].let { if (it is Int) it else (it as Long).toInt() }
                val beach = Beaches.beaches.firstOrNull { it.id == beachId }

                findViewById<MaterialButton>(R.id.activity_notification_redirect).text = getString(R.string.notification_activity_provide_info_button)

                // When no beach has that id, the button is hidden so it cannot open BeachActivity
                // without a beach.
                if (beach == null)
                    findViewById<MaterialButton>(R.id.activity_notification_redirect).visibility = View.GONE
                else {
                    findViewById<MaterialButton>(R.id.activity_notification_redirect).visibility = View.VISIBLE
                    findViewById<MaterialButton>(R.id.activity_notification_redirect).setOnClickListener {

                        // Differs from the weather case only by the extra addInfo = true; both
                        // cases send single = true.
                        startActivity(
                            Intent(
                                this,
                                BeachActivity::class.java
                            )
                                .putExtra("beach", beach)
                                .putExtra("addInfo", true)
                                .putExtra("single", true)
                        )
                    }
                }
            }


            NotificationTypes.BEACH_WEATHER_NOTIFICATION -> {

                val beachId = notification.extraData["camId"].let { if (it is Int) it else (it as Long).toInt() }
                val beach = Beaches.beaches.firstOrNull { it.id == beachId }

                findViewById<MaterialButton>(R.id.activity_notification_redirect).text = getString(R.string.notification_activity_see_beach_info_button)

                if (beach == null)
                    findViewById<MaterialButton>(R.id.activity_notification_redirect).visibility = View.GONE
                else {
                    findViewById<MaterialButton>(R.id.activity_notification_redirect).visibility = View.VISIBLE
                    findViewById<MaterialButton>(R.id.activity_notification_redirect).setOnClickListener {

                        startActivity(
                            Intent(
                                this,
                                BeachActivity::class.java
                            )
                                .putExtra("beach", beach)
                                .putExtra("single", true)
                        )
                    }
                }
            }
        }

        // Marks the notification read with an empty callback; for an id-less notification this is
        // the stored copy, if one was found.
        notification.read {}

        // The toolbar's navigation button goes through exitActivity, so requestCode decides where
        // the user lands.
        findViewById<MaterialToolbar>(R.id.activity_notification_toolbar).setNavigationOnClickListener { exitActivity() }

        notification.notificationData.apply {
            findViewById<TextView>(R.id.activity_notification_title).text  = title
            findViewById<TextView>(R.id.activity_notification_message).text  = body
        }
    }

    private fun exitActivity() {

        // Only OPEN_NOTIFICATION_ACTIVITY_AND_NOTIFICATIONS_ON_BACK reopens the notifications list
        // before closing. Any other code, or none, just finishes.
        if (requestCode != null && requestCode == Codes.RequestCodes.OPEN_NOTIFICATION_ACTIVITY_AND_NOTIFICATIONS_ON_BACK) {
            startActivity(Intent(this, NotificationsActivity::class.java))
            finish()
        } else
            finish()

    }
}
