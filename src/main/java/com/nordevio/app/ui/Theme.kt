/*
 * Supplies a light or dark color palette to Compose content through a composition local, picked by
 * the dark flag, which defaults to the system dark-theme setting.
 */
package com.nordevio.app.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/* ── Light palette ── */
private val LightWf = WfColors(
    Color(0xFFF6F7F9),
    Color(0xFFFFFFFF),
    Color(0xFF32325D),
    Color(0xFF6B7092),
    Color(0xFFE9ECEF),
    Color(0xFF5E72E4),
    Color(0xFFEEF4FF),
    Color(0xFF2DCE89),
    Color(0xFFF7F8FB),
)

/* ── Dark palette ── */
private val DarkWf = WfColors(
    Color(0xFF191C22),
    Color(0xFF1F2430),
    Color(0xFFE7E9EF),
    Color(0xFF9BA3B4),
    Color(0xFF333A46),
    Color(0xFF7C8CF8),
    Color(0x297C8CF8),
    Color(0xFF2DCE89),
    Color(0xFF1B1F27),
)

/**
 * Content read outside WordFlowTheme gets the light palette; as a static local, a changed value
 * recomposes the whole provided subtree.
 */
val LocalWf = staticCompositionLocalOf { LightWf }

@Composable
fun WordFlowTheme(dark: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalWf provides (if (dark) DarkWf else LightWf), content = content)
}
