/*
 * Drives the notifications list screen under Robolectric against notifications seeded through
 * TestNotifications. It checks pruning, newest-first order, filters, channel settings, read-all
 * and the empty page. Each test starts a fresh process with AppDriver.startProcess, seeds or
 * fetches notifications, builds NotificationsActivity and reads its views directly.
 * AppDriver.waitFor after each action lets asynchronous snapshot and write callbacks land before
 * the assertions run. The private helpers read card titles from the recycler's attached children,
 * fire toolbar menu items and press the positive button of the latest dialog, so they only see
 * what has been laid out or shown.
 */
package com.quadeza.app.activities

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestNotifications
import com.quadeza.app.dialogs.LoadingDialog
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsActivityTest {

    /**
     * Titles come from the child views the RecyclerView has attached, not from the adapter, so the
     * result reflects what is on screen; an empty list gives an empty result.
     */
    private fun titles(list: NotificationsActivity): List<String> {
        val recycler = list.findViewById<RecyclerView>(R.id.activity_notifications_recycler_view)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.card_notification_list_title).text.toString()
        }
    }

    /**
     * Fires a toolbar menu item by id as if tapped, then waits 300 ms so the filter or dialog it
     * triggers has run before the caller asserts.
     */
    private fun menu(list: NotificationsActivity, item: Int) {
        list.findViewById<MaterialToolbar>(R.id.activity_notifications_toolbar).menu.performIdentifierAction(item, 0)
        AppDriver.waitFor(Duration.ofMillis(300))
    }

    /**
     * Presses the positive footer button of whichever dialog was shown last, so callers must open
     * the confirmation dialog first.
     */
    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_nice_footer_positive_button).performClick()
    }

    @Test
    fun theListShowsTheUsersNotificationsNewestFirstWithFiltersSettingsAndReadAll() {
        val app = AppDriver.startProcess()
        TestNotifications.add("Storm warning", "BEACH_WEATHER_NOTIFICATION", age = Duration.ofHours(3), extraData = mapOf("camId" to 1))
        TestNotifications.add("Festival", read = true, age = Duration.ofHours(2))
        TestNotifications.add("Old read news", read = true, age = Duration.ofDays(4))
        // At 8 days unread this one is past the 7-day limit, while the next one at 6 days is not,
        // so the pair brackets the boundary.
        TestNotifications.add("Old unread news", age = Duration.ofDays(8))
        TestNotifications.add("Recent unread", age = Duration.ofDays(6))

        // opened while the first snapshot is on its way
        app.fetchNotifications()
        val early = Robolectric.buildActivity(NotificationsActivity::class.java).setup()
        // single() fails the test unless exactly one LoadingDialog was shown while the first
        // snapshot was pending.
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single()
        AppDriver.waitFor(Duration.ofMillis(500))
        // By 500 ms the snapshot has arrived and the loading dialog must be gone.
        assertFalse(loading.isShowing)
        // The early activity is torn down so the one built next is the only open list.
        early.pause().stop().destroy()

        val list = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        AppDriver.waitFor(Duration.ofMillis(300))

        // the first snapshot pruned read ones older than 3 days and unread ones older than 7
        assertEquals(listOf("Festival", "Storm warning", "Recent unread"), titles(list))
        assertEquals(setOf("Storm warning", "Festival", "Recent unread"), TestNotifications.stored().keys)
        // Storm warning and Recent unread are unread; Festival was added as read.
        assertEquals(2, app.unreadNotificationsCount)

        // a filter with none, then all: the title shows again above the list
        menu(list, R.id.menu_item_activity_notifications_proximity)
        menu(list, R.id.menu_item_activity_notifications_all)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.activity_notifiations_filter_title).visibility)

        // Added while the activity is open; it appears first without reopening, so the list
        // follows live changes.
        TestNotifications.add("Beach report wanted", "BEACH_CONTRIBUTION_NOTIFICATION", extraData = mapOf("camId" to 1))
        assertEquals("Beach report wanted", titles(list).first())
        AppDriver.screenshot(list, File("target/screens/notifications.png"))

        menu(list, R.id.menu_item_activity_notifications_beaches)
        // The beaches filter shows only the BEACH_WEATHER_NOTIFICATION entry, leaving out the
        // newer contribution one.
        assertEquals(listOf("Storm warning"), titles(list))
        assertEquals(list.getString(R.string.weather_notifications), list.findViewById<TextView>(R.id.activity_notifiations_filter_title).text)

        menu(list, R.id.menu_item_activity_notifications_settings)
        val channels = ShadowDialog.getLatestDialog() as AlertDialog
        AppDriver.waitFor(Duration.ofMillis(200))
        // Toggles the item at position 1 of the channels dialog; the checks below expect weather
        // off and news still on.
        channels.listView.performItemClick(channels.listView.getChildAt(1), 1, 1)
        channels.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.waitFor(Duration.ofMillis(200))
        assertFalse(SharedPreferences(list).getWeatherNotifications)
        assertTrue(SharedPreferences(list).getNewsNotifications)

        // read all with the filter still on
        menu(list, R.id.menu_activity_notifications_read_all)
        confirm()
        AppDriver.waitFor(Duration.ofMillis(300))
        // Three were unread here (Storm warning, Recent unread, Beach report wanted), so the
        // plural uses 3 even though the filter shows only one card.
        assertEquals(list.resources.getQuantityString(R.plurals.activity_notifications_read_all_success, 3, 3), ShadowToast.getTextOfLatestToast())
        assertTrue(TestNotifications.stored().values.all { it })
        assertEquals(0, app.unreadNotificationsCount)

        // a write that fails: a notification deleted while read all is under way
        val doomed = TestNotifications.add("Gone soon")
        menu(list, R.id.menu_activity_notifications_read_all)
        confirm()
        // The delete comes after confirming but before the wait, so the pending update to this
        // document fails and the error dialog is expected.
        TestNotifications.collection.document(doomed).delete()
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(list.getString(R.string.activity_notifications_read_all_error_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_nice_body_title).text.toString())
    }

    @Test
    fun aListLeftWhileTheSnapshotIsOnItsWayIsNotFilledAfterwards() {
        val app = AppDriver.startProcess()
        TestNotifications.add("Festival")
        app.fetchNotifications()
        // Created, started and resumed without setup's visible step, then torn down at once while
        // the fetch is still in flight.
        val left = Robolectric.buildActivity(NotificationsActivity::class.java).create().start().resume()
        left.pause().stop().destroy()
        AppDriver.waitFor(Duration.ofMillis(500))
        // A snapshot that arrives after destroy must leave the adapter empty.
        assertEquals(0, left.get().findViewById<RecyclerView>(R.id.activity_notifications_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun withoutNotificationsTheEmptyPageShows() {
        val app = AppDriver.startProcess()
        app.fetchNotifications()
        // The fetch is allowed to finish before the list is cleared, so the activity opens on an
        // empty list.
        AppDriver.waitFor(Duration.ofMillis(300))
        app.notifications.clear() // a user with none (the class's other test stores some)
        val list = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // Child 1 of the flipper is the empty page.
        assertEquals(1, list.findViewById<ViewFlipper>(R.id.activity_notifications_view_flipper).displayedChild)
    }
}
