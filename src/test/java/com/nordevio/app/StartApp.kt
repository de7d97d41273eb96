package com.nordevio.app

import android.speech.tts.TextToSpeech
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.util.Locale

/**
 * Starts the app: MainActivity under Robolectric (the host), then writes what the screen shows to
 * target/screen.png. Run with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scene = activity.composeScene!!
        scene.frame()
        // The host's part: the TTS engine reports ready, with US English available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        repeat(5) { scene.frame() }
        File("target/screen.png").writeBytes(scene.png())
        println("screen: ${scene.texts()}")
    }
}
