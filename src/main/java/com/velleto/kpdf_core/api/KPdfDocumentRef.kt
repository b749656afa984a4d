package com.velleto.kpdf_core.api

/** An open document. Pages are rendered and searched one at a time. */
interface KPdfDocumentRef {
    val documentId: String
    val pageCount: Int

    /**
     * Renders page [pageIndex] fitted inside [targetWidth] x [targetHeight] pixels, times [zoom].
     */
    suspend fun renderPage(pageIndex: Int, targetWidth: Int, targetHeight: Int, zoom: Float): KPdfPageBitmap

    /** Every match of [query] in page order. */
    suspend fun search(query: String): List<KPdfSearchResult>

    suspend fun close()
}
