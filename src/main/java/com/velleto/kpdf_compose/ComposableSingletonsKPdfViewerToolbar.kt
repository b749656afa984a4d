/*
 * Holds composable slot lambdas, each drawing one short text label through ToolbarGlyph; as vals
 * of an object, each is created once, so every read returns the same lambda instance.
 */
package com.velleto.kpdf_compose

import androidx.compose.runtime.Composable

/**
 * Preset glyph slots used by [KPdfViewerToolbar].
 */
internal object ComposableSingletonsKPdfViewerToolbar {
    val pageGlyph: @Composable () -> Unit = { ToolbarGlyph("Pg") }
    val fGlyph: @Composable () -> Unit = { ToolbarGlyph("F") }
    val hashGlyph: @Composable () -> Unit = { ToolbarGlyph("#") }
    val previousGlyph: @Composable () -> Unit = { ToolbarGlyph("<") }
    val nextGlyph: @Composable () -> Unit = { ToolbarGlyph(">") }
    val closeGlyph: @Composable () -> Unit = { ToolbarGlyph("X") }
    val percentGlyph: @Composable () -> Unit = { ToolbarGlyph("%") }
    val minusGlyph: @Composable () -> Unit = { ToolbarGlyph("-") }
    val plusGlyph: @Composable () -> Unit = { ToolbarGlyph("+") }
    val sGlyph: @Composable () -> Unit = { ToolbarGlyph("S") }
    val shGlyph: @Composable () -> Unit = { ToolbarGlyph("Sh") }
    val tGlyph: @Composable () -> Unit = { ToolbarGlyph("T") }
    /**
     * Draws the same "T" label as tGlyph but is a separate lambda instance, so the two are not
     * equal by reference.
     */
    val tGlyph2: @Composable () -> Unit = { ToolbarGlyph("T") }
}
