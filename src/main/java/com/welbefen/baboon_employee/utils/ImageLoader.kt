/*
 * Gives the XPopup image viewer a Glide-backed loader: one method shows an image in a view, and
 * the other fetches the image as a local file.
 */
package com.welbefen.baboon_employee.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader : XPopupImageLoader {
    /**
     * The uri must be a File here because of the cast.
     */
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView.context)
                .load(uri as File)
                .into(imageView)

    }

    override fun getImageFile(context: Context, uri: Any): File? {
        var file: File? = null
        try {
            // get() blocks the calling thread until the download finishes; any failure makes the
            // method return null.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return file
    }
}
