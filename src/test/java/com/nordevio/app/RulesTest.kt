/*
 * Checks the scheduler's weights and the stores' parsing and loading rules directly against the
 * application context, without any UI. Each store is built on the same context, so data written by
 * one check's raw preference or file setup is what the store under test reads.
 */
package com.nordevio.app

import android.content.Context
import com.nordevio.app.data.VoicePack
import com.nordevio.app.data.VoicePackStore
import com.nordevio.app.data.WordListStore
import com.nordevio.app.study.Scheduler
import com.nordevio.app.study.SeenRecord
import com.nordevio.app.study.StudyStore
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun weightRecoversOverSixHoursAndDecaysWithCount() {
        // now is 100 recovery periods, so subtracting up to 10 periods stays above zero.
        val now = 100 * Scheduler.RECOVERY_MS
        assertEquals(1f, Scheduler.weight(null, now))
        // Worked values: an unseen word weighs 1; a word seen once half a period ago weighs
        // 0.2875, and once ten periods ago 0.5.
        assertEquals(0.2875f, Scheduler.weight(SeenRecord(1, now - Scheduler.RECOVERY_MS / 2), now), 1e-6f)
        assertEquals(0.5f, Scheduler.weight(SeenRecord(1, now - 10 * Scheduler.RECOVERY_MS), now), 1e-6f)
        // a time after now counts as just seen
        assertEquals(0.05f, Scheduler.weight(SeenRecord(2, now + 1000), now), 1e-6f)
    }

    @Test
    fun corruptStoredDataLoadsEmpty() {
        // Malformed values are written straight into the preferences file, bypassing the stores'
        // own writers.
        context.getSharedPreferences("wordflow", Context.MODE_PRIVATE).edit()
            .putString("records", """{"abandon": {"count": 1}, "justify": 3}""")
            .putString("favorites", "[abandon")
            .putString("voicepacks", """[{"name": "no id"}]""")
            .commit()
        val study = StudyStore(context)
        // Each malformed value loads as empty instead of throwing: records with a missing field or
        // a bare number, favorites that are not valid JSON, and a voice pack without an id.
        assertEquals(emptyMap<String, SeenRecord>(), study.loadRecords())
        assertEquals(emptySet<String>(), study.loadFavorites())
        assertEquals(emptyList<Any>(), VoicePackStore(context).installed())

        // Lists are checked file by file: bad.json lacks a name and is skipped, while good.json is
        // still loaded.
        File(context.filesDir, "wordlists").mkdirs()
        File(context.filesDir, "wordlists/bad.json").writeText("""{"id": "bad"}""")
        File(context.filesDir, "wordlists/good.json").writeText("""{"id": "good", "name": "Good"}""")
        assertEquals(listOf("good"), WordListStore(context).installed().map { it.id })
    }

    @Test
    fun parseRefusesMissingFieldsAndDefaultsTheRest() {
        val store = WordListStore(context)
        // Missing name, missing id, a word without a spelling, a word that is not an object, and
        // text that is not JSON each throw JSONException.
        for (bad in listOf("""{"name": "x"}""", """{"id": "x"}""", """{"id": "x", "name": "x", "words": [{"id": "w"}]}""",
                """{"id": "x", "name": "x", "words": ["w"]}""", "not json")) {
            assertThrows(bad, JSONException::class.java) { store.parse(bad) }
        }
        val list = store.parse("""{"id": "x", "name": "X", "words": [{"id": "w", "spelling": "w", "tag": "T"}]}""")
        // An absent version defaults to 1.
        assertEquals(1, list.version)
        assertEquals("T", list.words.single().tag)
    }

    @Test
    fun addingAVoicePackReplacesTheOneWithItsId() {
        val store = VoicePackStore(context)
        store.add(VoicePack("a", "A", "", 1, false))
        store.add(VoicePack("b", "B", "", 1, false))
        // Adding id "a" again drops the old entry and appends the new one at the end, so b comes
        // first.
        store.add(VoicePack("a", "A2", "new", 2, false))
        assertEquals(listOf(VoicePack("b", "B", "", 1, false), VoicePack("a", "A2", "new", 2, false)), store.installed())
    }
}
