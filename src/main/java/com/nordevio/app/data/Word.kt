package com.nordevio.app.data

/**
 * One word card: senses first, then the expandable tabs and the example sentence.
 */
data class Word(
    val id: String,
    val word: String,
    val phonetic: String,
    val level: String,
    val senses: List<Sense>,
    val formsTab: List<LexItem>,
    val synonymsTab: List<LexItem>,
    val antonymsTab: List<LexItem>,
    val collocationsTab: List<CollocItem>,
    val sentence: String,
    val sentenceZh: String,
)
