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

    public final boolean hitsEntity(int posX, int posY, GameEntity entity, int animation) {
        int offsetX;
        try {
            int offsetY = this.sprite.getBoxX(animation);
            int offsetWidth = this.sprite.getBoxY(animation);
            int triggerWidth = this.sprite.getBoxWidth(animation);
            int triggerHeight = this.sprite.getBoxHeight(animation);

            if (this.active == false) {
                return false;
            }

            if (offsetY + this.offsetX < posX + entity.frame0Width && offsetY + triggerWidth + this.offsetX > posX
                    && offsetWidth + this.offsetY < posY + entity.frame0Height
                    && offsetWidth + triggerHeight + this.offsetY > posY) {
                offsetX = 1;
            } else {
                offsetX = 0;
            }

            return offsetX != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
