/*
 * Draws and drives a shop screen with two modes: a priced item list with a quantity dialog, and a
 * VIP challenge list that can start a battle. One state field steps through welcome menu (0), list
 * (1), confirm dialog (2) and result popup (3). The input handlers change that state and the draw
 * methods read it, so each frame should pair drawShop with handleInput, or drawVipRewards with
 * handleVipInput. The selected item is scrollIndex + rowIndex inside tab tabIndex, and animStep
 * widens popups over successive frames. Prices use cost * (10 - vipLevel) / 10, and purchases
 * change gold and inventory on the shared GameCanvas.game.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen {
    /**
     * Picks the outer array of shopData.items and shopData.itemIds; left and right wrap it around
     * the tab count.
     */
    private int tabIndex = 0;
    /**
     * Highlighted row on screen, kept in 0..visibleRows-1. The item index is rowIndex +
     * scrollIndex. In VIP mode it is also compared directly with vipLevel to decide which
     * challenge is allowed.
     */
    private int rowIndex = 0;
    /**
     * Index of the item drawn in the top row; it grows only when the highlight is already on the
     * last visible row.
     */
    private int scrollIndex = 0;
    /**
     * Units in the purchase dialog, kept between 1 and 99 minus the count already owned.
     */
    private int quantity = 1;
    /**
     * Popup grow counter: dialog width is animStep + 40. It is capped at 136, so the width settles
     * at 176, and it is reset to 0 whenever a new popup should grow again.
     */
    private int animStep = 0;
    /**
     * Welcome menu selection, clamped to 0..menuLabels.length-1.
     */
    private int menuIndex = 0;
    /**
     * Y offset of the first list row from the panel top; row i starts at topY + 37 + i * 24.
     */
    private int listTop = 37;
    private int rowHeight = 24;
    /**
     * Rows shown at once; longer lists scroll through scrollIndex.
     */
    private static byte visibleRows = 5;
    private static final String[] menuLabels = {"购买商品", "退出商店"};
    /**
     * Frames passed to GameCanvas.drawPanel for every popup; releaseResources clears this field.
     */
    private Image[] dialogFrames = null;
    private SkillTree shopData = null;
    private GameCanvas game = null;
    /**
     * 0 welcome menu, 1 list, 2 confirm dialog, 3 result popup; VIP mode uses only 1 to 3.
     */
    private int state = 0;
    /**
     * Meaning depends on mode. In the shop, 0 is a purchase made and 1 is not enough gold. In VIP
     * mode, 1 is a challenge already passed and 2 is a later challenge that is still locked.
     */
    private int resultCode = 0;
    /**
     * The 168-pixel fills below equal panelWidth - 8, so they follow this width only while it
     * stays 176.
     */
    private int panelWidth = 176;
    private int panelHeight = 208;
    /**
     * Parallel to requiredVipLevels and to vipTitles in drawVipRewards, so all three must keep the
     * same length. Entry i is shown as the level of challenge i+1.
     */
    private int[] challengeLevels = {30, 50, 70, 90, 99};
    /**
     * A check mark is drawn on row i once vipLevel >= requiredVipLevels[i].
     */
    private int[] requiredVipLevels = {1, 2, 3, 4, 5};

    /**
     * A shopType of 2 opens VIP mode directly in the list state (1). Any other value opens the
     * shop at its welcome menu (0) and wraps the first item's description at width 100.
     */
    ShopScreen(GameCanvas cv, Image[] frames, int shopType) {
        game = cv;
        dialogFrames = frames;
        shopData = new SkillTree(shopType);
        if (shopType != 2) {
            // Wraps the description of item [0][0], the item highlighted when the list first
            // opens; later moves wrap at width 180 instead.
            GraphicsUtil.wrapText(GameTexts.describeItem(shopData.items[0][0]), 100);
            state = 0;
        } else {
            GraphicsUtil.loadImage("/spr/vip.png");
            state = 1;
        }
        animStep = 0;
    }

    // Draw VIP challenge screen
    public final void drawVipRewards(Graphics g) {
        // Row i shows vipTitles[i] with challengeLevels[i], so this array must be at least as long
        // as challengeLevels.
        String[] vipTitles = {"饕餮", "雷龙魔", "神兽", "紫骨精", "骷髅魔"};
        // Centres the panel. On a 240x320 screen, topX = 120 - 88 = 32 and topY = 160 - 104 = 56.
        int topX = GameCanvas.screenWidth / 2 - panelWidth / 2;
        int topY = GameCanvas.screenHeight / 2 - panelHeight / 2;
        
        int i;
        // Tiles a 16-pixel image across the top strip; integer division leaves any remainder
        // narrower than 16 pixels untiled.
        for (i = 0; i < GameCanvas.screenWidth / 16; i++) {
            g.drawImage(game.tileImages[2], i * 16, 0, 0);
        }
        
        g.drawImage(game.frameImages[0], topX, topY - 22, 0);
        GameCanvas.drawPanelBox(g, game.panelImage, topX, topY, panelWidth, panelHeight, 14471316);
        
        g.setColor(13293983);
        g.fillRect(topX + 5, topY + 5, panelWidth - 10, 25);
        
        g.setColor(9787140);
        g.fillRect(topX + 5, topY + 189, panelWidth - 10, 14);
        
        GameCanvas.drawTiledRow(g, game.panelImage[1], topX + 4, topY + 30, panelWidth - 8);
        GameCanvas.drawTiledRow(g, game.panelImage[1], topX + 4, topY + 184, panelWidth - 8);
        
        // VIP level n shows discounts[n-1] tenths of the price, matching the price formula: level
        // 1 gives 9 and cost * 9 / 10. vipLevel must stay in 0..5 for this lookup to hold.
        int[] discounts = {9, 8, 7, 6, 5};
        g.setColor(0);
        if (GameCanvas.game.vipLevel == 0) {
            g.drawString("当前等级" + GameCanvas.game.vipLevel + "【无折扣】",
                    GameCanvas.screenWidth / 2, topY + 4, 17);
        } else {
            g.drawString("当前等级" + GameCanvas.game.vipLevel + "【"
                            + discounts[GameCanvas.game.vipLevel - 1] + "折】",
                    GameCanvas.screenWidth / 2, topY + 4, 17);
        }
        
        g.drawImage(game.buttonLeft, topX + 7, topY + panelHeight - 7, 36);
        g.drawImage(game.buttonRight, topX + panelWidth - 7, topY + panelHeight - 6, 40);
        
        // Highlight bar behind the selected row. With rowIndex 2 its top is topY + 37 + 48 = topY
        // + 85.
        g.setColor(11575400);
        g.fillRect(topX + 5, listTop + rowIndex * rowHeight + topY, panelWidth - 10, rowHeight);
        
        // With five titles and visibleRows 5 the else branch runs. Both loops draw from index 0,
        // because VIP rows never scroll.
        if (vipTitles.length > visibleRows) {
            for (i = 0; i < visibleRows; i++) {
                g.setColor(6047800);
                g.drawString(vipTitles[i] + "：等级" + challengeLevels[i], topX + 10,
                        listTop + i * rowHeight + topY + 1, 0);
                if (GameCanvas.game.vipLevel >= requiredVipLevels[i]) {
                    g.drawImage(GameCanvas.checkIcon, topX + (panelWidth - 10), listTop + i * rowHeight + topY + 1, 24);
                }
            }
        } else {
            for (i = 0; i < vipTitles.length; i++) {
                g.setColor(6047800);
                g.drawString(vipTitles[i] + "：等级" + challengeLevels[i], topX + 10,
                        listTop + i * rowHeight + topY + 1, 0);
                if (GameCanvas.game.vipLevel >= requiredVipLevels[i]) {
                    g.drawImage(GameCanvas.checkIcon, topX + (panelWidth - 10), listTop + i * rowHeight + topY + 1, 24);
                }
            }
        }
        
        // Footer strip for the marquee text, 24 pixels tall, ending at the divider drawn at topY +
        // 184.
        g.setColor(11575400);
        g.fillRect(topX + 4, topY + 184 - 24, 168, 24);
        
        g.setColor(6832180);
        g.fillRect(topX + 4, topY + 184 + 1 - 24, 168, 23);
        
        // rowIndex + 1 is the VIP level that winning this challenge grants.
        String vipText = "战斗胜利后获得VIP" + (rowIndex + 1);
        g.setClip(topX + 6, topY + 184 - 24, panelWidth - 12, 24);
        // Marquee: when the text is wider than the panel (chars * fontWidth), the shared
        // GameCanvas.textScroll moves 2 pixels per frame. It wraps to 0 after the full text width,
        // and anchor 0 draws from the left edge. Short text is centred instead with anchor 17
        // (TOP|HCENTER).
        if (vipText.length() * GameCanvas.fontWidth > panelWidth) {
            GameCanvas.textScroll += 2;
            if (GameCanvas.textScroll > vipText.length() * GameCanvas.fontWidth) {
                GameCanvas.textScroll = 0;
            }
            g.setColor(15002844);
            // The y value works out to topY + 37 + 5 + 120 + 2 = topY + 164, inside the footer
            // strip.
            g.drawString(vipText, GameCanvas.screenWidth / 2 - GameCanvas.textScroll,
                    listTop + 5 + 5 * rowHeight + topY + 2, 0);
        } else {
            g.setColor(15002844);
            g.drawString(vipText, GameCanvas.screenWidth >> 1,
                    listTop + 5 + 5 * rowHeight + topY + 2, 17);
        }
        // Removes the footer clip before any popup is drawn.
        GraphicsUtil.resetClip(g);
        
        // Grows the confirm popup by 45 per frame. animStep runs 45, 90, 135, 180, then is clamped
        // to 136, so widths are 85, 130, 175, 220 and then 176.
        if (state == 2) {
            if (animStep >= 136) {
                animStep = 136;
            } else {
                animStep += 45;
            }
            int dialogWidth = animStep + 40;
            int dialogX = GameCanvas.screenWidth / 2 - dialogWidth / 2;
            int dialogY = GameCanvas.screenHeight / 2 - 16;
            GameCanvas.drawPanel(g, dialogFrames, dialogX, dialogY, dialogWidth, 32);
            g.setColor(0);
            g.drawString("是否挑战VIP" + (rowIndex + 1) + "？",
                    GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 16 + 5, 17);
        }
        
        // Result popups grow the same way. Case 1 says the challenge was passed; case 2 names the
        // next level to challenge, vipLevel + 1.
        if (state == 3) {
            switch (resultCode) {
                case 1:
                    if (animStep >= 136) {
                        animStep = 136;
                    } else {
                        animStep += 45;
                    }
                    int dialogWidth1 = animStep + 40;
                    int dialogX1 = GameCanvas.screenWidth / 2 - dialogWidth1 / 2;
                    int dialogY1 = GameCanvas.screenHeight / 2 - 16;
                    GameCanvas.drawPanel(g, dialogFrames, dialogX1, dialogY1, dialogWidth1, 32);
                    g.setColor(0);
                    g.drawString("已经通过挑战", GameCanvas.screenWidth / 2,
                            GameCanvas.screenHeight / 2 - 16 + 5, 17);
                    return;
                case 2:
                    if (animStep >= 136) {
                        animStep = 136;
                    } else {
                        animStep += 45;
                    }
                    int dialogWidth2 = animStep + 40;
                    int dialogX2 = GameCanvas.screenWidth / 2 - dialogWidth2 / 2;
                    int dialogY2 = GameCanvas.screenHeight / 2 - 16;
                    GameCanvas.drawPanel(g, dialogFrames, dialogX2, dialogY2, dialogWidth2, 32);
                    g.setColor(0);
                    g.drawString("请先挑战VIP" + (GameCanvas.game.vipLevel + 1),
                            GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 16 + 5, 17);
                    break;
            }
        }
    }

    // Draw main shop interface
    public final void drawShop(Graphics g) {
        // Shares the loop index between the top tiles and the row loops below.
        int i;
        for (i = 0; i < GameCanvas.screenWidth / 16; i++) {
            g.drawImage(game.tileImages[2], i * 16, 0, 0);
        }
        
        // Welcome menu. With two labels, dialogHeight = 25 * 4 + 15 = 115, and the title sits 10
        // pixels below the dialog's top edge.
        if (state == 0) {
            int dialogCount = menuLabels.length;
            int dialogHeight = 25 * (dialogCount + 2) + 15;
            int dialogY = GameCanvas.screenHeight / 2 - dialogHeight / 2 + 10;
            GameCanvas.drawPanelBox(g, game.panelImage, GameCanvas.screenWidth / 2 - 75,
                    GameCanvas.screenHeight / 2 - dialogHeight / 2, 150, dialogHeight, 14471316);
            g.setColor(13293983);
            g.fillRect(5 + GameCanvas.screenWidth / 2 - 75,
                    5 + GameCanvas.screenHeight / 2 - dialogHeight / 2, 140, 27);
            g.setColor(0);
            g.drawString("欢迎光临", GameCanvas.screenWidth / 2, dialogY, 17);
            GameCanvas.drawTiledRow(g, game.panelImage[1],
                    GameCanvas.screenWidth / 2 - 75 + 4,
                    GameCanvas.screenHeight / 2 - dialogHeight / 2 + 32, 142);
            // The highlight starts 2 pixels above the label at dialogY + 35 + menuIndex * 25, so
            // it lines up with the text rows drawn below.
            g.setColor(11575400);
            g.fillRect(GameCanvas.screenWidth / 2 - 75 + 4,
                    dialogY + 30 + menuIndex * 25 + 5 - 2, 142, 24);
            for (i = 0; i < dialogCount; i++) {
                g.setColor(6047800);
                g.drawString(menuLabels[i], GameCanvas.screenWidth / 2, dialogY + 30 + i * 25 + 5, 17);
            }
        } else {
            // List mode uses the same 176x208 centred frame as the VIP screen.
            int topX = GameCanvas.screenWidth / 2 - panelWidth / 2;
            int topY = GameCanvas.screenHeight / 2 - panelHeight / 2;
            
            g.drawImage(game.frameImages[0], topX, topY - 22, 0);
            GameCanvas.drawPanelBox(g, game.panelImage, topX, topY, panelWidth, panelHeight, 14471316);
            
            g.setColor(13293983);
            g.fillRect(topX + 5, topY + 5, panelWidth - 10, 25);
            
            g.setColor(9787140);
            g.fillRect(topX + 5, topY + 189, panelWidth - 10, 14);
            
            GameCanvas.drawTiledRow(g, game.panelImage[1], topX + 4, topY + 30, panelWidth - 8);
            GameCanvas.drawTiledRow(g, game.panelImage[1], topX + 4, topY + 184, panelWidth - 8);
            
            int[] discounts = {9, 8, 7, 6, 5};
            g.setColor(0);
            if (GameCanvas.game.vipLevel == 0) {
                g.drawString("购买药品【无折扣】", GameCanvas.screenWidth / 2, topY + 4, 17);
            } else {
                g.drawString("购买药品【" + discounts[GameCanvas.game.vipLevel - 1] + "折】",
                        GameCanvas.screenWidth / 2, topY + 4, 17);
            }
            
            // Soft-key icons are hidden while a dialog is open, because the dialog draws its own
            // keys at its bottom corners.
            if (state != 2 && state != 3) {
                g.drawImage(game.buttonLeft, topX + 7, topY + panelHeight - 7, 36);
                g.drawImage(game.buttonRight, topX + panelWidth - 7, topY + panelHeight - 6, 40);
            }
            
            // Current gold, drawn with the image digit font to the right of the coin icon.
            g.drawImage(game.goldIcon, topX + 53, topY + 192, 0);
            GraphicsUtil.drawImageNumber(g, "" + GameCanvas.game.gold, game.numberFont, topX + 75, topY + 192);
            
            // Only type 0 shops draw price rows; the description footer below is still drawn from
            // the selected item for every type.
            if (shopData.type == 0) {
                g.setColor(11575400);
                g.fillRect(topX + 5, listTop + rowIndex * rowHeight + topY, panelWidth - 10, rowHeight);
                
                // Each row shows the discounted unit price, truncated by integer division. Cost 15
                // at VIP 1 gives 135 / 10 = 13; cost 100 at VIP 3 gives 70.
                if (shopData.items[tabIndex].length > visibleRows) {
                    for (i = 0; i < visibleRows; i++) {
                        g.setColor(6047800);
                        g.drawString(shopData.items[tabIndex][scrollIndex + i].name + "："
                                        + shopData.items[tabIndex][scrollIndex + i].cost * (10 - GameCanvas.game.vipLevel) / 10,
                                GameCanvas.screenWidth / 2, listTop + i * rowHeight + topY + 1, 17);
                    }
                } else {
                    for (i = 0; i < shopData.items[tabIndex].length; i++) {
                        g.setColor(6047800);
                        g.drawString(shopData.items[tabIndex][scrollIndex + i].name + "："
                                        + shopData.items[tabIndex][scrollIndex + i].cost * (10 - GameCanvas.game.vipLevel) / 10,
                                GameCanvas.screenWidth / 2, listTop + i * rowHeight + topY + 1, 17);
                    }
                }
                
                // The scrollbar is given the absolute item index and the tab's item count, 123
                // pixels tall from topY + 36.
                GameCanvas.drawScrollbar(g, rowIndex + scrollIndex, shopData.items[tabIndex].length,
                        panelWidth - 9 + topX, topY + 36, 4, 123);
            }
            
            g.setColor(11575400);
            g.fillRect(topX + 4, topY + 184 - 24, 168, 24);
            g.setColor(6832180);
            g.fillRect(topX + 4, topY + 184 + 1 - 24, 168, 23);
            
            g.setClip(topX + 6, topY + 184 - 24, panelWidth - 12, 24);
            // Same marquee rule as the VIP footer, but the scrolling text uses anchor 20
            // (TOP|LEFT). The description is fetched again for each test and draw.
            if (GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]).length() * GameCanvas.fontWidth > panelWidth) {
                GameCanvas.textScroll += 2;
                if (GameCanvas.textScroll > GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]).length() * GameCanvas.fontWidth) {
                    GameCanvas.textScroll = 0;
                }
                g.setColor(15002844);
                g.drawString(GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]),
                        GameCanvas.screenWidth / 2 - GameCanvas.textScroll,
                        listTop + 5 + 5 * rowHeight + topY + 2, 20);
            } else {
                g.setColor(15002844);
                g.drawString(GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]),
                        GameCanvas.screenWidth >> 1,
                        listTop + 5 + 5 * rowHeight + topY + 2, 17);
            }
            // Restores a full-screen clip so the dialog is not cut to the footer area.
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            
            // The purchase dialog is 120x125 and stays visible under the result popup in state 3.
            if (state == 2 || state == 3) {
                int dialogX = (GameCanvas.screenWidth >> 1) - 60;
                int dialogY = (GameCanvas.screenHeight >> 1) - 67;
                int dialogHeight = 125;
                GraphicsUtil.resetClip(g);
                GameCanvas.drawPanel(g, dialogFrames, dialogX, dialogY, 120, dialogHeight);
                
                if (shopData.type == 0) {
                    GraphicsUtil.drawBorderedText(g, shopData.items[tabIndex][rowIndex + scrollIndex].name,
                            GameCanvas.screenWidth >> 1,
                            (GameCanvas.screenHeight >> 1) - 67 + 20 - 15, 7546642, 16777215, 17);
                    g.setColor(0);
                    g.drawLine(dialogX + 12, (GameCanvas.screenHeight >> 1) - 67 + 20 - 15 + 27,
                            dialogX + 120 - 12, (GameCanvas.screenHeight >> 1) - 67 + 20 - 15 + 27);
                    // Shows quantity against the most that can still be bought. With 95 owned this
                    // reads "1/4".
                    g.drawString("" + quantity + "/" + (99 - getOwnedCount(tabIndex, rowIndex + scrollIndex)),
                            GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1) - 67 + 20 - 10 + 27, 17);
                    // The arrows shift 1 pixel every 4 blink ticks (blinkTimer / 4 % 2), giving a
                    // small pulse.
                    g.drawImage(GameCanvas.arrowImage, dialogX + 10 + GameCanvas.blinkTimer / 4 % 2,
                            (GameCanvas.screenHeight >> 1) - 67 + 20 - 10 + 27 + 5, 0);
                    GraphicsUtil.drawImageRegion(g, GameCanvas.arrowImage, (byte) 2,
                            dialogX + 120 - 10 - 8 - GameCanvas.blinkTimer / 4 % 2,
                            (GameCanvas.screenHeight >> 1) - 67 + 20 - 10 + 27 + 5);
                    GraphicsUtil.drawBorderedText(g, "总价：", (GameCanvas.screenWidth - 120 >> 1) + 10 + 7,
                            (GameCanvas.screenHeight >> 1) - 67 + 20 + 54, 7546642, 16777215, 20);
                    // Total = discounted unit price * quantity, the same expression handleInput
                    // checks and charges, so the shown and charged amounts agree. Cost 50, VIP 2
                    // and quantity 3 give 40 * 3 = 120.
                    GraphicsUtil.drawBorderedText(g, ""
                                    + shopData.items[tabIndex][rowIndex + scrollIndex].cost * (10 - GameCanvas.game.vipLevel) / 10 * quantity,
                            (GameCanvas.screenWidth + 120 >> 1) - 15,
                            (GameCanvas.screenHeight >> 1) - 67 + 20 + 54, 7546642, 16777215, 24);
                    g.drawImage(game.buttonLeft, dialogX + 4,
                            (GameCanvas.screenHeight >> 1) - 67 + 135 - 10 - 4, 36);
                    g.drawImage(game.buttonRight, dialogX + 120 - 4,
                            (GameCanvas.screenHeight >> 1) - 67 + 135 - 10 - 4, 40);
                }
            }
            
            // The result popup grows by 30 per frame: widths 70, 100, 130, 160, 190, then 176.
            // Case 0 reports a purchase and case 1 reports not enough gold.
            if (state == 3) {
                switch (resultCode) {
                    case 0:
                        if (animStep >= 136) {
                            animStep = 136;
                        } else {
                            animStep += 30;
                        }
                        int dialogWidth1 = animStep + 40;
                        int dialogX1 = GameCanvas.screenWidth / 2 - dialogWidth1 / 2;
                        int dialogY1 = GameCanvas.screenHeight / 2 - 16;
                        GameCanvas.drawPanel(g, dialogFrames, dialogX1, dialogY1, dialogWidth1, 32);
                        g.setColor(0);
                        g.drawString("购买成功", GameCanvas.screenWidth / 2,
                                GameCanvas.screenHeight / 2 - 16 + 5, 17);
                        return;
                    case 1:
                        if (animStep >= 136) {
                            animStep = 136;
                        } else {
                            animStep += 30;
                        }
                        int dialogWidth2 = animStep + 40;
                        int dialogX2 = GameCanvas.screenWidth / 2 - dialogWidth2 / 2;
                        int dialogY2 = GameCanvas.screenHeight / 2 - 16;
                        GameCanvas.drawPanel(g, dialogFrames, dialogX2, dialogY2, dialogWidth2, 32);
                        g.setColor(0);
                        g.drawString("金钱不足", GameCanvas.screenWidth / 2,
                                GameCanvas.screenHeight / 2 - 16 + 5, 17);
                        break;
                }
            }
        }
    }

    /**
     * Returns the count in the first inventory slot whose itemId matches the shop item. It returns
     * 0 when the inventory array is null or has no match, and this count caps quantity at 99 total
     * held.
     */
    private int getOwnedCount(int tab, int row) {
        int itemId = shopData.items[tab][row].itemId;
        if (GameCanvas.game.inventory.items == null) {
            return 0;
        } else {
            for (int i = 0; i < GameCanvas.game.inventory.items.length; i++) {
                if (GameCanvas.game.inventory.items[i].itemId == itemId) {
                    return GameCanvas.game.inventory.items[i].count;
                }
            }
            return 0;
        }
    }

    // Handle main shop input
    public final void handleInput() {
        // Each branch calls consumeKey before acting, so one key press triggers only one action.
        switch (state) {
            case 0:
                // Up and down clamp menuIndex to the two menu entries rather than wrapping.
                if (GameCanvas.upPressed) {
                    GameCanvas.consumeKey();
                    menuIndex--;
                    if (menuIndex <= 0) {
                        menuIndex = 0;
                    }
                }
                if (GameCanvas.downPressed) {
                    GameCanvas.consumeKey();
                    menuIndex++;
                    if (menuIndex >= menuLabels.length - 1) {
                        menuIndex = menuLabels.length - 1;
                    }
                }
                // Back resets the selection and sets GameCanvas.dirty = 1, the same as choosing
                // the exit entry. state itself stays 0.
                if (GameCanvas.backPressed) {
                    GameCanvas.consumeKey();
                    rowIndex = 0;
                    scrollIndex = 0;
                    tabIndex = 0;
                    quantity = 1;
                    GameCanvas.dirty = 1;
                }
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    // Entry 0 opens the list with the first item of the current tab selected.
                    if (menuIndex == 0) {
                        state = 1;
                        rowIndex = 0;
                        scrollIndex = 0;
                        quantity = 1;
                    } else if (menuIndex == 1) {
                        rowIndex = 0;
                        scrollIndex = 0;
                        quantity = 1;
                        GameCanvas.dirty = 1;
                    }
                }
                break;
            case 1:
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    if (shopData.type == 0) {
                        // Each new dialog starts at quantity 1, so a count left over from an
                        // earlier item can't exceed the new item's cap; with 99 held there is
                        // none to buy and no dialog opens.
                        quantity = 1;
                    }
                    // The dialog opens only when fewer than 99 of the item are held.
                    if (getOwnedCount(tabIndex, rowIndex + scrollIndex) < 99) {
                        state = 2;
                    }
                }
                // Up moves the highlight. On the top row it scrolls back one item, and on the
                // first item nothing moves. animStep is reset, and the new item's description is
                // re-wrapped at width 180.
                if (GameCanvas.upPressed) {
                    GameCanvas.consumeKey();
                    if (rowIndex == 0) {
                        if (scrollIndex == 0) {
                            rowIndex = 0;
                        } else {
                            scrollIndex--;
                        }
                    } else {
                        rowIndex--;
                    }
                    animStep = 0;
                    if (shopData.type == 0) {
                        GraphicsUtil.wrapText(GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]), 180);
                    }
                }
                if (GameCanvas.downPressed) {
                    GameCanvas.consumeKey();
                    // maxRows = min(visibleRows, item count), using itemIds[tab] as the item
                    // count, so it must match items[tab].length. Example with 8 items: at rowIndex
                    // 4 and scrollIndex 2, 6 < 7 so scrollIndex becomes 3; at scrollIndex 3, 7 < 7
                    // fails and nothing moves.
                    int maxRows = 0;
                    if (shopData.itemIds[tabIndex].length > visibleRows) {
                        maxRows = visibleRows;
                    } else {
                        maxRows = shopData.itemIds[tabIndex].length;
                    }
                    if (rowIndex >= maxRows - 1) {
                        rowIndex = maxRows - 1;
                        if (rowIndex + scrollIndex < shopData.itemIds[tabIndex].length - 1) {
                            scrollIndex++;
                        }
                    } else {
                        rowIndex++;
                    }
                    animStep = 0;
                    if (shopData.type == 0) {
                        GraphicsUtil.wrapText(GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]), 180);
                    }
                }
                // Left wraps from the first tab to the last and jumps to the tab's first item.
                // quantity is left alone, because opening a dialog resets it.
                if (GameCanvas.leftPressed) {
                    GameCanvas.consumeKey();
                    tabIndex--;
                    if (tabIndex < 0) {
                        tabIndex = shopData.itemIds.length - 1;
                    }
                    rowIndex = 0;
                    scrollIndex = 0;
                    animStep = 0;
                    if (shopData.type == 0) {
                        GraphicsUtil.wrapText(GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]), 180);
                    }
                }
                if (GameCanvas.rightPressed) {
                    GameCanvas.consumeKey();
                    tabIndex++;
                    if (tabIndex > shopData.itemIds.length - 1) {
                        tabIndex = 0;
                    }
                    rowIndex = 0;
                    scrollIndex = 0;
                    animStep = 0;
                    if (shopData.type == 0) {
                        GraphicsUtil.wrapText(GameTexts.describeItem(shopData.items[tabIndex][rowIndex + scrollIndex]), 180);
                    }
                }
                // Back returns to the welcome menu; tabIndex is kept.
                if (GameCanvas.backPressed) {
                    GameCanvas.consumeKey();
                    rowIndex = 0;
                    scrollIndex = 0;
                    quantity = 1;
                    state = 0;
                }
                break;
            case 2:
                // The purchase goes ahead only when the total is at most gold. The item is added
                // first and then the same total is subtracted. For shops whose type is not 0,
                // nothing is bought, but state still moves to 3 with the previous resultCode.
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    if (shopData.type == 0) {
                        if (shopData.items[tabIndex][rowIndex + scrollIndex].cost * (10 - GameCanvas.game.vipLevel) / 10 * quantity <= GameCanvas.game.gold) {
                            GameCanvas.game.inventory.addItem(
                                    shopData.items[tabIndex][rowIndex + scrollIndex].itemId, quantity);
                            GameCanvas.game.gold -= shopData.items[tabIndex][rowIndex + scrollIndex].cost * (10 - GameCanvas.game.vipLevel) / 10 * quantity;
                            resultCode = 0;
                        } else {
                            resultCode = 1;
                        }
                    }
                    state = 3;
                }
                // Quantity never drops below 1.
                if (GameCanvas.leftPressed) {
                    GameCanvas.consumeKey();
                    if (shopData.type == 0) {
                        if (quantity > 1) {
                            quantity--;
                        }
                    }
                }
                if (GameCanvas.rightPressed) {
                    GameCanvas.consumeKey();
                    if (shopData.type == 0) {
                        // Quantity stops at 99 minus the amount owned; with 95 owned the highest
                        // value is 4.
                        if (quantity < 99 - getOwnedCount(tabIndex, rowIndex + scrollIndex)) {
                            quantity++;
                        }
                    }
                }
                // Back closes the dialog and keeps quantity until the next confirm resets it.
                if (GameCanvas.backPressed) {
                    GameCanvas.consumeKey();
                    state = 1;
                }
                break;
            case 3:
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    state = 1;
                    // Confirming a "not enough gold" result returns to the list, resets resultCode
                    // and calls showScreen(5). Confirming a success only returns to the list.
                    if (resultCode == 1) {
                        resultCode = 0;
                        game.showScreen(5);
                    }
                }
        }
    }

    // Handle VIP challenge input
    public final void handleVipInput() {
        switch (state) {
            // VIP mode has no welcome menu; the constructor starts it in state 1.
            case 1:
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    // Confirm opens the "challenge VIP n?" prompt, which grows from animStep 0.
                    state = 2;
                    animStep = 0;
                }
                if (GameCanvas.upPressed) {
                    GameCanvas.consumeKey();
                    if (rowIndex == 0) {
                        if (scrollIndex == 0) {
                            rowIndex = 0;
                        } else {
                            scrollIndex--;
                        }
                    } else {
                        rowIndex--;
                    }
                    animStep = 0;
                }
                if (GameCanvas.downPressed) {
                    GameCanvas.consumeKey();
                    // With five challenges and visibleRows 5, rowIndex + scrollIndex never falls
                    // below 4 at the last row, so scrollIndex stays 0.
                    int visibleItems = challengeLevels.length > visibleRows ? visibleRows : challengeLevels.length;
                    if (rowIndex >= visibleItems - 1) {
                        rowIndex = visibleItems - 1;
                        if (rowIndex + scrollIndex < challengeLevels.length - 1) {
                            scrollIndex++;
                        }
                    } else {
                        rowIndex++;
                    }
                    animStep = 0;
                }
                // Back resets the selection and sets GameCanvas.dirty = 1 while state stays 1;
                // these are the same resets handleInput does in its menu.
                if (GameCanvas.backPressed) {
                    GameCanvas.consumeKey();
                    rowIndex = 0;
                    scrollIndex = 0;
                    tabIndex = 0;
                    quantity = 1;
                    animStep = 0;
                    GameCanvas.dirty = 1;
                }
                break;
            case 2:
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    // Row r is the next challenge exactly when vipLevel == r. For r = 2 (VIP3)
                    // this sets the battle flags, sets battleId to 102 and calls startBattle,
                    // while state stays 2.
                    if (GameCanvas.game.vipLevel == rowIndex) {
                        resultCode = 0;
                        game.inBattle = true;
                        game.vipBattle = true;
                        game.battleId = 100 + rowIndex;
                        game.battleReady = true;
                        game.startBattle();
                    } else if (GameCanvas.game.vipLevel < rowIndex) {
                        resultCode = 2;
                        state = 3;
                        animStep = 0;
                    } else if (GameCanvas.game.vipLevel > rowIndex) {
                        resultCode = 1;
                        state = 3;
                        animStep = 0;
                    }
                }
                if (GameCanvas.backPressed) {
                    GameCanvas.consumeKey();
                    state = 1;
                    animStep = 0;
                }
                break;
            case 3:
                // Confirm or back dismisses the result and returns to the list with the selection
                // kept.
                if (GameCanvas.confirmPressed || GameCanvas.selectPressed) {
                    GameCanvas.consumeKey();
                    state = 1;
                    animStep = 0;
                }
                if (GameCanvas.backPressed) {
                    GameCanvas.consumeKey();
                    state = 1;
                    animStep = 0;
                }
        }
    }

    // Release resources
    public final void releaseResources() {
        // Drops the dialog frames and shop data and then asks the VM to collect them. The draw and
        // input methods read both fields, so they must not be called after this.
        dialogFrames = null;
        shopData = null;
        System.gc();
    }
}
