import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite read from a .sprite file and cut from a PNG. The file holds the frame size, the
 * animations (each a list of frame numbers) and the boxes; frames are cut left to right from the
 * image, and a frame is drawn with its bottom centre on the anchor.
 */
public final class AnimatedSprite {
    private Image image = null;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private byte[][] animations = null;
    private short[][] boxes = null;
    private int offsetX = 0;
    private int offsetY = 0;
    private int frame = 0;
    private int delay = 1;
    public int currentAnimation = 0;
    public int frameTick = 0;
    public boolean finished = false;

    /**
     * The .sprite file holds, in order: frame width and height as shorts, a byte count of
     * animations with each animation's byte length and frame bytes, then a byte count of boxes of
     * four shorts each. A read error is only printed, so every field after the failing read keeps
     * its default.
     */
    AnimatedSprite(String spritePath, String imagePath) {
        image = GraphicsUtil.loadImage(imagePath);
        try {
            DataInputStream ds = new DataInputStream(getClass().getResourceAsStream(spritePath));
            frameWidth = ds.readShort();
            frameHeight = ds.readShort();
            animations = new byte[ds.readByte()][];
            for (int i = 0; i < animations.length; i++) {
                animations[i] = new byte[ds.readByte()];
                ds.readFully(animations[i]);
            }
            // Each box is x, y, width and height, relative to the anchor.
            boxes = new short[ds.readByte()][4];
            for (int i = 0; i < boxes.length; i++) {
                for (int j = 0; j < 4; j++) {
                    boxes[i][j] = ds.readShort();
                }
            }
            ds.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Shares the image and the data of another sprite, with a state of its own. */
    AnimatedSprite(AnimatedSprite other) {
        image = other.image;
        frameWidth = other.frameWidth;
        frameHeight = other.frameHeight;
        animations = other.animations;
        boxes = other.boxes;
        delay = other.delay;
    }

    public final void setPosition(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public final void setAnimation(int n) {
        currentAnimation = n;
    }

    public final void setFrame(int n) {
        frame = n;
    }

    public final void setDelay(int n) {
        delay = n;
    }

    public final int getBoxX(int n) {
        return boxes[n][0];
    }

    public final int getBoxY(int n) {
        return boxes[n][1];
    }

    public final int getBoxWidth(int n) {
        return boxes[n][2];
    }

    public final int getBoxHeight(int n) {
        return boxes[n][3];
    }

    public final int getHeight() {
        return frameHeight;
    }

    /** Moves to the next frame every delay updates; past the last frame the animation starts over. */
    public final void update() {
        // With delay 3, the frame moves on the 3rd, 6th and 9th update. finished is set at the
        // first wrap and is never cleared in this class.
        frameTick++;
        if (frameTick >= delay) {
            frameTick = 0;
            frame++;
            if (frame >= animations[currentAnimation].length) {
                finished = true;
                frame = 0;
            }
        }
    }

    public final void paint(Graphics g, int x, int y) {
        // Frame numbers index columns of the strip, so frame 2 of a 24 px wide sprite is cut from
        // x 48.
        int n = animations[currentAnimation][frame];
        g.drawRegion(image, n * frameWidth, 0, frameWidth, frameHeight, 0, x + offsetX, y + offsetY,
                Graphics.BOTTOM | Graphics.HCENTER);
    }
}
