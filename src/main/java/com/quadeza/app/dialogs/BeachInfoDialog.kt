/*
 * A full-screen dialog lets the user report a beach's flag colour, whether jellyfish are present
 * and the curling level, then uploads the report for the beach the hosting BeachActivity is
 * showing. Each group of CheckableCircle views acts as a single choice, and a tap stores the
 * choice in flag, jellyfish or curling, where null means nothing is picked. The toolbar save
 * action asks for confirmation, refuses a report with all three unset, and calls saveData.
 * saveData shows the loading dialog, sends the request and, on success, updates the Beaches card,
 * fires onRequestSuccessful and dismisses. On failure it offers a retry through saveData.
 */
package com.quadeza.app.dialogs

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quadeza.app.R
import com.quadeza.app.activities.BeachActivity
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.interfaces.CurlingInterface.Curling
import com.quadeza.app.interfaces.CurlingInterface.Curling.HighCurling
import com.quadeza.app.interfaces.CurlingInterface.Curling.LowCurling
import com.quadeza.app.interfaces.CurlingInterface.Curling.MediumCurling
import com.quadeza.app.interfaces.FlagInterface.Flag
import com.quadeza.app.interfaces.FlagInterface.Flag.GreenFlag
import com.quadeza.app.interfaces.FlagInterface.Flag.RedFlag
import com.quadeza.app.interfaces.FlagInterface.Flag.YellowFlag
import com.quadeza.app.models.BeachInfo
import com.quadeza.app.objects.Beaches
import com.quadeza.app.services.WebServices
import com.quadeza.app.settings.Constants
import com.quadeza.app.utility.toMillis
import com.quadeza.app.views.CheckableCircle
import java.util.Date

class BeachInfoDialog : FullScreenDialog(), AdvertisementInterface {

    /**
     * Called only after a successful upload, once the beach card has been updated and before the
     * dialog dismisses itself.
     */
    var onRequestSuccessful: (() -> Unit)? = null

    /**
     * Each of these three stays null while its group has nothing selected and is passed as is into
     * BeachInfo, so a report may carry only some values.
     */
    private var flag: Flag? = null
    private var jellyfish: Boolean? = null
    private var curling: Curling? = null

    /**
     * Lazy, so the LoadingDialog is built on first use and the fragment must be attached to an
     * activity by then.
     */
    private val loading by lazy { LoadingDialog(requireActivity()) }
    /**
     * Keeps the latest request so that cancelling the loading dialog can cancel it; each saveData
     * call overwrites it.
     */
    private var request: JsonObjectRequest? = null

    /**
     * The lookup runs once on first access and its result is cached, so a first access before the
     * view exists would keep null; setViews reads it from onViewCreated.
     */
    private val toolbar by lazy { view?.findViewById<MaterialToolbar>(R.id.dialog_beach_info_toolbar) }

    override fun getLayout() = R.layout.dialog_beach_info

    /**
     * findViewById returns a nullable view, so the list is cast to the non-null element type the
     * interface declares.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getLeaderBoardViews(): List<LinearLayout> = listOf(
        view?.findViewById<LinearLayout>(R.id.activity_add_beach_info_footer_leaderboards)
    ) as List<LinearLayout>

    /**
     * The !! throws if the view is not created yet or the id is absent from the layout.
     */
    override fun getBannerAdView() = view?.findViewById<AdView>(R.id.dialog_beach_info_footer_banner_ad)!!

    override val isCamActivity get() = true

    /**
     * The id of the beach at the activity's current position; the cast requires the host to be a
     * BeachActivity, and an out-of-range position throws here.
     */
    override fun getCamId() = (activity as BeachActivity).run { beaches[position] }.id

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    private fun setViews() {
        toolbar?.setNavigationOnClickListener { dismiss() }
        toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_item_dialog_action_save -> {
                    MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.dialog_submit_beach_info_title)
                            .setMessage(R.string.dialog_submit_beach_info_message)
                            .setPositiveButton(R.string.dialog_submit_beach_info_positive_button) { _, _ ->
                                when {
                                    // Any single non-null choice is enough to send; only the
                                    // all-null case is rejected with a toast.
                                    flag == null && jellyfish == null && curling == null -> Toast.makeText(requireContext(), requireContext().getString(R.string.dialog_beach_info_no_options_selected), Toast.LENGTH_SHORT).show()
                                    else -> saveData()
                                }
                            }
                            .setNegativeButton(R.string.dialog_submit_beach_info_negative_button) { _, _ -> }.show()
                    // Returning true marks the save item's click as handled.
                    true
                }
                else -> false
            }
        }
        setupAdSystem(requireActivity())

        // Each circle's listener passes the circle itself, its isChecked state as read in the
        // listener, and the value it stands for to the matching group setter.
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_flag_green)!!.apply {
            setOnClickListener { setSelectedFlag(this, isChecked, GreenFlag) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_flag_yellow)!!.apply {
            setOnClickListener { setSelectedFlag(this, isChecked, YellowFlag) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_flag_red)!!.apply {
            setOnClickListener { setSelectedFlag(this, isChecked, RedFlag) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_jellyfish_yes)!!.apply {
            setOnClickListener { setSelectedJellyFish(this, isChecked, true) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_jellyfish_no)!!.apply {
            setOnClickListener { setSelectedJellyFish(this, isChecked, false) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_curling_low)!!.apply {
            setOnClickListener { setSelectedCurling(this, isChecked, LowCurling) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_curling_medium)!!.apply {
            setOnClickListener { setSelectedCurling(this, isChecked, MediumCurling) }
        }
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_curling_high)!!.apply {
            setOnClickListener { setSelectedCurling(this, isChecked, HighCurling) }
        }
    }

    /**
     * Shows the loading dialog while the upload runs. Once Constants.timeoutRate has passed and
     * the dialog is still showing, it asks the user whether to keep waiting. The positive answer
     * schedules the same check again after another interval, and the negative answer cancels the
     * loading dialog, which cancels the request.
     */
    private fun awaitForBeachInfoUpload() {
        loading.apply {
            show()
            setProgress(100, getString(R.string.dialogbeach_info_loading_message))
            // Back press cancels, and so does the request through the cancel listener, but a touch
            // outside does not.
            setCancelable(true)
            setCanceledOnTouchOutside(false)

            setOnCancelListener { request?.cancel() }

            // Ask the user whether to keep waiting while the upload is still running
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (isShowing) {
                        val dialog = MaterialAlertDialogBuilder(requireContext())
                                .setTitle(R.string.activity_main_slow_connection_dialog_title)
                                .setMessage(R.string.activity_main_slow_connection_dialog_message)
                                .setPositiveButton(R.string.activity_main_slow_connection_dialog_positive) { _, _ -> Handler().postDelayed({ run() }, Constants.timeoutRate.toMillis()) }
                                .setNegativeButton(R.string.activity_main_slow_connection_dialog_negative) { _, _ -> cancel() }
                                .show()
                        // Dismissing the loading dialog, for example on success or failure, also
                        // closes a still-open wait prompt.
                        setOnDismissListener { dialog.dismiss() }
                    }
                }
            }, Constants.timeoutRate.toMillis())
        }
    }

    private fun saveData() {
        // The timestamp is stored both as epoch milliseconds and as a Date, taken from two
        // separate Date calls.
        val beachInfo = BeachInfo(flag, jellyfish, curling, Date().time, Date())
        // getOrNull makes an out-of-range position skip the upload entirely, with no loading
        // dialog or message.
        val beach = (activity as BeachActivity).run { beaches.getOrNull(position) }
        if (beach != null) {
            awaitForBeachInfoUpload()
            request = WebServices.addBeachInfo(requireContext(), beach.id, beachInfo, {
                loading.dismiss()
                // The card gets the BeachInfo parsed from the server's response, not the locally
                // built one.
                Beaches.updateBeachCardBeachInfo(beach.id, BeachInfo.fromJsonObject(it))
                onRequestSuccessful?.invoke()
                dismiss()
            }, {
                onSaveDataFailed()
            })
        }
    }

    private fun onSaveDataFailed() {
        loading.dismiss()
        FeedbackDialogError(requireContext()).apply {
            setTitle(R.string.dialog_beach_info_provided_error_title)
            setMessage(R.string.dialog_beach_info_provided_error_message)
            // A retry rebuilds the BeachInfo from the current selections and sends a new request.
            setPositive(R.string.dialog_beach_info_provided_error_positive) { saveData() }
            setNeutral(R.string.dialog_beach_info_provided_error_neutral)
            show()
        }
    }

    /**
     * All circles in the group are cleared before the tapped one gets its state back, so at most
     * one flag appears checked. Unchecking the selected one leaves no flag selected.
     */
    private fun setSelectedFlag(checkableCircle: CheckableCircle, isChecked: Boolean, flag: Flag) {
        this.flag = if (isChecked) flag else null
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_flag_green)!!.isChecked = false
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_flag_yellow)!!.isChecked = false
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_flag_red)!!.isChecked = false
        // Example: yellow is checked and green is tapped with isChecked true, so flag becomes
        // GreenFlag, all three circles are cleared, and only green is checked again.
        checkableCircle.isChecked = isChecked
    }

    /**
     * Same single-choice rule for jellyfish: the yes circle passes true and the no circle false,
     * and unchecking sets jellyfish back to null.
     */
    private fun setSelectedJellyFish(checkableCircle: CheckableCircle, isChecked: Boolean, jellyfish: Boolean) {
        this.jellyfish = if (isChecked) jellyfish else null
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_jellyfish_yes)!!.isChecked = false
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_jellyfish_no)!!.isChecked = false
        checkableCircle.isChecked = isChecked
    }

    /**
     * Same single-choice rule for the three curling circles; unchecking the selected one sets
     * curling back to null.
     */
    private fun setSelectedCurling(checkableCircle: CheckableCircle, isChecked: Boolean, curling: Curling) {
        this.curling = if (isChecked) curling else null
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_curling_low)!!.isChecked = false
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_curling_medium)!!.isChecked = false
        view?.findViewById<CheckableCircle>(R.id.dialog_beach_info_curling_high)!!.isChecked = false
        checkableCircle.isChecked = isChecked
    }
}
