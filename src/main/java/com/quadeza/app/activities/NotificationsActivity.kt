/*
 * Shows the app object's notification list in a RecyclerView, filtered by one notification type or
 * by none, and keeps the list current while the screen is alive. onCreate calls setViews, which
 * sets up the toolbar, the adapter and the ad footer. It then waits on the app object's query
 * connection state before loading cards and binding the added and modified listeners, whose ids
 * onDestroy releases. The mutable filter field is shared by the menu handler, the live listeners
 * and the refresh methods, so every change to it is followed by changeNotificationsFilter and
 * changeNotificationsDataSet.
 */
package com.quadeza.app.activities

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.appbar.MaterialToolbar
import com.pranavpandey.android.dynamic.toasts.DynamicToast
import com.quadeza.app.R
import com.quadeza.app.adapters.NotificationsAdapter
import com.quadeza.app.application.Application
import com.quadeza.app.dialogs.FeedbackDialogError
import com.quadeza.app.dialogs.FeedbackDialogQuestion
import com.quadeza.app.dialogs.LoadingDialog
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.interfaces.NotificationsInterface.NotificationTypes
import com.quadeza.app.interfaces.NotificationsInterface.QueryConnectionState
import com.quadeza.app.models.NotificationCard
import com.quadeza.app.objects.Codes
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug

/**
 * The two AdvertisementInterface overrides hand out footer views from this layout, and setViews
 * calls setupAdSystem with this activity.
 */
class NotificationsActivity : FragmentActivity(), NotificationsInterface, AdvertisementInterface {

    /**
     * Notifications adapter
     */
    private var adapter: NotificationsAdapter? = null

    /**
     * Notifications filter
     */
    private var filter: String? = null

    /**
     * Reference to the app itself
     */
    private lateinit var quadeza: Application

    /**
     * Loading dialog
     */
    private val loading by lazy {
        // Built lazily, so only the CONNECTING path in handleNotificationsQueryState ever creates
        // the dialog.
        LoadingDialog(this)
    }

    /**
     * OnNotificationAddedEvent reference
     */
    private var onNotificationAddedEventListener: Int? = null

    /**
     * OnNotificationModifiedEvent reference
     */
    private var onNotificationModifiedEventListener: Int? = null

    /**
     * OnQueryConnectionStateChangedEvent reference, kept while the connection is pending
     */
    private var onQueryConnectionStateChangedEventListener: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        // The cast throws if the manifest's application class is not Application. It must run
        // before setViews, onStart and onDestroy, which all read the lateinit field.
        quadeza = application as Application

        Debug(this, "Notifications count -> ${quadeza.notifications.size}")

        setViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so the app object's currentActivity is
        // written again each time this screen becomes visible.
        quadeza.currentActivity = javaClass
    }

    override fun onDestroy() {
        // The app object outlives this activity, so the listeners bound in handleNotifications are
        // released here by the ids they returned. The connection listener's id is held only while
        // the connection is pending. If it never reached CONNECTED, the other two ids stay null.
        onQueryConnectionStateChangedEventListener?.let { quadeza.unbindOnQueryConnectionStateChangedEvent(it) }
        onNotificationAddedEventListener?.let { quadeza.unbindOnNotificationAddedEvent(it) }
        onNotificationModifiedEventListener?.let { quadeza.unbindOnNotificationModifiedEvent(it) }

        super.onDestroy()
    }

    override fun getLeaderBoardViews(): List<LinearLayout> {
        // A single-element list, because this layout has only one leaderboard footer container.
        return listOf(findViewById<LinearLayout>(R.id.activity_notifications_footer_leaderboards))
    }

    override fun getBannerAdView(): AdView {
        return findViewById(R.id.activity_notifications_footer_banner_ad)
    }

    /**
     * Set activity views
     */
    private fun setViews() {
        // setupAdapter must run before setupNotificationListeners. When the state is already
        // CONNECTED, handleNotifications runs at once and reaches the adapter through safe calls.
        // A null adapter would leave the list empty without any error.
        setupToolbar()
        setupAdapter()
        setupNotificationListeners()
        setupAdSystem(this)

        // filter is still null at this point, so the title is set to all_notifications.
        changeNotificationsFilter()

        // Checked on the unfiltered list, since no filter has been chosen yet. Child 1 of the
        // flipper is the empty state, the same child changeNotificationsDataSet picks for an empty
        // result.
        if (quadeza.notifications.isEmpty()) {
            findViewById<TextView>(R.id.activity_notifiations_filter_title).visibility = View.GONE

            findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild = 1
        }
    }

    /**
     * Setup toolbar
     */
    private fun setupToolbar() {
        findViewById<MaterialToolbar>(R.id.activity_notifications_toolbar)
            .setNavigationOnClickListener {
                // This is the same result code onActivityResult checks, so backing out from a
                // child screen that returns it also closes this one, and this one passes it on to
                // its own caller.
                setResult(Codes.ResultCodes.CLOSE_NOTIFICATIONS_ACTIVITY)
                finish()
            }

        findViewById<MaterialToolbar>(R.id.activity_notifications_toolbar)
            .setOnMenuItemClickListener {
                // Each filter item sets filter and then refreshes the title and the cards. For
                // example, the beaches item selects BEACH_WEATHER_NOTIFICATION, the title becomes
                // weather_notifications and the adapter gets only weather cards. The live
                // added-event listener reads filter when each event fires, so it follows the new
                // choice as well.
                when (it.itemId) {
                    R.id.menu_item_activity_notifications_all -> {
                        filter = null

                        changeNotificationsFilter()
                        changeNotificationsDataSet()
                    }
                    R.id.menu_item_activity_notifications_events -> {
                        filter = NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION

                        changeNotificationsFilter()
                        changeNotificationsDataSet()
                    }
                    R.id.menu_item_activity_notifications_beaches -> {
                        filter = NotificationTypes.BEACH_WEATHER_NOTIFICATION

                        changeNotificationsFilter()
                        changeNotificationsDataSet()
                    }
                    R.id.menu_item_activity_notifications_proximity -> {
                        filter = NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION

                        changeNotificationsFilter()
                        changeNotificationsDataSet()
                    }
                    R.id.menu_item_activity_notifications_settings -> {
                        // items serves as both the initial checked state and the working copy that
                        // the multi-choice callback edits in place. Only Save writes it back to
                        // the settings, and Cancel simply drops the edits.
                        val settings = SharedPreferences(this)

                        val items = booleanArrayOf(
                            settings.getNewsNotifications,
                            settings.getWeatherNotifications,
                            settings.getContributionNotifications
                        )

                        AlertDialog.Builder(this)
                            .setTitle(R.string.notification_settings)
                            .setMultiChoiceItems(
                                arrayOf(
                                    getString(R.string.receive_news_notifications),
                                    getString(R.string.receive_weather_notifications),
                                    getString(R.string.receive_contribution_notifications)
                                ),
                                items
                            ) { _, which, isChecked -> items[which] = isChecked }
                            .setPositiveButton(R.string.save) { _, _ ->
                                for ((i, item) in items.withIndex()) {
                                    // The index order, news, weather and then contribution, must
                                    // match both the booleanArrayOf above and the label array.
                                    // Otherwise a checkbox would write to another setting.
                                    when (i) {
                                        0 -> settings.getNewsNotifications = item
                                        1 -> settings.getWeatherNotifications = item
                                        2 -> settings.getContributionNotifications = item
                                    }
                                }

                                DynamicToast.make(
                                    this,
                                    getString(R.string.activity_notifications_channels_settings),
                                    ContextCompat.getDrawable(this, R.drawable.ic_check_white_24dp),
                                    ContextCompat.getColor(this, android.R.color.white),
                                    ContextCompat.getColor(this, R.color.green),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .show()
                    }
                    R.id.menu_activity_notifications_read_all -> {
                        // The confirmation dialog appears only when something is unread. With a
                        // count of 0, a toast is shown instead and no request is made.
                        if (quadeza.unreadNotificationsCount > 0) {
                            FeedbackDialogQuestion(this).apply {
                                setTitle(R.string.dialog_alert_read_all_notifications_title)
                                setMessage(R.string.dialog_alert_read_all_notifications_message)
                                setPositive(R.string.read_all) {
                                    readAllNotifications()
                                }
                                setNeutral(R.string.cancel)
                                show()
                            }
                        } else {
                            DynamicToast.make(
                                this,
                                getString(R.string.activity_notifications_read_all_none),
                                ContextCompat.getColor(this, android.R.color.white),
                                ContextCompat.getColor(this, R.color.dark_grey),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    else -> return@setOnMenuItemClickListener false
                }

                // Returning true marks the click as handled. Unknown item ids return false above,
                // so the click is passed on.
                return@setOnMenuItemClickListener true
            }
    }

    /**
     * Change the notifications screen filter
     */
    private fun changeNotificationsFilter(){
        // Any value other than the three types, null included, falls through to the
        // all_notifications title.
        when(filter){
            NotificationTypes.BEACH_WEATHER_NOTIFICATION -> {
                findViewById<TextView>(R.id.activity_notifiations_filter_title).text = getString(R.string.weather_notifications)
            }

            NotificationTypes.BEACH_CONTRIBUTION_NOTIFICATION -> {
                findViewById<TextView>(R.id.activity_notifiations_filter_title).text = getString(R.string.contribution_notifications)
            }

            NotificationTypes.NEWS_AND_INFORMATION_NOTIFICATION -> {
                findViewById<TextView>(R.id.activity_notifiations_filter_title).text = getString(R.string.news_notifications)
            }

            else -> {
                findViewById<TextView>(R.id.activity_notifiations_filter_title).text = getString(R.string.all_notifications)
            }
        }
    }

    /**
     * Set all unread notifications from a user to read
     */
    private fun readAllNotifications() {
        // Captured before the request starts, so the success toast reports the count from the
        // moment the action was chosen. For example, a count of 3 selects the plural form for 3
        // and fills it into the message.
        val unreadNotificationsCount = quadeza.unreadNotificationsCount

        setAllUnreadNotificationsToRead(OnCompleteListener {
            if (it.isSuccessful) {
                DynamicToast.make(
                    this,
                    resources.getQuantityString(
                        R.plurals.activity_notifications_read_all_success,
                        unreadNotificationsCount,
                        unreadNotificationsCount
                    ),
                    ContextCompat.getDrawable(this, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(this, android.R.color.white),
                    ContextCompat.getColor(this, R.color.green),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                FeedbackDialogError(this).apply {
                    setTitle(R.string.activity_notifications_read_all_error_title)
                    setMessage(R.string.activity_notifications_read_all_error_message)
                    setPositive(R.string.activity_notifications_read_all_error_positive) {
                        // Retrying calls this method again, which reads the unread count afresh
                        // before sending the next request.
                        readAllNotifications()
                    }
                    setNeutral(R.string.activity_notifications_read_all_error_neutral)
                    show()
                }
            }
        })
    }

    /**
     * Setup the notifications recycler view adapter
     */
    private fun setupAdapter() {
        // The null check makes this method create and attach the adapter and layout manager only
        // once, however often it is called.
        if (adapter == null) {
            adapter = NotificationsAdapter(this)

            findViewById<RecyclerView>(R.id.activity_notifications_recycler_view)
                .layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            findViewById<RecyclerView>(R.id.activity_notifications_recycler_view)
                .adapter = adapter
        }
    }

    /**
     * Setup notifications listeners
     */
    private fun setupNotificationListeners() {
        handleNotificationsQueryState()
    }

    /**
     * Handle notifications query state
     */
    private fun handleNotificationsQueryState() {
        // In CONNECTING, a loading dialog is shown and the method waits for a state change. In
        // CONNECTED, the notifications are loaded at once. Any other state does nothing here.
        when (quadeza.queryConnectionState) {
            QueryConnectionState.CONNECTING -> {
                loading.show()
                loading.setProgress(100, getString(R.string.activity_notifications_loading_text))

                // Returns true once the connection attempt has finished, and the app then unbinds it
                onQueryConnectionStateChangedEventListener = quadeza.bindOnQueryConnectionStateChangedEvent { connectionState ->
                    return@bindOnQueryConnectionStateChangedEvent when (connectionState) {
                        QueryConnectionState.CONNECTED -> {
                            onQueryConnectionStateChangedEventListener = null
                            loading.dismiss()

                            // The added and modified listeners are bound only after the connection
                            // succeeds, so a failed connection leaves both ids null.
                            handleNotifications()

                            true
                        }
                        QueryConnectionState.NOT_CONNECTED -> {
                            onQueryConnectionStateChangedEventListener = null
                            loading.dismiss()

                            // Child 2 of the flipper is shown only when the connection attempt
                            // ends as NOT_CONNECTED.
                            findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild = 2

                            true
                        }
                        else -> false
                    }
                }
            }
            QueryConnectionState.CONNECTED -> handleNotifications()
            else -> {}
        }
    }

    /**
     * Handle all types of new/modified notifications events
     */
    private fun handleNotifications() {
        // The current filtered snapshot is loaded before the listeners are bound, so later added
        // events are prepended on top of it.
        changeNotificationsDataSet()

        onNotificationAddedEventListener = quadeza.bindOnNotificationAddedEvent {
            // A null filter accepts every type, and any other filter accepts only its own type.
            // For example, with filter set to BEACH_WEATHER_NOTIFICATION, an arriving news
            // notification changes nothing on screen.
            if (filter == it.type || filter == null) {
                // This call checks the app object's filtered list, not the adapter, to pick the
                // list or the empty child. The card itself is added next.
                updateNotificationsScreen()

                // The new card goes in at index 0, and the list then scrolls to position 0 so the
                // newest notification is in view.
                adapter?.addCard(
                    NotificationCard(it),
                    0
                )

                findViewById<RecyclerView>(R.id.activity_notifications_recycler_view).scrollToPosition(0)
            }
        }

        // The card is replaced in place at its position in the list the adapter shows. A
        // notification that the filter hides has no card there.
        onNotificationModifiedEventListener = quadeza.bindOnNotificationModifiedEvent { notification, _ ->
            val pos = adapter?.cards?.indexOfFirst {
                (it as? NotificationCard)?.notification?.notificationData?.id == notification.notificationData.id
            } ?: -1
            // pos is -1 when no card has a matching notificationData id or when the adapter is
            // null. In that case the event is ignored.
            if (pos != -1) adapter?.updateCard(
                NotificationCard(notification),
                pos
            )
        }
    }

    /**
     * Change notifications data set whenever a new filter is applied
     */
    private fun changeNotificationsDataSet() {
        // A non-empty result shows the title and child 0 and replaces every card. An empty result
        // hides the title, shows child 1 and clears the adapter, so a filter with no matches never
        // leaves stale cards behind.
        if (quadeza.getNotificationsWithFilter(filter).isNotEmpty()) {
            findViewById<TextView>(R.id.activity_notifiations_filter_title).visibility = View.VISIBLE

            findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild = 0

            adapter?.changeDataSet(quadeza.getNotificationsWithFilter(filter).map {
                NotificationCard(it)
            })
        } else {
            findViewById<TextView>(R.id.activity_notifiations_filter_title).visibility = View.GONE

            findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild = 1
            adapter?.clear()
        }
    }

    /**
     * Update notifications screen whenever a new notification has been added
     */
    private fun updateNotificationsScreen(){
        // This matches changeNotificationsDataSet, except that the non-empty branch keeps the
        // existing cards. That lets the added-event listener insert one card instead of rebuilding
        // the whole list.
        if (quadeza.getNotificationsWithFilter(filter).isNotEmpty()) {
            findViewById<TextView>(R.id.activity_notifiations_filter_title).visibility = View.VISIBLE

            findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild = 0
        } else {
            findViewById<TextView>(R.id.activity_notifiations_filter_title).visibility = View.GONE

            findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild = 1
            adapter?.clear()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any child screen that finishes with CLOSE_NOTIFICATIONS_ACTIVITY closes this screen as
        // well, whatever the request code.
        if (resultCode == Codes.ResultCodes.CLOSE_NOTIFICATIONS_ACTIVITY) finish()
    }
}
