/*
 * Keeps the favorites set, the mastered set and the per-word seen records as JSON strings under
 * three keys in one private SharedPreferences file. Each load parses its stored string and returns
 * an empty result when the key is missing or the JSON cannot be read. Each save rebuilds and
 * overwrites the whole value for its key.
 */
package com.nordevio.app.study

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/** Persists the global favorites / mastered sets and per-word memory records. */
class StudyStore(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("wordflow", Context.MODE_PRIVATE)

    fun loadFavorites(): Set<String> = loadIds(KEY_FAVORITES)

    fun saveFavorites(ids: Set<String>) = saveIds(KEY_FAVORITES, ids)

    fun loadMastered(): Set<String> = loadIds(KEY_MASTERED)

    fun saveMastered(ids: Set<String>) = saveIds(KEY_MASTERED, ids)

    fun loadRecords(): Map<String, SeenRecord> {
        val raw = prefs.getString(KEY_RECORDS, null) ?: return emptyMap()
        return try {
            val obj = JSONObject(raw)
            val result = mutableMapOf<String, SeenRecord>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val id = keys.next()
                // getJSONObject throws for a value that is not an object, and the catch then drops
                // every record, not just that one.
                val rec = obj.getJSONObject(id)
                result[id] = SeenRecord(
                    count = rec.optInt("count", 0),
                    lastSeenAt = rec.optLong("lastSeenAt", 0L)
                )
            }
            result
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun saveRecords(records: Map<String, SeenRecord>) {
        val obj = JSONObject()
        for ((id, rec) in records) {
            obj.put(
                id,
                JSONObject()
                    .put("count", rec.count)
                    .put("lastSeenAt", rec.lastSeenAt)
            )
        }
        // apply() writes asynchronously, and the new JSON replaces all stored records, so callers
        // must pass the complete map.
        prefs.edit().putString(KEY_RECORDS, obj.toString()).apply()
    }

    private fun loadIds(key: String): Set<String> {
        val raw = prefs.getString(key, null) ?: return emptySet()
        return try {
            val arr = JSONArray(raw)
            // Duplicate ids in the stored array collapse into a single set entry.
            val set = mutableSetOf<String>()
            for (i in 0 until arr.length()) {
                set.add(arr.getString(i))
            }
            set
        } catch (e: Exception) {
            emptySet()
        }
    }

    private fun saveIds(key: String, ids: Set<String>) {
        val arr = JSONArray()
        for (id in ids) {
            arr.put(id)
        }
        // The array follows the set's iteration order, so stored order is only as stable as the
        // set passed in.
        prefs.edit().putString(key, arr.toString()).apply()
    }

    private companion object {
        const val KEY_FAVORITES = "favorites"
        const val KEY_MASTERED = "mastered"
        const val KEY_RECORDS = "records"
    }
}
