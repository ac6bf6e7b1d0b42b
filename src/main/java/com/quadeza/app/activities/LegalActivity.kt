/*
 * Shows either the terms of service or the privacy policy from the app's assets as HTML, chosen by
 * the "type" intent extra. The layout is inflated first, then setViews picks the toolbar title and
 * asset file. getContent reads that file off the main thread and posts the text back to the UI
 * thread.
 */
package com.quadeza.app.activities

import android.app.Activity
import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Activity displaying legal stuff
 *
 */
class LegalActivity : Activity() {

    /**
     * Values for the "type" extra; anything other than TERMS_OF_SERVICE shows the privacy policy.
     */
    companion object {
        /**
         * Display terms of service
         */
        const val TERMS_OF_SERVICE = "TERMS_OF_SERVICE"

        /**
         * Display privacy policy
         */
        const val PRIVACY_POLICY = "PRIVACY_POLICY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setViews, which finds the toolbar and text view by id.
        setContentView(R.layout.activity_legal)
        setViews()
    }

    /**
     * Set views
     */
    private fun setViews() {
        // A missing extra falls back to the terms of service.
        val type = intent.getStringExtra("type") ?: TERMS_OF_SERVICE
        findViewById<MaterialToolbar>(R.id.activity_legal_toolbar).setNavigationOnClickListener {
            finish()
        }
        if (type == TERMS_OF_SERVICE) {
            findViewById<MaterialToolbar>(R.id.activity_legal_toolbar).title = getString(R.string.terms_of_service)
            getContent("terms.txt")
        } else {
            findViewById<MaterialToolbar>(R.id.activity_legal_toolbar).title = getString(R.string.privacy_policy)
            getContent("privacy.txt")
        }
    }

    /**
     * Get either terms or privacy from assets
     *
     * @param filename String
     */
    private fun getContent(filename: String) {
        doAsync {
            // use closes the reader after reading the whole file; a missing asset makes open throw
            // here.
            val inputAsString = assets.open(filename).bufferedReader().use { it.readText() }
            uiThread {
                findViewById<HtmlTextView>(R.id.legal_text).setHtml(inputAsString)
            }
        }
    }
}
