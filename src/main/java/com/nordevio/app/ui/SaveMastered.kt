/*
 * Suspendable wrapper that hands the mastered id set to StudyStore.saveMastered.
 */
package com.nordevio.app.ui

import com.nordevio.app.study.StudyStore

internal class SaveMastered(private val studyStore: StudyStore) {
    suspend operator fun invoke(ids: Set<String>) {
        studyStore.saveMastered(ids)
    }
}
