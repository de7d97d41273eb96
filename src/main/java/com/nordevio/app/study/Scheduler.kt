package com.nordevio.app.study

/** Pure review-weight scheduler (no Android deps). */
object Scheduler {
    /** Full recovery period: 6 hours. Older memory ⇒ higher review probability. */
    const val RECOVERY_MS: Long = 6L * 60L * 60L * 1000L
    private const val FLOOR = 0.15f

    /**
     * Sampling weight for a word at time [now]:
     *   weight = (0.15 + 0.85 * clamp(elapsed / 6h, 0, 1)) / (count + 1)
     * Older than 6h reviews at the recovery ceiling.
     * An unseen word (record == null) weighs 1.0.
     */
    fun weight(record: SeenRecord?, now: Long): Float {
        if (record == null) return 1f
        val decay = 1f / (record.count + 1f)
        // A lastSeenAt later than now counts as zero elapsed, so the weight never drops below
        // FLOOR times decay.
        val elapsed = (now - record.lastSeenAt).coerceAtLeast(0L).toFloat()
        val recovery = (elapsed / RECOVERY_MS).coerceIn(0f, 1f)
        // Example: count 1, seen 3h ago gives (0.15 + 0.85 * 0.5) * 0.5 = 0.2875.
        return (FLOOR + (1f - FLOOR) * recovery) * decay
    }
}
