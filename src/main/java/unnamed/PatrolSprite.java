/*
 * Moves a sprite that wanders inside a rectangular zone, chases the player while the player's
 * sense box overlaps that zone, and hides for a while after touching the player while asking the
 * scene for a talk. update is a small state machine: turnPending makes toggleState alternate
 * between a moving phase and a waiting phase. A moving phase has a random direction and tick
 * budget; a waiting phase has only a random budget. A move ends early when camera.isVisible
 * accepts the sight box ahead or the sprite reaches the zone edge. The zone is stored unshifted
 * and offset by the camera at each test, while posX/posY are compared as they are.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PatrolSprite {

	public int posX;// 自动移动的图位置
	public int posY;// 自动移动的图位置
	private int width;
	private int height;
	private int minX;
	private int minY;
	private int rangeWidth;
	private int rangeHeight;
	/**
	 * The first phase uses these 10 ticks; after that each toggleState call replaces the value
	 * through randomizeWait.
	 */
	private int waitTicks = 10;
	private int direction;
	public boolean turnPending;
	private boolean moving;
	private int frameOffset;
	private int frameTimer;

	public GameApp game;

	//构造函数
	public PatrolSprite(final GameApp game, int spriteX, int spriteY,
			int frameWidth, int frameHeight, int frames, final int rangeX,
			final int rangeY, final int rangeWidth, final int rangeHeight) {
		this.game = game;
		minX = rangeX;
		minY = rangeY;
		this.rangeWidth = rangeWidth;
		this.rangeHeight = rangeHeight;
		this.width = frameWidth;
		this.height = frameHeight;
		frameCount = frames;
		posX = spriteX;
		posY = spriteY;
		turnPending = true;
		moving = false;
	}

	private void randomizeDirection() {
		// update and reachedLimit only act on 0 to 3 (down, up, left, right); any other value
		// moves nothing during the phase.
		direction = GfxUtil.random(0, 4);
	}

	private void randomizeWait() {
		waitTicks = GfxUtil.random(10, 80);
	}

	/**
	 * Tests the sight box ahead in the current direction and the matching zone edge, shifted by
	 * the camera offset. On a hit it zeroes waitTicks and sets turnPending, so the next update
	 * switches to waiting.
	 */
	private boolean reachedLimit() {
		boolean ret = false;
		switch (direction) {
			// 向下移动
			case 0:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_DOWN[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_DOWN[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_DOWN[2],
						Config.SIGHT_DOWN[3])
						|| (posY + height >= minY + rangeHeight
								+ game.scene.camera.offsetY)) {
					waitTicks = 0;
					turnPending = true;
					ret = true;
				}
				break;
			// 向上移动
			case 1:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_UP[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_UP[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_UP[2],
						Config.SIGHT_UP[3])
						|| (posY + height <= minY
								+ game.scene.camera.offsetY)) {
					waitTicks = 0;
					turnPending = true;
					ret = true;
				}
				break;
			// 向左移动
			case 2:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_LEFT[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_LEFT[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_LEFT[2],
						Config.SIGHT_LEFT[3])
						|| (posX <= minX + game.scene.camera.offsetX)) {
					waitTicks = 0;
					turnPending = true;
					ret = true;
				}
				break;
			// 向右移动
			case 3:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_RIGHT[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_RIGHT[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_RIGHT[2],
						Config.SIGHT_RIGHT[3])
						|| (posX + width >= minX + rangeWidth
								+ game.scene.camera.offsetX)) {
					waitTicks = 0;
					turnPending = true;
					ret = true;
				}
				break;
		}
		return ret;
	}

	/**
	 * Moving switches to waiting with a new random wait; waiting switches to moving with a new
	 * wait and a new direction. Both paths clear turnPending.
	 */
	private void toggleState() {
		if (moving) {
			randomizeWait();
			moving = false;
		} else {
			randomizeWait();
			randomizeDirection();
			moving = true;
		}
		turnPending = false;
	}

	/**
	 * Uses its own numbering (1 up, 2 down, 3 left, 4 right), matching the chase code in update.
	 * It makes the same tests as reachedLimit but changes no state.
	 */
	private boolean isBlocked(int direction) {
		boolean ret = false;
		switch (direction) {
			// 向下移动
			case 2:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_DOWN[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_DOWN[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_DOWN[2],
						Config.SIGHT_DOWN[3])
						|| (posY + height >= minY + rangeHeight
								+ game.scene.camera.offsetY)) {
					ret = true;
				}
				break;
			// 向上移动
			case 1:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_UP[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_UP[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_UP[2],
						Config.SIGHT_UP[3])
						|| (posY + height <= minY
								+ game.scene.camera.offsetY)) {
					ret = true;
				}
				break;
			// 向左移动
			case 3:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_LEFT[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_LEFT[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_LEFT[2],
						Config.SIGHT_LEFT[3])
						|| (posX <= minX + game.scene.camera.offsetX)) {
					ret = true;
				}
				break;
			// 向右移动
			case 4:
				if (game.scene.camera.isVisible(posX
						+ Config.SIGHT_RIGHT[0]
						- game.scene.camera.offsetX, posY
						+ Config.SIGHT_RIGHT[1]
						- game.scene.camera.offsetY,
						Config.SIGHT_RIGHT[2],
						Config.SIGHT_RIGHT[3])
						|| (posX + width >= minX + rangeWidth
								+ game.scene.camera.offsetX)) {
					ret = true;
				}
				break;
		}
		return ret;
	}

	/**
	 * A busy player is never seen. Otherwise the player's SENSE_BOX[0] rectangle is tested against
	 * the patrol zone shifted by the camera offset, not against the sprite itself.
	 */
	private boolean canSeePlayer() {
		if (game.player.busy) {
			return false;
		}

		int boxX = game.player.sprite.x
				+ Config.SENSE_BOX[0][0];
		int boxY = game.player.sprite.y
				+ Config.SENSE_BOX[0][1];
		int boxWidth = Config.SENSE_BOX[0][2];
		int boxHeight = Config.SENSE_BOX[0][3];
		int rectX = minX + game.scene.camera.offsetX;
		int rectY = minY + game.scene.camera.offsetY;
		return GfxUtil.rectsOverlap(
				boxX, boxY, boxWidth, boxHeight, rectX,
				rectY, rangeWidth, rangeHeight);
	}

	/**
	 * Tests the same player sense box against the sprite's BODY_BOX, placed relative to posX/posY.
	 */
	private boolean touchesPlayer() {
		return GfxUtil.rectsOverlap(
				game.player.sprite.x + Config.SENSE_BOX[0][0],
				game.player.sprite.y + Config.SENSE_BOX[0][1],
				Config.SENSE_BOX[0][2],
				Config.SENSE_BOX[0][3],
				posX + Config.BODY_BOX[0],
				posY + Config.BODY_BOX[1], Config.BODY_BOX[2],
				Config.BODY_BOX[3]);
	}

	//更新函数
	public final void update() {
		// The sprite freezes, including its hide countdown, while any scene overlay is open or the
		// game state is 5.
		if (game.scene.paused || game.scene.inMenu || game.scene.inShop
				|| game.scene.inTalk || game.state == 5) {
			return;
		}

		// While hidden, the sprite neither moves nor is drawn.
		if (hidden) {
			// Post-increment means that, starting from 0, the check first passes on the 202nd
			// call, when it reads 201; the sprite reappears on the following update.
			if (hiddenTicks++ > 200) {
				hiddenTicks = 0;
				hidden = false;
			}
			return;
		}
		// Touching triggers only when the player is free and no dialog is active; the rest of this
		// update still runs.
		if (touchesPlayer() && !game.player.busy
				&& game.scene.activeDialog == null) {
			hidden = true;
			game.scene.talkRequested = true;
		}
		if (canSeePlayer()) {
			// 追逐玩家
			if (posX + (Config.PLAYER_SIZE[0] >> 1)
					< game.player.sprite.x && !isBlocked(4)) {
				posX += 2;
			}
			if (posX + (Config.PLAYER_SIZE[0] >> 1)
					> game.player.sprite.x && !isBlocked(3)) {
				posX -= 2;
			}
			if (posY + Config.PLAYER_SIZE[1] < game.player.sprite.y
					&& !isBlocked(2)) {
				posY += 2;
			}
			if (posY + Config.PLAYER_SIZE[1] > game.player.sprite.y
					&& !isBlocked(1)) {
				posY -= 2;
			}
			return;
		}
		if (turnPending) {
			toggleState();
		}
		if (moving) {
			// The post-decrement gives a budget of N exactly N moving updates of 3 px; on the next
			// update turnPending is set.
			if (waitTicks-- > 0) {
				if (reachedLimit()) {
					return;
				}
				switch (direction) {
					case 0:
						posY += 3;
						break;
					case 1:
						posY -= 3;
						break;
					case 2:
						posX -= 3;
						break;
					case 3:
						posX += 3;
						break;
				}
			} else {
				waitTicks = 0;
				turnPending = true;
			}
		} else {
			// The wait only ends once the post-decremented value reads -1, so a wait of N lasts N
			// + 2 updates before turnPending is set.
			if (waitTicks-- < 0) {
				waitTicks = 0;
				turnPending = true;
			}
		}
	}
	/**
	 * While set, render draws nothing and update only counts hiddenTicks.
	 */
	public boolean hidden;
	public int hiddenTicks;

	//绘制函数
	public final void render(final Image sheetImage, final Graphics g) {
		if (hidden) {
			return;
		}
		drawAnimated(sheetImage, g);
	}

	private void drawAnimated(final Image img, final Graphics g) {
		// The animation advances only when the sprite is actually drawn, one frame every second
		// draw, and wraps to 0 at frameCount.
		if (!GfxUtil.isVisible(posX, posY, width, height)) {
			return;
		}
		g.setClip(posX, posY, width, height);
		g.drawImage(img, posX - (width * frameOffset),
				posY, Graphics.LEFT | Graphics.TOP);
		frameTimer++;
		if (frameTimer % 2 == 0) {
			frameOffset += 1;
		}
		if (frameOffset == frameCount) {
			frameOffset = 0;
			frameTimer = 0;
		}
		g.setClip(0, 0,
				Config.screenWidth, Config.screenHeight);
	}

	//释放函数
	public final void release() {
		// update and canSeePlayer read game, so neither may run after release.
		if (game != null) {
			game = null;
		}
	}
	/**
	 * Number of cells in the animation strip, taken from the constructor's frames argument.
	 */
	private int frameCount;
}
