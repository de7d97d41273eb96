/*
 * Suspendable wrapper that passes the full record map to StudyStore.saveRecords, overwriting all
 * stored records.
 */
package com.nordevio.app.ui

import com.nordevio.app.study.SeenRecord
import com.nordevio.app.study.StudyStore

internal class SaveRecords(
    private val studyStore: StudyStore,
) {
    suspend operator fun invoke(records: Map<String, SeenRecord>) {
        studyStore.saveRecords(records)
    }
}
