/*
 * Holds one on-screen actor: an AnimatedSprite plus a position, a target position, step sizes and
 * a facing, with optional marker and effect sprites drawn on top. Each constructor fills a
 * different set of fields, and some leave the entity disabled. Each tick a caller runs update to
 * advance the sprites and render to paint them at the position plus a camera offset. Movement goes
 * through tryMove or stepMove, which shift target and position together within bounds, or
 * applyDirection, which steps along the stored facing. collidesWith and faceToward compare this
 * entity with another by position and box size.
 */
import javax.microedition.lcdui.Graphics;

public final class GameEntity {
    /**
     * Five parallel arrays share one index. setSlot fills all of them at one index and records
     * that index in currentSlot. Each array must stay five long, because setSlot wraps from 4 back
     * to 0.
     */
    public boolean[] slotActive = { false, false, false, false, false };
    public int[] slotElapsed = { 0, 0, 0, 0, 0 };
    public int[] slotCounterB = { 0, 0, 0, 0, 0 };
    public int[] slotCounterC = { 0, 0, 0, 0, 0 };
    public int[] slotParamY = { 0, 0, 0, 0, 0 };
    public int[] slotParamX = { 0, 0, 0, 0, 0 };
    public int currentSlot = 0;
    public int stepCounter = 0;

    public int attackCounter = 0;
    public int comboCounter = 0;
    public int entityType = 0;
    public int lastAction = 0;
    public boolean blocked = false;
    public boolean moving = false;
    public boolean pendingTurn = false;
    public boolean flashing = false;
    public boolean hurt = false;
    public boolean dead = false;
    public boolean locked = false;
    public int speed = 0;
    public int damage = 0;
    public int layer = 0;
    public int mode = 0;
    public int overlayIndex = 0;
    public static int STATE_IDLE = 0;
    public static int STATE_WALK = 1;
    public static int STATE_ATTACK = 2;
    public static int STATE_HURT = 3;
    public static int STATE_DIE = 4;
    public static int STATE_SKILL = 5;
    public static int STATE_CAST = 6;
    public static int STATE_RUN = 7;
    public static int STATE_SPECIAL = 9;
    public static int STATE_GUARD = 11;
    public static int STATE_STUN = 13;
    public static int STATE_DEFEND = 15;
    public int baseX = 0;
    public int baseY = 0;
    public int spriteWidth;

    public int animState;

    /**
     * The bounded position. tryMove and stepMove check it against 0 and the given maximum before
     * each move, then shift it by the same amount as posX/posY, so the two keep their starting
     * difference. setPosition makes them equal, while the (sprite, entityType, x, y) constructor
     * leaves it at 0.
     */
    public int targetX;

    public int targetY;

    public int posX;

    public int posY;
    /**
     * Set from sprite box 0 or passed in. Other entities' collision tests read these two values as
     * this entity's footprint, with its top-left corner at the point they are given.
     */
    public int frame0Width;
    public int frame0Height;
    public int frame1Width;
    public int frame1Height;
    public int typeId;
    /**
     * Pixels moved per tryMove, moveByStep or applyDirection call; stepMove ignores these and
     * moves by 1.
     */
    public int stepX;
    public int stepY;
    /**
     * Facing code shared by all movement methods: 0 decreases y, 1 increases y, 2 decreases x, 3
     * increases x. Any other value makes applyDirection do nothing.
     */
    public int moveDirection;
    public int frameIndex = 0;
    public boolean ready = true;
    /**
     * Starts false, and only the (sprite, entityType, x, y) and (type) constructors turn it on.
     * While it is false, update, render and collidesWith do nothing.
     */
    public boolean enabled = false;
    public AnimatedSprite sprite = null;
    public int timer = 0;
    public int hpLimit;
    public int maxHp;
    public int extraValue;
    public boolean animating;
    public int pauseTicks = 0;
    public int loopCount = 0;
    int chargeTime = 0;
    int cooldown = 0;
    int knockback = 0;
    int recoveryTicks = 0;
    int aggroRange = 0;
    /**
     * Hit box relative to posX/posY, copied from sprite box 0 by the constructors that read box
     * sizes; the other constructors leave it at zero.
     */
    private int hitOffsetX = 0;
    private int hitOffsetY = 0;
    private int hitWidth = 0;
    private int hitHeight = 0;
    int pixelHeight = 0;
    AnimatedSprite markerSprite = null;
    private AnimatedSprite effectSprite = null;

    int lastFrame = 0;
    boolean keepLoop = false;

    /**
     * Places the entity at (x, y) without calling setPosition, so targetX/targetY stay 0 and the
     * hit box stays zero. It enables the entity and clears all five slots. The sprite is reset to
     * position 0,0, animation 0, frame 0, so it must not be null.
     */
    public GameEntity(AnimatedSprite sprite, int entityType, int x, int y) {
        this.animState = 0;
        this.entityType = entityType;
        this.enabled = true;
        this.posX = x;
        this.posY = y;
        this.attackCounter = 0;
        this.comboCounter = 0;
        this.stepCounter = 0;
        this.lastAction = 0;
        this.sprite = sprite;
        this.sprite.setPosition(0, 0);
        this.sprite.setAnimation(0);
        this.sprite.setFrame(0);
        for (int i = 0; i < slotActive.length; i++) {
            slotActive[i] = false;
        }
        for (int i = 0; i < slotElapsed.length; i++) {
            slotElapsed[i] = 0;
        }
        for (int i = 0; i < slotCounterB.length; i++) {
            slotCounterB[i] = 0;
        }
        for (int i = 0; i < slotCounterC.length; i++) {
            slotCounterC[i] = 0;
        }
        for (int i = 0; i < slotParamY.length; i++) {
            slotParamY[i] = 0;
        }
        for (int i = 0; i < slotParamX.length; i++) {
            slotParamX[i] = 0;
        }
        this.currentSlot = 0;
    }

    /**
     * Reads sizes from the sprite: boxes 0 and 1 give the two frame sizes, box 0 also gives the
     * hit box, and pixelHeight is the sprite height minus 10. typeId is -1 and enabled stays
     * false, so the entity stays inert until a caller enables it.
     */
    public GameEntity(AnimatedSprite sprite) {
        this.cooldown = 0;
        this.typeId = -1;
        this.animState = 0;
        this.sprite = sprite;
        this.sprite.setPosition(0, 0);
        this.sprite.setAnimation(0);
        this.sprite.setFrame(0);
        setPosition(0, 0);
        this.frame0Width = this.sprite.getBoxWidth(0);
        this.frame0Height = this.sprite.getBoxHeight(0);
        this.frame1Width = this.sprite.getBoxWidth(1);
        this.frame1Height = this.sprite.getBoxHeight(1);
        this.hitOffsetX = this.sprite.getBoxX(0);
        this.hitOffsetY = this.sprite.getBoxY(0);
        this.hitWidth = this.sprite.getBoxWidth(0);
        this.hitHeight = this.sprite.getBoxHeight(0);
        this.pixelHeight = this.sprite.getHeight() - 10;
    }

    /**
     * Builds an entity with no sprite, a 14 by 8 footprint, 4-pixel steps and facing 1. The sprite
     * is null while enabled is true, so a sprite must be assigned before update or render, because
     * both dereference it.
     */
    public GameEntity(int type) {
        this.baseX = 0;
        this.baseY = 0;
        this.sprite = null;
        // The type argument is not used; the entity is always set up as type 0.
        int i = 0;

        this.chargeTime = 0;
        this.pauseTicks = 0;
        this.loopCount = 0;
        this.typeId = i;
        this.animating = false;
        this.enabled = true;
        switch (i) {
            case 0:
                this.enabled = true;
                this.frame0Width = 14;
                this.frame0Height = 8;
                this.frame1Width = 14;
                this.frame1Height = 8;
                this.stepX = 4;
                this.stepY = 4;
                this.moveDirection = 1;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                this.stepX = 4;
                this.stepY = 4;
                break;
            case 63:
                this.stepX = 2;
                this.stepY = 2;
                break;
        }

        setPosition(0, 0);
    }

    /**
     * Takes the frame-0 footprint from the arguments instead of the sprite. Frame 1 size and the
     * hit box stay zero, and enabled stays false.
     */
    public GameEntity(int type, AnimatedSprite sprite, int frame0Width, int frame0Height) {
        this.typeId = type;
        this.frame0Width = frame0Width;
        this.frame0Height = frame0Height;
    
        this.animState = 0;
        this.sprite = sprite;
        this.sprite.setPosition(0, 0);
        this.sprite.setAnimation(0);
        this.sprite.setFrame(0);
        setPosition(0, 0);
    }

    /**
     * Reads boxes the same way as the single-sprite constructor, and also loads the marker and
     * effect sprites from resources; no other constructor creates them. overlayIndex -1 keeps
     * render from painting the effect until a caller picks overlay 0 or 1.
     */
    public GameEntity(int type, AnimatedSprite sprite) {
        this.overlayIndex = -1;
        this.baseX = 0;
        this.baseY = 0;
        this.animState = 0;
        this.sprite = sprite;
        this.sprite.setPosition(0, 0);
        this.sprite.setAnimation(0);
        this.sprite.setFrame(0);
        this.typeId = type;
        setPosition(0, 0);
        this.frame0Width = this.sprite.getBoxWidth(0);
        this.frame0Height = this.sprite.getBoxHeight(0);
        this.frame1Width = this.sprite.getBoxWidth(1);
        this.frame1Height = this.sprite.getBoxHeight(1);
        this.hitOffsetX = this.sprite.getBoxX(0);
        this.hitOffsetY = this.sprite.getBoxY(0);
        this.hitWidth = this.sprite.getBoxWidth(0);
        this.hitHeight = this.sprite.getBoxHeight(0);
        this.pixelHeight = this.sprite.getHeight() - 10;
        this.markerSprite = new AnimatedSprite("/npc/biaoq.sprite", "/npc/biaoq.png");
        this.effectSprite = new AnimatedSprite("/npc/tw.sprite", "/npc/tw.png");
    }

    /**
     * Tests whether this entity's hit box, placed at posX/posY, overlaps a rectangle at (x, y)
     * that has the other entity's frame-0 size. The inequalities are strict, so boxes that only
     * touch do not count. Example: hitOffsetX 2, hitWidth 10 and posX 100 span x 102 to 112, and x
     * 110 with width 14 spans 110 to 124; since 102 < 124 and 112 > 110, the x test passes. Any
     * exception, such as a null other, yields false.
     */
    public final boolean collidesWith(int x, int y, GameEntity other) {
        try {
            int offsetX = hitOffsetX;
            int offsetY = hitOffsetY;
            int width = hitWidth;
            int height = hitHeight;
            if (enabled == false) {
                return false;
            }
            if (offsetX + posX < x + other.frame0Width && offsetX + width + posX > x
                    && offsetY + posY < y + other.frame0Height && offsetY + height + posY > y) {
                return true;
            }
        } catch (Exception boxException) {
            return false;
        }

        return false;
    }

    /**
     * Advances the main sprite and any effect or marker sprite once per call. Entity types 10 to
     * 13 switch themselves off once their sprite reports finished, which also stops later
     * rendering and collisions.
     */
    public final void update() {
        if (enabled) {
            sprite.update();
            if (effectSprite != null) {
                effectSprite.update();
            }
            if (markerSprite != null) {
                markerSprite.update();
            }
            if (((entityType == 10) || (entityType == 12) ||
                    (entityType == 11) || (entityType == 13)) &&
                    (sprite.finished == true))
                enabled = false;
        }
    }

    /**
     * Claims one of the five slots. A free slot is used as given, while an active slot passes to
     * the next index, wrapping from 4 to 0; for example, an active slot 4 gives index 0. Only one
     * step is tried, so the next slot is reset even if it was active. A slot outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setSlot(int slot, int paramX, int paramY, boolean keepLoop) {
        lastFrame = sprite.getHeight();
        this.keepLoop = keepLoop;
        int index;
        if (slotActive[slot]) {
            if (slot < 4) {
                index = slot + 1;
            } else {
                index = 0;
            }
        } else {
            index = slot;
        }
        slotActive[index] = true;
        slotElapsed[index] = 0;
        slotCounterB[index] = 0;
        slotCounterC[index] = 0;
        slotParamX[index] = paramX;
        slotParamY[index] = paramY;
        currentSlot = index;
    }

    public final boolean isAnimationDone() {
        return sprite.finished;
    }

    public final void setDirection(byte direction) {
        moveDirection = direction;
    }

    private void setPosition(int x, int y) {
        posX = x;
        targetX = x;
        posY = y;
        targetY = y;
    }

    /**
     * Restarts the animation only when the state changes, so calling this every tick with the same
     * state lets the animation keep running. The state value goes straight to the sprite as an
     * animation index.
     */
    public final void setAnimState(int newState) {
        if (this.animState != newState) {
            this.animState = newState;
            this.sprite.setAnimation(newState);
            this.sprite.setFrame(0);
            this.sprite.frameTick = 0;
        }
    }

    /**
     * Unlike setAnimState, this always restarts from frame 0, even when the state is unchanged.
     */
    public final void setIdleAnim(int state) {
        this.animState = state;
        this.sprite.setAnimation(state);
        this.sprite.setFrame(0);
        this.sprite.frameTick = 0;
    }

    /**
     * Moves the target and the position together by one step, but only if the target is inside 0
     * to maxX or 0 to maxY before the step. Because the check comes before the move, the target
     * can pass the edge: targetY 2 with stepY 4 ends at -2, and further up moves are then refused.
     * Unknown directions do nothing.
     */
    public final void tryMove(int direction, int param2, int param3, int maxX, int maxY) {
        switch (direction) {
            case 0:
                if (this.targetY > 0) {
                    this.targetY -= this.stepY;
                    moveByStep(direction);
                }
                break;
            case 1:
                if (this.targetY < maxY) {
                    this.targetY += this.stepY;
                    moveByStep(direction);
                }
                break;
            case 2:
                if (this.targetX > 0) {
                    this.targetX -= this.stepX;
                    moveByStep(direction);
                }
                break;
            case 3:
                if (this.targetX < maxX) {
                    this.targetX += this.stepX;
                    moveByStep(direction);
                }
                break;
        }
    }

    /**
     * Uses the same bounds rule as tryMove but moves by 1 pixel, so a target that starts inside
     * the range ends at most at 0 or at the maximum.
     */
    public final void stepMove(int direction, int param2, int param3, int maxX, int maxY) {
        switch (direction) {
            case 0:
                if (this.targetY > 0) {
                    this.targetY--;
                    nudge(direction);
                }
                break;
            case 1:
                if (this.targetY < maxY) {
                    this.targetY++;
                    nudge(direction);
                }
                break;
            case 2:
                if (this.targetX > 0) {
                    this.targetX--;
                    nudge(direction);
                }
                break;
            case 3:
                if (this.targetX < maxX) {
                    this.targetX++;
                    nudge(direction);
                }
                break;
        }
    }

    /**
     * Shifts only the position by the step sizes and leaves the target alone; tryMove pairs it
     * with its own target change.
     */
    public final void moveByStep(int direction) {
        switch (direction) {
            case 0:
                this.posY -= this.stepY;
                return;
            case 1:
                this.posY += this.stepY;
                return;
            case 2:
                this.posX -= this.stepX;
                return;
            case 3:
                this.posX += this.stepX;
                return;
        }
    }

    /**
     * One-pixel counterpart of moveByStep, called by stepMove after it changes the target.
     */
    public final void nudge(int direction) {
        switch (direction) {
            case 0:
                this.posY--;
                return;
            case 1:
                this.posY++;
                return;
            case 2:
                this.posX--;
                return;
            case 3:
                this.posX++;
                return;
        }
    }

    /**
     * Steps along moveDirection with no bounds check and no target change, so position and target
     * drift apart when this is used.
     */
    public final void applyDirection() {
        switch (moveDirection) {
            case 0:
                this.posY -= this.stepY;
                return;
            case 1:
                this.posY += this.stepY;
                return;
            case 2:
                this.posX -= this.stepX;
                return;
            case 3:
                this.posX += this.stepX;
                return;
        }
    }

    /**
     * The effect sprite is drawn over the main sprite only for overlayIndex 0 or 1. Its animation
     * is switched to that index, restarting at frame 0, only when it differs, so a steady overlay
     * keeps animating.
     */
    public final void render(Graphics graphics, int offsetX, int offsetY) {
        if (enabled) {
            int drawX = offsetX + posX;
            int drawY = offsetY + posY;
            sprite.paint(graphics, drawX, drawY);
            if (this.overlayIndex >= 0 && this.overlayIndex < 2) {
                if (this.effectSprite != null && this.effectSprite.currentAnimation != this.overlayIndex) {
                    this.effectSprite.setAnimation(this.overlayIndex);
                    this.effectSprite.setFrame(0);
                }
                if (this.effectSprite != null) {
                    this.effectSprite.paint(graphics, drawX, drawY);
                }
            }
        }
    }

    /**
     * Needs markerSprite, which only the (type, sprite) constructor creates; unlike renderMarker,
     * it does not check for null.
     */
    public final void setMarkerAnim(int animation) {
        if (markerSprite.currentAnimation != animation) {
            markerSprite.setAnimation(animation);
            markerSprite.setFrame(0);
        }
    }

    /**
     * Draws the marker at the given screen point, not at the entity's position.
     */
    public final void renderMarker(Graphics graphics, int screenX, int screenY) {
        if (markerSprite != null) {
            markerSprite.paint(graphics, screenX, screenY);
        }
    }

    /**
     * Turns toward the other entity along the axis with the larger distance. On a tie the
     * horizontal direction wins, because the vertical branch needs a strictly smaller horizontal
     * distance. Example: self at (0,0) and other at (5,3) give dx 5 >= dy 3, so facing becomes 3;
     * other at (2,6) gives 1. When both share a position, the facing is unchanged.
     */
    public final void faceToward(GameEntity other) {
        if (posY < other.posY) {
            if (Math.abs(posX - other.posX) < Math.abs(posY - other.posY)) {
                moveDirection = 1;
            } else if (Math.abs(posX - other.posX) >= Math.abs(posY - other.posY)) {
                if (posX < other.posX) {
                    moveDirection = 3;
                }
                if (posX > other.posX) {
                    moveDirection = 2;
                }
            }
        } else if (posY > other.posY) {
            if (Math.abs(posX - other.posX) < Math.abs(posY - other.posY)) {
                moveDirection = 0;
            } else if (Math.abs(posX - other.posX) >= Math.abs(posY - other.posY)) {
                if (posX < other.posX) {
                    moveDirection = 3;
                }
                if (posX > other.posX) {
                    moveDirection = 2;
                }
            }
        } else if (posY == other.posY) {
            if (posX < other.posX) {
                moveDirection = 3;
            }
            if (posX > other.posX) {
                moveDirection = 2;
            }
        }
    }
}
