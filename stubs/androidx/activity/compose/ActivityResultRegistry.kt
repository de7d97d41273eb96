package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/**
 * Stand-in for androidx.activity.compose's rememberLauncherForActivityResult (not served here): a
 * launcher that starts the contract's intent for a result on the ComponentActivity stand-in, which
 * hands the result back to [onResult] through the contract.
 */
@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ActivityResultLauncher<I> {
    val activity = LocalContext.current as ComponentActivity
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    return remember(activity) {
        val requestCode = activity.registerForResult { resultCode, data ->
            currentOnResult.value(currentContract.value.parseResult(resultCode, data))
        }
        object : ActivityResultLauncher<I>() {
            @Suppress("DEPRECATION")
            override fun launch(input: I) {
                activity.startActivityForResult(currentContract.value.createIntent(activity, input), requestCode)
            }
        }
    }
}
