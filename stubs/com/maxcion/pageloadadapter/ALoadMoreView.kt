// Stand-in for the pageloadadapter library (not served by any registry): the load-more footer.
package com.maxcion.pageloadadapter

import android.widget.TextView

/** state: 0 idle/complete, 1 loading, 2 failed, 3 no more data. */
abstract class ALoadMoreView {
    var state: Int = 0

    abstract val layoutId: Int

    /** Shows the state as the footer's text when its root is a TextView. */
    open fun convert(holder: BaseViewHolder) {
        (holder.itemView as? TextView)?.text = when (state) {
            1 -> "加载中..."
            2 -> "加载失败"
            3 -> "没有更多了"
            else -> ""
        }
    }
}
