/*
 * Drives BeachActivity under Robolectric against a local server that is started once for the
 * class. The server has two beaches, Populo (id 1, online, with services, blue flag and partner)
 * and Mosteiros (id 2, offline), one report for cam 1, and a campaign whose leaderboard covers cam
 * 1. Each test opens the page through openBeach, which starts the process, loads ads and beaches
 * into the shared Beaches object when it is empty, and launches the activity with an intent like
 * Home's. The checks read the pager's RecyclerView items, the server's request log and Firestore
 * documents. Each test then takes the controller through pause, stop and destroy.
 */
package com.quadeza.app.activities

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.quadeza.app.dialogs.BeachInfoDialog
import com.quadeza.app.dialogs.NotificationSettingsDialog
import com.quadeza.app.views.CheckableCircle
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.AdvertisementObject
import com.quadeza.app.objects.Beaches
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeachActivityTest {

    /**
     * openBeach sets this each time, and page reads the activity of the latest controller.
     */
    private lateinit var controller: ActivityController<BeachActivity>
    private val page get() = controller.get()

    /** As Home opens a card: the beaches in context and the tapped one. */
    private fun openBeach(index: Int, single: Boolean = false, locationGranted: Boolean = true): BeachActivity {
        AppDriver.startProcess(locationGranted = locationGranted)
        // Beaches is shared by the whole process, so data loaded by an earlier test is reused.
        // Only the first open fetches the ads config and the beaches and waits for them.
        if (Beaches.beaches.isEmpty()) {
            AdvertisementObject.getAdsConfig(AppDriver.app)
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
        }
        // Every loaded beach is in context, and the tests below expect page i of the pager to show
        // beach i.
        Beaches.beachesInContext = Beaches.beaches
        val intent = Intent(AppDriver.app, BeachActivity::class.java).putExtra("beach", Beaches.beaches[index])
        // The "single" extra is added only on request; the share, bell and leaderboard tests use
        // it.
        if (single) intent.putExtra("single", true)
        controller = Robolectric.buildActivity(BeachActivity::class.java, intent).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))
        return page
    }

    private fun pageView(position: Int): View =
        ((page.findViewById<ViewPager2>(R.id.activity_beach_view_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!).itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun thePageShowsTheBeachAndReloadsItsCameraEveryThreeSeconds() {
        openBeach(0)
        val view = pageView(0)
        assertEquals("Populo", view.findViewById<MaterialToolbar>(R.id.activity_beach_item_toolbar).title)
        // 23°C comes from the tempactual 23.4 in the server's default weather.
        assertEquals("23°C", text(view, R.id.activity_beach_item_temperature))
        // Populo was built with services = true, which gives it population 2; the page shows that
        // as the elevated label.
        assertEquals(page.getString(R.string.elevated), text(view, R.id.activity_beach_item_population_text))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.activity_beach_item_services).visibility)
        assertEquals(page.getString(R.string.green), text(view, R.id.activity_beach_item_flag))
        // The green flag and jellyfish yes come from the one report that startServer gives the
        // server.
        assertEquals(page.getString(R.string.yes), text(view, R.id.activity_beach_item_jellyfish))
        assertEquals("About Populo", text(view, R.id.activity_beach_item_description).trim())
        var marker: LatLng? = null
        view.findViewById<MapView>(R.id.activity_beach_item_google_map).getMapAsync { marker = it.markers.single().position }
        // getMapAsync answers later on the main thread, so the wait lets marker be set before the
        // check.
        AppDriver.waitFor(Duration.ofMillis(200))
        assertEquals(LatLng(37.7437, -25.6263), marker)
        AppDriver.screenshot(page, File("target/screens/beach.png"))

        // Counts the camera image requests so far. Over the next six seconds at least two more
        // must appear, one for each three-second reload.
        val before = server.log.lines().count { it.contains("/media/cams/") }
        AppDriver.waitFor(Duration.ofSeconds(6))
        assertTrue(server.log.lines().count { it.contains("/media/cams/") } >= before + 2)

        // the offline beach next to it shows the offline picture
        page.findViewById<ViewPager2>(R.id.activity_beach_view_pager).setCurrentItem(1, false)
        AppDriver.waitFor(Duration.ofMillis(300))
        // createdFromResId gives the resource the drawable was made from, so this checks for the
        // offline picture and not a downloaded image.
        assertEquals(R.drawable.camera_offline, shadowOf(pageView(1).findViewById<ImageView>(R.id.activity_beach_item_image).drawable).createdFromResId)
        assertEquals(View.GONE, pageView(1).findViewById<View>(R.id.activity_beach_item_services).visibility)
        // that page rebound to the first beach, as a recycled one is: its services and reports show again
        val recycler = page.findViewById<ViewPager2>(R.id.activity_beach_view_pager).getChildAt(0) as RecyclerView
        val recycled = recycler.findViewHolderForAdapterPosition(1) as BeachActivity.BeachesAdapter.ViewHolder
        (recycler.adapter as BeachActivity.BeachesAdapter).onBindViewHolder(recycled, 0)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(recycled.servicesContainer.visibility, recycled.beachInfoContainer.visibility))

        page.finish()
        // Finishing sets result code 2 and a beach extra. Here the extra is Mosteiros, the beach
        // on page 1 where the pager was left.
        assertEquals(2, shadowOf(page).resultCode)
        assertEquals("Mosteiros", (shadowOf(page).resultIntent.getSerializableExtra("beach") as Beach).name)
        // The view is kept across destroy, so the check below can see whether anything still
        // writes to it.
        val temperature = pageView(0).findViewById<TextView>(R.id.activity_beach_item_temperature)
        controller.pause().stop().destroy()

        // the page left takes no more weather updates
        temperature.text = ""
        // A new weather fetch after destroy. The text staying empty shows that the destroyed page
        // did not bind the new data.
        Beaches.getBeachesWeather(AppDriver.app)
        AppDriver.waitFor(Duration.ofSeconds(1))
        assertEquals("", temperature.text.toString())
    }

    private fun toolbarAction(view: View, item: Int) =
        view.findViewById<MaterialToolbar>(R.id.activity_beach_item_toolbar).menu.performIdentifierAction(item, 0)

    @Test
    fun shareOffersTheTextAndLinkOfTheBeach() {
        openBeach(0, single = true)
        toolbarAction(pageView(0), R.id.menu_item_beach_activity_share)

        // Share starts a chooser wrapping an ACTION_SEND intent, whose text names the beach and
        // ends with a link built from the slug beach-1.
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Check out Populo live on Quadeza!\nhttp://www.beachcams.example/cam/beach-1", share.getStringExtra(Intent.EXTRA_TEXT))
        controller.pause().stop().destroy()
    }

    /** The nice dialog's main button, or the alert dialog's positive one. */
    private fun confirm() {
        // A shown dialog is either an AppCompat AlertDialog or one with the app's own layout and a
        // positive footer button. The 500 ms wait lets the action behind the click run.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            else -> dialog.findViewById<View>(R.id.dialog_nice_footer_positive_button).performClick()
        }
        AppDriver.waitFor(Duration.ofMillis(500))
    }

    @Test
    fun aReportNeedsLocationAndAPickThenIsPostedAndShown() {
        // opened on the second page, then swiped to the first: the report is for the page on screen
        openBeach(1, locationGranted = false)
        page.findViewById<ViewPager2>(R.id.activity_beach_view_pager).setCurrentItem(0, false)
        AppDriver.waitFor(Duration.ofMillis(300))
        pageView(0).findViewById<View>(R.id.activity_beach_item_add_more_info).performClick()
        // With location not granted, tapping add-more-info asks for permission with request code
        // 100 instead of opening the dialog.
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(100, asked.requestCode)
        // The permissions are granted in the shadow app and the result is then delivered by hand.
        // An IntArray of zeros means every result is PERMISSION_GRANTED.
        shadowOf(AppDriver.app).grantPermissions(*asked.requestedPermissions)
        page.onRequestPermissionsResult(100, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        AppDriver.waitFor(Duration.ofMillis(300))
        // single() fails if the permission result opened no BeachInfoDialog, or more than one.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<BeachInfoDialog>().single()
        val toolbar = dialog.requireView().findViewById<MaterialToolbar>(R.id.dialog_beach_info_toolbar)

        toolbar.menu.performIdentifierAction(R.id.menu_item_dialog_action_save, 0)
        // Saving with nothing picked still asks for confirmation. After confirming, the toast says
        // nothing is selected and no POST reaches the server.
        confirm()
        assertEquals(page.getString(R.string.dialog_beach_info_no_options_selected), ShadowToast.getTextOfLatestToast())
        assertFalse(server.log.contains("POST"))

        // a pick tapped again is taken back: nothing is picked still
        fun tap(circle: Int) = dialog.requireView().findViewById<CheckableCircle>(circle).findViewById<View>(R.id.checkable_circle_card).performClick()
        // Each circle is tapped twice, which must uncheck it, so the next save still has nothing
        // picked.
        listOf(R.id.dialog_beach_info_flag_red, R.id.dialog_beach_info_jellyfish_yes, R.id.dialog_beach_info_curling_low).forEach { tap(it); tap(it) }
        // The reset makes sure the toast checked next comes from this save, not the earlier one.
        ShadowToast.reset()
        toolbar.menu.performIdentifierAction(R.id.menu_item_dialog_action_save, 0)
        confirm()
        assertEquals(page.getString(R.string.dialog_beach_info_no_options_selected), ShadowToast.getTextOfLatestToast())
        assertFalse(server.log.contains("POST"))

        tap(R.id.dialog_beach_info_flag_red)
        toolbar.menu.performIdentifierAction(R.id.menu_item_dialog_action_save, 0)
        confirm()
        AppDriver.waitFor(Duration.ofSeconds(1))
        // The server logs each answered request as method, URL and status, so a 200 for the
        // beach_info POST shows the report was sent.
        assertTrue(server.log.contains("POST https://www.surfcams.example/api/v1/beach_info/ -> 200"))
        assertEquals(page.getString(R.string.dialog_beach_info_provided_success_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_nice_body_title).text.toString())
        // The page's flag reading switches to red from the new report without reopening the page.
        assertEquals(page.getString(R.string.red), text(pageView(0), R.id.activity_beach_item_flag))
        controller.pause().stop().destroy()
    }

    @Test
    fun theBellsSettingsAreStoredForTheUserAndShownAgain() {
        var dialog = openBell(0)
        // Taps the circle's inner card view, which is the view that toggles a CheckableCircle.
        dialog.requireView().findViewById<CheckableCircle>(R.id.weatherSun).findViewById<View>(R.id.checkable_circle_card).performClick()
        dialog.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_item_dialog_action_save, 0)
        confirm()

        val user = FirebaseAuth.getInstance().currentUser!!.uid
        // Settings are stored under notificationSettings, then the beach id, then users, then the
        // uid. The beach at index 0 has id 1.
        val stored = storedSettings(1)
        assertEquals(true, stored!!["notify"])
        // sky is a map keyed by condition number as a string. In these tests the sun circle is
        // stored as "1" and rain as "4".
        assertEquals(true, (stored["sky"] as Map<*, *>)["1"])
        val bell = pageView(0).findViewById<MaterialToolbar>(R.id.activity_beach_item_toolbar).menu.findItem(R.id.menu_item_beach_activity_notify)
        // After saving with notify on, the bell's menu icon is the filled notification drawable.
        assertEquals(R.drawable.ic_notifications_white_24dp, shadowOf(bell.icon).createdFromResId)
        controller.pause().stop().destroy()

        // A new activity reads the stored settings back into the dialog.
        dialog = openBell(0)
        assertTrue(dialog.requireView().findViewById<CheckableCircle>(R.id.weatherSun).isChecked)
        assertFalse(dialog.requireView().findViewById<CheckableCircle>(R.id.weatherRain).isChecked)
        controller.pause().stop().destroy()

        // a temperature range saved before is shown on wheels that can be turned
        FirebaseFirestore.getInstance().collection("notificationSettings").document("1").collection("users").document(user)
            .update(mapOf("temp_min" to mapOf("use" to true, "value" to 18), "temp_max" to mapOf("use" to true, "value" to 26)))
        // The temperature range is written straight to Firestore, not through the dialog, before
        // the page opens again.
        dialog = openBell(0)
        val wheels = listOf(R.id.minTemperature, R.id.maxTemperature).map { dialog.requireView().findViewById<NumberPicker>(it) }
        // Both wheels are enabled because use is true for each of them.
        assertEquals(listOf(18 to true, 26 to true), wheels.map { it.value to it.isEnabled })

        // min turned past max pushes max along, and both are saved
        while (wheels[0].value < 28) wheels[0].scrollBy(0, -wheels[0].height / 4)
        dialog.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_item_dialog_action_save, 0)
        confirm()
        // Min is scrolled up from 18 to 28, past max 26, so max is pushed to 28 and both values
        // are stored as 28.
        assertEquals(listOf(28, 28), listOf("temp_min", "temp_max").map { ((storedSettings(1)!![it] as Map<*, *>)["value"] as Number).toInt() })
        controller.pause().stop().destroy()
    }

    /** The beach page of the beach at this index, alone, with its bell's dialog open. */
    private fun openBell(index: Int): NotificationSettingsDialog {
        // Opens the page alone, so page 0 is the chosen beach whatever its index.
        openBeach(index, single = true)
        toolbarAction(pageView(0), R.id.menu_item_beach_activity_notify)
        AppDriver.waitFor(Duration.ofMillis(300))
        return page.supportFragmentManager.fragments.filterIsInstance<NotificationSettingsDialog>().single()
    }

    /**
     * Reads one beach's settings for the current user. The success listener sets stored during the
     * 300 ms wait; otherwise null is returned.
     */
    private fun storedSettings(beach: Int): Map<String, Any>? {
        var stored: Map<String, Any>? = null
        FirebaseFirestore.getInstance().collection("notificationSettings").document("$beach").collection("users")
            .document(FirebaseAuth.getInstance().currentUser!!.uid).get().addOnSuccessListener { stored = it.data }
        AppDriver.waitFor(Duration.ofMillis(300))
        return stored
    }

    @Test
    fun aBellSaveThatEndsAfterThePageClosedIsStored() {
        val dialog = openBell(1)
        dialog.requireView().findViewById<CheckableCircle>(R.id.weatherRain).findViewById<View>(R.id.checkable_circle_card).performClick()
        dialog.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_item_dialog_action_save, 0)
        // Confirms directly, without confirm()'s wait, so the save is still running when the
        // activity is destroyed on the next line.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_nice_footer_positive_button).performClick()
        controller.pause().stop().destroy()
        // The wait after destroy lets the pending Firestore write finish. The beach at index 1 has
        // id 2.
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(true, (storedSettings(2)!!["sky"] as Map<*, *>)["4"])
    }

    @Test
    fun aCampaignsLeaderboardShowsOnItsCamsPagesAndThePlaceholderOnOthers() {
        openBeach(0, single = true)
        val leaderboards = page.findViewById<LinearLayout>(R.id.activity_beach_footer_leaderboards)
        // Beach 1 is in the campaign's cams, so its footer holds one leaderboard, from the
        // page_settings count of 1, and the campaign image is fetched.
        assertEquals(1, leaderboards.childCount)
        assertTrue(server.log.contains("GET www.media-host.example/media/ads/leaderboard.png -> 200"))
        controller.pause().stop().destroy()

        openBeach(1, single = true)
        val placeholder = page.findViewById<LinearLayout>(R.id.activity_beach_footer_leaderboards).getChildAt(0)
        assertTrue(placeholder.findViewById<ImageView>(R.id.layout_advertisement_leaderboard_image).drawable != null)
        // The campaign image has still been fetched only once. Mosteiros is outside the campaign,
        // and its placeholder needs no new request for that image.
        assertEquals(1, server.log.lines().count { it.contains("/media/ads/leaderboard.png") })
        controller.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: TestServer
        /**
         * One leaderboard slot. It serves both as the campaign page's settings and as the cam
         * page's default layout.
         */
        private const val LEADERBOARD = """[{"count": 1, "type": {"id": 2, "name": "LEADERBOARD"}}]"""

        @BeforeClass @JvmStatic
        fun startServer() {
            // The report's age in minutes, written into the server's report data.
            val minutesAgo = 5
            // Populo's coordinates match the marker check, and its services and partner make its
            // info sections show. Mosteiros is offline.
            server = TestServer(listOf(
                TestServer.beach(1, "Populo", lat = 37.7437, long = -25.6263, blueFlag = true, services = true, partner = "/partners/azores-lifeguards.png"),
                TestServer.beach(2, "Mosteiros", lat = 37.8895, long = -25.8218, online = false)),
                reports = """[{"cam": 1, "user": "u1", "flag": 1, "jellyfish": true, "curling": 2, "minutes_ago": $minutesAgo}]""",
                ads = """{"campaigns": [{"id": 1, "name": "C", "pack": {"exclusive": false, "cams": [1], "pages": [{"id": 7, "page_settings": $LEADERBOARD}]},
                    "settings": [{"name": "L", "image": "/ads/leaderboard.png", "video": null, "url": null, "type": {"id": 2, "name": "LEADERBOARD"}}]}],
                    "home_page": [], "cam_page": $LEADERBOARD}""")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }
}
