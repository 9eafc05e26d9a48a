/*
 * Uploads an image chosen elsewhere to a remote cutout service and broadcasts the returned picture
 * as a bitmap. The image location arrives as a string through a UriEvent on the EventBus and is
 * kept in the uri field. A tap on the start button reads that content, sends it as a multipart
 * part with Constants.API_KEY, decodes the response bytes and posts a BitmapEvent.
 */
package com.zaltabex.module_home.ui.ptu

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_net.common.RetrofitUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.Constants
import com.zaltabex.module_home.R
import com.zaltabex.module_home.databinding.FragmentHuanlianBinding
import com.zaltabex.module_home.model.remote.api.PTuService
import com.zaltabex.module_home.ui.ptu.event.BitmapEvent
import com.zaltabex.module_home.ui.ptu.event.UriEvent
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KouTuFragment : BaseViewModelFragment2<BaseViewModel2, FragmentHuanlianBinding>() {
    /**
     * Stays empty until a UriEvent arrives. The click handler treats a blank value as no image
     * chosen and shows a toast instead of uploading.
     */
    var uri: String = ""

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentHuanlianBinding {
        return FragmentHuanlianBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        binding.btnStart.setCenterString("开始抠图")
        binding.btnStart.setCenterBottomString("Kai Shi Kou Tu")
        binding.btnStart.setCenterTextIsBold(true)
        binding.btnStart.setLeftIcon(R.mipmap.aa_icon_koutu)
        // EventBus rejects registering the same subscriber twice, so this relies on the unregister
        // in onDestroyView running before initView runs again.
        EventBus.getDefault().register(this)
        binding.btnStart.setOnClickListener {
            if (uri.isNotBlank()) {
                // A failed read, upload or decode replaces the wait dialog with the error tip.
                lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> TipDialog.show("发生错误!!!", WaitDialog.TYPE.ERROR) }) {
                    // A new Retrofit client for Constants.PTU_URL is built on every tap.
                    val ptuService = RetrofitUtils.getRetrofitBuilder(Constants.PTU_URL)
                        .build()
                        .create(PTuService::class.java)

                    // If the resolver returns no stream, this is null, and the `!!` below throws,
                    // which shows the error tip.
                    // The bytes are always labelled image/png, whatever the source format is.
                    val requestBody =
                        requireContext().contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
                            ?.toRequestBody(
                                "image/png".toMediaTypeOrNull()
                            )

                    // The form field is named file, and the file name is the current time in
                    // milliseconds.
                    val part =
                        MultipartBody.Part.createFormData(
                            "file",
                            System.currentTimeMillis().toString(),
                            requestBody!!
                        )
                    // Shown only after the read, so a failed read goes straight to the error tip
                    // with no wait dialog.
                    WaitDialog.show("生成中...")
                    val bytes = ptuService.tongYongKouTu(Constants.API_KEY, part, false, "000000")
                        .bytes()
                    // Shown before decoding, so an undecodable response shows this success tip and
                    // then the error tip.
                    TipDialog.show("生成完成!!!", WaitDialog.TYPE.SUCCESS)

                    // decodeByteArray returns null when the response bytes are not a decodable
                    // image, and BitmapEvent then throws, which shows the error tip.
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    // Delivered to every BitmapEvent subscriber registered on the default bus.
                    EventBus.getDefault().post(BitmapEvent(bitmap))

                }

            } else {
                ToastUtils.showShort("请选择图片后尝试!!!")
            }
        }
    }


    /**
     * MAIN mode writes uri on the main thread, the same thread the click handler and its
     * lifecycleScope coroutine read it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uriEvent(event: UriEvent) {
        uri = event.uri
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
