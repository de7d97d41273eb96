package com.nordevio.app

import android.content.Context
import com.nordevio.app.data.VoicePackStore
import com.nordevio.app.data.WordListStore
import com.nordevio.app.study.Scheduler
import com.nordevio.app.study.SeenRecord
import com.nordevio.app.study.StudyStore
import org.junit.Assert.assertEquals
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
        val now = 100 * Scheduler.RECOVERY_MS
        assertEquals(1f, Scheduler.weight(null, now))
        assertEquals(0.2875f, Scheduler.weight(SeenRecord(1, now - Scheduler.RECOVERY_MS / 2), now), 1e-6f)
        assertEquals(0.5f, Scheduler.weight(SeenRecord(1, now - 10 * Scheduler.RECOVERY_MS), now), 1e-6f)
        // a time after now counts as just seen
        assertEquals(0.05f, Scheduler.weight(SeenRecord(2, now + 1000), now), 1e-6f)
    }

    @Test
    fun corruptStoredDataLoadsEmpty() {
        context.getSharedPreferences("wordflow", Context.MODE_PRIVATE).edit()
            .putString("records", """{"abandon": {"count": 1}, "justify": 3}""")
            .putString("favorites", "[abandon")
            .putString("voicepacks", """[{"name": "no id"}]""")
            .commit()
        val study = StudyStore(context)
        assertEquals(emptyMap<String, SeenRecord>(), study.loadRecords())
        assertEquals(emptySet<String>(), study.loadFavorites())
        assertEquals(emptyList<Any>(), VoicePackStore(context).installed())

        File(context.filesDir, "wordlists").mkdirs()
        File(context.filesDir, "wordlists/bad.json").writeText("""{"id": "bad"}""")
        File(context.filesDir, "wordlists/good.json").writeText("""{"id": "good", "name": "Good"}""")
        assertEquals(listOf("good"), WordListStore(context).installed().map { it.id })
    }
}
