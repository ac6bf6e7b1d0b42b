/*
 * Shows an about screen with the app's version name and its build date formatted as day-month-year
 * in the default locale. Both text views are filled once the layout is set in onCreate, and the
 * screen closes when the toolbar's navigation button is tapped.
 */
package com.quadeza.app.activities

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.BuildConfig
import com.quadeza.app.R
import java.text.SimpleDateFormat
import java.util.Locale

class AboutActivity : Activity() {

    /**
     * Looks the toolbar up again on every access, so it only resolves after setContentView has
     * run.
     */
    private val toolbar
        get() = findViewById<MaterialToolbar>(R.id.activity_about_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setViews()
    }

    private fun setViews() {
        setupToolbar()

        findViewById<TextView>(R.id.activity_about_version).text = getString(R.string.version, BuildConfig.VERSION_NAME)

        val date = BuildConfig.BUILD_TIME
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        findViewById<TextView>(R.id.activity_about_date).text = getString(R.string.release_date, format.format(date))
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

}
