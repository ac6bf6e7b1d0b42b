/*
 * Shows one of three informational onboarding pages (notifications, info or design), picked by an
 * int that newInstance stores in the fragment arguments. onCreateView inflates the binding, and
 * onViewCreated calls setViews. setViews sets the icon drawable, the icon rotation, the title and
 * the message for that type. Unlike the screens in OnBoardingFragment1, these pages set no click
 * listeners and never call into the host activity.
 */
package com.quadeza.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.quadeza.app.R
import com.quadeza.app.databinding.FragmentOnBoarding2Binding

class OnBoardingFragment2 : Fragment() {
    /**
     * Read from the arguments on each access; with no arguments it falls back to 0, the
     * notifications page.
     */
    private val type: Int get() = arguments?.getInt(KEY_TYPE) ?: 0
    /**
     * Assigned in onCreateView; lateinit, so any access before inflation throws.
     */
    private lateinit var binding: FragmentOnBoarding2Binding

    companion object {
        private const val KEY_TYPE = "KEY_TYPE"
        /**
         * These values are the keys matched in setViews, so newInstance(2), for example, shows the
         * design page.
         */
        const val ON_BOARDING_NOTIFICATIONS = 0
        const val ON_BOARDING_INFO = 1
        const val ON_BOARDING_DESIGN = 2

        fun newInstance(type: Int): OnBoardingFragment2 {
            val myFragment = OnBoardingFragment2()
            // Kept in the arguments, so a fragment recreated after rotation or a restore keeps it.
            myFragment.arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            return myFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnBoarding2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled here rather than in onCreateView, once the binding holds the fragment's
        // view.
        setViews()
    }

    private fun setViews() {
        // A type outside 0 to 2 matches no branch and leaves whatever the layout itself defines.
        when (type) {
            ON_BOARDING_NOTIFICATIONS -> setNotificationsOnBoardingScreen()
            ON_BOARDING_INFO -> setInfoOnBoardingScreen()
            ON_BOARDING_DESIGN -> setDesignOnBoardingScreen()
        }
    }

    private fun setNotificationsOnBoardingScreen() {
        // requireContext is safe to call here because this runs from onViewCreated, while the
        // fragment is attached.
        binding.fragmentOnBoarding2Icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_notifications_white_24dp))
        // Every branch sets the rotation explicitly, so the icon's angle depends only on the
        // chosen type.
        binding.fragmentOnBoarding2Icon.rotation = 0F

        binding.fragmentOnBoarding2Title.text = getString(R.string.fragment_on_boarding_2_notifications_title)
        binding.fragmentOnBoarding2Message.text = getString(R.string.fragment_on_boarding_2_notifications_message)
    }

    private fun setInfoOnBoardingScreen() {
        binding.fragmentOnBoarding2Icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_italic_white_24dp))
        binding.fragmentOnBoarding2Icon.rotation = 0F

        binding.fragmentOnBoarding2Title.text = getString(R.string.fragment_on_boarding_2_info_title)
        binding.fragmentOnBoarding2Message.text = getString(R.string.fragment_on_boarding_2_info_message)
    }

    private fun setDesignOnBoardingScreen() {
        binding.fragmentOnBoarding2Icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_compact_white_24dp))
        // View rotation is in degrees clockwise, so 270 turns this icon a quarter turn
        // counterclockwise.
        binding.fragmentOnBoarding2Icon.rotation = 270F

        binding.fragmentOnBoarding2Title.text = getString(R.string.fragment_on_boarding_2_design_title)
        binding.fragmentOnBoarding2Message.text = getString(R.string.fragment_on_boarding_2_design_message)
    }
}
