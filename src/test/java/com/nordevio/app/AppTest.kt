package com.nordevio.app

import android.speech.tts.TextToSpeech
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import com.nordevio.app.study.SeenRecord
import com.nordevio.app.study.StudyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The jobs, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private var controller: ActivityController<MainActivity>? = null
    private val activity get() = controller!!.get()

    /** Starts MainActivity, or restarts it: the old one is destroyed first. */
    private fun start(): ImageComposeScene {
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity.composeScene!!.also { it.frame() }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
    }

    /** A touch drag between two points given as fractions of the screen's width and height. */
    private fun ImageComposeScene.drag(x0: Float, y0: Float, x1: Float, y1: Float) {
        val m = activity.resources.displayMetrics
        swipe(Offset(x0 * m.widthPixels, y0 * m.heightPixels), Offset(x1 * m.widthPixels, y1 * m.heightPixels))
    }

    private fun ImageComposeScene.next() = drag(0.8f, 0.5f, 0.2f, 0.5f)

    private fun lightBars() = activity.window.insetsController!!.systemBarsAppearance

    @Test
    fun opensOnFirstCet4WordAndPages() {
        val scene = start()
        assertTrue("abandon" in scene.texts())
        scene.next()
        // ambiguous (CET-6) is not in the CET-4 list
        assertTrue("compensate" in scene.texts())
    }

    @Test
    fun lightThemeFollowsSystemAndToggles() {
        val scene = start()
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS, lightBars())
        scene.tap("深色")
        assertEquals(0, lightBars())
        assertTrue("浅色" in scene.texts())
    }

    @Test
    @Config(qualifiers = "night")
    fun darkThemeFollowsSystem() {
        start()
        assertEquals(0, lightBars())
    }

    @Test
    fun cardExpandsAndCollapses() {
        val scene = start()
        assertFalse("例句" in scene.texts())
        scene.tap("展开 拓展 · 例句")
        val shown = scene.texts()
        for (t in listOf("词形变化", "abandonment", "give up", "keep", "abandon oneself to", "例句", "第一次失败后他就放弃了这个计划。")) {
            assertTrue(t, t in shown)
        }
        scene.drag(0.5f, 0.9f, 0.5f, 0.1f)   // scrolls the card down to the button
        scene.tap("收起拓展")
        assertFalse("例句" in scene.texts())
    }

    private fun initTts() =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

    @Test
    fun speaksTheWordInUsEnglish() {
        val scene = start()
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        initTts()
        scene.tap("▶ 发音")
        assertEquals("abandon", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun withoutUsVoiceSaysSoAndSpeaksNothing() {
        val scene = start()
        initTts()
        scene.frame()
        scene.tap("无语音包")
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun favoriteAndMasteredSurviveRestart() {
        var scene = start()
        scene.tap("☆")
        scene.tap("熟")
        scene = start()
        assertTrue("★" in scene.texts())
        // Mastered was loaded, so a tap clears it.
        scene.tap("熟")
        assertEquals(emptySet<String>(), StudyStore(activity).loadMastered())
    }

    @Test
    fun pageKeptCountsOnceAndListReopensAtLastWord() {
        var scene = start()
        scene.frame(200)
        scene.next()            // abandon was left before 1.2 s
        scene.frame(1300)
        assertTrue("已看 1 次" in scene.texts())
        assertEquals(setOf("compensate"), StudyStore(activity).loadRecords().keys)
        scene = start()
        assertTrue("compensate" in scene.texts())
        assertTrue("已看 1 次" in scene.texts())
    }

    @Test
    fun seenWordsComeAfterUnseen() {
        StudyStore(org.robolectric.RuntimeEnvironment.getApplication())
            .saveRecords(mapOf("abandon" to SeenRecord(1, System.currentTimeMillis())))
        val scene = start()
        assertTrue("compensate" in scene.texts())
        assertFalse("abandon" in scene.texts())
    }
}
