/*
 * Checks static helpers after a single game start: flag unlocking, text wrapping, random ranges,
 * line lookup in resource files, panel drawing and the digits HeroStats.xorEncrypt writes. Each
 * test calls one helper directly and compares its return value or the pixels it paints.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** FlagTable, GraphicsUtil and HeroStats.xorEncrypt. */
public class UtilTest {

    @BeforeClass
    public static void startGame() throws Exception {
        Phone.start();
    }

    @Test
    public void flagsStartLockedButTheDefaults() {
        FlagTable.initFlags();
        // After initFlags, 45 and 54 read as unlocked and 0 does not. A flag set to 1 counts as
        // unlocked, one set to 2 does not.
        assertTrue(FlagTable.isUnlocked(45));
        assertTrue(FlagTable.isUnlocked(54));
        assertFalse(FlagTable.isUnlocked(0));
        FlagTable.flags[3] = 1;
        assertTrue(FlagTable.isUnlocked(3));
        FlagTable.flags[3] = 2;
        assertFalse(FlagTable.isUnlocked(3));
    }

    @Test
    public void wrapTextCutsLinesByWidthNewlinesAndAtMarks() {
        // At 54 px three of these characters fit on a line and a fourth does not. A newline breaks
        // the line even when the width has room.
        assertArrayEquals(new String[] {"一二三", "四五六", "七"}, GraphicsUtil.wrapText("一二三四五六七", 54));
        assertArrayEquals(new String[] {"一", "二三"}, GraphicsUtil.wrapText("一\n二三", 100));
        // an '@' takes no width, and one that ends a line is dropped from it
        assertArrayEquals(new String[] {"一@二三"}, GraphicsUtil.wrapText("一@二三", 54));
        // At 36 px 一二 fills the first line, so the '@' falls at the break and 三 starts the second
        // line without it.
        assertArrayEquals(new String[] {"一二", "三"}, GraphicsUtil.wrapText("一二@三", 36));
    }

    @Test
    public void randomRangeAndRollPercentStayInTheirBounds() {
        boolean low = false;
        boolean high = false;
        for (int i = 0; i < 2000; i++) {
            // Over 2000 draws both 3 and 5 must turn up, so both bounds are included. rollPercent
            // fails at 0 and below and passes at 101 against 100.
            int r = GraphicsUtil.randomRange(3, 5);
            assertTrue(r >= 3 && r <= 5);
            low |= r == 3;
            high |= r == 5;
            assertFalse(GraphicsUtil.rollPercent(0, 100));
            assertFalse(GraphicsUtil.rollPercent(-5, 100));
            assertTrue(GraphicsUtil.rollPercent(101, 100));
        }
        assertTrue(low && high);
    }

    @Test
    public void readStringFromResourceGivesTheLineOrNull() {
        assertEquals("雪莲", GraphicsUtil.readStringFromResource("wp_name", 0));
        assertEquals("阴阳伞", GraphicsUtil.readStringFromResource("zb_name", 79));
        // An index beyond the resource's lines gives null.
        assertNull(GraphicsUtil.readStringFromResource("job_name", 5));
    }

    @Test
    public void drawPanelFramesTheWidthItIsGiven() {
        Image image = Image.createImage(176, 60);
        GraphicsUtil.drawPanel(image.getGraphics(), Phone.canvas.panelImage, 10, 10, 100, 40);
        int corner = Phone.pixel(image, 10, 10);
        // A 100 by 40 panel at (10, 10) covers x 10 to 109 and y 10 to 49, so the other corners
        // match the first, and x 150 keeps the image's white.
        assertEquals(corner, Phone.pixel(image, 109, 10));
        assertEquals(corner, Phone.pixel(image, 109, 49));
        assertEquals(0xFFFFFF, Phone.pixel(image, 150, 10));
    }

    @Test
    public void xorEncryptWritesEachCodeAsDigits() {
        // Each char is XORed with the key char at the same position, the key repeating, and
        // written in decimal with at least four digits. For example 'a' ^ 'b' = 97 ^ 98 = 3 gives
        // 0003, while 中 (20013) ^ 'a' (97) = 20044 takes five digits.
        assertEquals("0003", HeroStats.xorEncrypt("a", "b"));
        assertEquals("00030003", HeroStats.xorEncrypt("aa", "b"));
        assertEquals("00030000", HeroStats.xorEncrypt("ab", "bb"));
        assertEquals("0999", HeroStats.xorEncrypt("" + (char) 999, "" + (char) 0));
        assertEquals("1000", HeroStats.xorEncrypt("" + (char) 1000, "" + (char) 0));
        assertEquals("200440000", HeroStats.xorEncrypt("中a", "a"));
    }
}
