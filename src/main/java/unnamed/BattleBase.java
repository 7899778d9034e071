package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The side-view turn-based battle. The constructor runs BattleScreen's setup hooks; then in each
 * round the living battlers act by speed. On a hero's turn BattleScreen's command menu (drawUi) is
 * up and gets the keys. An attack then takes its target with the d-pad and confirm, read here on
 * key release because the menu gets the presses; the hero walks over, strikes and walks back, and
 * the enemy struck may counter. A skill strikes every enemy, an item is used on the hero. Victory
 * shows the rewards and returns to the map; defeat shows its text and returns to the title.
 */
public abstract class BattleBase extends Screen {

    /** Phases: next actor, the hero's menu, target choice, an action playing, won, lost. */
    private static final int NEXT = 0, MENU = 1, TARGET = 2, ACT = 3, WON = 4, LOST = 5;
    /** attackMode: a blow at the target, a skill on every enemy, a pause (item used, status). */
    private static final int STRIKE = 0, SKILL = 1, PAUSE = 2;
    /** Frames a number shows; frames in which a key release still belongs to the menu's confirm. */
    private static final int HOLD = 10, SETTLE = 4;
    /** Chance in percent that an enemy struck counters, and that its blow passes on its status. */
    private static final int COUNTER = 25, AFFLICT = 30;

    public GameApp world;
    public Hero[] heroes;
    public Enemy[] enemies;
    /** Index in heroes of the hero whose turn it is. */
    public int currentHero;
    public int[][] heroSlots = new int[3][2];
    public int[][] enemySlots = new int[5][2];
    /** 1 once BattleScreen's attack command has started the target choice. */
    public int turnPhase;
    public Object pendingAction;
    public int attackTarget;
    public int defaultTarget;
    public int attackMode;
    public int defaultMode;
    /** The hero has chosen what to do this turn. */
    public boolean actionChosen;
    public Object attackEffect;
    public boolean shaking;
    public boolean flashing;
    public Image sceneImage;
    public Image groundImage;
    public Image numberImage;
    public boolean storyBattle;
    /** Frames left of a used item's pause; the shop's revive clears it. */
    public int healTimer;
    /** Enemies defeated; the battle is won when all are. */
    public int kills;
    /** The heroes; reset() revives one to full. */
    public Hero[] monsters;
    /** Set by the shop: everyone revived and the battle won at once. */
    public boolean reviveAll;
    /** Every battler; the shop sends them home (currentX = startX). */
    public Battler[] mapObjects;
    /** Set by the shop when it returns to the battle. */
    public boolean reloadRequested;

    private int phase;
    private int step;
    private int tick;
    private Battler actor;
    private Battler target;
    private Battler[] order;
    private int turn;
    private int foes;
    private int skillLevel;
    /** The last key released, handled by the next frame. */
    private int releasedKey;
    /** The phase text shown at the top. */
    private String label;
    private String defeatText;
    private String[] rewardLabels;
    private String[] phaseLabels;
    private String[] levelUpLabels;
    private String[] rewardLines;
    /** The new level of each hero who went up, else 0. */
    private int[] newLevels;
    private Image heroStrip;
    private Image enemyStrip;

    public BattleBase(GameApp app) {
        super(app);
        world = app;
        initTexts();
        initHeroSlots();
        initEnemySlots();
        initEnemyGroups();
        storyBattle = ArrayUtil.hasValues(getStoryCheckpoints());
        createHeroes();
        createEnemies();
        int type = getBattleType();
        sceneImage = GfxUtil.loadImage("/fight/bg" + type);
        groundImage = GfxUtil.loadImage("/fight/ground");
        numberImage = GfxUtil.loadImage("/ui/num");
        heroStrip = GfxUtil.loadImage("/fight/hero");
        enemyStrip = GfxUtil.loadImage("/fight/enemy");
        monsters = heroes;
        mapObjects = new Battler[heroes.length + enemies.length];
        System.arraycopy(heroes, 0, mapObjects, 0, heroes.length);
        System.arraycopy(enemies, 0, mapObjects, heroes.length, enemies.length);
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i].id >= 0) {
                foes++;
            }
        }
        app.gameMain.world = this;
        app.gameMain.playSound(getName(), true);
    }

    public abstract void reset();

    public abstract void drawUi(Graphics g);

    public abstract void initTexts();

    public abstract String getName();

    public abstract void drawBackground(Graphics g);

    public abstract void createEnemies();

    public abstract void initHeroSlots();

    public abstract void initEnemySlots();

    public abstract void createHeroes();

    public abstract int getBattleType();

    public abstract void initEnemyGroups();

    public abstract int[] getStoryCheckpoints();

    public abstract boolean isSpecialBattle();

    /** One frame: the field, the battlers, then the phase's work. */
    public void draw(Graphics g) {
        int key = releasedKey;
        releasedKey = 0;
        if (reloadRequested) {
            reloadRequested = false;
            if (reviveAll) {
                reviveAll = false;
                for (int i = 0; i < heroes.length; i++) {
                    heroes[i].reset();
                }
                for (int i = 0; i < enemies.length; i++) {
                    enemies[i].hp = 0;
                }
                win();
            }
        }
        drawBackground(g);
        for (int i = 0; i < heroes.length; i++) {
            drawBattler(g, heroes[i], heroStrip, 6);
        }
        for (int i = 0; i < enemies.length; i++) {
            drawBattler(g, enemies[i], enemyStrip, Enemy.TABLE.length);
        }
        switch (phase) {
            case NEXT:
                nextTurn();
                break;
            case MENU:
                drawUi(g);
                if (turnPhase == 1) {
                    phase = TARGET;
                    tick = 0;
                } else if (actionChosen) {
                    startAction(attackMode);
                }
                break;
            case TARGET:
                chooseTarget(g, key);
                break;
            case ACT:
                act();
                break;
            default:
                drawEnd(g, key);
        }
        if (label != null) {
            GfxUtil.drawText(g, label, Config.screenWidth / 2, 4, 17, 0xffffff, 0);
        }
    }

    /**
     * A living battler: frame id of its strip, feet at y, and its hp bar under it; then its number
     * while it shows, rising.
     */
    private void drawBattler(Graphics g, Battler b, Image strip, int frames) {
        int w = strip.getWidth() / frames;
        int top = b.y - strip.getHeight();
        if (b.alive()) {
            g.setClip(b.currentX - w / 2, top, w, strip.getHeight());
            g.drawImage(strip, b.currentX - w / 2 - b.id * w, top, 20);
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
            g.setColor(0xff0000);
            g.fillRect(b.currentX - w / 2, b.y + 1, w * b.getHp() / b.getMaxHp(), 2);
        }
        if (b.shownTimer > 0) {
            b.shownTimer--;
            int y = top - 10 + b.shownTimer;
            GfxUtil.drawNumber(numberImage, g, b.shownValue, b.currentX - 6, y, 6, 7, true, false, 0);
        }
    }

    /** Target choice and the end panels read keys on release; the presses go to the menu. */
    public void keyReleased(int key) {
        releasedKey = key;
    }

    public void setTexts(String defeat, String[] escape, String[] rewards, String[] u1, String[] u2, String[] phases,
            String[] levelUp, String combo) {
        defeatText = defeat;
        rewardLabels = rewards;
        phaseLabels = phases;
        levelUpLabels = levelUp;
    }

    public void setHeroSlot(int i, int x, int y) {
        heroSlots[i][0] = x;
        heroSlots[i][1] = y;
    }

    public void setEnemySlot(int i, int x, int y) {
        enemySlots[i][0] = x;
        enemySlots[i][1] = y;
    }

    /** The groups are not needed: each row of BattleScreen's map table lists its enemies. */
    public void setEnemyGroups(int[][] groups) {
    }

    /** The stage the battle was entered from. */
    public int getMapId() {
        return game.scene.stageId;
    }

    /** The menu is up: the phase text goes. */
    public void onMenuOpened() {
        label = null;
    }

    /** Spends the skill's mp; the hero then strikes every enemy, harder by level. */
    public void useSkill(int level) {
        int hero = heroes[currentHero].id;
        int skill = Buildings.ids[hero][((BattleScreen) this).rowIndex];
        Resources.mp[hero] -= CityOps.getCost(skill, hero, level);
        skillLevel = level;
        attackMode = SKILL;
        actionChosen = true;
    }

    /** Uses the item on the hero; the turn is spent if it could be used. */
    public void useItem(int itemId) {
        Hero hero = heroes[currentHero];
        int hp = hero.getHp();
        int mp = Resources.mp[hero.id];
        if (RangeChecks.useItem(itemId, hero.id)) {
            hero.show(hero.getHp() > hp ? hero.getHp() - hp : Resources.mp[hero.id] - mp);
            healTimer = HOLD;
            attackMode = PAUSE;
            actionChosen = true;
        }
    }

    /** The next living battler of the round acts; a new round orders them by speed. */
    private void nextTurn() {
        if (kills >= foes) {
            win();
            return;
        }
        if (!alive(heroes)) {
            phase = LOST;
            tick = 0;
            label = phaseLabels[6];
            return;
        }
        if (order == null || turn >= order.length) {
            newRound();
        }
        actor = order[turn++];
        if (!actor.alive()) {
            return;
        }
        label = phaseLabels[0];
        if (actor.statusTurns > 0) {
            actor.statusTurns--;
            if (actor.statusFrame == Battler.POISON) {
                actor.hurt(Math.max(1, actor.getMaxHp() / 10));
            }
            if (!actor.alive() || actor.statusFrame == Battler.STUN) {
                healTimer = HOLD;
                startAction(PAUSE);
                return;
            }
        }
        if (actor instanceof Hero) {
            for (int i = 0; i < heroes.length; i++) {
                if (heroes[i] == actor) {
                    currentHero = i;
                }
            }
            defaultTarget = nextFoe(enemies.length - 1, 1);
            turnPhase = 0;
            actionChosen = false;
            reset();
            phase = MENU;
        } else {
            int n = GfxUtil.random(0, heroes.length);
            while (!heroes[n].alive()) {
                n = (n + 1) % heroes.length;
            }
            target = heroes[n];
            startAction(STRIKE);
        }
    }

    private void newRound() {
        int n = 0;
        for (int i = 0; i < mapObjects.length; i++) {
            if (mapObjects[i].alive()) {
                n++;
            }
        }
        order = new Battler[n];
        n = 0;
        for (int i = 0; i < mapObjects.length; i++) {
            Battler b = mapObjects[i];
            if (b.alive()) {
                int j = n++;
                for (; j > 0 && order[j - 1].speed() < b.speed(); j--) {
                    order[j] = order[j - 1];
                }
                order[j] = b;
            }
        }
        turn = 0;
    }

    private void startAction(int mode) {
        attackMode = mode;
        phase = ACT;
        step = 0;
        tick = 0;
    }

    /** The d-pad moves the cursor over the living enemies, confirm strikes, back returns to the menu. */
    private void chooseTarget(Graphics g, int key) {
        label = phaseLabels[1];
        Enemy e = enemies[attackTarget];
        int top = e.y - enemyStrip.getHeight() - 4;
        g.setColor(0xffff00);
        g.fillTriangle(e.currentX - 6, top - 8, e.currentX + 6, top - 8, e.currentX, top);
        if (++tick <= SETTLE) {
            return;
        }
        if (key == Config.KEY_UP || key == Config.KEY_UP2 || key == Config.KEY_LEFT || key == Config.KEY_LEFT2) {
            attackTarget = nextFoe(attackTarget, -1);
        } else if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2 || key == Config.KEY_RIGHT
                || key == Config.KEY_RIGHT2) {
            attackTarget = nextFoe(attackTarget, 1);
        } else if (isConfirm(key)) {
            target = e;
            actionChosen = true;
            label = phaseLabels[0];
            startAction(STRIKE);
        } else if (key == Config.keyBack) {
            turnPhase = 0;
            reset();
            phase = MENU;
        }
    }

    /** The living enemy after (dir 1) or before (dir -1) index from. */
    private int nextFoe(int from, int dir) {
        int n = enemies.length;
        for (int k = 1; k <= n; k++) {
            int i = (from + dir * k + n * k) % n;
            if (enemies[i].alive()) {
                return i;
            }
        }
        return from;
    }

    /**
     * The action, step by step: 0 walk up and strike (a skill flashes, then strikes every enemy),
     * 1 the numbers show and the enemy struck may counter, 2 the counter shows, 3 walk home.
     */
    private void act() {
        tick++;
        switch (step) {
            case 0:
                if (attackMode == STRIKE) {
                    if (walk(actor, target.startX + (actor instanceof Hero ? 40 : -40))) {
                        strike(actor, target, 100);
                        label = phaseLabels[2];
                        next(1);
                    }
                } else if (attackMode == SKILL) {
                    flashing = tick < 3;
                    if (!flashing) {
                        for (int i = 0; i < enemies.length; i++) {
                            if (enemies[i].alive()) {
                                strike(actor, enemies[i], 100 + 20 * skillLevel);
                            }
                        }
                        shaking = true;
                        label = phaseLabels[2];
                        next(1);
                    }
                } else if (--healTimer <= 0) {
                    next(3);
                }
                break;
            case 1:
                if (tick >= HOLD) {
                    if (attackMode == STRIKE && actor instanceof Hero && actor.alive() && target.alive()
                            && GfxUtil.random(0, 100) < COUNTER) {
                        strike(target, actor, 100);
                        label = phaseLabels[3];
                        next(2);
                    } else {
                        next(3);
                    }
                }
                break;
            case 2:
                if (tick >= HOLD) {
                    next(3);
                }
                break;
            default:
                if (walk(actor, actor.startX)) {
                    label = null;
                    phase = NEXT;
                }
        }
    }

    private void next(int s) {
        step = s;
        tick = 0;
    }

    /** Moves b up to 30 px toward x; true once there. */
    private static boolean walk(Battler b, int x) {
        int d = x - b.currentX;
        b.currentX += d > 30 ? 30 : d < -30 ? -30 : d;
        return b.currentX == x;
    }

    /**
     * A blow of percent of the striker's power, less half the defense, 90 to 110 %: a plain one
     * (100 %) may miss (accuracy), a skill's does not; it may be critical (double, the screen
     * shakes), and an enemy's may pass on its status.
     */
    private void strike(Battler from, Battler to, int percent) {
        if (percent == 100 && GfxUtil.random(0, 100) >= from.accuracy()) {
            to.show(0);
            return;
        }
        int damage = Math.max(1, from.power() * percent / 100 - to.defense() / 2) * GfxUtil.random(90, 111) / 100;
        if (GfxUtil.random(0, 100) < from.critical()) {
            damage *= 2;
            shaking = true;
        }
        to.hurt(Math.max(1, damage));
        if (to instanceof Enemy && !to.alive()) {
            kills++;
        }
        int status = from instanceof Enemy ? ((Enemy) from).get(Enemy.STATUS) : 0;
        if (status > 0 && to.alive() && GfxUtil.random(0, 100) < AFFLICT) {
            to.statusTurns = 3;
            to.statusFrame = status - 1;
        }
    }

    /**
     * Victory: exp (doubled when bought) up to the level cap (35, 70 when bought), soul power for
     * every hero, silver, and a third of the enemies drop their item. The fallen rise with 1 hp.
     */
    private void win() {
        phase = WON;
        tick = 0;
        label = phaseLabels[5];
        int exp = 0;
        int soul = 0;
        int silver = 0;
        Vector drops = new Vector();
        for (int i = 0; i < enemies.length; i++) {
            Enemy e = enemies[i];
            if (e.id >= 0) {
                exp += e.get(Enemy.EXP);
                soul += e.get(Enemy.SOUL);
                silver += e.get(Enemy.SILVER);
                int item = e.get(Enemy.DROP);
                if (item >= 0 && GfxUtil.random(0, 3) == 0) {
                    RangeChecks.giveItem(String.valueOf(item));
                    drops.addElement(rewardLabels[3] + Data.items[item][1]);
                }
            }
        }
        if (world.gameMain.doubleExp) {
            exp *= 2;
        }
        int cap = world.gameMain.levelCapRemoved ? 70 : 35;
        newLevels = new int[heroes.length];
        for (int i = 0; i < heroes.length; i++) {
            int id = heroes[i].id;
            int level = Resources.rateA[id];
            Resources.exp[id] += exp;
            while (Resources.rateA[id] < cap && Resources.nextExp[id] > 0 && Resources.exp[id] >= Resources.nextExp[id]) {
                Resources.exp[id] -= Resources.nextExp[id];
                Resources.levelUp(id);
            }
            if (Resources.rateA[id] > level) {
                newLevels[i] = Resources.rateA[id];
            }
            Resources.soulPower[id] += soul;
            if (!heroes[i].alive()) {
                heroes[i].setHp(1);
            }
        }
        Resources.money += silver;
        rewardLines = new String[3 + drops.size()];
        rewardLines[0] = rewardLabels[0] + exp;
        rewardLines[1] = rewardLabels[1] + soul;
        rewardLines[2] = rewardLabels[2] + silver;
        for (int i = 0; i < drops.size(); i++) {
            rewardLines[3 + i] = (String) drops.elementAt(i);
        }
    }

    /** The rewards or the defeat text in a panel, the level-ups over the heroes; confirm ends the battle. */
    private void drawEnd(Graphics g, int key) {
        String[] lines = phase == WON ? rewardLines : new String[] {defeatText};
        int h = 18 * lines.length + 12;
        int y = (Config.screenHeight - h) / 2;
        PanelUtil.drawPanel(g, 20, y, Config.screenWidth - 40, h, true);
        g.setFont(Config.FONT);
        for (int i = 0; i < lines.length; i++) {
            GfxUtil.drawText(g, lines[i], Config.screenWidth / 2, y + 6 + 18 * i, 17, 0xffffff, 0);
        }
        PanelUtil.drawPanel(g, 20, y, Config.screenWidth - 40, h, false);
        for (int i = 0; phase == WON && i < heroes.length; i++) {
            if (newLevels[i] > 0) {
                GfxUtil.drawText(g, levelUpLabels[0] + newLevels[i] + levelUpLabels[1], heroes[i].startX,
                        heroes[i].y - heroStrip.getHeight() - 20, 17, 0xffff00, 0);
            }
        }
        if (++tick > SETTLE && isConfirm(key)) {
            game.gameMain.world = null;
            if (phase == LOST) {
                game.show(game.menuScreen);
            } else {
                game.show(game.mapScreen);
                if (storyBattle) {
                    game.scene.onLoading();
                }
            }
        }
    }

    private static boolean isConfirm(int key) {
        return key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK;
    }

    private static boolean alive(Battler[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].alive()) {
                return true;
            }
        }
        return false;
    }
}
