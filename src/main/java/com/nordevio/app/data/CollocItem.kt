package com.nordevio.app.data

/**
 * One collocation with its translation.
 */
data class CollocItem(val phrase: String, val zh: String, val strong: Boolean)
