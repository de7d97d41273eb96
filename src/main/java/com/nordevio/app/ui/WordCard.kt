/*
 * Renders one vocabulary word as a scrollable Compose card. It shows a header row, the spelling,
 * the phonetic with a speak button and one gloss line per part of speech, then an optional
 * expandable block of forms, synonyms, antonyms, collocations and an example. WordCard keeps no
 * state of its own: the expanded, favorite and mastered flags arrive as parameters, and every tap
 * is only reported through a callback, so the caller must flip the flag and recompose. WordCard
 * and each helper read the palette from LocalWf. buildGloss turns a sense's glosses into one
 * styled string that the sense rows display.
 */
package com.nordevio.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordevio.app.data.CollocItem
import com.nordevio.app.data.Gloss
import com.nordevio.app.data.LexItem
import com.nordevio.app.data.Sense
import com.nordevio.app.data.Word
import com.nordevio.app.study.SeenRecord

/**
 * Shared by clip and border in WordCard, so the 1dp outline follows the same rounded corners the
 * background is clipped to.
 */
private val CardShape = RoundedCornerShape(10.dp)
private val BadgeShape = RoundedCornerShape(5.dp)

/**
 * 单词卡片：
 *   徽标行 → 单词 → 音标+发音 → 词义；展开后显示词形变化、近义词、反义词、常见搭配与例句。
 * 词义按词性逐行，重点段用强调色并加粗。底部按钮"展开 拓展 · 例句"。
 * [voiceMissing] 时发音按钮提示无语音包。
 */
@Composable
fun WordCard(
    word: Word,
    record: SeenRecord?,
    expanded: Boolean,
    voiceMissing: Boolean,
    favorite: Boolean,
    mastered: Boolean,
    onToggle: () -> Unit,
    onSpeak: () -> Unit,
    onToggleFavorite: () -> Unit,
    onToggleMastered: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Palette for the whole card; each helper composable reads LocalWf again itself rather than
    // taking colors as parameters, except Badge.
    val c = LocalWf.current
    // Modifier order matters: clip before background rounds the fill, border is drawn outside the
    // scroll, and padding comes after verticalScroll so the inner spacing scrolls with the content
    // instead of staying fixed at the edges.
    Column(
        modifier = modifier.fillMaxSize()
            .clip(CardShape).background(c.card)
            .border(1.dp, c.line, CardShape)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 徽标 + 星标/熟词 + 已看计数
        Row(verticalAlignment = Alignment.CenterVertically) {
            Badge(word.tag, c.codeBg, c.textSoft)
            // Weighted spacer takes all free width, pushing the pills and the seen count to the
            // right end of the row.
            Spacer(Modifier.weight(1f))
            PillButton(if (favorite) "★" else "☆", favorite, onToggleFavorite)
            Spacer(Modifier.width(6.dp))
            PillButton("熟", mastered, onToggleMastered)
            Spacer(Modifier.width(10.dp))
            // A null record means the word has never been seen; otherwise the count is shown as
            // is, so a count of 0 still reads "已看 0 次".
            Text(
                if (record == null) "未学" else "已看 ${record.count} 次",
                color = c.textSoft, fontSize = 11.sp,
            )
        }
        Spacer(Modifier.height(16.dp))

        // 单词
        Text(
            word.spelling, color = c.text, fontSize = 34.sp,
            fontWeight = FontWeight.SemiBold, letterSpacing = 0.4.sp,
        )
        Spacer(Modifier.height(8.dp))

        // 音标 + 发音按钮
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(word.phonetic, color = c.textSoft, fontSize = 14.sp, fontFamily = FontFamily.Monospace)
            Spacer(Modifier.width(12.dp))
            // A 999dp corner radius is larger than half of any realistic height, so the shape is
            // always a full pill. onSpeak fires even when voiceMissing is true; only the label
            // changes, so the caller decides what happens without a voice pack.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp)).background(c.badgeBg)
                    .clickable { onSpeak() }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) { Text(if (voiceMissing) "无语音包" else "▶ 发音", color = c.accent, fontSize = 12.sp, fontWeight = FontWeight.Medium) }
        }
        Spacer(Modifier.height(18.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(c.line))
        Spacer(Modifier.height(18.dp))

        // 词义（按词性逐行展示，超重点加粗强调色）
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // An empty senses list leaves this column empty with no placeholder text.
            word.senses.forEach { sense ->
                Row(verticalAlignment = Alignment.Top) {
                    // The 6dp top padding pushes the 13sp label down so it sits nearer the first
                    // line of the 17sp gloss, whose line height is 30sp, since the row aligns both
                    // texts to the top.
                    Text(sense.pos, modifier = Modifier.padding(top = 6.dp), color = c.accent, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    Spacer(Modifier.width(6.dp))
                    // weight(1f) gives the gloss all remaining width, so long glosses wrap under
                    // themselves instead of pushing the part-of-speech label aside.
                    Text(
                        buildGloss(sense.glosses, c.accent),
                        modifier = Modifier.weight(1f),
                        color = c.text, fontSize = 17.sp, lineHeight = 30.sp,
                    )
                }
            }
        }

        val hasForms = word.forms.isNotEmpty()
        val hasSyn = word.synonyms.isNotEmpty()
        val hasAnt = word.antonyms.isNotEmpty()
        val hasColloc = word.collocations.isNotEmpty()
        // The example uses isNotBlank, so a whitespace-only example counts as absent, while the
        // lists use isNotEmpty, so a list holding one blank item still shows its section.
        val hasExample = word.example.isNotBlank()
        // When no extra content exists, the toggle button below is not drawn at all, so expanded
        // cannot be changed from this card and has no visible effect.
        val hasExtra = hasForms || hasSyn || hasAnt || hasColloc || hasExample

        // Sections appear in a fixed order. Each one is drawn only if it has content, and the
        // first always gets 22dp of space above it only when forms exist; otherwise the next
        // section starts with 16dp.
        if (expanded) {
            if (hasForms) {
                Spacer(Modifier.height(22.dp))
                SectionLabel("词形变化")
                word.forms.forEach { LexRow(it) }
            }
            if (hasSyn) {
                Spacer(Modifier.height(16.dp))
                SectionLabel("近义词")
                word.synonyms.forEach { LexRow(it) }
            }
            if (hasAnt) {
                Spacer(Modifier.height(16.dp))
                SectionLabel("反义词")
                word.antonyms.forEach { LexRow(it) }
            }
            if (hasColloc) {
                Spacer(Modifier.height(16.dp))
                SectionLabel("常见搭配")
                word.collocations.forEach { CollocRow(it) }
            }
            if (hasExample) {
                Spacer(Modifier.height(16.dp))
                SectionLabel("例句")
                Column(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                        .background(c.codeBg).padding(14.dp),
                ) {
                    Text(word.example, color = c.text, fontSize = 15.sp, lineHeight = 26.sp)
                    // The translation is optional and is shown only inside the example box, so
                    // without an example it is never displayed.
                    if (word.exampleZh.isNotBlank()) {
                        Spacer(Modifier.height(6.dp))
                        Text(word.exampleZh, color = c.textSoft, fontSize = 13.sp, lineHeight = 22.sp)
                    }
                }
            }
        }

        // Background, label and text color all switch on expanded. The click only calls onToggle,
        // and the caller must flip expanded for the label to change.
        if (hasExtra) {
            Spacer(Modifier.height(20.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth().clip(RoundedCornerShape(8.dp))
                    .background(if (expanded) c.codeBg else c.badgeBg)
                    .clickable { onToggle() }
                    .padding(vertical = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    if (expanded) "收起拓展" else "展开 拓展 · 例句",
                    color = if (expanded) c.textSoft else c.accent,
                    fontSize = 13.sp, fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * 把多段词义拼成一行：强调段用强调色+粗体，各段用"；"分隔。
 */
private fun buildGloss(glosses: List<Gloss>, color: Color): AnnotatedString = buildAnnotatedString {
    // Glosses are joined by a full-width semicolon, and only strong ones get the accent color and
    // bold. For example, [a, b(strong), c] becomes "a；b；c" with only b styled. An empty list
    // yields an empty string.
    glosses.forEachIndexed { i, g ->
        if (i > 0) append("；")
        if (g.strong) {
            withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) { append(g.text) }
        } else {
            append(g.text)
        }
    }
}

/** 展开区的一条词形变化 / 近义词 / 反义词。strong=true：词用强调色加粗，中文加深。 */
@Composable
private fun LexRow(item: LexItem) {
    // strong changes the word's color and weight and darkens the meaning; the part-of-speech label
    // is always accent-colored.
    val c = LocalWf.current
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            item.word,
            color = if (item.strong) c.accent else c.text, fontSize = 14.sp,
            fontWeight = if (item.strong) FontWeight.Bold else FontWeight.Normal,
        )
        Spacer(Modifier.width(8.dp))
        Text(item.pos, color = c.accent, fontSize = 11.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.width(6.dp))
        // Only the meaning is weighted, so it wraps within the remaining width while the word and
        // part-of-speech label keep their natural widths.
        Text(
            item.zh, modifier = Modifier.weight(1f),
            color = if (item.strong) c.text else c.textSoft, fontSize = 12.sp,
            fontWeight = if (item.strong) FontWeight.Medium else FontWeight.Normal,
        )
    }
}

/** 展开区的一条常见搭配。strong=true：短语用强调色加粗，中文加深。 */
@Composable
private fun CollocRow(item: CollocItem) {
    // Same layout and strong styling as LexRow, but without a part-of-speech column.
    val c = LocalWf.current
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            item.phrase,
            color = if (item.strong) c.accent else c.text, fontSize = 14.sp,
            fontWeight = if (item.strong) FontWeight.Bold else FontWeight.Normal,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            item.zh, modifier = Modifier.weight(1f),
            color = if (item.strong) c.text else c.textSoft, fontSize = 12.sp,
            fontWeight = if (item.strong) FontWeight.Medium else FontWeight.Normal,
        )
    }
}

/** 胶囊开关按钮（星标/熟词）：active 时强调色描边 + badgeBg 底。 */
@Composable
private fun PillButton(text: String, active: Boolean, onClick: () -> Unit) {
    val c = LocalWf.current
    // clickable comes after clip, so the touch ripple is pill-shaped, and before padding, so the
    // whole pill, including its padding, is the touch target. When inactive, the card background
    // and line color make the pill blend into the card.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (active) c.badgeBg else c.card)
            .border(1.dp, if (active) c.accent else c.line, RoundedCornerShape(999.dp))
            .clickable { onClick() }
            .padding(horizontal = 9.dp, vertical = 3.dp),
    ) {
        Text(text, color = if (active) c.accent else c.textSoft, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Colors are passed in rather than read from LocalWf, and the caller's modifier is applied before
 * clip, so outer size or offset modifiers wrap the rounded box.
 */
@Composable
private fun Badge(text: String, bg: Color, fg: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.clip(BadgeShape).background(bg).padding(horizontal = 7.dp, vertical = 3.dp),
    ) { Text(text, color = fg, fontSize = 12.sp, fontWeight = FontWeight.Medium) }
}

/**
 * Small spaced-out heading above each expanded section; its 6dp bottom padding adds to each row's
 * own 5dp vertical padding.
 */
@Composable
private fun SectionLabel(text: String) {
    val c = LocalWf.current
    Text(
        text,
        modifier = Modifier.padding(bottom = 6.dp),
        color = c.textSoft, fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp,
    )
}
