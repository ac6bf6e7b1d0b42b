/*
 * Runs once beach info has been provided: it refreshes the held beach from the shared list by id,
 * then schedules the callback and a success dialog.
 */
package com.quadeza.app.activities

import android.os.Handler
import com.quadeza.app.R
import com.quadeza.app.dialogs.FeedbackDialogSuccess
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Beaches

internal class AddInfoDialogAction(
    private val beach: Beach,
    private val callback: (() -> Unit)?,
    private val activity: BeachActivity
) : Function0<Unit> {

    override fun invoke() {
        // Refresh the beach from the latest list and notify the caller only when it was found
        val beach = Beaches.beaches.find { it.id == beach.id }
        if (beach != null) {
            this.beach.update(beach)

            // Runs 100 ms later, before the dialog posted below at 400 ms.
            Handler().postDelayed({ callback?.invoke() }, 100)
        }

        // Posted even when no matching beach was found; the message then uses the held beach's
        // unrefreshed name.
        Handler().postDelayed({
            FeedbackDialogSuccess(activity).apply {
                setTitle(R.string.dialog_beach_info_provided_success_title)
                setMessage(activity.getString(R.string.dialog_beach_info_provided_success_message, this@AddInfoDialogAction.beach.name))
                setPositive(R.string.dialog_beach_info_provided_success_positive)
                show()
            }
        }, 400)
    }

}
