/*
 * Builds a photo collage: the user picks images from the gallery, chooses a layout from a
 * horizontal strip, and can save the rendered collage as a PNG. Two fields link the flow:
 * pieceSize caps how many images the picker allows, and imgList holds the decoded bitmaps that
 * each layout change or new pick feeds into the puzzle view. The puzzle gets its layout in
 * initPuzzle before any images arrive. Saving draws the view into a bitmap and then writes it
 * under a DCIM folder named after the app once storage permission is held.
 */
package com.zaltabex.module_home.ui.ptu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.utils.PermissionUtils
import com.zaltabex.libbasecoreui.utils.PuzzleUtils
import com.zaltabex.libbasecoreui.utils.SaveFileUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_home.adapter.PuzzleAdapter
import com.zaltabex.module_home.databinding.ActivityPingtuBinding
import com.zaltabex.module_home.util.GlideEngine
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class PintuActivity : BaseViewModelActivity2<BaseViewModel2, ActivityPingtuBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityPingtuBinding = ActivityPingtuBinding.inflate(layoutInflater)
    override fun initView() {
        initButton()
        initPuzzle()
        initAdapter()
        // The dialog cannot be cancelled, so the user must either pick images or leave; choosing
        // "退出" finishes the activity.
        MessageDialog.show(
            "提示",
            "请选择一张图片后继续!!",
            "选择",
            "退出"
        ).setOkButtonClickListener { baseDialog, v ->
            PermissionUtils.doOnHasStoragePermission(this, {
                ToastUtils.showShort("获取权限失败,请重新获取权限")
            }) {
                // The dialog is hidden only after permission is granted, just before the picker
                // opens.
                baseDialog.hide()
                selectPicture()
            }
            true
        }.setCancelButtonClickListener { baseDialog, v ->
            finish()
            false
        }.setCancelable(false)
    }

    private fun initButton() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnSave.setOnClickListener {
            save()
        }
        binding.btnRePicker.setOnClickListener {
            selectPicture()
        }
    }

    /**
     * Starts at 2 and is replaced by the chosen layout's areaCount, so a layout with 4 areas lets
     * the next pick select up to 4 images.
     */
    private var pieceSize: Int = 2
    private val imgList: MutableList<Bitmap> = ArrayList()
    private fun initAdapter() {
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = PuzzleAdapter()
        binding.rv.adapter = adapter
        adapter.refreshData(PuzzleUtils.getAllPuzzleLayouts(), null)
        // Switching layouts keeps the images already chosen and hands the same imgList to the new
        // layout.
        adapter.setOnItemClickListener { layout, position ->
            pieceSize = layout.areaCount
            binding.puzzle.puzzleLayout = layout
            // With too few images the user only gets a hint; the pieces are still added, so some
            // areas may stay empty.
            if (imgList.size < pieceSize) {
                ToastUtils.showShort(
                    "该布局支持$pieceSize" + "个图片,当前已选${imgList.size}个图片\n" +
                            "可点击底部按钮选择图片"
                )
            }
            binding.puzzle.addPieces(imgList)
        }
    }


    private fun initPuzzle() {
        // This sets a starting layout so the puzzle view has one before any layout is clicked or
        // any image is added.
        binding.puzzle.puzzleLayout = PuzzleUtils.getPuzzleLayout(
            0,
            0,
            0
        )
        binding.puzzle.setTouchEnable(true)
        binding.puzzle.lineSize = 4
        binding.puzzle.lineColor = Color.BLACK
        binding.puzzle.selectedLineColor = Color.BLACK
        binding.puzzle.handleBarColor = Color.BLACK
        binding.puzzle.animateDuration = 300
        binding.puzzle.piecePadding = 10f
        binding.puzzle.pieceRadian = 20f
        binding.puzzle.isNeedDrawOuterLine = false
        binding.puzzle.isNeedDrawLine = false

    }

    private fun save() {
        binding.puzzle.clearHandling()
        binding.puzzle.invalidate()
        // The capture uses the view's current pixel size, so the puzzle must already be laid out
        // with a non-zero width and height.
        val bitmap = Bitmap.createBitmap(
            binding.puzzle.width,
            binding.puzzle.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        binding.puzzle.draw(canvas)
        saveDrawingBoard(bitmap)
    }

    /**
     * Stays true until the first successful pick, which decides whether cancelling the picker
     * closes the screen.
     */
    private var isFirst = true
    private val selectData: MutableList<LocalMedia> = ArrayList()
    fun selectPicture() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData(selectData)
            .setMaxSelectNum(pieceSize).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Each result replaces the whole selection rather than adding to it.
                    selectData.clear()
                    selectData.addAll(result)
                    imgList.clear()
                    imgList.addAll(result.map {
                        // Each media path is parsed as a content Uri and decoded into a full
                        // bitmap on the calling thread.
                        contentResolver.openInputStream(
                            Uri.parse(it.path)
                        ).use { stream -> BitmapFactory.decodeStream(stream) }
                    })
                    // Old pieces are cleared first so the puzzle shows only the newly chosen
                    // bitmaps.
                    binding.puzzle.clearPieces()
                    binding.puzzle.addPieces(imgList)
                    isFirst = false
                }

                override fun onCancel() {
                    // Cancelling before any image was chosen leaves the screen with nothing to
                    // show, so the activity finishes; later cancels keep the current collage.
                    if (isFirst) {
                        finish()
                    }
                }
            })
    }


    private fun saveDrawingBoard(bitmap: Bitmap) {
        PermissionUtils.doOnHasStoragePermission(this) {
            // The current time in milliseconds names the file, so each save creates a new file.
            val fileName = "${System.currentTimeMillis()}.png"
            lifecycleScope.launch {
                WaitDialog.show("保存中...")
                // The target folder is the public DCIM directory plus a subfolder named after the
                // app, created on demand.
                val parentDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ),
                    AppUtils.getAppName()
                )
                if (!parentDir.exists()) parentDir.mkdirs()
                val pngPath = File(parentDir, fileName).path
                runCatching {
                    FileOutputStream(pngPath).use {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            it
                        )
                    }
                }.onFailure {
                    it.printStackTrace()
                    // Write errors are caught here and shown as an error tip instead of being
                    // thrown.
                    TipDialog.show("保存失败", WaitDialog.TYPE.ERROR)
                }.onSuccess {
                    WaitDialog.dismiss()
                    TipDialog.show("保存成功!!!", WaitDialog.TYPE.SUCCESS)
                    // The saved path is passed to SaveFileUtils.notifyMedia along with this
                    // activity once the file is written.
                    SaveFileUtils.notifyMedia(pngPath, this@PintuActivity)
                }
            }
        }
    }
}
