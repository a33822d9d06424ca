/*
 * Runs the game on a full-screen canvas, driven by a thread that the constructor starts. That
 * thread calls step every 50 ms unless the canvas is hidden. step updates the current scene,
 * clears the key flags, advances blinkTimer and asks for a repaint. keyPressed only sets static
 * flags, which the scene's update reads in the next step, so a press is seen for at most one
 * frame. The scene number selects both the logic in update and the drawing in paint. The static
 * fields (key flags, blinkTimer, game, shared images and the drawing helpers) are read directly by
 * other screens such as MainMenu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's canvas and loop. Scenes: 11 the field, 1 the hero menu, 2 the shop, 3 the battle
 * result, 5 the gold purchase and 12 the level purchase.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Set once by the constructor after full-screen mode is on, so they hold the full-screen size
     * that the field bounds and every centred dialog are laid out from.
     */
    static int screenWidth = 0;
    static int screenHeight = 0;
    static HeroData game = null;

    static boolean upPressed = false;
    static boolean downPressed = false;
    static boolean leftPressed = false;
    static boolean rightPressed = false;
    static boolean confirmPressed = false;
    static boolean selectPressed = false;
    static boolean backPressed = false;

    /**
     * When the shop's input handling leaves this at 1, update releases the shop, sets it back to 0
     * and returns to the field.
     */
    static int dirty = 0;
    static int textScroll = 0;
    static int fontWidth = 0;
    /**
     * Counts steps; drawTextBox divides it by 20 to pick which wrapped line to show.
     */
    static int blinkTimer = 0;
    /**
     * Both become true only after a successful level purchase in scene 12.
     */
    static boolean freeUpgrade = false;
    static boolean freeSkillUpgrade = false;

    static Image checkIcon = null;
    static Image arrowImage = null;
    static Image[] tabIcons = null;

    Image[] tileImages = null;
    Image[] frameImages = null;
    Image[] panelImage = null;
    Image buttonLeft = null;
    Image buttonRight = null;
    Image goldIcon = null;
    Image numberFont = null;
    Image smallNumberFont = null;
    Image[] portraits = null;
    Image[] statusIcons = null;
    Image barFrame = null;
    Image[] rowImages = null;
    Image statPanel = null;
    Image[] statLabels = null;
    Image[] equipStatusIcons = null;
    Image[] heroIcons = null;
    Image[] levelIcons = null;

    boolean inBattle = false;
    boolean vipBattle = false;
    /**
     * Runs from 100 to 104 in startBattle, which indexes its monster and level tables by battleId
     * - 100.
     */
    int battleId = 0;
    boolean battleReady = false;

    private boolean paused = false;
    int scene = 11;
    /**
     * The scene that a purchase dialog goes back to, recorded by showScreen.
     */
    private int returnScene = 11;
    private HeroMenuScreen heroMenu = null;
    private ShopScreen shop = null;
    private int shopType = 0;
    GameEntity hero = null;
    private GameEntity[] npcs = null;
    private EnemyData enemy = null;
    private boolean battleWon = false;
    // 0 the offer, 1 not paid, 2 paid
    private int purchaseResult = 0;

    GameCanvas(iApp midlet) {
        // Full-screen mode is set before getWidth and getHeight are read, so the sizes include the
        // whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        fontWidth = Font.getDefaultFont().charWidth('中');

        checkIcon = GraphicsUtil.loadImage("/ui/check.png");
        arrowImage = GraphicsUtil.loadImage("/ui/arrow.png");
        tabIcons = loadImages("tab", 4);
        tileImages = loadImages("tile", 3);
        frameImages = loadImages("frame", 3);
        panelImage = loadImages("panel", 3);
        buttonLeft = GraphicsUtil.loadImage("/ui/button0.png");
        buttonRight = GraphicsUtil.loadImage("/ui/button1.png");
        goldIcon = GraphicsUtil.loadImage("/ui/gold.png");
        numberFont = GraphicsUtil.loadImage("/ui/number.png");
        smallNumberFont = GraphicsUtil.loadImage("/ui/smallnumber.png");
        portraits = loadImages("portrait", 4);
        statusIcons = loadImages("status", 2);
        barFrame = GraphicsUtil.loadImage("/ui/bar.png");
        rowImages = loadImages("row", 3);
        statPanel = GraphicsUtil.loadImage("/ui/statpanel.png");
        statLabels = loadImages("statlabel", 5);
        equipStatusIcons = loadImages("equipstatus", 3);
        heroIcons = loadImages("heroicon", 4);
        levelIcons = loadImages("level", 3);

        // Created before the hero because the hero's sprite path is built from game.party[0]; for
        // example party[0] = 0 gives "/npc/npc01.sprite".
        game = new HeroData();
        hero = new GameEntity(new AnimatedSprite("/npc/npc0" + (game.party[0] + 1) + ".sprite",
                "/npc/npc0" + (game.party[0] + 1) + ".png"));
        hero.stepX = 4;
        hero.stepY = 4;
        // The type of a keeper is the ShopScreen it opens: 0 the drug shop, 2 the VIP challenge.
        npcs = new GameEntity[] {
            new GameEntity(0, new AnimatedSprite("/npc/npc02.sprite", "/npc/npc02.png")),
            new GameEntity(2, new AnimatedSprite("/npc/npc03.sprite", "/npc/npc03.png"))
        };
        // The keepers' fixed positions; the hero starts below them.
        place(hero, 76, 140);
        place(npcs[0], 40, 40);
        place(npcs[1], 112, 40);
        showScreen(11);
        // Started last so that step never runs before hero, npcs and the images exist.
        new Thread(this).start();
    }

    /**
     * Loads name0 to name(count-1) from /ui; for example loadImages("tab", 4) reads /ui/tab0.png
     * to /ui/tab3.png.
     */
    private static Image[] loadImages(String name, int count) {
        Image[] images = new Image[count];
        for (int i = 0; i < count; i++) {
            images[i] = GraphicsUtil.loadImage("/ui/" + name + i + ".png");
        }
        return images;
    }

    /**
     * Position and target are set equal, so the entity starts at rest there.
     */
    private static void place(GameEntity entity, int x, int y) {
        entity.posX = entity.targetX = x;
        entity.posY = entity.targetY = y;
        entity.enabled = true;
    }

    public void run() {
        while (true) {
            if (!paused) {
                step();
            }
            try {
                // Sleeps even while paused, so a hidden canvas just polls every 50 ms; an
                // interruption is ignored and the loop never ends.
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
    }

    /** One frame: updates the current scene, counts blinkTimer and repaints. */
    void step() {
        update();
        // Cleared after update has read the flags, so an unhandled press does not carry into the
        // next frame.
        consumeKey();
        blinkTimer++;
        repaint();
    }

    protected void hideNotify() {
        paused = true;
    }

    protected void showNotify() {
        paused = false;
    }

    /**
     * At most one flag is set per press because the tests are chained; keyCodes -6 and -7 are
     * checked before the game actions, and number keys 2, 8, 4, 6 and 5 act like the directions
     * and fire.
     */
    protected void keyPressed(int keyCode) {
        if (keyCode == -6) {
            selectPressed = true;
        } else if (keyCode == -7) {
            backPressed = true;
        } else if (keyCode == KEY_NUM2 || getGameAction(keyCode) == UP) {
            upPressed = true;
        } else if (keyCode == KEY_NUM8 || getGameAction(keyCode) == DOWN) {
            downPressed = true;
        } else if (keyCode == KEY_NUM4 || getGameAction(keyCode) == LEFT) {
            leftPressed = true;
        } else if (keyCode == KEY_NUM6 || getGameAction(keyCode) == RIGHT) {
            rightPressed = true;
        } else if (keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) {
            confirmPressed = true;
        }
    }

    /**
     * Static so that screens can swallow a press they have handled before other code in the same
     * frame sees it.
     */
    static void consumeKey() {
        upPressed = false;
        downPressed = false;
        leftPressed = false;
        rightPressed = false;
        confirmPressed = false;
        selectPressed = false;
        backPressed = false;
    }

    void showScreen(int s) {
        // Only the purchase scenes record where to return and reset the offer; for example
        // showScreen(5) from the field sets returnScene to 11.
        if (s == 5 || s == 12) {
            returnScene = scene;
            purchaseResult = 0;
        }
        scene = s;
    }

    private void update() {
        switch (scene) {
            case 11:
                updateField();
                break;
            case 1:
                heroMenu.update();
                break;
            case 2:
                if (shopType == 2) {
                    shop.handleVipInput();
                } else {
                    shop.handleInput();
                }
                // Checked after the input handling so the shop can close itself in the same frame.
                if (dirty == 1) {
                    shop.releaseResources();
                    dirty = 0;
                    showScreen(11);
                }
                break;
            case 3:
                // Leaving the result clears the battle flags so the next battle starts from a
                // clean state.
                if (confirmPressed || selectPressed) {
                    inBattle = false;
                    vipBattle = false;
                    battleReady = false;
                    showScreen(11);
                }
                break;
            case 5:
            case 12:
                updatePurchase();
                break;
        }
    }

    private void updateField() {
        // When several keys are set, up wins over down, down over left and left over right.
        int direction = -1;
        if (upPressed) {
            direction = 0;
        } else if (downPressed) {
            direction = 1;
        } else if (leftPressed) {
            direction = 2;
        } else if (rightPressed) {
            direction = 3;
        }
        if (direction >= 0) {
            hero.setDirection((byte) direction);
            // The hero is drawn from its top-left corner, 24 x 32, so it stays on screen.
            hero.tryMove(direction, 0, 0, screenWidth - 24, screenHeight - 32);
        } else if (confirmPressed) {
            for (int i = 0; i < npcs.length; i++) {
                if (npcs[i].collidesWith(hero.posX, hero.posY, hero)) {
                    npcs[i].faceToward(hero);
                    shopType = npcs[i].typeId;
                    shop = new ShopScreen(this, panelImage, shopType);
                    showScreen(2);
                    return;
                }
            }
        } else if (selectPressed) {
            // A new HeroMenuScreen is built on every open, so the menu never keeps its state from
            // an earlier visit.
            heroMenu = new HeroMenuScreen(this);
            showScreen(1);
            return;
        }
        // Reached only when no scene change returned early, so a move key still lets the entities
        // animate.
        hero.update();
        for (int i = 0; i < npcs.length; i++) {
            npcs[i].update();
        }
    }

    private void updatePurchase() {
        // Back always leaves without paying; scene is set directly rather than through showScreen,
        // so returnScene is kept.
        if (backPressed) {
            scene = returnScene;
        } else if (confirmPressed || selectPressed) {
            // After a result is shown, the next confirm closes the dialog instead of paying again.
            if (purchaseResult != 0) {
                scene = returnScene;
            } else if (Billing.pay(scene)) {
                if (scene == 5) {
                    game.gold += 10000;
                } else {
                    freeUpgrade = true;
                    freeSkillUpgrade = true;
                }
                purchaseResult = 2;
            } else {
                purchaseResult = 1;
            }
        }
    }

    /**
     * Fights the battle of battleId at once: the living heroes of the battle slots against its
     * monster, round by round, until one side is down.
     */
    void startBattle() {
        // Indexed by battleId - 100; for example battleId 101 fights monster 26 at level 50.
        int[] monsters = {20, 26, 27, 19, 29};
        int[] levels = {30, 50, 70, 90, 99};
        int[] slots = FlagTable.battleSlots;
        enemy = new EnemyData(monsters[battleId - 100], levels[battleId - 100], monsters[battleId - 100]);
        // Each round, every living hero in the slots strikes in slot order for max(1, attack -
        // armor), doubled on a crit roll. The enemy then strikes the first living hero for max(1,
        // defense gap). With attack 30 and armor 10 a hit deals 20, or 40 on a crit. Every blow
        // deals at least 1, so the loop ends.
        while (enemy.hp > 0 && firstLiving() >= 0) {
            for (int i = 0; i < slots.length && enemy.hp > 0; i++) {
                if (slots[i] >= 0 && game.heroHp[slots[i]] > 0) {
                    int damage = Math.max(1, game.attack(slots[i]) - enemy.armor);
                    if (GraphicsUtil.rollPercent(game.crit(slots[i]), 100)) {
                        damage *= 2;
                    }
                    enemy.hp -= damage;
                }
            }
            // Never -1 when it is used, because hero life drops only in the enemy's turn and the
            // loop began with a living hero.
            int target = firstLiving();
            if (enemy.hp > 0) {
                game.heroHp[target] -= Math.max(1, enemy.power - game.defense(target));
                if (game.heroHp[target] < 0) {
                    game.heroHp[target] = 0;
                }
            }
        }
        battleWon = enemy.hp <= 0;
        // Surviving winners gain 10 × level exp and level up while exp reaches 100 × their level.
        // For example, a level 1 hero gaining 500 goes 500 → 400 (level 2) → 200 (level 3) and
        // stops. After a loss, fallen heroes are left with 1 life so that firstLiving still finds
        // someone next time.
        for (int i = 0; i < slots.length; i++) {
            int h = slots[i];
            if (h >= 0 && battleWon && game.heroHp[h] > 0) {
                game.heroExp[h] += 10 * enemy.level;
                while (game.heroExp[h] >= game.expToNext(h)) {
                    game.heroExp[h] -= game.expToNext(h);
                    game.heroLevel[h]++;
                }
                game.recalcStats(h);
            } else if (h >= 0 && !battleWon && game.heroHp[h] == 0) {
                game.heroHp[h] = 1;
            }
        }
        if (battleWon) {
            game.gold += enemy.coins;
            if (vipBattle) {
                // VIP battles 100 to 104 set vipLevel to 1 to 5.
                game.vipLevel = battleId - 99;
            }
        }
        showScreen(3);
    }

    // the first living hero of the battle slots, or -1
    private static int firstLiving() {
        for (int i = 0; i < FlagTable.battleSlots.length; i++) {
            // A negative slot value marks an empty slot.
            if (FlagTable.battleSlots[i] >= 0 && game.heroHp[FlagTable.battleSlots[i]] > 0) {
                return FlagTable.battleSlots[i];
            }
        }
        return -1;
    }

    protected void paint(Graphics g) {
        // The clip is reset first because the drawing helpers set clips of their own.
        GraphicsUtil.resetClip(g);
        g.setColor(0x5E8C3A);
        g.fillRect(0, 0, screenWidth, screenHeight);
        switch (scene) {
            case 11:
                for (int i = 0; i < npcs.length; i++) {
                    npcs[i].render(g, 12, 32);
                    // The marker's y is posY + 32 minus the frame height; with a 40 px frame it
                    // sits at posY - 8.
                    npcs[i].renderMarker(g, npcs[i].posX + 12, npcs[i].posY + 32 - npcs[i].sprite.getHeight());
                }
                // Drawn after the keepers so the hero appears on top.
                hero.render(g, 12, 32);
                break;
            case 1:
                heroMenu.paint(g);
                break;
            case 2:
                if (shopType == 2) {
                    shop.drawVipRewards(g);
                } else {
                    shop.drawShop(g);
                }
                break;
            case 3:
                drawPanelBox(g, panelImage, screenWidth / 2 - 80, screenHeight / 2 - 50, 160, 100, 0xDFD37F);
                g.setColor(0);
                // Anchor 17 is TOP | HCENTER, which centres each line on the screen.
                g.drawString(enemy.name + " 等级" + enemy.level, screenWidth / 2, screenHeight / 2 - 42, 17);
                g.drawString(battleWon ? "战斗胜利" : "战斗失败", screenWidth / 2, screenHeight / 2 - 20, 17);
                if (battleWon) {
                    g.drawString("金钱+" + enemy.coins + " 经验+" + 10 * enemy.level, screenWidth / 2, screenHeight / 2 + 2, 17);
                }
                break;
            case 5:
            case 12:
                int boxX = (screenWidth - 170) / 2;
                int boxY = screenHeight / 2 - 25;
                drawPanelBox(g, panelImage, boxX, boxY, 170, 50, 0xDFD37F);
                g.setColor(0);
                if (purchaseResult == 0) {
                    g.drawString(scene == 5 ? "购买10000金钱？" : "购买免等级升级？", screenWidth / 2, boxY + 4, 17);
                    // Anchors 36 (BOTTOM | LEFT) and 40 (BOTTOM | RIGHT) put the two labels in the
                    // bottom corners. Confirm and select both pay, and only back declines.
                    g.drawString("是", boxX + 4, boxY + 50 - 3, 36);
                    g.drawString("否", boxX + 170 - 4, boxY + 50 - 3, 40);
                } else {
                    g.drawString(purchaseResult == 2 ? "购买成功" : "购买失败", screenWidth / 2, boxY + 4, 17);
                }
                break;
        }
    }

    /** A popup list of options, each option its lines, with index highlighted. */
    void drawOptionMenu(Graphics g, int count, int index, String title, String[][] options) {
        int lineHeight = GraphicsUtil.lineHeight;
        // A title takes one line, and each option takes as many lines as its array has. For
        // example, a title plus three one-line options at a 16 px line height gives a box 4 × 16 +
        // 10 = 74 px high. Only the first count options are drawn.
        int lines = title != null ? 1 : 0;
        for (int i = 0; i < count; i++) {
            lines += options[i].length;
        }
        int boxH = lines * lineHeight + 10;
        int boxY = screenHeight / 2 - boxH / 2;
        drawPanelBox(g, panelImage, screenWidth / 2 - 50, boxY, 100, boxH, 0xDFD37F);
        int rowY = boxY + 5;
        g.setColor(0);
        if (title != null) {
            g.drawString(title, screenWidth / 2, rowY, 17);
            rowY += lineHeight;
        }
        for (int i = 0; i < count; i++) {
            if (i == index) {
                g.setColor(11575400);
                // The highlight covers every line of the chosen option.
                g.fillRect(screenWidth / 2 - 46, rowY, 92, options[i].length * lineHeight);
            }
            g.setColor(0);
            for (int j = 0; j < options[i].length; j++) {
                g.drawString(options[i][j], screenWidth / 2, rowY + j * lineHeight, 17);
            }
            rowY += options[i].length * lineHeight;
        }
    }

    /** Fills the box with the colour and frames it. */
    static void drawPanelBox(Graphics g, Image[] frame, int x, int y, int w, int h, int colour) {
        g.setColor(colour);
        g.fillRect(x, y, w, h);
        GraphicsUtil.drawPanel(g, frame, x, y, w, h);
        // drawPanel may leave a clip set, so it is cleared for the caller.
        GraphicsUtil.resetClip(g);
    }

    /** A dialog: the box filled in the colour of the hero menu's dialogs, and framed. */
    static void drawPanel(Graphics g, Image[] frame, int x, int y, int w, int h) {
        drawPanelBox(g, frame, x, y, w, h, 0xDFD37F);
    }

    static void drawTiledRow(Graphics g, Image img, int x, int y, int w) {
        // The clip cuts the last tile to the width; for example w = 50 with 16 px tiles draws at
        // 0, 16, 32 and 48, and only 2 px of the last tile show.
        g.setClip(x, y, w, img.getHeight());
        for (int i = 0; i < w; i += img.getWidth()) {
            g.drawImage(img, x + i, y, 0);
        }
        GraphicsUtil.resetClip(g);
    }

    static void drawTiledBar(Graphics g, Image img, int x, int y, int h) {
        g.setClip(x, y, img.getWidth(), h);
        // The vertical form of drawTiledRow, with the last tile clipped to h.
        for (int i = 0; i < h; i += img.getHeight()) {
            g.drawImage(img, x, y + i, 0);
        }
        GraphicsUtil.resetClip(g);
    }

    /** Highlights a 24 px row of the right panel. */
    static void drawCursor(Graphics g, int x, int y) {
        g.setColor(11575400);
        g.fillRect(x, y, 120, 24);
    }

    /** The 126 x 24 box under a list. */
    static void drawDescriptionFrame(Graphics g, int x, int y) {
        g.setColor(11575400);
        g.fillRect(x, y, 126, 24);
        g.setColor(6832180);
        g.fillRect(x, y + 1, 126, 23);
    }

    /** Shows the wrapped lines one at a time inside the box, the next every 20 frames, then the first again. */
    static void drawTextBox(Graphics g, int colour, String text, int x, int y, int width, int lineHeight) {
        String[] lines = GraphicsUtil.wrapText(text, width);
        g.setColor(colour);
        g.setClip(x, y, width, lineHeight);
        // Each line stays for 20 steps; with three lines and blinkTimer at 45, the index is 45 /
        // 20 % 3 = 2.
        g.drawString(lines[blinkTimer / 20 % lines.length], x, y, 20);
        GraphicsUtil.resetClip(g);
    }

    static void drawScrollbar(Graphics g, int index, int count, int x, int y, int w, int h) {
        g.setColor(6832180);
        g.fillRect(x, y, w, h);
        // The thumb fills the whole track when count is 1 or less. Otherwise, with h = 100, count
        // = 5 and index = 4, the thumb is 20 px high and is drawn at y + 80.
        int thumb = count > 1 ? h / count : h;
        g.setColor(15002844);
        g.fillRect(x, y + (h - thumb) * index / Math.max(1, count - 1), w, thumb);
    }
}
