/*
 * Receives notification settings, stores them on the view holder, then toggles the adapter's
 * notifications for that holder from their notify flag, in that order.
 */
package com.quadeza.app.activities

import com.quadeza.app.models.NotificationSettings

internal class NotificationSettingsCallback(private val holder: BeachActivity.BeachesAdapter.ViewHolder, private val adapter: BeachActivity.BeachesAdapter) : Function1<NotificationSettings, Unit> {

    override fun invoke(notificationSettings: NotificationSettings) {
        holder.notifSettings = notificationSettings
        adapter.toggleNotifications(holder, notificationSettings.notify)
    }

}
