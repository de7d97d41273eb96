package com.nordevio.app.ui

import androidx.compose.ui.graphics.Color

/**
 * The app palette, in the order Theme.kt lists it.
 */
data class WfColors(
    val bg: Color,
    val card: Color,
    val text: Color,
    val textSoft: Color,
    val line: Color,
    val accent: Color,
    val badgeBg: Color,
    val green: Color,
    val codeBg: Color,
)
