/*
 * Tests the home screen against one TestServer, started once in the companion, that serves three
 * beaches. Populo is on island 2, and Vitoria and Angra are on island 3, with Vitoria marked
 * offline. Each test opens MainActivity through controller and works its tabs, toolbar, search
 * sheet, drawer and lists. It then closes the activity with closeHome. listed reads
 * Beaches.beachesInContext, the list that the current tab shows, and card reads the bound view of
 * one row in the current list.
 */
package com.quadeza.app.activities

import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.quadeza.app.models.Beach
import android.location.Location
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.custom.CarouselRecyclerView
import com.quadeza.app.dialogs.LoadingDialog
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.LocationObj
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The app's singletons live as long as the class's JVM: the first test by name sees the first load. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MainActivityTest {

    /**
     * Set by openHome or directly by a test; closeHome and home read it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read again from controller on each use, so it follows the activity from the most recent
     * build.
     */
    private val home get() = controller.get()

    /**
     * Starts the app process, runs MainActivity through setup and waits a second so the first
     * beaches request to the server has answered.
     */
    private fun openHome(): MainActivity {
        AppDriver.startProcess()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))
        return home
    }

    /**
     * Pauses, stops and destroys the activity in that order, so the next build starts from a fresh
     * home.
     */
    private fun closeHome() = controller.pause().stop().destroy()

    /**
     * Selects a tab of the TabLayout with the given id, then waits so the tab's list is rebuilt
     * before it is read.
     */
    private fun selectTab(tabs: Int, position: Int) {
        home.findViewById<TabLayout>(tabs).getTabAt(position)!!.select()
        AppDriver.waitFor(Duration.ofMillis(500))
    }

    /** The beaches the list shows, in order. */
    private fun listed() = Beaches.beachesInContext.map { it.name }

    /**
     * All visible texts under the window's decor view, used to find empty-state messages and beach
     * names.
     */
    private fun texts() = AppDriver.visibleTexts(home.window.decorView)

    /**
     * The list is the first child of the fragment's container. Its type changes with the display
     * mode, either a CarouselRecyclerView or a plain RecyclerView.
     */
    private val list get() = home.findViewById<View>(R.id.fragment_beaches_list_container).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }

    @Test
    fun beachesLoadUnderADialogThenTabsListThemByContext() {
        AppDriver.startProcess()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dialog is already shown during setup, before any wait, so exactly one LoadingDialog
        // is on screen here.
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single()
        assertEquals(home.getString(R.string.activity_main_loading_text), loading.findViewById<TextView>(R.id.dialog_loading_text).text)
        AppDriver.waitFor(Duration.ofSeconds(1))
        // Once the load answers, the dialog must be dismissed.
        assertFalse(loading.isShowing)

        // No favourites are set, so tab 0 shows the favourites-empty text.
        selectTab(R.id.activity_islands_tab_layout, 0)
        assertTrue(texts().toString(), texts().contains(home.getString(R.string.layout_favorites_empty_text)))

        // Tab 1 lists all three beaches in the order the server gave them.
        selectTab(R.id.activity_islands_tab_layout, 1)
        assertEquals(listOf("Populo", "Vitoria", "Angra"), listed())
        assertTrue(texts().contains("Populo"))

        // Tab 2 shows the island tabs, with "All" first.
        selectTab(R.id.activity_islands_tab_layout, 2)
        val islands = home.findViewById<TabLayout>(R.id.activity_main_islands_tab_layout)
        assertEquals(View.VISIBLE, islands.visibility)
        assertEquals("All", islands.getTabAt(0)!!.text)
        // Island tab 3 keeps the two island-3 beaches. Tab 5 matches no served beach and flips to
        // the empty view.
        selectTab(R.id.activity_main_islands_tab_layout, 3)
        assertEquals(listOf("Vitoria", "Angra"), listed())
        selectTab(R.id.activity_main_islands_tab_layout, 5)
        assertEquals(1, home.findViewById<ViewFlipper>(R.id.fragment_beaches_view_flipper).displayedChild)
        assertTrue(texts().contains(home.getString(R.string.layout_collection_empty_text)))

        // near Angra: Near me keeps that island's beaches, nearest first
        LocationObj.userLocation = Location("test").apply { latitude = 38.654; longitude = -27.22 }
        // Reselecting tab 1 rebuilds the list with the location set. The user point is about 0.2
        // km from Angra (38.6538, -27.2176) and roughly 16 km from Vitoria, so Angra comes first,
        // and Populo on island 2 drops out.
        selectTab(R.id.activity_islands_tab_layout, 1)
        assertEquals(listOf("Angra", "Vitoria"), listed())
        AppDriver.screenshot(home, File("target/screens/home-near-me.png"))
        // Cleared so no later test sees a location.
        LocationObj.userLocation = null
        closeHome()
    }

    @Test
    fun beachesThatArriveWhileHomeIsAwayStillEndItsLoadingDialog() {
        openHome()
        SharedPreferences(home).beachesDataTimestamp = 0L // the cache is out of date: the beaches are asked for again
        Beaches.getBeaches(home)
        // Uses last() because openHome's own LoadingDialog is still among the shown dialogs; this
        // one belongs to the new request.
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().last()
        assertTrue(loading.isShowing)
        // Home is stopped while the request is in flight, so the answer lands while it is not
        // started. After start and resume the dialog must still be gone.
        controller.pause().stop()
        AppDriver.waitFor(Duration.ofSeconds(1))
        controller.start().resume()
        assertFalse(loading.isShowing)
        closeHome()
    }

    @Test
    fun displayModeCyclesFromTheToolbarAndIsRestored() {
        openHome()
        selectTab(R.id.activity_islands_tab_layout, 1)
        val toolbar = home.findViewById<MaterialToolbar>(R.id.activity_main_toolbar)
        // A fresh home starts in carousel mode.
        assertTrue(list is CarouselRecyclerView)

        // Each toolbar tap moves to the next mode and stores it: carousel to GRID here, then GRID
        // to LIST below.
        toolbar.menu.performIdentifierAction(R.id.item_menu_activity_main_display, 0)
        AppDriver.waitFor(Duration.ofMillis(500))
        assertTrue(list.layoutManager is GridLayoutManager && list !is CarouselRecyclerView)
        assertEquals("GRID", SharedPreferences(home).beachDisplayMode)
        AppDriver.screenshot(home, File("target/screens/home-grid.png"))

        toolbar.menu.performIdentifierAction(R.id.item_menu_activity_main_display, 0)
        AppDriver.waitFor(Duration.ofMillis(500))
        assertEquals("LIST", SharedPreferences(home).beachDisplayMode)
        AppDriver.screenshot(home, File("target/screens/home-list.png"))
        closeHome()

        // A new home reads the stored LIST mode. LIST also uses a plain RecyclerView with a
        // GridLayoutManager, so the check matches the one for GRID.
        openHome()
        selectTab(R.id.activity_islands_tab_layout, 1)
        assertTrue(list.layoutManager is GridLayoutManager && list !is CarouselRecyclerView)
        // the icon shows the mode a tap switches to
        val icon = home.findViewById<MaterialToolbar>(R.id.activity_main_toolbar).menu.findItem(R.id.item_menu_activity_main_display).icon
        // In LIST mode the icon is the carousel one, and one more tap returns to the carousel,
        // which closes the cycle.
        assertEquals(R.drawable.ic_view_carousel_white_24dp, shadowOf(icon).createdFromResId)
        home.findViewById<MaterialToolbar>(R.id.activity_main_toolbar).menu.performIdentifierAction(R.id.item_menu_activity_main_display, 0)
        AppDriver.waitFor(Duration.ofMillis(500))
        assertTrue(list is CarouselRecyclerView)
        closeHome()
    }

    /**
     * The same toolbar action as in the display-mode test, followed by the wait for the list to be
     * rebuilt.
     */
    private fun clickDisplayMode() {
        home.findViewById<MaterialToolbar>(R.id.activity_main_toolbar).menu.performIdentifierAction(R.id.item_menu_activity_main_display, 0)
        AppDriver.waitFor(Duration.ofMillis(500))
    }

    /**
     * The bound item view at that adapter position; the row must be laid out, or the !! throws.
     */
    private fun card(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun heartsOnEachCardKindToggleFavouritesWhichCanBeReordered() {
        openHome()
        selectTab(R.id.activity_islands_tab_layout, 1)
        assertEquals(listOf("Populo", "Vitoria", "Angra"), listed())
        // Each card layout has its own heart id, so switching modes between taps covers all three
        // kinds. Trace: Populo (1) on, Vitoria (3) on, Angra (4) on, Vitoria off, which leaves 1
        // and then 4 in the order they were added.
        card(0).findViewById<View>(R.id.card_beach_carousel_favorite_image_container).performClick()
        clickDisplayMode()
        card(1).findViewById<View>(R.id.card_beach_grid_favorite).performClick()
        clickDisplayMode()
        card(2).findViewById<View>(R.id.card_beach_list_favorite).performClick()
        card(1).findViewById<View>(R.id.card_beach_list_favorite).performClick()
        assertEquals(listOf("1", "4"), SharedPreferences(home).favorites)

        selectTab(R.id.activity_islands_tab_layout, 0)
        // The favourites tab follows the stored order.
        assertEquals(listOf("Populo", "Angra"), listed())
        AppDriver.screenshot(home, File("target/screens/home-favourites.png"))

        dragFirstOntoSecond()
        assertEquals(listOf("4", "1"), SharedPreferences(home).favorites)
        assertEquals(listOf("Angra", "Populo"), listed())
        closeHome()
    }

    /** A drag of the first card onto the second, as the list's ItemTouchHelper reports it. */
    private fun dragFirstOntoSecond() {
        // ItemTouchHelper attaches itself as an item decoration, which is how it is found here.
        // Its callback is the private mCallback field, read by reflection.
        val dragHelper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(dragHelper) as ItemTouchHelper.Callback
        val dragged = list.findViewHolderForAdapterPosition(0)!!
        // startDrag, onMove and clearView run in the order the helper would call them during a
        // real drag; the new order is read after the wait.
        dragHelper.startDrag(dragged)
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)!!)
        callback.clearView(list, dragged)
        AppDriver.waitFor(Duration.ofMillis(500))
    }

    @Test
    fun favouritesKeepTheStoredOrderWhenAStoredOneIsNotLoaded() {
        // Id 9 is not served. Only the loaded ones are listed, still in the stored order of 4
        // before 1.
        SharedPreferences(AppDriver.app).favorites = arrayListOf("9", "4", "1")
        openHome()
        selectTab(R.id.activity_islands_tab_layout, 0)
        assertEquals(listOf("Angra", "Populo"), listed())
        closeHome()
    }

    @Test
    fun heartsTakenOffOnABeachPageStayOffAfterADrag() {
        AppDriver.startProcess()
        // Populo, Vitoria and Angra are made favourites before home is built, so the favourites
        // tab lists all three.
        listOf(1, 3, 4).forEach { SharedPreferences(AppDriver.app).toggleIsFavorite(it) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))
        selectTab(R.id.activity_islands_tab_layout, 0)
        assertEquals(listOf("Populo", "Vitoria", "Angra"), listed())

        // Populo's page takes its heart off and returns to Home
        card(0).performClick()
        SharedPreferences(home).toggleIsFavorite(1)
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, 2, Intent().putExtra("beach", Beaches.beaches.first { it.id == 1 }))
        AppDriver.waitFor(Duration.ofMillis(500))
        // On that result home drops Populo from the favourites list.
        assertEquals(listOf("Vitoria", "Angra"), listed())

        // then the first card is dragged onto the second
        dragFirstOntoSecond()
        // The drag reorders only the remaining favourites, turning 3, 4 into 4, 3, and must not
        // bring back 1.
        assertEquals(listOf("4", "3"), SharedPreferences(home).favorites)
        assertEquals(listOf("Angra", "Vitoria"), listed())
        closeHome()
    }

    @Test
    fun searchListsMatchingBeachesWithTheirCountAndOpensOne() {
        openHome()
        selectTab(R.id.activity_islands_tab_layout, 1)
        // Expanding the search item opens the bottom sheet, which at first counts all three
        // beaches.
        val search = home.findViewById<MaterialToolbar>(R.id.activity_main_toolbar).menu.findItem(R.id.item_menu_activity_main_search)
        search.expandActionView()
        AppDriver.waitFor(Duration.ofMillis(300))
        val sheet = home.findViewById<View>(R.id.layout_bottom_sheet_search_container)
        val title = sheet.findViewById<MaterialToolbar>(R.id.layout_bottom_sheet_search_toolbar)
        assertEquals("3 results", title.title)

        (search.actionView as SearchView).setQuery("an", false)
        AppDriver.waitFor(Duration.ofMillis(300))
        // "an" matches only Angra, through its capital "An", so the match ignores case. The title
        // uses the singular for a count of one.
        assertEquals("1 result", title.title)
        AppDriver.screenshot(home, File("target/screens/home-search.png"))
        val results = sheet.findViewById<RecyclerView>(R.id.layout_bottom_sheet_search_recycler_view)

        // once the location is known, the rows shown again give their distance
        LocationObj.userLocation = Location("test").apply { latitude = 38.654; longitude = -27.22 }
        (search.actionView as SearchView).setQuery("", false)
        // Clearing the query shows all three rows again, and with a location set each row's
        // distance view is visible.
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(List(3) { View.VISIBLE }, (0 until results.childCount).map { results.getChildAt(it).findViewById<View>(R.id.layout_search_item_distance).visibility })
        LocationObj.userLocation = null
        // viewWithText finds the name's TextView. Walking up its parents to the direct child of
        // the results list gives the row that takes the click.
        val result = AppDriver.viewWithText(results, "Angra")!!
        (generateSequence(result as View) { it.parent as? View }.first { it.parent === results }).performClick()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(BeachActivity::class.java.name, opened.component!!.className)
        // The opened BeachActivity gets the Beach as a serializable "beach" extra.
        assertEquals("Angra", (opened.getSerializableExtra("beach") as Beach).name)
        closeHome()
    }

    @Test
    fun drawerItemsOpenTheirScreensAndTheUnreadCountShows() {
        openHome()
        val drawer = home.findViewById<NavigationView>(R.id.activity_main_navigation_view)
        // Terms and privacy both open LegalActivity. nextStartedActivity takes the started intents
        // one at a time, so each is checked right after its tap.
        val screens = mapOf(
            R.id.menu_drawer_map to MapActivity::class.java, R.id.menu_drawer_notifications to NotificationsActivity::class.java,
            R.id.menu_drawer_terms to LegalActivity::class.java, R.id.menu_drawer_privacy to LegalActivity::class.java,
            R.id.menu_drawer_subscriptions to SubscriptionsActivity::class.java, R.id.menu_drawer_about to AboutActivity::class.java)
        for ((item, screen) in screens) {
            drawer.menu.performIdentifierAction(item, 0)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }

        // twelve unread notifications arrive for the signed-in user
        val user = FirebaseAuth.getInstance().currentUser!!.uid
        // Writes twelve unread documents under the signed-in user's notifications subcollection;
        // fetchNotifications then reads them back.
        repeat(12) {
            FirebaseFirestore.getInstance().collection("notifications").document(user).collection("notifications").add(mapOf(
                "title" to "News $it", "body" to "Text", "icon" to null, "read" to false, "timestamp" to System.currentTimeMillis(),
                "type" to "NEWS_AND_INFORMATION_NOTIFICATION", "extraData" to mapOf<String, Any>()))
        }
        AppDriver.app.fetchNotifications()
        AppDriver.waitFor(Duration.ofMillis(500))
        val counter = drawer.menu.findItem(R.id.menu_drawer_notifications).actionView!!
        // The drawer counter shows the full 12, while the toolbar badge shows 9+ for the same
        // count.
        assertEquals("12", counter.findViewById<TextView>(R.id.layout_navigation_item_counter_text).text)
        assertEquals("9+", home.findViewById<TextView>(R.id.activity_main_notification_counter_text).text)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.activity_main_notification_counter_card).visibility)
        home.findViewById<DrawerLayout>(R.id.activity_main_drawer).openDrawer(GravityCompat.START)
        AppDriver.waitFor(Duration.ofMillis(500))
        AppDriver.screenshot(home, File("target/screens/home-drawer.png"))
        closeHome()
    }

    @Test
    fun deepLinkOpensThatBeachOnceTheBeachesAreLoaded() {
        AppDriver.startProcess()
        // The "beach-3" slug is expected to open Vitoria (id 3), and only after the beaches load,
        // so the check comes after the wait.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("slug", "beach-3")).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(BeachActivity::class.java.name, opened.component!!.className)
        assertEquals("Vitoria", (opened.getSerializableExtra("beach") as Beach).name)
        // A deep link opens the page with single set.
        assertTrue(opened.getBooleanExtra("single", false))
        closeHome()
    }

    companion object {
        /**
         * Assigned in startServer before any test runs and closed once after all of them.
         */
        private lateinit var server: TestServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Vitoria is served with online = false; the other two use the defaults.
            server = TestServer(listOf(
                TestServer.beach(1, "Populo", island = 2, lat = 37.7437, long = -25.6263),
                TestServer.beach(3, "Vitoria", island = 3, lat = 38.7290, long = -27.0590, online = false),
                TestServer.beach(4, "Angra", island = 3, lat = 38.6538, long = -27.2176)))
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }
}
