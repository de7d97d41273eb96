package com.nordevio.app.data

/**
 * A voice pack; only the built-in system pack has isSystem set.
 */
data class VoicePack(
    val id: String,
    val name: String,
    val note: String,
    val version: Int,
    val isSystem: Boolean,
)
