/*
 * Verifies the subscriptions screen's pages: not supported without a store, the offer list, and
 * the active subscription after a purchase. A TestStore installed before the process starts
 * provides the products and purchases, and it is uninstalled after each test. openSubscriptions
 * opens Home first, because billing is connected there, and then the subscriptions activity. The
 * flipper's displayed child shows the page reached: 0 with no store, 1 for offers, 2 once bought.
 */
package com.quadeza.app.activities

import android.text.format.DateFormat
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscriptionsActivityTest {

    /**
     * Runs after every test so an installed store does not carry over to the next.
     */
    @After
    fun noStore() = TestStore.uninstall()

    /** As the drawer opens it: Home first, whose start connects billing. */
    private fun openSubscriptions(): SubscriptionsActivity {
        AppDriver.startProcess()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.waitFor(Duration.ofMillis(300))
        return Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
    }

    private fun page(subscriptions: SubscriptionsActivity) =
        subscriptions.findViewById<ViewFlipper>(R.id.activity_subscriptions_view_flipper).displayedChild

    @Test
    fun withoutAStoreSubscriptionsAreNotSupported() {
        assertEquals(0, page(openSubscriptions()))
    }

    @Test
    fun theStoresSubscriptionsAreOfferedAndOneBoughtShowsAsActive() {
        // Three products are offered, but quadeza_test is expected to be missing from the list
        // below.
        TestStore(skuDetails = listOf(
            TestStore.subscription("quadeza_yearly", "One year", 19_990_000, "P1Y"),
            TestStore.subscription("quadeza_one_month", "One month", 2_990_000, "P1M"),
            TestStore.subscription("quadeza_test", "Test", 10_000, "P1M"))).install()
        val subscriptions = openSubscriptions()
        assertEquals(1, page(subscriptions))
        val list = subscriptions.findViewById<RecyclerView>(R.id.activity_subscriptions_list)
        AppDriver.waitFor(Duration.ofMillis(300))
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.subscriptions_title).text.toString() }
        // Only two titles show, and the monthly plan comes first although the store listed the
        // yearly one first.
        assertEquals(listOf("One month", "One year"), titles)
        AppDriver.screenshot(subscriptions, File("target/screens/subscriptions.png"))

        // Child 1 is One year, so buying it should give a 12-month subscription.
        list.getChildAt(1).findViewById<android.view.View>(R.id.subscriptions_card).performClick()
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(2, page(subscriptions))
        // Expected expiry is now plus 12 calendar months, formatted dd-MM-yyyy inside the
        // activity's date string.
        val expiry = Calendar.getInstance().apply { add(Calendar.MONTH, 12) }
        assertEquals(subscriptions.getString(R.string.activity_subscriptions_active_date, DateFormat.format("dd-MM-yyyy", expiry).toString()),
            subscriptions.findViewById<TextView>(R.id.activity_subscriotions_active_expiration_date).text)
        // The duration plural is resolved with 12 for the yearly plan.
        assertEquals(subscriptions.resources.getQuantityString(R.plurals.activity_subscriptions_active_duration, 12, 12),
            subscriptions.findViewById<TextView>(R.id.activity_subscriotions_active_duration).text)
    }
}
