/*
 * When called, refreshes the given holder's content with the given beach through the adapter.
 */
package com.quadeza.app.activities

import com.quadeza.app.models.Beach

internal class BeachContentUpdater(private val adapter: BeachActivity.BeachesAdapter, private val holder: BeachActivity.BeachesAdapter.ViewHolder, private val beach: Beach) : Function0<Unit> {

    override fun invoke() {
        adapter.updateBeachContent(holder, beach)
    }

}
