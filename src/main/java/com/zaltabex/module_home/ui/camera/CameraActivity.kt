/*
 * Shows a live camera view, turns each analysed frame into a filtered bitmap, and saves the last
 * one as a PNG when the shutter is pressed. CameraX binds a preview and a 16:9 image analysis to
 * the front or back lens. analyze runs on the single cameraExecutor thread: it converts the YUV
 * frame to I420, rotates it, mirrors it for the front lens, applies the current GPUImage filter
 * and posts the result to the image view. bitmap and isTakePhoto are shared by that thread, the
 * main thread and the save thread. While isTakePhoto is set, frames are dropped, so bitmap stays
 * fixed until takePhoto clears the flag.
 */
package com.zaltabex.module_home.ui.camera

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.zaltabex.libbasecoreui.utils.PermissionUtils
import com.zaltabex.libbasecoreui.utils.SaveFileUtils
import com.zaltabex.libbasecoreui.utils.ScreenBrightnessUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_home.Constants
import com.zaltabex.module_home.R
import com.zaltabex.module_home.adapter.ColorFilterAdapter2
import com.zaltabex.module_home.databinding.ActivityCameraBinding
import com.zaltabex.module_home.util.GpuFilterUtils
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.theeasiestway.yuv.YuvUtils

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import jp.co.cyberagent.android.gpuimage.GPUImage

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraActivity : BaseViewModelActivity2<BaseViewModel2,ActivityCameraBinding>() ,
    ImageAnalysis.Analyzer{

    /**
     * On the back lens this drives the torch. On the front lens it means the screen is held at
     * full brightness as fill light.
     */
    private var isFlashOpen: Boolean = false  //闪光灯标志
    /**
     * Starts false, so the front lens is bound first.
     */
    private var isBackCamera = false          //是否开启后摄像头
    /**
     * True from a shutter press until the save thread ends. analyze drops frames and the shutter
     * ignores presses while it is set.
     */
    private var isTakePhoto = false           //是否拍摄
    private val yuvUtils: YuvUtils by lazy { YuvUtils() }
    private lateinit var adapter: ColorFilterAdapter2
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Null until a bind succeeds, so the torch toggle does nothing before that.
     */
    private var cameraControl: CameraControl? = null
    private var gpuImage: GPUImage?=null
    /**
     * Latest filtered frame, written on the analyzer thread and read by the save thread.
     */
    private var bitmap: Bitmap?=null

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ScreenBrightnessUtils.getScreenBrightness(this)

        initAdapter()
        initButton()
        // Must exist before startCamera hands it to setAnalyzer, and before any shutter press
        // queues work on it.
        cameraExecutor = Executors.newSingleThreadExecutor()
        PermissionUtils.doOnHasCameraPermission(this){
            startCamera()
        }
        initFilter()

    }

    private fun initButton() {
        binding.ivBack.setOnClickListener { finish() }
        // Queued behind the frame being analysed, so the photo is the frame shown last, even when
        // no frame is on its way.
        binding.btnPaiShe.setOnClickListener {
            if (!isTakePhoto) cameraExecutor.execute { binding.img.post { takePhoto() } }
            // Set right after queueing, so repeated presses do nothing until the save thread
            // clears it.
            isTakePhoto = true
        }
        // Switching lens resets both kinds of flash state, then rebinds with the other lens.
        binding.btnQieHuan.setOnClickListener {
            binding.btnShanGuang.isSelected = false
            isFlashOpen = false
            ScreenBrightnessUtils.restore(this)
            isBackCamera = !isBackCamera
            startCamera()
        }
        // The back lens toggles the torch through cameraControl. The front lens raises screen
        // brightness to 255 instead, and restore undoes it.
        binding.btnShanGuang.setOnClickListener {
            if (isBackCamera) {
                isFlashOpen = !isFlashOpen
                cameraControl?.enableTorch(isFlashOpen)
                it.isSelected = !it.isSelected
            } else {
                if (isFlashOpen) {
                    ScreenBrightnessUtils.restore(this)
                } else {
                    ScreenBrightnessUtils.setAppScreenBrightness(this, 255)
                }
                isFlashOpen = !isFlashOpen
                it.isSelected = isFlashOpen
            }
        }
        binding.btnXiangCe.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_APP_GALLERY)
            startActivity(intent)
        }
    }

    /**
     * Runs when permission is granted and on each lens switch. The listener runs on the main
     * thread once the provider is ready.
     */
    private fun startCamera() {
        val context: Context = this@CameraActivity
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.preview.surfaceProvider)
            }

            //设置回调数据的比例为16:9
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .build()
            // The single-thread executor handles frames one at a time, in order.
            imageAnalysis.setAnalyzer(cameraExecutor, this)

            // 选择前置或后置摄像头
            val cameraSelector = if (isBackCamera) {
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            } else {
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
            }

            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                val camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalysis
                )
                // Replaced on each bind so torch calls reach the camera now in use.
                cameraControl = camera.cameraControl
            } catch (exc: Exception) {
                // On failure the error is only logged, and cameraControl is left as it was.
                Log.e("测试", "Use case binding failed", exc)
            }

        }, ContextCompat.getMainExecutor(context))
    }


    private fun initAdapter() {
        lifecycleScope.launch {
            // The adapter is assigned only after this 500 ms delay, so adapter is uninitialised
            // until then.
            delay(500)
            binding.rv.layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            adapter = ColorFilterAdapter2(R.mipmap.app_icon,GpuFilterUtils.filterTitle.size).apply {
                setOnClickListener { id, position ->
                    gpuImage?.run {
                        // The tapped position picks the filter; analyze reads gpuImage on every
                        // frame, so the change shows from the next frame.
                        GpuFilterUtils.setFilter(position, this)
                    }
                }
            }
            binding.rv.adapter = adapter
            binding.rv.itemAnimator = null
        }
    }

    private fun initFilter() {
        gpuImage = GPUImage(this)
    }

    override fun analyze(image: ImageProxy) {
        if ( !isTakePhoto ){
            var i420 = yuvUtils.convertToI420(image.image!!)
            // The rotation is fixed per lens rather than read from the frame. Example: a 1280x720
            // frame rotated by 90 becomes 720x1280 portrait.
            i420 = yuvUtils.rotate(i420, if (isBackCamera) 90 else 270)
            // The front lens is mirrored so the picture behaves like a mirror.
            i420 = if (isBackCamera) i420 else yuvUtils.mirrorH(i420)
            val rgb = yuvUtils.yuv420ToArgb(i420)
            // copyPixelsFromBuffer needs width*height*4 bytes for ARGB_8888; for example, 720x1280
            // needs 3,686,400 bytes.
            bitmap = Bitmap.createBitmap(rgb.width, rgb.height, Bitmap.Config.ARGB_8888)
            bitmap?.copyPixelsFromBuffer(rgb.data)
            // If gpuImage is null, the safe call makes bitmap null.
            bitmap = gpuImage?.getBitmapWithFilterApplied(bitmap)
            // Display runs on the main thread, where a pressed shutter's takePhoto follows it.
            binding.img.post {
                binding.img.setImageBitmap(bitmap)
                // The frame is closed only after it is displayed, so CameraX holds back the next
                // frame until this one is shown.
                image.close()
            }
        }else{
            // During a save each frame is closed at once, which keeps bitmap unchanged.
            image.close()
        }
    }

    private fun takePhoto() {
        // Saving runs on a new thread so the main thread is not blocked while the PNG is written.
        Thread {
            WaitDialog.show("请稍等...")
            val result = runCatching {
                // The file is named from the current time in milliseconds.
                val photoFile = File(
                    Constants.SAVE_PARENT_PATH,
                    "${System.currentTimeMillis()}.png"
                )
                //判断该区域是否有对应的路径，如果没有就创建
                photoFile.parentFile?.let {
                    if (it.exists().not()) {
                        it.mkdirs()
                    }
                }
                // check turns a false result from save into an IllegalStateException, which
                // runCatching records as a failure.
                check(ImageUtils.save(bitmap, photoFile.absolutePath, Bitmap.CompressFormat.PNG))
                SaveFileUtils.notifyMedia(photoFile.path, this)
            }
            // Exactly one of these two branches runs.
            if (result.isSuccess){
                TipDialog.show("拍摄成功!", WaitDialog.TYPE.SUCCESS)
            }
            if (result.exceptionOrNull() != null){
                TipDialog.show("保存失败!", WaitDialog.TYPE.ERROR)
            }
            // Cleared after success or failure alike, which lets frames and the shutter work
            // again.
            isTakePhoto = false
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown still lets an already queued task finish but accepts no new ones.
        cameraExecutor.shutdown()
    }


}
