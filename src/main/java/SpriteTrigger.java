/**
 * Keeps its own copy of a sprite as a trigger area whose boxes, shifted by offsetX and offsetY,
 * are tested against an entity's frame-0 rectangle. The constructor picks the starting animation
 * and marks the trigger active.
 */
public final class SpriteTrigger {
    int offsetX;
    int offsetY;
    int width = 0;
    boolean active = false;
    AnimatedSprite sprite = null;

    public SpriteTrigger(AnimatedSprite sprite, int animation) {
        this.sprite = new AnimatedSprite(sprite);
        this.sprite.setPosition(0, 0);
        this.sprite.setAnimation(animation);
        this.sprite.setFrame(0);
        this.width = this.sprite.getBoxWidth(0);
        this.active = true;
    }

    public final void setAnimation(int animation) {
        if (this.sprite.currentAnimation != animation) {
            this.sprite.setAnimation(animation);
            this.sprite.setFrame(0);
        }
    }

    /**
     * The animation argument is used as the box index read from the sprite. Overlap uses strict
     * inequalities, as in GameEntity.collidesWith, and an inactive trigger or any exception gives
     * false.
     */
    public final boolean hitsEntity(int posX, int posY, GameEntity entity, int animation) {
        int hit;
        try {
            int boxX = this.sprite.getBoxX(animation);
            int boxY = this.sprite.getBoxY(animation);
            int triggerWidth = this.sprite.getBoxWidth(animation);
            int triggerHeight = this.sprite.getBoxHeight(animation);

            if (this.active == false) {
                return false;
            }

            if (boxX + this.offsetX < posX + entity.frame0Width && boxX + triggerWidth + this.offsetX > posX
                    && boxY + this.offsetY < posY + entity.frame0Height
                    && boxY + triggerHeight + this.offsetY > posY) {
                hit = 1;
            } else {
                hit = 0;
            }

            return hit != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
