package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas. A thread draws the current screen about 15 times a second; keys and
 * taps go to that screen. A screen changes by setting currentScreen and switching.
 */
public final class GameApp extends Canvas implements Runnable {

    public static final int FRAME_MS = 66;
    public static final int shopMode = 1;

    public GameMain gameMain;
    public Party party = new Party();
    /** The map scene; it is also mapScreen. */
    public GameHost scene;
    public Screen mapScreen;
    public Screen menuScreen;
    public Screen currentScreen;
    public boolean switching;
    /** Chests opened, by chest id. */
    public boolean[] flags = new boolean[48];
    /** 5 while the map is frozen (loading). */
    public int state;
    /** Set to shopMode by the battle's shop entry. */
    public int mode;
    /** The screen a purchase returns to. */
    public int defaultLevel;
    public Dialog popup = new Dialog();
    public Player player = new Player();
    public Layer layer = new Layer();

    private Screen shownScreen;
    private Thread thread;
    private volatile boolean running;

    public GameApp(GameMain gameMain) {
        this.gameMain = gameMain;
        setFullScreenMode(true);
        scene = new MapScene(this);
        mapScreen = scene;
        menuScreen = new TitleMenu(this);
        currentScreen = menuScreen;
        shownScreen = menuScreen;
    }

    public final void start() {
        if (!running) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void stop() {
        running = false;
        thread = null;
    }

    public final void run() {
        while (running) {
            long begin = System.currentTimeMillis();
            repaint();
            serviceRepaints();
            long rest = FRAME_MS - (System.currentTimeMillis() - begin);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One frame: a shop request opens the list of SMS offers over the canvas; a screen switch
     * releases the screen left behind (the map and the title stay), then the current screen draws
     * and runs.
     */
    protected final void paint(Graphics g) {
        if (Config.nextScreen == Config.shopScreen) {
            Config.nextScreen = 0;
            mode = 0;
            new Menu(gameMain.display).showOffers();
        }
        if (switching) {
            switching = false;
            if (shownScreen != currentScreen && shownScreen != mapScreen && shownScreen != menuScreen) {
                shownScreen.release();
            }
            shownScreen = currentScreen;
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        currentScreen.draw(g);
        layer.layoutDirty = false;
        layer.paintDirty = false;
        layer.stateDirty = false;
    }

    protected final void keyPressed(int keyCode) {
        currentScreen.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        currentScreen.keyReleased(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        currentScreen.pointerPressed(x, y);
    }

    /** Shows a screen from the next frame on. */
    public final void show(Screen screen) {
        currentScreen = screen;
        switching = true;
    }

    /** The world map's way back to the map: stage and entry. */
    public final void enterLevel(int stageId, int entry) {
        scene.setStage(stageId, entry);
    }

    /** Opens SMS offer `offer`; afterwards the game shows again as it was. */
    public final void openLevel(int offer, int retA, int retB, boolean b) {
        new ShopScreen(new Owner(), retA, retB, offer).open();
    }

    /** The player on the map: busy while acting or talking; sprite holds his screen position. */
    public static final class Player {
        public boolean busy;
        public Actor sprite = new Actor();
    }

    /** Redraw requests; every frame redraws everything, so they only last one frame. */
    public static final class Layer {
        public boolean layoutDirty;
        public boolean paintDirty;
        public boolean stateDirty;
    }
}
