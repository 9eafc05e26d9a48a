/*
 * Shows one tab's share of the stored stickers as a horizontal list, and turns a tapped sticker
 * into a DrawableSticker. initView reads the tab index, then collects the DAO flow and replaces
 * the adapter data with this tab's slice on each emission. A tap downloads the image by URL,
 * decodes it and posts a StickerEvent on the default EventBus. Any failure in that chain shows an
 * error tip instead.
 */
package com.zaltabex.module_home.ui.ptu

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltabex.lib_net.common.RetrofitUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.libbasecoreui.widget.sticker.DrawableSticker
import com.zaltabex.module_home.Constants
import com.zaltabex.module_home.adapter.StickerAdapter
import com.zaltabex.module_home.databinding.FragmentRvBinding
import com.zaltabex.module_home.model.local.db.StickerDatabase
import com.zaltabex.module_home.model.remote.api.BaseUrlService
import com.zaltabex.module_home.ui.ptu.event.StickerEvent
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TieZhiRvFragment : BaseViewModelFragment2<BaseViewModel2, FragmentRvBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentRvBinding {
        return FragmentRvBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        // Defaults to 0 if the key is missing, but throws if the fragment has no arguments at all.
        val position = arguments?.getInt("position", 0)!!
        binding.root.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Starts empty and is filled by the database flow collected below.
        val stickerAdapter = StickerAdapter(arrayListOf())
        stickerAdapter.setOnClickListener {
            // Runs in the fragment's lifecycle scope, so a download still running is cancelled
            // when the fragment is destroyed.
            lifecycleScope.launch {
                // Network, decoding and posting share one runCatching, so an error at any step
                // ends in the same tip.
                val result = runCatching {
                    val responseBody =
                        RetrofitUtils.getRetrofitStringBuilder(Constants.BASE_URL).build()
                            .create(BaseUrlService::class.java)
                            .getUrl(Constants.STICKER_URL + it.img)
                    // use closes the response body after decoding, even if decoding throws.
                    val drawable = responseBody.use { body ->
                        Drawable.createFromStream(body.byteStream(), it.idx.toString())
                    }
                    val sticker = DrawableSticker(drawable)
                    // Delivery goes to whatever subscribers are registered on the default bus.
                    EventBus.getDefault().post(StickerEvent(sticker))
                }
                result.onFailure {
                    TipDialog.show(
                        "图片下载错误!", WaitDialog.TYPE.ERROR
                    )
                }
            }
        }
        binding.root.adapter = stickerAdapter
        // The DAO comes from the database instance returned by StickerDatabase.getInstance.
        val stickerDao = StickerDatabase.getInstance(requireContext()).stickerDao()
        // Ceiling division with a floor of 1 keeps chunked from getting 0, which it rejects. With
        // no stickers, the chunk size is 1, there are no chunks, and getOrElse gives every tab an
        // empty list.
        lifecycleScope.launch {
            // For example, 20 stickers give chunks of 5, so position 2 shows items 10 to 14; 13
            // give chunks of 4, 4, 4 and 1. A page past the last chunk is empty.
            stickerDao.getAllFlow().collectLatest {
                // Split the sticker list into four pages, one per tab
                stickerAdapter.setNewData(it.chunked(((it.size + 3) / 4).coerceAtLeast(1)).getOrElse(position) { emptyList() })
            }
        }
    }
}
