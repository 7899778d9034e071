package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (battle issue): the side-view turn-based battle engine.
 */
public abstract class BattleBase extends Screen {

    public GameApp world;
    public Hero[] heroes;
    public Enemy[] enemies;
    public int currentHero;
    public int[][] heroSlots = new int[3][2];
    public int[][] enemySlots = new int[5][2];
    public int turnPhase;
    public Object pendingAction;
    public int attackTarget;
    public int defaultTarget;
    public int attackMode;
    public int defaultMode;
    public boolean actionChosen;
    public Object attackEffect;
    public boolean shaking;
    public boolean flashing;
    public Image sceneImage;
    public Image groundImage;
    public Image numberImage;
    public boolean storyBattle;
    /** Used by the shop's revive and instant win. */
    public int healTimer;
    public int kills;
    public Hero[] monsters;
    public boolean reviveAll;
    public Hero[] mapObjects;
    public boolean reloadRequested;

    public BattleBase(GameApp app) {
        world = app;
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

    public void draw(Graphics g) {
    }

    public void setTexts(String defeat, String[] escape, String[] rewards, String[] u1, String[] u2, String[] phases,
            String[] levelUp, String combo) {
    }

    public void setHeroSlot(int i, int x, int y) {
    }

    public void setEnemySlot(int i, int x, int y) {
    }

    public void setEnemyGroups(int[][] groups) {
    }

    public int getMapId() {
        return 0;
    }

    public void onMenuOpened() {
    }

    public void useSkill(int level) {
    }

    public void handleItemKey(int itemId) {
    }
}
