package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The map scene base. It loads a stage (map /map/&lt;key&gt;.txt, its objects and the story layout)
 * behind the loading transition, walks the party leader over it, fires its zones, hosts the story
 * scene that is playing and keeps the save.
 */
public abstract class GameHost extends Screen {

    public static GameHost instance;

    /** Map tile size, and the leader's foot box {dx, dy, w, h} that blocked cells stop. */
    private static final int TILE = 16;
    private static final int[] FOOT = {4, 20, 16, 12};
    /** Walking step in pixels; flying doubles it. */
    private static final int STEP = 4;
    /** Step per direction 0 down, 1 up, 2 left, 3 right (the rows of Actor's walk). */
    private static final int[] DX = {0, 0, -1, 1};
    private static final int[] DY = {1, -1, 0, 0};
    private static final int TOP_LEFT = Graphics.LEFT | Graphics.TOP;
    private static final String SAVE = "save";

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

    private String[] hints;
    private Image tiles;
    /** The `shijian` zones {x, y, w, h}, numbered as the stage's event cases. */
    private int[][] zones;
    private String stageName;
    private int nameTicks;
    private int[][] exits;
    private Image exitImage;
    private int[][] saves;
    private Image saveImage;
    private Vector chests = new Vector();
    private PatrolSprite[] monsters = new PatrolSprite[0];
    private Image monsterImage;
    private Actor[] spots = new Actor[0];
    private int[][] spotRows;
    private int[] spotTicks;
    private int[] spotDirs;
    private SpriteSet decor;
    private FrameLayer floor;
    private int[][] spawnRows;
    private int[][] markPos;
    private int[] markValues;
    private Image markImage;

    private TransitionScreen transition;
    private boolean built;
    private int loadStep;
    private boolean storyOnLoad;
    /** Leader position and pose {x, y, anim} that a continued game puts back after the build. */
    private int[] restore;
    private GameScene storyRun;
    /** Zone under the leader last frame; the blocked exit shown (0 none). */
    private int zone = -1;
    private int event;
    private int held = -1;
    private boolean flying;
    private int prevX;
    private int prevY;
    private int lastCamX;
    private int lastCamY;
    private String message;
    private boolean chestWasOpen;
    private DataOutputStream out;
    private DataInputStream in;
    /** The run's state as the MIDlet started, for 新游戏. */
    private byte[] start;

    public GameHost(GameApp game) {
        super(game);
        GameMain.cast = this;
        GameMain.stage = this;
        try {
            start = write(false);
        } catch (IOException e) {
            // Written into memory.
        }
    }

    public abstract void buildStage();

    public abstract void handleStageEvent();

    public abstract void createDispatcher();

    public abstract void paint(Graphics g);

    public abstract void onLoading();

    public abstract boolean openStory();

    /**
     * One frame: the loading transition, or the story that plays over the map, or the map itself
     * with the leader walking, its monsters, zones and open dialogs.
     */
    public final void draw(Graphics g) {
        Actor p = game.party.leader;
        if (transition != null) {
            drawLoading(g);
            return;
        }
        if (p == null || zones == null) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            return;
        }
        GameScene story = SceneRegistry.story;
        if (story != null) {
            game.player.busy = true;
            if (storyRun != story) {
                storyRun = story;
                story.update();
            }
            drawWorld(g, true);
            story.draw(g);
            story.paint(g);
            if (finished) {
                finished = false;
                SceneRegistry.story = null;
                storyRun = null;
                game.show(new CreditsScreen(game));
            } else if (GameMain.sceneDone || GameMain.nextStage != 0) {
                endStory();
            }
            return;
        }
        inTalk = activeDialog != null || game.popup.visible;
        game.player.busy = inTalk || inMenu;
        p.visible = true;
        if (!game.player.busy) {
            walk(p);
        }
        follow(p);
        for (int i = 0; i < monsters.length; i++) {
            monsters[i].update();
        }
        wander();
        if (talkRequested) {
            talkRequested = false;
            held = -1;
            game.show(new BattleScreen(game));
        }
        int z = findEvent("shijian");
        if (z != zone && !game.player.busy) {
            zone = z;
            dispatcher.handleStageEvent();
            if (SceneRegistry.story == null) {
                handleStageEvent();
            }
        }
        drawWorld(g, false);
        if (GfxUtil.fadeLevel > 0) {
            GfxUtil.fadeIn(g);
        }
        if (activeDialog != null) {
            activeDialog.interact(g);
            if (dialogEnded) {
                closeChest();
            }
        } else if (game.popup.visible && game.popup.show(message, g)) {
            game.popup.reset();
            game.popup.setVisible(false);
        }
        if (nameTicks > 0 && stageName != null) {
            nameTicks--;
            g.setFont(Config.FONT);
            g.setColor(0);
            g.fillRect(0, 4, Config.screenWidth, Config.FONT.getHeight() + 4);
            g.setColor(0xFFFFFF);
            g.drawString(stageName, Config.screenWidth >> 1, 6, Graphics.HCENTER | Graphics.TOP);
        }
        if (inMenu && menuPanel != null) {
            menuPanel.draw(g);
        }
        paint(g);
    }

    /** First frame: black and the loading hint; second: the build; then the fade ends it. */
    private void drawLoading(Graphics g) {
        if (!built) {
            g.setColor(0);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            if (loadStep++ > 0) {
                build();
            }
        } else if (game.party.leader != null) {
            drawWorld(g, false);
        }
        transition.draw(g);
        if (hints != null) {
            g.setFont(Config.FONT);
            g.setColor(0xFFFFFF);
            g.drawString(hints[0], Config.screenWidth >> 1, Config.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
        }
        if (transition.isReady) {
            transition = null;
            game.state = 0;
            nameTicks = 40;
            if (storyOnLoad) {
                storyOnLoad = false;
                openStory();
            }
        }
    }

    private void build() {
        buildStage();
        if (dispatcher == null) {
            createDispatcher();
        }
        Actor p = game.party.leader;
        if (restore != null && p != null) {
            p.x = restore[0];
            p.y = restore[1];
            p.setAnim(restore[2]);
            restore = null;
        }
        lastCamX = camera.offsetX;
        lastCamY = camera.offsetY;
        if (p != null) {
            follow(p);
        }
        zone = findEvent("shijian");
        built = true;
        onLoading();
    }

    /** A story has ended: progress goes on by one, then the stage, the story battle or the layout. */
    private void endStory() {
        ArrayUtil.count++;
        SceneRegistry.story = null;
        storyRun = null;
        int stage = GameMain.nextStage;
        boolean battle = GameMain.autoAdvance;
        GameMain.sceneDone = false;
        GameMain.nextStage = 0;
        GameMain.autoAdvance = false;
        if (stage != 0) {
            setStage(stage, GameMain.nextEntry);
            return;
        }
        zone = findEvent("shijian");
        clearLayout();
        if (battle) {
            game.show(new BattleScreen(game));
        } else {
            onLoading();
        }
    }

    private void walk(Actor p) {
        prevX = p.x;
        prevY = p.y;
        if (held < 0) {
            if (p.anim < 4) {
                p.setAnim(p.anim + 4);
            }
            return;
        }
        p.setAnim(held);
        int step = flying ? 2 * STEP : STEP;
        int x = p.x + DX[held] * step;
        int y = p.y + DY[held] * step;
        if (flying ? !outside(x, y) : !blocked(x, y)) {
            p.x = x;
            p.y = y;
        }
    }

    /** Centres the camera on the leader within the map and moves the monsters with it. */
    private void follow(Actor p) {
        camera.offsetX = clamp((Config.screenWidth - Config.PLAYER_SIZE[0]) / 2 - p.x,
                Config.screenWidth - camera.width);
        camera.offsetY = clamp((Config.screenHeight - Config.PLAYER_SIZE[1]) / 2 - p.y,
                Config.screenHeight - camera.height);
        for (int i = 0; i < monsters.length; i++) {
            monsters[i].posX += camera.offsetX - lastCamX;
            monsters[i].posY += camera.offsetY - lastCamY;
        }
        lastCamX = camera.offsetX;
        lastCamY = camera.offsetY;
        game.player.sprite.x = p.x + camera.offsetX;
        game.player.sprite.y = p.y + camera.offsetY;
    }

    private static int clamp(int offset, int min) {
        return offset > 0 ? 0 : offset < min ? min : offset;
    }

    private boolean blocked(int x, int y) {
        return camera.isVisible(x + FOOT[0], y + FOOT[1], FOOT[2], FOOT[3]);
    }

    private boolean outside(int x, int y) {
        return x + FOOT[0] < 0 || y + FOOT[1] < 0 || x + FOOT[0] + FOOT[2] > camera.width
                || y + FOOT[1] + FOOT[3] > camera.height;
    }

    /** Townsfolk with a rectangle walk in it in random turns; the others stand. */
    private void wander() {
        for (int i = 0; i < spots.length; i++) {
            int[] r = spotRows[i];
            Actor a = spots[i];
            if (r[8] != 0) {
                continue;
            }
            if (--spotTicks[i] <= 0) {
                spotTicks[i] = GfxUtil.random(10, 40);
                spotDirs[i] = GfxUtil.random(-1, 4);
            }
            int d = spotDirs[i];
            int x = d < 0 ? a.x : a.x + DX[d] * 2;
            int y = d < 0 ? a.y : a.y + DY[d] * 2;
            if (d < 0 || x < r[4] || y < r[5] || x + Config.PLAYER_SIZE[0] > r[4] + r[6]
                    || y + Config.PLAYER_SIZE[1] > r[5] + r[7] || blocked(x, y)) {
                spotDirs[i] = -1;
                a.setAnim(a.anim & 3 | 4);
            } else {
                a.setAnim(d);
                a.x = x;
                a.y = y;
            }
        }
    }

    /** The map at the camera, its objects and characters; in a story the whole party. */
    private void drawWorld(Graphics g, boolean story) {
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        int cx = camera.offsetX;
        int cy = camera.offsetY;
        if (tiles != null) {
            boolean[][] b = camera.blocked;
            for (int ty = Math.max(0, -cy / TILE); ty < b.length && ty * TILE + cy < Config.screenHeight; ty++) {
                for (int tx = Math.max(0, -cx / TILE); tx < b[ty].length && tx * TILE + cx < Config.screenWidth; tx++) {
                    int sx = tx * TILE + cx;
                    int sy = ty * TILE + cy;
                    g.setClip(sx, sy, TILE, TILE);
                    g.drawImage(tiles, b[ty][tx] ? sx - TILE : sx, sy, TOP_LEFT);
                }
            }
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        }
        if (floor != null) {
            ArrayUtil.currentFrame = 0;
            floor.draw(g);
        }
        drawAll(g, exits, exitImage);
        drawAll(g, saves, saveImage);
        for (int i = 0; i < chests.size(); i++) {
            Chest c = (Chest) chests.elementAt(i);
            c.npc.draw(c.image, c.glow, g, c.x + cx, c.y + cy);
        }
        if (!story) {
            for (int i = 0; i < monsters.length; i++) {
                monsters[i].render(monsterImage, g);
            }
        }
        for (int i = 0; i < spots.length; i++) {
            spots[i].draw(g);
        }
        drawDecor(g, false);
        for (int i = 0; i < members.length; i++) {
            for (int m = 0; members[i] != null && m < members[i].length; m++) {
                members[i][m].draw(g);
            }
        }
        if (story) {
            game.party.draw(g);
        } else {
            game.party.leader.draw(g);
        }
        drawDecor(g, true);
        for (int i = 0; markPos != null && i < markPos.length; i++) {
            if (markImage != null && ArrayUtil.isSet(markValues[i])) {
                g.drawImage(markImage, markPos[i][0] + cx, markPos[i][1] + cy, TOP_LEFT);
            }
        }
    }

    private void drawAll(Graphics g, int[][] xy, Image image) {
        for (int i = 0; xy != null && image != null && i < xy.length; i++) {
            g.drawImage(image, xy[i][0] + camera.offsetX, xy[i][1] + camera.offsetY, TOP_LEFT);
        }
    }

    /** The standing decorations behind the leader's feet, or those in front of them. */
    private void drawDecor(Graphics g, boolean front) {
        if (decor == null) {
            return;
        }
        Vector labels = new Vector();
        decor.collectLabels(labels);
        int[] keys = new int[labels.size()];
        int bottom = game.party.leader.y + Config.PLAYER_SIZE[1] + camera.offsetY;
        for (int i = 0; i < keys.length; i++) {
            keys[i] = Integer.parseInt((String) labels.elementAt(i));
            boolean drawn = false;
            for (int j = 0; j < i; j++) {
                drawn |= keys[j] == keys[i];
            }
            if (!drawn && keys[i] > bottom == front) {
                decor.drawSelected(g, keys, i);
            }
        }
    }

    public final void keyPressed(int key) {
        GameScene story = SceneRegistry.story;
        if (transition != null) {
            return;
        }
        if (story != null) {
            story.keyPressed(key);
        } else if (inMenu) {
            menuPanel.keyPressed(key);
        } else if (activeDialog != null) {
            activeDialog.handleKey(key);
        } else if (game.popup.visible) {
            game.popup.keyPressed(key);
        } else if (direction(key) >= 0) {
            held = direction(key);
        } else if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2) {
            act();
        } else if (key == Config.KEY_OK && menuPanel != null) {
            held = -1;
            inMenu = true;
        } else if (key == '9') {
            fly();
        }
    }

    public final void keyReleased(int key) {
        if (direction(key) == held) {
            held = -1;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (SceneRegistry.story != null) {
            SceneRegistry.story.pointerPressed(x, y);
        } else if (inMenu) {
            menuPanel.pointerPressed(x, y);
        } else if (activeDialog != null) {
            activeDialog.handlePointer(x, y);
        } else if (game.popup.visible) {
            game.popup.pointerPressed(x, y);
        }
    }

    private static int direction(int key) {
        if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            return 0;
        } else if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            return 1;
        } else if (key == Config.KEY_LEFT || key == Config.KEY_LEFT2) {
            return 2;
        } else if (key == Config.KEY_RIGHT || key == Config.KEY_RIGHT2) {
            return 3;
        }
        return -1;
    }

    /** Fire: opens the chest or uses the save point in front of the leader. */
    private void act() {
        Actor p = game.party.leader;
        int d = p.anim & 3;
        int x = p.x + 4 + DX[d] * 20;
        int y = p.y + 8 + DY[d] * 20;
        for (int i = 0; i < chests.size(); i++) {
            Chest c = (Chest) chests.elementAt(i);
            if (GfxUtil.rectsOverlap(x, y, 16, 16, c.x, c.y, Config.FRAME_SIZE_SIMPLE[0],
                    Config.FRAME_SIZE_SIMPLE[1])) {
                held = -1;
                chestWasOpen = game.flags[c.npc.flagIndex];
                activeDialog = c.npc;
                return;
            }
        }
        for (int i = 0; saves != null && saveImage != null && i < saves.length; i++) {
            if (GfxUtil.rectsOverlap(x, y, 16, 16, saves[i][0], saves[i][1], saveImage.getWidth(),
                    saveImage.getHeight())) {
                saveGame();
                showMessage("存档成功");
                return;
            }
        }
    }

    /** The chest's dialog was dismissed: a chest opened just now puts its items into the bag. */
    private void closeChest() {
        Npc npc = activeDialog;
        activeDialog = null;
        dialogEnded = false;
        npc.resetDialog();
        if (!chestWasOpen && game.flags[npc.flagIndex]) {
            for (int i = 0; i < npc.info[0]; i++) {
                RangeChecks.giveItem(String.valueOf(npc.info[1]));
            }
        }
        npc.done = game.flags[npc.flagIndex];
    }

    /** Key 9: lift off or land when flying was bought; landing needs a free cell. */
    private void fly() {
        Actor p = game.party.leader;
        if (!game.gameMain.canFly) {
            showMessage(hints[1]);
        } else if (!flying) {
            flying = true;
        } else if (blocked(p.x, p.y)) {
            showMessage(hints[2]);
        } else {
            flying = false;
        }
    }

    private void showMessage(String text) {
        held = -1;
        message = text;
        game.popup.reset();
        game.popup.setVisible(true);
    }

    public void showHints(String[] hints) {
        this.hints = hints;
    }

    /**
     * Loads map mapKey, sets the camera, puts the leader at screen (playerX, playerY) facing as
     * given, and starts the stage's name and music.
     */
    public void addMap(int stage, String mapKey, String tileSet, int camX, int camY, int playerX, int playerY,
            int facing, String name, String music) {
        loadMap(mapKey);
        tiles = GfxUtil.loadImage("/map/" + tileSet);
        camera.offsetX = camX;
        camera.offsetY = camY;
        Actor p = game.party.leader;
        if (p != null) {
            p.x = playerX - camX;
            p.y = playerY - camY;
            p.setAnim(facing);
        }
        stageName = name;
        game.gameMain.playSound(music, true);
    }

    /** Map text: "cols rows", rows of '.' (free) and '#' (blocked), then one zone "x y w h" a line. */
    private void loadMap(String key) {
        Vector lines = GfxUtil.lines(GfxUtil.readText("/map/" + key + ".txt"));
        if (lines.isEmpty()) {
            lines.addElement("20 15");
        }
        int[] size = numbers((String) lines.elementAt(0));
        camera.width = size[0] * TILE;
        camera.height = size[1] * TILE;
        camera.blocked = new boolean[size[1]][size[0]];
        for (int y = 0; y < size[1] && y + 1 < lines.size(); y++) {
            String row = (String) lines.elementAt(y + 1);
            for (int x = 0; x < size[0] && x < row.length(); x++) {
                camera.blocked[y][x] = row.charAt(x) == '#';
            }
        }
        int first = Math.min(size[1] + 1, lines.size());
        zones = new int[lines.size() - first][];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = numbers((String) lines.elementAt(first + i));
        }
    }

    private static int[] numbers(String line) {
        Vector v = new Vector();
        for (int at = 0, end; at < line.length(); at = end + 1) {
            end = line.indexOf(' ', at);
            end = end < 0 ? line.length() : end;
            if (end > at) {
                v.addElement(line.substring(at, end));
            }
        }
        int[] n = new int[v.size()];
        for (int i = 0; i < n.length; i++) {
            n[i] = Integer.parseInt((String) v.elementAt(i));
        }
        return n;
    }

    public void addExits(int[][] xy, String image) {
        exits = xy;
        exitImage = GfxUtil.loadImage(image);
    }

    public void addSaves(int[][] xy, String image) {
        saves = xy;
        saveImage = GfxUtil.loadImage(image);
    }

    public void addBoxes(int[][] xy, int[][] content, int[] boxIds, String image) {
        addChests(1, xy, content, boxIds, image, null);
    }

    public void addLitBoxes(int[][] xy, int[][] content, int[] boxIds, String image, String glowImage) {
        addChests(2, xy, content, boxIds, image, glowImage);
    }

    private void addChests(int kind, int[][] xy, int[][] content, int[] boxIds, String image, String glowImage) {
        Image art = GfxUtil.loadImage(image);
        Image glow = glowImage == null ? null : GfxUtil.loadImage(glowImage);
        for (int i = 0; i < xy.length; i++) {
            Chest c = new Chest();
            c.npc = new Npc(game, kind, content[i], boxIds[i]);
            c.x = xy[i][0];
            c.y = xy[i][1];
            c.image = art;
            c.glow = glow;
            chests.addElement(c);
        }
    }

    /** Monsters wander 48 px around their place (in the map) and start a battle on touch. */
    public void addMonsters(int[][] xy, String image) {
        monsterImage = GfxUtil.loadImage(image);
        int w = monsterImage == null ? Config.PLAYER_SIZE[0] : monsterImage.getWidth() / 4;
        int h = monsterImage == null ? Config.PLAYER_SIZE[0] : monsterImage.getHeight();
        monsters = new PatrolSprite[xy.length];
        for (int i = 0; i < xy.length; i++) {
            int x = Math.max(0, xy[i][0] - 48);
            int y = Math.max(0, xy[i][1] - 48);
            monsters[i] = new PatrolSprite(game, xy[i][0] + camera.offsetX, xy[i][1] + camera.offsetY, w, h, 4, x, y,
                    Math.min(camera.width, xy[i][0] + w + 48) - x, Math.min(camera.height, xy[i][1] + h + 48) - y);
        }
    }

    /** Rows {id, x, y, facing, rectX, rectY, rectW, rectH, fixed}. */
    public void addSpots(int[][] rows) {
        spotRows = rows;
        spots = new Actor[rows.length];
        spotTicks = new int[rows.length];
        spotDirs = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            spots[i] = place(rows[i], rows[i][1], rows[i][2]);
        }
    }

    public void addPortalGroups(int[][] xy, String image, int w, int h, int frames) {
        Config.SPRITE_SIZE = new int[] {w, h, frames};
        decor = new SpriteSet(this);
        decor.load(xy, image);
    }

    public void addPortals(int[][] xy, String image, int w, int h, int frames) {
        Config.frameRect = new int[] {w, h, frames};
        floor = new FrameLayer(this);
        floor.load(xy, new int[xy.length], image);
    }

    /** The zone under the leader's feet, or -1. */
    public int findEvent(String layer) {
        Actor p = game.party.leader;
        for (int i = 0; zones != null && p != null && i < zones.length; i++) {
            int[] r = zones[i];
            int x = p.x + Config.PLAYER_SIZE[0] / 2 - r[0];
            int y = p.y + FOOT[1] + FOOT[3] / 2 - r[1];
            if (x >= 0 && y >= 0 && x < r[2] && y < r[3]) {
                return i;
            }
        }
        return -1;
    }

    /** Leaves for a stage: the old one goes, and the new one builds behind the transition. */
    public void setStage(int stage, int entry) {
        stageId = stage;
        entryPoint = entry;
        release();
        transition = new TransitionScreen(this);
        built = false;
        loadStep = 0;
        storyOnLoad = false;
        flying = false;
        held = -1;
        game.state = 5;
    }

    public void setFallback(int city) {
        held = -1;
        CityMap m = new CityMap(game);
        m.cityIndex = city;
        game.show(m);
    }

    /** A blocked exit: says so once and steps the leader back out; resetStage clears it. */
    public void setEvent(int n) {
        if (event != n) {
            event = n;
            showMessage("目前不能离开这里");
        }
        game.party.leader.x = prevX;
        game.party.leader.y = prevY;
    }

    public void resetStage() {
        event = 0;
    }

    /** Rows {id, x, y, pose}; (-1, -1) rows get their instances from setPaths. */
    public void spawnObjects(int[][] rows) {
        spawnRows = rows;
        actors = new Actor[rows.length];
        members = new Actor[rows.length][];
        for (int g = 0; g < rows.length; g++) {
            if (rows[g][1] != -1 || rows[g][2] != -1) {
                actors[g] = place(rows[g], rows[g][1], rows[g][2]);
                members[g] = new Actor[] {actors[g]};
            }
        }
    }

    /** Rows {spawnRow, x1, y1, x2, y2, ...}: one instance per pair, shown as `shown` says. */
    public void setPaths(int[][] rows, boolean[][] shown) {
        for (int r = 0; r < rows.length; r++) {
            int g = rows[r][0];
            members[g] = new Actor[(rows[r].length - 1) / 2];
            for (int m = 0; m < members[g].length; m++) {
                members[g][m] = place(spawnRows[g], rows[r][1 + 2 * m], rows[r][2 + 2 * m]);
                members[g][m].visible = shown[r][m];
            }
            actors[g] = members[g][0];
        }
    }

    private static Actor place(int[] row, int x, int y) {
        Actor a = new Actor(row[0]);
        a.x = x;
        a.y = y;
        a.anim = row[3];
        return a;
    }

    /** The "!" at xy[i] while the progress equals progress[i]. */
    public void showDialog(int[][] xy, int[] progress, String image) {
        markPos = xy;
        markValues = progress;
        markImage = GfxUtil.loadImage(image);
    }

    /** true: the arrival story, once loading is over; false: a story now. */
    public void setStageDone(boolean fromLayout) {
        if (fromLayout && transition != null) {
            storyOnLoad = true;
        } else {
            openStory();
        }
    }

    public void setUnitActive(int index, boolean active) {
        markers.setFlag(index, active);
    }

    /** Draws frame frameIndex[slot] of a strip at map (x, y) and moves the frame on every second call. */
    public void drawSprite(Image strip, int slot, int x, int y, int frameWidth, int frameHeight, Graphics g,
            int frames, int[] frameIndex, int[] frameTick) {
        int sx = x + camera.offsetX;
        int sy = y + camera.offsetY;
        if (strip != null && GfxUtil.isVisible(sx, sy, frameWidth, frameHeight)) {
            g.setClip(sx, sy, frameWidth, frameHeight);
            g.drawImage(strip, sx - frameWidth * frameIndex[slot], sy, TOP_LEFT);
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        }
        if (++frameTick[slot] % 2 == 0 && ++frameIndex[slot] >= frames) {
            frameIndex[slot] = 0;
            frameTick[slot] = 0;
        }
    }

    public boolean isReady() {
        return built;
    }

    /** Drops the stage's objects; the in-map menu stays. */
    public final void release() {
        for (int i = 0; i < monsters.length; i++) {
            monsters[i].release();
        }
        for (int i = 0; i < chests.size(); i++) {
            ((Chest) chests.elementAt(i)).npc.release();
        }
        if (decor != null) {
            decor.release();
        }
        if (floor != null) {
            floor.clear();
        }
        monsters = new PatrolSprite[0];
        chests.removeAllElements();
        spots = new Actor[0];
        decor = null;
        floor = null;
        exits = null;
        saves = null;
        zones = null;
        activeDialog = null;
        dialogEnded = false;
        talkRequested = false;
        inMenu = false;
        event = 0;
        game.popup.setVisible(false);
        clearLayout();
    }

    private void clearLayout() {
        actors = new Actor[0];
        members = new Actor[0][];
        markPos = null;
    }

    /** Writes the game into the record store: progress, place, party, stats, bags, chests, paid features. */
    public void saveGame() {
        try {
            byte[] data = write(true);
            RecordStore rs = RecordStore.openRecordStore(SAVE, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            // No room for the save: the game goes on unsaved.
        }
        out = null;
    }

    /** The record of the run in bytes; with save, also its place and the paid features. */
    private byte[] write(boolean save) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        record(save);
        out = null;
        return bytes.toByteArray();
    }

    /** 新游戏: the run's state goes back to the one the MIDlet started with; bought features stay. */
    public void newGame() {
        in = new DataInputStream(new ByteArrayInputStream(start));
        try {
            record(false);
        } catch (IOException e) {
            // The kept state is read from memory.
        }
        in = null;
    }

    /** Reads the save back and loads its stage at the saved place; false when there is none. */
    public boolean loadGame() {
        try {
            RecordStore rs = RecordStore.openRecordStore(SAVE, false);
            in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
            rs.closeRecordStore();
            SceneRegistry.story = null;
            GameMain.sceneDone = false;
            GameMain.nextStage = 0;
            GameMain.autoAdvance = false;
            record(true);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            in = null;
        }
    }

    /**
     * The save's fields in order, written when out is set and read back in place otherwise; the
     * place, the stage and the paid features only with save.
     */
    private void record(boolean save) throws IOException {
        ArrayUtil.count = num(ArrayUtil.count);
        int stage = num(stageId);
        int entry = num(entryPoint);
        Party party = game.party;
        for (int slot = 1; slot <= 3; slot++) {
            int hero = num(party.getMember(slot));
            if (in != null && hero < 0) {
                party.clear(slot);
            } else if (in != null) {
                party.setSlot(slot, hero);
            }
        }
        Actor p = party.leader;
        int[] place = save ? new int[] {num(p.x), num(p.y), num(p.anim)} : null;
        int[][] stats = {Resources.rateA, Resources.exp, Resources.nextExp, Resources.hp, Resources.mp,
            Resources.baseHp, Resources.baseMp, Resources.basePower, Resources.baseSpeed, Resources.baseDefense,
            Resources.accuracy, Resources.critical, Resources.rateE, Resources.powerBonus, Resources.guardBonus,
            Resources.speedBonus, Resources.criticalBonus, Resources.soulPower, Resources.x, Resources.y};
        table(stats);
        flags(Resources.win);
        flags(Resources.enabled);
        Resources.money = num(Resources.money);
        for (int i = 0; i < 2; i++) {
            texts(RangeChecks.slots[i]);
            texts(RangeChecks.costs[i]);
        }
        table(SlotStore.slots);
        table(CityOps.levels);
        boolean[][][] points = {UpgradeFlags.powerPoints, UpgradeFlags.defensePoints, UpgradeFlags.speedPoints,
            UpgradeFlags.criticalPoints};
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                flags(points[i][j]);
            }
        }
        flags(game.flags);
        if (!save) {
            return;
        }
        GameMain m = game.gameMain;
        boolean[] paid = {m.canFly, m.canOpenChests, m.doubleExp, m.levelCapRemoved};
        flags(paid);
        m.canFly = paid[0];
        m.canOpenChests = paid[1];
        m.doubleExp = paid[2];
        m.levelCapRemoved = paid[3];
        if (in != null) {
            restore = place;
            setStage(stage, entry);
        }
    }

    private int num(int v) throws IOException {
        if (out != null) {
            out.writeInt(v);
            return v;
        }
        return in.readInt();
    }

    /** An array with its length; a saved array longer than the live one loses its tail. */
    private void table(int[][] rows) throws IOException {
        for (int i = 0; i < rows.length; i++) {
            int n = num(rows[i].length);
            for (int j = 0; j < n; j++) {
                int v = num(j < rows[i].length ? rows[i][j] : 0);
                if (j < rows[i].length) {
                    rows[i][j] = v;
                }
            }
        }
    }

    private void flags(boolean[] a) throws IOException {
        int n = num(a.length);
        for (int i = 0; i < n; i++) {
            boolean v = num(i < a.length && a[i] ? 1 : 0) != 0;
            if (i < a.length) {
                a[i] = v;
            }
        }
    }

    private void texts(Vector v) throws IOException {
        int n = num(v.size());
        if (in != null) {
            v.removeAllElements();
        }
        for (int i = 0; i < n; i++) {
            if (out != null) {
                out.writeUTF(v.elementAt(i).toString());
            } else {
                v.addElement(in.readUTF());
            }
        }
    }

    /**
     * The camera offset (screen = map + offset) and the map it moves over. isVisible is true where
     * a rectangle of the map meets a blocked cell or leaves the map.
     */
    public static final class Camera {
        public int offsetX;
        public int offsetY;
        public int width;
        public int height;
        public boolean[][] blocked = new boolean[0][0];

        public boolean isVisible(int x, int y, int w, int h) {
            if (x < 0 || y < 0 || x + w > width || y + h > height) {
                return true;
            }
            for (int ty = y / TILE; ty <= (y + h - 1) / TILE; ty++) {
                for (int tx = x / TILE; tx <= (x + w - 1) / TILE; tx++) {
                    if (blocked[ty][tx]) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Shows or hides every instance of a spawned object. */
    public final class Markers {
        public void setFlag(int index, boolean shown) {
            for (int m = 0; index < members.length && members[index] != null && m < members[index].length; m++) {
                members[index][m].visible = shown;
            }
        }
    }

    /** A chest of the stage at its map place. */
    private static final class Chest {
        Npc npc;
        int x;
        int y;
        Image image;
        Image glow;
    }
}
