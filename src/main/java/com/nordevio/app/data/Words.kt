/*
 * Builds a fixed, in-memory vocabulary list of twelve English words for the rest of the app to
 * read, with no loading, parsing or mutation anywhere in this file. Three private helpers wrap the
 * Gloss, LexItem and CollocItem constructors so that the `strong` flag defaults to false and only
 * the singled-out entries have to pass `strong = true`. Each Word nests Sense objects, which hold
 * Gloss lists, beside parallel LexItem lists for forms, synonyms and antonyms, a CollocItem list,
 * and one example sentence with its Chinese translation. Because the data is a top-level `val`
 * built from `listOf`, it is created once and exposed as a read-only List.
 */
package com.nordevio.app.data

/**
 * Mock word library: each entry carries senses with glosses, word forms,
 * synonyms, antonyms, collocations and one example sentence with its
 * Chinese translation.
 */
private fun createGloss(text: String, strong: Boolean = false): Gloss =
    Gloss(text, strong)

/**
 * Serves three different lists (forms, synonyms and antonyms), so `pos` here is the part of speech
 * of the related word, not of the headword: for "abandon", the form "abandonment" is "n." while
 * the headword's senses are "v." and "n.". Values seen in the data are "n.", "v.", "adj.", "adv."
 * and "phr.", the last used for multi-word entries such as "give up". Arguments are positional, so
 * swapping `pos` and `zh` would still compile, since both are String.
 */
private fun createLexItem(word: String, pos: String, zh: String, strong: Boolean = false): LexItem =
    LexItem(word, pos, zh, strong)

/**
 * Unlike createLexItem, a collocation carries no part of speech, only the English phrase and its
 * Chinese rendering. Every word below gets exactly two collocations, and the first one is the one
 * passed `strong = true`.
 */
private fun createCollocItem(phrase: String, zh: String, strong: Boolean = false): CollocItem =
    CollocItem(phrase, zh, strong)

/**
 * The list is ordered alphabetically by id, and each id equals its spelling, so a lookup by either
 * field finds one entry. Seven words are tagged "CET-4" and five "CET-6"; no other tag value
 * occurs. Across the whole list, the first item of every forms, synonyms, antonyms and
 * collocations list is the one marked strong. For glosses, exactly one per word is strong, but not
 * always the first: "fragile" and "vulnerable" flag their second gloss, and the second sense of
 * "abandon" and of "deliberate" has no strong gloss at all. Sense counts are one or two, and forms
 * and antonyms have two or three items each. Every synonyms list has three items.
 */
val mockWords: List<Word> = listOf(
    Word(
        id = "abandon",
        spelling = "abandon",
        phonetic = "/əˈbændən/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "v.",
                glosses = listOf(
                    createGloss("放弃", strong = true),
                    createGloss("抛弃"),
                    createGloss("离弃"),
                ),
            ),
            Sense(
                pos = "n.",
                glosses = listOf(
                    createGloss("放任"),
                    createGloss("放纵"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("abandonment", "n.", "放弃；遗弃", strong = true),
            createLexItem("abandoned", "adj.", "被遗弃的"),
            createLexItem("abandoning", "v.", "现在分词"),
        ),
        synonyms = listOf(
            createLexItem("give up", "phr.", "放弃", strong = true),
            createLexItem("desert", "v.", "抛弃"),
            createLexItem("forsake", "v.", "遗弃"),
        ),
        antonyms = listOf(
            createLexItem("keep", "v.", "保留", strong = true),
            createLexItem("retain", "v.", "保持"),
            createLexItem("maintain", "v.", "维持"),
        ),
        collocations = listOf(
            createCollocItem("abandon oneself to", "沉溺于", strong = true),
            createCollocItem("abandon hope", "放弃希望"),
        ),
        example = "He abandoned the plan after the first failure.",
        exampleZh = "第一次失败后他就放弃了这个计划。",
    ),
    Word(
        id = "ambiguous",
        spelling = "ambiguous",
        phonetic = "/æmˈbɪɡjuəs/",
        tag = "CET-6",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("模棱两可的", strong = true),
                    createGloss("含糊不清的"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("ambiguity", "n.", "歧义", strong = true),
            createLexItem("ambiguously", "adv.", "含糊地"),
            createLexItem("unambiguous", "adj.", "明确无误的"),
        ),
        synonyms = listOf(
            createLexItem("vague", "adj.", "模糊的", strong = true),
            createLexItem("equivocal", "adj.", "模棱两可的"),
            createLexItem("unclear", "adj.", "不清楚的"),
        ),
        antonyms = listOf(
            createLexItem("clear", "adj.", "清晰的", strong = true),
            createLexItem("explicit", "adj.", "明确的"),
            createLexItem("definite", "adj.", "确定的"),
        ),
        collocations = listOf(
            createCollocItem("an ambiguous answer", "模棱两可的回答", strong = true),
            createCollocItem("deliberately ambiguous", "刻意含糊"),
        ),
        example = "The wording of the contract was deliberately ambiguous.",
        exampleZh = "合同的措辞是故意写得含糊不清的。",
    ),
    Word(
        id = "compensate",
        spelling = "compensate",
        phonetic = "/ˈkɒmpenseɪt/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "v.",
                glosses = listOf(
                    createGloss("补偿", strong = true),
                    createGloss("弥补"),
                    createGloss("赔偿"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("compensation", "n.", "补偿；赔偿金", strong = true),
            createLexItem("compensated", "adj.", "已获补偿的"),
            createLexItem("compensating", "v.", "现在分词"),
        ),
        synonyms = listOf(
            createLexItem("offset", "v.", "抵消", strong = true),
            createLexItem("make up for", "phr.", "弥补"),
            createLexItem("repay", "v.", "偿还"),
        ),
        antonyms = listOf(
            createLexItem("deprive", "v.", "剥夺", strong = true),
            createLexItem("forfeit", "v.", "丧失"),
        ),
        collocations = listOf(
            createCollocItem("compensate for", "弥补", strong = true),
            createCollocItem("compensate sb. for sth.", "就某事赔偿某人"),
        ),
        example = "Nothing can compensate for the loss of time.",
        exampleZh = "什么都弥补不了时间的损失。",
    ),
    Word(
        id = "deliberate",
        spelling = "deliberate",
        phonetic = "/dɪˈlɪbərət/",
        tag = "CET-6",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("故意的", strong = true),
                    createGloss("深思熟虑的"),
                    createGloss("从容的"),
                ),
            ),
            Sense(
                pos = "v.",
                glosses = listOf(
                    createGloss("仔细考虑"),
                    createGloss("商议"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("deliberately", "adv.", "故意地", strong = true),
            createLexItem("deliberation", "n.", "深思熟虑"),
            createLexItem("deliberating", "v.", "正在商议"),
        ),
        synonyms = listOf(
            createLexItem("intentional", "adj.", "有意的", strong = true),
            createLexItem("considered", "adj.", "经过考虑的"),
            createLexItem("unhurried", "adj.", "不慌不忙的"),
        ),
        antonyms = listOf(
            createLexItem("accidental", "adj.", "偶然的", strong = true),
            createLexItem("hasty", "adj.", "草率的"),
        ),
        collocations = listOf(
            createCollocItem("a deliberate attempt", "蓄意的尝试", strong = true),
            createCollocItem("a deliberate pace", "从容的步调"),
        ),
        example = "It was a deliberate attempt to mislead the readers.",
        exampleZh = "那是一次蓄意误导读者的尝试。",
    ),
    Word(
        id = "eliminate",
        spelling = "eliminate",
        phonetic = "/ɪˈlɪmɪneɪt/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "v.",
                glosses = listOf(
                    createGloss("消除", strong = true),
                    createGloss("排除"),
                    createGloss("淘汰"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("elimination", "n.", "消除；淘汰", strong = true),
            createLexItem("eliminated", "adj.", "被淘汰的"),
            createLexItem("eliminating", "v.", "现在分词"),
        ),
        synonyms = listOf(
            createLexItem("remove", "v.", "去除", strong = true),
            createLexItem("eradicate", "v.", "根除"),
            createLexItem("rule out", "phr.", "排除"),
        ),
        antonyms = listOf(
            createLexItem("include", "v.", "包含", strong = true),
            createLexItem("introduce", "v.", "引入"),
        ),
        collocations = listOf(
            createCollocItem("eliminate the need for", "消除……的必要性", strong = true),
            createCollocItem("be eliminated from", "被淘汰出"),
        ),
        example = "The new filter eliminates most of the noise.",
        exampleZh = "新的过滤器消除了大部分噪声。",
    ),
    Word(
        id = "fragile",
        spelling = "fragile",
        phonetic = "/ˈfrædʒaɪl/",
        tag = "CET-6",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("易碎的"),
                    createGloss("脆弱的", strong = true),
                    createGloss("不稳固的"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("fragility", "n.", "脆弱", strong = true),
            createLexItem("fragilely", "adv.", "脆弱地"),
        ),
        synonyms = listOf(
            createLexItem("brittle", "adj.", "易碎的", strong = true),
            createLexItem("delicate", "adj.", "精细易损的"),
            createLexItem("frail", "adj.", "虚弱的"),
        ),
        antonyms = listOf(
            createLexItem("sturdy", "adj.", "结实的", strong = true),
            createLexItem("robust", "adj.", "强健的"),
            createLexItem("solid", "adj.", "坚固的"),
        ),
        collocations = listOf(
            createCollocItem("a fragile peace", "脆弱的和平", strong = true),
            createCollocItem("fragile goods", "易碎品"),
        ),
        example = "The ceasefire remains fragile after months of fighting.",
        exampleZh = "交战数月后，停火依然十分脆弱。",
    ),
    Word(
        id = "inevitable",
        spelling = "inevitable",
        phonetic = "/ɪnˈevɪtəbl/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("不可避免的", strong = true),
                    createGloss("必然发生的"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("inevitably", "adv.", "不可避免地", strong = true),
            createLexItem("inevitability", "n.", "必然性"),
        ),
        synonyms = listOf(
            createLexItem("unavoidable", "adj.", "无法避免的", strong = true),
            createLexItem("certain", "adj.", "确定的"),
            createLexItem("bound to happen", "phr.", "注定发生"),
        ),
        antonyms = listOf(
            createLexItem("avoidable", "adj.", "可避免的", strong = true),
            createLexItem("preventable", "adj.", "可预防的"),
        ),
        collocations = listOf(
            createCollocItem("it is inevitable that…", "必然会发生……", strong = true),
            createCollocItem("an inevitable result", "必然的结果"),
        ),
        example = "Some delay is inevitable in a project this size.",
        exampleZh = "这么大的项目，有些延误是不可避免的。",
    ),
    Word(
        id = "justify",
        spelling = "justify",
        phonetic = "/ˈdʒʌstɪfaɪ/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "v.",
                glosses = listOf(
                    createGloss("证明……正当", strong = true),
                    createGloss("为……辩护"),
                    createGloss("解释"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("justification", "n.", "正当理由", strong = true),
            createLexItem("justifiable", "adj.", "可辩护的"),
            createLexItem("justified", "adj.", "有道理的"),
        ),
        synonyms = listOf(
            createLexItem("defend", "v.", "辩护", strong = true),
            createLexItem("warrant", "v.", "使有正当理由"),
            createLexItem("account for", "phr.", "解释"),
        ),
        antonyms = listOf(
            createLexItem("condemn", "v.", "谴责", strong = true),
            createLexItem("blame", "v.", "责备"),
        ),
        collocations = listOf(
            createCollocItem("justify the cost", "证明花费值得", strong = true),
            createCollocItem("justify doing sth.", "为做某事辩护"),
        ),
        example = "How do you justify spending so much on a single trip?",
        exampleZh = "一次旅行花这么多钱，你怎么解释得通？",
    ),
    Word(
        id = "negotiate",
        spelling = "negotiate",
        phonetic = "/nɪˈɡəʊʃieɪt/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "v.",
                glosses = listOf(
                    createGloss("谈判", strong = true),
                    createGloss("协商"),
                    createGloss("商定"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("negotiation", "n.", "谈判", strong = true),
            createLexItem("negotiator", "n.", "谈判者"),
            createLexItem("negotiable", "adj.", "可协商的"),
        ),
        synonyms = listOf(
            createLexItem("bargain", "v.", "讨价还价", strong = true),
            createLexItem("mediate", "v.", "调解"),
            createLexItem("work out", "phr.", "商定"),
        ),
        antonyms = listOf(
            createLexItem("impose", "v.", "强加", strong = true),
            createLexItem("dictate", "v.", "支配"),
        ),
        collocations = listOf(
            createCollocItem("negotiate with sb.", "与某人谈判", strong = true),
            createCollocItem("negotiate a deal", "谈成一笔交易"),
        ),
        example = "They negotiated a lower price with the supplier.",
        exampleZh = "他们和供应商谈下了更低的价格。",
    ),
    Word(
        id = "reluctant",
        spelling = "reluctant",
        phonetic = "/rɪˈlʌktənt/",
        tag = "CET-4",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("不情愿的", strong = true),
                    createGloss("勉强的"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("reluctance", "n.", "不情愿", strong = true),
            createLexItem("reluctantly", "adv.", "不情愿地"),
        ),
        synonyms = listOf(
            createLexItem("unwilling", "adj.", "不愿意的", strong = true),
            createLexItem("hesitant", "adj.", "犹豫的"),
            createLexItem("loath", "adj.", "厌恶的"),
        ),
        antonyms = listOf(
            createLexItem("eager", "adj.", "渴望的", strong = true),
            createLexItem("willing", "adj.", "愿意的"),
            createLexItem("keen", "adj.", "热切的"),
        ),
        collocations = listOf(
            createCollocItem("be reluctant to do sth.", "不愿做某事", strong = true),
            createCollocItem("a reluctant agreement", "勉强的同意"),
        ),
        example = "She was reluctant to admit that she had been wrong.",
        exampleZh = "她不愿承认自己错了。",
    ),
    Word(
        id = "systematic",
        spelling = "systematic",
        phonetic = "/ˌsɪstəˈmætɪk/",
        tag = "CET-6",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("系统的", strong = true),
                    createGloss("有条理的"),
                    createGloss("有计划的"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("systematically", "adv.", "系统地", strong = true),
            createLexItem("system", "n.", "系统"),
            createLexItem("systematize", "v.", "使系统化"),
        ),
        synonyms = listOf(
            createLexItem("methodical", "adj.", "有条理的", strong = true),
            createLexItem("organized", "adj.", "有组织的"),
            createLexItem("structured", "adj.", "结构化的"),
        ),
        antonyms = listOf(
            createLexItem("random", "adj.", "随机的", strong = true),
            createLexItem("chaotic", "adj.", "混乱的"),
            createLexItem("haphazard", "adj.", "杂乱的"),
        ),
        collocations = listOf(
            createCollocItem("a systematic review", "系统综述", strong = true),
            createCollocItem("a systematic approach", "系统的方法"),
        ),
        example = "The study is the first systematic review of its kind.",
        exampleZh = "这项研究是该领域首个系统综述。",
    ),
    Word(
        id = "vulnerable",
        spelling = "vulnerable",
        phonetic = "/ˈvʌlnərəbl/",
        tag = "CET-6",
        senses = listOf(
            Sense(
                pos = "adj.",
                glosses = listOf(
                    createGloss("易受伤害的"),
                    createGloss("脆弱的", strong = true),
                    createGloss("易受攻击的"),
                ),
            ),
        ),
        forms = listOf(
            createLexItem("vulnerability", "n.", "脆弱性", strong = true),
            createLexItem("vulnerably", "adv.", "脆弱地"),
        ),
        synonyms = listOf(
            createLexItem("exposed", "adj.", "暴露的", strong = true),
            createLexItem("defenceless", "adj.", "无防备的"),
            createLexItem("susceptible", "adj.", "易受影响的"),
        ),
        antonyms = listOf(
            createLexItem("protected", "adj.", "受保护的", strong = true),
            createLexItem("secure", "adj.", "安全的"),
            createLexItem("immune", "adj.", "免疫的"),
        ),
        collocations = listOf(
            createCollocItem("be vulnerable to", "易受……影响", strong = true),
            createCollocItem("leave sb. vulnerable", "使某人处于弱势"),
        ),
        example = "Young trees are vulnerable to frost.",
        exampleZh = "幼树容易受到霜冻的伤害。",
    ),
)
