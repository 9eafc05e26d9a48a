/*
 * Lets the user write a text post of up to 300 characters with up to five gallery images, and
 * saves it to the local database. A text watcher keeps the length counter current, and the picker
 * callback stores the chosen images in imgList and shows their paths in the grid adapter. On
 * publish, a coroutine inserts the post row, reads back the newest post to learn its generated id,
 * inserts one picture row per image under that id, then shows a success tip and closes. The post
 * must be written before the pictures, because each picture row needs the post's id.
 */
package com.zaltabex.module_home.ui.shequ

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_home.adapter.FabuImgAdapter
import com.zaltabex.module_home.databinding.ActivityFabuBinding
import com.zaltabex.module_home.model.local.db.ShequDatabase
import com.zaltabex.module_home.model.local.entity.ShequEntity
import com.zaltabex.module_home.model.local.entity.ShequPicEntity
import com.zaltabex.module_home.util.GlideEngine
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FabuActivity : BaseViewModelActivity2<BaseViewModel2, ActivityFabuBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityFabuBinding {
        return ActivityFabuBinding.inflate(layoutInflater)
    }

    /**
     * Holds the current image selection: it is passed to the picker as preselected data, replaced
     * in full on each picker result, and read when the post is published.
     */
    val imgList: MutableList<LocalMedia> = mutableListOf()

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 显示已输入字数，达到上限时变红
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The counter shows the current length against 300 (12 characters shows "12/300").
            // Only a length of exactly 300 turns it red, and any other length sets it back to
            // black if it was red.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    binding.tvMax.text = "${it.length}/300"
                    if (it.length == 300) {
                        binding.tvMax.setTextColor(Color.RED)
                    } else {
                        if (binding.tvMax.currentTextColor == Color.RED) {
                            binding.tvMax.setTextColor(Color.BLACK)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        val adapter = FabuImgAdapter(null)
        adapter.setOnTopViewClickListener {
            // Reopening the picker preselects imgList, so the user edits the earlier choice rather
            // than starting over, within the limit of five images.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(5)
                .setSelectedData(imgList)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // The result is taken as the whole selection, so the old list is cleared
                        // before it is copied in, and the adapter gets only the file paths.
                        imgList.clear()
                        imgList.addAll(result)
                        adapter.setNewData(result.map { it.path })
                    }

                    override fun onCancel() {
                        Logger.t("选择图片").d("取消")
                    }
                })
        }

        binding.rv.apply {
            layoutManager = FlexboxLayoutManager(this@FabuActivity).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            this.adapter = adapter
        }


        // Both DAOs are fetched once here and captured by the publish click listener.
        val shequDao = ShequDatabase.getInstance(this).shequDao()

        val shequPicDao = ShequDatabase.getInstance(this).shequPicDao()

        binding.btnOk.setOnClickListener {
            // 这里插入数据
            lifecycleScope.launch {
                WaitDialog.show("发布中...")
                shequDao.addData(
                    ShequEntity(
                        id = null, name = "您",
                        content = binding.etInput.text.toString(),
                        dateTime = System.currentTimeMillis()

                    )
                )
                // Takes the first list the flow emits after the insert and uses its first row as
                // the new post: getAllFlow() orders by id desc, so the newest post comes first.
                // first() throws on an empty list.
                val newPost = shequDao.getAllFlow().first().first()

                // Each selected image becomes one picture row linked to the new post through its
                // id. The !! throws if the row read back has no id. With no images the list is
                // empty.
                val pics = imgList.map {
                    ShequPicEntity(
                        id = null, shequId = newPost.id!!,
                        path = it.path
                    )
                }.toMutableList()

                shequPicDao.addData(pics)

                // Shown only after both inserts return; finish() then closes the screen.
                TipDialog.show("发布完成!", WaitDialog.TYPE.SUCCESS)
                finish()
            }


        }
    }
}
