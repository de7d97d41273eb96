package com.nordevio.app.data

/**
 * One meaning within a sense; strong ones are shown in the accent colour.
 */
data class Gloss(val text: String, val strong: Boolean)
