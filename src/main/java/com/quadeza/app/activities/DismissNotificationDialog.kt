/*
 * When called, clears the activity's notification dialog reference, reached through the adapter.
 */
package com.quadeza.app.activities

internal class DismissNotificationDialog(private val adapter: BeachActivity.BeachesAdapter) : Function0<Unit> {

    override fun invoke() {
        adapter.activity.notificationDialog = null
    }
}
