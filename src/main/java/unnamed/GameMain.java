package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It creates the canvas and holds the story state that the scenes and the map share:
 * the end flags a story sets, the stage request of changeScene, and the paid features.
 */
public final class GameMain extends MIDlet {

    /** The one GameApp; the story reaches the party through it. */
    public static GameApp game;
    /** The map scene: its spawned story objects (actors) and its end-of-game result. */
    public static GameHost cast;
    public static GameHost stage;
    /** The running story scene, whose props reset() clears. */
    public static GameScene storyScene;
    /** A story has finished: progress goes on by one. */
    public static boolean sceneDone;
    /** Set with sceneDone: the story battle of the new progress value follows. */
    public static boolean autoAdvance;
    /** Captions are shown on black. */
    public static boolean blackout;
    /** Stage and entry that the finished story asked for; 0 when none. */
    public static int nextStage;
    public static int nextEntry;
    public static Progress progress = new Progress();
    public static WorldMap worldMap = new WorldMap();
    public static Slots slots = new Slots();

    public Display display;
    /** Paid features (the SMS shop). */
    public boolean canFly;
    public boolean canOpenChests;
    public boolean doubleExp;
    public boolean levelCapRemoved;
    public int shopTicks;
    /** The running battle, for the shop's revive and instant win. */
    public BattleBase world;

    /**
     * Ends the story with a move to a stage: progress goes on by one and that stage loads.
     */
    public static void changeScene(int stageId, int entry) {
        nextStage = stageId;
        nextEntry = entry;
    }

    protected void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            game = new GameApp(this);
        }
        display.setCurrent(game);
        game.start();
    }

    protected void pauseApp() {
        game.stop();
    }

    protected void destroyApp(boolean unconditional) {
        game.stop();
    }

    /**
     * Music: there is no sound file, so nothing plays.
     */
    public void playSound(String key, boolean loop) {
    }

    /** Flags the story sets on its way. */
    public static final class Progress {
        public boolean[] eventFlags = new boolean[16];
        public boolean specialScene;
        public boolean statsReady;
    }

    /** The world map's seven sites. */
    public static final class WorldMap {
        public Site[] sites = new Site[7];

        WorldMap() {
            for (int i = 0; i < sites.length; i++) {
                sites[i] = new Site();
            }
        }
    }

    public static final class Site {
        public boolean open;
    }

    /** The five menu slots that the story can switch off. */
    public static final class Slots {
        public boolean[] enabled = {true, true, true, true, true};

        public void setEnabled(int i, boolean on) {
            enabled[i] = on;
        }
    }
}
