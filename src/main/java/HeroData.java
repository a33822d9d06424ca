/**
 * The state of a game: the party, its gold, items, equipment and skills.
 */
public final class HeroData {

    // equipment slots per hero
    static final int equipSlotCount = 4;
    // per hero, per skill, its level; -1 not learned
    static int[][] upgradeLevels = null;

    // hero h owns the skill templates firstSkill[h] to firstSkill[h + 1] - 1
    private static final int[] firstSkill = {0, 8, 14, 20, 26};
    // the equipment each hero starts with, the first tier of its groups
    private static final int[][] firstEquipment = {
        {0, 20, 30, 40}, {10, 20, 30, 50}, {10, 20, 30, 60}, {10, 20, 30, 70}
    };

    /**
     * These are hero ids, and party[0] picks the field sprite.
     */
    int[] party = {0, 1, 2, 3};
    int gold = 1000;
    int vipLevel = 0;
    int qiPool = 0;
    Inventory inventory = new Inventory();
    MainMenu mainMenu = new MainMenu();
    Equipment[][] equipTables = null;
    HeroStats[][] skillTables = null;
    int[] heroLevel = null;
    int[] heroExp = null;
    int[] heroHp = null;
    int[] heroQi = null;

    HeroData() {
        // The flags are set up before any table is built.
        FlagTable.initFlags();
        // firstSkill and firstEquipment hold rows for four heroes only, so there may be no more
        // than four companion names.
        int count = GameTexts.companionNames.length;
        upgradeLevels = new int[count][];
        equipTables = new Equipment[count][equipSlotCount];
        skillTables = new HeroStats[count][];
        heroLevel = new int[count];
        heroExp = new int[count];
        heroHp = new int[count];
        heroQi = new int[count];
        for (int h = 0; h < count; h++) {
            upgradeLevels[h] = new int[firstSkill[h + 1] - firstSkill[h]];
            for (int i = 0; i < upgradeLevels[h].length; i++) {
                upgradeLevels[h][i] = -1;
            }
            for (int slot = 0; slot < equipSlotCount; slot++) {
                equipTables[h][slot] = new Equipment(firstEquipment[h][slot]);
            }
            // The level and equipment must be set before the maxima are read. recalcStats here
            // finds life and qi at 0, so it caps nothing.
            heroLevel[h] = 1;
            recalcStats(h);
            heroHp[h] = maxHp(h);
            heroQi[h] = maxQi(h);
        }
    }

    /** Rebuilds the hero's skill row and keeps its life and qi within the maxima. */
    void recalcStats(int hero) {
        skillTables[hero] = new HeroStats[upgradeLevels[hero].length];
        for (int i = 0; i < skillTables[hero].length; i++) {
            skillTables[hero][i] = new HeroStats(firstSkill[hero] + i, upgradeLevels[hero][i]);
        }
        if (heroHp[hero] > maxHp(hero)) {
            heroHp[hero] = maxHp(hero);
        }
        if (heroQi[hero] > maxQi(hero)) {
            heroQi[hero] = maxQi(hero);
        }
    }

    /**
     * Tables are indexed by the hero id itself.
     */
    int getTableIndex(int heroId) {
        return heroId;
    }

    void setEquipLevel(int hero, int slot, int index) {
        equipTables[getTableIndex(hero)][slot] = new Equipment(index);
        recalcStats(hero);
    }

    int getLevel(int id) {
        return heroLevel[id];
    }

    int currentExp(int id) {
        return heroExp[id];
    }

    int expToNext(int id) {
        // For example, level 3 needs 300 exp to reach level 4.
        return 100 * heroLevel[id];
    }

    int currentHp(int id) {
        return heroHp[id];
    }

    int currentQi(int id) {
        return heroQi[id];
    }

    int attack(int id) {
        return grown(id, 1, 9) + bonus(id)[0];
    }

    int defense(int id) {
        return grown(id, 2, 10) + bonus(id)[1];
    }

    int maxHp(int id) {
        return grown(id, 3, 7) + bonus(id)[2];
    }

    int maxQi(int id) {
        return grown(id, 4, 8) + bonus(id)[3];
    }

    int speed(int id) {
        return GameTexts.companionStats[id][5];
    }

    int crit(int id) {
        return GameTexts.companionStats[id][6] + bonus(id)[4];
    }

    // column base of the hero's companionStats row, grown by column growth for each level past 1
    private int grown(int id, int base, int growth) {
        // For example, base 50 with growth 5 at level 4 gives 50 + 5 * 3 = 65.
        return GameTexts.companionStats[id][base] + GameTexts.companionStats[id][growth] * (heroLevel[id] - 1);
    }

    // the attack, defence, life, qi and crit bonuses of the hero's equipment
    private int[] bonus(int id) {
        // The order of the sums is attack, defence, life, qi and crit, which matches the index
        // each getter reads.
        int[] sum = new int[5];
        for (int slot = 0; slot < equipSlotCount; slot++) {
            Equipment item = equipTables[getTableIndex(id)][slot];
            sum[0] += item.attackBonus;
            sum[1] += item.defenseBonus;
            sum[2] += item.lifeBonus;
            sum[3] += item.qiBonus;
            sum[4] += item.critBonus;
        }
        return sum;
    }

    /**
     * Type 0 restores lifeRestore percent of the life maximum, type 1 qiRestore percent of the qi
     * maximum.
     */
    void useItem(WeaponData item, int partyPos) {
        int hero = party[partyPos];
        if (item.type == 0) {
            // Integer division rounds down, so a 30 percent item on a 333 life maximum restores
            // 99. Types other than 0 and 1 change nothing.
            heroHp[hero] += maxHp(hero) * item.lifeRestore / 100;
            if (heroHp[hero] > maxHp(hero)) {
                heroHp[hero] = maxHp(hero);
            }
        } else if (item.type == 1) {
            heroQi[hero] += maxQi(hero) * item.qiRestore / 100;
            if (heroQi[hero] > maxQi(hero)) {
                heroQi[hero] = maxQi(hero);
            }
        }
    }

    /** Fills the qi of the hero at that party position; the caller takes it from qiPool. */
    void restoreQi(int partyPos) {
        // partyPos is a party position, which is mapped to the hero id first.
        heroQi[party[partyPos]] = maxQi(party[partyPos]);
    }
}
