/*
 * Loads images from a url into an ImageView through Glide in one of three styles: plain, rounded
 * corners or a circle crop. Each loader shows its default drawable at once and starts no request
 * when the url is null or empty. When the url is present, that same drawable is used as both the
 * placeholder and the error image. Rounded-corner options are cached in this object's fields and
 * rebuilt only when the radius changes.
 */
package com.zalnolio.ui.helper

import android.annotation.SuppressLint
import android.widget.ImageView

import com.zalnolio.res.R
import com.zalnolio.ui.glide.GlideRoundTransform
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.thing.cloud.glide.GlideRequestManagers

import com.bumptech.glide.request.RequestOptions

object GlideHelper {
    /**
     * Only one cached entry is kept. Calls with radius 6 then 6 reuse it, but a later call with 8
     * replaces it.
     */
    private var options:RequestOptions? = null
    private var optionsRound: Int = 0

    @JvmStatic
    private fun getRoundRequestOptions(round: Int):RequestOptions{
        // Options are built on the first call and reused while the radius stays the same.
        if (options == null || optionsRound != round){
            // The radius is passed in dp, and GlideRoundTransform converts it to pixels.
            options = RequestOptions().transform(GlideRoundTransform(round))
            optionsRound = round
        }
        return options!!
    }

    /**
     * 设置图片列表
     *
     * @param url 图片地址
     * @param ivPic 展示的ImageView
     * @param defaultDrawable 页面加载时占位图片
     */
    @JvmStatic
    fun loadPicture(url: String?, ivPic: ImageView?, defaultDrawable: Int = R.drawable.icon_thumbnail_default) {
        // With a null view nothing happens at all, even when the url is valid.
        if (url.isNullOrEmpty() || ivPic == null) {
            if (ivPic != null) {
                ivPic.setImageResource(defaultDrawable)
            }
            return
        }
        // The request is started with the global application context, not the view's context.
        GlideRequestManagers.withContext(AKGlobalApp.getContext())
            .load(url)
            .placeholder(defaultDrawable)
            .error(defaultDrawable)
            .into(ivPic)
    }

    @SuppressLint("NotConstructor", "CheckResult")
    @JvmStatic
    fun loadRoundCornerPicture(url: String?, ivPic: ImageView?, round: Int = 6) {
        if (url.isNullOrEmpty() || ivPic == null) {
            if (ivPic != null) {
                ivPic.setImageResource(R.drawable.icon_thumbnail_default )
            }
            return
        }
        GlideRequestManagers.withContext(AKGlobalApp.getContext())
            .load(url)
            .apply(getRoundRequestOptions(round))
            .placeholder(R.drawable.icon_thumbnail_default)
            .error(R.drawable.icon_thumbnail_default)
            .into(ivPic)
    }

    /**
     * 加载圆角图片
     *
     * @param url 图片地址
     * @param ivPic 展示的ImageView
     * @param defaultDrawable 页面加载时占位图片
     */
    @JvmStatic
    fun loadRoundPicture(url: String?, ivPic: ImageView?, defaultDrawable: Int = R.drawable.icon_default_avatar ) {
        if (url.isNullOrEmpty() || ivPic == null) {
            if (ivPic != null) {
                ivPic.setImageResource(defaultDrawable)
            }
            return
        }
        GlideRequestManagers.withContext(AKGlobalApp.getContext())
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(defaultDrawable)
            .error(defaultDrawable)
            .into(ivPic)
    }
}

/** Loads this url into [imageView] as [GlideHelper.loadPicture] does. */
fun String?.loadPicture(imageView: ImageView?, defaultDrawable: Int = R.drawable.icon_thumbnail_default) {
    // A null or empty receiver shows the default drawable, as in the object method.
    GlideHelper.loadPicture(this, imageView, defaultDrawable)
}
