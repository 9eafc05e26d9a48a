/*
 * Hosts a photo-editing screen that shows one editing fragment and title, chosen by the routed
 * mode string. A dialog that cannot be cancelled then asks the user to pick a gallery image. The
 * picked image is decoded and posted over EventBus as a UriEvent and a BitmapEvent, and loaded
 * into gpuImage. The activity's own main-thread subscribers add stickers, apply filters by
 * position or replace the image. Saving swaps the GPU-rendered picture into ivImg and renders the
 * whole imageLayout, picture plus stickers, to a PNG in a DCIM folder named after the app.
 */
package com.zaltabex.module_home.ui.ptu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.recycler.hide
import com.zaltabex.libbasecoreui.recycler.replace
import com.zaltabex.libbasecoreui.recycler.show
import com.zaltabex.libbasecoreui.utils.PermissionUtils
import com.zaltabex.libbasecoreui.utils.SaveFileUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_home.R
import com.zaltabex.module_home.ui.ptu.event.BitmapEvent
import com.zaltabex.module_home.ui.ptu.event.StickerEvent
import com.zaltabex.module_home.ui.ptu.event.UriEvent
import com.zaltabex.module_home.databinding.ActivityPtuBinding
import com.zaltabex.module_home.util.GlideEngine
import com.zaltabex.module_home.util.GpuFilterUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream

@Route(path = "/home/route/PTU_PAGE")
class PTuActivity : BaseViewModelActivity2<BaseViewModel2, ActivityPtuBinding>() {

    /**
     * Exposed as a plain field so the router's injector can assign it; it must match a PTuMode
     * name handled in initView, or initView throws.
     */
    @JvmField
    var mode: String? = null
    /**
     * Stays true until the first image is picked; cancelling the picker while it is true closes
     * the activity, so the screen never stays open without an image.
     */
    private var isFirst = true
    /**
     * The pre-draw listener runs before every frame, so this flag limits the resize and re-add of
     * the sticker view to the first pass.
     */
    private var hasMeasured: Boolean = false

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityPtuBinding {
        return ActivityPtuBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Registration comes first because this activity subscribes to the events that
        // selectPicture posts; onDestroy undoes it.
        EventBus.getDefault().register(this)
        binding.ivBack.setOnClickListener { finish() }
        binding.btnRePicker.setOnClickListener {
            PermissionUtils.doOnHasStoragePermission(this) {
                selectPicture()
            }
        }
        //点击图片区域时取消贴纸选中
        binding.gpuImage.setOnClickListener {
            binding.sticker.clearSelect()
        }
        binding.btnSave.setOnClickListener {
            //保存前先清空贴纸的选中状态
            binding.sticker.clearSelect()
            // The captured bitmap is shown in ivImg and gpuImage is hidden while the layout is
            // drawn, so the PNG gets the picture from an ordinary ImageView; gpuImage is shown
            // again right after.
            val bitmap = binding.gpuImage.capture()
            binding.gpuImage.hide()
            binding.ivImg.setImageBitmap(bitmap)
            saveDrawingBoard(binding.imageLayout)
            binding.gpuImage.show()
        }
        // Only the TieZhi branch prepares the sticker view; any other value, including null or
        // PingTu, reaches error() and throws IllegalStateException.
        when (mode) {
            PTuMode.HuanFaXing.name -> {
                binding.tvTitle.text = "换发型"
                supportFragmentManager.replace(R.id.fragmentContainer, HuanFaXingFragment(), "huanfaxing")
            }
            PTuMode.HuanLian.name -> {
                binding.tvTitle.text = "换脸"
                supportFragmentManager.replace(R.id.fragmentContainer, HuanLianFragment(), "huanlian")
            }
            PTuMode.KouTu.name -> {
                binding.tvTitle.text = "抠图"
                supportFragmentManager.replace(R.id.fragmentContainer, KouTuFragment(), "koutu")
            }
            PTuMode.TieZhi.name -> {
                initStickerView()
                binding.tvTitle.text = "贴纸"
                supportFragmentManager.replace(R.id.fragmentContainer, TieZhiFragment(), "tiezhi")
            }
            PTuMode.LvJing.name -> {
                binding.tvTitle.text = "滤镜"
                supportFragmentManager.replace(R.id.fragmentContainer, LvJingFragment(), "lvjing")
            }
            else -> {
                error("不可到达位置")
            }
        }
        // OK asks for storage permission and hides the dialog only once permission is granted,
        // then opens the picker; Cancel closes the activity.
        MessageDialog.show("提示", "请选择一张图片后继续!!", "选择", "退出")
            .setOkButtonClickListener { dialog, v ->
                PermissionUtils.doOnHasStoragePermission(this, onFail = {
                    ToastUtils.showShort("获取权限失败,请重新获取权限")
                }, onSuccess = {
                    dialog.hide()
                    selectPicture()
                })
                true
            }.setCancelButtonClickListener { dialog, v ->
                finish()
                false
            }.setCancelable(false)
    }

    private fun initStickerView() {
        // Sizes the sticker view to the image area and re-adds it as the last child, so it draws
        // above the image, once, before the first frame. Returning true lets the frame draw.
        binding.imageLayout.viewTreeObserver.addOnPreDrawListener {
            if (!hasMeasured) {
                val layoutParams = binding.sticker.layoutParams
                layoutParams.width = binding.imageLayout.measuredWidth
                layoutParams.height = binding.imageLayout.measuredHeight
                binding.sticker.layoutParams = layoutParams
                binding.sticker.setLocked(false)
                binding.sticker.setConstrained(true)
                binding.imageLayout.removeView(binding.sticker)
                binding.imageLayout.addView(binding.sticker)
                hasMeasured = true
            }
            true
        }
    }

    fun selectPicture() {
        // The picker allows one image, so only result[0] is read; its path is parsed as a URI both
        // for decoding and for gpuImage.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val path = result[0].path
                    val bitmap =
                        contentResolver.openInputStream(Uri.parse(path)).use { BitmapFactory.decodeStream(it) }
                    // With ThreadMode.MAIN and a post from the main thread, EventBus delivers at
                    // once, so bitmapEvent has already loaded the bitmap into gpuImage before the
                    // next lines load the same image from its URI.
                    EventBus.getDefault().post(UriEvent(path))
                    EventBus.getDefault().post(BitmapEvent(bitmap))
                    binding.gpuImage.setImage(Uri.parse(path))
                    Logger.d("uri parse  " + Uri.parse(path))
                    // After the first pick, cancelling a later picker only closes the picker.
                    isFirst = false
                }

                override fun onCancel() {
                    if (isFirst) {
                        finish()
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stickerEvent(event: StickerEvent) {
        // Clearing runs before adding, so one event can replace every sticker with a new one, and
        // an event with clear set and no sticker just empties the view.
        if (event.clear) {
            binding.sticker.removeAllStickers()
        }
        event.sticker?.let {
            binding.sticker.addSticker(it)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uriEvent(event: UriEvent) {
        // Events with a null position change nothing; otherwise GpuFilterUtils applies the filter
        // for that position to gpuImage.
        event.position?.let { GpuFilterUtils.setFilter(it, binding.gpuImage) }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bitmapEvent(event: BitmapEvent) {
        // Clears the snapshot a previous save left in ivImg before the new bitmap goes into
        // gpuImage.
        binding.ivImg.setImageBitmap(null)
        binding.gpuImage.setImage(event.bitmap)
    }

    //将传入的视图绘制成PNG图片保存到相册目录
    private fun saveDrawingBoard(view: View) {
        // Runs only with storage permission; the file name is the current time in milliseconds
        // plus .png, and the folder is created if missing.
        PermissionUtils.doOnHasStoragePermission(this, onSuccess = {
            val photoName = "${System.currentTimeMillis()}.png"
            lifecycleScope.launch {
                WaitDialog.show("保存中...")
                val rootDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    AppUtils.getAppName()
                )
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }
                val filePath = File(rootDir, photoName).path
                // Failures opening the file or drawing the view (drawToBitmap throws if the view
                // is not laid out) are caught here; the error tip replaces the wait dialog. PNG is
                // lossless, so the quality value 100 has no effect.
                val isSuccess = runCatching {
                    FileOutputStream(filePath).use { f ->
                        view.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, f)
                    }
                }.onFailure {
                    it.printStackTrace()
                    TipDialog.show("保存失败", WaitDialog.TYPE.ERROR)
                }.isSuccess
                // On success the path is also passed to SaveFileUtils.notifyMedia.
                if (isSuccess) {
                    WaitDialog.dismiss()
                    TipDialog.show("保存成功!!!", WaitDialog.TYPE.SUCCESS)
                    SaveFileUtils.notifyMedia(filePath, this@PTuActivity)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back closes the screen at once, with no prompt about unsaved edits.
     */
    override fun onBackPressed() {
        finish()
    }
}
