/*
 * Maps an integer filter index to a GPUImage filter or filter group and installs it on either a
 * GPUImageView or an offscreen GPUImage. The two setFilter overloads hold the same seven cases,
 * numbered 0 to 6 in the same order as filterTitle, so a position picked from that list can be
 * passed straight in. Any other index throws. Effects that need two adjustments are built as a
 * GPUImageFilterGroup, which applies its filters in the order they are added.
 */
package com.zaltabex.module_home.util

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

object GpuFilterUtils {
    /**
     * Index i labels the effect that setFilter builds for flag i. Adding a title therefore needs a
     * matching case in both overloads.
     */
    val filterTitle =
        listOf("原图", "黑白", "复古", "清新", "鲜艳", "锐利", "美白")

    /**
     * Every branch constructs new filter objects, so no filter instance is shared between calls or
     * views.
     */
    fun setFilter(filterFlag: Int, gpuImage: GPUImageView) {
        when (filterFlag) {
            0 -> {
                // 无滤镜
                // Assigning replaces whatever filter was set before, which is what clears an
                // earlier effect.
                gpuImage.filter = GPUImageOpacityFilter() // 重置
            }

            1 -> {
                // 黑白
                gpuImage.filter = GPUImageGrayscaleFilter()
            }

            2 -> {
                // 复古
                gpuImage.filter = GPUImageSepiaToneFilter()
            }

            3 -> {
                // 清新
                val group = GPUImageFilterGroup().apply {
                    // Brightness is an offset where 0 means unchanged, so 0.1 brightens lightly.
                    // Saturation, where 1 means unchanged, is then raised to 1.5 times.
                    addFilter(GPUImageBrightnessFilter(0.1f)) // 轻微提亮
                    addFilter(GPUImageSaturationFilter(1.5f)) // 提高饱和度
                }
                gpuImage.filter = group
            }

            4 -> {
                // 鲜艳
                gpuImage.filter = GPUImageSaturationFilter(2.0f) // 高饱和度
            }

            5 -> {
                // 锐利
                val group = GPUImageFilterGroup().apply {
                    // Sharpening runs first on the original tones. The 1.2 contrast boost is then
                    // applied to the sharpened result.
                    addFilter(GPUImageSharpenFilter(1.5f)) // 锐化
                    addFilter(GPUImageContrastFilter(1.2f)) // 增强对比度
                }
                gpuImage.filter = group
            }

            6 -> {
                // 美白
                val group = GPUImageFilterGroup().apply {
                    addFilter(GPUImageBrightnessFilter(0.1f)) // 提亮
                    addFilter(GPUImageWhiteBalanceFilter(5000f, 0f)) // 调整白平衡
                }
                gpuImage.filter = group
            }

            else -> {
                // error throws IllegalStateException, so a flag such as 7 or -1 fails immediately
                // instead of leaving the previous filter in place.
                error("不该运行到此处")
            }
        }
    }

    /**
     * Same mapping for an offscreen GPUImage. Keep its cases in step with the view overload above
     * so that both give the same look for a given index.
     */
    fun setFilter(filterFlag: Int, gpuImage: GPUImage) {
        when (filterFlag) {
            0 -> {
                // 无滤镜
                gpuImage.setFilter(GPUImageOpacityFilter()) // 重置
            }

            1 -> {
                // 黑白
                gpuImage.setFilter(GPUImageGrayscaleFilter())
            }

            2 -> {
                // 复古
                gpuImage.setFilter(GPUImageSepiaToneFilter())
            }

            3 -> {
                // 清新
                val group = GPUImageFilterGroup().apply {
                    addFilter(GPUImageBrightnessFilter(0.1f)) // 轻微提亮
                    addFilter(GPUImageSaturationFilter(1.5f)) // 提高饱和度
                }
                gpuImage.setFilter(group)
            }

            4 -> {
                // 鲜艳
                gpuImage.setFilter(GPUImageSaturationFilter(2.0f)) // 高饱和度
            }

            5 -> {
                // 锐利
                val group = GPUImageFilterGroup().apply {
                    addFilter(GPUImageSharpenFilter(1.5f)) // 锐化
                    addFilter(GPUImageContrastFilter(1.2f)) // 增强对比度
                }
                gpuImage.setFilter(group)
            }

            6 -> {
                // 美白
                val group = GPUImageFilterGroup().apply {
                    addFilter(GPUImageBrightnessFilter(0.1f)) // 提亮
                    addFilter(GPUImageWhiteBalanceFilter(5000f, 0f)) // 调整白平衡
                }
                gpuImage.setFilter(group)
            }

            else -> {
                error("不该运行到此处")
            }
        }
    }
}
