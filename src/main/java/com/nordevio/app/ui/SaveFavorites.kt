/*
 * Suspendable wrapper that hands the favorite id set to StudyStore.saveFavorites.
 */
package com.nordevio.app.ui

import com.nordevio.app.study.StudyStore

internal class SaveFavorites(private val studyStore: StudyStore) {
    suspend operator fun invoke(ids: Set<String>) {
        studyStore.saveFavorites(ids)
    }
}
