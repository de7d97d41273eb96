package com.nordevio.app.data

/**
 * Holds a named word collection with a note and a version that defaults to 1.
 */
data class WordList(
    val id: String,
    val name: String,
    val note: String,
    val words: List<Word>,
    val version: Int = 1,
)
