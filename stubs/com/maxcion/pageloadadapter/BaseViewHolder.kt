// Stand-in for the pageloadadapter library (not served by any registry): a plain view holder.
package com.maxcion.pageloadadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun getHolder(context: Context, parent: ViewGroup, layoutId: Int): BaseViewHolder =
            BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }
}
