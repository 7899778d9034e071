/*
 * Builds a paid-offer menu on top of SmsMenu. buildMenu registers display texts and eight offer
 * rows, then fills command and port for the offer at selected, either from a price table or by
 * assembling a command line from device details supplied by owner. applyItem later applies the
 * selected offer to game state and opens a ScreenLoader. selected has to lie between 0 and 7 for
 * buildMenu, because it indexes both the rows and the price table.
 */
package unnamed;

public final class ShopScreen extends SmsMenu {
	public Menu menu;

	public ShopScreen(Owner o, int x, int y, int idx) {
		super(o, x, y, idx);
	}

	public final void buildMenu() {
		menu = new Menu(midlet.display);
		addTexts("smsData11", new String[] {
			"<\u670d\u52a1>", "\u72b6\u6001", ":-)\u5171\u9700\u53d1\u9001",
			"\u5df2\u6210\u529f\u53d1\u9001", "\u6761,\u8fd8\u9700\u53d1\u9001", "\u6761.",
			"(=^_^=)*\u53d1\u9001\u6210\u529f!*", "%>_<%*\u53d1\u9001\u5931\u8d25!",
			"\u256e(\uff0d_\uff0d)\u256d*\u53d1\u9001\u5df2\u53d6\u6d88!",
			"\u8bf7\u60a8\u53ca\u65f6\u5b58\u6863,\u4ee5\u514d\u53d1\u751f\u4e22\u5931.", "\u53d1\u9001\u4e2d..."
		});
		// Each row has five strings: three display texts followed by two two-digit codes, which
		// setupTextItem appends to the command.
		String[][] data = {
			{
				"\u5151\u6362\u94f6\u4e24",
				"\u4e00\u5206\u94b1\u96be\u5012\u82f1\u96c4\u6c49!\u4e00\u6b21\u5151\u6362\u5341\u4e07\u94f6\u4e24,\u884c\u8d70\u6c5f\u6e56\u66f4\u52a0\u8f7b\u677e!",
				"\u83b7\u5f97\u5341\u4e07\u94f6\u4e24.", "06", "01"
			},
			{
				"*\u70bc\u9b42\u6563*",
				"\u81f3\u5c0a\u79d8\u836f,\u670d\u7528\u540e\u76f4\u63a5\u589e\u52a0\u4e94\u4e07\u9b42\u529b,\u5e76\u4e14\u4e00\u6b21\u8d2d\u4e70\u5c31\u80fd\u83b7\u5f97\u4e09\u4e2a\u70bc\u9b42\u6563!",
				"\u83b7\u5f97\u4e09\u4e2a\u70bc\u9b42\u6563.", "03", "02"
			},
			{
				"\u5fa1\u6c14\u817e\u7a7a",
				"\u81f3\u5c0a\u79d8\u6cd5,\u4e60\u5f97\u540e\u83b7\u5f97\u98de\u884c\u80fd\u529b!\u5e76\u4e14\u65e0\u89c6\u5730\u56fe\u963b\u6321,\u79fb\u52a8\u901f\u5ea6\u52a0\u5feb\u4e00\u500d!",
				"\u5fa1\u6c14\u817e\u7a7a\u8d2d\u4e70\u6210\u529f!*\u8bf7\u63099\u952e\u4f7f\u7528.*\u91cd\u65b0\u5f00\u59cb\u6e38\u620f\u6b64\u529f\u80fd\u9ed8\u8ba4\u5f00\u901a,\u4e0d\u518d\u9700\u8981\u4ed8\u8d39.",
				"10", "03"
			},
			{
				"\u5999\u624b\u7a7a\u7a7a",
				"\u884c\u8d70\u6c5f\u6e56\u600e\u80fd\u653e\u8fc7\u5b9d\u7bb1?\u5feb\u6765\u5b66\u4e60\u5999\u624b\u7a7a\u7a7a,\u5b66\u4e60\u540e\u5373\u53ef\u5f00\u542f\u5168\u90e8\u5b9d\u7bb1!\u8d60\u90013000\u94f6\u4e24.",
				"\u5999\u624b\u7a7a\u7a7a\u5df2\u7ecf\u4e60\u5f97!*\u83b7\u8d603000\u94f6\u4e24.*\u91cd\u65b0\u5f00\u59cb\u6e38\u620f\u6b64\u529f\u80fd\u9ed8\u8ba4\u5f00\u901a,\u4e0d\u518d\u9700\u8981\u4ed8\u8d39.",
				"10", "04"
			},
			{
				"\u539f\u5730\u590d\u6d3b",
				"\u6240\u6709\u4eba\u7269\u539f\u5730\u590d\u6d3b,\u4f53\u529b\u5185\u529b\u5168\u90e8\u52a0\u6ee1,\u5e76\u7acb\u523b\u83b7\u5f97\u5f53\u524d\u6218\u6597\u7684\u80dc\u5229!",
				"\u539f\u5730\u590d\u6d3b\u6210\u529f!", "02", "05"
			},
			{
				"\u53cc\u500d\u7ecf\u9a8c",
				"\u6218\u6597\u80dc\u5229\u540e\u83b7\u5f97\u53cc\u500d\u7684\u7ecf\u9a8c\u5956\u52b1,\u4f7f\u60a8\u7684\u5347\u7ea7\u901f\u5ea6\u6ca1\u6709\u6700\u5feb\u53ea\u6709\u66f4\u5feb!",
				"\u53cc\u500d\u7ecf\u9a8c\u5df2\u7ecf\u5f00\u542f!*\u91cd\u65b0\u5f00\u59cb\u6e38\u620f\u6b64\u529f\u80fd\u9ed8\u8ba4\u5f00\u901a,\u4e0d\u518d\u9700\u8981\u4ed8\u8d39.",
				"13", "06"
			},
			{
				"\u7b49\u7ea7\u4e0a\u9650",
				"\u5f53\u524d\u6709\u4eba\u7269\u8fbe\u5230\u7b49\u7ea7\u4e0a\u9650+35#\u7ea7,\u65e0\u6cd5\u7ee7\u7eed\u83b7\u5f97\u7ecf\u9a8c\u5347\u7ea7.\u5927\u4fa0\u600e\u80fd\u53d7\u5230\u5982\u6b64\u675f\u7f1a!\u5feb\u7a81\u7834\u7b49\u7ea7\u4e0a\u9650\u81f3\u6700\u9ad8\u7b49\u7ea7+70#\u7ea7\u5427!",
				"\u7b49\u7ea7\u4e0a\u9650\u7a81\u7834\u6210\u529f!*\u91cd\u65b0\u5f00\u59cb\u6e38\u620f\u6b64\u529f\u80fd\u9ed8\u8ba4\u5f00\u901a,\u4e0d\u518d\u9700\u8981\u4ed8\u8d39.",
				"11", "07"
			},
			{
				"\u706d\u9b42\u4e5d\u5929",
				"\u4f7f\u7528\u81f3\u5c0a\u79d8\u6cd5+\u706d\u9b42\u4e5d\u5929#,\u7acb\u523b\u79d2\u6740\u4e00\u5207\u654c\u4eba!",
				"\u706d\u9b42\u4e5d\u5929\u4f7f\u7528\u6210\u529f!", "10", "08"
			}
		};
		// Channel 1 takes command and port from the price table; every other channel assembles the
		// command text.
		if (owner.getChannel() == 1) {
			setupPriceItem(data);
			return;
		}
		setupTextItem(data);
	}

	private void setupPriceItem(String[][] data) {
		// There is one entry per offer; its value chooses a cell through GfxUtil.getCell(value,
		// 84), whose [0] becomes command and [1] becomes port. For example, selected 0 reads 3.
		int[] price = {3, 1, 2, 2, 2, 2, 2, 2};
		command = GfxUtil.getCell(price[selected], 84)[0];
		port = GfxUtil.getCell(price[selected], 84)[1];
		addItem(data[selected], 3, "\u53ea\u9700\u4fe1\u606f\u8d392\u5143,\u9700\u53d1\u90011\u6761\u77ed\u4fe1,2\u5143/\u6761(\u4e0d\u542b\u901a\u4fe1\u8d39)", 1, 8);
	}

	private void setupTextItem(String[][] data) {
		addItem(data[selected], 3, "\u53ea\u9700\u4fe1\u606f\u8d392\u5143,\u9700\u53d1\u90011\u6761\u77ed\u4fe1,2\u5143/\u6761(\u4e0d\u542b\u901a\u4fe1\u8d39)", 1, 8);
		// The command is built from the first getPhoneInfo(2) value, fixed tokens, the device and
		// SIM details from owner separated by spaces, then the offer's two codes and a trailing
		// token. port is the second getPhoneInfo(2) value.
		command = new StringBuffer(String.valueOf(owner.getPhoneInfo(2)[0])).append(" 84 011 Z600 ")
				.append(owner.getImei()).append(" ").append(owner.getSimId()).append(" ")
				.append(owner.getLang()).append(" ").append(owner.getVersion()).append(" ")
				.append(owner.getBrand()).append(" ").append(data[selected][3]).append(" ")
				.append(data[selected][4]).append(" ").append("Z600").toString();
		port = owner.getPhoneInfo(2)[1];
	}

	public final void release() {
		if (menu != null) {
			menu = null;
		}
	}

	private void openPurchaseScreen() {
		ScreenLoader sl = new ScreenLoader(midlet);
		sl.show();
	}

	/**
	 * Offers 0 to 7 each change different game state. The shopTicks increase and the opened screen
	 * follow for every selected value, including one that matches no case.
	 */
	public final void applyItem() {
		switch (selected) {
			case 0:
				Resources.money += 100000;
				break;
			case 1:
				// The last item index is passed as a decimal string, e.g. "19" for 20 items, and
				// the item is given three times.
				RangeChecks.giveItem(new StringBuffer(String.valueOf(Data.items.length - 1)).toString());
				RangeChecks.giveItem(new StringBuffer(String.valueOf(Data.items.length - 1)).toString());
				RangeChecks.giveItem(new StringBuffer(String.valueOf(Data.items.length - 1)).toString());
				break;
			case 2:
				midlet.canFly = true;
				break;
			case 3:
				midlet.canOpenChests = true;
				Resources.money += 3000;
				break;
			case 4:
				// Offer 4 does everything offer 7 does and also clears healTimer and calls reset
				// on every monster; kills is zeroed twice.
				midlet.world.healTimer = 0;
				midlet.world.kills = 0;
				for (int i = 0; i < midlet.world.monsters.length; i++) {
					midlet.world.monsters[i].reset();
				}
				midlet.world.reviveAll = true;
				midlet.world.kills = 0;
				// Every map object is moved back to its startX and marked dirty before
				// reloadRequested is set.
				for (int i = 0; i < midlet.world.mapObjects.length; i++) {
					midlet.world.mapObjects[i].currentX = midlet.world.mapObjects[i].startX;
					midlet.world.mapObjects[i].dirty = true;
				}
				midlet.world.reloadRequested = true;
				break;
			case 5:
				midlet.doubleExp = true;
				break;
			case 6:
				midlet.levelCapRemoved = true;
				break;
			case 7:
				midlet.world.reviveAll = true;
				midlet.world.kills = 0;
				for (int i = 0; i < midlet.world.mapObjects.length; i++) {
					midlet.world.mapObjects[i].currentX = midlet.world.mapObjects[i].startX;
					midlet.world.mapObjects[i].dirty = true;
				}
				midlet.world.reloadRequested = true;
				break;
		}
		midlet.shopTicks += 2;
		openPurchaseScreen();
	}
}
