/*
 * Supplies the question header layout FeedbackDialog inflates in place of its placeholder.
 */
package com.quadeza.app.dialogs

import android.content.Context
import com.quadeza.app.R

class FeedbackDialogQuestion(context: Context): FeedbackDialog(context) {
    override val header: Int
        get() = R.layout.dialog_nice_header_question
}
