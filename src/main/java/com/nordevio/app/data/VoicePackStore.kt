/*
 * Stores installed voice packs as one JSON array string, and the selected pack id as a separate
 * key, in the "wordflow" preferences. Every read parses the stored array again, and add rewrites
 * the whole list. When nothing has been selected, the system pack's id is returned.
 */
package com.nordevio.app.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * 用户已安装的语音包 + 当前选中项持久化（SharedPreferences 轻量 KV）。
 */
class VoicePackStore(context: Context) {

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("wordflow", Context.MODE_PRIVATE)

    /** 已安装的语音包（不含 system，由 [selectedId] 兜底）。 */
    fun installed(): List<VoicePack> {
        // With no stored list, the result is empty.
        val raw = prefs.getString(KEY_PACKS, null) ?: return emptyList()
        return try {
            // Malformed JSON, or an entry missing id or name, throws and discards the whole list,
            // not just that entry.
            val arr = JSONArray(raw)
            (0 until arr.length()).map {
                val o = arr.getJSONObject(it)
                // A missing note becomes "" and a missing version becomes 1.
                VoicePack(
                    id = o.getString("id"),
                    name = o.getString("name"),
                    note = o.optString("note", ""),
                    version = o.optInt("version", 1),
                    isSystem = false,
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun add(pack: VoicePack) {
        // An existing pack with the same id is replaced and moved to the end. For example, [a, b]
        // plus a new a gives [b, a].
        val list = installed().filterNot { it.id == pack.id } + pack
        save(list)
    }

    fun selectedId(): String =
        prefs.getString(KEY_SELECTED, VoicePacks.system.id) ?: VoicePacks.system.id

    fun select(id: String) {
        // The id is stored as given and is not checked against the installed packs.
        prefs.edit().putString(KEY_SELECTED, id).apply()
    }

    private fun save(list: List<VoicePack>) {
        val arr = JSONArray()
        list.forEach { p ->
            arr.put(
                JSONObject()
                    .put("id", p.id)
                    .put("name", p.name)
                    .put("note", p.note)
                    .put("version", p.version),
            )
        }
        // apply updates the in-memory copy at once, so a following installed() sees the new list.
        prefs.edit().putString(KEY_PACKS, arr.toString()).apply()
    }

    private companion object {
        const val KEY_PACKS = "voicepacks"
        const val KEY_SELECTED = "voicepack_selected"
    }
}
