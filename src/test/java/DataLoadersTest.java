/*
 * Checks that the data classes read their rows from the shipped tables and name lists once
 * Phone.start has run. It also checks that GameTexts builds its descriptions from those objects.
 * Each test builds objects by id and compares fields and strings with the known table values,
 * including the id -1 case of each class.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The data classes read the shipped tables and names; the texts are built from them. */
public class DataLoadersTest {

    @BeforeClass
    public static void startGame() throws Exception {
        // Runs once before all tests, since every constructor below reads the shipped data.
        Phone.start();
    }

    @Test
    public void weaponDataReadsItsRowAndName() {
        WeaponData store = new WeaponData(22, 1);
        assertEquals("法力之源", store.name);
        assertEquals(6, store.type);
        assertEquals(9999, store.qiRestore);
        assertEquals(5000, store.cost);
        WeaponData herb = new WeaponData(2, 3);
        assertEquals(1, herb.target);
        assertEquals(40, herb.lifeRestore);
        assertEquals(3, herb.count);
        // Id -1 yields an empty name and all-zero values rather than failing.
        WeaponData none = new WeaponData(-1, 0);
        assertEquals("", none.name);
        assertEquals(0, none.type + none.target + none.lifeRestore + none.qiRestore + none.cost);
    }

    @Test
    public void equipmentReadsItsTierAndBuildsItsTooltip() {
        Equipment blade = new Equipment(41);
        assertEquals("魔刀", blade.displayName);
        assertEquals(6, blade.requiredLevel);
        assertEquals(12, blade.attackBonus);
        assertEquals(1, blade.critBonus);
        assertEquals(400, blade.upgradeCost);
        assertEquals("【魔刀】当前属性：攻+12，暴+1，提升等级需要人物达到6级，消耗400金钱。", blade.tooltip);
        // The top tier's tooltip ends with the maximum-level sentence instead of a cost.
        assertTrue(new Equipment(79).tooltip.endsWith("达到最高级，无法再提升等级。"));
        Equipment none = new Equipment(-1);
        assertEquals("", none.displayName);
        assertEquals(0, none.attackBonus + none.lifeBonus + none.upgradeCost);
    }

    @Test
    public void enemyStatsGrowWithTheLevel() {
        EnemyData monster = new EnemyData(26, 50, 26);
        assertEquals("雷龙魔", monster.name);
        // Life grows by 4 and power by 1 per level from bases of 100 and 10, so level 50 gives 300
        // and 60.
        assertEquals(100 + 50 * 4, monster.maxHp);
        assertEquals(monster.maxHp, monster.hp);
        assertEquals(10 + 50 * 1, monster.power);
        assertEquals(10, monster.armor);
        assertEquals(1000, monster.coins);
        EnemyData none = new EnemyData(-1, 7, 0);
        // Unlike WeaponData and JobData, an enemy with id -1 has a null name.
        assertNull(none.name);
        assertEquals(0, none.hp + none.power + none.armor + none.coins);
    }

    @Test
    public void jobAndRewardDataReadTheirNamesAndMessages() {
        JobData job = new JobData(3);
        assertEquals(3, job.jobId);
        assertEquals("北斗神技", job.displayName);
        assertEquals("", new JobData(-1).displayName);
        assertEquals("得到金钱：200", new RewardData(1).message);
        RewardData item = new RewardData(2);
        assertEquals(1, item.type);
        assertEquals("得到物品：雪莲X2", item.message);
        // An unknown reward still builds its gold message, with an amount of 0.
        assertEquals("得到金钱：0", new RewardData(-1).message);
    }

    @Test
    public void skillTreeTypesBuildTheirRows() {
        SkillTree drugs = new SkillTree(0);
        assertEquals(10, drugs.items[0].length);
        assertEquals(22, drugs.items[0][9].itemId);
        assertEquals("法力之源", drugs.items[0][9].name);
        SkillTree second = new SkillTree(1);
        assertEquals(8, second.items[0].length);
        assertEquals(12, second.items[0][7].itemId);
        // A tree of type 2 builds neither ids nor items.
        assertNull(new SkillTree(2).itemIds);
        assertNull(new SkillTree(2).items);
    }

    @Test
    public void heroStatsDeriveTheirValuesFromTheLevel() {
        HeroStats skill = new HeroStats(0, 2);
        assertEquals("鬼破神罐", skill.displayName);
        assertEquals(300 + 2 * 15, skill.effect);
        // At level 2, 70 × 160 / 100 = 112, the value quoted in the description below.
        assertEquals(70 * (100 + 30 * 2) / 100, skill.qiCost);
        // The cost is for the next level: 100 + (2 + 1) × 100.
        assertEquals(100 + 3 * 100, skill.upgradeCost);
        assertEquals("消耗112真气", skill.description);
        assertEquals(16, skill.skillLevels[0]);
        assertEquals(12, skill.skillIds[0]);
        HeroStats none = new HeroStats(-1, 3);
        assertNull(none.displayName);
        assertEquals(0, none.effect + none.qiCost + none.upgradeCost);
    }

    @Test
    public void describeTextsNameTheirValues() {
        assertEquals("在青城山寻找南斗仙人完成奖励。", GameTexts.describeQuest(new JobData(0)));
        assertEquals("", GameTexts.describeQuest(new JobData(-1)));
        assertEquals("回复单体生命30%，山中之物，极寒之地常见。", GameTexts.describeItem(new WeaponData(0, 1)));
        assertEquals("回复单体魔法50%，元神提炼，生效极快。", GameTexts.describeItem(new WeaponData(6, 1)));
        assertEquals("贮藏了888法力，可以让你在战斗中尽情使用技能。", GameTexts.describeItem(new WeaponData(23, 1)));
        // Passing false adds the learning level and the upgrade cost before the effect, while true
        // gives the effect alone. At level 5, this skill's text has no cost sentence.
        assertEquals("1级可学习，继续升级需要200金钱。对敌单体造成300%伤害。",
                GameTexts.describeSkill(new HeroStats(0, 0), false));
        assertEquals("5级可学习。对敌双体造成180%伤害。", GameTexts.describeSkill(new HeroStats(1, 5), false));
        assertEquals("对敌单体造成300%伤害。", GameTexts.describeSkill(new HeroStats(0, 0), true));
        assertEquals("将自己剩余的全部真气变为对敌物全体的伤害，剩余越多伤害越大。",
                GameTexts.describeSkill(new HeroStats(7, 0), false));
        Equipment clothes = new Equipment(0);
        // The equipment text is the tooltip with a descriptive sentence appended.
        assertEquals(clothes.tooltip + "普通衣服，寻常百姓经常穿着。", GameTexts.describeEquipment(clothes));
    }
}
