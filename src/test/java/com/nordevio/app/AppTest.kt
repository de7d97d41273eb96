/*
 * Drives MainActivity end to end under Robolectric through its composed scene: taps and drags find
 * their targets by visible text, and results are read back from the scene's texts, the window's
 * system bar appearance, the TTS shadow, toasts and the stores themselves. start() destroys any
 * running activity before building a new one, so a second call within a test acts as an app
 * restart that must reload persisted state, and stop() tears down the last one after each test.
 * Tests that depend on timing advance the main looper clock through frame(ms).
 */
package com.nordevio.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import com.nordevio.app.data.VoicePack
import com.nordevio.app.data.VoicePackStore
import com.nordevio.app.data.WordListStore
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

/** The jobs, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Null until the first start, which is how start() knows whether there is an activity to
     * destroy; reading activity before any start throws.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val activity get() = controller!!.get()

    /** Starts MainActivity, or restarts it: the old one is destroyed first. */
    private fun start(): ImageComposeScene {
        // The old activity is taken down before the new one is built, so whatever it stored is
        // what the next one reads.
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // One frame is drawn so the scene's texts exist before a test reads them.
        return activity.composeScene!!.also { it.frame() }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
    }

    /** A touch drag between two points given as fractions of the screen's width and height. */
    private fun ImageComposeScene.drag(x0: Float, y0: Float, x1: Float, y1: Float) {
        val m = activity.resources.displayMetrics
        // Points are fractions of the screen, so the same gesture works at any display size; for
        // example, 0.8 to 0.2 of the width is a leftward swipe, which next() uses to move forward
        // one page.
        swipe(Offset(x0 * m.widthPixels, y0 * m.heightPixels), Offset(x1 * m.widthPixels, y1 * m.heightPixels))
    }

    private fun ImageComposeScene.next() = drag(0.8f, 0.5f, 0.2f, 0.5f)

    /**
     * Both light flags set means light bars; 0 means dark bars.
     */
    private fun lightBars() = activity.window.insetsController!!.systemBarsAppearance

    @Test
    fun opensOnFirstCet4WordAndPages() {
        val scene = start()
        // With no records every word weighs the same, so the list's own order holds and abandon
        // comes first.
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
        // A collapsed card does not show the example section.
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

    /**
     * The shadow engine never calls its init listener itself, so the tests invoke it with SUCCESS
     * by hand.
     */
    private fun initTts() =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

    @Test
    fun speaksTheWordInUsEnglish() {
        val scene = start()
        // US English is made available before init; withoutUsVoiceSaysSoAndSpeaksNothing leaves it
        // out, and the card then offers "无语音包" instead.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        initTts()
        scene.tap("▶ 发音")
        assertEquals("abandon", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun withoutUsVoiceSaysSoAndSpeaksNothing() {
        val scene = start()
        initTts()
        // An extra frame lets the card pick up the missing voice before the tap.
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
        // abandon is left after 200 ms, short of 1.2 s, so it gets no record; compensate is then
        // held for 1300 ms after the pager settles on it.
        scene.next()            // abandon was left before 1.2 s
        scene.frame(1300)
        assertTrue("已看 1 次" in scene.texts())
        // Only compensate has a record, so abandon's short visit was not counted.
        assertEquals(setOf("compensate"), StudyStore(activity).loadRecords().keys)
        scene = start()
        // After the restart the list reopens on the last word seen, not on abandon.
        assertTrue("compensate" in scene.texts())
        assertTrue("已看 1 次" in scene.texts())
    }

    @Test
    fun seenWordsComeAfterUnseen() {
        // Seeding a fresh record before start lowers abandon's weight below that of unseen words,
        // so compensate sorts first.
        StudyStore(RuntimeEnvironment.getApplication())
            .saveRecords(mapOf("abandon" to SeenRecord(1, System.currentTimeMillis())))
        val scene = start()
        assertTrue("compensate" in scene.texts())
        assertFalse("abandon" in scene.texts())
    }

    /** Opens the list menu, picks "导入词库" and answers the document picker with a file holding [json]. */
    private fun ImageComposeScene.import(listName: String, json: String) {
        tap(listName)
        tap("导入词库")
        // Frames are drawn before the result is answered, so the menu has closed by then.
        repeat(20) { frame() }   // the user picks a file; the menu has closed meanwhile
        val file = File(activity.cacheDir, "list.json").apply { writeText(json) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The picker intent is answered with a file Uri, which reaches the importer callback
        // through the contract's parseResult.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        frame()
    }

    @Test
    fun importsSelectsAndRemovesAList() {
        var scene = start()
        // The second word has only an id and a spelling, which parse accepts.
        scene.import("CET-4", """{"id": "mine", "name": "我的词库", "words": [
            {"id": "w1", "spelling": "alpha", "senses": [{"pos": "n.", "glosses": [{"text": "甲"}]}]},
            {"id": "w2", "spelling": "beta"}]}""")
        assertTrue("alpha" in scene.texts())
        // After the restart the imported list is still the open one, because open stored the
        // selection.
        scene = start()
        assertTrue("我的词库" in scene.texts())
        assertTrue("甲" in scene.texts())
        scene.tap("我的词库")
        scene.tap("移除 我的词库")
        // Removing the open list falls back to the default CET-4 list.
        assertTrue("abandon" in scene.texts())
        assertEquals(emptyList<Any>(), WordListStore(activity).installed())
    }

    @Test
    fun malformedListFileIsRefused() {
        val scene = start()
        // The file has no name, so parse fails: a toast appears, nothing is installed and the page
        // stays on abandon.
        scene.import("CET-4", """{"id": "broken", "words": []}""")
        assertEquals("词库文件格式错误", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), WordListStore(activity).installed())
        assertTrue("abandon" in scene.texts())
    }

    @Test
    fun pickedVoicePackIsKept() {
        // The pack is stored before start because the screen reads its pack list only once.
        VoicePackStore(RuntimeEnvironment.getApplication()).add(VoicePack("amy", "Amy", "", 1, false))
        var scene = start()
        scene.tap("系统语音")
        scene.tap("Amy")
        scene = start()
        assertTrue("Amy" in scene.texts())
        assertFalse("系统语音" in scene.texts())
    }
}
