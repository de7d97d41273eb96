package com.nordevio.app

import android.os.Looper
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.jetbrains.skia.EncodedImageFormat
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test host: reads and touches the scene that the setContent stand-in composes. */
var nowMs = 0L

// Runs what the main looper holds (effects, LaunchedEffect delays, prefs writes), then draws a frame.
fun ImageComposeScene.frame(ms: Long = 16) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    nowMs += ms
    render(nowMs * 1_000_000)
}

fun ImageComposeScene.nodes(): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    semanticsOwners.forEach { walk(it.rootSemanticsNode) }   // a DropdownMenu is a second owner
    return out
}

fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
fun ImageComposeScene.texts(): List<String> = nodes().flatMap { it.texts() }
fun ImageComposeScene.node(text: String): SemanticsNode =
    nodes().firstOrNull { text in it.texts() } ?: throw AssertionError("no node '$text' in ${texts()}")

private fun ImageComposeScene.touch(type: PointerEventType, at: Offset) =
    sendPointerEvent(type, at, type = PointerType.Touch, timeMillis = nowMs)

fun ImageComposeScene.tap(text: String) {
    val at = node(text).boundsInRoot.center
    touch(PointerEventType.Press, at); touch(PointerEventType.Release, at)
    frame()
}

// Pagers follow touch drags (not mouse drags): press, moves with a frame between, release, settle.
fun ImageComposeScene.swipe(from: Offset, to: Offset, steps: Int = 10) {
    touch(PointerEventType.Press, from); frame()
    for (i in 1..steps) { touch(PointerEventType.Move, from + (to - from) * (i.toFloat() / steps)); frame() }
    touch(PointerEventType.Release, to)
    repeat(40) { frame() }
}

fun ImageComposeScene.png(): ByteArray = render(nowMs * 1_000_000).encodeToData(EncodedImageFormat.PNG)!!.bytes
