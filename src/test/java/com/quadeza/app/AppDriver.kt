package com.quadeza.app

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.google.firebase.auth.FirebaseAuth
import com.quadeza.app.application.Application
import com.quadeza.app.shared_preferences.SharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * What the tests and the start do as Android and the user would: the host's part of starting the
 * app, waiting on the main thread, and reading or photographing the screen.
 */
object AppDriver {

    val app: Application get() = RuntimeEnvironment.getApplication() as Application

    /**
     * The host's part: the manifest's lifecycle-process provider, which Robolectric does not create;
     * then the state a returning user has: onboarding done, location granted, signed in by the splash.
     */
    fun startProcess(firstRun: Boolean = false, locationGranted: Boolean = true): Application {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        if (!firstRun) FirebaseAuth.getInstance().signInAnonymously()
        SharedPreferences(app).bIsFirstTime = firstRun
        if (locationGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        return app
    }

    /** Runs the main thread for the given time, letting other threads' answers arrive meanwhile. */
    fun waitFor(duration: Duration) {
        val end = System.nanoTime() + duration.toNanos()
        val looper = shadowOf(Looper.getMainLooper())
        while (System.nanoTime() < end) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Moves the main thread's clock on by the given time, running what falls due. */
    fun idleMainFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The texts of the text views on screen, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text view on screen showing exactly this text. */
    fun viewWithText(view: View, text: String): TextView? = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> null
        view is TextView -> view.takeIf { it.text?.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** Writes the activity's window as a PNG; the test class needs GraphicsMode NATIVE. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
