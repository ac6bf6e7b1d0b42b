/*
 * Shows one of two onboarding screens, start or end, chosen by an int that newInstance stores in
 * the fragment arguments. onCreateView inflates the binding, and onViewCreated then fills the
 * title, message and button text for that type. It also wires the button to the host activity's
 * onStartPressed or onEndPressed. The fragment only works inside OnBoardingActivity, because
 * setViews casts the host to that class.
 */
package com.quadeza.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quadeza.app.R
import com.quadeza.app.activities.OnBoardingActivity
import com.quadeza.app.databinding.FragmentOnBoarding1Binding

class OnBoardingFragment1 : Fragment() {
    /**
     * Read from the arguments on every access; with no arguments it falls back to 0, which is
     * ON_BOARDING_START.
     */
    private val type: Int get() = arguments?.getInt(KEY_TYPE) ?: 0
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentOnBoarding1Binding
    /**
     * Assigned in setViews, so the click lambdas below can use it only after the view is set up.
     */
    private lateinit var mActivity: OnBoardingActivity

    companion object {
        private const val KEY_TYPE = "KEY_TYPE"
        const val ON_BOARDING_START = 0
        const val ON_BOARDING_END = 1

        /**
         * Use this rather than the bare constructor, which leaves the arguments null and so always
         * shows the start screen.
         */
        fun newInstance(type: Int): OnBoardingFragment1 {
            val myFragment = OnBoardingFragment1()
            // Kept in the arguments, so a fragment recreated after rotation or a restore keeps it.
            myFragment.arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            return myFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnBoarding1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding already holds the inflated layout.
        setViews()
    }

    private fun setViews() {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = requireActivity() as OnBoardingActivity

        // A value other than the two constants matches no branch, leaving the layout's own texts
        // and a button with no listener.
        when (type) {
            ON_BOARDING_START -> setStartOnBoardingScreen()
            ON_BOARDING_END -> setEndOnBoardingScreen()
        }
    }

    private fun setStartOnBoardingScreen() {
        binding.fragmentOnBoarding1Title.text = getString(R.string.fragment_on_boarding_1_start_title)
        binding.fragmentOnBoarding1Message.text = getString(R.string.fragment_on_boarding_1_start_message)
        binding.fragmentOnBoarding1Button.text = getString(R.string.fragment_on_boarding_1_start_btn_text)

        // The lambda reads mActivity when the button is clicked, not when the listener is
        // registered.
        binding.fragmentOnBoarding1Button.setOnClickListener { mActivity.onStartPressed() }
    }

    private fun setEndOnBoardingScreen() {
        binding.fragmentOnBoarding1Title.text = getString(R.string.fragment_on_boarding_1_end_title)
        binding.fragmentOnBoarding1Message.text = getString(R.string.fragment_on_boarding_1_end_message)
        binding.fragmentOnBoarding1Button.text = getString(R.string.fragment_on_boarding_1_end_btn_text)

        binding.fragmentOnBoarding1Button.setOnClickListener { mActivity.onEndPressed() }
    }
}
