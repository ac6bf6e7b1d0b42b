package com.quadeza.app.activities

import com.quadeza.app.models.Beach

internal class BeachLoadedCallback(private var beach: Beach, private val adapter: BeachActivity.BeachesAdapter, private val holder: BeachActivity.BeachesAdapter.ViewHolder) : Function1<Beach, Unit> {

    override fun invoke(it: Beach) {
        // Keeps the loaded beach, so the callback holds the newest instance.
        beach = it
        adapter.setupContent(beach, holder)
    }
}
