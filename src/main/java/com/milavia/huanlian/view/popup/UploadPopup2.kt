/*
 * Centered form whose submit button checks only the text field. The picked pictures are kept in
 * paths, which the gallery result fills and showImages redraws as thumbnails, and they are copied
 * out on submit. pickImages opens the picture selector from the popup's context, so it needs that
 * context to be an Activity. Each new selection replaces the earlier one instead of adding to it.
 */
package com.milavia.huanlian.view.popup

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beltavik.base.widget.transform.GlideRoundTransform
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

/**
 * A form under a title (e.g. a report): text, up to 3 pictures (their file paths), name and phone.
 * Submit with text answers (true, text, paths, name, phone) and closes; submit without text answers
 * (false, message) and stays; cancel answers (false, null) and closes.
 */
class UploadPopup2(
    context: Context,
    private val title: String,
    private val callback: (isSubmit: Boolean, content: String?, urls: List<String>?, name: String?, phone: String?) -> Unit
) : CenterPopupView(context) {

    /**
     * Local file paths of the current selection, at most MAX_IMAGES, cleared and refilled on every
     * gallery result.
     */
    private val paths = ArrayList<String>()

    override fun getImplLayoutId(): Int = R.layout.popup_upload2

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.9f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_upload_title).text = title
        val etContent = findViewById<EditText>(R.id.et_upload_content)
        val etName = findViewById<EditText>(R.id.et_upload_name)
        val etPhone = findViewById<EditText>(R.id.et_upload_phone)
        etContent.hint = "请填写$title"
        findViewById<ImageView>(R.id.iv_upload_add).setOnClickListener { pickImages() }
        findViewById<TextView>(R.id.tv_upload_cancel).setOnClickListener {
            dismiss()
            callback(false, null, null, null, null)
        }
        findViewById<TextView>(R.id.tv_upload_submit).setOnClickListener {
            val content = etContent.text.toString().trim()
            // The text is trimmed first, so input of only spaces counts as empty. The popup then
            // stays open, and the callback gets the same prompt text as the hint so the caller can
            // show it.
            if (content.isEmpty()) {
                callback(false, "请填写$title", null, null, null)
                return@setOnClickListener
            }
            dismiss()
            // paths is copied so that later picks cannot change the list the caller received. Name
            // and phone are trimmed but not checked, so they may arrive empty.
            callback(true, content, ArrayList(paths), etName.text.toString().trim(), etPhone.text.toString().trim())
        }
    }

    private fun pickImages() {
        // Without an Activity context the tap does nothing.
        val activity = context as? Activity ?: return
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageLoader2.createEngine())
            .maxSelectNum(MAX_IMAGES)
            .selectionMode(PictureConfig.MULTIPLE)
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    paths.clear()
                    // take keeps the list within the limit even if the result holds more than the
                    // selector was told to allow.
                    for (media in result.take(MAX_IMAGES)) {
                        // The compressed file is preferred, and realPath is used when compression
                        // left no path.
                        paths.add(if (!media.compressPath.isNullOrEmpty()) media.compressPath else media.realPath)
                    }
                    showImages()
                }

                override fun onCancel() {}
            })
    }

    private fun showImages() {
        val container = findViewById<LinearLayout>(R.id.ll_upload_images)
        // Old thumbnails are removed first so the row matches paths exactly after each pick.
        container.removeAllViews()
        val size = SizeUtils.dp2px(60f)
        for (path in paths) {
            val imageView = ImageView(context)
            container.addView(imageView, LinearLayout.LayoutParams(size, size).apply { marginEnd = SizeUtils.dp2px(6f) })
            ImageLoader2.getInstance().loadImage(context, path, GlideRoundTransform(context, 4), imageView)
        }
    }

    companion object {
        private const val MAX_IMAGES = 3
    }
}
