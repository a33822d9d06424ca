/*
 * Builds entities straight from the npc01 sprite after a single Phone.start and checks them
 * directly, with no scene involved: movement inside bounds, box collision and facing, the end of
 * one-shot animations, where render draws, and the trigger's hit test. The helper at places an
 * entity with its target equal to its position and enables it.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** GameEntity and SpriteTrigger on the shipped sprites. */
public class GameEntityTest {

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.start();
    }

    private static AnimatedSprite sprite() {
        return new AnimatedSprite("/npc/npc01.sprite", "/npc/npc01.png");
    }

    private static GameEntity at(GameEntity entity, int x, int y) {
        entity.posX = entity.targetX = x;
        entity.posY = entity.targetY = y;
        entity.enabled = true;
        return entity;
    }

    @Test
    public void movesStayInsideTheBounds() {
        GameEntity hero = at(new GameEntity(sprite()), 4, 8);
        hero.stepX = 4;
        hero.stepY = 4;
        // Direction 2 moves left by stepX, so 4 - 4 = 0; the second call would go below the lower
        // bound 0, and posX stays at 0.
        hero.tryMove(2, 0, 0, 8, 8);
        assertEquals(0, hero.posX);
        hero.tryMove(2, 0, 0, 8, 8);
        assertEquals(0, hero.posX);
        // Direction 1 is down, and posY 8 is already at the upper bound 8, so it does not change.
        hero.tryMove(1, 0, 0, 8, 8);
        assertEquals(8, hero.posY);
        // stepMove moves one pixel instead of stepX or stepY: up from 8 to 7 here, then right from
        // 0 to 1.
        hero.stepMove(0, 0, 0, 8, 8);
        assertEquals(7, hero.posY);
        hero.stepMove(3, 0, 0, 8, 8);
        assertEquals(1, hero.posX);
        // applyDirection moves a full step in the direction last set, so 1 + 4 = 5.
        hero.setDirection((byte) 3);
        hero.applyDirection();
        assertEquals(5, hero.posX);
    }

    @Test
    public void collidesWithinTheBoxAndFacesTheOther() {
        GameEntity hero = at(new GameEntity(sprite()), 50, 50);
        GameEntity keeper = at(new GameEntity(0, sprite()), 70, 60);
        // With the keeper at (70, 60), the hero at (50, 50) is inside its box and the hero at (30,
        // 50) is not.
        assertTrue(keeper.collidesWith(hero.posX, hero.posY, hero));
        assertFalse(keeper.collidesWith(hero.posX - 20, hero.posY, hero));
        // an entity built with its frame size is met by that box, not by its corner alone
        GameEntity visitor = at(new GameEntity(1, sprite(), 14, 8), 60, 60);
        assertTrue(keeper.collidesWith(visitor.posX, visitor.posY, visitor));
        keeper.enabled = false;
        assertFalse(keeper.collidesWith(hero.posX, hero.posY, hero));

        // faceToward uses the same codes as the moves above: 0 up, 1 down, 2 left, 3 right. A hero
        // one pixel to the right but 50 pixels above still counts as up.
        keeper.faceToward(hero);
        assertEquals(2, keeper.moveDirection);
        at(hero, 70, 90);
        keeper.faceToward(hero);
        assertEquals(1, keeper.moveDirection);
        at(hero, 71, 10);
        keeper.faceToward(hero);
        assertEquals(0, keeper.moveDirection);
        at(hero, 100, 60);
        keeper.faceToward(hero);
        assertEquals(3, keeper.moveDirection);
    }

    @Test
    public void effectTypesEndWhenTheirAnimationIsDone() {
        // A first argument of 10 makes an entity that disables itself once its animation has run,
        // here after two updates; with 0 it stays enabled.
        GameEntity effect = new GameEntity(sprite(), 10, 0, 0);
        GameEntity walker = new GameEntity(sprite(), 0, 0, 0);
        effect.update();
        walker.update();
        assertTrue(effect.enabled);
        effect.update();
        walker.update();
        assertTrue(effect.isAnimationDone());
        assertFalse(effect.enabled);
        assertTrue(walker.enabled);
    }

    @Test
    public void renderDrawsTheFrameAndItsOverlay() {
        Image image = Image.createImage(64, 64);
        Graphics g = image.getGraphics();
        GameEntity keeper = at(new GameEntity(0, sprite()), 20, 40);
        // The second argument adds 10 to the drawn x, so the frame stands at x 30, with colour
        // just above y 40 and the image's white just below it.
        keeper.render(g, 10, 0);
        // the frame's bottom centre is on the position
        assertEquals(0x2828A0, Phone.pixel(image, 30, 39));
        assertEquals(0xFFFFFF, Phone.pixel(image, 30, 41));
        // Once overlayIndex is set, render draws an overlay over the same spot, and that pixel's
        // colour changes.
        keeper.overlayIndex = 0;
        keeper.render(g, 10, 0);
        assertEquals(0xFAFAA0, Phone.pixel(image, 30, 39));
        keeper.enabled = false;
        // Once disabled, the keeper draws nothing at its shifted x of 50, which keeps the white of
        // the new image.
        keeper.render(g, 30, 0);
        assertEquals(0xFFFFFF, Phone.pixel(image, 50, 39));
    }

    @Test
    public void triggerHitsAnEntityInsideItsBox() {
        GameEntity hero = at(new GameEntity(sprite()), 10, 10);
        SpriteTrigger trigger = new SpriteTrigger(sprite(), 0);
        trigger.offsetX = 0;
        trigger.offsetY = 0;
        // With both offsets zeroed, the trigger's box sits at the point it is given. A fourth
        // argument of 5 instead of 0 misses, and so does an inactive trigger.
        assertTrue(trigger.hitsEntity(10, 10, hero, 0));
        assertFalse(trigger.hitsEntity(40, 10, hero, 0));
        assertFalse(trigger.hitsEntity(10, 10, hero, 5));
        trigger.active = false;
        assertFalse(trigger.hitsEntity(10, 10, hero, 0));
    }
}
