package com.nordevio.app.data

/**
 * Built-in voice packs: the system TTS voice.
 */
object VoicePacks {
    val system: VoicePack = VoicePack(
        id = "system",
        name = "系统语音",
        note = "系统 TTS · 美式英语",
        version = 1,
        isSystem = true,
    )
}
