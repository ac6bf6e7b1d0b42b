/*
 * Glide listener for a beach image: on success it shows the drawable itself, then loads the
 * thumbnail into the ghost view.
 */
package com.quadeza.app.activities

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.quadeza.app.models.Beach

class ImagesIgnoringCacheListener(private val holder: BeachActivity.BeachesAdapter.ViewHolder, private val beach: Beach, private val key : ObjectKey) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        holder.toolbarImage.setImageDrawable(resource)

        val glideGhost = holder.glideGhost

        // Once the full image is shown, load the thumbnail into the ghost view with the same signature
        glideGhost!!.load(beach.thumbnail)
            .signature(key)
            .into(holder.toolbarGhostImage)

        // Returning true tells Glide the result was handled, so Glide does not set the resource on
        // the target.
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // Returning true on failure keeps Glide from running the target's own failure handling.
        return true
    }
}
