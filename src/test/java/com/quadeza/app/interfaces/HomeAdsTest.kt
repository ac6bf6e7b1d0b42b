/*
 * Checks how Home fills its ad slots from the ad settings served by a TestServer: campaign images
 * in the leaderboard footer, MREC cards between beach cards, and a popup once a day. With no
 * campaigns, placeholders show instead, and a valid subscription removes all ads. openHome does
 * the splash's part: it starts the server with six beaches and the ads JSON, fetches the ad
 * config, opens MainActivity and switches to the nearby list. The server is kept in a field so the
 * @After method can close it and uninstall any TestStore.
 */
package com.quadeza.app.interfaces

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.TestStore
import com.quadeza.app.activities.MainActivity
import com.quadeza.app.dialogs.AdDialog
import com.quadeza.app.objects.AdvertisementObject
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeAdsTest {
    private var server: TestServer? = null

    @After
    fun stopServerAndStore() {
        server?.close()
        TestStore.uninstall()
    }

    /**
     * Six beaches fix the positions the MREC cards are spread among.
     */
    private val beaches = (1..6).map { TestServer.beach(it, "Beach $it") }

    /**
     * Builds the JSON array of slot counts per ad type id, e.g. settings(2 to 1, 1 to 2) gives
     * [{"count": 1, "type": {"id": 2, "name": "T2"}},{"count": 2, "type": {"id": 1, "name":
     * "T1"}}].
     */
    private fun settings(vararg types: Pair<Int, Int>) = types.joinToString(",", "[", "]") { (type, count) -> """{"count": $count, "type": {"id": $type, "name": "T$type"}}""" }

    /** The splash's part: the ad settings, then Home opened on the Near me tab. */
    private fun openHome(ads: String): ActivityController<MainActivity> {
        server = TestServer(beaches, ads)
        AppDriver.startProcess()
        AdvertisementObject.getAdsConfig(AppDriver.app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.waitFor(Duration.ofSeconds(2))
        controller.get().displayNearByBeaches()
        AppDriver.waitFor(Duration.ofSeconds(1))
        return controller
    }

    /** The view types of the list's cards: 0 campaign MREC, 1 ad service MREC, 2 beach. */
    private fun cardTypes(home: FragmentActivity): List<Int> {
        // The beaches RecyclerView is the container's first child; types come from the adapter, so
        // off-screen items count too.
        val list = home.findViewById<ViewGroup>(R.id.fragment_beaches_list_container).getChildAt(0) as RecyclerView
        return (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
    }

    private fun popups(home: FragmentActivity) = home.supportFragmentManager.fragments.filterIsInstance<AdDialog>()

    @Test
    fun campaignAdsFillTheLeaderboardTheMrecCardsAndAPopupOnceADay() {
        // One leaderboard (type 2), two MRECs (type 1) and one popup (type 7), used for both the
        // home page and the campaign's page 6.
        val home = settings(2 to 1, 1 to 2, 7 to 1)
        val ads = """{"campaigns": [{"id": 1, "name": "C", "pack": {"exclusive": false, "cams": [1], "pages": [{"id": 6, "page_settings": $home}]},
            "settings": [{"name": "L", "image": "/ads/leaderboard.png", "video": null, "url": null, "type": {"id": 2, "name": "LEADERBOARD"}},
                         {"name": "M", "image": "/ads/mrec.png", "video": null, "url": null, "type": {"id": 1, "name": "MREC"}},
                         {"name": "P", "image": "/ads/mrec.png", "video": null, "url": null, "type": {"id": 7, "name": "POPUP"}}]}],
            "home_page": $home, "cam_page": []}"""
        val controller = openHome(ads)
        val main = controller.get()

        val leaderboards = main.findViewById<LinearLayout>(R.id.activity_main_footer_leaderboards)
        assertEquals(View.VISIBLE, leaderboards.visibility)
        assertEquals(1, leaderboards.childCount)
        // The leaderboard image is fetched from the media host by its path.
        assertTrue(server!!.log.contains("GET www.media-host.example/media/ads/leaderboard.png -> 200"))
        // the campaign's two MREC cards (type 0) spread between the six beaches (type 2)
        assertEquals(listOf(2, 2, 0, 2, 2, 0, 2, 2), cardTypes(main))
        assertEquals(1, popups(main).size)
        // The shown popup records its time in preferences.
        assertTrue(SharedPreferences(main).popupLastTimestamp > 0)
        AppDriver.screenshot(main, File("target/screens/home-ads.png"))
        controller.pause().stop().destroy()

        // A second Home in the same process shows no popup, because the stored timestamp is
        // recent.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))
        assertEquals(0, popups(again.get()).size)
        again.pause().stop().destroy()
    }

    /**
     * Same slot counts as above but no campaigns.
     */
    private val noCampaigns = """{"campaigns": [], "home_page": ${settings(2 to 1, 1 to 2, 7 to 1)}, "cam_page": []}"""

    @Test
    fun withoutCampaignsTheAdServiceFillsNothingSoThePlaceholdersShow() {
        val controller = openHome(noCampaigns)
        val main = controller.get()

        val leaderboards = main.findViewById<LinearLayout>(R.id.activity_main_footer_leaderboards)
        val placeholder = leaderboards.getChildAt(0).findViewById<ImageView>(R.id.layout_advertisement_leaderboard_image)
        assertNotNull(placeholder.drawable)
        // Ad-service cards (type 1) take the MREC slots at the same positions the campaign cards
        // used.
        assertEquals(listOf(2, 2, 1, 2, 2, 1, 2, 2), cardTypes(main))
        assertEquals(0, popups(main).size)
        // No campaign media was requested.
        assertFalse(server!!.log.contains("/media/ads/"))
        controller.pause().stop().destroy()
    }

    @Test
    fun aValidSubscriptionShowsNoAds() {
        // A purchase of the monthly plan counts as a valid subscription.
        TestStore(purchases = listOf(TestStore.purchase("quadeza_one_month"))).install()
        val controller = openHome(noCampaigns)
        val main = controller.get()

        assertEquals(0, main.findViewById<LinearLayout>(R.id.activity_main_footer_leaderboards).childCount)
        // Only the six beach cards remain, with no ad slots.
        assertEquals(listOf(2, 2, 2, 2, 2, 2), cardTypes(main))
        controller.pause().stop().destroy()
    }
}
