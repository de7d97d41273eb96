/*
 * Wraps the system text-to-speech engine for US English. The engine reports back asynchronously
 * and sets either ready or missingVoice as Compose-observable flags. speak does nothing until
 * ready is true, and shutdown releases the engine.
 */
package com.nordevio.app.audio

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import java.util.Locale

/**
 * 系统 TTS 朗读（美式英语）。
 */
class Speaker(context: Context) {
    private var engine: TextToSpeech? = null
    var ready by mutableStateOf(false)
        private set
    var missingVoice by mutableStateOf(false)
        private set

    init {
        // The init callback can run after construction, so it reads engine through the field.
        engine = TextToSpeech(context.applicationContext) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val r = engine?.setLanguage(Locale.US)
                // Only these two results mark the voice as missing. Any other result from
                // setLanguage counts as ready.
                if (r == TextToSpeech.LANG_MISSING_DATA || r == TextToSpeech.LANG_NOT_SUPPORTED) {
                    missingVoice = true
                } else {
                    ready = true
                }
            } else {
                missingVoice = true
            }
        }
    }

    fun speak(text: String) {
        // Calls made before initialization finishes are dropped, not queued.
        if (!ready) return
        engine?.setSpeechRate(0.92f)
        // QUEUE_FLUSH cuts off any utterance in progress so the newest text is spoken at once.
        engine?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "wordflow")
    }

    fun shutdown() {
        engine?.stop()
        engine?.shutdown()
        engine = null
    }
}
