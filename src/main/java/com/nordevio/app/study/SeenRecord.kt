package com.nordevio.app.study

/**
 * How often a word was seen, and when last (epoch millis).
 */
data class SeenRecord(val count: Int, val lastSeenAt: Long)
