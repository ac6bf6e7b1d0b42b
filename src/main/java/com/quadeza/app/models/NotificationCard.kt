/*
 * Card wrapping one notification, which the list shows as NOTIFICATION_CARD.
 */
package com.quadeza.app.models

import com.quadeza.app.interfaces.NotificationsInterface

data class NotificationCard(val notification: NotificationsInterface.Notification): BetterCard() {
    override fun getViewType(): Int = NOTIFICATION_CARD
}
