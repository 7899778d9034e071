/*
 * Runs a building menu for each party member as a state machine held in state. drawMenu picks the
 * tier from the selected party button and paints the view for the current state, while handleKey,
 * handleSideKey and handlePointer only move state or selection. A confirm sets a pending state
 * that the next drawMenu call resolves against CityOps and Resources, deducting soul power and
 * learning or upgrading the building in the chosen row. Dialog notices return to the list or to
 * the prompt once dismissed, and input is ignored while a pending state waits for that paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * States: 0 list, 1 confirm pending, 2 purchase prompt, 3 purchase pending, 4 level short, 5 soul
 * power short, 6 bought, 7 upgrade prompt, 8 upgrade pending, 9 soul power short for upgrade, 10 upgraded.
 * States 1, 3 and 8 are resolved during the next paint.
 */
public final class BuildingMenu {
	
	public Game2 owner;
	public Image wordsImage;
	public Image wordsSmallImage;
	public Image wordImage;
	public Image iconImage;
	public Image num3Image;
	public Image num2Image;
	public Image monImage;
	public Image highlightImage;
	/**
	 * One button per party member, indexed like selectedButton; only the selected one is updated
	 * and drawn.
	 */
	public Button[] buttons;
	/**
	 * Wraps over 0..buttons.length-1 in handleNavKey; drawMenu maps 0, 1 and 2 to the party's
	 * first, second and third member.
	 */
	public int selectedButton;
	/**
	 * Recomputed at the start of every drawMenu call and used as the first index into
	 * Buildings.ids, Resources.soulPower and the CityOps lookups.
	 */
	public int currentTier;
	/**
	 * Inset of the selection border in pixels, cycling 1, 2, 1, 0, 0 and repeating; see
	 * drawBlinkBorder.
	 */
	public byte blinkPhase;
	public boolean blinkUp;
	/**
	 * Row of the six-entry building list, 0..5, wrapping in both directions; it also indexes
	 * owner.costs.
	 */
	public int selectedRow;
	public int state;
	public TextPanel textPanel;
	public Dialog dialog;
	
	public BuildingMenu(Game2 owner) {
		this.owner = owner;
		// The array length comes from party.count(), while only the first three slots are filled
		// below, each only when its sprite exists.
		this.buttons = new Button[owner.game.party.count()];
		if(owner.game.party.firstSprite != null) {
			this.buttons[0] = new Button(owner.game.party.firstSprite);
		}
		if(owner.game.party.secondSprite != null) {
			this.buttons[1] = new Button(owner.game.party.secondSprite);
		}
		if(owner.game.party.thirdSprite != null) {
			this.buttons[2] = new Button(owner.game.party.thirdSprite);
		}
		
		// Every button gets the same animation and position, so switching members only changes
		// which one drawLevelView paints.
		for(int i = 0; i < this.buttons.length; ++i) {
			this.buttons[i].active = true;
			this.buttons[i].setAnim(4);
			this.buttons[i].setPosition(
					57 + Config.offsetX - 23 - 5,
					147 + Config.offsetY - 64);
		}
		
		this.wordsImage = GfxUtil.loadImage("/ui/words");
		this.wordImage = GfxUtil.loadImage("/ui/word");
		this.wordsSmallImage = GfxUtil.loadImage("/ui/words1");
		this.iconImage = GfxUtil.loadImage("/ui/sicon");
		this.num3Image = GfxUtil.loadImage("/ui/num3");
		this.num2Image = GfxUtil.loadImage("/ui/num2");
		this.monImage = GfxUtil.loadImage("/ui/mon");
		this.highlightImage = GfxUtil.loadImage("/ui/hl");
		// '/' is the same character that the prompt strings in drawPurchase and drawUpgradeCost
		// place between their parts.
		this.textPanel = new TextPanel('/');
		this.dialog = new Dialog();
	}
	
	/**
	 * Drops every reference the menu holds, including each button's icon, so the menu must not be
	 * drawn or fed input after this call.
	 */
	public final void release() {
		if(this.owner != null) this.owner = null;
		if(this.wordsImage != null) this.wordsImage = null;
		if(this.wordsSmallImage != null) this.wordsSmallImage = null;
		if(this.wordImage != null) this.wordImage = null;
		if(this.iconImage != null) this.iconImage = null;
		if(this.num3Image != null) this.num3Image = null;
		if(this.num2Image != null) this.num2Image = null;
		if(this.monImage != null) this.monImage = null;
		if(this.highlightImage != null) this.highlightImage = null;
		if(this.buttons != null) {
			for(int i = 0; i < this.buttons.length; ++i) {
				this.buttons[i].icon = null;
				this.buttons[i] = null;
			}
			this.buttons = null;
		}
		if(this.textPanel != null) this.textPanel = null;
		if(this.dialog != null) this.dialog = null;
	}
	
	/**
	 * Steps the blink once per call and draws a red rectangle inset by blinkPhase on every side.
	 * From phase 0 with blinkUp set the phase goes 1, then 2 (clearing blinkUp), then 1, then 0,
	 * then stays 0 for one more call while blinkUp is set again. At phase 2 with width 117 and
	 * height 20, the rectangle starts at x+2, y+1 and is 112 wide and 17 high.
	 */
	private void drawBlinkBorder(Graphics graphics, int x, int y, int width, int height) {
		if(this.blinkUp) {
			if(++this.blinkPhase == 2) {
				this.blinkUp = false;
			}
		} else if(this.blinkPhase == 0) {
			this.blinkUp = true;
		} else {
			this.blinkPhase--;
		}
		
		graphics.setColor(0xFF0000);
		graphics.drawRect(
				x + this.blinkPhase,
				y - 1 + this.blinkPhase,
				width - 1 - (this.blinkPhase << 1),
				height + 1 - (this.blinkPhase << 1));
	}
	
	/**
	 * Paints the list view: the selected member's button, the tier label, six building rows with
	 * the blinking selection, the info panel for the selected row, the soft keys and the tier's
	 * soul power. A state of 1 left by a confirm is resolved at the end of this paint.
	 */
	private void drawLevelView(Graphics graphics, int x, int y) {
		PanelUtil.resetClip(graphics);
		GfxUtil.drawTransparent(graphics, 3 + x, 3 + y, 170, 125,
				Config.panelColors[3]);
		
		this.buttons[this.selectedButton].update();
		this.buttons[this.selectedButton].draw(graphics);
		
		PanelUtil.drawArrows(graphics,
				29 + x - 23 - 2,
				84 + y + 38 - 5 - 64,
				51, true);
		// The label image is a vertical strip of 13-pixel rows. Clipping to 13 pixels and shifting
		// the image up by currentTier*13 shows only that tier's row, so tier 2 is drawn 26 pixels
		// higher.
		graphics.setClip(x + 38 - 23 - 5,
				y + 153 - 5 - 64, 37, 13);
		graphics.drawImage(this.wordImage,
				x + 38 - 50 - 23 - 5,
				y + 153 - 64 - 5 - this.currentTier * 13, 20);
		graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		
		// Rows are 20 pixels high on a 21-pixel pitch, the same pitch the selection border uses
		// below, so row 3 starts 63 pixels below row 0.
		for(int row = 0; row < 6; ++row) {
			GfxUtil.drawTransparent(graphics, 56 + x, 3 + y + 21 * row,
					117, 20, 0x6C000000);
		}
		
		CityOps.drawSkillList(graphics, this.currentTier, this.wordsImage,
				this.iconImage, this.wordsSmallImage, this.num3Image,
				56 + x, 3 + y);
		this.drawBlinkBorder(graphics, 56 + x, y + 3 + this.selectedRow * 21, 117, 20);
		
		PanelUtil.drawPanel(graphics, x, 128 + y, 176, 66, true);
		CityOps.drawSkillInfo(graphics, this.wordsSmallImage, this.num3Image,
				this.currentTier, this.selectedRow,
				10 + x, 207 + y - 75, 3);
		
		PanelUtil.drawRightSoftKey(graphics, 0);
		
		int level = CityOps.getLevel(this.currentTier,
				Buildings.ids[this.currentTier][this.selectedRow]);
		
		// The left soft key appears only when an action exists: buy for an unlearned building,
		// upgrade for a learned one below level 10, and none at level 10 or above.
		if(CityOps.isLearned(this.currentTier,
				Buildings.ids[this.currentTier][this.selectedRow])) {
			if(level < 10) {
				PanelUtil.drawLeftSoftKey(graphics, 9);
			}
		} else {
			PanelUtil.drawLeftSoftKey(graphics, 2);
		}
		
		graphics.drawImage(this.monImage, 41 + Config.offsetX,
				193 + Config.offsetY, 20);
		graphics.drawImage(this.highlightImage, 41 + x, 193 + y, 20);
		
		GfxUtil.drawNumber(this.num2Image, graphics,
				Resources.soulPower[this.currentTier],
				86 + Config.offsetX,
				196 + Config.offsetY, 7, 10, true, false, 0);
		
		// Confirm resolution mirrors the soft key choice above: unlearned goes to the purchase
		// prompt, learned below level 10 to the upgrade prompt, and anything else back to the
		// list. The text panel is cleared before the next prompt draws into it.
		if(this.state == 1) {
			if(CityOps.isLearned(this.currentTier,
					Buildings.ids[this.currentTier][this.selectedRow])) {
				if(level < 10) {
					this.state = 7;
				} else {
					this.state = 0;
				}
			} else {
				this.state = 2;
			}
			
			this.textPanel.clear();
		}
	}
	
	/**
	 * Up and down wrap selectedRow over 0..5, and left and right wrap selectedButton over the
	 * buttons; for example, up on row 0 moves to row 5. Fire or OK sets the pending confirm, and
	 * back asks the owner for screen 10.
	 */
	private void handleNavKey(int key) {
		if(key != Config.KEY_DOWN && key != Config.KEY_DOWN2) {
			if(key == Config.KEY_UP || key == Config.KEY_UP2) {
				if(--this.selectedRow < 0) {
					this.selectedRow = 5;
					return;
				}
			} else if(key == Config.KEY_RIGHT || key == Config.KEY_RIGHT2) {
				if(++this.selectedButton > this.buttons.length - 1) {
					this.selectedButton = 0;
					return;
				}
			} else if(key == Config.KEY_LEFT || key == Config.KEY_LEFT2) {
				if(--this.selectedButton < 0) {
					this.selectedButton = this.buttons.length - 1;
					return;
				}
			} else if(key == Config.KEY_FIRE || key == Config.KEY_FIRE2
					|| key == Config.KEY_OK) {
				this.state = 1;
			} else if(key == Config.keyBack) {
				this.owner.nextScreen = 10;
			}
		} else if(++this.selectedRow > 5) {
			this.selectedRow = 0;
			return;
		}
	}
	
	/**
	 * Touch version of the list keys: the confirm area acts like fire and the cancel button like
	 * back.
	 */
	private void handlePointerMain(int x, int y) {
		if(GfxUtil.hit(x, y, Config.confirmArea, true)) {
			this.state = 1;
		} else if(GfxUtil.hit(x, y, Config.cancelButton, true)) {
			this.owner.nextScreen = 10;
		}
	}
	
	/**
	 * Shows the purchase prompt with the level and soul power the building needs, and settles a
	 * pending purchase (state 3). The requirements are read from owner.costs by row only, so a
	 * given row has the same level and cost pair in every tier.
	 */
	private void drawPurchase(Graphics graphics) {
		PanelUtil.resetClip(graphics);
		int levelNeeded = this.owner.costs[this.selectedRow][0];
		int soulCost = this.owner.costs[this.selectedRow][1];
		
		// Markup for TextPanel: the building name from buildingInfo column 1, then labels from
		// owner.texts 0 to 2 around the level and the cost, with '/' between the parts.
		String text = new StringBuffer().append("<+")
				.append(Buildings.buildingInfo[Buildings.ids[this.currentTier][this.selectedRow]][1])
				.append("#>/").append(this.owner.texts[0]).append("+").append(levelNeeded)
				.append("#/").append(this.owner.texts[1]).append("+").append(soulCost)
				.append("#/").append(this.owner.texts[2]).toString();
		
		this.textPanel.draw(graphics, this.owner.texts[3], text);
		PanelUtil.drawLeftSoftKey(graphics, 2);
		PanelUtil.drawRightSoftKey(graphics, 0);
		
		// The level is checked before soul power, so a player short of both gets state 4. Soul power
		// is deducted only after both checks pass, and only soul power is subtracted here.
		if(this.state == 3) {
			if(Resources.levelOf(this.currentTier) < levelNeeded) {
				this.state = 4;
				return;
			}
			
			if(Resources.soulPower[this.currentTier] < soulCost) {
				this.state = 5;
				return;
			}
			
			Resources.soulPower[this.currentTier] -= soulCost;
			CityOps.learn(this.currentTier,
					Buildings.ids[this.currentTier][this.selectedRow]);
			this.state = 6;
		}
	}
	
	/**
	 * Every key reaches the text panel first. Fire, fire2 or OK then make the purchase pending as
	 * state 3, back returns to the list, and any other key leaves the prompt open.
	 */
	private void handleConfirmKey(int key) {
		this.textPanel.handleKey(key);
		if(key != Config.KEY_FIRE2 && key != Config.KEY_OK
				&& key != Config.KEY_FIRE) {
			if(key == Config.keyBack) {
				this.state = 0;
			}
		} else {
			this.state = 3;
		}
	}
	
	/**
	 * Touch equivalent of handleConfirmKey, without passing anything to the text panel.
	 */
	private void handlePointerPurchase(int x, int y) {
		if(GfxUtil.hit(x, y, Config.confirmArea, true)) {
			this.state = 3;
		} else if(GfxUtil.hit(x, y, Config.cancelButton, true)) {
			this.state = 0;
		}
	}
	
	/**
	 * Shows the upgrade prompt with the current level, the next level and the cost, and settles a
	 * pending upgrade (state 8). No level cap is checked here, because drawLevelView opens this
	 * prompt only below level 10.
	 */
	private void drawUpgradeCost(Graphics graphics) {
		PanelUtil.resetClip(graphics);
		
		int level = CityOps.getLevel(this.currentTier,
				Buildings.ids[this.currentTier][this.selectedRow]);
		// Cost grows linearly with level: level 3 costs 1500 soul power and the prompt shows 3 to 4.
		int cost = 500 * level;
		
		String text = new StringBuffer().append("<+")
				.append(Buildings.buildingInfo[Buildings.ids[this.currentTier][this.selectedRow]][1])
				.append("#>/").append(this.owner.texts[4]).append("+").append(level)
				.append("#").append(this.owner.texts[5]).append("./")
				.append(this.owner.texts[6]).append("+").append(level + 1)
				.append("#").append(this.owner.texts[5]).append("./")
				.append(this.owner.texts[7]).append("+").append(cost)
				.append("#").append(this.owner.texts[8]).append("./")
				.append(this.owner.texts[9]).toString();
		
		this.textPanel.draw(graphics, this.owner.texts[10], text);
		PanelUtil.drawLeftSoftKey(graphics, 9);
		PanelUtil.drawRightSoftKey(graphics, 0);
		
		// On success the state becomes 10, the cost is taken, and the id returned by
		// CityOps.rowOf is passed to upgrade.
		if(this.state == 8) {
			if(Resources.soulPower[this.currentTier] < cost) {
				this.state = 9;
				return;
			}
			
			this.state = 10;
			Resources.soulPower[this.currentTier] -= cost;
			CityOps.upgrade(this.currentTier,
					CityOps.rowOf(this.currentTier,
							Buildings.ids[this.currentTier][this.selectedRow]));
		}
	}
	
	/**
	 * Same shape as handleConfirmKey but for the upgrade prompt: confirm keys make state 8
	 * pending, and back returns to the list.
	 */
	private void handleUpgradeKey(int key) {
		this.textPanel.handleKey(key);
		if(key != Config.KEY_FIRE2 && key != Config.KEY_OK
				&& key != Config.KEY_FIRE) {
			if(key == Config.keyBack) {
				this.state = 0;
			}
		} else {
			this.state = 8;
		}
	}
	
	/**
	 * Touch equivalent of handleUpgradeKey.
	 */
	private void handlePointerUpgrade(int x, int y) {
		if(GfxUtil.hit(x, y, Config.confirmArea, true)) {
			this.state = 8;
		} else if(GfxUtil.hit(x, y, Config.cancelButton, true)) {
			this.state = 0;
		}
	}
	
	/**
	 * The paint entry point, and the only place where pending states 1, 3 and 8 are settled.
	 * Dialog states stay until Dialog.show reports the notice done; the dialog is then reset for
	 * reuse and the state moves on.
	 */
	public final void drawMenu(Graphics graphics, int x, int y) {
		// A selectedButton outside 0..2 leaves currentTier at its last value.
		if(this.selectedButton == 0) {
			this.currentTier = this.owner.game.party.firstMember;
		} else if(this.selectedButton == 1) {
			this.currentTier = this.owner.game.party.secondMember;
		} else if(this.selectedButton == 2) {
			this.currentTier = this.owner.game.party.thirdMember;
		}
		
		switch(this.state) {
		case 0:
		case 1:
			this.drawLevelView(graphics, x, y);
			return;
		case 2:
		case 3:
			this.drawPurchase(graphics);
			return;
		// A level shortfall returns to the purchase prompt, where the player can cancel or confirm
		// again.
		case 4:
			if(this.dialog.show(this.owner.texts[11], graphics)) {
				this.dialog.reset();
				this.state = 2;
			}
			return;
		case 5:
			if(this.dialog.show(this.owner.texts[12], graphics)) {
				// After the soul-power-short notice the purchase prompt returns, and openLevel is also
				// called when autoOpen is set.
				this.dialog.reset();
				this.state = 2;
				if(Config.autoOpen) {
					this.owner.game.openLevel(1,
							this.owner.game.defaultLevel,
							this.owner.game.defaultLevel, false);
				}
			}
			return;
		// After the purchase notice, and likewise the upgrade notice in case 10, the list view
		// returns.
		case 6:
			if(this.dialog.show(this.owner.texts[13], graphics)) {
				this.dialog.reset();
				this.state = 0;
			}
			return;
		case 7:
		case 8:
			this.drawUpgradeCost(graphics);
			return;
		// A soul power shortfall for an upgrade returns to the upgrade prompt, with the same
		// autoOpen call as case 5.
		case 9:
			if(this.dialog.show(this.owner.texts[14], graphics)) {
				this.dialog.reset();
				this.state = 7;
				if(Config.autoOpen) {
					this.owner.game.openLevel(1,
							this.owner.game.defaultLevel,
							this.owner.game.defaultLevel, false);
				}
			}
			return;
		case 10:
			if(this.dialog.show(this.owner.texts[15], graphics)) {
				this.dialog.reset();
				this.state = 0;
			}
		}
	}
	
	/**
	 * Pending states 1, 3 and 8 drop keys, so a second key cannot change state before the next
	 * paint settles the first. The other states route keys to the list, prompt or dialog handlers.
	 */
	public final void handleKey(int key) {
		if(this.state == 1) return;
		if(this.state == 8) return;
		if(this.state == 3) return;
		
		switch(this.state) {
		case 0:
			this.handleNavKey(key);
			return;
		case 2:
			this.handleConfirmKey(key);
			return;
		case 4:
		case 5:
		case 6:
		case 9:
		case 10:
			this.dialog.keyPressed(key);
			return;
		case 7:
			this.handleUpgradeKey(key);
		}
	}
	
	/**
	 * Side keys only scroll the text panel, and only while the purchase or upgrade prompt is open.
	 */
	public final void handleSideKey(int key) {
		if(this.state == 1) return;
		if(this.state == 8) return;
		if(this.state == 3) return;
		
		switch(this.state) {
		case 2:
		case 7:
			this.textPanel.scroll(key);
			break;
		}
	}
	
	/**
	 * Pointer input follows the same pending-state guard and routing as handleKey.
	 */
	public final void handlePointer(int x, int y) {
		if(this.state == 1) return;
		if(this.state == 8) return;
		if(this.state == 3) return;
		
		switch(this.state) {
		case 0:
			this.handlePointerMain(x, y);
			return;
		case 2:
			this.handlePointerPurchase(x, y);
			return;
		case 4:
		case 5:
		case 6:
		case 9:
		case 10:
			this.dialog.pointerPressed(x, y);
			return;
		case 7:
			this.handlePointerUpgrade(x, y);
		}
	}
}
