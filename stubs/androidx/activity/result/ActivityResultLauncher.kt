package androidx.activity.result

/** Stand-in for androidx.activity's ActivityResultLauncher (not served here): only launch. */
abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
