/*
 * Types the credits text onto a black screen one character at a time, fades out, then switches the
 * game to the menu screen. phase steps through 0 clear, 1 type, 2 fade and 3 switch.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CreditsScreen extends Screen {
	
	public GameApp game;
	public int phase;
	public int pauseTicks;
	public String creditsText;
	public int cursorX;
	public int cursorY;
	public int charIndex;
	public boolean pageFull;
	public boolean finished;
	public int typeDelay;
	
	public CreditsScreen(GameApp app) {
		this.creditsText = (new StringBuffer())
				.append("***游戏结束***")
				.append("/***示例工作室***")
				.append("/")
				.append("2010")
				.append("版权所有")
				.toString();
		this.cursorX = 3;
		this.cursorY = 5;
		
		app.gameMain.playSound("bei", true);
		this.game = app;
	}
	
	public final void release() {
		if(this.creditsText != null) {
			this.creditsText = null;
		}
		if(this.game != null) {
			this.game = null;
		}
	}
	
	public final void draw(Graphics graphics) {
		switch(this.phase) {
		case 0:
			graphics.setColor(0);
			graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
			this.phase = 1;
			break;
		case 1:
			if(this.typeText(graphics, this.creditsText)) {
				this.phase = 2;
			}
			break;
		case 2:
			if(GfxUtil.fadeOut(graphics)) {
				this.phase = 3;
			}
			break;
		case 3:
			this.game.switching = true;
			this.game.currentScreen = this.game.menuScreen;
		}
	}
	
	/**
	 * A character is typed on every fourth call, since typeDelay is reset only after one is drawn.
	 * A full page, or the end of the text, waits until pauseTicks passes 50, which takes 52 calls.
	 * A full page then resets the cursor and returns to phase 0 to clear the screen, keeping
	 * charIndex so typing resumes where it stopped. The method returns true only after the end
	 * pause.
	 */
	private boolean typeText(Graphics graphics, String text) {
		graphics.setColor(0xFFFFFF);
		if(this.typeDelay++ < 3) return false;
		
		if(this.finished) {
			if(this.pauseTicks++ > 50) {
				this.pauseTicks = 0;
				this.finished = false;
				return true;
			}
		} else if(this.pageFull) {
			if(this.pauseTicks++ > 50) {
				this.pauseTicks = 0;
				this.pageFull = false;
				this.cursorX = 3;
				this.cursorY = 5;
				this.phase = 0;
			}
		} else {
			this.typeDelay = 0;
			// '/' is not drawn; it starts a new line, as does passing 30 pixels short of the right
			// edge. Lines are the font height plus 2 apart.
			if(text.charAt(this.charIndex) != '/') {
				graphics.drawChar(text.charAt(this.charIndex),
						this.cursorX, this.cursorY, 20);
			}
			
			this.cursorX += Config.FONT.charWidth(text.charAt(this.charIndex));
			if(this.cursorX > Config.screenWidth - 30
					|| text.charAt(this.charIndex) == '/' && this.cursorX != 3) {
				this.cursorY += Config.FONT.getHeight() + 2;
				this.cursorX = 3;
			}
			
			if(this.cursorY > Config.screenHeight - Config.FONT.getHeight() - 10) {
				this.pageFull = true;
			}
			
			// charIndex is held at the last character so later calls never index past the end of
			// the text.
			if(this.charIndex++ == text.length() - 1) {
				this.charIndex = text.length() - 1;
				this.finished = true;
			}
		}
		return false;
	}
}
