/**
 * Turns numeric ids carried by game objects into Chinese display text, and holds static lookup
 * tables of names and integer stats. Each describe method reads an id field from its argument and
 * runs it through a chain of separate if tests. The matching branch appends one fixed sentence,
 * sometimes with a number from the same object, to a starting string. The ids in one chain are all
 * distinct, so at most one branch of that chain fires, and an id with no branch returns the
 * starting string unchanged. The methods keep no state between calls, so callers may use them in
 * any order.
 */
public final class GameTexts {
    /**
     * Thirteen rows of exactly three ints each, so any row index must stay below 13 and any column
     * index below 3.
     */
    static final int[][] itemTable = {
        {0, 100, 0}, {0, 200, 0}, {1, 2, 0}, {1, 2, 1}, {1, 2, 2},
        {1, 2, 3}, {1, 1, 5}, {1, 1, 6}, {1, 1, 7}, {1, 1, 10},
        {1, 1, 11}, {1, 1, 12}, {1, 1, 25}
    };

    /**
     * Thirty entries, so valid indexes run from 0 to 29.
     */
    static final String[] monsterNames = {
        "鼓精", "灯笼怪", "灯火怪", "木桶怪", "木桶精", "青蛙精", "夜叉",
        "笑面鬼", "人面兽", "四不像", "强盗", "老道", "蝮蛇精", "蟒蛇精",
        "赌徒", "恶赌鬼", "猪精", "鬼魅", "乌龟精", "", "饕餮",
        "巫尊", "吴殇", "紫夜叉", "枭龙", "九姨", "雷龙魔", "神兽", "玄真子", ""
    };

    static {
        // Chinese numerals; never referenced
        String[] numerals = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "百"};
    }

    /**
     * Thirty-three names, the same count as the rows of skillStats, so an index in range for one
     * array is in range for the other.
     */
    static final String[] skillNames = {
        "鬼破神罐", "群妖乱舞", "追魂夺命", "阎罗地狱", "大化乾坤",
        "太虚幻境", "三千世界", "化生两仪", "梦里明月", "金针浮水",
        "浮云掠影", "狐媚传神", "一帘幽梦", "狐占莲台", "剑斩妖魔",
        "天罗地网", "浩气清英", "唯我独尊", "觉后空空", "上善若水",
        "如沐春风", "净水拈花", "游魂为变", "坤厚载物", "乾坤万变",
        "感物化生", "草木皆兵", "猴子捞月", "打草惊蛇", "万蛇出洞",
        "风声鹤唳", "排山倒海", "毒风剑雨"
    };

    /**
     * Thirty-three rows of twenty ints each. Column 0 holds only 0, 1 or 4 in the rows shown. Code
     * reading a row by skill index must keep the row below 33 and the column below 20.
     */
    static final int[][] skillStats = {
        {0, 1, 300, 70, 15, 30, 0, 5, 2, 1, 100, 100, 16, 12, 9, 6, 0, 0, 0, 0},
        {0, 2, 105, 130, 15, 30, 5, 5, 2, 0, 100, 100, 3, 0, 5, 0, 0, 0, 0, 0},
        {0, 1, 160, 200, 15, 10, 15, 5, 2, 1, 100, 100, 16, 9, 19, 10, 0, 0, 0, 0},
        {0, 2, 160, 280, 10, 5, 20, 5, 3, 0, 100, 100, 7, 0, 6, 0, 2, 0, 0, 0},
        {0, 1, 200, 350, 15, 5, 30, 5, 4, 1, 100, 100, 8, 6, 9, 7, 10, 9, 16, 10},
        {0, 1, 350, 562, 15, 5, 40, 5, 3, 1, 100, 300, 13, 7, 14, 10, 15, 11, 0, 0},
        {0, 1, 300, 650, 15, 5, 45, 5, 4, 1, 100, 300, 16, 6, 13, 9, 14, 11, 15, 12},
        {0, 3, 220, 400, 10, 5, 0, 5, 3, 0, 0, 0, 4, 0, 5, 0, 6, 0, 0, 0},
        {1, 1, 40, 70, 5, 30, 0, 5, 1, 0, 100, 200, 24, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 140, 190, 15, 30, 10, 5, 2, 1, 100, 100, 11, 7, 12, 8, 0, 0, 0, 0},
        {0, 2, 230, 260, 10, 5, 20, 5, 2, 0, 100, 100, 3, 0, 5, 0, 0, 0, 0, 0},
        {4, 1, 20, 340, 10, 5, 30, 5, 1, 0, 100, 200, 25, 0, 0, 0, 0, 0, 0, 0},
        {1, 3, 30, 500, 5, 5, 40, 5, 1, 0, 100, 100, 24, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 340, 610, 15, 5, 45, 5, 3, 1, 100, 300, 7, 7, 2, 8, 4, 9, 0, 0},
        {0, 1, 210, 70, 15, 30, 0, 5, 1, 1, 100, 100, 18, 7, 0, 0, 0, 0, 0, 0},
        {0, 2, 110, 130, 10, 30, 6, 5, 2, 0, 100, 100, 12, 0, 2, 0, 0, 0, 0, 0},
        {0, 1, 150, 250, 15, 5, 12, 5, 2, 1, 100, 100, 15, 9, 5, 10, 0, 0, 0, 0},
        {0, 1, 150, 360, 15, 5, 21, 5, 3, 1, 100, 100, 11, 11, 16, 12, 19, 13, 0, 0},
        {0, 3, 150, 500, 10, 5, 31, 5, 4, 0, 100, 100, 4, 0, 6, 0, 7, 0, 2, 0},
        {0, 1, 230, 600, 15, 5, 41, 5, 4, 1, 100, 300, 13, 9, 15, 10, 17, 12, 18, 13},
        {1, 1, 30, 70, 5, 30, 0, 5, 1, 0, 100, 200, 24, 0, 0, 0, 0, 0, 0, 0},
        {4, 1, 30, 140, 5, 30, 8, 5, 1, 0, 100, 200, 25, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 165, 315, 15, 5, 16, 5, 2, 1, 100, 100, 19, 7, 20, 8, 0, 0, 0, 0},
        {1, 3, 30, 450, 5, 5, 24, 5, 1, 0, 100, 200, 26, 0, 0, 0, 0, 0, 0, 0},
        {0, 3, 270, 510, 20, 5, 33, 5, 3, 1, 100, 100, 4, 7, 6, 8, 2, 9, 0, 0},
        {4, 2, 40, 610, 5, 5, 44, 5, 1, 0, 100, 300, 25, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 60, 0, 10, 0, 0, 0, 1, 0, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 80, 0, 10, 0, 0, 0, 1, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 80, 0, 10, 0, 0, 0, 1, 0, 0, 0, 18, 0, 0, 0, 0, 0, 0, 0},
        {0, 1, 100, 0, 15, 0, 0, 0, 1, 0, 0, 0, 20, 0, 0, 0, 0, 0, 0, 0},
        {0, 2, 110, 0, 20, 0, 0, 0, 2, 0, 0, 0, 6, 0, 7, 0, 0, 0, 0, 0},
        {0, 2, 200, 0, 20, 0, 0, 0, 2, 0, 0, 0, 5, 0, 3, 0, 0, 0, 0, 0},
        {0, 3, 300, 0, 20, 0, 0, 0, 2, 0, 0, 0, 3, 0, 6, 0, 0, 0, 0, 0}
    };

    /**
     * Four names, indexed 0 to 3.
     */
    static final String[] companionNames = {"夜无影", "媚儿", "夏雪", "灵湘"};

    /**
     * Four rows of eleven ints. The first value of each row equals that row's position, 0 to 3,
     * which matches the position of a name in companionNames.
     */
    static final int[][] companionStats = {
        {0, 14, 10, 210, 110, 6, 5, 60, 40, 15, 10},
        {1, 13, 9, 220, 100, 6, 4, 55, 35, 15, 10},
        {2, 9, 10, 190, 130, 5, 5, 50, 45, 15, 10},
        {3, 12, 8, 200, 120, 7, 4, 55, 40, 15, 10}
    };

    /**
     * Returns a fixed task sentence for jobId 0 to 4, built only from the id and with no other
     * field of job used. Any other jobId returns an empty string.
     */
    static String describeQuest(JobData job) {
        int jobId = job.jobId;
        // Each branch appends to this empty start. Only one id can match, so the result is exactly
        // one literal sentence or stays empty.
        String text = "";
        if (jobId == 0) {
            text = new StringBuffer().append(text).append("在青城山寻找南斗仙人完成奖励。").toString();
        }

        if (jobId == 1) {
            text = new StringBuffer().append(text).append("完成青城山药店老板任务。").toString();
        }

        if (jobId == 2) {
            text = new StringBuffer().append(text).append("帮助陶爷爷在青丘城找到他的两个孙子。").toString();
        }

        if (jobId == 3) {
            text = new StringBuffer().append(text).append("在青丘城学会北斗神技。").toString();
        }

        if (jobId == 4) {
            text = new StringBuffer().append(text).append("在仙岛达成仙魔双修。").toString();
        }

        // For example, jobId 2 returns the sentence about finding two grandsons, and jobId 5 or -1
        // returns the empty string.
        return text;
    }

    /**
     * Healing items 0 to 4 print item.lifeRestore as a percentage. Items 5 to 9 print
     * item.qiRestore as a percentage. Ids 10 and above carry fixed text with no number. An
     * unknown id returns "".
     */
    static String describeItem(WeaponData item) {
        int itemId = item.itemId;
        // Only the branches for ids 0 to 4 use this value. For example, lifeRestore 50 on item 0
        // produces "回复单体生命50%…".
        int lifeRestore = item.lifeRestore;
        // Only the branches for ids 5 to 9 use this value.
        int qiRestore = item.qiRestore;
        // The text starts empty, so an id with no branch, such as 27, comes back as "".
        String text = "";
        // Ids 0, 1, 3 and 4 describe restoring one ally's life, and id 2 differs in restoring all
        // allies.
        if (itemId == 0) {
            text = new StringBuffer().append(text).append("回复单体生命").append(lifeRestore).append("%，山中之物，极寒之地常见。").toString();
        }

        if (itemId == 1) {
            text = new StringBuffer().append(text).append("回复单体生命").append(lifeRestore).append("%，山中之物，温热之地常见。").toString();
        }

        if (itemId == 2) {
            text = new StringBuffer().append(text).append("回复全体生命").append(lifeRestore).append("%，山中之物，绝壁之地常见。").toString();
        }

        if (itemId == 3) {
            text = new StringBuffer().append(text).append("回复单体生命").append(lifeRestore).append("%，仙界之物，灵丹妙药。").toString();
        }

        if (itemId == 4) {
            text = new StringBuffer().append(text).append("回复单体生命").append(lifeRestore).append("%，上古之物，无缘难见。").toString();
        }

        // Of ids 5 to 9, only id 8 restores magic for all allies, and the rest target one ally.
        // For example, qiRestore 30 on item 8 yields "回复全体魔法30%，无极无形，世间难求。".
        if (itemId == 5) {
            text = new StringBuffer().append(text).append("回复单体魔法").append(qiRestore).append("%，提神醒脑，旅行常备。").toString();
        }

        if (itemId == 6) {
            text = new StringBuffer().append(text).append("回复单体魔法").append(qiRestore).append("%，元神提炼，生效极快。").toString();
        }

        if (itemId == 7) {
            text = new StringBuffer().append(text).append("回复单体魔法").append(qiRestore).append("%，仙界之物，大补功力。").toString();
        }

        if (itemId == 8) {
            text = new StringBuffer().append(text).append("回复全体魔法").append(qiRestore).append("%，无极无形，世间难求。").toString();
        }

        if (itemId == 9) {
            text = new StringBuffer().append(text).append("回复单体魔法").append(qiRestore).append("%，逍遥界外，功力重铸。").toString();
        }

        // Ids 10 to 13 are revive items graded from low to top quality, and their sentences take
        // no field of item.
        if (itemId == 10) {
            text = new StringBuffer().append(text).append("低级复活药，效果很小。").toString();
        }

        if (itemId == 11) {
            text = new StringBuffer().append(text).append("中级复活药，效果不错。").toString();
        }

        if (itemId == 12) {
            text = new StringBuffer().append(text).append("高级复活药，威力无穷。").toString();
        }

        if (itemId == 13) {
            text = new StringBuffer().append(text).append("极品复活药，世间难寻。").toString();
        }

        // Ids 14 to 21 all yield the same short quest-item label, so changing that wording means
        // editing all eight branches.
        if (itemId == 14) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 15) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 16) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 17) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 18) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 19) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 20) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        if (itemId == 21) {
            text = new StringBuffer().append(text).append("任务物品").toString();
        }

        // The amounts 9999 and 888 for ids 22 and 23 are written into the literal text and not
        // read from item, so changing a stored amount does not change what is shown.
        if (itemId == 22) {
            text = new StringBuffer().append(text).append("贮藏了9999法力，可以让你在战斗中尽情使用技能。").toString();
        }

        if (itemId == 23) {
            text = new StringBuffer().append(text).append("贮藏了888法力，可以让你在战斗中尽情使用技能。").toString();
        }

        // Ids 24 and 25 share one sentence, and it reads the same for either of the two pieces.
        if (itemId == 24 || itemId == 25) {
            text = new StringBuffer().append(text).append("收集到两张可以找七夕城的船夫出海仙岛。").toString();
        }

        if (itemId == 26) {
            text = new StringBuffer().append(text).append("一块通灵的宝玉，青丘城有人正在寻找它。").toString();
        }

        // The result is one sentence or "". Nothing is added around it, so any line breaking or
        // prefix is left to the caller.
        return text;
    }

    /**
     * Builds up to two parts: an optional learn-and-upgrade sentence from the level fields, then
     * an effect sentence chosen by templateIndex. For example, with omitLearnInfo false,
     * templateIndex 0, level 1, maxLevel 3, requiredLevel 0, upgradeCost 300 and effect 120, the
     * result is "1级可学习，继续升级需要300金钱。对敌单体造成120%伤害。".
     */
    static String describeSkill(HeroStats skill, boolean omitLearnInfo) {
        // Both parts are appended in order onto this one string, so the learn sentence, when
        // present, always comes first.
        String text = "";
        int templateIndex = skill.templateIndex;
        // effect is printed as a percentage, for damage, healing or revive
        // restore. For example, 120 yields "对敌单体造成120%伤害。". Template 7 never prints it.
        int effect = skill.effect;
        // Passing true for omitLearnInfo, or having template 7, skips the learn part, and the text
        // then begins straight with the effect sentence.
        if (!omitLearnInfo && templateIndex != 7) {
            // The cost sentence appears only while level is below maxLevel. Once level reaches or
            // passes it, only the learn level is shown. For example, level 2 with maxLevel 5 and
            // upgradeCost 300 shows the cost 300.
            if (skill.level < skill.maxLevel) {
                // When requiredLevel is 0 it is displayed as 1, so the text never says a skill is
                // learnable at level 0.
                text = new StringBuffer().append(text).append(skill.requiredLevel == 0 ? 1 : skill.requiredLevel).append("级可学习，").append("继续升级需要").append(skill.upgradeCost).append("金钱。").toString();
            } else {
                // This branch covers a skill whose level has reached or passed maxLevel, so
                // upgradeCost is not shown at all.
                text = new StringBuffer().append(text).append(skill.requiredLevel == 0 ? 1 : skill.requiredLevel).append("级可学习。").toString();
            }
        }

        // The effect wording falls into groups. Templates 0, 2, 4, 5, 6, 9, 13, 14, 16, 17, 19 and
        // 22 hit one enemy. Templates 1, 3, 10 and 15 hit two enemies. Templates 18 and 24 hit all
        // enemies.
        if (templateIndex == 0) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 1) {
            text = new StringBuffer().append(text).append("对敌双体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 2) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 3) {
            text = new StringBuffer().append(text).append("对敌双体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 4) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 5) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 6) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        // The text here describes damage that depends on remaining energy, which is why this
        // branch takes no value from effect.
        if (templateIndex == 7) {
            text = new StringBuffer().append(text).append("将自己剩余的全部真气变为对敌物全体的伤害，剩余越多伤害越大。").toString();
        }

        // Templates 8 and 20 heal one ally by effect percent. For example, effect 40 yields
        // "回复我方一人40%生命。".
        if (templateIndex == 8) {
            text = new StringBuffer().append(text).append("回复我方一人").append(effect).append("%生命。").toString();
        }

        if (templateIndex == 9) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 10) {
            text = new StringBuffer().append(text).append("对敌双体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 11) {
            // Revive templates 11, 21 and 25 print effect as the share of both life and magic
            // restored after revival. Template 25 revives two allies instead of one.
            text = new StringBuffer().append(text).append("复活我方一人。").append("并回复").append(effect).append("%生命和法力。").toString();
        }

        // Templates 12 and 23 heal the whole party by effect percent.
        if (templateIndex == 12) {
            text = new StringBuffer().append(text).append("回复我方全体").append(effect).append("%生命。").toString();
        }

        if (templateIndex == 13) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 14) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 15) {
            text = new StringBuffer().append(text).append("对敌双体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 16) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 17) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 18) {
            // Templates 18 and 24 name all enemies as the target, unlike the single-target and
            // two-target templates.
            text = new StringBuffer().append(text).append("对敌全体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 19) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 20) {
            text = new StringBuffer().append(text).append("回复我方一人").append(effect).append("%生命。").toString();
        }

        // Template 21 shares its wording with template 25 except for how many allies are revived.
        if (templateIndex == 21) {
            text = new StringBuffer().append(text).append("复活我方一人。").append("并回复").append(effect).append("%生命法力。").toString();
        }

        if (templateIndex == 22) {
            text = new StringBuffer().append(text).append("对敌单体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 23) {
            text = new StringBuffer().append(text).append("回复我方全体").append(effect).append("%生命。").toString();
        }

        if (templateIndex == 24) {
            text = new StringBuffer().append(text).append("对敌全体造成").append(effect).append("%伤害。").toString();
        }

        if (templateIndex == 25) {
            text = new StringBuffer().append(text).append("复活我方两人。").append("并回复").append(effect).append("%生命法力。").toString();
        }

        // A templateIndex outside 0 to 25 adds no effect sentence. With omitLearnInfo true, such a
        // skill returns "", and otherwise it returns only the learn sentence.
        return text;
    }

    /**
     * Appends a fixed flavour sentence for index 0 to 79 after the equipment's existing tooltip
     * text, and leaves the tooltip as it is for any other index.
     */
    public static String describeEquipment(Equipment equipment) {
        int index = equipment.index;
        // Starting from tooltip and not from "" keeps whatever text the tooltip already holds in
        // front of the flavour sentence. StringBuffer appends a null String as the four characters
        // "null", so a null tooltip with a matched index gives text beginning with "null". With an
        // unmatched index, the null is returned as is.
        String text = equipment.tooltip;
        // The indexes run in blocks of ten. Going by the text, 0 to 19 are garments and 20 to 29
        // are footwear.
        if (index == 0) {
            text = new StringBuffer().append(text).append("普通衣服，寻常百姓经常穿着。").toString();
        }

        if (index == 1) {
            text = new StringBuffer().append(text).append("寻常衣服，做工精致。").toString();
        }

        if (index == 2) {
            text = new StringBuffer().append(text).append("羊皮所制，保暖很好。").toString();
        }

        if (index == 3) {
            text = new StringBuffer().append(text).append("上等皮革，比羊皮耐磨。").toString();
        }

        if (index == 4) {
            text = new StringBuffer().append(text).append("精钢所制，防御力较高。").toString();
        }

        if (index == 5) {
            text = new StringBuffer().append(text).append("华贵天成，人间名器。").toString();
        }

        // Some indexes share identical text, for example 4 and 14, and 6 and 16. Each branch holds
        // its own copy, so editing one does not change the other.
        if (index == 6) {
            text = new StringBuffer().append(text).append("凡间神器，绝非凡品。").toString();
        }

        if (index == 7) {
            text = new StringBuffer().append(text).append("辟邪驱魔，魔界名器。").toString();
        }

        if (index == 8) {
            text = new StringBuffer().append(text).append("金银交错，仙界名器。").toString();
        }

        if (index == 9) {
            text = new StringBuffer().append(text).append("天龙之魂，诛仙之物。").toString();
        }

        if (index == 10) {
            text = new StringBuffer().append(text).append("普通衣服，丝质顺滑。").toString();
        }

        if (index == 11) {
            text = new StringBuffer().append(text).append("舞女之饰，做工精致。").toString();
        }

        if (index == 12) {
            text = new StringBuffer().append(text).append("蚕丝所制，清爽透气。").toString();
        }

        if (index == 13) {
            text = new StringBuffer().append(text).append("绸缎精制，法力突出。").toString();
        }

        if (index == 14) {
            text = new StringBuffer().append(text).append("精钢所制，防御力较高。").toString();
        }

        if (index == 15) {
            text = new StringBuffer().append(text).append("月影朦胧，人间名器。").toString();
        }

        if (index == 16) {
            text = new StringBuffer().append(text).append("凡间神器，绝非凡品。").toString();
        }

        if (index == 17) {
            text = new StringBuffer().append(text).append("亦幻亦真，魔界名器。").toString();
        }

        if (index == 18) {
            text = new StringBuffer().append(text).append("仙界神鸟之羽所制，仙界名器。").toString();
        }

        if (index == 19) {
            text = new StringBuffer().append(text).append("天边晚霞幻化，灭魔之物。").toString();
        }

        // Indexes 20 to 29 describe shoes and boots, in the same rising-grade pattern as the
        // garment blocks.
        if (index == 20) {
            text = new StringBuffer().append(text).append("普通鞋子，市井可见。").toString();
        }

        if (index == 21) {
            text = new StringBuffer().append(text).append("纯皮打造，穿着舒适。").toString();
        }

        if (index == 22) {
            text = new StringBuffer().append(text).append("猛虎皮所制，十分吓人。").toString();
        }

        if (index == 23) {
            text = new StringBuffer().append(text).append("薄底快靴，似能穿云而去。").toString();
        }

        if (index == 24) {
            text = new StringBuffer().append(text).append("飞火流星，如飞虹而来。").toString();
        }

        if (index == 25) {
            text = new StringBuffer().append(text).append("夜色闪闪，人间名器。").toString();
        }

        if (index == 26) {
            text = new StringBuffer().append(text).append("月色蝶影，绝非凡品。").toString();
        }

        if (index == 27) {
            text = new StringBuffer().append(text).append("天火祥云，魔界名器。").toString();
        }

        if (index == 28) {
            text = new StringBuffer().append(text).append("夕阳之作，仙界名器。").toString();
        }

        if (index == 29) {
            text = new StringBuffer().append(text).append("上古轩辕，人皇之物。").toString();
        }

        // Indexes 30 to 39 describe metal ornaments. Index 39 repeats the text of index 29.
        if (index == 30) {
            text = new StringBuffer().append(text).append("低价金属，毫无价值。").toString();
        }

        if (index == 31) {
            text = new StringBuffer().append(text).append("银饰精品，相对值钱。").toString();
        }

        if (index == 32) {
            text = new StringBuffer().append(text).append("稀有金饰，价值不菲。").toString();
        }

        if (index == 33) {
            text = new StringBuffer().append(text).append("四方朝贺，价值连城。").toString();
        }

        if (index == 34) {
            text = new StringBuffer().append(text).append("风云际会，无价之宝。").toString();
        }

        if (index == 35) {
            text = new StringBuffer().append(text).append("乾坤倒置，所向睥睨。").toString();
        }

        if (index == 36) {
            text = new StringBuffer().append(text).append("摄人心神，绝非凡品。").toString();
        }

        if (index == 37) {
            text = new StringBuffer().append(text).append("噬魂之物，魔界名器。").toString();
        }

        if (index == 38) {
            text = new StringBuffer().append(text).append("玄乎奇幻，仙界名器。").toString();
        }

        if (index == 39) {
            text = new StringBuffer().append(text).append("上古轩辕，人皇之物。").toString();
        }

        // Indexes 40 to 79 form four blocks of ten, each with its own run of sentences. Index 69
        // repeats the text of index 49.
        if (index == 40) {
            text = new StringBuffer().append(text).append("三界之源，妖刀初现。").toString();
        }

        if (index == 41) {
            text = new StringBuffer().append(text).append("妖魔际会，威力渐成。").toString();
        }

        if (index == 42) {
            text = new StringBuffer().append(text).append("霞光异彩，仙缘不定。").toString();
        }

        if (index == 43) {
            text = new StringBuffer().append(text).append("星光献瑞，福缘深厚。").toString();
        }

        if (index == 44) {
            text = new StringBuffer().append(text).append("幻境之刃，斩破虚空。").toString();
        }

        if (index == 45) {
            text = new StringBuffer().append(text).append("急速之刃，无影而破。").toString();
        }

        if (index == 46) {
            text = new StringBuffer().append(text).append("无相无极，不攻而攻。").toString();
        }

        if (index == 47) {
            text = new StringBuffer().append(text).append("须弥芥子，无我之境。").toString();
        }

        if (index == 48) {
            text = new StringBuffer().append(text).append("佛挡斩佛，突破须弥。").toString();
        }

        if (index == 49) {
            text = new StringBuffer().append(text).append("万法皆空，势可逆天。").toString();
        }

        if (index == 50) {
            text = new StringBuffer().append(text).append("三尾之境，魔力初现。").toString();
        }

        if (index == 51) {
            text = new StringBuffer().append(text).append("四喜相交，威力渐成。").toString();
        }

        if (index == 52) {
            text = new StringBuffer().append(text).append("五蕴异彩，仙缘不定。").toString();
        }

        if (index == 53) {
            text = new StringBuffer().append(text).append("六道轮回，福缘深厚。").toString();
        }

        if (index == 54) {
            text = new StringBuffer().append(text).append("七运恒通，斩破虚空。").toString();
        }

        if (index == 55) {
            text = new StringBuffer().append(text).append("八风逶迤，无影而破。").toString();
        }

        if (index == 56) {
            text = new StringBuffer().append(text).append("九天诸佛，不攻而攻。").toString();
        }

        if (index == 57) {
            text = new StringBuffer().append(text).append("无量天尊，无我之境。").toString();
        }

        if (index == 58) {
            text = new StringBuffer().append(text).append("万法皆灭，突破须弥。").toString();
        }

        if (index == 59) {
            text = new StringBuffer().append(text).append("幻境若真，破碎虚空。").toString();
        }

        if (index == 60) {
            text = new StringBuffer().append(text).append("桃木所制，斩妖除魔。").toString();
        }

        if (index == 61) {
            text = new StringBuffer().append(text).append("乌金所制，削铁如泥。").toString();
        }

        if (index == 62) {
            text = new StringBuffer().append(text).append("月光异彩，仙缘不定。").toString();
        }

        if (index == 63) {
            text = new StringBuffer().append(text).append("星光献瑞，福缘深厚。").toString();
        }

        if (index == 64) {
            text = new StringBuffer().append(text).append("无天之刃，斩破虚空。").toString();
        }

        if (index == 65) {
            text = new StringBuffer().append(text).append("龙鸣岐山，无渊而破。").toString();
        }

        if (index == 66) {
            text = new StringBuffer().append(text).append("无相无极，势在诸神。").toString();
        }

        if (index == 67) {
            text = new StringBuffer().append(text).append("须弥芥子，胜负以分。").toString();
        }

        if (index == 68) {
            text = new StringBuffer().append(text).append("神挡斩神，灭法自然。").toString();
        }

        if (index == 69) {
            text = new StringBuffer().append(text).append("万法皆空，势可逆天。").toString();
        }

        // Indexes 70 to 79 are the last block. Any index from 80 up, or below 0, reaches the
        // return with only the tooltip.
        if (index == 70) {
            text = new StringBuffer().append(text).append("少女情窦，拈花成伞。").toString();
        }

        if (index == 71) {
            text = new StringBuffer().append(text).append("出落大方，玉女情怀。").toString();
        }

        if (index == 72) {
            text = new StringBuffer().append(text).append("朝凤异彩，仙缘不定。").toString();
        }

        if (index == 73) {
            text = new StringBuffer().append(text).append("鸳鸯戏水，福缘深厚。").toString();
        }

        if (index == 74) {
            text = new StringBuffer().append(text).append("天下无双，斩破虚空。").toString();
        }

        if (index == 75) {
            text = new StringBuffer().append(text).append("龙鳞降世，七海纵横。").toString();
        }

        if (index == 76) {
            text = new StringBuffer().append(text).append("太乙之数，不攻而攻。").toString();
        }

        if (index == 77) {
            text = new StringBuffer().append(text).append("轮回之苦，无我之境。").toString();
        }

        if (index == 78) {
            text = new StringBuffer().append(text).append("三阴三十，突破须弥。").toString();
        }

        if (index == 79) {
            text = new StringBuffer().append(text).append("阴阳相隔，永恒相依。").toString();
        }

        // For example, a tooltip of "A" with index 30 returns "A低价金属，毫无价值。", and the same tooltip
        // with index 80 returns "A".
        return text;
    }
}
