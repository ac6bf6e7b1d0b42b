/*
 * Drives a beach page into its camera stream and back, and checks how the page handles the
 * accelerometer. A shadow accelerometer is registered before the page is built, so a default
 * sensor exists to be looked up. The stream is opened first by tapping the image and later by
 * tilting. tilt feeds fake readings to every registered listener, and the server log shows whether
 * the stream keeps fetching camera images while it is open.
 */
package com.quadeza.app.activities

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.objects.Beaches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeachStreamActivityTest {

    /**
     * Sends one accelerometer event with the given x and y and a zero z to every listener the
     * shadow SensorManager holds. It relies on the sensor that the test adds, or getDefaultSensor
     * has nothing to return.
     */
    private fun tilt(x: Float, y: Float) {
        val sensors = AppDriver.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(x, y, 0f)).build())
    }

    @Test
    fun theStreamOpensFromTheImageOrSidewaysReloadsFadesAndReturns() {
        TestServer(listOf(TestServer.beach(1, "Populo"))).use { server ->
            AppDriver.startProcess()
            val sensors = AppDriver.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Added before BeachActivity is built, so the accelerometer is already present when
            // the page and tilt look it up.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
            // Gives the page the full loaded list as the set of beaches it works within.
            Beaches.beachesInContext = Beaches.beaches
            val pageController = Robolectric.buildActivity(BeachActivity::class.java,
                Intent(AppDriver.app, BeachActivity::class.java).putExtra("beach", Beaches.beaches[0])).setup()
            val page = pageController.get()
            // Two seconds let the page's own requests to the test server settle before the image
            // is tapped.
            AppDriver.waitFor(Duration.ofSeconds(2))

            page.findViewById<ImageView>(R.id.activity_beach_item_image).performClick()
            // The image tap starts the stream for a result with request code 7. Its intent is kept
            // to fake the stream's return later.
            val fromImage = shadowOf(page).nextStartedActivityForResult
            assertEquals(7, fromImage.requestCode)
            val stream = Robolectric.buildActivity(BeachStreamActivity::class.java, fromImage.intent).setup().get()
            assertEquals("Populo", stream.findViewById<TextView>(R.id.activity_beach_stream_title).text)
            assertEquals("23°C", stream.findViewById<TextView>(R.id.activity_beach_stream_temperature).text)

            // Counts camera-image requests in the server log before and after seven seconds. At
            // least two more show that the open stream fetches the image again by itself.
            val before = server.log.lines().count { it.contains("/media/cams/") }
            AppDriver.waitFor(Duration.ofSeconds(7))
            assertTrue(server.log.lines().count { it.contains("/media/cams/") } >= before + 2)
            val back = stream.findViewById<View>(R.id.activity_beach_stream_back_card)
            // After the wait the back card is fully transparent and bIsContentsHidden is set, so
            // the controls faded out without a tap.
            assertEquals(0f, back.alpha)
            val image = ((stream.findViewById<ViewPager2>(R.id.activity_beach_stream_view_pager).getChildAt(0) as RecyclerView)
                .findViewHolderForAdapterPosition(0)!!.itemView).findViewById<View>(R.id.activity_beach_stream_image)
            assertTrue(stream.bIsContentsHidden)
            // A tap on the image while contents are hidden starts fadeAnimator.
            image.performClick()
            assertTrue(stream.fadeAnimator.isRunning)
            AppDriver.screenshot(stream, File("target/screens/stream.png"))

            // once the controls show again, back returns to the page with result 5
            stream.bIsContentsHidden = false
            back.performClick()
            assertEquals(5, shadowOf(stream).resultCode)
            assertTrue(stream.isFinishing)

            // back on the page, still sideways: no new stream until the phone was upright
            shadowOf(page).receiveResult(fromImage.intent, 5, null)
            pageController.pause().resume()
            assertEquals(fromImage.intent, shadowOf(page).nextStartedActivity) // the image's, seen before
            // A sideways reading right after returning must not start a stream, because no upright
            // reading has come since.
            tilt(9.8f, 0f)
            assertNull(shadowOf(page).nextStartedActivity)
            // Upright and then sideways again: now the page starts a stream with orientChanged
            // set.
            tilt(0f, 9.8f)
            tilt(9.8f, 0f)
            val sideways = shadowOf(page).nextStartedActivity
            assertEquals(BeachStreamActivity::class.java.name, sideways.component!!.className)
            assertTrue(sideways.getBooleanExtra("orientChanged", false))
            pageController.pause().resume() // back from that stream
            // Matches listeners by enclosingClass, so any inner or anonymous listener class
            // declared in BeachActivity counts as the page's own.
            pageController.pause().stop().destroy()
            // the page left lets go of the accelerometer (the stream above was never stopped)
            assertTrue(shadowOf(sensors).listeners.none { it.javaClass.enclosingClass == BeachActivity::class.java })
        }
    }
}
