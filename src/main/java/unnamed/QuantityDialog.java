/*
 * Holds the quantity chosen in a purchase box and draws the box centred on the screen, with a
 * title line, a quantity line, a total line and arrows. drawPurchaseBox stores the price and the
 * available count each time it draws. changeQuantity and total depend on those stored values, so
 * the box has to be drawn before keys are handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class QuantityDialog {
	public int quantity = 1;
	public int unitPrice;
	public int maxQuantity;

	/**
	 * Only the quantity is reset; maxQuantity and unitPrice keep their last drawn values.
	 */
	public final void reset() {
		quantity = 1;
	}

	public final int total() {
		// Uses the unitPrice from the last draw, as a plain int product.
		return quantity * unitPrice;
	}

	public final void drawPurchaseBox(Graphics g, String itemName, int price, int available) {
		maxQuantity = available;
		unitPrice = price;
		int titleWidth = 0;
		// The title width is measured character by character with Config.FONT, plus the two angle
		// brackets drawn around the name.
		for (int i = 0; i < itemName.length(); i++) {
			titleWidth += Config.FONT.charWidth(itemName.charAt(i));
		}
		titleWidth += Config.FONT.charWidth('<');
		titleWidth += Config.FONT.charWidth('>');
		// A fixed sample string is measured to give a minimum width for the quantity and total
		// lines.
		String quantityText = "\u56fd\u56fd:999999";
		int quantityWidth = 0;
		for (int i = 0; i < quantityText.length(); i++) {
			quantityWidth += Config.FONT.charWidth(quantityText.charAt(i));
		}
		int width = titleWidth;
		if (titleWidth <= quantityWidth) {
			width = quantityWidth;
		}
		// Adds 24 px of padding, 12 on each side. The height fits four rows of font height + 3,
		// plus 6; with a 12 px font that is 15 * 4 + 6 = 66.
		width += 24;
		int height = (Config.FONT.getHeight() + 3) * 4 + 6;
		PanelUtil.drawPanel(g, (Config.screenWidth >> 1) - (width >> 1),
				(Config.screenHeight >> 1) - (height >> 1), width, height, true);
		// Each row starts 3 px below the panel top plus half a row; the quantity and total rows
		// are one and two rows further down.
		GfxUtil.drawText(g, new StringBuffer("<").append(itemName).append(">").toString(), Config.screenWidth >> 1,
				(Config.screenHeight >> 1) - (height >> 1) + 3 + ((Config.FONT.getHeight() + 3) >> 1),
				Graphics.HCENTER | Graphics.TOP, 0xFFFFFF, 0x000000);
		GfxUtil.drawText(g, new StringBuffer("x ").append(quantity).toString(), Config.screenWidth >> 1,
				(Config.screenHeight >> 1) - (height >> 1) + 3 + ((Config.FONT.getHeight() + 3) + ((Config.FONT.getHeight() + 3) >> 1)),
				Graphics.HCENTER | Graphics.TOP, 0xFFFFFF, 0x000000);
		GfxUtil.drawText(g, new StringBuffer(String.valueOf(Config.TOTAL_LABEL)).append(":").append(quantity * unitPrice).toString(),
				Config.screenWidth >> 1,
				(Config.screenHeight >> 1) - (height >> 1) + 3
						+ ((Config.FONT.getHeight() + 3) * 2 + ((Config.FONT.getHeight() + 3) >> 1)),
				Graphics.HCENTER | Graphics.TOP, 0xFFFFFF, 0x000000);
		// The arrows start 3 px below the top of the quantity line and are inset 15 px from each
		// side.
		PanelUtil.drawArrows(g, (Config.screenWidth >> 1) - (width >> 1) + 15,
				(Config.screenHeight >> 1) - (height >> 1) + 3
						+ (Config.FONT.getHeight() + 3) + 3 + ((Config.FONT.getHeight() + 3) >> 1),
				width - 30, true);
	}

	public final void changeQuantity(final int keyCode) {
		// Both directions wrap around. With maxQuantity 5, increasing from 5 gives 1 and
		// decreasing from 1 gives 5. If maxQuantity is below 1, increasing gives 1 and decreasing
		// gives maxQuantity.
		if (keyCode == Config.KEY_INC_1 || keyCode == Config.KEY_INC_2) {
			quantity += 1;
			if (quantity <= maxQuantity) {
				return;
			}
			quantity = 1;
		} else if (keyCode == Config.KEY_DEC_1 || keyCode == Config.KEY_DEC_2) {
			quantity -= 1;
			if (quantity < 1) {
				quantity = maxQuantity;
			}
		}
	}
}
