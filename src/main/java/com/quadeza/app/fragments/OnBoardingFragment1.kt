package com.quadeza.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quadeza.app.R
import com.quadeza.app.activities.OnBoardingActivity
import kotlinx.android.synthetic.main.fragment_on_boarding_1.*

class OnBoardingFragment1 : Fragment() {
    // Set only through newInstance as ON_BOARDING_START or ON_BOARDING_END. Any other value
    // matches no branch, so the layout keeps its own texts and the button gets no click listener.
    private var type: Int = 0
    private lateinit var mActivity: OnBoardingActivity

    companion object {
        const val ON_BOARDING_START = 0
        const val ON_BOARDING_END = 1

        fun newInstance(type: Int): OnBoardingFragment1 {
            val myFragment = OnBoardingFragment1()
            myFragment.type = type
            return myFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_on_boarding_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the synthetic view properties resolve against the inflated
        // layout.
        setViews()
    }

    private fun setViews() {
        // Throws ClassCastException unless the host is OnBoardingActivity, because both buttons
        // call back into it.
        mActivity = requireActivity() as OnBoardingActivity

        when (type) {
            ON_BOARDING_START -> setStartOnBoardingScreen()
            ON_BOARDING_END -> setEndOnBoardingScreen()
        }
    }

    private fun setStartOnBoardingScreen() {
        fragment_on_boarding_1_title.text = getString(R.string.fragment_on_boarding_1_start_title)
        fragment_on_boarding_1_message.text = getString(R.string.fragment_on_boarding_1_start_message)
        fragment_on_boarding_1_button.text = getString(R.string.fragment_on_boarding_1_start_btn_text)

        fragment_on_boarding_1_button.setOnClickListener { mActivity.onStartPressed() }
    }

    private fun setEndOnBoardingScreen() {
        fragment_on_boarding_1_title.text = getString(R.string.fragment_on_boarding_1_end_title)
        fragment_on_boarding_1_message.text = getString(R.string.fragment_on_boarding_1_end_message)
        fragment_on_boarding_1_button.text = getString(R.string.fragment_on_boarding_1_end_btn_text)

        fragment_on_boarding_1_button.setOnClickListener { mActivity.onEndPressed() }
    }
}
