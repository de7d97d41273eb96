package com.nordevio.app.data

/**
 * One word card: senses first, then the expandable sections and the example sentence.
 */
data class Word(
    val id: String,
    val spelling: String,
    val phonetic: String,
    val tag: String,
    val senses: List<Sense>,
    val forms: List<LexItem>,
    val synonyms: List<LexItem>,
    val antonyms: List<LexItem>,
    val collocations: List<CollocItem>,
    val example: String,
    val exampleZh: String,
)
