package com.velleto.kpdf_core.api

/** Where a PDF document is read from. */
sealed interface KPdfSource {

    /** A document downloaded from [url] before it is opened. */
    data class Url(val url: String) : KPdfSource

    /** A document held in memory. */
    class Bytes(val bytes: ByteArray) : KPdfSource

    /** A document already stored at [path] on this device. */
    data class File(val path: String) : KPdfSource
}
