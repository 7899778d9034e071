package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SKELETON (map issue): the map scene base: stage building, zones, camera, player, story hooks.
 */
public abstract class GameHost extends Screen {

    public static GameHost instance;

    public int stageId;
    public int entryPoint;
    public Game2 menuPanel;
    public StageHandler dispatcher;
    public Camera camera = new Camera();
    public Markers markers = new Markers();
    /**
     * Story objects spawned by the stage layout: actors[g] is spawn row g (its first instance),
     * members[g][m] every instance of row g (one per setPaths position pair; members[g][0] == actors[g]).
     */
    public Actor[] actors = new Actor[0];
    public Actor[][] members = new Actor[0][];
    public boolean paused;
    public boolean inMenu;
    public boolean inShop;
    public boolean inTalk;
    public Npc activeDialog;
    public boolean talkRequested;
    public boolean dialogEnded;
    /** The last story has ended the game. */
    public boolean finished;
    public int result;
    public int defaultResult;

    public GameHost(GameApp game) {
        super(game);
        GameMain.cast = this;
        GameMain.stage = this;
    }

    public abstract void buildStage();

    public abstract void handleStageEvent();

    public abstract void createDispatcher();

    public abstract void paint(Graphics g);

    public abstract void onLoading();

    public abstract boolean openStory();

    public void draw(Graphics g) {
    }

    public void showHints(String[] hints) {
    }

    public void addMap(int stage, String mapKey, String tileSet, int camX, int camY, int playerX, int playerY,
            int facing, String name, String music) {
    }

    public void addExits(int[][] xy, String image) {
    }

    public void addSaves(int[][] xy, String image) {
    }

    public void addBoxes(int[][] xy, int[][] content, int[] boxIds, String image) {
    }

    public void addLitBoxes(int[][] xy, int[][] content, int[] boxIds, String image, String glowImage) {
    }

    public void addMonsters(int[][] xy, String image) {
    }

    public void addSpots(int[][] rows) {
    }

    public void addPortalGroups(int[][] xy, String image, int w, int h, int frames) {
    }

    public void addPortals(int[][] xy, String image, int w, int h, int frames) {
    }

    public int findEvent(String layer) {
        return -1;
    }

    public void setStage(int stage, int entry) {
        stageId = stage;
        entryPoint = entry;
    }

    public void setFallback(int city) {
    }

    public void setEvent(int n) {
    }

    public void resetStage() {
    }

    public void spawnObjects(int[][] rows) {
    }

    public void setPaths(int[][] rows, boolean[][] shown) {
    }

    public void showDialog(int[][] xy, int[] progress, String image) {
    }

    public void setStageDone(boolean fromLayout) {
    }

    public void setUnitActive(int index, boolean active) {
    }

    public void drawSprite(Image strip, int slot, int x, int y, int frameWidth, int frameHeight, Graphics g,
            int frames, int[] frameIndex, int[] frameTick) {
    }

    public boolean isReady() {
        return true;
    }

    public void saveGame() {
    }

    public boolean loadGame() {
        return false;
    }

    /** SKELETON: the camera offset (screen = map + offset). */
    public static final class Camera {
        public int offsetX;
        public int offsetY;

        public boolean isVisible(int x, int y, int w, int h) {
            return false;
        }
    }

    /** SKELETON: visibility of each spawned object. */
    public final class Markers {
        public void setFlag(int index, boolean shown) {
        }
    }
}
