package com.nordevio.app.data

/**
 * Registry of the built-in word lists.
 *
 * The app ships exactly one built-in list — CET-4.
 */
object WordLists {

    /** CET-4 — derived from the active data source ([mockWords]). */
    val cet4: WordList = WordList(
        id = "cet4",
        name = "CET-4",
        // The word count is derived from the active source.
        note = "四级核心 · 示例 ${mockWords.count { it.tag == "CET-4" }} 词",
        words = mockWords.filter { it.tag == "CET-4" },
    )

    /** The bundled built-ins. */
    val builtIn: List<WordList> = listOf(cet4)

    /** Every built-in list (same as [builtIn]). */
    val all: List<WordList> get() = builtIn

    /** The list the app boots into. */
    val default: WordList get() = cet4

    /** Look up a built-in list by id, falling back to [default]. */
    fun byId(id: String): WordList = all.firstOrNull { it.id == id } ?: default
}
