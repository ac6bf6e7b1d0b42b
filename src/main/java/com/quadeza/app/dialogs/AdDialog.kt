/*
 * Full-screen dialog that shows an advertisement image and closes from its close button. Once the
 * view is created, setViews binds the layout and loads the image with Glide from a fixed host
 * prefix joined to settings.image. Only when settings.url is non-null does tapping the image open
 * that URL through an ACTION_VIEW intent.
 */
package com.quadeza.app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.quadeza.app.R
import com.quadeza.app.models.AdPageSettings
import com.quadeza.app.models.AdSettings
import com.quadeza.app.databinding.DialogAdvertisementPopupBinding

class AdDialog(private val settings: AdSettings, private val pageSettings: AdPageSettings): FullScreenDialog() {
    override fun getLayout(): Int {
        return R.layout.dialog_advertisement_popup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    private fun setViews() {
        // requireView needs the created view, so setViews has to run from onViewCreated or later.
        val binding = DialogAdvertisementPopupBinding.bind(requireView())
        // clearOnDetach makes Glide clear the request when the image view detaches from the window
        // and restart it when the view is reattached.
        Glide.with(binding.dialogAdvertisementPopupImage)
            .load("http://www.media-host.example/media"+settings.image)
            .into(binding.dialogAdvertisementPopupImage)
            .clearOnDetach()

        // Without a URL the image gets no click listener, and only the close button responds.
        if (settings.url != null) {
            binding.dialogAdvertisementPopupImage.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(settings.url)))
            }
        }

        binding.dialogAdvertisementPopupClose.setOnClickListener { dismiss() }
    }
}
