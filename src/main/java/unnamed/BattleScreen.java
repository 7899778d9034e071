/*
 * Runs the battle screen's command UI on top of BattleBase, using one integer, state, that both
 * drawUi and the key and pointer handlers switch on. Input handlers only change state or move a
 * cursor; the matching draw method then acts on the new state on the next frame, for example by
 * spending MP, using an item or opening the shop, and usually returns state to 0 or to its
 * submenu. drawStatus slides the status bars in from slideOffset, and input is ignored until that
 * slide finishes. The remaining methods supply BattleBase with slot positions, enemy and hero
 * lists, texts and story tables.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends BattleBase
{
	/**
	 * slideOffset is negative while the status bars slide in and 0 once settled; bobOffset swings
	 * between -2 and 2 for the menu cursor; shakeOffset and shakeCounter time the background
	 * shake.
	 */
	public int slideOffset, bobOffset, shakeOffset, shakeCounter;
	/**
	 * Indexed by hero id, each row gives the clip width and height used when drawing that hero's
	 * head image.
	 */
	public int[][] headClip = {{146,211},{139,214},{131,212},{136,210},{0,0},{146,212}};
	public String[] menuLabels = {"<进入商店>","<使用技能>","<普通攻击>","<使用药品>","<灭魂九天>"};
	public boolean bobUp, blinkUp;
	/**
	 * blinkInset pulses the skill row highlight, and flashPhase counts 0 to 8 for the full-screen
	 * flash colours.
	 */
	public byte blinkInset, flashPhase; 
	//[对话处理]
	public TextPanel strSplitter;
	public Dialog dialog;
	//[战斗道具选择]
	public SlotGrid itemList;
	//[战斗UI图片]
	public Image uiFrame1, uiFrame2, titleWord1, cursorStrip, barFill;
	public Image portraits, headImage, statusIcons;
	public Image wordImage, numbersLarge, numbersSmall, moneyIcon, actionWords, skillIcons, actionWords1;
	public int menuIndex, rowIndex;//选项列表索引
	public int state = 0;//状态 0:主菜单 1:进入商店 2:技能选择 3:普通攻击 4:药品选择 5:灭魂九天 6,7:使用技能 8,9:使用药品
	/**
	 * Computed when the object is created, so Config.barImage must already be loaded before the
	 * constructor runs.
	 */
	public int headY = Config.screenHeight - 44 - (Config.barImage.getHeight() + 2);
	
	/**
	 * Loads every battle UI image and creates the text splitter, dialog and a 6 by 3 item grid.
	 * headImage is not loaded here; drawStatus loads it on demand for the current hero.
	 */
	public BattleScreen(GameApp app){
		super(app);
		uiFrame1 = GfxUtil.loadImage("/fight/ui1");
		uiFrame2 = GfxUtil.loadImage("/fight/ui2");
		titleWord1 = GfxUtil.loadImage("/fight/word1");
		cursorStrip = GfxUtil.loadImage("/fight/word2");
		barFill = GfxUtil.loadImage("/fight/t");//血条状态条
		portraits = GfxUtil.loadImage("/fight/he");
		statusIcons = GfxUtil.loadImage("/fight/fj");//状态图标
		wordImage = GfxUtil.loadImage("/ui/word");
		numbersLarge = GfxUtil.loadImage("/ui/num3");
		numbersSmall = GfxUtil.loadImage("/ui/num2");
		moneyIcon = GfxUtil.loadImage("/ui/mon");
		actionWords = GfxUtil.loadImage("/ui/words");
		skillIcons = GfxUtil.loadImage("/ui/sicon");
		actionWords1 = GfxUtil.loadImage("/ui/words1");
		//创建工具类
		strSplitter = new TextPanel('/');
		dialog = new Dialog();
		itemList = new SlotGrid(Config.offsetX + 16, Config.offsetY, 6, 3);
	}
	
	/**
	 * Calls itemList.release() before dropping it, then drops every array and image. reset
	 * dereferences itemList, so it must not be called after release.
	 */
	public final void release(){
		if(headClip != null){
			for(int i=0;i<headClip.length;i++)
				headClip[i] = null;
			headClip = null;
		}
		if(menuLabels != null){
			for(int i=0;i<menuLabels.length;i++)
				menuLabels[i] = null;
			menuLabels = null;
		}
		if(strSplitter != null)
			strSplitter = null;
		if(dialog != null)
			dialog = null;
		if(itemList != null){
			itemList.release();
			itemList = null;
		}
		if(uiFrame1 != null)
			uiFrame1 = null;
		if(uiFrame2 != null)
			uiFrame2 = null;
		if(titleWord1 != null)
			titleWord1 = null;
		if(cursorStrip != null)
			cursorStrip = null;
		if(barFill != null)
			barFill = null;
		if(portraits != null)
			portraits = null;
		if(headImage != null)
			headImage = null;
		if(statusIcons != null)
			statusIcons = null;
		if(wordImage != null)
			wordImage = null;
		if(numbersLarge != null)
			numbersLarge = null;
		if(numbersSmall != null)
			numbersSmall = null;
		if(moneyIcon != null)
			moneyIcon = null;
		if(actionWords != null)
			actionWords = null;
		if(skillIcons != null)
			skillIcons = null;
		if(actionWords1 != null)
			actionWords1 = null;
	}
	/**
	 * Clearing headImage makes the next drawStatus reload the current hero's portrait and replay
	 * the slide-in; menuIndex 2 preselects the third menu entry.
	 */
	public final void reset(){
		itemList.reset();
		rowIndex = 0;
		menuIndex = 2;
		if(headImage != null)
			headImage = null;
		state = 0;
	}
	/**
	 * cursorStrip holds five equal frames side by side. The clip shows one frame and the image is
	 * shifted left by index frames; with a 100 px strip, index 2 is drawn at x - 40 in a 20 px
	 * clip. Anchor 20 is TOP|LEFT.
	 */
	private void drawCursorStrip(Graphics g,int x,int y,int index){
		g.setClip(x,y, cursorStrip.getWidth() / 5, cursorStrip.getHeight());
		g.drawImage(cursorStrip,x - (cursorStrip.getWidth() / 5) * index,y, 20);
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	}
	/**
	 * States 1 and 3 draw nothing; they perform their action and reset state to 0 within this
	 * call, so a menu choice takes effect on the frame after the key press.
	 */
	public final void drawUi(Graphics g){
		switch(state){
			case 0:
			case 5:
				drawMainMenu(g);
				break;
			case 2:
			case 6:
			case 7:
				drawSkillMenu(g, Config.offsetX, Config.offsetY);
				break;
			case 4:
			case 8:
			case 9:
				drawItemMenu(g);
				break;
			case 3:
				startAttack();
				break;
			case 1:
				enterShop();
				break;
		}
	}
	/**
	 * Bobs the cursor one pixel per frame between -2 and 2, and rides it on slideOffset so it
	 * moves with the sliding bar. In state 5 the special-move check runs after the menu is drawn.
	 */
	private void drawMainMenu(Graphics g){
		if(bobUp){
			if(++bobOffset == 2)
				bobUp = false;
		}else{
			if(--bobOffset == -2)
				bobUp = true;
		}
		drawStatus(g);
		// Each menu entry is 18 px apart, so menuIndex 2 puts the cursor at x = 47.
		drawCursorStrip(g, 11 + menuIndex * 18, headY + 7 - slideOffset + bobOffset, menuIndex);
		if(state == 5)
			drawSpecialMove(g);
	}
	/**
	 * States 6 and 8 ignore keys because the next draw resolves them immediately; states 7 and 9
	 * send keys to the open dialog.
	 */
	public final void keyPressed(int keyCode){
		if(slideOffset != 0)
			return;
		switch(state){
			case 6:
				break;
			case 7:
			case 9:
				dialog.keyPressed(keyCode);
				break;
			case 8:
				break;
			case 0:
				mainMenuKey(keyCode);
				break;
			case 2:
				skillMenuKey(keyCode);
				break;
			case 4:
				itemMenuKey(keyCode);
				break;
			case 5:
				specialMoveKey(keyCode);
				break;
		}
	}
	/**
	 * No case handles state 0, so taps on the main menu do nothing; only the submenus and dialogs
	 * take pointer input.
	 */
	public final void pointerPressed(int PointX, int PointY){
		if(slideOffset != 0)
			return;
		switch(state){
			case 6:
				break;
			case 7:
			case 9:
				dialog.pointerPressed(PointX, PointY);
				break;
			case 8:
				break;
			case 2:
				skillMenuPointer(PointX, PointY);
				break;
			case 4:
				itemMenuPointer(PointX, PointY);
				break;
			case 5:
				specialMovePointer(PointX, PointY);
				break;
		}
	}
	/**
	 * Left and right wrap within 0 to 4.
	 */
	private void mainMenuKey(int keyCode){
		if(keyCode == Config.KEY_RIGHT || keyCode == Config.KEY_RIGHT2){
			if(++menuIndex  > 4){
				menuIndex = 0;
				return;
			}
		}else if(keyCode == Config.KEY_LEFT || keyCode == Config.KEY_LEFT2){
			if(--menuIndex < 0){
				menuIndex = 4;
				return;
			}
		}else if(keyCode == Config.KEY_FIRE || keyCode == Config.KEY_FIRE2 || keyCode == Config.KEY_OK){
			// Maps the menu index to a state: index 0 gives state 1 (shop) and the default index 2
			// gives state 3 (attack).
			state = (menuIndex + 1);
		}
	}
	/**
	 * Resets the turn fields to their defaults and sets turnPhase to 1, then returns the menu to
	 * state 0.
	 */
	private void startAttack(){
		pendingAction = null;
		turnPhase = 1;
		attackTarget = defaultTarget;
		attackMode = defaultMode;
		actionChosen =false;
		if(attackEffect != null){
			attackEffect = null;
		}
		state = 0;
	}
	/**
	 * The item panel is drawn with true before its contents and false after them. itemId stays 0
	 * when the bag is empty, but state 8 can only be set while the bag has items, so the use step
	 * always reads a real entry.
	 */
	private void drawItemMenu(Graphics g){
		PanelUtil.resetClip(g);
		//背景(药品栏)
		PanelUtil.drawPanel(g, Config.offsetX, Config.offsetY + 72, 176, 136, true);
		GfxUtil.drawTransparent(g, Config.offsetX, Config.offsetY + 72, 176, 24, 0x64000000);// darker overlay on item row
		itemList.drawTiles(g);
		itemList.drawSaved(g);
		itemList.drawCursor(g);
		int itemId = 0;//当前选中项
		if(RangeChecks.slots[0].size() != 0){//包裹有物品
			// slots[0] and slots[1] are parallel lists of item ids and counts; their elements are
			// read at the grid's selected index and parsed from their string form.
			itemId = Integer.parseInt(RangeChecks.slots[0].elementAt(itemList.selected).toString());
			int itemCount = Integer.parseInt(RangeChecks.slots[1].elementAt(itemList.selected).toString());
			RangeChecks.drawInfo(g,Config.offsetX + 4,Config.offsetY + 76, wordImage, numbersLarge, itemId, itemCount);
		}else{
			GfxUtil.drawText(g, "<当前药品栏为空>", (Config.screenWidth  >>1), Config.offsetY + 120, 17, 0xff0000, 0);
		}
		PanelUtil.drawPanel(g, Config.offsetX, Config.offsetY + 72, 176, 136, false);
		//金钱
		g.drawImage(moneyIcon, Config.offsetX + 41, Config.offsetY + 193, 20);
		GfxUtil.drawNumber(numbersSmall, g, Resources.money, Config.offsetX + 86, Config.offsetY + 196, 7, 10, true, false,0);
		PanelUtil.drawLeftSoftKey(g,8);
		PanelUtil.drawRightSoftKey(g,0);
		if(state == 8){//使用药品操作
			// The last id in Data.items is never used; selecting it opens the state 9 notice
			// instead, which stays until dialog.show reports it finished.
			if(itemId != Data.items.length - 1){//最后一项不可使用
				useItem(itemId);
				state = 4;
			}else{
				state = 9;
			}
		}else if(state == 9){//不可使用提示
			if(dialog.show("呃~这个目前不能使用哦!",g)){
				dialog.reset();
				state = 4;
			}
		}
	}
	private void itemMenuKey(int keyCode){
		// The cursor receives every key, the back key included, before the back and confirm checks
		// run.
		itemList.moveCursor(keyCode);
		if(keyCode == Config.keyBack){//返回
			state = 0;
			return;
		}
		if(keyCode == Config.KEY_FIRE || keyCode == Config.KEY_FIRE2 || keyCode == Config.KEY_OK){
			if(RangeChecks.slots[0].size() != 0)//有物品列表数据
				state = 8;
		}
	}
	private void itemMenuPointer(int PointX, int PointY){
		if(GfxUtil.hit(PointX, PointY, Config.confirmArea, true)){
			if(RangeChecks.slots[0].size() != 0)//有物品列表数据
				state = 8;
		}else if(GfxUtil.hit(PointX, PointY, Config.cancelButton, true)){
			state = 0;
		}
	}
	/**
	 * Coordinates are relative to (x, y), and x - 29 and y - 64 shift the list panel. Each of the
	 * six skill rows is 20 px tall plus a 1 px gap, so the row pitch is 21 px, matching rowIndex 0
	 * to 5.
	 */
	private void drawSkillMenu(Graphics g, int x, int y){
		final int heroId = heroes[currentHero].id;
		PanelUtil.resetClip(g);
		PanelUtil.drawPanel(g, 55 + x - 29, 64 + y - 64, 123, 131, true);
		//背景条
		for(int i=0;i<6;i++)
			GfxUtil.drawTransparent(g, 58 + x - 29, 67 + y + 21 * i - 64, 117, 20, 0x6C000000);// row backgrounds
		CityOps.drawSkillList(g, heroId, actionWords, skillIcons, actionWords1, numbersLarge, 58 + x - 29, 67 + y - 64);
		// The highlight follows rowIndex at the same 21 px pitch as the row backgrounds.
		drawBlinkRect(g, 58 + x - 29, y + 67 + rowIndex * 21 - 64, 117, 20);
		PanelUtil.drawPanel(g, x, 128 + y, 176, 66, true);
		CityOps.drawSkillInfo(g,actionWords1, numbersLarge, heroId, rowIndex, 10 + x, 207 + y - 75, 3);
		PanelUtil.drawPanel(g, 55 + x - 29, 64 + y - 64, 123, 131, false);
		// The confirm soft key is shown only when the selected skill is learned.
		if(CityOps.isLearned(heroId, Buildings.ids[heroId][rowIndex]))
			PanelUtil.drawLeftSoftKey(g,8);
		PanelUtil.drawRightSoftKey(g,0);
		//攻击事件
		if(state == 6){
			// An unlearned skill returns to state 2 silently. If the cost exceeds the hero's MP,
			// for example cost 30 against 20 MP, state 7 shows the notice; otherwise useSkill runs
			// once and the menu returns to state 2.
			final int skillIndex = Buildings.ids[heroId][rowIndex];
			final int level = CityOps.getLevel(heroId, skillIndex);
			if(CityOps.isLearned(heroId, skillIndex)){
				if(CityOps.getCost(skillIndex,heroId, level) > Resources.mp[heroId])
					state = 7;
				else{
					useSkill(level);
					state = 2;
				}
			}else
				state = 2;
		}else if(state == 7){
			if(dialog.show("大侠~您人物的内力不够哦!",g)){
				dialog.reset();
				state = 2;
			}
		}
	}
	private void drawBlinkRect(Graphics g, int x, int y, int width, int height){
		//矩形闪烁
		if(blinkUp){
			// blinkInset runs 0,1,2,1,0,0,1... and insets the rectangle by that many pixels per
			// side. At step 2 it is drawn at x+2 with width-5 and height-3.
			if(++blinkInset == 2)
				blinkUp = false;
		}else{
			if(blinkInset == 0)
				blinkUp = true;
			else
				--blinkInset;
		}
		g.setColor(0xff0000);
		// At inset 0 the rectangle starts one pixel above the row and is one pixel taller than it;
		// each inset step shrinks it by two pixels in both width and height.
		g.drawRect(x+blinkInset, y - 1 + blinkInset, width - 1 - (blinkInset << 1), height + 1 - (blinkInset << 1));
	}
	/**
	 * Up and down wrap within the six skill rows 0 to 5.
	 */
	private void skillMenuKey(int keyCode){
		if(keyCode == Config.KEY_DOWN || keyCode == Config.KEY_DOWN2){
			if(++rowIndex > 5){
				rowIndex = 0;
				return;
			}
		}else if(keyCode == Config.KEY_UP || keyCode == Config.KEY_UP2){
			if(--rowIndex < 0){
				rowIndex = 5;
				return;
			}
		}else if(keyCode == Config.KEY_OK || keyCode == Config.KEY_FIRE2 || keyCode == Config.KEY_FIRE){
			state = 6;
		}else if(keyCode == Config.keyBack){
			state = 0;
		}
	}
	/**
	 * The confirm area selects the highlighted skill, and taps cannot change rowIndex.
	 */
	private void skillMenuPointer(int PointX, int PointY){
		if(GfxUtil.hit(PointX, PointY, Config.confirmArea, true)){
			state = 6;//使用选中技能
		}else if(GfxUtil.hit(PointX, PointY, Config.cancelButton, true)){
			state = 0;
		}
	}
	/**
	 * The screen switch goes through Config.nextScreen. The state returns to 0 so the main
	 * menu shows on return.
	 */
	private void enterShop(){
		Config.nextScreen = Config.shopScreen;
		world.mode = world.shopMode;
		state = 0;
	}
	/**
	 * Before story progress 71 this only shows a notice until dismissed, and keys and taps go to
	 * the dialog only in that case. Otherwise world.openLevel is called once and the menu returns.
	 */
	private void drawSpecialMove(Graphics g){
		//剧情进度达到71后才能使用
		if(ArrayUtil.count < 71){	
			if(dialog.show("时机未到,不能使用!",g)){
				dialog.reset();
				state = 0;
			}
		}else{
			world.openLevel(7,world.defaultLevel, world.defaultLevel,false);
			state = 0;
		}
	}
	/**
	 * The ArrayUtil.count check here must stay the same as the one in drawSpecialMove, so that
	 * input reaches the dialog only while it is shown.
	 */
	private void specialMoveKey(int keyCode){
		if(ArrayUtil.count < 71)
			dialog.keyPressed(keyCode);
	}
	private void specialMovePointer(int PointX, int PointY){
		if(ArrayUtil.count < 71)
			dialog.pointerPressed(PointX, PointY);
	}
	/**
	 * The "null" entries are ordinary string literals, not null references.
	 */
	public final void initTexts(){
		setTexts("胜败乃兵家常事,大侠请重新来过~",
				new String[]{"逃跑成功!","逃跑失败!","null"},
				new String[]{"获得经验:","获得魂力:","获得银两:","获得"},
				new String[]{"null","null"},
				new String[]{"null","内力不够!"},
				new String[]{"行动中","选择目标","攻击","反击","先制反击","<战斗胜利>","<战斗失败>"},
				new String[]{"升到","级"},
				"连击");
	}
	public final String getName(){
		return "zhandou";
	}
	/**
	 * The shake lasts five frames: shakeCounter is compared before it is incremented, so the shake
	 * stops on the frame where the old value is 4. The scene alternates between y = 4 and y = 0
	 * each frame, and the flash is painted over the scene.
	 */
	public final void drawBackground(Graphics g){
		if(shaking){
			if(shakeCounter++ > 3){
				shakeCounter = 0;
				shaking = false;
			}
			if(shakeOffset == 0){
				shakeOffset = 4;
				drawScene(g,0,shakeOffset);
			}else{
				shakeOffset = 0;
				drawScene(g,0,-shakeOffset);
			}
		}else{
			drawScene(g,0,0);
		}
		if(flashing)
			drawFlash(g);
	}
	/**
	 * storyBattle chooses between the fixed story list and a random pick from the current map's
	 * table.
	 */
	public final void createEnemies(){
		if(storyBattle)//剧情指定怪物
			createFixedEnemies(getStoryEnemies());
		else//随机怪物
			createRandomEnemies(getMapEnemies());
	}
	/**
	 * When headImage is null, this frame loads the portrait, starts slideOffset at minus its width
	 * and calls onMenuOpened. The offset then grows by 30 per frame and is forced to 0 once
	 * non-negative; with a 100 px image the offsets are -70, -40, -10, 20 and then 0.
	 */
	private void drawStatus(Graphics g){
		if(headImage == null){
			menuIndex = 2;
			headImage = GfxUtil.loadImage("/head/" + String.valueOf(heroes[currentHero].id));
			slideOffset = -headImage.getWidth();
			onMenuOpened();
		}else{
			g.setClip(slideOffset,Config.screenHeight - headImage.getHeight(),headClip[heroes[currentHero].id][0], headClip[heroes[currentHero].id][1]);
			g.drawImage(headImage,slideOffset, Config.screenHeight - headImage.getHeight(), 20);
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		}
		if(slideOffset < 0)
			slideOffset += 30;
		else
			slideOffset = 0;
		
		g.drawImage(uiFrame1, 0,headY - slideOffset, 20);
		g.drawImage(titleWord1, 17,headY + 13 - slideOffset, 20);
		//主菜单栏背景
		g.setColor(0x000000);
		// Black background strip for the menu label, one bar-image height plus 2 px tall.
		g.fillRect(13, Config.screenHeight - Config.barImage.getHeight() - 2 - slideOffset, 214, Config.barImage.getHeight() + 2);
		if(menuIndex == 4)
			g.setColor(0xff0000);
		else
			g.setColor(0xffffff);
		// The fifth label (menuIndex 4) is drawn in red; anchor 17 centres the text horizontally
		// at x = 120.
		g.drawString(menuLabels[menuIndex], 120, Config.screenHeight - Config.barImage.getHeight() - 2 - slideOffset + 1, 17);
		int allyRow = 0;
		// The hero whose id matches the current hero fills the bottom bar. Every other
		// non-follower hero gets a side box, and followers are not drawn.
		for(int i=0;i<heroes.length;i++){
			if(heroes[i].id == heroes[currentHero].id){
				GfxUtil.drawNumber(numberImage, g, Resources.hp[heroes[currentHero].id], 178,headY + 19 - slideOffset, 6, 7, false, false,0);
				GfxUtil.drawNumber(numberImage, g, Resources.maxHp(heroes[currentHero].id), 189,headY + 19 - slideOffset, 6, 7, true, false,0);
				GfxUtil.drawNumber(numberImage, g, Resources.mp[heroes[currentHero].id], 178,headY + 19 - slideOffset + 11, 6, 7, false, false,0);
				GfxUtil.drawNumber(numberImage, g, Resources.maxMp(heroes[currentHero].id), 189,headY + 19 - slideOffset + 11, 6, 7, true, false,0);
				// The bar is 63 px at full value: width = value * 63 / max. For example, maxHp
				// 630 and hp 315 show 31 px.
				g.setClip(155,headY + 26 - slideOffset, Resources.hp[heroes[currentHero].id] * 63 / Resources.maxHp(heroes[currentHero].id), 2);
				g.drawImage(barFill,155,headY + 26 - slideOffset, 20);
				g.setClip(155,headY + 26 - slideOffset + 11, Resources.mp[heroes[currentHero].id] * 63 / Resources.maxMp(heroes[currentHero].id), 2);
				// Drawn 2 px above the clip, so the MP bar shows rows 2 and 3 of barFill while the
				// HP bar shows rows 0 and 1.
				g.drawImage(barFill,155,headY + 26 - slideOffset + 11 -2, 20);
				if(heroes[currentHero].statusTurns != 0){
					g.setClip(129,headY - slideOffset - 1, 13, 13);
					g.drawImage(statusIcons,129,headY - slideOffset - 1 - heroes[currentHero].statusFrame * 13, 20);
					g.setClip(0,0,Config.screenWidth,Config.screenHeight);
				}
				continue;
			}
			
			if(!heroes[i].follower){//不是随从
				// Side boxes stack 35 px apart below the bar image, counted only over the heroes
				// actually drawn.
				final int y = Config.barImage.getHeight() + 10 + allyRow * 35;
				g.setClip(0,0,Config.screenWidth,Config.screenHeight);
				final int boxX = Config.screenWidth - uiFrame2.getWidth();
				g.drawImage(uiFrame2, boxX - slideOffset,y, 20);
				g.setClip(boxX + 4 - slideOffset,y - 3, 22, 31);
				// portraits is a strip of 22 px frames indexed by hero id; statusIcons frames are
				// 13 px tall and indexed by statusFrame.
				g.drawImage(portraits,boxX + 4 - heroes[i].id * 22 - slideOffset, y - 3, 20);
				GfxUtil.drawNumber(numberImage, g, Resources.hp[heroes[i].id], boxX + 52 - slideOffset, y + 5, 6, 7, false, false,0);
				GfxUtil.drawNumber(numberImage, g, Resources.maxHp(heroes[i].id), boxX + 52 + 11 - slideOffset,y + 5, 6, 7, true, false,0);
				GfxUtil.drawNumber(numberImage, g, Resources.mp[heroes[i].id], boxX + 52 - slideOffset,y + 5 + 11, 6, 7, false, false,0);
				GfxUtil.drawNumber(numberImage, g, Resources.maxMp(heroes[i].id), boxX + 52 + 11 - slideOffset,y + 5 + 11, 6, 7, true, false,0);
				g.setClip(boxX + 29 - slideOffset,12 + y, Resources.hp[heroes[i].id] * 63 / Resources.maxHp(heroes[i].id), 2);
				g.drawImage(barFill,boxX + 29 - slideOffset,12 + y, 20);
				g.setClip(boxX + 29 - slideOffset,12 + y + 11, Resources.mp[heroes[i].id] * 63 / Resources.maxMp(heroes[i].id), 2);
				g.drawImage(barFill,boxX + 29 - slideOffset,12 + y + 11 -2, 20);
				allyRow++;
				if(heroes[i].statusTurns != 0){
					g.setClip(boxX - slideOffset - 13, y + 10, 13, 13);
					g.drawImage(statusIcons,boxX - slideOffset - 13,y + 10 - heroes[i].statusFrame * 13, 20);
					g.setClip(0,0,Config.screenWidth,Config.screenHeight);
				}
			}
		}
		g.setClip(0,0,Config.screenWidth,Config.screenHeight);
	}
	/**
	 * The ground image is tiled four times directly below the scene image.
	 */
	private void drawScene(Graphics g, int x, int y) {
		g.drawImage(sceneImage,x,y, 20);
		for(int i=0;i<4;i++)
			g.drawImage(groundImage,x + i * groundImage.getWidth(),y + sceneImage.getHeight(), 20);

	}
	/**
	 * Three frames each of red, white and black, filling the whole screen, then back to phase 0.
	 */
	private void drawFlash(Graphics g) {
		if(flashPhase >=0 && flashPhase <3) g.setColor(0xff0000);
		if(flashPhase >=3 && flashPhase <6) g.setColor(0xffffff);
		if(flashPhase >=6 && flashPhase <9) g.setColor(0x000000);
		g.fillRect(0,0,Config.screenWidth,Config.screenHeight);
		if(++flashPhase == 9)
			flashPhase = 0;
	}
	/**
	 * Hero positions use slots 0 to 2 and enemy positions use slots 2 to 4; the create methods
	 * below index only these.
	 */
	public final void initHeroSlots(){
		setHeroSlot(0,249,183);
		setHeroSlot(1,284,130);
		setHeroSlot(2,284,236);
	}
	public final void initEnemySlots(){
		setEnemySlot(2, 45,130);
		setEnemySlot(3, 80,183);
		setEnemySlot(4, 45,236);
	}
	/**
	 * One enemy uses enemyIds[0] in the middle slot 3. With two or three enemies, each id is drawn
	 * independently, so repeats are possible.
	 */
	private void createRandomEnemies(int[] enemyIds){
		enemies = new Enemy[GfxUtil.random(1, 4)];
		if(enemies.length == 1){
			enemies[0] = new Enemy(this,enemyIds[0], enemySlots[3][0], enemySlots[3][1]);
		}else if(enemies.length == 2){
			enemies[0] = new Enemy(this,enemyIds[GfxUtil.random(0,enemyIds.length)], enemySlots[2][0], enemySlots[2][1]);
			enemies[1] = new Enemy(this,enemyIds[GfxUtil.random(0,enemyIds.length)], enemySlots[4][0], enemySlots[4][1]);
		}else if(enemies.length == 3){
			enemies[0] = new Enemy(this,enemyIds[GfxUtil.random(0, enemyIds.length)], enemySlots[2][0], enemySlots[2][1]);
			enemies[1] = new Enemy(this, enemyIds[GfxUtil.random(0, enemyIds.length)],enemySlots[3][0], enemySlots[3][1]);
			enemies[2] = new Enemy(this, enemyIds[GfxUtil.random(0, enemyIds.length)],enemySlots[4][0], enemySlots[4][1]);
		}
	}
	/**
	 * Story ids are placed in order: the first goes to slot 3 when alone, otherwise the first goes
	 * to slot 2, the last to slot 4 and a third to slot 3.
	 */
	private void createFixedEnemies(int[] enemyIds){
		enemies = new Enemy[enemyIds.length];
		if(enemies.length == 1){
			enemies[0] = new Enemy(this,enemyIds[0], enemySlots[3][0], enemySlots[3][1]);
		}else if(enemies.length == 2){
			enemies[0] = new Enemy(this,enemyIds[0], enemySlots[2][0], enemySlots[2][1]);
			enemies[1] = new Enemy(this,enemyIds[1], enemySlots[4][0], enemySlots[4][1]);
		}else if(enemies.length == 3){
			enemies[0] = new Enemy(this,enemyIds[0], enemySlots[2][0], enemySlots[2][1]);
			enemies[1] = new Enemy(this,enemyIds[1], enemySlots[3][0], enemySlots[3][1]);
			enemies[2] = new Enemy(this,enemyIds[2], enemySlots[4][0], enemySlots[4][1]);
		}
	}
	/**
	 * With three members, the second member takes slot 0 and the first takes slot 1.
	 */
	public final void createHeroes()
	{
		heroes = new Hero[world.party.count()];
		if(heroes.length == 1){
			heroes[0] = new Hero(this,world.party.firstMember, heroSlots[0][0], heroSlots[0][1]);
		}else if(heroes.length == 2){
			heroes[0] = new Hero(this,world.party.firstMember, heroSlots[1][0], heroSlots[1][1]);
			heroes[1] = new Hero(this,world.party.secondMember, heroSlots[2][0], heroSlots[2][1]);
		}else if(heroes.length == 3){
			heroes[0] = new Hero(this,world.party.firstMember, heroSlots[1][0], heroSlots[1][1]);
			heroes[1] = new Hero(this,world.party.secondMember, heroSlots[0][0], heroSlots[0][1]);
			heroes[2] = new Hero(this,world.party.thirdMember, heroSlots[2][0], heroSlots[2][1]);
		}
	}
	/**
	 * Maps 19, 20, 21 and 23 give type 2; every other map gives 1.
	 */
	public final int getBattleType() {
		int type = 1;
		switch(getMapId()){
			case 19:
			case 20:
			case 21:
			case 23:
				type = 2;
				break;
		}

		return type;
	}
	/**
	 * Fourteen groups, each holding the single id 0 to 13.
	 */
	public final void initEnemyGroups(){
		setEnemyGroups(new int[][]{{0},{1},{2},{3},{4},{5},{6},{7},{8},{9},{10},{11},{12},{13}});
	}
	/**
	 * The first column of each row is matched against the map id, and the rest of the row is
	 * returned.
	 */
	private int[] getMapEnemies(){
		//每行第一个为地图编号,其余为可出现的怪物
		int[][] table = {{5,20,21},{6,20,21,22},{7,20,21,22},{8,20,21,22,23},{9,24,25,26},
				{11,24,25,26,27},{17,28,29,30},{18,28,29,30},{15,31,32,33},{19,34,35,36},
				{20,34,35,36},{21,34,35,36},{22,38,39,40},{23,38,39,40,41}};
		// If no map matches, row stays 0, so the first row's enemies are used.
		int row = 0;
		for(int i=0;i<table.length;i++){
			if(getMapId() == table[i][0]){
				row = i;
				break;
			}
		}
		int[] enemyIds = new int[table[row].length - 1];
		for(int i=0;i<enemyIds.length;i++)
			enemyIds[i] = table[row][i + 1];
		return enemyIds;
	}
	/**
	 * The first column of each row is matched against ArrayUtil.count; as with the map table, no
	 * match falls back to row 0.
	 */
	private static int[] getStoryEnemies(){
		//每行第一个为剧情进度,其余为出场怪物
		int[][] table = {{6,1,0,1},{14,1,0,1},{20,1,2,1},{24,3},{32,-1,1,-1},{38,1,4,-1},
				{50,6,5,6},{68,7},{78,5,8,6},{92,9},{100,10},{110,13,11,12},
				{120,15,14,15},{130,16},{134,17},{136,18},{138,19},{140,17}};
		int row = 0;
		for(int i=0;i<table.length;i++){
			if(ArrayUtil.count == table[i][0]){
				row = i;
				break;
			}
		}
		int[] enemyIds = new int[table[row].length - 1];
		for(int i=0;i<enemyIds.length;i++)
			enemyIds[i] = table[row][i + 1];
		return enemyIds;
	}
	/**
	 * These values equal the first column of the getStoryEnemies table in the same order; the two
	 * lists must change together.
	 */
	public final int[] getStoryCheckpoints(){
		return new int[]{6,14,20,24,32,38,50,68,78,92,100,110,120,130,134,136,138,140};
	}
	public final boolean isSpecialBattle(){
		return false;
	}
}
