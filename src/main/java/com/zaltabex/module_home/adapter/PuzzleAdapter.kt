/*
 * Previews collage layouts in a list: refreshData replaces the layouts and optional bitmaps and
 * rebinds everything, and each row's puzzle view shows its layout with those bitmaps added as
 * pieces.
 */
package com.zaltabex.module_home.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.zaltabex.module_home.databinding.ItemPuzzleBinding

/**
 * The layouts strip: each item previews its layout's areas, filled with bitmaps when given.
 */
class PuzzleAdapter : RecyclerView.Adapter<PuzzleAdapter.ViewHolder>() {
    /**
     * The adapter's own copy of the layouts; refreshData clears and refills it, so the caller's
     * list can change afterwards without affecting the rows.
     */
    private val layouts = ArrayList<PuzzleLayout>()
    /**
     * Shared by every row; null leaves the areas without pieces.
     */
    private var bitmaps: List<Bitmap>? = null
    private var onItemClickListener: ((PuzzleLayout, Int) -> Unit)? = null

    class ViewHolder(val binding: ItemPuzzleBinding) : RecyclerView.ViewHolder(binding.root)

    fun refreshData(layouts: List<PuzzleLayout>, bitmaps: List<Bitmap>?) {
        this.layouts.clear()
        this.layouts.addAll(layouts)
        this.bitmaps = bitmaps
        notifyDataSetChanged()
    }

    /**
     * The listener is read at click time, so setting it after binding still works.
     */
    fun setOnItemClickListener(listener: (layout: PuzzleLayout, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPuzzleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.puzzle.lineSize = 3
        binding.puzzle.lineColor = Color.DKGRAY
        binding.puzzle.isNeedDrawLine = true
        binding.puzzle.isNeedDrawOuterLine = true
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = layouts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val layout = layouts[position]
        // Setting the layout drops the pieces of the previous one.
        holder.binding.puzzle.puzzleLayout = layout
        bitmaps?.let { holder.binding.puzzle.addPieces(it) }
        // position is captured at bind time; since every refresh rebinds all rows, it stays in
        // step with the list.
        holder.binding.root.setOnClickListener { onItemClickListener?.invoke(layout, position) }
    }
}
