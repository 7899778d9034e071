/*
 * Shows a map of seven cities, animates the alert markers and the marker of the city at cityIndex,
 * and turns a confirmed choice into a level entry. keyPressed only moves cityIndex or sets
 * enterRequested. The next draw call then either raises a blocked notice for a locked city, or
 * calls enterLevel and switches the game to its map screen. A city counts as locked while
 * ArrayUtil.hasValues accepts its lockedProgress row, and as alerted while it accepts its
 * alertProgress row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * City selection map with seven cities. cityIndex selects one, clamped to 0..6, and an entry
 * request set by a key press is acted on during the next draw call.
 */
public final class CityMap extends Screen {
	
	/**
	 * One row per city, in cityIndex order; this class uses a row only to ask whether hasValues
	 * accepts it.
	 */
	public int[][] lockedProgress;
	public int[][] alertProgress;
	/**
	 * Base map position of each city; drawAnimatedIcon adds 40 to x and subtracts 58 from y when
	 * drawing.
	 */
	public int[][] cityPos;
	/**
	 * Derived from the base positions: city 0 at 173, 95 gets 173, 108 here and 173, 110 in
	 * alertPos.
	 */
	public int[][] cityPosLit;
	public int[][] alertPos;
	public Image mapImage;
	public Image cityIcon;
	public Image alertImage;
	
	public Dialog dialog;
	public boolean showBlocked;
	public boolean enterRequested;
	/**
	 * Two animation slots: slot 0 for the current city marker, and slot 1 shared by every alert
	 * marker.
	 */
	public int[] animFrame;
	public int[] animTick;
	
	public CityMap(GameApp game) {
		super(game);
		
		int[] pos6;
		int[] pos5;
		int[] pos4;
		int[] pos3;
		int[] pos2;
		int[] pos1;
		int[] pos0;
		
		pos0 = new int[]{ 173, 95 };
		pos1 = new int[]{ 125, 60 };
		pos2 = new int[]{ 65, 70 };
		pos3 = new int[]{ 109, 100 };
		pos4 = new int[]{ 60, 145 };
		pos5 = new int[]{ 76, 221 };
		pos6 = new int[]{ 181, 212 };
		
		this.lockedProgress = new int[][]{
			{ 901, 12, 16, 18, 22, 30, 34, 42, 48, 52, 54, 58, 62, 64, 66, 70, 76, 84, 104 },
			{ 901, 12, 16, 18, 22, 30, 34, 42, 48, 52, 54, 58, 62, 64, 66, 70, 76, 84, 90, 94, 98, 104, 106, 108, 112, 118 },
			{ 901, 12, 16, 18, 22, 30, 34, 42, 48, 52, 54, 58, 62, 64, 66, 70, 76, 84, 90, 94, 98 },
			{ 0 },
			{ 901, 12, 16, 18, 22, 30, 34, 42, 48, 52, 54, 58 },
			{ 901, 12, 16, 18, 22 },
			{ 901, 0 }
		};
		this.alertProgress = new int[][]{
			{ 90 }, { 0 }, { 104 }, { 901, 70 }, { 62 }, { 0 }, { 0 }
		};
		this.cityPos = new int[][]{
			pos0, pos1, pos2, pos3, pos4, pos5, pos6
		};
		this.cityPosLit = new int[][]{
			{ pos0[0], pos0[1] + 13 }, { pos1[0], pos1[1] + 5 }, { pos2[0], pos2[1] + 10 }, { pos3[0], pos3[1] + 5 }, { pos4[0], pos4[1] + 5 }, { pos5[0], pos5[1] + 5 }, { pos6[0], pos6[1] + 5 }
		};
		this.alertPos = new int[][]{
			{ pos0[0], pos0[1] + 15 }, { pos1[0], pos1[1] + 5 }, { pos2[0], pos2[1] + 20 }, { pos3[0], pos3[1] + 15 }, { pos4[0] - 10, pos4[1] + 10 }, { pos5[0], pos5[1] + 10 }, { pos6[0] - 3, pos6[1] + 5 }
		};
		
		this.animFrame = new int[2];
		this.animTick = new int[2];
		
		this.loadImages();
		this.dialog = new Dialog();
	}
	
	private void loadImages() {
		this.mapImage = GfxUtil.loadImage("/bigmap/bigmap");
		this.cityIcon = GfxUtil.loadImage("/bigmap/ch");
		this.alertImage = GfxUtil.loadImage("/bigmap/bigalert");
		this.game.gameMain.playSound("chengshi", true);
	}
	
	/**
	 * Drops every image, table and the dialog, so the screen must not be drawn or fed keys after
	 * this call.
	 */
	public final void release() {
		if(this.mapImage != null) this.mapImage = null;
		if(this.cityIcon != null) this.cityIcon = null;
		if(this.alertImage != null) this.alertImage = null;
		if(this.dialog != null) this.dialog = null;
		if(this.cityPos != null) {
			for(int i = 0; i < this.cityPos.length; ++i) {
				this.cityPos[i] = null;
			}
			this.cityPos = null;
		}
		if(this.cityPosLit != null) {
			for(int i = 0; i < this.cityPosLit.length; ++i) {
				this.cityPosLit[i] = null;
			}
			this.cityPosLit = null;
		}
		if(this.alertPos != null) {
			for(int i = 0; i < this.alertPos.length; ++i) {
				this.alertPos[i] = null;
			}
			this.alertPos = null;
		}
		if(this.lockedProgress != null) {
			for(int i = 0; i < this.lockedProgress.length; ++i) {
				this.lockedProgress[i] = null;
			}
			this.lockedProgress = null;
		}
		if(this.alertProgress != null) {
			for(int i = 0; i < this.alertProgress.length; ++i) {
				this.alertProgress[i] = null;
			}
			this.alertProgress = null;
		}
		if(this.animFrame != null) this.animFrame = null;
		if(this.animTick != null) this.animTick = null;
	}
	
	/**
	 * Because slot 1 is shared, it advances once for each alert drawn, so several alerts together
	 * animate faster than a single one.
	 */
	private void drawAlerts(Graphics graphics) {
		for(int i = 0; i < this.alertProgress.length; ++i) {
			if(ArrayUtil.hasValues(this.alertProgress[i])) {
				this.drawAnimatedIcon(this.alertImage,
						this.alertPos[i][0], this.alertPos[i][1],
						39, 35, graphics, 3, 1);
			}
		}
	}
	
	/**
	 * A locked city shows a still frame: with 28-pixel frames, shifting the image left by 56 puts
	 * the third frame in the clip. An open city cycles frames 0 and 1 in slot 0.
	 */
	private void drawCurrentCity(Graphics graphics) {
		if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
			graphics.setClip(this.cityPosLit[cityIndex][0] + 40,
					this.cityPosLit[cityIndex][1] - 58, 28, 50);
			graphics.drawImage(this.cityIcon,
					this.cityPosLit[cityIndex][0] - 56 + 40,
					this.cityPosLit[cityIndex][1] - 58, 20);
			graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		} else {
			this.drawAnimatedIcon(this.cityIcon,
					this.cityPos[cityIndex][0], this.cityPos[cityIndex][1],
					28, 50, graphics, 2, 0);
		}
	}
	
	public final void draw(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		graphics.drawImage(this.mapImage, 57, 0, 20);
		graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		
		this.drawAlerts(graphics);
		this.drawCurrentCity(graphics);
		
		// The notice is painted until Dialog.show reports it done; when showBlocked is set further
		// down, the notice first appears on the following call.
		if(this.showBlocked && this.dialog.show("目前不能进入!", graphics)) {
			this.showBlocked = false;
			this.dialog.reset();
		}
		
		// Each city has its own enterLevel arguments; a locked city only raises the blocked
		// notice.
		if(this.enterRequested) {
			switch(cityIndex) {
			case 0:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(19, 2);
				}
				break;
			case 1:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(22, 2);
				}
				break;
			case 2:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(15, 2);
				}
				break;
			case 3:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(9, 3);
				}
				break;
			case 4:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(17, 2);
				}
				break;
			case 5:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(1, 1);
				}
				break;
			case 6:
				if(ArrayUtil.hasValues(this.lockedProgress[cityIndex])) {
					this.showBlocked = true;
				} else {
					this.game.enterLevel(5, 2);
				}
			}
			
			// The request is consumed either way, and only a successful entry hands control to the
			// game's map screen.
			this.enterRequested = false;
			if(!this.showBlocked) {
				this.game.switching = true;
				this.game.currentScreen = this.game.mapScreen;
			}
		}
	}
	
	/**
	 * Draws one frame of a horizontal sprite strip clipped to width by height, then advances the
	 * slot. The frame steps every 5 calls and wraps at frameCount; with frameCount 2, frame 0
	 * shows for 5 calls, frame 1 for 5, then frame 0 again.
	 */
	private void drawAnimatedIcon(Image image, int x, int y, int width, int height,
			Graphics graphics, int frameCount, int slot) {
		x += 40;
		y -= 58;
		graphics.setClip(x, y, width, height);
		graphics.drawImage(image, x - width * this.animFrame[slot], y, 20);
		
		this.animTick[slot]++;
		if(this.animTick[slot] == 5) {
			this.animFrame[slot]++;
			this.animTick[slot] = 0;
		}
		
		if(this.animFrame[slot] == frameCount) {
			this.animFrame[slot] = 0;
		}
		
		graphics.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	}
	
	/**
	 * While the blocked notice shows, keys go to the dialog; while an entry is pending, keys are
	 * ignored.
	 */
	public final void keyPressed(int key) {
		if(this.showBlocked) {
			this.dialog.keyPressed(key);
		} else if(!this.enterRequested) {
			if(key == Config.KEY_DOWN || key == Config.KEY_RIGHT
					|| key == Config.KEY_DOWN2 || key == Config.KEY_RIGHT2) {
				// Post-increment clamps instead of wrapping: from 6, cityIndex becomes 7 and is
				// set back to 6.
				if(cityIndex++ > 5) {
					cityIndex = 6;
					return;
				}
			} else if(key == Config.KEY_LEFT || key == Config.KEY_UP
					|| key == Config.KEY_LEFT2 || key == Config.KEY_UP2) {
				// Likewise, from 0 it becomes -1 and is reset to 0.
				if(cityIndex-- < 1) {
					cityIndex = 0;
					return;
				}
			} else if(key == Config.KEY_FIRE || key == Config.KEY_FIRE2
					|| key == Config.KEY_OK) {
				this.enterRequested = true;
			}
		}
	}
}
