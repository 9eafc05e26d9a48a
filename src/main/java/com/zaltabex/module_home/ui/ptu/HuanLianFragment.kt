/*
 * Uploads a picked image to a remote image service and passes the returned picture on to other
 * screens. The image location arrives as a string through a UriEvent on the EventBus and is kept
 * in uri. The start button reads the bytes at that location, sends them as multipart form data,
 * decodes the response into a Bitmap and posts it as a BitmapEvent. The fragment is registered on
 * the bus in initView and unregistered in onDestroyView, and uri is only filled while it is
 * registered.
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
import com.zaltabex.module_home.databinding.FragmentHuanlianBinding
import com.zaltabex.module_home.model.remote.api.PTuService
import com.zaltabex.module_home.ui.ptu.event.BitmapEvent
import com.zaltabex.module_home.ui.ptu.event.UriEvent
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.orhanobut.logger.Logger

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HuanLianFragment : BaseViewModelFragment2<BaseViewModel2, FragmentHuanlianBinding>() {
    /**
     * Empty until a UriEvent arrives; while it is blank, the start button shows a toast instead of
     * uploading.
     */
    var uri: String = ""
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentHuanlianBinding {
        return FragmentHuanlianBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        EventBus.getDefault().register(this)
        binding.btnStart.setOnClickListener {
            if (uri.isNotBlank()) {
                lifecycleScope.launch {
                    // Any exception in this block, including the null assertion below when the
                    // stream cannot be opened, ends in onFailure, which logs it and shows the
                    // error dialog.
                    runCatching {
                        val service = RetrofitUtils.getRetrofitBuilder(Constants.PTU_URL)
                            .build()
                            .create(PTuService::class.java)
                        val requestBody =
                            requireContext().contentResolver.openInputStream(Uri.parse(uri))
                                ?.use { it.readBytes() }
                                ?.toRequestBody("image/png".toMediaType())
                        // The part's file name is the current time in milliseconds, not anything
                        // taken from the picked image.
                        val part = MultipartBody.Part.createFormData(
                            "file",
                            System.currentTimeMillis().toString(),
                            requestBody!!
                        )
                        // The wait dialog appears only after the request body is built, so a
                        // failure while reading the image goes straight to the error dialog.
                        WaitDialog.show("生成中...")
                        val response = service.dongManHua(Constants.API_KEY, part)
                        val bytes = response.bytes()
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        EventBus.getDefault().post(BitmapEvent(bitmap))
                    }.onSuccess {
                        TipDialog.show("生成完成!!!", WaitDialog.TYPE.SUCCESS)
                    }.onFailure {
                        Logger.t("转换二进制数据").e(it.toString())
                        TipDialog.show("发生错误!!!", WaitDialog.TYPE.ERROR)
                    }
                }
            } else {
                ToastUtils.showShort("请选择图片后尝试!!!")
            }
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, which is also where the click handler reads
     * uri.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uriEvent(event: UriEvent) {
        this.uri = event.uri
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this) // 解注册
    }
}
