/*
 * Shows one word list as a horizontal pager of word cards, under a top bar with a list menu, a
 * voice-pack menu and a theme toggle. The open list's id lives in listId and is changed only
 * through open, which also stores the choice; displayed and the pager are both tied to the list,
 * so changing the id rebuilds the word order and a fresh pager starting at that list's last word.
 * Seen records and the favorite and mastered sets are loaded once from StudyStore, read by every
 * card and written back through the SaveRecords, SaveFavorites and SaveMastered helpers. Each page
 * the pager settles on is handed to RecordWordSeen, together with the records map and listId.
 */
package com.nordevio.app.ui

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordevio.app.audio.Speaker
import com.nordevio.app.data.VoicePackStore
import com.nordevio.app.data.VoicePacks
import com.nordevio.app.data.WordListStore
import com.nordevio.app.data.WordLists
import com.nordevio.app.study.Scheduler
import com.nordevio.app.study.StudyStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 全屏词页：顶栏（词库菜单 · 语音包菜单 · 主题切换）+ 每页一张 [WordCard]。
 * 词按 [Scheduler.weight] 从高到低排列（打开词库时计算），从上次看到的词开始。
 */
@Composable
fun WordPagerScreen(dark: Boolean, onToggleTheme: () -> Unit) {
    val c = LocalWf.current
    val context = LocalContext.current
    // Each store and the speaker is remembered, so it is built once when the screen enters
    // composition, not on every recomposition.
    val listStore = remember { WordListStore(context) }
    val studyStore = remember { StudyStore(context) }
    val voiceStore = remember { VoicePackStore(context) }
    val speaker = remember { Speaker(context) }
    // Keyed on the remembered speaker, so this runs once and the TTS engine is shut down when the
    // screen leaves composition.
    DisposableEffect(speaker) { onDispose { speaker.shutdown() } }
    val scope = rememberCoroutineScope()

    // Held as state so the list menu redraws after an import or removal; it is refreshed only by
    // calling listStore.installed() again.
    var installed by remember { mutableStateOf(listStore.installed()) }
    // Built-in lists come first, then installed ones; this is recomputed on every recomposition,
    // so it follows installed.
    val lists = WordLists.all + installed
    val listId = remember {
        // Read once: a stored id that no longer matches a list, such as one whose file was
        // removed, falls back to the default list.
        mutableStateOf(lists.firstOrNull { it.id == listStore.selectedId() }?.id ?: WordLists.default.id)
    }
    // Falls back to the default list if listId points at no known list.
    val list = lists.firstOrNull { it.id == listId.value } ?: WordLists.default
    // Opening a list shows it from its last word (the pager below is keyed by the list).
    val open = { id: String ->
        listStore.select(id)
        listId.value = id
    }
    // 导入：解析失败则提示，不保存任何内容
    val importer = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        // A null uri: the picker was cancelled.
        if (uri == null) return@rememberLauncherForActivityResult
        // A null stream gives an empty text here rather than an exception.
        val raw = context.contentResolver.openInputStream(uri)?.use { it.reader().readText() }.orEmpty()
        // runCatching turns any exception from parse into null, so this one check covers every
        // kind of malformed file.
        val imported = runCatching { listStore.parse(raw) }.getOrNull()
        if (imported == null) {
            Toast.makeText(context, "词库文件格式错误", Toast.LENGTH_SHORT).show()
        } else {
            // Saves the raw text under the parsed id, then refreshes installed so the new list is
            // in lists when open switches to it.
            listStore.install(imported.id, raw)
            installed = listStore.installed()
            open(imported.id)
        }
    }

    // A snapshot state map, so a card reading records[id] recomposes when that word's record
    // changes.
    val records = remember { studyStore.loadRecords().toList().toMutableStateMap() }
    var favorites by remember { mutableStateOf(studyStore.loadFavorites()) }
    var mastered by remember { mutableStateOf(studyStore.loadMastered()) }
    val saveFavorites = remember { SaveFavorites(studyStore) }
    val saveMastered = remember { SaveMastered(studyStore) }
    val saveRecords = remember { SaveRecords(studyStore) }
    // snapshotFlow emits a fresh copy of the map each time an entry changes, starting with the
    // loaded map; collect, not collectLatest, so every save runs in turn.
    LaunchedEffect(records) { snapshotFlow { records.toMap() }.collect { saveRecords(it) } }

    // Highest weight first; the order is fixed while the list stays open.
    val displayed = remember(list) {
        // now is taken once per opened list. An unseen word weighs 1 and a seen one less (see
        // RulesTest), so unseen words lead; sortedByDescending is stable, so equal weights keep
        // the list's own order.
        val now = System.currentTimeMillis()
        list.words.sortedByDescending { Scheduler.weight(records[it.id], now) }
    }
    val pagerState = key(list) {
        val last = listStore.lastWordId(list.id)
        // indexOfFirst gives -1 when no last word is stored or it is not in this list;
        // coerceAtLeast(0) then opens on the first page. key(list) gives each list its own pager
        // state instead of carrying the old page index over.
        rememberPagerState(displayed.indexOfFirst { it.id == last }.coerceAtLeast(0)) { displayed.size }
    }
    // Rebuilt whenever displayed changes, so page indices are always read against the current
    // order.
    val recordSeen = remember(displayed) { RecordWordSeen(displayed, listStore, records, listId) }
    // collectLatest cancels the dwell of a page left before 1.2s.
    LaunchedEffect(pagerState, recordSeen) {
        // settledPage is emitted once at the start, so the page the pager opens on is also handed
        // to recordSeen, not only the pages swiped to.
        snapshotFlow { pagerState.settledPage }.collectLatest { recordSeen(it) }
    }

    // Read once, so a pack installed while this screen is showing is not listed until the screen
    // is composed again.
    val voicePacks = remember { listOf(VoicePacks.system) + voiceStore.installed() }
    var voiceId by remember { mutableStateOf(voiceStore.selectedId()) }
    // A selected id with no matching pack shows the system pack's name.
    val voiceName = voicePacks.firstOrNull { it.id == voiceId }?.name ?: VoicePacks.system.name
    var listMenu by remember { mutableStateOf(false) }
    var voiceMenu by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize()) {
        // 顶栏
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                Text(
                    list.name, modifier = Modifier.clickable { listMenu = true },
                    color = c.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                )
                DropdownMenu(expanded = listMenu, onDismissRequest = { listMenu = false }) {
                    lists.forEach { l ->
                        DropdownMenuItem(text = { Text(l.name) }, onClick = { listMenu = false; open(l.id) })
                        // Only installed lists get a remove entry, so built-in lists cannot be
                        // removed.
                        if (l in installed) {
                            // Removing the open list switches to the default list; removing any
                            // other list keeps the current one open.
                            DropdownMenuItem(text = { Text("移除 ${l.name}") }, onClick = {
                                listMenu = false
                                listStore.remove(l.id)
                                installed = listStore.installed()
                                if (listId.value == l.id) open(WordLists.default.id)
                            })
                        }
                    }
                    // The chosen document comes back to the importer callback above.
                    DropdownMenuItem(text = { Text("导入词库") }, onClick = {
                        listMenu = false
                        importer.launch(arrayOf("application/json"))
                    })
                }
            }
            Spacer(Modifier.width(10.dp))
            Box {
                // Picking a pack both stores the selection and updates voiceId, so the label
                // changes at once and survives a restart.
                Text(voiceName, modifier = Modifier.clickable { voiceMenu = true }, color = c.textSoft, fontSize = 12.sp)
                DropdownMenu(expanded = voiceMenu, onDismissRequest = { voiceMenu = false }) {
                    voicePacks.forEach { p ->
                        DropdownMenuItem(text = { Text(p.name) }, onClick = {
                            voiceMenu = false
                            voiceStore.select(p.id)
                            voiceId = p.id
                        })
                    }
                }
            }
            // The weighted spacer pushes the theme toggle to the right edge.
            Spacer(Modifier.weight(1f))
            // The label names the theme a tap switches to, so "浅色" shows while the theme is dark.
            Text(
                if (dark) "浅色" else "深色",
                modifier = Modifier.clickable { onToggleTheme() }.padding(8.dp),
                color = c.accent, fontSize = 13.sp, fontWeight = FontWeight.Medium,
            )
        }

        // A new pager for each list, so no page of the old one is looked up in the new list.
        key(list) {
            // Pages are keyed by word id, so page-local state such as expanded stays with its
            // word.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                key = { displayed[it].id },
            ) { page ->
                val word = displayed[page]
                // Each page has its own expanded flag and starts collapsed.
                var expanded by remember { mutableStateOf(false) }
                // The toggles replace the whole set with a new one, and the set is copied into ids
                // before launching, so each save writes the set as it stood after that tap, even
                // if a later tap changes favorites or mastered before the save runs.
                WordCard(
                    word = word,
                    record = records[word.id],
                    expanded = expanded,
                    voiceMissing = speaker.missingVoice,
                    favorite = word.id in favorites,
                    mastered = word.id in mastered,
                    onToggle = { expanded = !expanded },
                    onSpeak = { speaker.speak(word.spelling) },
                    onToggleFavorite = {
                        favorites = if (word.id in favorites) favorites - word.id else favorites + word.id
                        val ids = favorites
                        scope.launch { saveFavorites(ids) }
                    },
                    onToggleMastered = {
                        mastered = if (word.id in mastered) mastered - word.id else mastered + word.id
                        val ids = mastered
                        scope.launch { saveMastered(ids) }
                    },
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                )
            }
        }
    }
}
