package com.quadeza.app.activities

import com.quadeza.app.models.Beach
import kotlin.jvm.internal.Ref

internal class BeachLoadedCallback(private val beachRef: Ref.ObjectRef<Beach>, private val adapter: BeachActivity.BeachesAdapter, private val holder: BeachActivity.BeachesAdapter.ViewHolder) : Function1<Beach, Unit> {

    override fun invoke(it: Beach) {
        // Stores the loaded beach in the shared ref so the enclosing code sees the newest
        // instance.
        beachRef.element = it
        adapter.setupContent(beachRef.element, holder)
    }
}
