/*
 * Drives a new game through Phone, which hands each key code to the canvas and then plays and
 * paints one frame, and checks the field scene. It covers the screen size and starting gold, the
 * hero's four-pixel steps and how they stop at the screen edges, and the scenes reached by FIRE
 * beside a keeper and by the two soft keys.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class FieldTest {

    @Before
    public void startGame() throws Exception {
        Phone.start();
    }

    @Test
    public void startShowsTheFieldOnTheFullScreen() {
        Phone.frame();
        assertEquals(11, Phone.canvas.scene);
        assertEquals(176, GameCanvas.screenWidth);
        assertEquals(220, GameCanvas.screenHeight);
        assertEquals(1000, GameCanvas.game.gold);
    }

    @Test
    public void heroWalksOpensTheShopAndTheHeroMenu() {
        GameEntity hero = Phone.canvas.hero;
        int x = hero.posX;
        Phone.press(Phone.RIGHT);
        assertEquals(x + 4, hero.posX);
        // it stays on screen however far it walks
        Phone.press(Phone.RIGHT, 60);
        assertTrue(hero.posX + 24 <= GameCanvas.screenWidth);
        Phone.press(Phone.DOWN, 60);
        assertTrue(hero.posY + 32 <= GameCanvas.screenHeight);
        // far from the keepers, 5 opens nothing
        Phone.press(Phone.FIRE);
        assertEquals(11, Phone.canvas.scene);

        // up to the shop keeper at the top left
        Phone.press(Phone.LEFT, 60);
        Phone.press(Phone.UP, 60);
        // From the top-left corner, eight steps right and two down leave the hero beside the shop
        // keeper.
        Phone.press(Phone.RIGHT, 8);
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        assertEquals(2, Phone.canvas.scene);
        // 退出商店 returns to the field
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(11, Phone.canvas.scene);

        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, Phone.canvas.scene);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(11, Phone.canvas.scene);
    }
}
