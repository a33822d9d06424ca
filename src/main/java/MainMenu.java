import javax.microedition.lcdui.Graphics;

/**
 * The fifth page of the hero menu, the game's help: the topics of GameText.battleMenuLabels and
 * their texts in GameText.helpTexts.
 */
public final class MainMenu {

    boolean active = false;
    private int cursor = 0;

    void reset() {
        cursor = 0;
        active = false;
    }

    void activate() {
        active = true;
    }

    /** Called every frame while the page holds the input: up and down choose, back closes. */
    void handleInput() {
        // Each handled key is consumed, so no other handler acts on it in the same frame.
        if (GameCanvas.upPressed) {
            GameCanvas.consumeKey();
            cursor--;
            // The cursor stops at both ends and does not wrap.
            if (cursor < 0) {
                cursor = 0;
            }
        } else if (GameCanvas.downPressed) {
            GameCanvas.consumeKey();
            cursor++;
            if (cursor > GameText.battleMenuLabels.length - 1) {
                cursor = GameText.battleMenuLabels.length - 1;
            }
        } else if (GameCanvas.backPressed) {
            GameCanvas.consumeKey();
            active = false;
            // This hands the input back to the menu's page navigation.
            HeroMenuScreen.navigationActive = true;
        }
    }

    void draw(Graphics g, int x, int y) {
        if (active) {
            // Rows are 24 px from y + 64, so cursor 2 highlights the row at y + 112.
            GameCanvas.drawCursor(g, x + 47, y + 64 + 24 * cursor);
        }
        for (int i = 0; i < GameText.battleMenuLabels.length; i++) {
            g.setColor(0x5C4838);
            g.drawString(GameText.battleMenuLabels[i], x + 47 + 2, y + 64 + 2 + i * 24, 0);
        }
        if (active) {
            GameCanvas.drawDescriptionFrame(g, x + 46, y + 160);
            // helpTexts needs an entry for every label, because it is indexed by the cursor.
            GameCanvas.drawTextBox(g, 0xE4ECDC, GameText.helpTexts[cursor], x + 47, y + 160 + 2, 124, GraphicsUtil.lineHeight);
        }
    }
}
