package com.nordevio.app.data

/**
 * One row of the forms, synonyms or antonyms tab.
 */
data class LexItem(val word: String, val pos: String, val zh: String, val strong: Boolean)
