/*
 * Sets up the app's only screen. It picks dark or light mode from the system setting unless the
 * user has toggled it, and matches the status bar and navigation bar icons to that choice. It then
 * shows the word pager full-screen inside the matching theme.
 */
package com.nordevio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.nordevio.app.ui.LocalWf
import com.nordevio.app.ui.WordFlowTheme
import com.nordevio.app.ui.WordPagerScreen

/**
 * 单 Activity：主题（跟随系统深/浅 + 手动切换）与全屏词页。
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val systemDark = isSystemInDarkTheme()
            // null => 跟随系统；非 null => 手动覆盖
            var manualDark: Boolean? by remember { mutableStateOf(null) }
            // A non-null manualDark always wins over the system setting. For example, with the
            // system dark and no toggle yet, dark is true; after one toggle, manualDark becomes
            // false.
            val dark = manualDark ?: systemDark

            // 状态栏图标随背景明暗切换（深色背景 -> 浅色图标）
            SideEffect {
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                // A true flag asks for dark icons, which are needed on a light background, so the
                // flag is the inverse of dark.
                controller.isAppearanceLightStatusBars = !dark
                controller.isAppearanceLightNavigationBars = !dark
            }

            WordFlowTheme(dark = dark) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalWf.current.bg,
                ) {
                    // The toggle stores the inverse of the mode now shown. From the first toggle
                    // on, the choice is pinned, and later changes to the system setting no longer
                    // apply.
                    WordPagerScreen(
                        dark = dark,
                        onToggleTheme = { manualDark = !dark },
                    )
                }
            }
        }
    }
}
