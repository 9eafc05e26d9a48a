/*
 * Binds each community post row with a random bundled avatar, the poster's name, text and
 * formatted date, and a nested flexbox grid of that post's pictures. The pictures do not come with
 * the item. Each bind starts a coroutine on the activity's lifecycle scope. That coroutine
 * collects the post's pictures from the database DAO and passes each emission to a new
 * ShequPicAdapter. The running Job is kept in the row's root view tag, so the next bind of that
 * view can cancel it first.
 */
package com.zaltabex.module_home.adapter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zaltabex.libbasecoreui.adapter.BaseADRvAdapter
import com.zaltabex.libbasecoreui.utils.DateTimeUtils
import com.zaltabex.module_home.R
import com.zaltabex.module_home.databinding.ItemShequBinding
import com.zaltabex.module_home.model.local.db.ShequDatabase
import com.zaltabex.module_home.model.local.entity.ShequEntity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.maxcion.pageloadadapter.BaseViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ShequAdapter(dataList: MutableList<ShequEntity>?, private val activity: FragmentActivity, feedAdTag: String) : BaseADRvAdapter<ShequEntity>(dataList, activity, feedAdTag){

    /**
     * Resolved on the first bind and then reused by every row.
     */
    private val picDao by lazy {
        ShequDatabase.getInstance(activity).shequPicDao()
    }

    override fun onBind(holder: BaseViewHolder, item: ShequEntity) {
        ItemShequBinding.bind(holder.itemView).apply {
            // Random avatar from the bundled mipmaps pic_001 .. pic_024
            val rnd = (1..24).random()
            // %03d pads the number to three digits, so an rnd of 7 looks up the mipmap named
            // pic_007 in this app's package.
            itemUserImg.setImageResource(root.context.resources.getIdentifier("pic_${String.format("%03d", rnd)}", "mipmap", root.context.packageName))
            itemUserName.text = item.name
            itemContent.text = item.content
            itemDate.text = with(DateTimeUtils) { item.dateTime.toDateTime() }

            // A new layout manager and picture adapter are made on every bind, so a recycled row
            // never shows the previous post's pictures. FLEX_START with ROW fills images left to
            // right.
            val layoutManager = FlexboxLayoutManager(activity)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.FLEX_START
            itemImg.layoutManager = layoutManager
            val adapter = ShequPicAdapter()
            itemImg.adapter = adapter
            // Collection is tied to the activity's lifecycle and to the row: a rebind cancels the
            // row's previous collector. collectLatest shows each new DAO emission in place of the
            // previous list. item.id must be non-null, or !! throws.
            (root.tag as? Job)?.cancel()
            root.tag = activity.lifecycleScope.launch {
                picDao.getAllFlow(item.id!!).collectLatest {
                    adapter.setNewData(it)
                }
            }

        }
    }

    override fun getItemLayoutId(): Int = R.layout.item_shequ

}
