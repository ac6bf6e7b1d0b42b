/*
 * Lets a user choose, for one beach, which sky, flag and curling conditions and which temperature
 * bounds should trigger notifications, and stores that choice remotely. The dialog is built
 * through newInstance with the beach and any stored settings. onViewCreated then sets up the
 * pickers and checkbox listeners, copies stored values into the working maps and widgets, and
 * wires the toolbar and click listeners. Edits change five maps and the isNotifyChecked flag,
 * which preSave packs into a new NotificationSettings and compares with the one passed in.
 * Confirmed saves go through FirebaseNotificationSettings under the beach id, and on success the
 * dialog calls the save listener and closes.
 */
package com.quadeza.app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.pranavpandey.android.dynamic.toasts.DynamicToast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Toast
import com.quadeza.app.R
import com.quadeza.app.activities.BeachActivity
import com.quadeza.app.databinding.DialogNotificationSettingsBinding
import com.quadeza.app.firebase.FirebaseNotificationSettings
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.interfaces.CurlingInterface
import com.quadeza.app.interfaces.FlagInterface
import com.quadeza.app.interfaces.SkyInterface
import com.quadeza.app.models.Beach
import com.quadeza.app.models.NotificationSettings
import com.quadeza.app.utility.changeIconColor
import com.quadeza.app.utility.Debug

/**
 * A full-screen settings dialog that also serves the flag, curling, sky and advertisement
 * interfaces. It hands the footer views and the beach id to the ad setup started in onViewCreated.
 */
class NotificationSettingsDialog: DialogFragment(), FlagInterface, CurlingInterface, SkyInterface,
    AdvertisementInterface {

    protected var onDismiss: (() -> Unit)? = null

    private lateinit var binding: DialogNotificationSettingsBinding
    private lateinit var beach: Beach
    private var notificationSettings: NotificationSettings? = null

    private var onSave: ((notificationSettings: NotificationSettings) -> Unit)? = null
    /**
     * Working selection keyed by each sky's getId() string, all false until stored settings
     * replace the map.
     */
    private var sky: MutableMap<String, Boolean> = mutableMapOf(
        SkyInterface.Sky.Sun.getId() to false, SkyInterface.Sky.PartlyCloudy.getId() to false,
            SkyInterface.Sky.Cloudy.getId() to false, SkyInterface.Sky.Rain.getId() to false
    )
    /**
     * Flag selection keyed by the flag id turned into a string, so the keys match the string-keyed
     * maps read from stored settings.
     */
    private var flag: MutableMap<String, Boolean> = mutableMapOf(
        FlagInterface.Flag.GreenFlag.id.toString() to false, FlagInterface.Flag.YellowFlag.id.toString() to false,
        FlagInterface.Flag.RedFlag.id.toString() to false
    )
    private var curling: MutableMap<String, Boolean> = mutableMapOf(
        CurlingInterface.Curling.LowCurling.id.toString() to false, CurlingInterface.Curling.MediumCurling.id.toString() to false,
        CurlingInterface.Curling.HighCurling.id.toString() to false
    )
    /**
     * Holds "use" (Boolean) and "value" (number) as Any, because stored values may come back with
     * a different numeric type. The default 10 here and 11 in tempMax match the lower bounds the
     * pickers get in setupContent.
     */
    private var tempMin: MutableMap<String, Any> = mutableMapOf("use" to false, "value" to 10)
    private var tempMax: MutableMap<String, Any> = mutableMapOf("use" to false, "value" to 11)

    /**
     * Whether notifications are switched on. The toolbar item flips it only after the user
     * confirms, and preSave copies it into the saved settings.
     */
    internal var isNotifyChecked: Boolean = false

    /**
     * Reads the lateinit binding, so it may only be called once onCreateView has run.
     */
    override fun getLeaderBoardViews(): List<LinearLayout> =
        listOf(binding.footerLeaderboards)

    override fun getBannerAdView(): AdView? =
        binding.footerAd

    override val isCamActivity get() = true

    /**
     * beach is lateinit and set in onViewCreated, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getCamId() = beach.id

    companion object {
        private const val KEY_BEACH = "KEY_BEACH"
        private const val KEY_NOTIFICATION_SETTINGS = "KEY_NOTIFICATION_SETTINGS"

        /**
         * Passes the beach and the optional stored settings through the arguments Bundle. A null
         * settings value is how the dialog learns that this beach has no saved configuration yet.
         */
        fun newInstance(
            beach: Beach, notificationSettings: NotificationSettings?
        ): NotificationSettingsDialog {
            val args = Bundle()
            args.putSerializable(KEY_BEACH, beach)
            args.putSerializable(KEY_NOTIFICATION_SETTINGS, notificationSettings)

            val fragment = NotificationSettingsDialog()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog window is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogNotificationSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is non-null, so the dialog must be created through newInstance; without a beach
        // argument this throws.
        beach = arguments?.getSerializable(KEY_BEACH) as Beach
        notificationSettings = arguments?.getSerializable(KEY_NOTIFICATION_SETTINGS)
                as NotificationSettings?

        // The stored values are set after the pickers have their ranges and the boxes their
        // listeners, so they are neither clamped nor left disabled.
        setupContent()
        setupInitialNotificationSettings()
        setupToolbar()
        setupCallbacks()
        setupAdSystem(requireActivity())
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        setToolbarNotifyIcon()
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The notify item changes isNotifyChecked only in the positive callback. The
                // neutral button just closes the question and leaves the state as it was.
                R.id.menu_item_dialog_action_notify -> {
                    if (isNotifyChecked)
                        FeedbackDialogQuestion(requireContext()).apply {
                            setTitle(R.string.dialog_notification_settings_deactivate_title)
                            setMessage(R.string.dialog_notification_settings_deactivate_message)
                            setPositive(
                                text = R.string.dialog_notification_settings_deactivate_positive_button
                            ) {
                                isNotifyChecked = false
                                setToolbarNotifyIcon()
                            }
                            setNeutral(R.string.dialog_notification_settings_deactivate_neutral_button)
                            show()
                        }
                    else
                        FeedbackDialogQuestion(requireContext()).apply {
                            setTitle(R.string.dialog_notification_settings_activate_title)
                            setMessage(R.string.dialog_notification_settings_activate_message)
                            setPositive(
                                text = R.string.dialog_notification_settings_activate_positive_button
                            ) {
                                isNotifyChecked = true
                                setToolbarNotifyIcon()
                            }
                            setNeutral(R.string.dialog_notification_settings_activate_neutral_button)
                            show()
                        }
                    // Returning true marks the menu click as handled. Unknown items return false
                    // so other handlers can take them.
                    true
                }
                R.id.menu_item_dialog_action_save -> {
                    preSave()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Shows a filled bell when notifications are on and an outline bell when off, and passes the
     * same flag to changeIconColor. If no settings were stored, the item is left exactly as the
     * menu declared it.
     */
    internal fun setToolbarNotifyIcon() {
        Debug(this, "isNotifyChecked -> $isNotifyChecked")
        val item = binding.toolbar.menu.findItem(R.id.menu_item_dialog_action_notify)
        if (notificationSettings != null) {
            item.isVisible = true
            if (isNotifyChecked)
                item.icon = ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_notifications_white_24dp
                )
            else
                item.icon = ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_notifications_none_white_24dp
                )
            changeIconColor(
                    requireContext(), binding.toolbar.menu, R.id.menu_item_dialog_action_notify,
                    isNotifyChecked
            )
        }
    }

    /**
     * Copies stored settings into fresh maps instead of keeping the stored maps. Edits therefore
     * never touch this.notificationSettings, which preSave needs as an unchanged baseline to
     * detect changes. Every id key must be present in the stored maps, or the !! reads throw.
     */
    private fun setupInitialNotificationSettings() {
        Debug(this, "Notification settings -> $notificationSettings")
        if (notificationSettings != null) {
            sky = mutableMapOf()
            sky.putAll(notificationSettings!!.sky)
            binding.weatherSun.isChecked = sky[SkyInterface.Sky.Sun.getId()]!!
            binding.weatherPartlyCloudy.isChecked = sky[SkyInterface.Sky.PartlyCloudy.getId()]!!
            binding.weatherCloudy.isChecked = sky[SkyInterface.Sky.Cloudy.getId()]!!
            binding.weatherRain.isChecked = sky[SkyInterface.Sky.Rain.getId()]!!

            flag = mutableMapOf()
            flag.putAll(notificationSettings!!.flag)
            binding.greenFlag.isChecked = flag[FlagInterface.Flag.GreenFlag.id.toString()]!!
            binding.yellowFlag.isChecked = flag[FlagInterface.Flag.YellowFlag.id.toString()]!!
            binding.redFlag.isChecked = flag[FlagInterface.Flag.RedFlag.id.toString()]!!

            curling = mutableMapOf()
            curling.putAll(notificationSettings!!.curling)
            binding.curlingLow.isChecked = curling[CurlingInterface.Curling.LowCurling.id.toString()]!!
            binding.curlingMedium.isChecked =
                curling[CurlingInterface.Curling.MediumCurling.id.toString()]!!
            binding.curlingHigh.isChecked = curling[CurlingInterface.Curling.HighCurling.id.toString()]!!

            tempMin = mutableMapOf()
            tempMin.putAll(notificationSettings!!.tempMin)
            tempMax = mutableMapOf()
            tempMax.putAll(notificationSettings!!.tempMax)
            // Stored temperature values may arrive as Long or Int
            binding.minTemperatureBox.isChecked = tempMin["use"] as Boolean
            binding.minTemperature.value = when (val value = tempMin["value"]) {
                is Long -> { value.toInt() }
                else -> { value as Int }
            }
            binding.maxTemperatureBox.isChecked = tempMax["use"] as Boolean
            binding.maxTemperature.value = when (val value = tempMax["value"]) {
                is Long -> { value.toInt() }
                else -> { value as Int }
            }

            // With no stored settings the else branch turns notifications on by default, so a
            // first save is an opt-in.
            isNotifyChecked = notificationSettings!!.notify
        }
        else
            isNotifyChecked = true
    }

    /**
     * Each listener writes the value it receives into the map under the widget's own key. Nothing
     * is saved until preSave runs.
     */
    private fun setupCallbacks() {
        binding.weatherSun.setOnClickListener { sky[SkyInterface.Sky.Sun.getId()] = it }
        binding.weatherPartlyCloudy.setOnClickListener { sky[SkyInterface.Sky.PartlyCloudy.getId()] = it }
        binding.weatherCloudy.setOnClickListener { sky[SkyInterface.Sky.Cloudy.getId()] = it }
        binding.weatherRain.setOnClickListener { sky[SkyInterface.Sky.Rain.getId()] = it }

        binding.greenFlag.setOnClickListener { flag[FlagInterface.Flag.GreenFlag.id.toString()] = it }
        binding.yellowFlag.setOnClickListener { flag[FlagInterface.Flag.YellowFlag.id.toString()] = it }
        binding.redFlag.setOnClickListener { flag[FlagInterface.Flag.RedFlag.id.toString()] = it }

        binding.curlingLow.setOnClickListener {
            curling[CurlingInterface.Curling.LowCurling.id.toString()] = it
        }
        binding.curlingMedium.setOnClickListener {
            curling[CurlingInterface.Curling.MediumCurling.id.toString()] = it
        }
        binding.curlingHigh.setOnClickListener {
            curling[CurlingInterface.Curling.HighCurling.id.toString()] = it
        }
    }

    private fun setupContent() {
        // Turning off wrapping stops the wheel from jumping from the top of its range back to the
        // bottom. Both pickers start disabled until their checkbox is checked.
        binding.minTemperature.wrapSelectorWheel = false
        binding.maxTemperature.wrapSelectorWheel = false
        binding.minTemperature.isEnabled = false
        binding.maxTemperature.isEnabled = false
        // Min spans 10 to 29 and max spans 11 to 30, so neither pushed value in the listeners
        // below can fall outside the other picker's range.
        setNumberPickerNumbers(binding.minTemperature, 10, 29)
        setNumberPickerNumbers(binding.maxTemperature, 11, 30)
        binding.minTemperatureBox.setOnCheckedChangeListener { _, isChecked ->
            binding.minTemperature.isEnabled = isChecked
            tempMin["use"] = isChecked
        }
        binding.maxTemperatureBox.setOnCheckedChangeListener { _, isChecked ->
            binding.maxTemperature.isEnabled = isChecked
            tempMax["use"] = isChecked
        }
        // Keeps max at or above min. For example, raising min to 20 while max shows 15 sets max to
        // 20. Setting a value in code fires no listener, so the pushed value is stored here too.
        binding.minTemperature.setOnValueChangedListener { _, _, newVal ->
            if (binding.maxTemperature.value < binding.minTemperature.value) {
                binding.maxTemperature.value = newVal
                tempMax["value"] = newVal
            }
            tempMin["value"] = newVal
        }
        // This mirrors the min listener. Lowering max to 12 while min shows 18 sets min to 12 and
        // stores it.
        binding.maxTemperature.setOnValueChangedListener { _, _, newVal ->
            if (binding.minTemperature.value > binding.maxTemperature.value) {
                binding.minTemperature.value = newVal
                tempMin["value"] = newVal
            }
            tempMax["value"] = newVal
        }
    }

    /**
     * The candidate is built from the current working maps and isNotifyChecked, then compared with
     * the stored settings through equals. If nothing changed, only a toast appears. A first save,
     * or a result that isDefault() reports as default, gets the save question. Any other change
     * gets the confirmation question. In every case the write happens only after the positive
     * button.
     */
    private fun preSave() {
        val notificationSettings = NotificationSettings(
                sky, flag, curling, tempMin, tempMax, isNotifyChecked
        )

        if (notificationSettings != this.notificationSettings) {
            if (this.notificationSettings == null
                    || notificationSettings.isDefault()) {
                FeedbackDialogQuestion(requireContext()).apply {
                    setTitle(R.string.dialog_notification_settings_save_dialog_title)
                    setMessage(R.string.dialog_notification_settings_save_dialog_message)
                    setPositive(
                            R.string.dialog_notification_settings_save_dialog_positive_button) {
                        saveData(notificationSettings)
                    }
                    setNeutral(R.string.dialog_notification_settings_save_dialog_negative_button)
                    show()
                }
            }
            else
                FeedbackDialogQuestion(requireContext()).apply {
                    setTitle(R.string.dialog_notification_settings_confirmation_title)
                    setMessage(R.string.dialog_notification_settings_confirmation_message)
                    setPositive(
                            R.string.dialog_notification_settings_confirmation_positive
                    ) { saveData(notificationSettings) }
                    setNeutral(R.string.dialog_notification_settings_confirmation_neutral)
                    show()
                }
        }
        else
            DynamicToast.make(
                    requireContext(), getString(R.string.no_changes_detected),
                    ContextCompat.getColor(requireContext(), android.R.color.white),
                    ContextCompat.getColor(requireContext(), R.color.dark_grey),
                    Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * The result callback can arrive after the fragment has been detached. Each step that needs a
     * context is therefore guarded by isAdded, since requireContext would throw otherwise.
     */
    internal fun saveData(notificationSettings: NotificationSettings) {
        FirebaseNotificationSettings().set(beach.id, notificationSettings) {
            if (!it.isSuccessful) {
                if (isAdded)
                    FeedbackDialogError(requireContext()).apply {
                        setTitle(R.string.dialog_beach_info_provided_error_title)
                        setMessage(R.string.dialog_beach_info_provided_error_message)
                        setPositive(R.string.dialog_beach_info_provided_error_positive) {
                            // Retrying resends the same settings object and shows this same dialog
                            // again if the write fails again.
                            saveData(notificationSettings)
                        }
                        setNeutral(R.string.dialog_beach_info_provided_error_neutral)
                        show()
                    }
            }
            else {
                // The save listener runs only when the host activity is a BeachActivity, even if a
                // listener was set.
                if (activity is BeachActivity)
                    onSave?.invoke(notificationSettings)
                if (isAdded)
                    DynamicToast.make(
                            requireContext(),
                            getString(R.string.dialog_notification_settings_toast_text),
                            ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_check_white_24dp
                            ), ContextCompat.getColor(requireContext(), android.R.color.white),
                            ContextCompat.getColor(requireContext(), R.color.green),
                            Toast.LENGTH_LONG
                    ).show()
                // Detached after rotation or leaving the page, there is nothing left to close.
                if (isAdded) dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Sets maxValue before minValue on the picker's range.
     */
    private fun setNumberPickerNumbers(numberPicker: NumberPicker, min: Int, max: Int) {
        numberPicker.maxValue = max
        numberPicker.minValue = min
    }

    /**
     * The listener is kept only in a field, not in the arguments, so a dialog the system recreates
     * starts without one until it is set again.
     */
    fun setOnSaveListener(onSaveListener: (notificationSettings: NotificationSettings) -> Unit) {
        onSave = onSaveListener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /**
     * Runs on every dismissal, including the toolbar navigation icon and the close after a
     * successful save.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

}
