/*
 * Plays the field keepers from a new game. openKeeper walks into the top-left corner, steps right
 * to a keeper and talks to it, and the shop's private fields are read by reflection through the
 * canvas. The plain shop is checked for buying, discount, holding cap and gold shortfall. The VIP
 * keeper is checked for which challenge row may start a battle and what a won or lost battle pays,
 * and both purchase scenes for how Billing's answer changes the game. Each test begins with paid
 * answers off, because Phone.start resets them.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class ShopTest {

    /**
     * Steps right from the corner to stand at each keeper: 3 for the shop, 24 for the VIP
     * challenge.
     */
    private static final int SHOP = 3;
    private static final int VIP = 24;

    private HeroData game;

    @Before
    public void newGame() throws Exception {
        Phone.start();
        game = GameCanvas.game;
    }

    // walks from the top left corner to a keeper and talks to it
    private void openKeeper(int stepsRight) {
        // Sixty four-pixel presses each way reach the corner from any start, since moves stop at
        // the screen edge, so the steps right begin from the same spot each time.
        Phone.press(Phone.LEFT, 60);
        Phone.press(Phone.UP, 60);
        Phone.press(Phone.RIGHT, stepsRight);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.canvas.scene);
    }

    private Object shop(String field) throws Exception {
        return Phone.field(Phone.field(Phone.canvas, "shop"), field);
    }

    @Test
    public void buyingAddsTheItemsAndTakesTheDiscountedPrice() throws Exception {
        openKeeper(SHOP);
        Phone.press(Phone.FIRE);
        // past the fifth row the list scrolls: the sixth item is 元神丹 at 200
        Phone.press(Phone.DOWN, 5);
        assertEquals(4, shop("rowIndex"));
        assertEquals(1, shop("scrollIndex"));
        Phone.press(Phone.FIRE);
        // the quantity dialog covers the list: where the chosen row lies, its colour shows
        assertEquals(0xDFD37F, Phone.pixel(88, 150));
        // Quantity starts at 1, and +2, -1, +1 gives 3. That costs 3 * 200 = 600 and leaves 400.
        Phone.press(Phone.RIGHT, 2);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(0, shop("resultCode"));
        assertEquals(6, game.inventory.items[0].itemId);
        assertEquals(3, game.inventory.items[0].count);
        assertEquals(1000 - 3 * 200, game.gold);
        Phone.press(Phone.FIRE);

        // VIP 2 pays 8 tenths
        game.vipLevel = 2;
        // The cursor is still on the same item, so two FIREs buy one more at 200 * 8 / 10 = 160,
        // which leaves 240.
        Phone.press(Phone.FIRE, 2);
        assertEquals(400 - 200 * 8 / 10, game.gold);
        assertEquals(4, game.inventory.items[0].count);
        Phone.press(Phone.FIRE);

        // no more than 99 held
        game.inventory.items[0].count = 98;
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT, 3);
        assertEquals(1, shop("quantity"));
        Phone.press(Phone.RIGHT_SOFT);
        game.inventory.items[0].count = 99;
        // With 99 held nothing is bought: the shop stays in state 1 and the count stays 99.
        Phone.press(Phone.FIRE, 2);
        assertEquals(1, shop("state"));
        assertEquals(99, game.inventory.items[0].count);

        // 金钱不足 changes nothing, and confirming it opens the gold purchase
        Phone.press(Phone.DOWN, 4);
        Phone.press(Phone.FIRE, 2);
        assertEquals(1, shop("resultCode"));
        assertEquals(240, game.gold);
        assertEquals(1, game.inventory.items.length);
        Phone.press(Phone.FIRE);
        assertEquals(5, Phone.canvas.scene);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, Phone.canvas.scene);

        // back twice leaves the shop
        Phone.press(Phone.RIGHT_SOFT, 2);
        assertEquals(11, Phone.canvas.scene);
    }

    @Test
    public void vipChallengeStartsOnlyTheRowOfTheVipLevel() throws Exception {
        openKeeper(VIP);
        // The VIP keeper's list is up at once, in state 1.
        assertEquals(1, shop("state"));
        // At VIP level 0, row 1 is not the current challenge. resultCode 2 and state 3 report the
        // refusal, and a FIRE closes it.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 2);
        assertEquals(2, shop("resultCode"));
        assertEquals(3, shop("state"));
        Phone.press(Phone.FIRE);

        // the passed rows carry the check mark
        game.vipLevel = 2;
        Phone.frame();
        assertEquals(0x28A028, Phone.pixel(160, 48));
        assertEquals(0x28A028, Phone.pixel(160, 72));
        assertFalse(0x28A028 == Phone.pixel(160, 96));
        // The cursor is still on row 1, which is already passed, so the result is 1 and no battle
        // starts.
        Phone.press(Phone.FIRE, 2);
        assertEquals(1, shop("resultCode"));
        assertFalse(Phone.canvas.inBattle);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(11, Phone.canvas.scene);
    }

    @Test
    public void wonBattleRaisesTheVipLevelAndPaysCoinsAndExp() throws Exception {
        openKeeper(VIP);
        // Two FIREs on row 0 at VIP level 0 start the battle, and its outcome is already applied
        // by the end of the second press.
        Phone.press(Phone.FIRE, 2);
        assertEquals(3, Phone.canvas.scene);
        assertTrue(Phone.canvas.inBattle);
        assertTrue((Boolean) Phone.field(Phone.canvas, "battleWon"));
        assertEquals(1, game.vipLevel);
        assertEquals(1000 + 500, game.gold);
        // 300 exp: level 1 to 2 takes 100, 2 to 3 takes 200
        assertEquals(3, game.getLevel(0));
        assertEquals(0, game.currentExp(0));
        assertTrue(game.currentHp(0) > 0);
        // heroes outside the battle slots gain nothing
        assertEquals(1, game.getLevel(1));
        // One FIRE leaves the battle for the field and clears all three battle flags.
        Phone.press(Phone.FIRE);
        assertEquals(11, Phone.canvas.scene);
        assertFalse(Phone.canvas.inBattle);
        assertFalse(Phone.canvas.vipBattle);
        assertFalse(Phone.canvas.battleReady);
    }

    @Test
    public void lostBattleKeepsTheVipLevelAndLeavesTheHeroesAtOneLife() throws Exception {
        // At VIP level 4 the battle starts from row 4, and the party in slots 0 and 1 then loses.
        game.vipLevel = 4;
        FlagTable.battleSlots = new int[] {0, 1, -1};
        openKeeper(VIP);
        Phone.press(Phone.DOWN, 4);
        Phone.press(Phone.FIRE, 2);
        assertEquals(3, Phone.canvas.scene);
        assertFalse((Boolean) Phone.field(Phone.canvas, "battleWon"));
        assertEquals(4, game.vipLevel);
        assertEquals(1000, game.gold);
        // Both fighters are left at 1 life rather than 0, and no gold, exp or VIP level is given.
        assertEquals(1, game.currentHp(0));
        assertEquals(1, game.currentHp(1));
        assertEquals(1, game.getLevel(0));
        Phone.press(Phone.FIRE);
        assertEquals(11, Phone.canvas.scene);
    }

    @Test
    public void purchasesAreRefusedUnpaidAndAppliedWhenPaid() throws Exception {
        // the gold purchase, from the shop's 金钱不足
        game.gold = 0;
        openKeeper(SHOP);
        Phone.press(Phone.FIRE, 3);
        Phone.press(Phone.FIRE);
        assertEquals(5, Phone.canvas.scene);
        // Billing answers unpaid, so purchaseResult is 1 and gold stays 0; closing the result
        // returns to the shop.
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.field(Phone.canvas, "purchaseResult"));
        assertEquals(0, game.gold);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.canvas.scene);

        // Three presses reopen scene 5 from the shop as it was left. The paid answer then gives
        // purchaseResult 2, and gold goes from 0 to 10000.
        Phone.press(Phone.FIRE, 3);
        Billing.answerPaid(true);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.field(Phone.canvas, "purchaseResult"));
        assertEquals(10000, game.gold);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.canvas.scene);
        Phone.press(Phone.RIGHT_SOFT, 2);

        // the level purchase, from the hero menu's 升级需要人物6级
        game.gold = 1000;
        // Tier 1 makes the next upgrade need hero level 6, so four FIREs on the equipment page end
        // in scene 12.
        game.setEquipLevel(0, 0, 1);
        Billing.answerPaid(false);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE, 4);
        assertEquals(12, Phone.canvas.scene);
        // Unpaid, the level purchase changes nothing, and the next FIRE returns to the hero menu.
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.freeUpgrade);
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.canvas.scene);
        // Three FIREs reopen scene 12, and the paid answer sets both free-upgrade flags.
        Phone.press(Phone.FIRE, 3);
        Billing.answerPaid(true);
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.freeUpgrade);
        assertTrue(GameCanvas.freeSkillUpgrade);
        Phone.press(Phone.FIRE);
        // now the upgrade needs the gold alone
        Phone.press(Phone.FIRE, 2);
        // Hero 0 is still level 1, yet the piece goes from tier 1 to 2 for 400 gold.
        assertEquals(2, game.equipTables[0][0].index);
        assertEquals(1000 - 400, game.gold);
    }
}
