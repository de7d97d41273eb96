/*
 * Marks the word on a page as viewed. It saves that word as the list's last word at once, then
 * after 1.2 seconds increments its seen count and stamps the current time.
 */
package com.nordevio.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.nordevio.app.data.Word
import com.nordevio.app.data.WordListStore
import com.nordevio.app.study.SeenRecord
import kotlinx.coroutines.delay

internal class RecordWordSeen(
    private val displayed: List<Word>,
    private val listStore: WordListStore,
    private val records: SnapshotStateMap<String, SeenRecord>,
    private val listIdState: MutableState<String>,
) {

    suspend operator fun invoke(page: Int) {
        // A page index outside the list returns without doing anything.
        val word = displayed.getOrNull(page) ?: return
        listStore.saveLastWord(listIdState.value, word.id)
        // If the coroutine is cancelled during this delay, the seen record is left unchanged.
        delay(1200L)
        val existing = records[word.id]
        records[word.id] = SeenRecord(
            count = (existing?.count ?: 0) + 1,
            lastSeenAt = System.currentTimeMillis(),
        )
    }
}
