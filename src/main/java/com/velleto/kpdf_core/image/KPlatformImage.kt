package com.velleto.kpdf_core.image

/** The platform's image type for rendered pages: a [android.graphics.Bitmap] on Android. */
typealias KPlatformImage = android.graphics.Bitmap
