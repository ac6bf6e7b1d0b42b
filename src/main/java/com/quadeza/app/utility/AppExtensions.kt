/*
 * Top-level helpers for a beach-listing app: they turn beach lists into cards, order or filter
 * them by favorites stored in SharedPreferences, by island, or by distance from
 * LocationObj.userLocation, and format that distance. They also tint and animate icon colors,
 * attach a search bottom sheet to a menu item, post notifications that open NotificationActivity,
 * and format timestamps. Beaches.beachesInContext is the shared list the search reads. The
 * distance helpers check hasLocationPermissions and a non-null user location first; when either
 * check fails they return their input unchanged or an empty string.
 */
package com.quadeza.app.utility

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quadeza.app.R
import com.quadeza.app.activities.NotificationActivity
import com.quadeza.app.activities.NotificationsActivity
import com.quadeza.app.adapters.SearchAdapter
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.interfaces.ScreenSizeInterface
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachCard
import com.quadeza.app.models.BetterCard
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.Codes
import com.quadeza.app.objects.LocationObj
import com.quadeza.app.shared_preferences.SharedPreferences
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Wraps each beach in a BeachCard, keeping the list's order and size.
 */
fun List<Beach>.asCards(): List<BeachCard> {
    return this.map { beach -> BeachCard(beach) }
}

fun List<Beach>.sortByUserOrder(context: Context): List<Beach> {
    // If no favorites are stored, the result is a new list in the original order, so callers
    // always get a separate list.
    val favorites = SharedPreferences(context).favorites ?: return arrayListOf<Beach>().also { it.addAll(this) }
    // Swaps happen on this copy, so the receiver list is never reordered.
    val copy = ArrayList<Beach>()
    copy.addAll(this)
    var position = 0
    // Each favorite, in stored order, is swapped into slot position, so whatever sat there moves
    // to the favorite's old slot. Example: [A, B, C] with favorites ["C", "A"] gives [C, B, A],
    // then [C, A, B]. Position advances once per stored id that is in the list.
    favorites.forEach { id ->
        for (index in copy.indices) {
            // A favorite already at the current position needs no swap; the scan just continues
            // without moving anything.
            if (id == copy[index].id.toString() && position != index) {
                if (position < copy.size && index < copy.size) Collections.swap(copy, index, position)
                break
            }
        }
        // Only ids that match a beach in the list move the insert position, so stored favorites
        // missing from this list leave no gap at the front.
        if (copy.any { id == it.id.toString() }) position += 1
    }
    return copy
}

/**
 * Reads the stored favorites on each call and compares them with the beach id as a string; with
 * nothing stored, no beach is a favorite.
 */
fun Beach.isFavorite(context: Context): Boolean {
    val favorites = SharedPreferences(context).favorites ?: return false
    return favorites.contains(this.id.toString())
}

/**
 * Keeps the original order. Each beach's check reads the favorites again through isFavorite.
 */
fun List<Beach>.filterFavorites(context: Context): List<Beach> {
    return this.filter { beach -> beach.isFavorite(context) }
}

/**
 * Builds a Location from the beach's lat and long. The !! operators throw NullPointerException if
 * either coordinate is null.
 */
fun Beach.getLocation(): Location {
    val location = Location("Location B")
    location.latitude = this.lat!!
    location.longitude = this.long!!
    return location
}

/**
 * Returns the receiver itself when permission or a user location is missing. Otherwise it returns
 * a new list sorted by straight-line distance in meters, nearest first; sortedWith is stable, so
 * beaches at equal distance keep their relative order.
 */
fun List<Beach>.sortByDistance(context: Context): List<Beach> {
    if (!hasLocationPermissions(context)) return this
    if (LocationObj.userLocation == null) return this
    return this.sortedWith(Comparator { beachA, beachB ->
        compareValues(LocationObj.userLocation!!.distanceTo(beachA.getLocation()),
                LocationObj.userLocation!!.distanceTo(beachB.getLocation()))
    })
}

fun getDistanceString(context: Context, beach: Beach) : String {
    if (!hasLocationPermissions(context)) return ""
    if (LocationObj.userLocation == null) return ""

    // distanceTo gives meters as a Float; toInt truncates, so 999.9 m becomes 999 and still takes
    // the meters branch.
    val distance: Int = LocationObj.userLocation!!.distanceTo(beach.getLocation()).toInt()
    val distanceKm: Double = distance.toDouble() / 1000.0

    // Below 1000 m the whole meters are shown. For example, 850 becomes "850" in the meters
    // string.
    return if (distance < 1000) {
        context.getString(R.string.distance_meters_unit, distance.toString())
    } else {
        // Rounds to one decimal place. For example, 12345 m gives 12.345 km, then 123.45 rounds to
        // 123, and dividing by 10 gives 12.3.
        val distanceKmOneDecimalPlace: Double = (distanceKm * 10.0).roundToInt() / 10.0
        context.getString(R.string.distance_kilometers_unit, distanceKmOneDecimalPlace.toString())
    }
}

fun List<Beach>.filterByIsland(id: Int): List<Beach> {
    // Beaches with a null island never match any id.
    return this.filter { beach -> beach.island?.id == id }
}

fun List<BetterCard>.filterBeaches(): List<Beach> {
    // Entries that are not BeachCard are dropped, and the beaches come back in card order.
    return this.filterIsInstance<BeachCard>().map { card -> card.beach }
}

/**
 * Tints a menu item's icon with colorAccent when on is true and white otherwise, with no
 * animation.
 */
fun changeIconColor(context: Context, menu: Menu, itemId: Int, on: Boolean) {

    val item = menu.findItem(itemId)

    // mutate gives this drawable its own state, so the tint does not carry over to other drawables
    // loaded from the same resource.
    val drawable = item.icon.mutate()
    val wrappedDrawable = DrawableCompat.wrap(drawable)

    if (on) DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.colorAccent))
    else DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, android.R.color.white))

    // Setting the icon again makes the menu item show the tinted drawable.
    item.icon = drawable
}

/**
 * Same tinting as the menu version, applied to the drawable the ImageView currently holds.
 */
fun changeIconColor(context: Context, image: ImageView, on: Boolean) {

    val drawable = image.drawable.mutate()
    val wrappedDrawable = DrawableCompat.wrap(drawable)

    if (on) DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.colorAccent))
    else DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, android.R.color.white))

    image.setImageDrawable(drawable)
}

/**
 * colors holds two color resource ids: index 0 is the start color and index 1 the end color. A
 * list with fewer than two entries throws.
 */
fun transitionIconColor(context: Context, menu: Menu, itemId: Int, colors: List<Int>) {

    val item = menu.findItem(itemId)
    val drawable = item.icon.mutate()
    val wrappedDrawable = DrawableCompat.wrap(drawable)

    // These arrays hold hue, saturation and value. result is reused for every animation frame.
    val fromColor = FloatArray(3)
    val toColor = FloatArray(3)
    val result = FloatArray(3)

    Color.colorToHSV(ContextCompat.getColor(context, colors[0]), fromColor)
    Color.colorToHSV(ContextCompat.getColor(context, colors[1]), toColor)

    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
    // The fade runs for 300 ms.
    valueAnimator.duration = 300

    valueAnimator.addUpdateListener { animator ->

        result[0] = fromColor[0] + (toColor[0] - fromColor[0]) * animator!!.animatedFraction
        result[1] = fromColor[1] + (toColor[1] - fromColor[1]) * animator.animatedFraction
        result[2] = fromColor[2] + (toColor[2] - fromColor[2]) * animator.animatedFraction

        DrawableCompat.setTint(wrappedDrawable, Color.HSVToColor(result))
        // The icon is set again on every frame so the menu redraws it with the new tint.
        item.icon = drawable
    }

    valueAnimator.start()
}

/**
 * ImageView version of the menu fade, with the same 300 ms HSV interpolation and the same
 * requirement of two color ids.
 */
fun transitionIconColor(context: Context, image: ImageView, colors: List<Int>) {

    val drawable = image.drawable.mutate()
    val wrappedDrawable = DrawableCompat.wrap(drawable)

    val fromColor = FloatArray(3)
    val toColor = FloatArray(3)
    val result = FloatArray(3)

    Color.colorToHSV(ContextCompat.getColor(context, colors[0]), fromColor)
    Color.colorToHSV(ContextCompat.getColor(context, colors[1]), toColor)

    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
    valueAnimator.duration = 300

    valueAnimator.addUpdateListener { animator ->

        result[0] = fromColor[0] + (toColor[0] - fromColor[0]) * animator!!.animatedFraction
        result[1] = fromColor[1] + (toColor[1] - fromColor[1]) * animator.animatedFraction
        result[2] = fromColor[2] + (toColor[2] - fromColor[2]) * animator.animatedFraction

        DrawableCompat.setTint(wrappedDrawable, Color.HSVToColor(result))
        image.setImageDrawable(drawable)
    }

    valueAnimator.start()
}

/**
 * A grant of either fine or coarse location is enough to return true.
 */
fun hasLocationPermissions(context: Context): Boolean {
    val finePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    val coarsePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    return finePermission == PackageManager.PERMISSION_GRANTED || coarsePermission == PackageManager.PERMISSION_GRANTED
}

fun requestLocationPermissions(activity: Activity) {
    // The result arrives in the activity's onRequestPermissionsResult with request code
    // REQUEST_LOCATION_PERMISSIONS.
    if (!hasLocationPermissions(activity)) ActivityCompat.requestPermissions(activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), Codes.RequestCodes.REQUEST_LOCATION_PERMISSIONS)
}

fun setupSearchView(activity: Activity, coordinatorLayout: CoordinatorLayout, item: MenuItem) {

    val inflater = LayoutInflater.from(activity)
    // Inflates the search sheet layout and adds it to the coordinator as a new child.
    coordinatorLayout.addView(inflater.inflate(R.layout.layout_bottom_sheet_search, coordinatorLayout, false))
    // Assumes the new sheet ended up at child index 1, which holds when the coordinator had
    // exactly one child before the addView.
    val layout: LinearLayout = coordinatorLayout.getChildAt(1) as LinearLayout
    val toolbar = layout.findViewById<MaterialToolbar>(R.id.layout_bottom_sheet_search_toolbar)
    val bottomSheetBehavior = BottomSheetBehavior.from(layout)
    // With peekHeight 0 and the hidden state, the sheet shows only when the search item expands.
    bottomSheetBehavior.peekHeight = 0
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

    val recyclerView: RecyclerView = layout.findViewById(R.id.layout_bottom_sheet_search_recycler_view)
    recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL))

    // The menu item's action view must be an appcompat SearchView, otherwise the cast throws.
    val searchView = item.actionView as SearchView
    val searchAdapter = SearchAdapter(activity, searchView, item, bottomSheetBehavior)

    recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    recyclerView.adapter = searchAdapter

    // These are the text field and close button inside the SearchView, recolored for the toolbar's
    // background.
    val searchTextView = searchView.findViewById(R.id.search_src_text) as EditText
    val searchCloseButton = searchView.findViewById(R.id.search_close_btn) as ImageView
    searchTextView.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
    searchCloseButton.setColorFilter(ContextCompat.getColor(activity, R.color.white_40))

    // The initial title counts every beach in Beaches.beachesInContext.
    toolbar.title = activity.resources.getQuantityString(R.plurals.results,
            Beaches.beachesInContext.size,
            Beaches.beachesInContext.size)
    toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.black))

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

        override fun onQueryTextChange(query: String?): Boolean {

            // A non-empty query filters by a case-insensitive substring match using the default
            // locale. A null or empty query restores the full list and its count.
            if (query != null && query.isNotEmpty()) {
                val beaches = Beaches.beachesInContext.filter { beach ->
                    beach.name!!.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                }
                toolbar.title = activity.resources.getQuantityString(R.plurals.results, beaches.size, beaches.size)
                searchAdapter.setBeaches(beaches)
            } else {
                toolbar.title = activity.resources.getQuantityString(R.plurals.results,
                        Beaches.beachesInContext.size,
                        Beaches.beachesInContext.size)
                searchAdapter.setBeaches(Beaches.beachesInContext)
            }

            // Returning false leaves SearchView's default handling in place.
            return false
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }
    })

    item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

        override fun onMenuItemActionExpand(p0: MenuItem?): Boolean {

            // When the item expands, the list is filtered by the current query with a
            // case-sensitive contains. An empty query matches every name.
            val beaches = Beaches.beachesInContext.filter { beach ->
                beach.name!!.contains(searchView.query)
            }
            toolbar.title = activity.resources.getQuantityString(R.plurals.results, beaches.size, beaches.size)
            searchAdapter.setBeaches(beaches)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Handler() is bound to the calling thread's Looper and runs the block after 100 ms.
            Handler().postDelayed({

                // Collapse the search once the focused text field loses focus.
                val view = activity.currentFocus

                if (view is EditText) {
                    view.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->

                        if (!isFocused) {
                            item.collapseActionView()
                        }
                    }
                }
            }, 100)

            // Returning true lets the action view expand.
            return true
        }

        override fun onMenuItemActionCollapse(p0: MenuItem?): Boolean {

            // The keyboard is hidden first, and the sheet is hidden 100 ms later.
            hideKeyboard(activity)

            Handler().postDelayed({
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

            }, 100)

            // Returning true lets the action view collapse.
            return true
        }
    })
}

/**
 * Posts a notification under the given id. Tapping it opens NotificationActivity with the
 * notification and a request code chosen from the activity currently in front.
 */
fun buildNotificationWithId(id: Int, context: Context, currentActivity: Class<Activity>?, notification: NotificationsInterface.Notification) {

    val notificationIntent = Intent(context, NotificationActivity::class.java)
    notificationIntent.putExtra("notification", notification)

    // The request code depends on the current activity. NotificationsActivity gives
    // OPEN_NOTIFICATION_ACTIVITY; NotificationActivity gives
    // CLOSE_NOTIFICATION_ACTIVITY_AND_OPEN_NEW_ONE; anything else, including null, gives
    // OPEN_NOTIFICATION_ACTIVITY_AND_NOTIFICATIONS_ON_BACK.
    val requestCode = when (currentActivity) {
        NotificationsActivity::class.java -> Codes.RequestCodes.OPEN_NOTIFICATION_ACTIVITY
        NotificationActivity::class.java -> {
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing NotificationActivity
            // in the task, so the tap returns to that instance rather than stacking more screens
            // on top of it.
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            Codes.RequestCodes.CLOSE_NOTIFICATION_ACTIVITY_AND_OPEN_NEW_ONE
        }
        else -> Codes.RequestCodes.OPEN_NOTIFICATION_ACTIVITY_AND_NOTIFICATIONS_ON_BACK
    }

    // The chosen code travels as an extra so NotificationActivity can read it.
    notificationIntent.putExtra("requestCode", requestCode)
    // With FLAG_ONE_SHOT the PendingIntent can be sent only once. Its request code is the
    // notification's id, so each notification keeps its own; FLAG_UPDATE_CURRENT puts this
    // notification's extras in place of those of an earlier one posted under the same id.
    val contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

    val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // "Default Channel" is the channel id used below Android O. On O and later, setChannelId
    // replaces it with the notification's type.
    val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "Default Channel")
            .setSmallIcon(R.drawable.ic_quadeza)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentTitle(notification.notificationData.title)
            .setAutoCancel(true)
            .setContentText(notification.notificationData.body)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id is notification.type and its visible name is notification.channel.
        // Creating a channel whose id already exists does not reset its importance or vibration
        // settings.
        val channel = NotificationChannel(notification.type, notification.channel, NotificationManager.IMPORTANCE_HIGH)
        channel.description = notification.channel
        channel.setShowBadge(true)
        channel.enableLights(true)
        // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
        channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
        notificationBuilder.setChannelId(channel.id)
    }

    // Posting again with the same id replaces this notification instead of adding a new one.
    notificationManager.notify(id, notificationBuilder.build())
}

/**
 * Same build as buildNotificationWithId, but with a fixed notification id and the request code
 * used as the PendingIntent's code.
 */
fun buildNotification(context: Context, currentActivity: Class<Activity>?, notification: NotificationsInterface.Notification) {

    val notificationIntent = Intent(context, NotificationActivity::class.java)
    notificationIntent.putExtra("notification", notification)

    val requestCode = when (currentActivity) {
        NotificationsActivity::class.java -> Codes.RequestCodes.OPEN_NOTIFICATION_ACTIVITY
        NotificationActivity::class.java -> {
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            Codes.RequestCodes.CLOSE_NOTIFICATION_ACTIVITY_AND_OPEN_NEW_ONE
        }
        else -> Codes.RequestCodes.OPEN_NOTIFICATION_ACTIVITY_AND_NOTIFICATIONS_ON_BACK
    }

    notificationIntent.putExtra("requestCode", requestCode)
    // Because the PendingIntent code is the request code, notifications posted from the same kind
    // of activity share one PendingIntent. FLAG_UPDATE_CURRENT then swaps in the newest extras.
    val contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

    val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "Default Channel")
            .setSmallIcon(R.drawable.ic_quadeza)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentTitle(notification.notificationData.title)
            .setAutoCancel(true)
            .setContentText(notification.notificationData.body)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(notification.type, notification.channel, NotificationManager.IMPORTANCE_HIGH)
        channel.description = notification.channel
        channel.setShowBadge(true)
        channel.enableLights(true)
        channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
        notificationBuilder.setChannelId(channel.id)
    }

    // Every call posts under id 0, so each new notification replaces the one before it.
    notificationManager.notify(0, notificationBuilder.build())
}

/**
 * Maps the device language to "pt" or "de"; every other language gives "en".
 */
fun language(): String {
    val language = when (Locale.getDefault().language) {
        "pt" -> "pt"
        "de" -> "de"
        else -> "en"
    }
    return language
}

fun getScreenSize(context: Context): ScreenSizeInterface.MyScreenSize {
    return ScreenSizeInterface.MyScreenSize.getScreenSize(context)
}

/**
 * Turns a timestamp into a relative string: now, minutes ago, hours and minutes ago, yesterday, or
 * a dd-MM-yyyy date.
 */
fun getDateFormatted(context: Context, timestamp: Long): String {

    var dateInMills = timestamp

    // A 10-digit value is taken as seconds and scaled to milliseconds. Other lengths are used as
    // milliseconds unchanged.
    if (dateInMills.toString().length == 10) {
        dateInMills *= 1000
    }

    // The age is in whole seconds, and the integer division truncates. A timestamp in the future
    // gives a negative age, which falls to the date branch.
    val diff = (Date().time - dateInMills).toSecs()

    return when (diff) {
        in 0..59 -> context.getString(R.string.date_format_now)
        in 60..3599 -> {
            // For example, an age of 150 s gives floor(2.5) = 2 minutes.
            val minutes = floor((diff / 60.0f)).toInt()
            context.resources.getQuantityString(R.plurals.date_format_minutes_ago, minutes, minutes)
        }
        in 3600..86399 -> {
            val hours = floor((diff / 3600.0f)).toInt()
            // Minutes left after whole hours are removed. For example, 5000 s gives 1 hour and
            // floor(1400 / 60) = 23 minutes.
            val minutes = floor((diff.toFloat() - (hours * 3600f)) / 60).toInt()
            val minutesString = context.resources.getQuantityString(R.plurals.date_format_minutes_ago, minutes, minutes)
            val hoursString = context.resources.getQuantityString(R.plurals.date_format_hours_ago, hours, hours)
            context.getString(R.string.date_format_hours_minutes_ago, hoursString, minutesString)
        }
        in 86400..172799 -> context.getString(R.string.date_yesterday)
        else -> {
            // Ages of two days or more are shown as a day-month-year date in the device's default
            // locale.
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            sdf.format(Date(dateInMills))
        }
    }
}

/**
 * The timestamp is in milliseconds. The calendar uses the default time zone.
 */
fun getDate(timestamp: Long): Calendar {
    val calendar = Calendar.getInstance(Locale.ENGLISH)
    calendar.timeInMillis = timestamp
    return calendar
}

fun getDateFromCalendar(calendar: Calendar): String {
    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    return sdf.format(calendar.time)
}

fun areSameDay(calendarA: Calendar, calendarB: Calendar): Boolean {
    // Compares the day, month and year fields, each read in its own calendar's time zone.
    return calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH)
            && calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
            && calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
}

fun areSameHour(calendarA: Calendar, calendarB: Calendar): Boolean {
    return areSameDay(calendarA, calendarB)
            && calendarA.get(Calendar.HOUR_OF_DAY) == calendarB.get(Calendar.HOUR_OF_DAY)
}

fun Int.toMillis(): Int {
    // Multiplies without an overflow check, so values above 2,147,483 wrap around in Int.
    return this * 1000
}

fun Long.toMillis(): Long {
    return this * 1000
}

fun Long.toSecs(): Long {
    // Integer division truncates toward zero. For example, 1999 ms gives 1 s.
    return this / 1000
}

fun Int.toSecs(): Int {
    return this / 1000
}

/**
 * Uses reflection to reach ViewPager2's internal RecyclerView and multiply its touch slop. A drag
 * must then travel multiplier times farther before paging starts. Each call multiplies the current
 * slop again, and a missing field throws NoSuchFieldException.
 */
fun ViewPager2.reduceDragSensitivity(multiplier: Int = 12) {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    touchSlopField.set(recyclerView, touchSlop * multiplier)
}

fun Drawable.toBitmap() : Bitmap {

    // mutate keeps the setBounds call below from changing the bounds of drawables that share this
    // state.
    val localDrawable = this.mutate()
    if (localDrawable is BitmapDrawable) {
        if (localDrawable.bitmap != null) {
            // Returns the BitmapDrawable's own bitmap, not a copy.
            return localDrawable.bitmap
        }
    }

    val bitmap: Bitmap =
            if (localDrawable.intrinsicWidth <= 0 || localDrawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(
                        localDrawable.intrinsicWidth,
                        localDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            }
    val canvas = Canvas(bitmap)
    // The drawable is stretched to fill the whole bitmap.
    localDrawable.setBounds(0, 0, canvas.width, canvas.height)
    localDrawable.draw(canvas)
    return bitmap
}

/**
 * Inserts the bitmap into the MediaStore images collection under a title with the current time in
 * milliseconds and returns its content Uri. Any exception, including a null path from the insert,
 * gives null.
 */
fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
    return try {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage saves the image and returns its content URI as a string, or null if the
        // insert fails.
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "shared_image_${System.currentTimeMillis()}", null)
        Uri.parse(path)
    } catch (e: Exception) {
        null
    }
}
