/*
 * Represents a map NPC that, the first time it is used, sets its entry in the shared game.flags
 * array and shows a dialog naming a reward item and a count; after that it shows a repeat message.
 * draw picks one of two layouts by kind and uses the same flag to choose which of two side-by-side
 * image cells shows through the clip. Key and pointer input go to the owned Dialog, and whenever a
 * dialog reports that it has finished, the scene's dialogEnded is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Npc {

	private int kind;
	/**
	 * info[0] is shown as the count and info[1] indexes Data.items and the RangeChecks lookups;
	 * the two ints are copied, so the caller's array is not kept.
	 */
	public int[] info = new int[2];
	public boolean done;
	public int flagIndex;
	private int frame;
	private int frameTimer;
	private GameApp game;
	public Dialog dialog;

	//NPC构造函数
	public Npc(final GameApp game, final int kind, final int[] info,
			final int flagIndex) {
		this.kind = kind;
		this.game = game;
		this.info[0] = info[0];
		this.info[1] = info[1];
		this.flagIndex = flagIndex;
		// done is read once here and never updated afterwards, so showMessage keeps taking the
		// first-time branch for the life of this instance even after it sets the flag.
		done = game.flags[this.flagIndex];
		dialog = new Dialog();
	}

	//绘制NPC
	public final void draw(final Image normalImg, final Image frameImg,
			final Graphics g, final int drawX, final int drawY) {
		// 判断NPC种类
		if (kind == 1) {
			if (!GfxUtil.isVisible(drawX, drawY,
					Config.FRAME_SIZE_SIMPLE[0],
					Config.FRAME_SIZE_SIMPLE[1])) {
				return;
			}
			// With the flag clear, the clip shows the image's left cell; once it is set, the image
			// is shifted left by one cell width (e.g. width 16 draws at drawX - 16), so the clip
			// shows the second cell.
			if (!game.flags[flagIndex]) {
				g.setClip(drawX, drawY,
						Config.FRAME_SIZE_SIMPLE[0],
						Config.FRAME_SIZE_SIMPLE[1]);
				g.drawImage(normalImg, drawX,
						drawY, Graphics.LEFT | Graphics.TOP);
			} else {
				g.setClip(drawX, drawY,
						Config.FRAME_SIZE_SIMPLE[0],
						Config.FRAME_SIZE_SIMPLE[1]);
				g.drawImage(normalImg, drawX
						- Config.FRAME_SIZE_SIMPLE[0],
						drawY, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			if (!GfxUtil.isVisible(drawX, drawY,
					Config.FRAME_SIZE_ANIMATED[0],
					Config.FRAME_SIZE_ANIMATED[1])) {
				return;
			}
			if (!game.flags[flagIndex]) {
				g.setClip(drawX, drawY,
						Config.FRAME_SIZE_ANIMATED[0],
						Config.FRAME_SIZE_ANIMATED[1]);
				g.drawImage(normalImg, drawX,
						drawY, Graphics.LEFT | Graphics.TOP);
				// Only before the flag is set, kinds other than 1 also overlay an animated strip
				// placed at ANIM_FRAME[3],[4], with cell size ANIM_FRAME[0] by [1] and
				// ANIM_FRAME[2] frames.
				drawFrames(frameImg, drawX + Config.ANIM_FRAME[3],
						drawY + Config.ANIM_FRAME[4],
						Config.ANIM_FRAME[0],
						Config.ANIM_FRAME[1], g,
						Config.ANIM_FRAME[2]);
			} else {
				g.setClip(drawX, drawY,
						Config.FRAME_SIZE_ANIMATED[0],
						Config.FRAME_SIZE_ANIMATED[1]);
				g.drawImage(normalImg, drawX
						- Config.FRAME_SIZE_ANIMATED[0],
						drawY, Graphics.LEFT | Graphics.TOP);
			}
		}
		// The full-screen clip is restored so that later drawing is not confined to this NPC's
		// cell.
		g.setClip(0, 0, Config.screenWidth,
				Config.screenHeight);
	}

	public final void interact(final Graphics g) {
		// Items whose kind is 2 give DIALOG_TEXTS[4] once unlocked; while still locked, and for
		// every other kind, the normal first-time or repeat message is shown.
		if (RangeChecks.kindOf(info[1]) == 2) {
			if (!RangeChecks.isUnlocked(info[1])) {
				showMessage(g);
			} else if (dialog.show(Config.DIALOG_TEXTS[4], g)) {
				game.scene.dialogEnded = true;
			}
		} else {
			showMessage(g);
		}
	}

	private void showMessage(Graphics g) {
		if (done) {
			//重复触发的情况
			if (dialog.show(Config.DIALOG_TEXTS[0], g)) {
				game.scene.dialogEnded = true;
			}
		} else {
			//初次触发的情况
			game.flags[flagIndex] = true;
			// The flag is set before the dialog finishes. The text is DIALOG_TEXTS[1] followed by
			// ": <", the item name from Data.items[info[1]][1], " x " and the count, e.g. a count
			// of 3 ends with " x 3>".
			if (dialog.show(Config.DIALOG_TEXTS[1]
					+ ": <" + Data.items[info[1]][1] + " x "
					+ info[0] + ">", g)) {
				game.scene.dialogEnded = true;
			}
		}
	}

	public final void resetDialog() {
		dialog.reset();
	}

	public final void handleKey(final int keyCode) {
		// Only the two fire keys reach the dialog; every other key is dropped here.
		if (keyCode == Config.KEY_FIRE
				|| keyCode == Config.KEY_FIRE2) {
			dialog.keyPressed(keyCode);
		}
	}

	public final void handlePointer(final int pointerX, final int pointerY) {
		dialog.pointerPressed(pointerX, pointerY);
	}

	//绘制帧
	private void drawFrames(final Image img, final int drawX, final int drawY, final int rectW,
			final int rectH, final Graphics g, int frame_count) {
		g.setClip(drawX, drawY, rectW, rectH);
		// Drawing the strip shifted left by rectW * frame shows the current frame through the
		// clip. frame advances on every second call, so with frame_count 4 each frame shows for
		// two draws and then wraps to 0.
		g.drawImage(img, drawX - (rectW * frame), drawY,
				Graphics.LEFT | Graphics.TOP);
		frameTimer++;
		if (frameTimer % 2 == 0) {
			frame++;
		}
		if (frame == frame_count) {
			frame = 0;
			frameTimer = 0;
		}
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	}

	//释放函数
	public final void release() {
		// After release, info, game and dialog are null, so the NPC must not be drawn or
		// interacted with again.
		if (info != null) {
			info = null;
		}
		if (game != null) {
			game = null;
		}
		if (dialog != null) {
			dialog = null;
		}
	}
}
