/*
 * Each test starts a new game, opens the hero menu with the left soft key, and plays its pages by
 * key presses: the status page with the battle slots, equipment and skill upgrades, items used or
 * sold, and the help topics. Messages are read by reflection from the menu's private message
 * field. Stats and counts come from the HeroData that Phone.start put in GameCanvas.game. An
 * upgrade refused for lack of level is expected to open scene 12, and one refused for lack of gold
 * scene 5; the right soft key leaves both.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class HeroMenuTest {

    private HeroData game;

    @Before
    public void openHeroMenu() throws Exception {
        Phone.start();
        game = GameCanvas.game;
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, Phone.canvas.scene);
    }

    private String message() throws Exception {
        // Two reflective reads: the canvas's heroMenu, then that menu's message.
        return (String) Phone.field(Phone.field(Phone.canvas, "heroMenu"), "message");
    }

    @Test
    public void statusPageShowsStatsAndTogglesBattleSlots() throws Exception {
        // companionStats row 0 plus the equipment: the weapon's attack, the clothes' life
        assertEquals(14 + 6, game.attack(0));
        assertEquals(10 + 5 + 2, game.defense(0));
        assertEquals(210 + 20, game.maxHp(0));
        assertEquals(110 + 10, game.maxQi(0));
        assertEquals(5 + 1, game.crit(0));
        assertEquals(230, game.currentHp(0));
        // Each level above the first adds 15 attack and 60 life. At level 3 that gives 20 + 30 =
        // 50 and 230 + 120 = 350, with 300 exp still needed.
        game.heroLevel[0] = 3;
        assertEquals(20 + 2 * 15, game.attack(0));
        assertEquals(230 + 2 * 60, game.maxHp(0));
        assertEquals(300, game.expToNext(0));

        // FIRE on the shown hero toggles its battle slot, and hero 0 is refused. The next FIRE
        // closes the message, and RIGHT then FIRE puts hero 1 in the second slot.
        Phone.press(Phone.FIRE);
        assertEquals("主角不能离队", message());
        // the 26 px box is framed whole: its bottom corner stands below the fill
        assertEquals(0x5A3214, Phone.pixel(4, 124));
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertArrayEquals(new int[] {0, 1, -1}, FlagTable.battleSlots);
        // Hero 2 takes the third slot, so FIRE on the next hero finds the three slots full and
        // gets 超过最大人数, with the slots left as they were.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("超过最大人数", message());
        Phone.press(Phone.FIRE);
        assertArrayEquals(new int[] {0, 1, 2}, FlagTable.battleSlots);

        // hero 1 leaves; the last living one can't
        Phone.press(Phone.LEFT, 2);
        Phone.press(Phone.FIRE);
        assertArrayEquals(new int[] {0, -1, 2}, FlagTable.battleSlots);
        // With hero 0 at zero life, hero 2 is the only living member left, so its removal is
        // refused and the slots do not change.
        game.heroHp[0] = 0;
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("要战斗必有一人活", message());
        assertArrayEquals(new int[] {0, -1, 2}, FlagTable.battleSlots);
    }

    @Test
    public void equipmentUpgradesAndItsShortfallsOpenThePurchases() throws Exception {
        // DOWN moves from status to the equipment page; after the two FIREs the first piece's
        // upgrade box is up.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 2);
        // the cursor stays on the piece while its box is up
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("升级成功", message());
        // The upgrade costs 200, so 1000 becomes 800. It moves the piece to tier 1, which raises
        // its share of defense from 5 to 10.
        assertEquals(800, game.gold);
        assertEquals(1, game.equipTables[0][0].index);
        assertEquals(10 + 10 + 2, game.defense(0));
        Phone.press(Phone.FIRE);

        // The next tier needs hero level 6. Confirming that message opens scene 12 rather than
        // going back to the menu.
        Phone.press(Phone.FIRE, 2);
        assertEquals("升级需要人物6级", message());
        Phone.press(Phone.FIRE);
        assertEquals(12, Phone.canvas.scene);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, Phone.canvas.scene);

        // Once the level is met and gold is zero, the shortfall is the 400 price instead, and
        // confirming it opens scene 5.
        game.heroLevel[0] = 6;
        game.gold = 0;
        Phone.press(Phone.FIRE, 2);
        assertEquals("升级需要400金钱", message());
        Phone.press(Phone.FIRE);
        assertEquals(5, Phone.canvas.scene);
        Phone.press(Phone.RIGHT_SOFT);

        // the top tier opens nothing when dismissed
        game.setEquipLevel(0, 0, 9);
        Phone.press(Phone.FIRE, 2);
        assertEquals("达到最高等级", message());
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.canvas.scene);
        assertEquals(9, game.equipTables[0][0].index);
    }

    @Test
    public void skillsAreLearnedAndRaisedToTheirTopLevel() throws Exception {
        // Two DOWNs reach the skill page.
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE, 2);
        assertEquals("升级成功", message());
        // The first upgrade learns the skill: it costs 100, so 1000 becomes 900, and leaves the
        // skill at level 0.
        assertEquals(0, HeroData.upgradeLevels[0][0]);
        assertEquals(0, game.skillTables[0][0].level);
        assertEquals(900, game.gold);
        Phone.press(Phone.FIRE);
        // With gold no longer a limit, each round of three FIREs raises the skill by one level,
        // from 0 to 5. After that a further upgrade is refused.
        game.gold = 100000;
        for (int level = 1; level <= 5; level++) {
            Phone.press(Phone.FIRE, 3);
        }
        assertEquals(5, game.skillTables[0][0].level);
        Phone.press(Phone.FIRE, 2);
        assertEquals("已达到最大等级", message());
        Phone.press(Phone.FIRE);

        // the second skill is learned at level 5
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 2);
        assertEquals("升级需要人物5级", message());
        Phone.press(Phone.FIRE);
        assertEquals(12, Phone.canvas.scene);
        Phone.press(Phone.RIGHT_SOFT);
        game.gold = 0;
        Phone.press(Phone.FIRE, 2);
        assertEquals("升级需要" + game.skillTables[0][1].upgradeCost + "金钱", message());
        Phone.press(Phone.FIRE);
        assertEquals(5, Phone.canvas.scene);
    }

    @Test
    public void itemsAreUsedSoldAndListedByTab() throws Exception {
        // Four of these end up in the items list and item 14 in the second tab's list, as the
        // asserts below show.
        game.inventory.addItem(0, 2);
        game.inventory.addItem(2, 1);
        game.inventory.addItem(10, 1);
        game.inventory.addItem(22, 1);
        game.inventory.addItem(14, 1);
        // Low life on heroes 0 and 1 and empty qi on hero 2 give each restoring item something to
        // change.
        game.heroHp[0] = 10;
        game.heroHp[1] = 10;
        game.heroQi[2] = 0;
        Phone.press(Phone.DOWN, 3);
        Phone.press(Phone.FIRE);

        // 雪莲 on the shown hero: 30% of its life
        Phone.press(Phone.FIRE, 3);
        // The percentage is of max life 230, in integer arithmetic: 230 * 30 / 100 = 69, so 10
        // becomes 79, and one of the two units is left.
        assertEquals(10 + 230 * 30 / 100, game.currentHp(0));
        assertEquals(1, game.inventory.items[0].count);

        // 灵芝 on the whole party: 40%
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 3);
        // The party-wide 40% adds 92 more to hero 0, 171 in all. Its only unit is used, which
        // removes the entry and leaves three.
        assertEquals(10 + 230 * 30 / 100 + 230 * 40 / 100, game.currentHp(0));
        assertEquals(game.maxHp(1) * 40 / 100 + 10, game.currentHp(1));
        assertEquals(3, game.inventory.items.length);

        // a revive can't be used here
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 3);
        assertEquals("不能使用", message());
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT_SOFT, 2);

        // the qi store fills the party's qi
        Phone.press(Phone.DOWN, 2);
        // The qi item fills hero 2's qi to its maximum and, once used up, leaves two entries.
        Phone.press(Phone.FIRE, 2);
        assertEquals(game.maxQi(2), game.currentQi(2));
        assertEquals(2, game.inventory.items.length);

        // cancelling a sale keeps the chosen item; selling pays half the price
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT_SOFT);
        // After the cancel the same item is still chosen, so two FIREs sell it for half of 300,
        // which is 150, and only item 0 remains.
        Phone.press(Phone.FIRE, 2);
        assertEquals(1000 + 300 / 2, game.gold);
        assertEquals(0, game.inventory.items[0].itemId);
        assertEquals(1, game.inventory.items.length);

        // a qi herb is used on a living hero whose qi is spent
        game.inventory.addItem(5, 1);
        game.heroQi[0] = 0;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 3);
        assertEquals(game.maxQi(0) * 30 / 100, game.currentQi(0));
        assertEquals(1, game.inventory.items.length);

        // the second tab lists the quest items
        Phone.press(Phone.RIGHT);
        assertEquals(1, Phone.field(Phone.field(Phone.canvas, "heroMenu"), "subTab"));
        assertEquals(14, game.inventory.equipments[0].itemId);
    }

    @Test
    public void helpTopicsAreChosenAndBackGivesTheMenuBack() throws Exception {
        // UP from the status entry reaches help, and FIRE activates the main menu's topic list.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(game.mainMenu.active);
        // Five DOWNs stop on the last of four topics, cursor 3, rather than wrapping round.
        Phone.press(Phone.DOWN, 5);
        assertEquals(3, Phone.field(game.mainMenu, "cursor"));
        Phone.press(Phone.UP);
        assertEquals(2, Phone.field(game.mainMenu, "cursor"));
        // the chosen topic's text stands in the description box, one line at a time: the short
        // last line 20 frames after the one before it, then the first again
        assertEquals(6832180, Phone.pixel(168, 180));
        // lines counts the rows of topic 2's text wrapped at 124 px; the timings below depend on
        // it.
        int lines = GraphicsUtil.wrapText(GameText.helpTexts[2], 124).length;
        // blinkTimer is static, so setting it before a frame chooses the row that frame shows.
        GameCanvas.blinkTimer = -1;
        Phone.frame();
        String first = pixels(166, 190);
        String below = pixels(190, GameCanvas.screenHeight);
        // Each row holds for 20 frames. (lines - 2) * 20 - 1 makes the next frame show the row
        // before the last; 20 frames later the last row shows, and 20 more bring back the first.
        GameCanvas.blinkTimer = (lines - 2) * 20 - 1;
        Phone.frame();
        String before = pixels(166, 190);
        for (int i = 0; i < 20; i++) {
            Phone.frame();
        }
        assertFalse(before.equals(pixels(166, 190)));
        for (int i = 0; i < 20; i++) {
            Phone.frame();
        }
        assertEquals(first, pixels(166, 190));
        // The first right soft key closes the topic list, which empties the box and leaves the
        // menu's navigation on; the second leaves for the field.
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(game.mainMenu.active);
        assertFalse(6832180 == Phone.pixel(168, 180));
        // and nothing of it stood below the box
        assertEquals(below, pixels(190, GameCanvas.screenHeight));
        assertTrue(HeroMenuScreen.navigationActive);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(11, Phone.canvas.scene);
    }

    // the colours of rows top to bottom across the description box
    private static String pixels(int top, int bottom) {
        // A space after each value keeps neighbouring numbers apart, so different rows cannot run
        // together into the same string.
        StringBuilder colours = new StringBuilder();
        for (int y = top; y < bottom; y++) {
            for (int x = 46; x < 172; x++) {
                colours.append(Phone.pixel(x, y)).append(' ');
            }
        }
        return colours.toString();
    }
}
