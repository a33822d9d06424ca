import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {

    private static Random random = new Random();

    public GraphicsUtil() {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /** Random int in a closed range. */
    public static int randomRange(int min, int max) {
        int index;
        // Shifting right by one clears the sign bit, so r is never negative and r % (max - min)
        // stays in 0..max-min; with min 0 and max 100 this returns 0 to 100 inclusive.
        int r = random.nextInt() >>> 1;
        // Bumping max makes the upper bound inclusive, so randomRange(3, 5) picks from three
        // values, 3, 4 or 5.
        max++;
        // If max is below min, max - min can be zero or negative, and a zero divisor throws
        // ArithmeticException.
        index = r % (max - min);
        index += min;
        return index;
    }

    // width of a single character used when wrapping text
    static int charWidth = 18;
    static int gap = 2;

    static int lineHeight = 20;

    /** Draw outlined text. */
    public static void drawOutlinedString(Graphics g, String s, int x, int y,
            int color1, int color2, int anchor) {
        g.setColor(color1);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(color2);
        g.drawString(s, x, y, anchor);
    }

    /** Draw a numeric string using the number image strip of 14 glyphs. */
    public static void drawImageNumber(final Graphics g, final String str1, final Image img, final int x, final int y) {
        final int h = img.getHeight();
        // The strip holds 14 equal glyphs side by side, so a 140 pixel wide image gives 14 pixel
        // glyphs.
        final int w = img.getWidth() / 14;
        for (int i = 0; i < str1.length(); ++i) {
            int n;
            if (str1.charAt(i) == '/') {
                n = 10;
            }
            else if (str1.charAt(i) == '+') {
                n = 11;
            }
            else if (str1.charAt(i) == '-') {
                n = 12;
            }
            else if (str1.charAt(i) == '*') {
                n = 13;
            }
            else {
                // Digits map to glyphs 0 to 9 by subtracting the code of '0'; any other character
                // gives an index outside 0 to 13 and shows a wrong or empty cell.
                n = str1.charAt(i) - '0';
            }
            // The clip limits drawing to one glyph cell at the i-th position.
            g.setClip(x + i * w, y, w, h);
            // Shifting the whole strip left by n cells puts glyph n under the clip; for "3" at i 0
            // the strip starts at x - 3w.
            g.drawImage(img, x + (i - n) * w, y, 0);
            // The clip is reset after every glyph so later drawing is not confined to the last
            // cell.
            resetClip(g);
        }
    }

    /** Reset the clipping region to the full game canvas. */
    public static void resetClip(final Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }


    /**
     * wrap text according to the given width and return array of lines
     *     @param width can be any positive integer
     *     @param strText message
     *     @return array of string
     */
    final public static String[] wrapText(String strText, int width) {
        // Starting one character width below zero lets the first character of a line count as
        // free.
        int tmpWidth = -charWidth;
        Vector strLines = new Vector();
        int nextMoveStartPosition = 0;
        int charPixelCount = 0;

        // The appended newline forces the last line out of the loop below.
        strText += '\n';

        // word wrapping

        for (int i = 0; i < strText.length(); ++i) {
            if (strText.charAt(i) != '*' && strText.charAt(i) != '#'
                    && strText.charAt(i) != '(' && strText.charAt(i) != ')') {
                charPixelCount = charWidth;
            }

            // Since a character cannot equal both '(' and ')', this test is true for every
            // character, so every character counts as charWidth before the '@' check.
            if (strText.charAt(i) == '*' || strText.charAt(i) == '#'
                    || strText.charAt(i) != '(' || strText.charAt(i) != ')') {
                charPixelCount = charWidth;
            }
            // '@' takes no width, so it can mark a break point without moving the line forward.
            if (strText.charAt(i) == '@') {
                charPixelCount = 0;
            }

            tmpWidth += charPixelCount;

            // A line is cut when the running width reaches the limit or at a newline, whichever
            // comes first.
            if (tmpWidth >= width || strText.charAt(i) == '\n') {
                // drop the @ that ends the line
                if (i > 0 && strText.charAt(i - 1) == '@') {
                    strLines.addElement(new String(strText.substring(nextMoveStartPosition, i - 1)));
                    // The next line starts at i, after the dropped '@'.
                    nextMoveStartPosition = i;

                    if (strText.charAt(i) == '\n') {
                        // Skipping the newline keeps it out of the next line.
                        nextMoveStartPosition++;
                    }
                }
                else { //non-@
                    strLines.addElement(new String(strText.substring(nextMoveStartPosition, i)));
                    nextMoveStartPosition = i;

                    if (strText.charAt(i) == '\n') {
                        nextMoveStartPosition++;
                    }
                }

                // After a break the count restarts at zero, not at -charWidth, so later lines hold
                // one character fewer than the first.
                tmpWidth = 0;
            }
        }

        // convert vector into array (return array)
        String strLinesArr[] = new String[strLines.size()];

        for (int i = 0; i < strLines.size(); ++i) {
            strLinesArr[i] = (String) strLines.elementAt(i);
        }

        return strLinesArr;
    }

    /**
     * load and return image object from path
     *     @param path path where image is located
     *     @return image object loaded from given path
     */
    public static Image loadImage(String path) {
        Image img = null;

        try {
            // On failure img stays null and callers receive null.
            img = Image.createImage(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return img;
    }

    /**
     * draw region from image
     *     @param g graphic object to which image is drawn
     *     @param src image to be drawn
     *     @param transform transform value from 0 to 7, as the Sprite TRANS_ constants;
     *     <br>other values draw the image untransformed
     *     @param x place where image is drawn
     *     @param y place where image is drawn
     */
    public static void drawImageRegion(Graphics g, Image src, byte transform, int x, int y) {
        // Values 0 to 7 pass through unchanged and anything else becomes 0, so drawRegion never
        // gets an invalid transform.
        switch (transform) {
            case 0:
                transform = 0;
                break;

            case 1:
                transform = 1;
                break;

            case 2:
                transform = 2;
                break;

            case 3:
                transform = 3;
                break;

            case 4:
                transform = 4;
                break;

            case 5:
                transform = 5;
                break;

            case 6:
                transform = 6;
                break;

            case 7:
                transform = 7;
                break;

            default:
                transform = 0;
                break;
        }

        g.drawRegion(src, 0, 0, src.getWidth(), src.getHeight(), transform, x, y, 0);
    }

    /**
     * Read one string from a resource holding a count followed by UTF strings
     * @param src_name name of the resource
     * @param line index of the string to be read
     * @return the string read or null if no such string
     */
    public static String readStringFromResource(String src_name, int line) {
        iApp midlet = iApp.instance;
        DataInputStream ds = null;

        try {
            // Resources are found through the MIDlet class, so the path is resolved against its
            // package unless it starts with "/".
            InputStream is = midlet.getClass().getResourceAsStream(src_name);
            ds = new DataInputStream(is);

            // read number of strings
            int nStr = ds.readInt();
            // The resource starts with a four byte count, followed by that many modified UTF
            // strings.
            String[] str = new String[nStr];
            int i = 0;
            int j = str.length;

            // read strings
            while (i < j) {
                str[i] = ds.readUTF();
                i++;
            }

            ds.close();
            // An index outside 0 to nStr - 1 throws, is caught and leads to null; on any exception
            // the stream is left open.
            return str[line];
        } catch (Exception ex) { ex.printStackTrace(); }

        return null;
    }

    /**
     * Returns true with a chance of k percent; negative k counts as 0.
     * The second argument is not used.
     */
    public static boolean rollPercent (int k, int scale)
    {
        int k1;
        if (k < 0)
        {
            k = 0;
        }
        // Multiplying by 100 and dividing by 100 leaves k unchanged apart from int overflow for
        // very large k.
        k = k * 100 / 100;
        // The roll is 0 to 99 inclusive, 100 values, so k 50 succeeds 50 times in 100 and k 100
        // or more always succeeds.
        k1 = randomRange(0, 99);
        if (k1 < k)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Draw a numeric string using the number image strip of 13 glyphs.
     * @param g graphic object to which image is drawn
     */
    public static void drawImageText (Graphics g, String s, Image img, int x, int y)
    {
        int h = img.getHeight();
        // This strip has 13 glyphs, digits then '/', '+' and '-', with no '*'.
        int w = img.getWidth() / 13;
        for (int i = 0; i < s.length(); i++)
        {
            int val;
            if (s.charAt(i) == '/')
            {
                val = 10;
            }
            else if (s.charAt(i) == '+')
            {
                val = 11;
            }
            else if (s.charAt(i) == '-')
            {
                val = 12;
            }
            else
            {
                val = s.charAt(i) - '0';
            }
            g.setClip(x + i * w, y, w, h);
            g.drawImage(img, x + (i - val) * w, y, 0);
            resetClip(g);
        }

    }

    /**
     * Draw a numeric string from the 13 glyph number strip with the given anchor:
     * 20 draws to the right of x, 24 ends the string at x, other values draw nothing.
     */
    public static void drawImageTextAligned (Graphics g, String s, Image img, int x, int y, int align)
    {
        int h = img.getHeight();
        int w = img.getWidth() / 13;
        for (int i = 0; i < s.length(); i++)
        {
            int val;
            if (s.charAt(i) == '/')
            {
                val = 10;
            }
            else if (s.charAt(i) == '+')
            {
                val = 11;
            }
            else if (s.charAt(i) == '-')
            {
                val = 12;
            }
            else
            {
                val = s.charAt(i) - '0';
            }
            switch (align)
            {
            case 20:
                g.setClip(x + i * w, y, w, h);
                g.drawImage(img, x + (i - val) * w, y, 0);
                break;

            case 24:
                // With anchor 24 the string is moved left by its full width so its right edge
                // lands on x.
                g.setClip(x + i * w - s.length() * w, y, w, h);
                g.drawImage(img, x + (i - val) * w - s.length() * w, y, 0);
                break;
            }
            resetClip(g);
        }

    }

    /**
     * Draw one of five equal frames stacked vertically in a strip image
     * @param g graphic object to which image is drawn
     * @param img strip image
     * @param x x-coordinate to draw the frame (left)
     * @param y y-coordinate to draw the frame (top)
     * @param offsetX not used
     * @param n frame number (0 to 4)
     */
    public static void drawImageStrip(Graphics g, Image img, int x, int y, int offsetX, int n)
    {
        int w = img.getWidth();
        int h = img.getHeight() / 5;
        // The clip is image width by one fifth of the height, exactly one frame.
        g.setClip(x, y, w, h);
        // Moving the image up by n frame heights shows frame n in the clip; an n outside 0 to 4
        // shows nothing.
        g.drawImage(img, x, y - n * h, 0);
        resetClip(g);
    }

    /**
     * Draw the part of an image of size sw x sh whose bottom lies at y,
     * shifted up by srcY; srcX and anchor are not used.
     */
    public static void drawImageBottom(Graphics g, Image img, int x, int y, int srcX, int srcY, int sw, int sh, int anchor)
    {
        g.setClip(x, y - sh, sw, sh);
        // Anchor 36 is bottom-left, so the image bottom sits at y + height - srcY - sh, and the
        // clip above y shows the sh rows ending srcY above the image bottom.
        g.drawImage(img, x, y + img.getHeight() - srcY - sh, 36);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Draw a panel (dialog frame) from corner, horizontal edge and vertical edge images.
     * The width is at most the screen width, the height at least 32px
     * and at most the screen height.
     * @param g graphic object to which image is drawn
     * @param frame corner, horizontal edge and vertical edge images
     * @param x starting position (x) from left
     * @param y starting position (y) from top
     * @param width Region Width to draw
     * @param height Region Height to draw
     */
    public static void drawPanel (Graphics g, Image frame[], int x, int y, int width, int height)
    {
        if (width > GameCanvas.screenWidth)
        {
            width = GameCanvas.screenWidth;
        }
        int cornerW = frame[0].getWidth();
        int cornerH = frame[0].getHeight();
        int edgeH = frame[1].getHeight();
        if (height <= 32)
        {
            height = 32;
        }
        else if (height > GameCanvas.screenHeight)
        {
            height = GameCanvas.screenHeight;
        }
        g.setClip(x, y, width, height);
        // The edges are tiled in 16 pixel steps, so the edge images are taken to be 16 pixels
        // long.
        for (int i = 0; i < width / 16; i++)
        {
            g.drawImage(frame[1], x + i * 16, y, 0);
            drawImageRegion(g, frame[1], (byte)1, x + i * 16, (y + height) - edgeH);
        }
        if (width % 16 != 0)
        {
            // A last tile is pulled back so it ends exactly at x + width; for width 150 it starts at
            // x + 134, overlapping the ninth tile.
            g.drawImage(frame[1], (x + (16 * (width / 16))) - (16 - width % 16), y, 0);
            drawImageRegion(g, frame[1], (byte)1, (x + (16 * (width / 16))) - (16 - width % 16), (y + height) - edgeH);
        }
        for (int row = 0; row < height / 16; row++)
        {
            g.drawImage(frame[2], x, y + (row << 4), 20);
            // The right edge is placed by subtracting the horizontal edge height, so both edge
            // images are taken to share one thickness.
            drawImageRegion(g, frame[2], (byte)2, (x + width) - edgeH, y + (row << 4));
        }
        if (height % 16 != 0)
        {
            g.drawImage(frame[2], x, (y + ((height / 16) << 4)) - (16 - height % 16), 20);
            drawImageRegion(g, frame[2], (byte)2, (x + width) - edgeH, (y + ((height / 16) << 4)) - (16 - height % 16));
        }
        // Corners go last so they cover the ends of the edge tiles.
        g.drawImage(frame[0], x, y, 0);
        drawImageRegion(g, frame[0], (byte)2, (x + width) - cornerW, y);
        drawImageRegion(g, frame[0], (byte)1, x, (y + height) - cornerH);
        drawImageRegion(g, frame[0], (byte)3, (x + width) - cornerW, (y + height) - cornerH);
        resetClip(g);
    }

    /**
     * draw two colored string
     *     @param g graphic object to which the text is drawn
     *     @param s the string wanted to out line
     *     @param x position x
     *     @param y position y
     *     @param clr1 color of outline
     *     @param clr2 color of inline
     *     @param anchor anchor of the text
     */
    public static void drawBorderedText(Graphics g, String s, int x, int y, int clr1, int clr2, int anchor) {
       g.setColor(clr1);
        g.drawString(s, x, y - 1, anchor);
        g.setColor(clr1);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(clr1);
        g.drawString(s, x - 1, y, anchor);
        g.setColor(clr1);
        g.drawString(s, x + 1, y, anchor);
        g.setColor(clr2);
        g.drawString(s, x, y, anchor);
        // The clip is reset here even though this method never sets it.
        resetClip(g);
    }


}
