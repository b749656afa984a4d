/*
 * Reports the current platform's name as a fixed string.
 */
package com.velleto.kpdf_compose

fun platform() = "Android"
