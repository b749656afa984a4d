package com.velleto.kpdf_core.repository

import android.graphics.RectF
import com.velleto.kpdf_core.api.KPdfSearchRect

private fun RectF.toSearchRect(
    pageWidth: Int,
    pageHeight: Int,
): KPdfSearchRect {
    // Sizes below 1 become 1 to avoid dividing by zero. Coordinates end up in 0..1, e.g. left 306
    // on a 612-wide page gives 0.5.
    val safePageWidth = pageWidth.toFloat().coerceAtLeast(1f)
    val safePageHeight = pageHeight.toFloat().coerceAtLeast(1f)
    return KPdfSearchRect(
        left = (left / safePageWidth).coerceIn(0f, 1f),
        top = (top / safePageHeight).coerceIn(0f, 1f),
        right = (right / safePageWidth).coerceIn(0f, 1f),
        bottom = (bottom / safePageHeight).coerceIn(0f, 1f),
    )
}

private fun calculateTargetSize(
    pageWidth: Int,
    pageHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    zoom: Float,
): TargetSize {
    val safeTargetWidth = targetWidth.coerceAtLeast(1)
    val safeTargetHeight = targetHeight.coerceAtLeast(1)
    val pageRatio = pageWidth.toFloat() / pageHeight.toFloat()
    val targetRatio = safeTargetWidth.toFloat() / safeTargetHeight.toFloat()
    // Fits the page inside the target, keeping its aspect ratio. A 600x800 page (0.75) in
    // 1080x1920 (0.5625) is wider, so 1080x1440. Zoom 2 then gives 2160x2880.
    val baseSize = if (pageRatio > targetRatio) {
        TargetSize(
            width = safeTargetWidth,
            height = (safeTargetWidth / pageRatio).toInt().coerceAtLeast(1),
        )
    } else {
        TargetSize(
            width = (safeTargetHeight * pageRatio).toInt().coerceAtLeast(1),
            height = safeTargetHeight,
        )
    }

    return TargetSize(
        width = (baseSize.width * zoom).toInt().coerceAtLeast(1),
        height = (baseSize.height * zoom).toInt().coerceAtLeast(1),
    )
}
