package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-map system menu: a list of its screens (training, equipment, skills, the item bag and
 * 服务, the SMS shop), and the tables and texts of those screens. The map opens it by setting
 * host.inMenu and then hands it every frame, key and tap; back on the list closes it.
 */
public final class Game2 {

    public static final String[] ENTRIES = {"经脉修炼", "装备", "武功", "物品", "服务"};
    /** nextScreen of the list; a screen's back sets it. */
    public static final int LIST = 10;
    private static final int SHOP = 4;

    public GameApp game;
    public GameHost host;
    /** The screen shown: LIST, or the entry 0..3 of ENTRIES. */
    public int nextScreen = LIST;
    public int cursor;
    public MenuScreen training;
    public BuildScreen equipment;
    public BuildingMenu skills;
    /** Item bag: 0 choice of bag, 1 the bag, 2 choice of hero, 3 the result shown. */
    public int itemState;
    public boolean gearBag;
    public SlotGrid grid;
    public MessageBox choice;
    public Dialog dialog;
    private Image wordImage;
    private Image num2Image;
    private Image num3Image;
    private Image monImage;
    private int shown = LIST;

    /** Training texts: the price prompt [0..6], soul power short [7], trained [8]. */
    public String[] messages = {"修炼第", "个穴位,", "增加", "需要魂力", "点", "……", "确定修炼吗?", "魂力不足!",
        "修炼成功!"};
    /** Equipment texts: level short, locked, the menu of a worn slot, empty slot, no gear. */
    public String[] strings = {"等级不足,无法装备!", "此装备无法卸下!", "更换", "卸下", "返回", "未装备", null,
        "没有可用的装备"};
    /** Skill texts: the learn prompt [0..3], the upgrade prompt [4..10], the notices [11..15]. */
    public String[] texts = {"需要等级", "需要魂力", "确定学习吗?", "学习武功", "当前等级", "级", "升级后", "需要魂力", "点",
        "确定升级吗?", "武功升级", "等级不足!", "魂力不足!", "学习成功!", "魂力不足!", "升级成功!"};
    /** What each training tab raises, and its title. */
    public String[] tabLabels = {"力量", "防御", "速度", "暴击"};
    public String[] tabTitles = {"力量修炼", "防御修炼", "速度修炼", "暴击修炼"};
    /** What each of the ten points of a tab adds. */
    public int[] gainsA = {5, 5, 8, 8, 10, 10, 12, 12, 15, 20};
    public int[] gainsB = {3, 3, 5, 5, 6, 6, 8, 8, 10, 15};
    public int[] gainsC = {2, 2, 2, 3, 3, 3, 4, 4, 5, 6};
    public int[] gainsD = {1, 1, 1, 1, 1, 1, 2, 2, 2, 3};
    /** Where each tab's ten points sit on the figure, from 35 px left of and 86 px above the panel. */
    public int[][] trackPointsA = {{161, 182}, {155, 192}, {167, 202}, {155, 212}, {167, 222}, {161, 232}, {155, 242},
        {167, 252}, {155, 262}, {167, 270}};
    public int[][] trackPointsB = {{125, 236}, {135, 228}, {145, 222}, {155, 218}, {165, 216}, {175, 216}, {185, 218},
        {193, 224}, {199, 232}, {201, 242}};
    public int[][] trackPointsC = {{169, 186}, {163, 196}, {175, 206}, {163, 216}, {175, 226}, {169, 236}, {159, 246},
        {179, 246}, {155, 258}, {183, 258}};
    public int[][] trackPointsD = {{131, 201}, {141, 208}, {151, 215}, {161, 222}, {171, 229}, {181, 236}, {175, 246},
        {163, 254}, {149, 260}, {135, 264}};
    /** Each skill row's {level needed, soul power} to learn it. */
    public int[][] costs = {{1, 500}, {5, 2000}, {10, 5000}, {15, 10000}, {20, 20000}, {30, 40000}};

    public Game2(GameHost host) {
        this.host = host;
        this.game = host.game;
    }

    public final void draw(Graphics g) {
        if (nextScreen != shown) {
            open(nextScreen);
        }
        int x = Config.offsetX;
        int y = Config.offsetY;
        if (shown == 0) {
            training.paint(g, x, y);
        } else if (shown == 1) {
            equipment.render(g, x, y);
        } else if (shown == 2) {
            skills.drawMenu(g, x, y);
        } else if (shown == 3) {
            drawBag(g, x, y);
        } else {
            drawList(g);
        }
        // Training adds to the defense bonus only; the defense shown follows it here.
        Resources.refresh();
    }

    public final void keyPressed(int key) {
        if (shown == 0) {
            training.keyPressed(key);
        } else if (shown == 1) {
            equipment.keyPressed(key);
        } else if (shown == 2) {
            skills.handleKey(key);
        } else if (shown == 3) {
            bagKey(key);
        } else if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            cursor = (cursor + ENTRIES.length - 1) % ENTRIES.length;
        } else if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            cursor = (cursor + 1) % ENTRIES.length;
        } else if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            if (cursor == SHOP) {
                Config.nextScreen = Config.shopScreen;
            } else {
                nextScreen = cursor;
            }
        } else if (key == Config.keyBack) {
            cursor = 0;
            host.inMenu = false;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (shown == 0) {
            training.pointerPressed(x, y);
        } else if (shown == 1) {
            equipment.pointerPressed(x, y);
        } else if (shown == 2) {
            skills.handlePointer(x, y);
        } else if (GfxUtil.hit(x, y, Config.confirmArea, true)) {
            keyPressed(Config.KEY_FIRE);
        } else if (GfxUtil.hit(x, y, Config.cancelButton, true)) {
            keyPressed(Config.keyBack);
        }
    }

    /** Releases the screen shown and builds the one asked for. */
    private void open(int screen) {
        if (training != null) {
            training.release();
            training = null;
        }
        if (equipment != null) {
            equipment.release();
            equipment = null;
        }
        if (skills != null) {
            skills.release();
            skills = null;
        }
        if (grid != null) {
            grid.release();
            grid = null;
        }
        wordImage = num2Image = num3Image = monImage = null;
        shown = nextScreen = screen;
        if (screen == 0) {
            training = new MenuScreen(this);
        } else if (screen == 1) {
            equipment = new BuildScreen(this);
        } else if (screen == 2) {
            skills = new BuildingMenu(this);
        } else if (screen == 3) {
            grid = new SlotGrid(16 + Config.offsetX, Config.offsetY, 6, 3);
            choice = new MessageBox();
            choice.open();
            dialog = new Dialog();
            wordImage = GfxUtil.loadImage("/ui/word");
            num2Image = GfxUtil.loadImage("/ui/num2");
            num3Image = GfxUtil.loadImage("/ui/num3");
            monImage = GfxUtil.loadImage("/ui/mon");
            itemState = 0;
        }
    }

    private void drawList(Graphics g) {
        int w = 100;
        int h = ENTRIES.length * 24 + 14;
        int x = (Config.screenWidth - w) >> 1;
        int y = (Config.screenHeight - h) >> 1;
        PanelUtil.resetClip(g);
        PanelUtil.drawPanel(g, x, y, w, h, true);
        for (int i = 0; i < ENTRIES.length; i++) {
            GfxUtil.drawTransparent(g, x + 6, y + 7 + 24 * i, w - 12, 20, 0x6C000000);
            GfxUtil.drawText(g, ENTRIES[i], Config.screenWidth >> 1, y + 9 + 24 * i, 17,
                    i == cursor ? 0xFFFF00 : 0xFFFFFF, 0);
        }
        g.setColor(0xFF0000);
        g.drawRect(x + 6, y + 6 + 24 * cursor, w - 13, 21);
        PanelUtil.drawPanel(g, x, y, w, h, false);
        PanelUtil.drawLeftSoftKey(g, 1);
        PanelUtil.drawRightSoftKey(g, 0);
    }

    /** The bag's grid over the info panel of the selected item, and silver. */
    private void drawBag(Graphics g, int x, int y) {
        if (itemState == 0) {
            choice.draw(g, new String[] {"药品", "装备"});
            return;
        }
        if (itemState == 3) {
            if (dialog.show("使用成功", g)) {
                dialog.reset();
                itemState = 1;
            }
            return;
        }
        PanelUtil.resetClip(g);
        PanelUtil.drawPanel(g, x, y + 72, 176, 136, true);
        GfxUtil.drawTransparent(g, x, y + 72, 176, 24, 0x64000000);
        grid.drawTiles(g);
        if (gearBag) {
            grid.drawOthers(g);
        } else {
            grid.drawSaved(g);
        }
        grid.drawCursor(g);
        Vector[] bag = gearBag ? RangeChecks.costs : RangeChecks.slots;
        if (bag[0].size() != 0) {
            RangeChecks.drawInfo(g, x + 4, y + 76, wordImage, num3Image,
                    Integer.parseInt(bag[0].elementAt(grid.selected).toString()),
                    Integer.parseInt(bag[1].elementAt(grid.selected).toString()));
        } else {
            GfxUtil.drawText(g, "<物品栏为空>", Config.screenWidth >> 1, y + 120, 17, 0xFF0000, 0);
        }
        PanelUtil.drawPanel(g, x, y + 72, 176, 136, false);
        g.drawImage(monImage, x + 41, y + 193, 20);
        GfxUtil.drawNumber(num2Image, g, Resources.money, x + 86, y + 196, 7, 10, true, false, 0);
        if (!gearBag) {
            PanelUtil.drawLeftSoftKey(g, 8);
        }
        PanelUtil.drawRightSoftKey(g, 0);
        if (itemState == 2) {
            String[] heroes = new String[game.party.count()];
            for (int i = 0; i < heroes.length; i++) {
                int hero = game.party.getMember(i + 1);
                heroes[i] = "队员" + (i + 1) + " 体力" + Resources.hp[hero] + "/" + Resources.maxHp(hero);
            }
            choice.draw(g, heroes);
        }
    }

    /** Potions and the soul elixir are used on a hero chosen from the party. */
    private void bagKey(int key) {
        boolean fire = key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK;
        if (itemState == 3) {
            dialog.keyPressed(key);
        } else if (key == Config.keyBack) {
            if (itemState == 0) {
                nextScreen = LIST;
            } else {
                itemState--;
                choice.open();
            }
        } else if (itemState == 0) {
            choice.onKey(key);
            if (fire) {
                gearBag = choice.getChoice() == 1;
                grid.reset();
                itemState = 1;
            }
        } else if (itemState == 1) {
            grid.moveCursor(key);
            if (fire && !gearBag && RangeChecks.slots[0].size() != 0) {
                choice.open();
                itemState = 2;
            }
        } else {
            choice.onKey(key);
            if (fire) {
                int id = Integer.parseInt(RangeChecks.slots[0].elementAt(grid.selected).toString());
                RangeChecks.useItem(id, game.party.getMember(choice.getChoice() + 1));
                itemState = 3;
            }
        }
    }
}
