package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The story engine under StoryScene. The host calls update() once (the scene's setup), then on
 * every frame draws the map, draw(g) and paint(g) (the scene's script). The script calls the
 * helpers below once per frame; a helper that takes several frames returns true on the frame its
 * work is done and starts fresh on its next use.
 *
 * StoryScene calls one operation by several names; here one name of each operation holds the logic
 * and the others call it. What they act on: party units 1..3 (the party's sprites; unit 1 is the
 * player), stage NPCs g (GameMain.cast.actors[g], every instance of spawn row g in
 * GameMain.cast.members[g]) and the instance m of a row (members[g][m]). A signed id s is party
 * unit -s when negative, else NPC row s; an overlay target id of 100 + k is party unit k + 1.
 * Poses: 0..3 walk down, up, left, right, 4..7 stand the same ways. A missing unit, NPC or member
 * is skipped and its operation reports done.
 */
public abstract class GameScene {

    /** Camera pan, in pixels per call. */
    public static final int CAMERA_STEP = 8;
    /** Frames of an entrance or exit (the target blinks). */
    public static final int BLINK_FRAMES = 8;
    /** Frames of an overlay over a target. */
    public static final int OVERLAY_FRAMES = 12;
    /** Marker colour of each overlay kind. */
    private static final int[] MARK_COLORS = {0xFFFFFF, 0xFFE040, 0xFF4040, 0x60C0FF};
    /** The chapter line of a title card. */
    private static final Font TITLE_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /** The script's position, under two names: step and phase. */
    public int step;
    public int phase;
    /** Dialog lines confirmed so far, under five names that are kept equal. */
    public int input;
    public int dialogIndex;
    public int dialogLine;
    public int eventId;
    public int event;
    /** The scene's props under three names: always one array. */
    public Prop[] holders;
    public Prop[] effects;
    public Prop[] sprites;

    /** Route rows {prop, x0, y0, x1, y1...} in map coordinates and one flag per point. */
    private int[][] routes = new int[0][];
    private boolean[][] routeFlags = new boolean[0][];
    private int[] speakers = new int[0];
    private String[] texts = new String[0];
    private String[] captions = new String[0];
    private int page;
    private Image picture;
    private boolean pictureShown;
    private int pictureTop;
    private int pictureWidth;
    private int pictureHeight;
    /** Face sheets by hero id (ids 0..5). */
    private final Image[] faces = new Image[6];
    /** A line or page waits for the confirm key; confirm holds one press for it. */
    private boolean prompt;
    private boolean confirm;
    private int waited;
    private int quakeLeft;
    private int quakeBase;
    /** Running entrances and exits, and overlays, by target sprite: {frames left, kind}. */
    private final Hashtable blinks = new Hashtable();
    private final Hashtable overlays = new Hashtable();
    /**
     * The scenes that place units with addActor (from 115 on) move party units by walkToX/walkToY;
     * scenes 61 to 85 move stage NPCs by those names.
     */
    private boolean partyWalks;
    /**
     * Scenes 13 to 35 name their cast with setPartyMembers, and by setActorVisible, setActorAction
     * and moveActorToX/Y mean stage NPCs; the other scenes mean party units by them.
     */
    private boolean npcNames;

    /** A scene starts clear: no end requested, no caption, no fade, all party units shown. */
    public GameScene(GameHost host) {
        GameMain.storyScene = this;
        GameMain.sceneDone = false;
        GameMain.autoAdvance = false;
        GameMain.blackout = false;
        GameMain.nextStage = 0;
        GfxUtil.fadeLevel = 0;
        for (int k = 1; k <= 3; k++) {
            setUnitVisible(k, true);
        }
        reset();
    }

    /** The scene's setup (StoryScene). */
    public void update() {
    }

    /** One frame of the scene's script (StoryScene). */
    public void paint(Graphics g) {
    }

    /** TransitionScreen's poll: the scene has something to draw on every frame. */
    public boolean update(Graphics g) {
        return true;
    }

    /**
     * The scene's own layer, drawn by the host over the map and under paint(g): the shown props and
     * the running overlays.
     */
    public void draw(Graphics g) {
        GameHost.Camera c = cam();
        for (int i = 0; i < holders.length; i++) {
            if (holders[i].visible) {
                holders[i].draw(g, holders[i].posX, holders[i].posY);
                holders[i].advance();
            }
        }
        for (Enumeration e = overlays.keys(); e.hasMoreElements();) {
            Actor a = (Actor) e.nextElement();
            int[] o = (int[]) overlays.get(a);
            g.setColor(MARK_COLORS[o[1] & 3]);
            g.fillRect(a.x + c.offsetX + 7, a.y + c.offsetY - 12, 10, 10);
        }
    }

    /** The scene has ended: its props go and the party units are shown on the map again. */
    public void release() {
        reset();
        for (int k = 1; k <= 3; k++) {
            setUnitVisible(k, true);
        }
    }

    /** Clears the props and their routes. */
    public void reset() {
        holders = effects = sprites = new Prop[0];
        routes = new int[0][];
        routeFlags = new boolean[0][];
    }

    /** Keys while the story plays: a confirm key confirms the shown line or page. */
    public void keyPressed(int key) {
        if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            confirm |= prompt;
        }
    }

    /** A tap confirms the shown line or page. */
    public void pointerPressed(int x, int y) {
        confirm |= prompt;
    }

    // ---- what the operations act on

    private static GameHost.Camera cam() {
        return GameMain.cast.camera;
    }

    private static Actor unit(int k) {
        return k >= 1 && k <= 3 ? GameMain.game.party.getSprite(k) : null;
    }

    private static Actor npc(int g) {
        Actor[] a = GameMain.cast.actors;
        return g >= 0 && g < a.length ? a[g] : null;
    }

    private static Actor member(int g, int m) {
        Actor[] row = row(g);
        return m >= 0 && m < row.length ? row[m] : null;
    }

    /** Every instance of spawn row g. */
    private static Actor[] row(int g) {
        Actor[][] m = GameMain.cast.members;
        if (g >= 0 && g < m.length && m[g] != null) {
            return m[g];
        }
        return one(npc(g));
    }

    private static Actor[] one(Actor a) {
        return a == null ? new Actor[0] : new Actor[]{a};
    }

    private static Actor[] signed(int s) {
        return s < 0 ? one(unit(-s)) : row(s);
    }

    private static int toward(int from, int to, int step) {
        return to > from + step ? from + step : to < from - step ? from - step : to;
    }

    /**
     * One walking step of a group toward target along one axis, the first sprite leading and the
     * others keeping their places to it: walking pose while it moves, standing on arrival.
     */
    private static boolean walk(Actor[] group, boolean alongX, int target) {
        if (group.length == 0) {
            return true;
        }
        int from = alongX ? group[0].x : group[0].y;
        if (from == target) {
            return true;
        }
        int d = toward(from, target, GameConfig.walkStep) - from;
        int pose = alongX ? (d > 0 ? 3 : 2) : (d > 0 ? 0 : 1);
        boolean there = from + d == target;
        for (int i = 0; i < group.length; i++) {
            group[i].moveBy(alongX ? d : 0, alongX ? 0 : d);
            group[i].setAnim(there ? pose + 4 : pose);
        }
        return there;
    }

    /** The entry {frames left, kind} of key in a timer table, started when there is none. */
    private static int[] timer(Hashtable table, Object key, int frames, int kind) {
        int[] t = (int[]) table.get(key);
        if (t == null) {
            t = new int[]{frames, kind};
            table.put(key, t);
        }
        return t;
    }

    /** An entrance (show) or exit of a group: it blinks, then stays shown or hidden. */
    private boolean appear(Actor[] group, boolean show) {
        if (group.length == 0) {
            return true;
        }
        int[] t = timer(blinks, group[0], BLINK_FRAMES, 0);
        boolean done = --t[0] <= 0;
        if (done) {
            blinks.remove(group[0]);
        }
        for (int i = 0; i < group.length; i++) {
            group[i].visible = done ? show : (t[0] & 1) == 0;
        }
        return done;
    }

    // ---- the script and its dialog

    /**
     * Loads the text of script id: /script/&lt;id&gt;.txt, one "speaker|text" line per dialog line.
     * Each id has a single part, so part is not used.
     */
    public final String readScript(int id, int part) {
        return GfxUtil.readText("/script/" + id + ".txt");
    }

    public final String loadScript(int id, int part) {
        return readScript(id, part);
    }

    public final String loadScene(int id, int part) {
        return readScript(id, part);
    }

    public final String createStage(int id, int part) {
        return readScript(id, part);
    }

    public final String loadBackground(int id, int part) {
        return readScript(id, part);
    }

    /** Installs a script: its lines, the dialog counter back at 0, the step at 0. */
    public final void setStage(String script) {
        Vector lines = GfxUtil.lines(script);
        speakers = new int[lines.size()];
        texts = new String[lines.size()];
        for (int i = 0; i < texts.length; i++) {
            String line = (String) lines.elementAt(i);
            int bar = line.indexOf('|');
            speakers[i] = Integer.parseInt(line.substring(0, bar));
            texts[i] = line.substring(bar + 1);
        }
        step = phase = 0;
        setLine(0);
        prompt = confirm = false;
    }

    public final void setScript(String script) {
        setStage(script);
    }

    public final void setScene(String script) {
        setStage(script);
    }

    public final void loadStage(String script) {
        setStage(script);
    }

    public final void setBackground(String script) {
        setStage(script);
    }

    private void setLine(int n) {
        input = dialogIndex = dialogLine = eventId = event = n;
    }

    /**
     * The dialog box, one frame: shows the current line, and on the confirm key goes on to the next
     * one, raising the counter by one. True once every line is confirmed (and on later calls).
     */
    public final boolean drawScene(Graphics g) {
        if (confirm) {
            confirm = prompt = false;
            setLine(dialogLine + 1);
        } else {
            prompt = dialogLine < texts.length;
        }
        if (dialogLine >= texts.length) {
            return true;
        }
        if (GameMain.blackout) {
            fill(g, 0);
        }
        int top = Config.screenHeight - 68;
        g.setColor(0x102040);
        g.fillRect(4, top, Config.screenWidth - 8, 64);
        g.setColor(0xE0E0E0);
        g.drawRect(4, top, Config.screenWidth - 9, 63);
        int s = speakers[dialogLine];
        if (s >= 0 && s < faces.length && faces[s] != null) {
            g.setClip(12, top + 16, Config.PLAYER_SIZE[0], Config.PLAYER_SIZE[1]);
            g.drawImage(faces[s], 12, top + 16 - 4 * Config.PLAYER_SIZE[1], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        }
        text(g, texts[dialogLine], Config.FONT, 44, top + 6, Config.screenWidth - 56, false);
        return false;
    }

    public final boolean showDialog(Graphics g) {
        return drawScene(g);
    }

    public final boolean playDialog(Graphics g) {
        return drawScene(g);
    }

    public final boolean runDialogue(Graphics g) {
        return drawScene(g);
    }

    public final boolean updateDialog(Graphics g) {
        return drawScene(g);
    }

    public final boolean showDialogue(Graphics g) {
        return drawScene(g);
    }

    private static void fill(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
    }

    /** White text from y down, broken at '/' and at width; returns the y below it. */
    private static int text(Graphics g, String s, Font f, int x, int y, int width, boolean centred) {
        g.setFont(f);
        g.setColor(0xFFFFFF);
        StringBuffer line = new StringBuffer();
        for (int i = 0; i <= s.length(); i++) {
            char c = i < s.length() ? s.charAt(i) : '/';
            if (c == '/' || f.stringWidth(line.toString()) + f.charWidth(c) > width) {
                g.drawString(line.toString(), centred ? x + width / 2 : x, y,
                        (centred ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
                y += f.getHeight() + 2;
                line.setLength(0);
            }
            if (c != '/') {
                line.append(c);
            }
        }
        return y;
    }

    // ---- captions, title cards and pictures on black

    /** Sets the caption pages ('/' breaks a line); the next caption starts at the first. */
    public final void setCaptions(String[] pages) {
        captions = pages;
        page = 0;
        pictureShown = false;
    }

    public final void setCaption(String[] pages) {
        setCaptions(pages);
    }

    public final void setNarration(String[] pages) {
        setCaptions(pages);
    }

    public final void setStoryText(String[] pages) {
        setCaptions(pages);
    }

    /** The narration opens on black: the fade starts there. */
    public final void openNarration() {
        GfxUtil.fadeLevel = GfxUtil.FADE_STEPS;
    }

    /**
     * The captions on black (under the shown picture, if any), one page per confirm; true once the
     * last page is confirmed, and on later calls. The screen is black, so the fade level is too.
     */
    public final boolean showNarration(Graphics g) {
        return caption(g, false);
    }

    /** The chapter title card: captions {chapter, line, line} on black until confirmed. */
    public final boolean showTitle(Graphics g) {
        return caption(g, true);
    }

    private boolean caption(Graphics g, boolean title) {
        fill(g, 0);
        GfxUtil.fadeLevel = GfxUtil.FADE_STEPS;
        if (confirm) {
            confirm = prompt = false;
            page = title ? captions.length : page + 1;
        } else {
            prompt = page < captions.length;
        }
        if (page >= captions.length) {
            return true;
        }
        int w = Config.screenWidth - 40;
        if (title) {
            int y = 70;
            for (int i = 0; i < captions.length; i++) {
                y = text(g, captions[i], i == 0 ? TITLE_FONT : Config.FONT, 20, y, w, true) + (i == 0 ? 16 : 4);
            }
        } else if (pictureShown && picture != null) {
            int left = (Config.screenWidth - pictureWidth) / 2;
            g.setClip(left, pictureTop, pictureWidth, pictureHeight);
            g.drawImage(picture, Config.screenWidth / 2, pictureTop, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
            text(g, captions[page], Config.FONT, 20, pictureTop + pictureHeight + 8, w, true);
        } else {
            text(g, captions[page], Config.FONT, 20, Config.screenHeight / 3, w, true);
        }
        return false;
    }

    public final boolean fadeIn(Graphics g) {
        return showNarration(g);
    }

    public final boolean playCutscene(Graphics g) {
        return showNarration(g);
    }

    public final boolean playNarration(Graphics g) {
        return showNarration(g);
    }

    public final boolean drawPicture(Graphics g) {
        return showNarration(g);
    }

    public final boolean showCaption(Graphics g) {
        return showNarration(g);
    }

    public final boolean playTitleCard(Graphics g) {
        return showTitle(g);
    }

    public final boolean showChapterTitle(Graphics g) {
        return showTitle(g);
    }

    /** Loads picture /cg/&lt;name&gt;; there is one picture slot. */
    public final void loadCg(String name, int slot) {
        picture = GfxUtil.loadImage("/cg/" + name);
    }

    public final void loadBackground(String name, int slot) {
        loadCg(name, slot);
    }

    /** The captions show the picture, centred at y top and clipped to width x height. */
    public final void showPicture(int slot, int top, int width, int height) {
        pictureShown = true;
        pictureTop = top;
        pictureWidth = width;
        pictureHeight = height;
    }

    /** The backdrop of a memory: a plain dark screen. */
    public final void drawBgDeepParallaxSparse(Graphics g) {
        fill(g, 0x101828);
    }

    // ---- the cast

    /** Loads the face of hero id for the dialog box (its map sheet, standing down). */
    public final void loadPortrait(int id) {
        if (id >= 0 && id < faces.length && faces[id] == null) {
            faces[id] = GfxUtil.loadImage("/role/" + (100 + id));
        }
    }

    public final void refreshEntry(int id) {
        loadPortrait(id);
    }

    /** The heroes who speak in the scene: their faces are loaded. */
    public final void setActorStates(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            loadPortrait(ids[i]);
        }
    }

    public final void setCast(int[] ids) {
        setActorStates(ids);
    }

    public final void setCharacters(int[] ids) {
        setActorStates(ids);
    }

    public final void setPartyMembers(int[] ids) {
        npcNames = true;
        setActorStates(ids);
    }

    /** Starts the scene's entrances, exits and overlays fresh. */
    public final void initActors() {
        blinks.clear();
        overlays.clear();
    }

    public final void prepareActors() {
        initActors();
    }

    public final void resetScene() {
        initActors();
    }

    public final void clearSprites() {
        initActors();
    }

    public final void initScene() {
        initActors();
    }

    public final void prepareScene() {
        initActors();
    }

    // ---- camera and time

    /** Sets the camera at once (screen = map + offset). */
    public final void setOffset(int x, int y) {
        cam().offsetX = x;
        cam().offsetY = y;
    }

    public final void setCamera(int x, int y) {
        setOffset(x, y);
    }

    public final void setViewOrigin(int x, int y) {
        setOffset(x, y);
    }

    /**
     * Pans the camera toward (x, y), CAMERA_STEP per axis and call; true once it stands there (the
     * call after it arrives, so that two targets called in turn shake the view).
     */
    public final boolean panCamera(int x, int y) {
        GameHost.Camera c = cam();
        if (c.offsetX == x && c.offsetY == y) {
            return true;
        }
        c.offsetX = toward(c.offsetX, x, CAMERA_STEP);
        c.offsetY = toward(c.offsetY, y, CAMERA_STEP);
        return false;
    }

    public final boolean panCameraTo(int x, int y) {
        return panCamera(x, y);
    }

    public final boolean scrollCameraTo(int x, int y) {
        return panCamera(x, y);
    }

    public final boolean scrollCameraX(int x) {
        return panCamera(x, cam().offsetY);
    }

    public final boolean scrollCamera(int x) {
        return scrollCameraX(x);
    }

    public final boolean isAtX(int x) {
        return scrollCameraX(x);
    }

    public final boolean scrollCameraY(int y) {
        return panCamera(cam().offsetX, y);
    }

    public final boolean waitFor(int y) {
        return scrollCameraY(y);
    }

    /** Shakes the view sideways by amplitude for the given frames; true when it is back. */
    public final boolean quake(int frames, int amplitude) {
        GameHost.Camera c = cam();
        if (quakeLeft == 0) {
            quakeLeft = frames;
            quakeBase = c.offsetX;
        }
        if (--quakeLeft == 0) {
            c.offsetX = quakeBase;
            return true;
        }
        c.offsetX = quakeBase + ((quakeLeft & 1) == 0 ? amplitude : -amplitude);
        return false;
    }

    /** True on the n-th call, then counts again from 0. */
    public final boolean waitFrames(int n) {
        if (++waited < n) {
            return false;
        }
        waited = 0;
        return true;
    }

    public final boolean wait(int n) {
        return waitFrames(n);
    }

    // ---- party units

    /** Puts party unit k at map x, y in pose; its visibility stays. */
    public final void placeActor(int k, int x, int y, int pose) {
        Actor a = unit(k);
        if (a != null) {
            moveActor(k, x, y);
            a.setAnim(pose);
        }
    }

    public final void placeUnit(int k, int x, int y, int pose) {
        placeActor(k, x, y, pose);
    }

    public final void addActor(int k, int x, int y, int pose) {
        partyWalks = true;
        placeActor(k, x, y, pose);
    }

    /** Puts party unit k at map x, y; its pose stays. */
    public final void moveActor(int k, int x, int y) {
        Actor a = unit(k);
        if (a != null) {
            a.x = x;
            a.y = y;
        }
    }

    public final void placeActor(int k, int x, int y) {
        moveActor(k, x, y);
    }

    public final void setUnitVisible(int k, boolean shown) {
        Actor a = unit(k);
        if (a != null) {
            a.visible = shown;
        }
    }

    public final void showActor(int k, boolean shown) {
        setUnitVisible(k, shown);
    }

    public final void setActorEnabled(int k, boolean shown) {
        setUnitVisible(k, shown);
    }

    /** Party unit k, or after setPartyMembers NPC row k, shown or hidden. */
    public final void setActorVisible(int k, boolean shown) {
        if (npcNames) {
            enableActor(k, shown);
        } else {
            setUnitVisible(k, shown);
        }
    }

    /** Party unit k takes pose. */
    public final void moveSprite(int k, int pose) {
        Actor a = unit(k);
        if (a != null) {
            a.setAnim(pose);
        }
    }

    public final void setFacing(int k, int pose) {
        moveSprite(k, pose);
    }

    public final void setActorAnim(int k, int pose) {
        moveSprite(k, pose);
    }

    public final void playAnim(int k, int pose) {
        moveSprite(k, pose);
    }

    public final void turnUnit(int k, int pose) {
        moveSprite(k, pose);
    }

    /** Party unit k's pose, or after setPartyMembers NPC row k's animation. */
    public final void setActorAction(int k, int pose) {
        if (npcNames) {
            setAnimation(k, pose);
        } else {
            moveSprite(k, pose);
        }
    }

    /** Party unit k walks along x to x; true on arrival. */
    public final boolean stepToX(int k, int x) {
        return walk(one(unit(k)), true, x);
    }

    public final boolean moveTo(int k, int x) {
        return stepToX(k, x);
    }

    /** Party unit k walks along y to y; true on arrival. */
    public final boolean stepToY(int k, int y) {
        return walk(one(unit(k)), false, y);
    }

    /** A y walk, as its uses show (runScene79 goes down, right, then up round an obstacle). */
    public final boolean dashToY(int k, int y) {
        return stepToY(k, y);
    }

    public final boolean runActorTo(int k, int y) {
        return stepToY(k, y);
    }

    public final boolean dashActorTo(int k, int y) {
        return stepToY(k, y);
    }

    public final boolean walkUpTo(int k, int y) {
        return stepToY(k, y);
    }

    public final boolean walkDownTo(int k, int y) {
        return stepToY(k, y);
    }

    /** Party unit k after addActor, else NPC row k, walks along x. */
    public final boolean walkToX(int k, int x) {
        return partyWalks ? stepToX(k, x) : walkActorToX(k, x);
    }

    /** Party unit k after addActor, else NPC row k, walks along y. */
    public final boolean walkToY(int k, int y) {
        return partyWalks ? stepToY(k, y) : walkActorToY(k, y);
    }

    /** NPC row k after setPartyMembers, else party unit k, walks along x. */
    public final boolean moveActorToX(int k, int x) {
        return npcNames ? walkActorToX(k, x) : stepToX(k, x);
    }

    /** NPC row k after setPartyMembers, else party unit k, walks along y. */
    public final boolean moveActorToY(int k, int y) {
        return npcNames ? walkActorToY(k, y) : stepToY(k, y);
    }

    // ---- stage NPCs

    /** Shows or hides every instance of NPC row g. */
    public final void enableActor(int g, boolean shown) {
        Actor[] r = row(g);
        for (int i = 0; i < r.length; i++) {
            r[i].visible = shown;
        }
    }

    public final void setActorPresent(int g, boolean shown) {
        enableActor(g, shown);
    }

    public final void setSpeed(int g, boolean shown) {
        enableActor(g, shown);
    }

    /** Every instance of NPC row g starts animation (pose) anim. */
    public final void setAnimation(int g, int anim) {
        Actor[] r = row(g);
        for (int i = 0; i < r.length; i++) {
            r[i].setAnim(anim);
        }
    }

    public final void setAction(int g, int anim) {
        setAnimation(g, anim);
    }

    public final void setObjectState(int g, int anim) {
        setAnimation(g, anim);
    }

    public final void setPose(int g, int anim) {
        setAnimation(g, anim);
    }

    public final void setActorPose(int g, int anim) {
        setAnimation(g, anim);
    }

    public final void setEffectFrame(int g, int anim) {
        setAnimation(g, anim);
    }

    /** NPC row g walks along x to x; true on arrival. */
    public final boolean walkActorToX(int g, int x) {
        return walk(row(g), true, x);
    }

    public final boolean walkActor(int g, int x) {
        return walkActorToX(g, x);
    }

    /** NPC row g walks along y to y; true on arrival. */
    public final boolean walkActorToY(int g, int y) {
        return walk(row(g), false, y);
    }

    public final boolean exitToY(int g, int y) {
        return walkActorToY(g, y);
    }

    public final boolean scrollViewTo(int g, int y) {
        return walkActorToY(g, y);
    }

    /** Entrance of signed id s (party unit -s, or NPC row s); true when it stands shown. */
    public final boolean enter(int s) {
        return appear(signed(s), true);
    }

    public final boolean finishAction(int s) {
        return enter(s);
    }

    public final boolean walkActor(int s) {
        return enter(s);
    }

    public final boolean runEvent(int s) {
        return enter(s);
    }

    public final boolean runCue(int s) {
        return enter(s);
    }

    public final boolean actorEnter(int s) {
        return enter(s);
    }

    public final boolean runTransition(int s) {
        return enter(s);
    }

    /** Exit of signed id s; true when it is hidden. */
    public final boolean leave(int s) {
        return appear(signed(s), false);
    }

    public final boolean beginAction(int s) {
        return leave(s);
    }

    public final boolean shiftActors(int s) {
        return leave(s);
    }

    public final boolean runMove(int s) {
        return leave(s);
    }

    public final boolean introduceActor(int s) {
        return leave(s);
    }

    public final boolean actorLeave(int s) {
        return leave(s);
    }

    public final boolean runEffect(int s) {
        return leave(s);
    }

    /** Entrance of instance m of NPC row g. */
    public final boolean enterMember(int g, int m) {
        return appear(one(member(g, m)), true);
    }

    public final boolean isMoveDone(int g, int m) {
        return enterMember(g, m);
    }

    public final boolean playActorAction(int g, int m) {
        return enterMember(g, m);
    }

    public final boolean enterActor(int g, int m) {
        return enterMember(g, m);
    }

    public final boolean runSpriteAnim(int g, int m) {
        return enterMember(g, m);
    }

    /** Exit of instance m of NPC row g. */
    public final boolean leaveMember(int g, int m) {
        return appear(one(member(g, m)), false);
    }

    public final boolean startMove(int g, int m) {
        return leaveMember(g, m);
    }

    public final boolean animateProp(int g, int m) {
        return leaveMember(g, m);
    }

    public final boolean exitActor(int g, int m) {
        return leaveMember(g, m);
    }

    public final boolean moveMarker(int g, int m) {
        return leaveMember(g, m);
    }

    /** Puts instance m of NPC row g at map x, y. */
    public final void positionActor(int g, int m, int x, int y) {
        Actor a = member(g, m);
        if (a != null) {
            a.x = x;
            a.y = y;
        }
    }

    public final void setMoveTarget(int g, int m, int x, int y) {
        positionActor(g, m, x, y);
    }

    public final void setMemberVisible(int g, int m, boolean shown) {
        Actor a = member(g, m);
        if (a != null) {
            a.visible = shown;
        }
    }

    public final void setPropFlag(int g, int m, boolean shown) {
        setMemberVisible(g, m, shown);
    }

    /**
     * Overlay kind over a target (100 + k: party unit k + 1, else NPC row target), shown by draw()
     * for OVERLAY_FRAMES; true when it ends. Each target keeps its own, so several run at once.
     */
    public final boolean playAnimation(int target, int kind) {
        Actor a = target >= 100 ? unit(target - 99) : npc(target);
        if (a == null) {
            return true;
        }
        int[] t = timer(overlays, a, OVERLAY_FRAMES, kind);
        if (--t[0] > 0) {
            return false;
        }
        overlays.remove(a);
        return true;
    }

    public final boolean isInRange(int target, int kind) {
        return playAnimation(target, kind);
    }

    public final boolean waitActor(int target, int kind) {
        return playAnimation(target, kind);
    }

    public final boolean playEffect(int target, int kind) {
        return playAnimation(target, kind);
    }

    // ---- props, their routes and effect draws

    /**
     * Creates the props: image path, map position and the active flag of each (the props array
     * under all three names). The position becomes a screen position at the current camera.
     */
    public final void loadImages(String[] paths, int[][] xy, boolean[] active) {
        Prop[] p = new Prop[paths.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = new Prop(GfxUtil.loadImage(paths[i]), xy[i][0] + cam().offsetX, xy[i][1] + cam().offsetY,
                    active[i]);
        }
        holders = effects = sprites = p;
    }

    public final void loadEffects(String[] paths, int[][] xy, boolean[] active) {
        loadImages(paths, xy, active);
    }

    public final void loadPictures(String[] paths, int[][] xy, boolean[] active) {
        loadImages(paths, xy, active);
    }

    public final void addProps(String[] paths, int[][] xy, boolean[] active) {
        loadImages(paths, xy, active);
    }

    public final void addDecorations(String[] paths, int[][] xy, boolean[] active) {
        loadImages(paths, xy, active);
    }

    public final void setProps(String[] paths, int[][] xy, boolean[] active) {
        loadImages(paths, xy, active);
    }

    public final boolean loadSprites(String[] paths, int[][] xy, boolean[] active) {
        loadImages(paths, xy, active);
        return true;
    }

    /** Route rows {prop, x0, y0, x1, y1...} with one flag per point: where a prop's effect shows. */
    public final void placeObjects(int[][] rows, boolean[][] flags) {
        routes = rows;
        routeFlags = flags;
    }

    public final void setEffectPaths(int[][] rows, boolean[][] flags) {
        placeObjects(rows, flags);
    }

    public final void setMarkers(int[][] rows, boolean[][] flags) {
        placeObjects(rows, flags);
    }

    public final void addRoutes(int[][] rows, boolean[][] flags) {
        placeObjects(rows, flags);
    }

    public final void bindFloors(int[][] rows, boolean[][] flags) {
        placeObjects(rows, flags);
    }

    public final void setSpritePaths(int[][] rows, boolean[][] flags) {
        placeObjects(rows, flags);
    }

    public final void setPaths(int[][] rows, boolean[][] flags) {
        placeObjects(rows, flags);
    }

    /** Shows or hides the effect at point of a route row. */
    public final void setEffect(int row, int point, boolean shown) {
        routeFlags[row][point] = shown;
    }

    public final void setEffectActive(int row, int point, boolean shown) {
        setEffect(row, point, shown);
    }

    public final void setMarkerState(int row, int point, boolean shown) {
        setEffect(row, point, shown);
    }

    public final void setActorState(int row, int point, boolean shown) {
        setEffect(row, point, shown);
    }

    public final void setActorFlag(int row, int point, boolean shown) {
        setEffect(row, point, shown);
    }

    public final void setEffectFlag(int row, int point, boolean shown) {
        setEffect(row, point, shown);
    }

    public final void setEffectVisible(int row, int point, boolean shown) {
        setEffect(row, point, shown);
    }

    /**
     * One frame of the effects: each active prop at its shown route points (centred), or at its own
     * position when it has no route, then on by one call. True when an effect has just run through
     * its last frame, or when none is active.
     */
    public final boolean drawEffects(Graphics g) {
        GameHost.Camera c = cam();
        boolean any = false;
        boolean ended = false;
        for (int i = 0; i < holders.length; i++) {
            Prop p = holders[i];
            if (!p.active) {
                continue;
            }
            any = true;
            boolean routed = false;
            for (int r = 0; r < routes.length; r++) {
                if (routes[r][0] != i) {
                    continue;
                }
                routed = true;
                for (int k = 0; k < routeFlags[r].length; k++) {
                    if (routeFlags[r][k]) {
                        p.draw(g, routes[r][1 + 2 * k] + c.offsetX - p.size() / 2,
                                routes[r][2 + 2 * k] + c.offsetY - p.size() / 2);
                    }
                }
            }
            if (!routed) {
                p.draw(g, p.posX, p.posY);
            }
            ended |= p.advance();
        }
        return ended || !any;
    }

    public final boolean playEffects(Graphics g) {
        return drawEffects(g);
    }

    public final boolean drawMarkers(Graphics g) {
        return drawEffects(g);
    }

    public final boolean drawFlash(Graphics g) {
        return drawEffects(g);
    }

    public final boolean drawEffect(Graphics g) {
        return drawEffects(g);
    }

    /** Runs prop i on by one call; true when it has just run through its last frame. */
    public final boolean isEffectFinished(int i) {
        return i >= holders.length || holders[i].advance();
    }

    public final boolean isAt(int i) {
        return isEffectFinished(i);
    }

    /** Moves prop i by dx, dy on the screen. */
    public final void moveSprite(int i, int dx, int dy) {
        holders[i].setPosition(holders[i].posX + dx, holders[i].posY + dy);
    }
}
