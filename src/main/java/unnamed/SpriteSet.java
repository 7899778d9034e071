/*
 * Holds one image and a list of entry positions, and draws the entries whose bottom edge, shifted
 * by the camera's vertical offset, equals a given value. collectLabels and drawSelected compute
 * the same value, frames[i][1] + SPRITE_SIZE[1] + camera offsetY, so the strings appended by one
 * match the ints compared by the other. load must run before either, and drawing goes through
 * owner.drawSprite with per-entry frame index and delay arrays.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSet {
	private int[][] frames;
	private int[] frameDelays;
	private int[] frameIndices;
	private Image image;
	private GameHost owner;

	public SpriteSet(GameHost owner) {
		this.owner = owner;
	}

	public final void load(int[][] frames, String res) {
		image = GfxUtil.loadImage(res);
		int n = frames.length;
		frameDelays = new int[n];
		// Only x and y are copied. frameIndices and frameDelays start at zero, one slot per entry,
		// and owner.drawSprite uses them as animation state.
		this.frames = new int[n][2];
		frameIndices = new int[n];
		for (int i = 0; i < n; i++) {
			this.frames[i][0] = frames[i][0];
			this.frames[i][1] = frames[i][1];
		}
	}

	public final void collectLabels(Vector out) {
		for (int i = 0; i < frames.length; i++) {
			// For example, y 40, a height of 32 and an offset of -10 append "62".
			out.addElement(String.valueOf(frames[i][1]
					+ Config.SPRITE_SIZE[1] + owner.camera.offsetY));
		}
	}

	public final void drawSelected(Graphics g, int[] touched, int idx) {
		for (int i = 0; i < frames.length; i++) {
			// Every entry whose value equals touched[idx] is drawn, so entries with the same
			// bottom edge are all drawn in one call.
			int ty = touched[idx];
			int refY = frames[i][1] + Config.SPRITE_SIZE[1]
					+ owner.camera.offsetY;
			if (ty == refY) {
				owner.drawSprite(image, i, frames[i][0],
						frames[i][1],
						Config.SPRITE_SIZE[0],
						Config.SPRITE_SIZE[1], g,
						Config.SPRITE_SIZE[2], frameIndices,
						frameDelays);
			}
		}
	}

	/**
	 * After release, load must run again before collectLabels or drawSelected can be used.
	 */
	public final void release() {
		if (image != null) {
			image = null;
		}
		if (frameDelays != null) {
			frameDelays = null;
		}
		if (frameIndices != null) {
			frameIndices = null;
		}
		if (frames != null) {
			for (int i = 0; i < frames.length; i++) {
				frames[i] = null;
			}
			frames = null;
		}
		if (owner != null) {
			owner = null;
		}
	}
}
