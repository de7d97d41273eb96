package com.nordevio.app.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Persistence for user-imported word libraries.
 *
 * Installed lists live as `filesDir/wordlists/<id>.json`. The currently-selected
 * list id and per-list "last word" live in SharedPreferences, keeping list
 * content (file) separate from reading state (prefs).
 */
class WordListStore(context: Context) {

    private val dir = File(context.filesDir, "wordlists")
    private val prefs =
        context.applicationContext.getSharedPreferences("wordflow", Context.MODE_PRIVATE)

    /** Installed (imported) lists, sorted by file name; unparseable files are skipped. */
    fun installed(): List<WordList> {
        // Creates the folder on first use so listFiles sees a directory.
        dir.mkdirs()
        // listFiles returns null if the directory can't be read, which yields an empty list.
        val files = dir.listFiles { f -> f.isFile && f.name.endsWith(".json") } ?: return emptyList()
        // Sorting by file name gives a stable order keyed by list id. Any JSONException, such as a
        // missing required field in one word, drops that whole list instead of failing the call.
        return files.sortedBy { it.name }.mapNotNull { f ->
            runCatching { parse(f.readText()) }.getOrNull()
        }
    }

    /** Save an imported list's JSON text as its file, replacing a list of the same id. */
    fun install(id: String, raw: String) {
        dir.mkdirs()
        File(dir, "$id.json").writeText(raw)
    }

    /** Delete an installed list's file. Returns true if a file was removed. */
    fun remove(id: String): Boolean = File(dir, "$id.json").delete()

    /** Persisted selected-list id (may be empty = no selection yet). */
    fun selectedId(): String =
        prefs.getString(KEY_SELECTED, "") ?: ""

    fun select(id: String) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putString(KEY_SELECTED, id).apply()
    }

    /** Last-read word id within a list (may be empty). */
    fun lastWordId(listId: String): String =
        prefs.getString(KEY_LAST + listId, "") ?: ""

    fun saveLastWord(listId: String, wordId: String) {
        // Keyed per list id, so each list keeps its own position.
        prefs.edit().putString(KEY_LAST + listId, wordId).apply()
    }

    // ── JSON parsing ──────────────────────────
    fun parse(raw: String): WordList {
        // Throws JSONException on malformed text or a missing "id" or "name"; only installed()
        // catches it.
        val o = JSONObject(raw)
        return WordList(
            id = o.getString("id"),
            name = o.getString("name"),
            note = o.optString("note", ""),
            words = parseWords(o.optJSONArray("words")),
            // A missing version is treated as 1.
            version = o.optInt("version", 1),
        )
    }

    /**
     * Absent arrays become empty lists; an element that is not an object throws and fails the
     * whole parse.
     */
    private fun parseWords(arr: JSONArray?): List<Word> =
        if (arr == null) emptyList() else List(arr.length()) { parseWord(arr.getJSONObject(it)) }

    private fun parseWord(o: JSONObject): Word = Word(
        id = o.getString("id"),
        spelling = o.getString("spelling"),
        phonetic = o.optString("phonetic", ""),
        tag = o.optString("tag", ""),
        senses = parseSenses(o.optJSONArray("senses")),
        forms = parseLex(o.optJSONArray("forms")),
        synonyms = parseLex(o.optJSONArray("synonyms")),
        antonyms = parseLex(o.optJSONArray("antonyms")),
        collocations = parseCollocations(o.optJSONArray("collocations")),
        example = o.optString("example", ""),
        exampleZh = o.optString("exampleZh", ""),
    )

    private fun parseSenses(arr: JSONArray?): List<Sense> =
        if (arr == null) emptyList()
        else List(arr.length()) { i ->
            val s = arr.getJSONObject(i)
            val g = s.optJSONArray("glosses")
            val glosses = if (g == null) emptyList()
                else List(g.length()) { j ->
                    val gl = g.getJSONObject(j)
                    Gloss(gl.getString("text"), gl.optBoolean("strong", false))
                }
            Sense(pos = s.getString("pos"), glosses = glosses)
        }

    private fun parseLex(arr: JSONArray?): List<LexItem> =
        if (arr == null) emptyList()
        else List(arr.length()) { i ->
            val item = arr.getJSONObject(i)
            LexItem(
                word = item.getString("word"),
                pos = item.optString("pos", ""),
                zh = item.optString("zh", ""),
                strong = item.optBoolean("strong", false),
            )
        }

    private fun parseCollocations(arr: JSONArray?): List<CollocItem> =
        if (arr == null) emptyList()
        else List(arr.length()) { i ->
            val item = arr.getJSONObject(i)
            CollocItem(
                phrase = item.getString("phrase"),
                zh = item.optString("zh", ""),
                strong = item.optBoolean("strong", false),
            )
        }

    private companion object {
        /**
         * These key strings are stored on disk; renaming them orphans saved selections and
         * positions.
         */
        const val KEY_SELECTED = "wordlist_selected"
        // Prefix for the per-list last-word key; the list id is appended.
        const val KEY_LAST = "wordlist_last_"
    }
}
