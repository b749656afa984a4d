package com.velleto.kpdf_core.api

import com.velleto.kpdf_core.image.KPlatformImage

/**
 * One rendered page image plus its dimensions and page index. [image] is the
 * platform-native representation.
 */
data class KPdfPageBitmap(
    val image: KPlatformImage,
    override val width: Int,
    override val height: Int,
    val pageIndex: Int,
) : KPdfPageImage
