/*
 * Hosts a BeachesFragment and switches it between favorite, nearby and island beaches through a
 * top tab layout, showing a second island tab layout only in the island context. In onStart it
 * registers start, finish and success callbacks on the Beaches object under the class name and
 * removes them in onStop: a request start shows a loading dialog, its finish dismisses it, and
 * success redisplays favorites or nearby beaches. The card display mode cycles carousel, grid,
 * list; each change is stored in SharedPreferences and pushed to the fragment and the toolbar
 * icon. The activity also wires the drawer, a notification counter bound to Application events,
 * ads, a "slug" deep link and results of started activities.
 */
package com.quadeza.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.quadeza.app.R
import com.quadeza.app.application.Application
import com.quadeza.app.dialogs.LoadingDialog
import com.quadeza.app.enums.BeachesContext
import com.quadeza.app.enums.CardsDisplayMode
import com.quadeza.app.fragments.BeachesFragment
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.interfaces.NotificationsInterface
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Beaches
import com.quadeza.app.services.GooglePlayBilling
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.isFavorite
import com.quadeza.app.utility.setupSearchView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Main activity in charge of displaying beaches either by
 * - nearby
 * - islands
 * - favorites.
 */
class MainActivity : FragmentActivity(), NotificationsInterface, AdvertisementInterface {

    /**
     * Assigned in setViews during onCreate; onStart, the notification setup and onDestroy read it,
     * so it must be set before any of them runs.
     */
    private lateinit var app: Application

    // unread notifications event binding id, unbound in onDestroy
    private var onNotificationUnreadCountChanged: Int? = null

    /**
     * Built on first use; the same instance is shown by awaitForBeachesRequest and dismissed by
     * the finish callback and by onStart.
     */
    private val loading: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * In-memory mode, starting at CAROUSEL; onStart only calls setDisplay when the stored mode
     * differs from this value, so a stored "CAROUSEL" pushes nothing to the fragment or the
     * toolbar icon.
     */
    private var display: CardsDisplayMode = CardsDisplayMode.CAROUSEL

    /**
     * Resolved on first access, which must come after setContentView; the cast throws if the
     * fragment with that id is not a BeachesFragment.
     */
    private val beachesFragment: BeachesFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.activity_main_beaches_fragment)
                as BeachesFragment
    }

    /**
     * setViews runs after setContentView because every setup step looks views up with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setViews()
    }

    override fun onStart() {
        super.onStart()

        app.currentActivity = javaClass

        val sp = SharedPreferences(this)
        val mode = sp.beachDisplayMode
        if (mode != null) {
            // valueOf needs an exact constant name and throws IllegalArgumentException on a stored
            // string that matches none; setDisplay writes value.toString() for this to read.
            val displayMode = CardsDisplayMode.valueOf(mode)

            // Example: stored "GRID" with display still CAROUSEL leads to setDisplay(GRID), which
            // also writes the same value back to preferences.
            if (display != displayMode) {
                setDisplay(displayMode)
            }
        }

        // beaches request callbacks
        Beaches.addOnRequestSuccessful(MainActivity::class.java.name) {
            // Only the favorites context is kept; nearby and island contexts both fall back to
            // nearby beaches, which also moves the top tab to position 1.
            if (beachesFragment.beachesContext == BeachesContext.FAVORITES) {
                displayFavoriteBeaches()
            } else {
                displayNearByBeaches()
            }
        }
        // The class name is the key onStop passes to the matching remove calls.
        Beaches.addOnRequestFinished(MainActivity::class.java.name) { loading.dismiss() }
        Beaches.addOnRequestStarted(MainActivity::class.java.name) { awaitForBeachesRequest() }
        // A request that finished while the activity was stopped never reached the finished
        // callback, so its loading dialog is closed here.
        if (!Beaches.isRequestOnGoing()) loading.dismiss()

        // Fetches only when nothing is in flight and no beaches are held, so coming back to a
        // loaded activity does not refetch.
        if (!Beaches.isRequestOnGoing() && Beaches.beaches.isEmpty()) {
            Beaches.getBeaches(this)
        }
    }

    override fun onStop() {
        // Removing here keeps a stopped activity from receiving UI callbacks; the separate
        // "deepLink" callback from handleLink is not removed here.
        Beaches.removeOnRequestSuccessful(MainActivity::class.java.name)
        Beaches.removeOnRequestFinished(MainActivity::class.java.name)
        Beaches.removeOnRequestStarted(MainActivity::class.java.name)

        super.onStop()
    }

    // ----------------------------------
    // Ads interface impl
    // ----------------------------------

    override fun getLeaderBoardViews(): List<LinearLayout> {
        return listOf(findViewById(R.id.activity_main_footer_leaderboards))
    }

    override fun getBannerAdView(): AdView {
        return findViewById(R.id.activity_main_footer_banner_ad)
    }

    override fun onDestroy() {
        // Null only if the notification setup never ran; the stored id is what the Application
        // needs to drop the callback.
        onNotificationUnreadCountChanged?.let {
            app.unbindOnNotificationUnreadCountChangedEvent(it)
        }

        super.onDestroy()
    }

    /**
     * Setter for the display value.
     * @param value CardsDisplayMode
     */
    private fun setDisplay(value: CardsDisplayMode) {
        // This string is what onStart reads back and parses with valueOf.
        display = value
        SharedPreferences(this)
            .beachDisplayMode = value.toString()
        onDisplayChanged()
    }

    /**
     * Encapsulates all the views initializations.
     */
    private fun setViews() {
        Debug(this, "MainActivity")

        // Must come before setupNavigationView, whose unread counter setup reads and binds through
        // app.
        app = application as Application

        setupIslands()

        // Runs after setupIslands so the island tabs already exist when a beaches context is first
        // shown.
        displayInitialBeaches()

        setupAdSystem(this)
        setupNavigationView()
        setupToolbar()
        setupTabLayout()

        // Runs last so a deep link opens over a fully set up screen.
        handleLink()
    }

    /**
     * Once the activity UI has been setup, we can display the beaches either by:
     * - awaiting until request is done
     * - showing favorites beaches
     */
    private fun displayInitialBeaches() {
        // With no request in flight, favorites are shown even if no beaches are loaded yet; a
        // fetch started later in onStart triggers the loading dialog through the start callback.
        if (!Beaches.isRequestOnGoing()) {
            displayFavoriteBeaches()
        } else {
            awaitForBeachesRequest()
        }
    }

    /**
     * Displays a loading dialog while request is on going.
     */
    private fun awaitForBeachesRequest() {
        loading.show()
        loading.setProgress(100, getString(R.string.activity_main_loading_text))
        // Back presses and outside touches are blocked, so only the finish callback or the check
        // in onStart closes the dialog.
        loading.setCancelable(false)
        loading.setCanceledOnTouchOutside(false)
    }

    /**
     * Displays the beaches near the current location.
     */
    fun displayNearByBeaches() {
        findViewById<TabLayout>(R.id.activity_main_islands_tab_layout).visibility = View.GONE

        // If tab 1 is not yet selected, select() fires the listener from setupTabLayout, which
        // re-enters this method once; the nested select() is then a reselect, which that listener
        // ignores, so the re-entry stops there.
        findViewById<TabLayout>(R.id.activity_islands_tab_layout).getTabAt(1)?.select()

        beachesFragment.displayBeachesInContext(BeachesContext.NEAR_ME)
        // Dragging is enabled only in the favorites context; nearby and island views turn it off.
        beachesFragment.bIsDraggable = false
    }

    /**
     * Displays the beaches contained in the user favorite beaches list.
     */
    fun displayFavoriteBeaches() {
        findViewById<TabLayout>(R.id.activity_main_islands_tab_layout).visibility = View.GONE

        findViewById<TabLayout>(R.id.activity_islands_tab_layout).getTabAt(0)?.select()

        beachesFragment.displayBeachesInContext(BeachesContext.FAVORITES)
        beachesFragment.bIsDraggable = true
    }

    /**
     * Displays the beaches of the island selected in the islands tab layout.
     */
    fun displayIslandBeaches() {
        // The island tab layout is visible only here; the favorites and nearby methods hide it.
        findViewById<TabLayout>(R.id.activity_main_islands_tab_layout).visibility = View.VISIBLE

        updateIslandBeaches()

        beachesFragment.bIsDraggable = false
    }

    fun updateIslandBeaches() {
        // Tab i was built from islands[i] in setupIslands, so the selected position indexes the
        // matching island, including position 0 labelled with the "all" string.
        val id = Beaches.islands[
                findViewById<TabLayout>(R.id.activity_main_islands_tab_layout).selectedTabPosition].id
        // The island id goes to the fragment under the "islandId" key.
        beachesFragment.displayBeachesInContext(
            BeachesContext.ISLANDS,
            Pair("islandId", id)
        )
    }

    /**
     * Dynamically adds tab items to the TabLayout for each island.
     */
    private fun setupIslands() {
        Beaches.islands
            .forEachIndexed { i, island ->
                val tab = findViewById<TabLayout>(R.id.activity_main_islands_tab_layout)
                    .newTab()

                // Only the first tab gets the string resource; later tabs take the island name,
                // and addTab selects only the first one.
                if (i == 0) {
                    tab.text = getString(R.string.all)
                } else {
                    tab.text = island.name
                }

                findViewById<TabLayout>(R.id.activity_main_islands_tab_layout)
                    .addTab(tab, i == 0)
            }

        // The listener is added after the tabs, so the selection made by the first addTab does not
        // trigger updateIslandBeaches.
        findViewById<TabLayout>(R.id.activity_main_islands_tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        updateIslandBeaches()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
    }

    /**
     * Initializes the view navigation view.
     */
    private fun setupNavigationView() {
        // setup unread notifications
        handleUnreadNotificationsCount()

        // setups all the navigation items interactions
        findViewById<NavigationView>(R.id.activity_main_navigation_view)
            .setNavigationItemSelectedListener { item ->
                toggleDrawer()
                // toggleDrawer has already run for every item, including unknown ones, which
                // return false so the item is not marked handled.
                when (item.itemId) {
                    R.id.menu_drawer_map -> {
                        startActivity(Intent(this, MapActivity::class.java))
                        return@setNavigationItemSelectedListener true
                    }
                    R.id.menu_drawer_notifications -> {
                        startActivityForResult(
                            Intent(this, NotificationsActivity::class.java),
                            Companion.REQUEST_NOTIFICATIONS
                        )
                        return@setNavigationItemSelectedListener true
                    }
                    R.id.menu_drawer_terms -> {
                        startActivity(Intent(this, LegalActivity::class.java)
                            .putExtra("type", LegalActivity.TERMS_OF_SERVICE))
                        return@setNavigationItemSelectedListener true
                    }
                    R.id.menu_drawer_privacy -> {
                        startActivity(Intent(this, LegalActivity::class.java)
                            .putExtra("type", LegalActivity.PRIVACY_POLICY))
                        return@setNavigationItemSelectedListener true
                    }
                    R.id.menu_drawer_subscriptions -> {
                        // Started for a result so onActivityResult can remove ads when the
                        // subscriptions screen answers with RESULT_VALID_SUBSCRIPTION.
                        startActivityForResult(
                            Intent(this, SubscriptionsActivity::class.java),
                            Companion.REQUEST_SUBSCRIPTIONS
                        )
                        return@setNavigationItemSelectedListener true
                    }
                    R.id.menu_drawer_about -> {
                        startActivity(Intent(this, AboutActivity::class.java))
                        return@setNavigationItemSelectedListener true
                    }
                    else -> return@setNavigationItemSelectedListener false
                }
            }
    }

    /**
     * Displays the notification counter bubble on the notifications menu item
     * and binds the event to the app.
     */
    private fun handleUnreadNotificationsCount() {
        val navigationMenuItem = findViewById<NavigationView>(R.id.activity_main_navigation_view)
            .menu.findItem(R.id.menu_drawer_notifications)
        // The counter views live inside the menu item's action view, not in the activity layout.
        val navigationMenuItemLayout = navigationMenuItem.actionView

        // counter views captured for the unread count callback
        val counter = navigationMenuItemLayout
            .findViewById<MaterialCardView>(R.id.layout_navigation_item_counter_card)
        val counterTxt = navigationMenuItemLayout
            .findViewById<TextView>(R.id.layout_navigation_item_counter_text)

        // Shows the current count at once, then binds for later changes; the returned id is kept
        // for onDestroy to unbind, and the callback reuses the captured views.
        setUnreadNotificationsCount(app.unreadNotificationsCount, counter, counterTxt)
        onNotificationUnreadCountChanged = app.bindOnNotificationUnreadCountChangedEvent {
            setUnreadNotificationsCount(it, counter, counterTxt)
        }
    }

    /**
     * Sets the unread notifications count on the navigation menu item and on the toolbar counter.
     */
    private fun setUnreadNotificationsCount(
        count: Int,
        counterCard: MaterialCardView,
        counter: TextView
    ) {
        if (count > 0) {
            counterCard.visibility = View.VISIBLE
            findViewById<MaterialCardView>(R.id.activity_main_notification_counter_card)
                .visibility = View.VISIBLE

            // The drawer counter caps at 99+ and the toolbar counter at 9+: count 7 shows "7" and
            // "7", 42 shows "42" and "9+", 150 shows "99+" and "9+".
            counter.text = if (count >= 100) "99+" else "$count"
            findViewById<TextView>(R.id.activity_main_notification_counter_text)
                .text = if (count >= 10) "9+" else "$count"
        } else {
            // Zero or a negative count hides both counters and leaves their text unchanged.
            counterCard.visibility = View.GONE
            findViewById<MaterialCardView>(R.id.activity_main_notification_counter_card)
                .visibility = View.GONE
        }
    }

    /**
     * Initializes the activity toolbar.
     */
    private fun setupToolbar() {
        findViewById<MaterialToolbar>(R.id.activity_main_toolbar).setNavigationOnClickListener {
            toggleDrawer()
        }
        findViewById<MaterialToolbar>(R.id.activity_main_toolbar).setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.item_menu_activity_main_display -> {
                    toggleDisplayType()
                    return@setOnMenuItemClickListener true
                }
                R.id.item_menu_activity_main_search -> {
                    // handled by the search view
                    return@setOnMenuItemClickListener true
                }
                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
        }

        val searchMenuItem = findViewById<MaterialToolbar>(R.id.activity_main_toolbar)
            .menu.findItem(R.id.item_menu_activity_main_search)
        setupSearchView(
            this,
            findViewById<CoordinatorLayout>(R.id.activity_main_coordinator_layout),
            searchMenuItem
        )
    }

    /**
     * Setup on select interaction.
     */
    private fun setupTabLayout() {
        // Top tab positions map 0 to favorites, 1 to nearby and 2 to islands; any other position
        // is ignored.
        findViewById<TabLayout>(R.id.activity_islands_tab_layout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        when (tab.position) {
                            0 -> displayFavoriteBeaches()
                            1 -> displayNearByBeaches()
                            2 -> displayIslandBeaches()
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
    }

    /**
     * Handles deep link displaying.
     */
    private fun handleLink() {
        // With beaches loaded, the first beach whose slug matches opens in BeachActivity flagged
        // "single"; no match does nothing.
        intent.getStringExtra("slug")?.let { slug ->
            if (Beaches.beaches.isNotEmpty()) {
                Beaches.beaches.firstOrNull { it.slug == slug }?.let {
                    startActivityForResult(
                        Intent(this, BeachActivity::class.java)
                            .putExtra("beach", it)
                            .putExtra("single", true),
                        REQUEST_BEACH
                    )
                }
            } else {
                // Without beaches yet, a success callback re-runs this method once the list is
                // filled and then removes itself, so the link is opened only once.
                Beaches.addOnRequestSuccessful("deepLink") {
                    handleLink()
                    Beaches.removeOnRequestSuccessful("deepLink")
                }
            }
        }
    }

    /**
     * Updates the displaying type of the beaches
     */
    private fun toggleDisplayType() {
        // Cycle: CAROUSEL to GRID, GRID to LIST, LIST back to CAROUSEL.
        val nextDisplay = when (display) {
            CardsDisplayMode.CAROUSEL -> CardsDisplayMode.GRID
            CardsDisplayMode.GRID -> CardsDisplayMode.LIST
            CardsDisplayMode.LIST -> CardsDisplayMode.CAROUSEL
        }

        setDisplay(nextDisplay)
    }

    /**
     * Updates the beach fragment and menu items states.
     */
    private fun onDisplayChanged() {
        beachesFragment.cardsDisplayMode = display

        // updating toolbar item icon to new display type
        when (display) {
            // The icon shows the mode the next tap switches to, following the cycle in
            // toggleDisplayType.
            CardsDisplayMode.CAROUSEL -> updateToolbarMenuItemIcon(R.drawable.ic_view_grid_white_24dp)
            CardsDisplayMode.GRID -> updateToolbarMenuItemIcon(R.drawable.ic_view_list_white_24dp)
            CardsDisplayMode.LIST -> updateToolbarMenuItemIcon(R.drawable.ic_view_carousel_white_24dp)
        }
    }

    /**
     * Updates the displaying type toolbar menu item drawable.
     */
    private fun updateToolbarMenuItemIcon(@DrawableRes icon: Int) {
        findViewById<MaterialToolbar>(R.id.activity_main_toolbar).menu
            .findItem(R.id.item_menu_activity_main_display)
            .setIcon(ContextCompat.getDrawable(this, icon))
    }

    /**
     * Toggles the drawer state.
     */
    private fun toggleDrawer() {
        // The drawer is opened or closed from the start edge depending on its current state.
        if (findViewById<DrawerLayout>(R.id.activity_main_drawer)
                .isDrawerOpen(GravityCompat.START)
        ) {
            findViewById<DrawerLayout>(R.id.activity_main_drawer).closeDrawer(GravityCompat.START)
        } else {
            findViewById<DrawerLayout>(R.id.activity_main_drawer).openDrawer(GravityCompat.START)
        }
    }

    /**
     * Interprets the data returned from the started activities.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Both request and result code must equal REQUEST_LIST before the display mode is
            // read.
            requestCode == REQUEST_LIST && resultCode == REQUEST_LIST -> {
                if (data != null) {
                    // The non-null cast throws if the "display" extra is missing or not a
                    // CardsDisplayMode.
                    val mode =
                        data.getSerializableExtra(DATA_BEACH_DISPLAY) as CardsDisplayMode

                    setDisplay(mode)

                    // Favorites are reloaded only when the favorites tab is selected.
                    if (findViewById<TabLayout>(R.id.activity_islands_tab_layout)
                            .selectedTabPosition == 0) {
                        displayFavoriteBeaches()
                    }
                }
            }
            requestCode == REQUEST_BEACH && resultCode == REQUEST_BEACH -> {
                // The nullable cast yields null when data is null or the extra is missing, so a
                // bad result is just skipped.
                val beach = data?.getSerializableExtra(DATA_BEACH) as Beach?
                Debug(this, "is beach valid -> ${beach != null}")

                if (beach != null) {
                    if (findViewById<TabLayout>(R.id.activity_islands_tab_layout)
                            .selectedTabPosition == 0
                    ) {
                        // On the favorites tab a beach that is no longer a favorite is removed,
                        // while one still marked favorite stays; on other tabs the beach is
                        // updated in place.
                        if (!beach.isFavorite(this)) {
                            Debug(this, "beachesFragment.bIsDraggable -> ${beachesFragment.bIsDraggable}")
                            beachesFragment.removeBeach(beach)
                        }
                    } else {
                        beachesFragment.updateBeach(beach)
                    }
                }
            }
            requestCode == REQUEST_SUBSCRIPTIONS && resultCode == RESULT_VALID_SUBSCRIPTION -> {
                Debug(this, "here in ads")
                // The result code alone is not enough; ads are removed only if GooglePlayBilling
                // also reports a valid subscription.
                if (GooglePlayBilling.hasValidSubscription()) {
                    Debug(this, "here in ads 2")
                    // Clears the banner, the leaderboard container and the fragment's ads,
                    // matching the views handed out through the ads interface.
                    findViewById<AdView>(R.id.activity_main_footer_banner_ad).removeAllViews()
                    findViewById<LinearLayout>(R.id.activity_main_footer_leaderboards)
                        .removeAllViews()
                    beachesFragment.removeAds()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Sends the user to the home screen instead of finishing; super is not called, so the
        // activity is not closed by back.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    companion object {
        /**
         * A result is matched only when its result code also equals the request code, as
         * onActivityResult checks for REQUEST_LIST and REQUEST_BEACH.
         */
        private const val REQUEST_LIST = 0
        private const val REQUEST_BEACH = 2
        private const val REQUEST_NOTIFICATIONS = 3
        private const val REQUEST_SUBSCRIPTIONS = 9

        // result code returned by the subscriptions screen
        private const val RESULT_VALID_SUBSCRIPTION = 6

        // intent extras
        private const val DATA_BEACH_DISPLAY = "display"
        /**
         * Same key under which handleLink passes the beach to BeachActivity.
         */
        private const val DATA_BEACH = "beach"

    }

}
