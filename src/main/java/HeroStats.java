/**
 * Holds one template's stats at a given level. The constructor takes a name and an int row from
 * GameTexts by template index. initStats copies twenty values in a fixed order into base, growth,
 * cost and four skill-slot fields, and then computeDerived combines them with level into effect,
 * qi cost, upgrade cost and description. After changing level, a caller must run computeDerived
 * again to refresh those values. The static xorEncrypt does not touch any stats.
 */
public class HeroStats {
    // 英雄基础属性容器，存储名字和计算后的值
    private String name ;
    /**
     * Twenty zeros by default, which initStats reads when templateIndex is negative, leaving every
     * stat zero and both names null.
     */
    private int[] rawStats = null;

    // 基础属性与推算属性
    int templateIndex, level, baseHp, baseAttack, requiredLevel, maxLevel, effect, qiCost,  baseCrit, baseDodge, baseCost;
    private int baseEffect, baseQiCost, effectGrowth, qiCostGrowth, costGrowth;

    int upgradeCost;
    int[] skillIds;
    int[] skillLevels;
    String displayName = null;
    String description = null;
    HeroStats(int templateIndex, int level) {
        this.rawStats = new int[20];
        this.name = null;
        this.templateIndex = 0;
        this.level = 0;
        this.baseHp = 0;
        this.baseAttack = 0;
        this.baseEffect = 0;
        this.baseQiCost = 0;
        this.effectGrowth = 0;
        this.qiCostGrowth = 0;
        this.requiredLevel = 0;
        this.maxLevel = 0;
        this.effect = 0;
        this.qiCost = 0;
        this.baseCrit = 0;
        this.baseDodge = 0;
        this.baseCost = 0;
        this.costGrowth = 0;
        this.displayName = null;
        this.description = null;
        this.skillIds = null;
        this.skillLevels = null;
        this.templateIndex = templateIndex;
        this.level = level;
        // 加载原始数据
        if(templateIndex>=0){
            this.name = GameTexts.skillNames[templateIndex];
            // The row must hold at least the 20 values that initStats consumes, or parsing throws.
            this.rawStats = GameTexts.skillStats[templateIndex];
        }
        // 解析并计算
        initStats();
    }

    private void initStats() {
        // i is a cursor through rawStats, so the order of the reads below is the row layout;
        // reordering them changes which value lands in which field.
        int i = 0;

        // 显示名即原始名字
        this.displayName=this.name;
        // 1. 读取基础战力
        this.baseHp = this.rawStats[i++];
        this.baseAttack = this.rawStats[i++];

        // 2. 读取成长率
        this.baseEffect = this.rawStats[i++];
        this.baseQiCost = this.rawStats[i++];
        this.effectGrowth = this.rawStats[i++];
        this.qiCostGrowth = this.rawStats[i++];

        // 3. 读取战斗属性
        this.requiredLevel = this.rawStats[i++];
        this.maxLevel = this.rawStats[i++];
        this.baseCrit = this.rawStats[i++];
        this.baseDodge = this.rawStats[i++];

        // 4. 读取综合属性
        this.baseCost = this.rawStats[i++];
        this.costGrowth = this.rawStats[i++];

        // 5. 读取技能搭配 (4个槽位)
        // 等级 + 技能ID
        this.skillLevels = new int[4];
        this.skillIds = new int[4];
        // Slots alternate level then id and take rawStats positions 12 to 19.
        for (int j = 0; j < skillLevels.length; j++) {
            this.skillLevels[j] = this.rawStats[i++];
            this.skillIds[j] = this.rawStats[i++];
        }

        // 暂存数据源可丢弃
        this.rawStats = null;

        // 立即计算当前等级的属性
        computeDerived();
    }

    /**
     * 根据当前等级 (level) 推演最终属性
     */
    public final void computeDerived() {
        // For example, baseEffect 100, level 3 and effectGrowth 20 give 100 + 3*20 = 160.
        this.effect = this.baseEffect + this.level * this.effectGrowth;
        // Integer division truncates. For example, baseQiCost 50, qiCostGrowth 10 and level 2
        // give 50*120/100 = 60.
        this.qiCost = this.baseQiCost * (100 + this.qiCostGrowth * this.level) / 100;
        // level+1 means level 0 still adds one costGrowth step.
        this.upgradeCost = this.baseCost + (this.level+1) * this.costGrowth;
        // Only the qi cost appears here, so the description goes stale if level changes without
        // another computeDerived call.
        this.description = "" + "消耗" + this.qiCost + "真气";
    }

    /**
     * Runs no loading or parsing: rawStats stays null and every other field keeps its default.
     */
    public HeroStats() {
    }

    /**
     * Cycles the key over the input and XORs each char with the matching key char. For example,
     * 'A' (65) with key 'B' (66) gives 3, written as 0003. Codes of 10000 or more produce five
     * digits or more, so groups are not always the same width.
     */
    public static String xorEncrypt(String str, String pw) {
        String mm = "";
        int[] codes = new int[str.length()];
        int n = 0;
        String s = "";
        for (int i = 0; i < str.length(); i++) {
            // Resetting n repeats the key when the input is longer than it.
            if (n == pw.length()) {
                n = 0;
            }
            // 逐字符与密钥异或
            codes[i] = str.charAt(i) ^ pw.charAt(n);
            n++;
        }
        // Each code is written as a decimal group of at least four digits, zero-padded below 1000.
        for (int i = 0; i < str.length(); i++) {
            // 补零成四位
            if (codes[i] < 10) {
                s = "000" + codes[i];
            } else if (codes[i] < 100) {
                s = "00" + codes[i];
            } else if (codes[i] < 1000) {
                s = "0" + codes[i];
            } else {
                s = "" + codes[i];
            }
            mm = mm + s;
        }
        return mm;
    }
}
