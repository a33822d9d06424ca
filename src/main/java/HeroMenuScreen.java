/*
 * Shows the party status screen and handles its input. paint draws a fixed 176x208 panel centred
 * on the screen. The panel holds the selected party member's portrait, HP, Qi and EXP bars, the
 * gold count and a five-row left menu; the right-hand area is drawn by the page picked with
 * menuIndex. update reads the key flags on GameCanvas: a visible message box takes all input
 * first, then hero switching, then either the left menu (while navigationActive) or the open page.
 * Both methods share the cursor fields and read game state through GameCanvas.game and
 * FlagTable.battleSlots, so each paint shows the result of the last update.
 */
import javax.microedition.lcdui.Graphics;

public final class HeroMenuScreen 
{
	/**
	 * Source of the images, fonts, option menu drawing and showScreen calls used throughout.
	 */
	private GameCanvas owner;
	
	/**
	 * Selected left-menu row, kept in 0..4: 0 stats, 1 equipment, 2 skills, 3 items, 4 the shared
	 * mainMenu.
	 */
	private int menuIndex = 0;
	/**
	 * Position in GameCanvas.game.party, not a hero id; party[heroIndex] gives the id used to
	 * index the sprite, portrait, stat and skill tables.
	 */
	private int heroIndex = 0;
	/**
	 * Item page tab, 0 for consumable items and 1 for equipments.
	 */
	private int subTab = 0;
	/**
	 * Selected equipment row, wrapped to 0..3 by update.
	 */
	private int detailCursor = 0;
	/**
	 * List paging shared by the skill and item pages: the entry in use is always pageCursor +
	 * scrollOffset, where pageCursor is the visible row and scrollOffset the first entry shown.
	 */
	private int scrollOffset = 0;
	private int pageCursor = 0;
	
	/**
	 * While true, update only waits for confirm or select to dismiss the box, and paint draws it
	 * over everything else.
	 */
	private boolean messageVisible = false;
	/**
	 * What dismissing the message does: 0 nothing, 1 switches to screen 5, 2 switches to screen
	 * 12. The upgrade code sets 1 for gold shortfalls and 2 for level shortfalls.
	 */
	private int messageAction = 0;
	private String message;
	/**
	 * Row chosen in the use/sell popup, clamped to the subMenuOptions range.
	 */
	private int choiceIndex = 0;
	
	/**
	 * Rebuilt each time the use/sell popup opens; each entry holds the wrapped lines of one
	 * option.
	 */
	private String[][] subMenuOptions = null;
	/**
	 * Animated figure of the shown hero, recreated whenever heroIndex changes.
	 */
	private AnimatedSprite npcSprite = null;
	/**
	 * Maps a hero id to the digit in the sprite file names, so hero id 0 loads "/npc/npc01.sprite"
	 * and "/npc/npc01.png"; party entries must lie in 0..3 for this lookup.
	 */
	private int[] npcFileNumbers = { 1, 2, 3, 4 };
	
	/**
	 * Number of list rows shown on the item page at once.
	 */
	private static byte maxRows = 3;
	/**
	 * Each flag marks a page list as having focus; paint uses them to decide whether to draw
	 * cursors and description boxes.
	 */
	private boolean equipListOpen = false;
	private boolean skillListOpen = false;
	private boolean itemListOpen = false;
	/**
	 * Static, so the value is shared by every instance; true sends input to the left menu, false
	 * to the page for menuIndex.
	 */
	static boolean navigationActive = true;
	
	/**
	 * Item page sub-state: 0 browsing, 1 use/sell popup, 2 picking the target for a use, 3 sale
	 * confirmation.
	 */
	private int actionState = 0;
	/**
	 * 1 while the "upgrade?" box is shown on the equipment or skill page; the next select applies
	 * the upgrade and any outcome sets it back to 0.
	 */
	private int confirmState = 0;
	
	HeroMenuScreen( GameCanvas owner ) 
	{
		this.owner = owner;
		
		// 初始化菜单状态
		GameCanvas.game.mainMenu.reset();
		
		// heroIndex is still 0 here, so the first party member's sprite is loaded; the party must
		// not be empty.
		npcSprite = new AnimatedSprite( "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".sprite", 
										"/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".png" );
		npcSprite.setDelay( 5 );
		
		// 重置所有菜单标志
		navigationActive = true;
		equipListOpen = false;
		skillListOpen = false;
		itemListOpen = false;
		// Cleared after reset so that update sees the left menu, not the main menu, as holding
		// input.
		GameCanvas.game.mainMenu.active = false;
		scrollOffset = 0;
		pageCursor = 0;
		subTab = 0;
	}
	
	public final void paint( Graphics graphics ) 
	{
		// Centring offsets; on a 240x320 screen offsetX = (240-176)/2 = 32 and offsetY =
		// (320-208)/2 = 56.
		int offsetX = ( GameCanvas.screenWidth - 176 ) / 2;
		int offsetY = ( GameCanvas.screenHeight - 208 ) / 2;
		
		// 顶部图块条
		for ( int i = 0; i < GameCanvas.screenWidth / 16; i++ ) 
		{
			graphics.drawImage( owner.tileImages[2], i * 16, 0, 0 );
		}
		
		graphics.drawImage( owner.frameImages[0], offsetX, offsetY - 22, 0 );
		
		// 顶部背景
		graphics.setColor( 0xCAD99F );
		graphics.fillRect( offsetX, offsetY, 176, 59 );
		
		// 中部背景
		graphics.setColor( 0xDFD37F );
		graphics.fillRect( offsetX, offsetY + 59, 176, 125 );
		
		// 底部背景
		graphics.setColor( 0x955704 );
		graphics.fillRect( offsetX, offsetY + 59 + 125, 176, 24 );
		
		// 左侧菜单栏背景
		graphics.setColor( 0xC09D4C );
		graphics.fillRect( offsetX, offsetY + 59, 46, 125 );
		
		// The panel frame is drawn after the fills so its edges sit on top of them.
		GraphicsUtil.drawPanel( graphics, owner.panelImage, offsetX, offsetY, 176, 208 );
		GameCanvas.drawTiledRow( graphics, owner.frameImages[1], offsetX + 4, offsetY + 59, 168 );
		GameCanvas.drawTiledRow( graphics, owner.frameImages[1], offsetX + 4, offsetY + 184, 168 );
		GameCanvas.drawTiledBar( graphics, owner.frameImages[2], offsetX + 42, offsetY + 63, 121 );
		
		// 左右切换箭头
		if ( GameCanvas.game.party.length > 1 && ( ( !itemListOpen && !GameCanvas.game.mainMenu.active ) || ( itemListOpen && actionState == 2 ) ) ) 
		{
			graphics.drawImage( GameCanvas.arrowImage, offsetX + 34, offsetY + 37 + 6, 0 );
			GraphicsUtil.drawImageRegion( graphics, GameCanvas.arrowImage, (byte)2, offsetX + 74, offsetY + 43 );
		}
		
		if ( npcSprite != null ) 
		{
			// The sprite is advanced once per paint, so its animation speed follows the paint
			// rate.
			npcSprite.paint( graphics, offsetX + 50 + 8, offsetY + 53 );
			npcSprite.update();
		}
		
		graphics.drawImage( owner.portraits[ GameCanvas.game.party[ heroIndex ] ], offsetX + 14 + 6, offsetY + 6, 17 );
		graphics.drawImage( owner.statusIcons[0], offsetX + 76 + 8, offsetY + 8, 0 );
		graphics.drawImage( owner.statusIcons[1], offsetX + 76 + 8, offsetY + 40, 0 );
		graphics.drawImage( owner.barFrame, offsetX + 108, offsetY + 11, 0 );
		// The clip width scales the 52-pixel bar to current/max, multiplying first so integer
		// division keeps precision: 30 of 120 HP gives 52*30/120 = 13 pixels. The 4-pixel clip
		// height covers the two 2-pixel colour stripes below.
		graphics.setClip( offsetX + 108 + 1, offsetY + 11 + 1, 52 * GameCanvas.game.currentHp( GameCanvas.game.party[ heroIndex ] ) / GameCanvas.game.maxHp( GameCanvas.game.party[ heroIndex ] ), 4 );
		graphics.setColor( 0xFF8088 );
		graphics.fillRect( offsetX + 108 + 1, offsetY + 11 + 1, 52, 2 );
		graphics.setColor( 0xDD044C );
		graphics.fillRect( offsetX + 108 + 1, offsetY + 11 + 3, 52, 2 );
		// The clip is reset after each bar so the next drawing is not cut to the bar.
		GraphicsUtil.resetClip( graphics );
		graphics.drawImage( owner.barFrame, offsetX + 108, offsetY + 27, 0 );
		// Same scaled-clip drawing as the HP bar, using current and max Qi.
		graphics.setClip( offsetX + 108 + 1, offsetY + 27 + 1, 52 * GameCanvas.game.currentQi( GameCanvas.game.party[ heroIndex ] ) / GameCanvas.game.maxQi( GameCanvas.game.party[ heroIndex ] ), 4 );
		graphics.setColor( 0x91FDFD );
		graphics.fillRect( offsetX + 108 + 1, offsetY + 27 + 1, 52, 2 );
		graphics.setColor( 0x11CAFF );
		graphics.fillRect( offsetX + 108 + 1, offsetY + 27 + 3, 52, 2 );
		GraphicsUtil.resetClip( graphics );
		graphics.drawImage( owner.barFrame, offsetX + 108, offsetY + 43, 0 );
		// Same again for experience, with expToNext as the full-bar value.
		graphics.setClip( offsetX + 108 + 1, offsetY + 43 + 1, 52 * GameCanvas.game.currentExp( GameCanvas.game.party[ heroIndex ] ) / GameCanvas.game.expToNext( GameCanvas.game.party[ heroIndex ] ), 4 );
		graphics.setColor( 0xFDD365 );
		graphics.fillRect( offsetX + 108 + 1, offsetY + 43 + 1, 52, 2 );
		graphics.setColor( 0xF9AB1A );
		graphics.fillRect( offsetX + 108 + 1, offsetY + 43 + 3, 52, 2 );
		GraphicsUtil.resetClip( graphics );
		// Each bar gets a "current/max" label drawn with the image digit font.
		GraphicsUtil.drawImageNumber( graphics, GameCanvas.game.currentHp( GameCanvas.game.party[ heroIndex ] ) + "/" + GameCanvas.game.maxHp( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, offsetX + 107, offsetY + 18 );
		GraphicsUtil.drawImageNumber( graphics, GameCanvas.game.currentQi( GameCanvas.game.party[ heroIndex ] ) + "/" + GameCanvas.game.maxQi( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, offsetX + 107, offsetY + 34 );
		GraphicsUtil.drawImageNumber( graphics, GameCanvas.game.currentExp( GameCanvas.game.party[ heroIndex ] ) + "/" + GameCanvas.game.expToNext( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, offsetX + 107, offsetY + 50 );
		graphics.drawImage( owner.buttonLeft, offsetX + 7, offsetY + 208 - 7, 36 );
		graphics.drawImage( owner.buttonRight, offsetX + 176 - 7, offsetY + 208 - 6, 40 );
		// 显示金币
		graphics.drawImage( owner.goldIcon, offsetX + 53, offsetY + 192, 0 );
		GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.gold, owner.numberFont, offsetX + 75, offsetY + 192 );

		// Unselected rows are drawn 23 pixels apart from y+67; drawImageStrip takes frame i of the
		// 5 frames in rowImages[2] as the row label.
		for ( int i = 0; i < 5; i++ ) 
		{
			if ( i != menuIndex ) 
			{
				graphics.drawImage( owner.rowImages[0], offsetX + 6, offsetY + 67 + i * 23, 0 );
				GraphicsUtil.drawImageStrip( graphics, owner.rowImages[2], offsetX + 10, offsetY + 67 + 4 + i * 23, 5, i );
			}
		}
		
		// The selected row is drawn after the others with the highlighted image, shifted one pixel
		// right.
		graphics.drawImage( owner.rowImages[1], offsetX + 7, offsetY + 67 + menuIndex * 23, 0 );
		GraphicsUtil.drawImageStrip( graphics, owner.rowImages[2], offsetX + 10 + 1, offsetY + 67 + 4 + menuIndex * 23, 5, menuIndex );

		switch ( menuIndex ) 
		{
			case 0:
				drawStats( graphics, offsetX, offsetY );
				break;
			case 1:
				drawEquipPage( graphics, offsetX, offsetY );
				break;
			case 2:
				drawSkillPage( graphics, offsetX, offsetY );
				break;
			case 3:
				drawItemPage( graphics, offsetX, offsetY );
				break;
			case 4:
				GameCanvas.game.mainMenu.draw( graphics, offsetX, offsetY );
				break;
		}
		
		// Drawn last so it covers the page; the box is one text line plus 6 pixels tall, and
		// screenWidth/2 is the panel centre because the panel is centred.
		if ( messageVisible ) 
		{
			int boxY = offsetY + 208 / 2 - 15;
			GameCanvas.drawPanelBox( graphics, owner.panelImage, offsetX + 3, boxY, 170, GraphicsUtil.lineHeight + 6, 0xDFD37F );
			graphics.setColor( 0 );
			graphics.drawString( message, GameCanvas.screenWidth / 2, boxY + 3, 17 );
		}
	}
	
	public final void update() 
	{
		// Only dismissal is handled while a message is shown; no other input is processed in that
		// frame.
		if ( messageVisible ) 
		{
			if ( GameCanvas.confirmPressed || GameCanvas.selectPressed ) 
			{
				GameCanvas.consumeKey();
				messageVisible = false;
				message = null;
				
				if ( messageAction == 1 ) 
				{
					owner.showScreen( 5 );
				}
				
				if ( messageAction == 2 ) 
				{
					owner.showScreen( 12 );
					return;
				}
				
				return;
			}
		} 
		else 
		{
			// Hero switching is blocked while the item list or main menu holds input, but stays
			// open on the equipment and skill pages.
			if ( !itemListOpen && !GameCanvas.game.mainMenu.active && GameCanvas.game.party.length > 1 ) 
			{
				// 左右切换英雄
				if ( GameCanvas.leftPressed ) 
				{
					GameCanvas.consumeKey();
					// Clearing the cursors, including confirmState, keeps the indices valid for
					// the new hero's tables and closes any open upgrade box.
					resetCursors();
					heroIndex--;

					// Wraps around; with three members, left from 0 goes to 2.
					if ( heroIndex < 0 ) 
					{
						heroIndex = GameCanvas.game.party.length - 1;
					}

					npcSprite = null;
					npcSprite = new AnimatedSprite( "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".sprite", "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".png" );
					npcSprite.setDelay( 5 );
				}
				else if ( GameCanvas.rightPressed ) 
				{
					GameCanvas.consumeKey();
					resetCursors();
					heroIndex++;

					if ( heroIndex > GameCanvas.game.party.length - 1 ) 
					{
						heroIndex = 0;
					}

					npcSprite = null;
					npcSprite = new AnimatedSprite( "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".sprite", "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".png" );
					npcSprite.setDelay( 5 );
				}
			}
			
			if ( navigationActive ) 
			{
				// 主菜单导航
				if ( GameCanvas.selectPressed || GameCanvas.confirmPressed ) 
				{
					GameCanvas.consumeKey();
					resetCursors();

					int partyResult;

					switch ( menuIndex ) 
					{
						case 0:
							// On the stats row, select toggles the shown hero's battle slot;
							// results 1 to 3 show a message, while 0 and -1 show nothing.
							if ( ( partyResult = tryAddToParty( heroIndex ) ) == 1 ) 
							{
								message = "超过最大人数";
								messageVisible = true;
								messageAction = 0;
								return;
							}

							if ( partyResult == 2 ) 
							{
								message = "主角不能离队";
								messageVisible = true;
								messageAction = 0;
								return;
							}

							if ( partyResult == 3 ) 
							{
								message = "要战斗必有一人活";
								messageVisible = true;
								messageAction = 0;
								return;
							}
							break;
						// Rows 1 to 3 hand input to their page by clearing navigationActive and
						// setting the page's focus flag.
						case 1:
							navigationActive = false;
							equipListOpen = true;
							break;
						case 2:
							navigationActive = false;
							skillListOpen = true;
							break;
						case 3:
							navigationActive = false;
							itemListOpen = true;
							break;
						case 4:
							navigationActive = false;
							// Once activated, the main menu's active flag also blocks hero
							// switching and hides the arrows.
							GameCanvas.game.mainMenu.activate();
							break;
					}

					return;
				}

				if ( GameCanvas.backPressed ) 
				{
					GameCanvas.consumeKey();
					owner.showScreen( 11 );
					return;
				}

				// Up wraps from row 0 to 4 and down from 4 to 0.
				if ( GameCanvas.upPressed ) 
				{
					GameCanvas.consumeKey();
					menuIndex--;

					if ( menuIndex < 0 ) 
					{
						menuIndex = 4;
						return;
					}
				} 
				else if ( GameCanvas.downPressed ) 
				{
					GameCanvas.consumeKey();
					menuIndex++;

					if ( menuIndex > 4 ) 
					{
						menuIndex = 0;
					}
				}
			} 
			else 
			{
				// 子页面导航
				switch ( menuIndex ) 
				{
					// The stats page takes no input of its own; the code here never clears
					// navigationActive on row 0.
					case 0:
						break;
					case 1:
						// Movement is ignored while the upgrade box is open, so the box always
						// refers to the row it was opened on.
						if ( GameCanvas.upPressed && confirmState == 0 ) 
						{
							GameCanvas.consumeKey();
							detailCursor--;

							// The equipment cursor wraps over four rows, matching
							// HeroData.equipSlotCount rows drawn only if that count is 4.
							if ( detailCursor < 0 ) 
							{
								detailCursor = 3;
								return;
							}
						} 
						else if ( GameCanvas.downPressed && confirmState == 0 ) 
						{
							GameCanvas.consumeKey();
							detailCursor++;

							if ( detailCursor > 3 ) 
							{
								detailCursor = 0;
								return;
							}
						} 
						else if ( GameCanvas.selectPressed || GameCanvas.confirmPressed ) 
						{
							GameCanvas.consumeKey();

							// Second select: apply the upgrade. A requiredLevel of 100 or more
							// counts as the top level. Otherwise, unless freeUpgrade is set, the
							// hero level must reach requiredLevel, and in every case upgradeCost
							// must not exceed gold. For example, a cost of 300 with 250 gold shows
							// the cost message and sets messageAction to 1.
							if ( confirmState == 1 ) 
							{
								if ( GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].requiredLevel < 100 ) 
								{
									if ( !GameCanvas.freeUpgrade ) 
									{
										if ( GameCanvas.game.getLevel( GameCanvas.game.party[ heroIndex ] ) >= GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].requiredLevel ) 
										{
											if ( GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].upgradeCost <= GameCanvas.game.gold ) 
											{
												GameCanvas.game.gold -= GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].upgradeCost;
												// The slot moves to the entry after the current one,
												// index + 1, and the cost is taken first.
												GameCanvas.game.setEquipLevel( GameCanvas.game.party[ heroIndex ], detailCursor, GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].index + 1 );
												message = "升级成功";
												messageVisible = true;
												messageAction = 0;
												confirmState = 0;
											} 
											else 
											{
												message = "升级需要" + GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].upgradeCost + "金钱";
												messageVisible = true;
												messageAction = 1;
												confirmState = 0;
											}
										} 
										else 
										{
											message = "升级需要人物" + GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].requiredLevel + "级";
											messageVisible = true;
											messageAction = 2;
											confirmState = 0;
										}
									} 
									else if ( GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].upgradeCost <= GameCanvas.game.gold ) 
									{
										GameCanvas.game.gold -= GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].upgradeCost;
										GameCanvas.game.setEquipLevel( GameCanvas.game.party[ heroIndex ], detailCursor, GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].index + 1 );
										message = "升级成功";
										messageVisible = true;
										messageAction = 0;
										confirmState = 0;
									} 
									else 
									{
										message = "升级需要" + GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ].upgradeCost + "金钱";
										messageVisible = true;
										messageAction = 1;
										confirmState = 0;
									}
								} 
								else 
								{
									message = "达到最高等级";
									messageVisible = true;
									messageAction = 0;
									confirmState = 0;
								}

								return;
							}

							// First select only opens the confirmation box that drawEquipPage
							// shows.
							if ( confirmState == 0 ) 
							{
								confirmState = 1;
								return;
							}
						} 
						else if ( GameCanvas.backPressed ) 
						{
							GameCanvas.consumeKey();
							if ( confirmState == 0 ) 
							{
								navigationActive = true;
								equipListOpen = false;
								scrollOffset = 0;
								pageCursor = 0;
							} 
							else if ( confirmState == 1 ) 
							{
								confirmState = 0;
								return;
							}
						}
						break;
					case 2:
						// Up and down are handled only while no upgrade box is open; select and
						// back below are read in either state.
						if ( confirmState == 0 ) 
						{
							if ( GameCanvas.upPressed ) 
							{
								GameCanvas.consumeKey();

								// At the top visible row, up scrolls the list, and at the first
								// entry it stays put.
								if ( pageCursor == 0 ) 
								{
									if ( scrollOffset == 0 ) 
									{
										pageCursor = 0;
									} 
									else 
									{
										scrollOffset--;
									}
								} 
								else 
								{
									pageCursor--;
								}
							} 
							else if ( GameCanvas.downPressed ) 
							{
								GameCanvas.consumeKey();
								// Visible rows are min(length, 4). At the bottom row, down scrolls
								// while entries remain: with 6 skills, pageCursor 3 and
								// scrollOffset 2 reach index 5, the last, and stop there.
								int visibleRows = 0;

								if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ] != null ) 
								{
									visibleRows = GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ].length > 4 ? 4 : GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ].length;
								}

								if ( pageCursor >= visibleRows - 1 ) 
								{
									pageCursor = visibleRows - 1;

									if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ] != null && pageCursor + scrollOffset < GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ].length - 1 ) 
									{
										scrollOffset++;
									}
								} 
								else 
								{
									pageCursor++;
								}
							}
						}

						if ( GameCanvas.selectPressed || GameCanvas.confirmPressed ) {
							GameCanvas.consumeKey();

							if ( confirmState == 1 ) 
							{
								// A level of -1 marks a skill not yet learned. Learning costs
								// upgradeCost, sets the upgrade level to 0, and recalculates stats.
								// Here the gold check comes before the level check, which is the
								// reverse of the order used for upgrades.
								if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].level == -1 ) 
								{
									if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost <= GameCanvas.game.gold ) 
									{
										if ( !GameCanvas.freeSkillUpgrade ) 
										{
											if ( GameCanvas.game.getLevel( GameCanvas.game.party[ heroIndex ] ) >= GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].requiredLevel ) 
											{
												GameCanvas.game.gold -= GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost;
												HeroData.upgradeLevels[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ] = 0;
												GameCanvas.game.recalcStats( GameCanvas.game.party[ heroIndex ] );
												message = "升级成功";
												messageVisible = true;
												messageAction = 0;
												confirmState = 0;
											} 
											else 
											{
												message = "升级需要人物" + GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].requiredLevel + "级";
												messageVisible = true;
												messageAction = 2;
												confirmState = 0;
											}
										} 
										else 
										{
											GameCanvas.game.gold -= GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost;
											HeroData.upgradeLevels[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ] = 0;
											GameCanvas.game.recalcStats( GameCanvas.game.party[ heroIndex ] );
											message = "升级成功";
											messageVisible = true;
											messageAction = 0;
											confirmState = 0;
										}
									} 
									else 
									{
										message = "升级需要" + GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost + "金钱";
										messageVisible = true;
										messageAction = 1;
										confirmState = 0;
									}
								} 
								else 
								{
									// For a learned skill, unless freeSkillUpgrade is set, the
									// hero level is checked first, then level against maxLevel,
									// then gold.
									if ( !GameCanvas.freeSkillUpgrade ) 
									{
										if ( GameCanvas.game.getLevel( GameCanvas.game.party[ heroIndex ] ) >= GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].requiredLevel ) 
										{
											if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].level < GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].maxLevel ) 
											{
												if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost <= GameCanvas.game.gold ) 
												{
													GameCanvas.game.gold -= GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost;
													// upgradeLevels is indexed by hero id and skill
													// index, and recalcStats runs after it so derived
													// stats reflect the new level.
													HeroData.upgradeLevels[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ]++;
													GameCanvas.game.recalcStats( GameCanvas.game.party[ heroIndex ] );
													message = "升级成功";
													messageVisible = true;
													messageAction = 0;
													confirmState = 0;
												} 
												else 
												{
													message = "升级需要" + GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost + "金钱";
													messageVisible = true;
													messageAction = 1;
													confirmState = 0;
												}
											} 
											else 
											{
												message = "已达到最大等级";
												messageVisible = true;
												messageAction = 0;
												confirmState = 0;
											}
										} 
										else 
										{
											message = "升级需要人物" + GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].requiredLevel + "级";
											messageVisible = true;
											messageAction = 2;
											confirmState = 0;
										}
									} 
									else if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].level < GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].maxLevel ) 
									{
										if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost <= GameCanvas.game.gold ) 
										{
											GameCanvas.game.gold -= GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost;
											HeroData.upgradeLevels[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ]++;
											GameCanvas.game.recalcStats( GameCanvas.game.party[ heroIndex ] );
											message = "升级成功";
											messageVisible = true;
											messageAction = 0;
											confirmState = 0;
										} 
										else 
										{
											message = "升级需要" + GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ].upgradeCost + "金钱";
											messageVisible = true;
											messageAction = 1;
											confirmState = 0;
										}
									} 
									else 
									{
										message = "已达到最大等级";
										messageVisible = true;
										messageAction = 0;
										confirmState = 0;
									}
								}
								return;
							}

							if ( confirmState == 0 ) 
							{
								confirmState = 1;
								return;
							}
						} 
						else if ( GameCanvas.backPressed ) 
						{
							GameCanvas.consumeKey();
							// Same two-step back handling as the equipment page.
							if ( confirmState == 0 ) 
							{
								navigationActive = true;
								skillListOpen = false;
								scrollOffset = 0;
								pageCursor = 0;
							} 
							else if ( confirmState == 1 ) 
							{
								confirmState = 0;
								return;
							}
						}
						break;
					case 3:
						// All item page input goes through updateItemMenu and its actionState.
						updateItemMenu();
						break;
					// Input is handed straight back: mainMenu.handleInput is called on the first
					// frame after activation. Any closing behaviour therefore depends on that
					// class.
					case 4:
						GameCanvas.game.mainMenu.handleInput();
						break;
				}
			}
		}
	}
	
	private void drawStats( Graphics graphics, int x, int y ) 
	{
		// Shows the level and, through the loop below, every stat label except the last entry of
		// statLabels, with rows 24 pixels apart.
		graphics.drawImage( owner.statPanel, x + 50, y + 3 + 66, 0 );
		GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.getLevel( GameCanvas.game.party[ heroIndex ] ), owner.smallNumberFont, x + 85, y + 3 + 69 );

		for ( int i = 0; i < owner.statLabels.length - 1; i++ ) 
		{
			graphics.drawImage( owner.statLabels[i], x + 50, y + 5 + 83 + i * 24, 0 );
		}

		// Attack, defense, speed and crit values line up with the four label rows, 24 pixels
		// apart.
		GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.attack( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, x + 85, y + 5 + 87 );
		GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.defense( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, x + 85, y + 5 + 87 + 24 );
		GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.speed( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, x + 85, y + 5 + 87 + 24 + 24 );
		GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.crit( GameCanvas.game.party[ heroIndex ] ), owner.numberFont, x + 85, y + 5 + 87 + 24 + 24 + 24 );
		graphics.drawImage( owner.equipStatusIcons[2], x + 114, y + 69, 0 );

		// The icon reflects whether the shown hero holds a slot in FlagTable.battleSlots.
		if ( partySlotOf( GameCanvas.game.party[ heroIndex ] ) != -1 ) 
		{
			graphics.drawImage( owner.equipStatusIcons[0], x + 129, y + 76, 0 );
		} 
		else 
		{
			graphics.drawImage( owner.equipStatusIcons[1], x + 129, y + 76, 0 );
		}
	}
	
	private void resetCursors() 
	{
		// Clears only page cursors and sub-states; heroIndex, menuIndex, choiceIndex and the focus
		// flags are kept.
		detailCursor = 0;
		subTab = 0;
		pageCursor = 0;
		scrollOffset = 0;
		actionState = 0;
		confirmState = 0;
	}
	
	private void drawEquipPage( Graphics graphics, int x, int y ) 
	{
		if ( equipListOpen ) 
		{
			// The cursor is drawn before the rows so the icons and names sit over it, 24 pixels
			// per row.
			GameCanvas.drawCursor( graphics, x + 47, y + 64 + 24 * detailCursor );
			GameCanvas.drawDescriptionFrame( graphics, x + 46, y + 160 );
		}

		// Rows come from HeroData.equipSlotCount while the cursor wraps over four rows.
		for ( int i = 0; i < HeroData.equipSlotCount; i++ ) 
		{
			graphics.drawImage( owner.heroIcons[i], x + 49, y + 64 + i * 24 + 2, 0 );
			graphics.setColor( 0x5C4838 );
			graphics.drawString( GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][i].displayName, x + 47 + 20 + 20, y + 64 + 2 + i * 24, 17 );
		}

		if ( equipListOpen ) 
		{
			// The text box describes the entry under detailCursor in the hero's equipment table.
			GameCanvas.drawTextBox( graphics, 0xE4ECDC, GameTexts.describeEquipment( GameCanvas.game.equipTables[ GameCanvas.game.getTableIndex( GameCanvas.game.party[ heroIndex ] ) ][ detailCursor ] ), x + 47, y + 160 + 2, 124, GraphicsUtil.lineHeight );
			
			if ( confirmState == 1 ) 
			{
				// The confirmation box is 50 pixels tall; anchor 36 is BOTTOM|LEFT and 40 is
				// BOTTOM|RIGHT, so the yes and no labels sit in the box's lower corners.
				int boxY = y + 208 / 2 - 15;
				GameCanvas.drawPanelBox( graphics, owner.panelImage, x + 3, boxY, 170, 50, 0xDFD37F );
				graphics.setColor( 0 );
				graphics.drawString( "是否升级装备？", GameCanvas.screenWidth / 2, boxY + 4, 17 );
				graphics.drawString( "是", x + 3 + 4, boxY + 50 - 3, 36 );
				graphics.drawString( "否", x + 3 + 170 - 4, boxY + 50 - 3, 40 );
			}
		}
	}
	
	private void drawSkillPage( Graphics graphics, int x, int y ) 
	{
		if ( skillListOpen ) 
		{
			GameCanvas.drawCursor( graphics, x + 47, y + 64 + 24 * pageCursor );
		}

		// The four level-icon backgrounds are drawn even when the hero has fewer skills.
		for ( int i = 0; i < 4; i++ )
		{
			graphics.drawImage( owner.levelIcons[1], x + 176 - 46 - 5, y + 64 + 7 + i * 25, 0 );
		}
		// Rows shown are min(length, 4), each reading entry i + scrollOffset.
		int limit = GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ].length > 4 ? 4 : GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ].length;

		for ( int i = 0; i < limit; i++ ) 
		{
			graphics.setColor( 0x5C4838 );
			graphics.drawString( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ i + scrollOffset ].displayName, x + 47 + 2, y + 64 + 2 + i * 24, 0 );

			// Stored levels start at -1 for unlearned skills, so the shown level is level + 1; a
			// stored 5 or more reaches 6 and shows levelIcons[2] instead of a number.
			if ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ i + scrollOffset ].level + 1 >= 6 )
			{
				graphics.drawImage( owner.levelIcons[2], x + 144 - 5, y + 64 + 9 + i * 25, 0 );
			} 
			else 
			{
			GraphicsUtil.drawImageNumber( graphics, "" + ( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ i + scrollOffset ].level + 1 ), owner.smallNumberFont, x + 149 - 5, y + 64 + 9 + i * 25 );
			}
		}

		// The scrollbar position is the absolute index, pageCursor + scrollOffset, over the table
		// length.
		GameCanvas.drawScrollbar( graphics, pageCursor + scrollOffset, GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ].length, x + 176 - 9, y + 64, 4, 96 );

		if ( skillListOpen ) 
		{
			GameCanvas.drawDescriptionFrame( graphics, x + 46, y + 160 );
			// The description follows the same absolute index as the upgrade code in update.
			GameCanvas.drawTextBox( graphics, 0xE4ECDC, GameTexts.describeSkill( GameCanvas.game.skillTables[ GameCanvas.game.party[ heroIndex ] ][ pageCursor + scrollOffset ], false ), x + 47, y + 160 + 2, 124, GraphicsUtil.lineHeight );

			if ( confirmState == 1 ) 
			{
				int boxY = y + 208 / 2 - 15;
				GameCanvas.drawPanelBox( graphics, owner.panelImage, x + 3, boxY, 170, 50, 0xDFD37F );
				graphics.setColor( 0 );
				graphics.drawString( "是否升级技能？", GameCanvas.screenWidth / 2, boxY + 4, 17 );
				graphics.drawString( "是", x + 3 + 4, boxY + 50 - 3, 36 );
				graphics.drawString( "否", x + 3 + 170 - 4, boxY + 50 - 3, 40 );
			}
		}
	}
	
	private void drawItemPage( Graphics graphics, int x, int y ) 
	{
		// iconX holds the x offsets of the two tabs, 71 and 120; iconY holds the tabIcons indices,
		// 2 and 3, drawn over the active tab.
		int[] iconX = { 42 + 29, 90 + 30 };
		int[] iconY = { 2, 3 };
		graphics.setColor( 0x1A4E32 );
		graphics.fillRect( x + 46, y + 63, 126, 25 );

		for ( int i = 0; i < 2; i++ ) 
		{
			graphics.drawImage( GameCanvas.tabIcons[i], x + iconX[i], y + 63 + 3, 0 );
		}

		// The arrows and tab highlight show only while the tab can be changed; in state 2 the top
		// arrows change hero instead.
		if ( itemListOpen && actionState != 2 ) 
		{
			graphics.drawImage( GameCanvas.arrowImage, x + 45 + 3, y + 63 + 4, 0 );
			GraphicsUtil.drawImageRegion( graphics, GameCanvas.arrowImage, (byte)2, x + 167 - 8, y + 67 );
			graphics.drawImage( GameCanvas.tabIcons[ iconY[ subTab ] ], x + iconX[ subTab ], y + 63 + 3, 0 );
		}

		switch ( subTab ) 
		{
			case 0:
				if ( GameCanvas.game.inventory.items != null ) 
				{
					if ( itemListOpen ) 
					{
						// Row 0 of the list area holds the tab strip, so list row n is drawn at n
						// + 1.
						GameCanvas.drawCursor( graphics, x + 47, y + 64 + 24 * ( pageCursor + 1 ) );
					}

					// Rows shown are min(length, maxRows); the inner check also stops at the list
					// end once scrolled.
					int limit = GameCanvas.game.inventory.items.length > maxRows ? maxRows : GameCanvas.game.inventory.items.length;

					for ( int i = 0; i < limit; i++ ) 
					{
						if ( i + scrollOffset < GameCanvas.game.inventory.items.length ) 
						{
							graphics.setColor( 0x5C4838 );
							// Rows are 25 pixels apart starting at y + 88, with the count drawn on
							// the right.
							graphics.drawString( GameCanvas.game.inventory.items[ i + scrollOffset ].name, x + 46 + 2, y + 62 + 1 + 25 * ( i + 1 ), 0 );
							GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.inventory.items[ i + scrollOffset ].count, owner.smallNumberFont, x + 167 - 6 - 12, y + 73 + 25 * ( i + 1 ) );
						}
					}

					if ( itemListOpen ) 
					{
						GameCanvas.drawDescriptionFrame( graphics, x + 46, y + 160 );
						// Describes the item under the cursor, at index pageCursor + scrollOffset.
						GameCanvas.drawTextBox( graphics, 0xE4ECDC, GameTexts.describeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ] ), x + 47, y + 160 + 2, 124, GraphicsUtil.lineHeight );
					}

					GameCanvas.drawScrollbar( graphics, pageCursor + scrollOffset, GameCanvas.game.inventory.items.length, x + 167, y + 88, 4, 72 );

					if ( actionState == 1 ) 
					{
						// The use/sell popup is drawn by the owner from subMenuOptions, with
						// choiceIndex highlighted.
						owner.drawOptionMenu( graphics, subMenuOptions.length, choiceIndex, null, subMenuOptions );
					}

					if ( actionState == 3 ) 
					{
						// The sale box is three text lines plus 8 pixels tall and centred on the
						// panel's middle.
						int boxH = GraphicsUtil.lineHeight * 3 + 8;
						int boxY = y + 208 / 2 - boxH / 2;
						GameCanvas.drawPanelBox( graphics, owner.panelImage, x + 3, boxY, 170, boxH, 0xDFD37F );
						graphics.setColor( 0 );
						graphics.drawString( "是否出售？", GameCanvas.screenWidth / 2, boxY + 4, 17 );
						graphics.drawString( "出售价格" + GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].cost / 2, GameCanvas.screenWidth / 2, boxY + GraphicsUtil.lineHeight + 4, 17 );
						graphics.drawString( "是", x + 3 + 4, boxY + GraphicsUtil.lineHeight * 3 + 8 - 3, 36 );
						graphics.drawString( "否", x + 3 + 170 - 4, boxY + GraphicsUtil.lineHeight * 3 + 8 - 3, 40 );
					}
				}
				break;

			case 1:
				if ( GameCanvas.game.inventory.equipments != null ) {
					if ( itemListOpen ) 
					{
						// The equipments tab mirrors the items tab but has no use/sell popup or
						// sale box.
						GameCanvas.drawCursor( graphics, x + 47, y + 64 + 24 * ( pageCursor + 1 ) );
					}

					int limit = GameCanvas.game.inventory.equipments.length > maxRows ? maxRows : GameCanvas.game.inventory.equipments.length;

					for ( int i = 0; i < limit; i++ )
					{
						if ( i + scrollOffset < GameCanvas.game.inventory.equipments.length ) 
						{
							graphics.setColor( 0x5C4838 );
							graphics.drawString( GameCanvas.game.inventory.equipments[ i + scrollOffset ].name, x + 46 + 2, y + 62 + 1 + 25 * ( i + 1 ), 0 );
							GraphicsUtil.drawImageNumber( graphics, "" + GameCanvas.game.inventory.equipments[ i + scrollOffset ].count, owner.smallNumberFont, x + 167 - 6 - 12, y + 73 + 25 * ( i + 1 ) );
						}
					}

					if ( itemListOpen ) 
					{
						GameCanvas.drawDescriptionFrame( graphics, x + 46, y + 160 );
						GameCanvas.drawTextBox( graphics, 0xE4ECDC, GameTexts.describeItem( GameCanvas.game.inventory.equipments[ pageCursor + scrollOffset ] ), x + 47, y + 160 + 2, 124, GraphicsUtil.lineHeight );
					}

					GameCanvas.drawScrollbar( graphics, pageCursor + scrollOffset, GameCanvas.game.inventory.equipments.length, x + 167, y + 88, 4, 72 );
				}
				break;
		}
	}
	
	private void updateItemMenu() 
	{
		// Tab changes and back work only while browsing, so a popup or confirmation keeps the tab
		// fixed.
		if ( actionState == 0 ) 
		{
			if ( GameCanvas.leftPressed ) 
			{
				GameCanvas.consumeKey();
				subTab--;

				// Only two tabs exist, so left and right both just toggle between 0 and 1; each
				// change restarts paging at the top.
				if ( subTab < 0 ) 
				{
					subTab = 1;
				}

				scrollOffset = 0;
				pageCursor = 0;
			} 
			else if ( GameCanvas.rightPressed ) 
			{
				GameCanvas.consumeKey();
				subTab++;

				if ( subTab > 1 ) 
				{
					subTab = 0;
				}

				scrollOffset = 0;
				pageCursor = 0;
			} 
			else if ( GameCanvas.backPressed ) 
			{
				// Back from browsing returns input to the left menu.
				GameCanvas.consumeKey();
				navigationActive = true;
				itemListOpen = false;
				scrollOffset = 0;
				pageCursor = 0;
			}
		}

		switch ( subTab ) 
		{
			case 0:
				if ( actionState == 0 && GameCanvas.game.inventory.items != null ) 
				{
					// Browsing moves the cursor; select on a non-null items list opens the
					// use/sell popup.
					scrollItemList( GameCanvas.game.inventory.items.length );

					if ( GameCanvas.confirmPressed || GameCanvas.selectPressed ) {
						GameCanvas.consumeKey();
						actionState = 1;
						subMenuOptions = new String[2][];
						// Each option is wrapped to 160 pixels, the width the popup draws in.
						subMenuOptions[0] = GraphicsUtil.wrapText( "使用", 160 );
						subMenuOptions[1] = GraphicsUtil.wrapText( "出售", 160 );
						choiceIndex = 0;
					}
				}

				if ( actionState == 1 ) 
				{
					// The popup cursor clamps at both ends rather than wrapping.
					if ( GameCanvas.upPressed ) 
					{
						GameCanvas.consumeKey();
						choiceIndex--;

						if ( choiceIndex < 0 ) 
						{
							choiceIndex = 0;
						}
					} 
					else if ( GameCanvas.downPressed ) 
					{
						GameCanvas.consumeKey();
						choiceIndex++;

						if ( choiceIndex > subMenuOptions.length - 1 ) 
						{
							choiceIndex = subMenuOptions.length - 1;
						}
					} 
					else if ( GameCanvas.confirmPressed || GameCanvas.selectPressed ) 
					{
						GameCanvas.consumeKey();
						
						// Option 0 is use and any other is sell, which moves to the sale
						// confirmation.
						if ( choiceIndex == 0 ) 
						{
							// Type 6 adds qiRestore to the shared qiPool. For each party
							// member, the missing Qi is then subtracted from the pool and
							// restoreQi is called with the party position, not the hero id. The
							// item is consumed without a target choice.
							if ( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].type == 6 ) 
							{
								GameCanvas.game.qiPool += GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].qiRestore;

								for ( int i = 0; i < GameCanvas.game.party.length; i++ ) 
								{
									GameCanvas.game.qiPool -= GameCanvas.game.maxQi( GameCanvas.game.party[i] ) - GameCanvas.game.currentQi( GameCanvas.game.party[i] );
									GameCanvas.game.restoreQi( i );
								}

								GameCanvas.game.inventory.removeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].itemId, 1 );
								// The list may have shrunk after removal, so paging restarts at
								// the top.
								actionState = 0;
								pageCursor = 0;
								scrollOffset = 0;
							} 
							else 
							{
								// Other item types go on to pick a target hero in state 2.
								actionState = 2;
							}
						} 
						else 
						{
							actionState = 3;
						}
					} 
					else if ( GameCanvas.backPressed ) 
					{
						// Back from the popup closes it and restarts paging at the top of the
						// items tab.
						GameCanvas.consumeKey();
						subTab = 0;
						actionState = 0;
						pageCursor = 0;
						scrollOffset = 0;
					}
				}

				if ( actionState == 2 ) 
				{
					if ( GameCanvas.confirmPressed || GameCanvas.selectPressed ) 
					{
						GameCanvas.consumeKey();
						
						// A target of 0 applies the item to the shown hero only, and only
						// while its HP is above 0. Any other target applies it to every
						// party member with HP above 0. The item is removed once, even when
						// several members benefit.
						if ( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].target == 0 ) 
						{
							if ( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].type == 0 ) 
							{
								if ( GameCanvas.game.currentHp( GameCanvas.game.party[ heroIndex ] ) > 0 ) 
								{
									// useItem receives heroIndex, a party position, as the loops
									// below pass i.
									GameCanvas.game.useItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ], heroIndex );
									GameCanvas.game.inventory.removeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].itemId, 1 );
									actionState = 0;
									pageCursor = 0;
									scrollOffset = 0;
								} 
								else 
								{
									// The state stays 2 after this message, so another target can
									// be picked once it is dismissed.
									message = "不能使用";
									messageVisible = true;
									messageAction = 0;
								}
							} 
							else if ( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].type == 1 ) 
							{
								if ( GameCanvas.game.currentHp( GameCanvas.game.party[ heroIndex ] ) > 0 ) 
								{
									GameCanvas.game.useItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ], heroIndex );
									GameCanvas.game.inventory.removeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].itemId, 1 );
									actionState = 0;
									pageCursor = 0;
									scrollOffset = 0;
								} 
								else 
								{
									message = "不能使用";
									messageVisible = true;
									messageAction = 0;
								}
							}
							else {
								// Only types 0 and 1 can be used on a single hero; others show
								// this message.
								message = "不能使用";
								messageVisible = true;
								messageAction = 0;
							}
						} 
						else if ( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].type == 0 ) 
						{
							for ( int i = 0; i < GameCanvas.game.party.length; i++ ) 
							{
								if ( GameCanvas.game.currentHp( GameCanvas.game.party[i] ) > 0 ) 
								{
									GameCanvas.game.useItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ], i );
								}
							}

							GameCanvas.game.inventory.removeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].itemId, 1 );
							actionState = 0;
							pageCursor = 0;
							scrollOffset = 0;
						} 
						else if ( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].type == 1 ) 
						{
							for ( int i = 0; i < GameCanvas.game.party.length; i++ ) 
							{
								if ( GameCanvas.game.currentHp( GameCanvas.game.party[i] ) > 0 ) 
								{
									GameCanvas.game.useItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ], i );
								}
							}

							GameCanvas.game.inventory.removeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].itemId, 1 );
							actionState = 0;
							pageCursor = 0;
							scrollOffset = 0;
						} 
						else 
						{
							message = "不能使用";
							messageVisible = true;
							messageAction = 0;
						}
					} 
					else if ( GameCanvas.backPressed ) {
						// Back from target picking returns to the use/sell popup on the same item.
						GameCanvas.consumeKey();
						actionState = 1;
					}

					// Left and right here change the target hero without clearing cursors, so the
					// chosen item stays selected.
					if ( GameCanvas.game.party.length > 1 ) 
					{
						if ( GameCanvas.leftPressed ) 
						{
							GameCanvas.consumeKey();
							heroIndex--;

							if ( heroIndex < 0 ) 
							{
								heroIndex = GameCanvas.game.party.length - 1;
							}

							npcSprite = null;
							npcSprite = new AnimatedSprite( "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".sprite", "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".png" );
							npcSprite.setDelay( 5 );
						} 
						else if ( GameCanvas.rightPressed ) 
						{
							GameCanvas.consumeKey();
							heroIndex++;

							if ( heroIndex > GameCanvas.game.party.length - 1 ) 
							{
								heroIndex = 0;
							}

							npcSprite = null;
							npcSprite = new AnimatedSprite( "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".sprite", "/npc/npc0" + npcFileNumbers[ GameCanvas.game.party[ heroIndex ] ] + ".png" );
							npcSprite.setDelay( 5 );
						}
					}
				}

				if ( actionState == 3 ) 
				{
					if ( GameCanvas.confirmPressed || GameCanvas.selectPressed ) 
					{
						GameCanvas.consumeKey();
						// The sale pays half of cost, rounded down by integer division; a
						// price of 25 pays 12. The box in drawItemPage shows the same figure.
						GameCanvas.game.gold += GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].cost / 2;
						// The item is removed after gold is paid, and paging restarts because the
						// list may shrink.
						GameCanvas.game.inventory.removeItem( GameCanvas.game.inventory.items[ pageCursor + scrollOffset ].itemId, 1 );
						actionState = 0;
						pageCursor = 0;
						scrollOffset = 0;
					} 
					else if ( GameCanvas.backPressed ) {
						GameCanvas.consumeKey();
						// Cancelling the sale returns to the use/sell choice on the same item.
						subTab = 0;
						actionState = 1;
					}
				}
				break;

			case 1:
				// The equipments tab only scrolls; select has no action there.
				if ( actionState == 0 && GameCanvas.game.inventory.equipments != null )
				{
					scrollItemList( GameCanvas.game.inventory.equipments.length );
				}
				break;
		}
	}
	
	private void scrollItemList( int itemCount )
	{
		// Up at the top visible row scrolls back one entry, and at the first entry it pins both
		// values to 0.
		if ( GameCanvas.upPressed ) 
		{
			GameCanvas.consumeKey();

			if ( pageCursor <= 0 ) 
			{
				if ( scrollOffset <= 0 ) 
				{
					pageCursor = 0;
					scrollOffset = 0;
				} 
				else 
				{
					scrollOffset--;
				}
			} 
			else 
			{
				pageCursor--;
			}
		} 
		else if ( GameCanvas.downPressed ) 
		{
			GameCanvas.consumeKey();
			// Down moves the cursor until the last visible row, then scrolls until the last entry.
			// With 5 items and maxRows 3, pageCursor goes 0, 1, 2, then scrollOffset goes 1, 2.
			// With 2 items the cursor stops at 1. With 0 items nothing changes.
			int visibleItems = itemCount > maxRows ? maxRows : itemCount;

			if ( pageCursor >= visibleItems - 1 ) 
			{
				if ( pageCursor + scrollOffset < itemCount - 1 ) 
				{
					scrollOffset++;
				}
			} 
			else if ( pageCursor + scrollOffset < itemCount - 1 ) 
			{
				pageCursor++;
			}
		}
	}
	
	/**
	 * Toggles a hero in or out of FlagTable.battleSlots, where a negative entry marks an empty slot.
	 * Returns 0 on success, 1 when three slots are already filled, 2 when the hero sits in slot 0,
	 * and 3 when removing would leave no living member. It returns -1 only when fewer than three
	 * slots are counted as filled but no negative entry is found.
	 */
	private int tryAddToParty( int heroIdx ) 
	{
		int result = -1;
		int partySlot = -1;

		// The slot is looked up by hero id, party[heroIdx], since battleSlots stores ids.
		if ( partySlotOf( GameCanvas.game.party[ heroIdx ] ) != -1 ) 
		{
			partySlot = partySlotOf( GameCanvas.game.party[ heroIdx ] );
		}

		int activeCount = 0;
		int livingCount = 0;

		// Both counts walk FlagTable.battleSlots, not GameCanvas.game.party, so only slotted heroes
		// count toward the limit of three and toward the living check.
		for ( int i = 0; i < FlagTable.battleSlots.length; i++ ) 
		{
			if ( FlagTable.battleSlots[i] >= 0 ) 
			{
				activeCount++;

				if ( GameCanvas.game.currentHp( FlagTable.battleSlots[i] ) > 0 ) 
				{
					livingCount++;
				}
			}
		}

		if ( partySlot == -1 ) 
		{
			// A hero not in a slot fills the first negative slot, if fewer than three are counted
			// as filled.
			if ( activeCount < 3 ) 
			{
				for ( int i = 0; i < FlagTable.battleSlots.length; i++ ) 
				{
					if ( FlagTable.battleSlots[i] < 0 ) 
					{
						FlagTable.battleSlots[i] = GameCanvas.game.party[ heroIdx ];
						return 0;
					}
				}
				return result;
			}

			result = 1;
		} 
		else if ( partySlot == 0 ) 
		{
			result = 2;
		} 
		else if ( livingCount > 1 ) 
		{
			FlagTable.battleSlots[ partySlot ] = -1;
			result = 0;
		} 
		else 
		{
			result = 3;
		}

		return result;
	}
	
	/**
	 * Returns the first slot in FlagTable.battleSlots holding heroIdx, or -1. If the id appears
	 * twice, only the lower slot is seen.
	 */
	private static int partySlotOf( int heroIdx ) 
	{
		// A linear scan, so the lowest matching slot wins.
		for ( int i = 0; i < FlagTable.battleSlots.length; i++ ) 
		{
			if ( FlagTable.battleSlots[i] == heroIdx ) 
			{
				return i;
			}
		}

		return -1;
	}
}
