/*
 * Keeps process-wide state: a notification list fed by a Firestore snapshot listener, the user's
 * location, the latest network state and a record of blue-flag beaches the user has stayed near.
 * onCreate starts everything, including a self-reposting runnable that checks nearby beaches every
 * tick. Once a beach has been in range long enough and its history allows it, the runnable writes
 * a contribution notification to Firebase and shows it locally. A caller must invoke
 * fetchNotifications to start the feed; changes flow into the notifications list and out to
 * callbacks registered through the bind methods, each returning an index that the matching unbind
 * method takes.
 */
package com.quadeza.app.application

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.quadeza.app.R
import com.quadeza.app.connectivity.base.ConnectivityProvider
import com.quadeza.app.firebase.MyFirebaseMessaging
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.interfaces.NotificationsInterface.QueryConnectionState
import com.quadeza.app.models.Beach
import com.quadeza.app.models.NotificationData
import com.quadeza.app.models.ProximityNotificationHistory
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.LocationObj
import com.quadeza.app.services.GooglePlayBilling
import com.quadeza.app.services.UserLocation
import com.quadeza.app.settings.Constants
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.buildNotificationWithId
import com.quadeza.app.utility.getDate
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.toMillis
import java.util.Calendar
import java.util.Date

class Application : android.app.Application(), NotificationsInterface, LifecycleObserver, ConnectivityProvider.ConnectivityStateListener {

    /**
     * Guards deleteOldNotifications so it runs only after the first snapshot callback that carries
     * a snapshot; it is never reset.
     */
    private var doOnce = false

    var currentActivity : Class<Activity>? = null

    /**
     * Holds the most recent UserLocation so stopGettingLocation can switch off its updates; each
     * getLocation call replaces it.
     */
    private var myLocation: UserLocation? = null

    /**
     * Null until the first connectivity callback, and while it is null handleNearbyNotifications
     * does nothing past the radius lookup.
     */
    private var networkState : ConnectivityProvider.NetworkState? = null

    /**
     * Runs on the looper of the thread it was posted from, which for onCreate is the main thread;
     * each run schedules the next, so the check repeats every Constants.tick for the life of the
     * process.
     */
    private val runnable = object : Runnable {
        override fun run() {
            handleNearbyNotifications()
            Handler().postDelayed(this, Constants.tick.toMillis())
        }
    }

    /**
     * Each blue-flag beach seen in range, with the time counted so far; an entry is removed only
     * once its notification has been added to Firebase.
     */
    private val beachesInProximity : ArrayList<Pair<Beach, Int>> = ArrayList()

    var unreadNotificationsCount: Int = 0
        /**
         * Only checkUnreadNotificationCount assigns it, and every assignment tells each
         * unread-count listener the new value.
         */
        private set(value) {
            field = value
            dispatchOnNotificationUnreadCountChangedEvent(value)
        }

    var queryConnectionState: String = QueryConnectionState.NOT_CONNECTED
        /**
         * Every assignment notifies listeners even when the value is unchanged, so each snapshot
         * arriving while already CONNECTED fires another CONNECTED event.
         */
        private set(value) {
            field = value
            dispatchOnQueryConnectionStateChangedEvent(value)

        }

    /**
     * Most recently received first: both the initial load and added documents are inserted at
     * index 0, so positions passed to modified listeners count from that end.
     */
    var notifications : ArrayList<NotificationsInterface.Notification> = ArrayList()

    /**
     * Listener positions returned by the bind methods are plain list indices, so unbinding one
     * moves every later listener in the same list down by one place.
     */
    private val onNotificationAddedEventListeners   : ArrayList<((NotificationsInterface.Notification) -> Unit)> = ArrayList()
    private val onNotificationModifiedEventListeners: ArrayList<((NotificationsInterface.Notification, Int) -> Unit)> = ArrayList()
    private val onUnreadNotificationsCountChangedEventListeners: ArrayList<((Int) -> Unit)> = ArrayList()
    private val onQueryConnectionStateChangedEventListeners     : ArrayList<((String) -> Boolean)> = ArrayList()


    /**
     * Created on first use in onCreate, where the application registers itself as its listener.
     */
    private val provider : ConnectivityProvider by lazy {
        ConnectivityProvider.createProvider(this)
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        MobileAds.initialize(this)

        setAdsTestingDevicesInDebug()

        provider.addListener(this)

        MyFirebaseMessaging.subscribeToTopic(MyFirebaseMessaging.TOPIC_UPDATES)

        // Starts the proximity loop at once; the runnable then reposts itself.
        Handler().post(runnable)

        if(hasLocationPermissions(this.applicationContext))
            getLocation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Runs each time the process comes to the foreground, connecting billing only when the
        // flag shows no connection.
        if(!GooglePlayBilling.bIsConnected)
            GooglePlayBilling.connect(this@Application)
    }

    fun getLocation() {
        if(hasLocationPermissions(this)) {
            myLocation = UserLocation()
            myLocation!!.getLocation(this, object : UserLocation.LocationResult() {
                override fun gotLocation(location: Location?) {
                    // A null location is ignored, so LocationObj keeps the last known fix.
                    if(location != null) {
                        LocationObj.userLocation = location
                    }
                }
            })
        }
    }

    fun stopGettingLocation() {
        if(this.myLocation != null) {
            // Only the latest UserLocation is stopped, since earlier ones are no longer referenced
            // here.
            this.myLocation!!.receiveFurtherUpdates = false
        }
    }

    fun fetchNotifications() {
        // CONNECTING is reported before the listener is attached, and CONNECTED on every callback,
        // including ones that carry no snapshot.
        queryConnectionState = QueryConnectionState.CONNECTING
        // Each call attaches another listener and nothing here removes it; if getNotifications
        // returns null nothing is attached and the state stays CONNECTING.
        getNotifications()?.addSnapshotListener { snapshot, _ ->

            queryConnectionState = QueryConnectionState.CONNECTED

            if(snapshot != null) {
                //When the snapshot reports no changes, take every document it currently holds
                if(snapshot.documentChanges.isEmpty()) {
                    // Each document is inserted at the front, so the list ends up in reverse
                    // snapshot order.
                    for (document in snapshot.documents) {
                        NotificationsInterface.Notification.fromDocument(document)?.let {
                            notifications.add(0, it)
                            dispatchNotificationAddedEvent(it)
                        }
                    }
                }

                for (documentChange in snapshot.documentChanges) {
                    val document = documentChange.document
                    // Documents that fromDocument cannot turn into a notification are skipped.
                    val notification = NotificationsInterface.Notification.fromDocument(document) ?: continue

                    when (documentChange.type) {
                        DocumentChange.Type.ADDED       -> {
                            notifications.add(0, notification)
                            dispatchNotificationAddedEvent(notification)
                        }
                        DocumentChange.Type.MODIFIED    -> {
                            // index is the notification's position in the app's whole list,
                            // which listeners receive.
                            val index = notifications.indexOf(notifications.first { it.notificationData.id == notification.notificationData.id })
                            // The lookup above throws NoSuchElementException when no entry has
                            // that id, so a modification must follow the document's earlier
                            // addition.
                            notifications[index] = notification
                            dispatchNotificationModifiedEvent(notification, index)
                        }
                        DocumentChange.Type.REMOVED     -> {

                        }
                    }
                }

                if(!doOnce) {
                    doOnce = true
                    deleteOldNotifications()
                }

                // A snapshot with no changes adds its documents but leaves the unread count as it
                // was.
                if(snapshot.documentChanges.isNotEmpty())
                    checkUnreadNotificationCount()
            }
        }
    }

    /**
     * Read notifications expire 3 days after their timestamp and unread ones after 7; one read and
     * stamped at noon on the 1st is deleted from noon on the 4th. Each expired entry with an id is
     * deleted in Firestore under the user's uid and removed from the list at once, without waiting
     * for the delete and without calling any listener.
     */
    private fun deleteOldNotifications() {
        val db = FirebaseFirestore.getInstance()
        val currentUser = FirebaseAuth.getInstance().currentUser

        // With no signed-in user nothing is deleted, not even from the local list.
        if(currentUser == null) return

        Debug(this, "deleting old notifications -> ${notifications.size}")

        // Walking from the end means removeAt(x) only shifts entries already visited.
        for(x in notifications.indices.reversed()) {
            val notification = notifications[x]

            val cal = getDate(notification.notificationData.timestamp)

            if (notification.notificationData.read) {
                cal.add(Calendar.DAY_OF_YEAR, 3)
                if(cal.timeInMillis < Calendar.getInstance().timeInMillis) {
                    Debug(this, "notification id -> ${notification.notificationData.id}")

                    // Entries without an id stay in the list.
                    notification.notificationData.id?.let { notificationId ->
                        db.collection("notifications")
                            .document(currentUser.uid)
                            .collection("notifications")
                            .document(notificationId)
                            .delete()

                        notifications.removeAt(x)
                        Debug(this, "removed notification at $x -> ${notification.notificationData.id}")
                    }
                }
            }else {
                cal.add(Calendar.DAY_OF_YEAR, 7)
                if(cal.timeInMillis < Calendar.getInstance().timeInMillis) {
                    Debug(this, "notification id -> ${notification.notificationData.id}")

                    notification.notificationData.id?.let { notificationId ->
                        db.collection("notifications")
                            .document(currentUser.uid)
                            .collection("notifications")
                            .document(notificationId)
                            .delete()

                        notifications.removeAt(x)
                        Debug(this, "removed notification at $x -> ${notification.notificationData.id}")
                    }
                }
            }
        }
    }

    /**
     * Returns the new listener's index for unbindOnNotificationAddedEvent; an index past the end
     * of the list is ignored there.
     */
    fun bindOnNotificationAddedEvent(callback: (NotificationsInterface.Notification) -> Unit) = (onNotificationAddedEventListeners.add(callback).run { onNotificationAddedEventListeners.lastIndex })
    fun unbindOnNotificationAddedEvent(index: Int) {
        if(onNotificationAddedEventListeners.size > index)
            onNotificationAddedEventListeners.removeAt(index)
    }
    private fun dispatchNotificationAddedEvent(notification: NotificationsInterface.Notification) = onNotificationAddedEventListeners.forEach { it(notification) }

    fun bindOnNotificationModifiedEvent(callback: (NotificationsInterface.Notification, Int) -> Unit) = (onNotificationModifiedEventListeners.add(callback).run { onNotificationModifiedEventListeners.lastIndex })
    fun unbindOnNotificationModifiedEvent(index: Int) {
        if(onNotificationModifiedEventListeners.size > index)
            onNotificationModifiedEventListeners.removeAt(index)
    }
    private fun dispatchNotificationModifiedEvent(notification: NotificationsInterface.Notification, position: Int) = onNotificationModifiedEventListeners.forEach { it(notification, position) }

    private fun checkUnreadNotificationCount() {
        val count = notifications.filter { !it.notificationData.read }.size

        // The setter, and so its dispatch, runs only when the count actually differs.
        if(count != unreadNotificationsCount) unreadNotificationsCount = count
    }
    fun bindOnNotificationUnreadCountChangedEvent(callback: (Int) -> Unit) = (onUnreadNotificationsCountChangedEventListeners.add(callback).run { onUnreadNotificationsCountChangedEventListeners.lastIndex })
    fun unbindOnNotificationUnreadCountChangedEvent(index: Int) {
        if(onUnreadNotificationsCountChangedEventListeners.size > index)
            onUnreadNotificationsCountChangedEventListeners.removeAt(index)
    }
    private fun dispatchOnNotificationUnreadCountChangedEvent(count: Int) = onUnreadNotificationsCountChangedEventListeners.forEach { it(count) }

    fun bindOnQueryConnectionStateChangedEvent(callback: (String) -> Boolean) = (onQueryConnectionStateChangedEventListeners.add(callback).run { onQueryConnectionStateChangedEventListeners.lastIndex })
    fun unbindOnQueryConnectionStateChangedEvent(index: Int) {
        if(onQueryConnectionStateChangedEventListeners.size > index)
            onQueryConnectionStateChangedEventListeners.removeAt(index)
    }
    private fun dispatchOnQueryConnectionStateChangedEvent(newState: String) {
        //Listeners returning true are unbound once all of them have been called
        val finished = onQueryConnectionStateChangedEventListeners.toList().mapIndexedNotNull { index, it -> if(it(newState)) index else null }
        // Removing the largest index first keeps the smaller ones valid: if listeners 0 and 2
        // return true, 2 goes before 0.
        finished.asReversed().forEach { unbindOnQueryConnectionStateChangedEvent(it) }
    }

    /**
     * A null filter returns the live list itself; otherwise it returns a new list of the
     * notifications whose type equals filter.
     */
    fun getNotificationsWithFilter(filter: String?) = if(filter != null) notifications.filter { it.type == filter } else notifications


    private fun handleNearbyNotifications() {
        // The radius lookup runs on every tick, even without a network.
        val nearbyBeaches = Beaches.getBeachesWithInRadius(this@Application.applicationContext ,Constants.proximityRadius)

        // Without a known internet connection nothing is counted or sent, so counters pause until
        // one returns.
        if(networkState != null && hasInternet(networkState!!)) {
            val sharedPreferences = SharedPreferences(this)
            val nearbyBeachesHistory = sharedPreferences.proximityNotificationsHistory

            var shouldSave = false

            nearbyBeaches.forEach { beach ->
                if(beach.hasBlueFlag) {
                    val pair = beachesInProximity.find { it.first == beach }

                    if(pair == null) {
                        beachesInProximity.add(Pair(beach, 0))
                    }else{
                        // A pair is stored with 0 on first sighting and grows by toMillis(20) per
                        // tick. The tick where it would reach minTimeInProximity takes the
                        // notification path instead. At 20 per tick against 300, that is the 16th
                        // tick in range.
                        val counter = pair.second + 20.toMillis()

                        if(counter < Constants.minTimeInProximity.toMillis()) {
                            beachesInProximity[beachesInProximity.indexOf(pair)] = Pair(beach, counter)
                        }else {
                            val history = ProximityNotificationHistory.run { nearbyBeachesHistory.getByCamId(beach.id) }
                            // The pair is not updated past the threshold, so every later tick
                            // comes back here. The history entry is what stops repeats until
                            // timeElapsed reaches minTimeBeforeNextNotification.
                            if (history == null || history.timeElapsed >= Constants.minTimeBeforeNextNotification) {
                                sendProximityNotifications(beach, pair)
                                // History is refreshed whether or not sendProximityNotifications
                                // actually sends, for example when contribution notifications are
                                // turned off.
                                ProximityNotificationHistory.run { nearbyBeachesHistory.updateOrInsert(beach.id) }
                                shouldSave = true
                            }
                        }
                    }
                }
            }

            // Preferences are written only when at least one history entry was added or refreshed
            // this tick.
            if(shouldSave)
                sharedPreferences.proximityNotificationsHistory = nearbyBeachesHistory

        }
    }

    /**
     * The stored notification has no id and the current time. Once addToFirebase calls back, a
     * local notification keyed by the beach id is shown and the pair is dropped, so the beach
     * starts again from zero on its next tick in range.
     */
    private fun sendProximityNotifications(beach: Beach, pair: Pair<Beach, Int>) {
        val sharedPreferences = SharedPreferences(this)

        // When this setting is off nothing is sent, and the pair stays past the threshold.
        if(sharedPreferences.getContributionNotifications) {

            val notification = NotificationsInterface.Notification.BeachContributionNotification(
                notificationData = NotificationData(id = null, title = applicationContext.getString(R.string.notification_contribution_title, beach.name), body = applicationContext.getString(
                    R.string.notification_contribution_message), icon = null, timestamp = Date().time),
                extraData = mutableMapOf("camId" to beach.id)
            )

            notification.addToFirebase { _ ->
                buildNotificationWithId(beach.id, this, currentActivity, notification)
                beachesInProximity.remove(pair)
            }
        }
    }

    override fun onStateChange(state: ConnectivityProvider.NetworkState) {
        // Only stores the state; handleNearbyNotifications reads it on its next tick.
        networkState = state
    }

    /**
     * Any other state type, or a connection without internet, counts as offline.
     */
    private fun hasInternet(state: ConnectivityProvider.NetworkState) = (state is ConnectivityProvider.NetworkState.ConnectedState && state.hasInternet)

    private fun setAdsTestingDevicesInDebug() {}
}
