/*
 * Shows the photo slots of an order form. An item with no imageUrl shows its drawable as a
 * placeholder and hides the remove button. An item with an imageUrl loads that image, cropped with
 * rounded corners, and shows its remove button. Taps on the image and on the remove button are
 * reported through the base adapter's child click listener.
 */
package com.welbefen.baboon_employee.adapter

import android.widget.ImageView
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.entity.UploadImageEntity
import com.welbefen.baboon_employee.extensions.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 提交订单上传图片
 * @param fileList MutableList<UploadImageEntity>
 */
class SubmitOrderQuickAdapter(fileList : MutableList<UploadImageEntity>) : BaseQuickAdapter<UploadImageEntity, BaseViewHolder>(R.layout.layout_upload_image, fileList)
{
    init
    {
        // Registering both ids makes the base adapter pass taps on these views to its child click
        // listener, so each holder needs no listener of its own.
        addChildClickViewIds(R.id.removeImgIb)
        addChildClickViewIds(R.id.uploadImgIv)
    }

    override fun convert(holder : BaseViewHolder, item : UploadImageEntity)
    {
        if (item.imageUrl == null)
        {
            holder.setVisible(R.id.removeImgIb, false)
            // skipMemoryCache(true) stops Glide from reading or keeping this image in its memory
            // cache.
            Glide.with(context).load(item.drawableRes).centerCrop().skipMemoryCache(true).into(holder.getView<ImageView>(R.id.uploadImgIv))
        }
        else
        {
            holder.setVisible(R.id.removeImgIb, true)
            // The center crop runs before the corner rounding, so the corners are cut from the
            // image as the view shows it; getDp(7) is truncated to whole pixels by toInt().
            Glide.with(context).load(item.imageUrl)
                .apply(
                        RequestOptions.bitmapTransform(
                                MultiTransformation(
                                        CenterCrop(),
                                        RoundedCornersTransformation(getDp(7).toInt(), 0, RoundedCornersTransformation.CornerType.ALL)
                                )
                        )
                )
                .skipMemoryCache(true)
                .into(holder.getView<ImageView>(R.id.uploadImgIv))
        }
    }
}
