/*
 * Opens AboutActivity and LegalActivity on their own, with no TestServer, and checks the text each
 * one shows. LegalActivity picks its document from a "type" string extra. Its toolbar title and
 * the start of its body text are expected to match that document.
 */
package com.quadeza.app.activities

import android.content.Intent
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** About and the legal texts, as the drawer opens them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InformationScreensTest {

    @Test
    fun aboutShowsTheVersionAndReleaseDate() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The expected version and date are fixed strings in this test, so they must change with
        // every release.
        assertEquals("Version 1.4.2", about.findViewById<TextView>(R.id.activity_about_version).text)
        assertEquals("Release date: 09-07-2021", about.findViewById<TextView>(R.id.activity_about_date).text)
        AppDriver.screenshot(about, File("target/screens/about.png"))
    }

    /**
     * Builds LegalActivity with only the type extra and waits half a second for the text to be
     * filled in before views are read.
     */
    private fun legal(type: String): LegalActivity {
        val legal = Robolectric.buildActivity(LegalActivity::class.java, Intent().putExtra("type", type)).setup().get()
        AppDriver.waitFor(Duration.ofMillis(500))
        return legal
    }

    @Test
    fun legalShowsTheTermsOrThePrivacyPolicyFromTheAssets() {
        val terms = legal("TERMS_OF_SERVICE")
        assertEquals(terms.getString(R.string.terms_of_service), terms.findViewById<MaterialToolbar>(R.id.activity_legal_toolbar).title)
        assertTrue(terms.findViewById<TextView>(R.id.legal_text).text.startsWith("Terms of service"))
        AppDriver.screenshot(terms, File("target/screens/terms.png"))

        val privacy = legal("PRIVACY_POLICY")
        assertEquals(privacy.getString(R.string.privacy_policy), privacy.findViewById<MaterialToolbar>(R.id.activity_legal_toolbar).title)
        assertTrue(privacy.findViewById<TextView>(R.id.legal_text).text.startsWith("Privacy policy"))
    }
}
