package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * SKELETON (to be written by the story issue): base of StoryScene, the story engine.
 */
public abstract class GameScene {

    public GameMain game;
    public GameMain gameMain;
    public GfxUtil fader;
    public int step;
    public int phase;
    public int input;
    public int dialogIndex;
    public int dialogLine;
    public int eventId;
    public int event;
    public Prop[] holders;
    public Prop[] effects;
    public Prop[] sprites;

    public GameScene(GameHost host) {
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    public boolean update(Graphics g) {
        return true;
    }

    public void draw(Graphics g) {
    }

    public void release() {
    }

    public void reset() {
    }

    /** Keys and taps while the story plays (the dialog's confirm). */
    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }

    public boolean actorEnter(int a) { return false; }
    public boolean actorLeave(int a) { return false; }
    public void addActor(int a, int b, int c, int d) { }
    public void addDecorations(String[] a, int[][] b, boolean[] c) { }
    public void addProps(String[] a, int[][] b, boolean[] c) { }
    public void addRoutes(int[][] a, boolean[][] b) { }
    public boolean animateProp(int a, int b) { return false; }
    public boolean beginAction(int a) { return false; }
    public void bindFloors(int[][] a, boolean[][] b) { }
    public void clearSprites() { }
    public String createStage(int a, int b) { return null; }
    public boolean dashActorTo(int a, int b) { return false; }
    public boolean dashToX(int a, int b) { return false; }
    public void drawBgDeepParallaxSparse(Graphics a) { }
    public boolean drawEffect(Graphics a) { return false; }
    public boolean drawEffects(Graphics a) { return false; }
    public boolean drawFlash(Graphics a) { return false; }
    public boolean drawMarkers(Graphics a) { return false; }
    public boolean drawPicture(Graphics a) { return false; }
    public boolean drawScene(Graphics a) { return false; }
    public void enableActor(int a, boolean b) { }
    public boolean enterActor(int a, int b) { return false; }
    public boolean exitActor(int a, int b) { return false; }
    public boolean exitToY(int a, int b) { return false; }
    public boolean fadeIn(Graphics a) { return false; }
    public String findStage(int a, int b) { return null; }
    public boolean finishAction(int a) { return false; }
    public void initActors() { }
    public void initScene() { }
    public boolean introduceActor(int a) { return false; }
    public boolean isAt(int a) { return false; }
    public boolean isAtPoint(int a) { return false; }
    public boolean isAtX(int a) { return false; }
    public boolean isDone(int a) { return false; }
    public boolean isEffectFinished(int a) { return false; }
    public boolean isInRange(int a, int b) { return false; }
    public boolean isMoveDone(int a, int b) { return false; }
    public boolean isPassed(int a, int b) { return false; }
    public boolean isPast(int a, int b) { return false; }
    public void loadBackground(String a, int b) { }
    public String loadBackground(int a, int b) { return null; }
    public void loadCg(String a, int b) { }
    public void loadEffects(String[] a, int[][] b, boolean[] c) { }
    public void loadImages(String[] a, int[][] b, boolean[] c) { }
    public void loadPictures(String[] a, int[][] b, boolean[] c) { }
    public void loadPortrait(int a) { }
    public String loadScene(int a, int b) { return null; }
    public String loadScript(int a, int b) { return null; }
    public boolean loadSprites(String[] a, int[][] b, boolean[] c) { return false; }
    public void loadStage(String a) { }
    public void moveActor(int a, int b, int c) { }
    public boolean moveActorToX(int a, int b) { return false; }
    public boolean moveActorToY(int a, int b) { return false; }
    public boolean moveMarker(int a, int b) { return false; }
    public void moveSprite(int a, int b) { }
    public void moveSprite(int a, int b, int c) { }
    public boolean moveTo(int a, int b) { return false; }
    public void openNarration() { }
    public boolean panCamera(int a, int b) { return false; }
    public boolean panCameraTo(int a, int b) { return false; }
    public void placeActor(int a, int b, int c, int d) { }
    public void placeActor(int a, int b, int c) { }
    public void placeObjects(int[][] a, boolean[][] b) { }
    public void placeUnit(int a, int b, int c, int d) { }
    public boolean playActorAction(int a, int b) { return false; }
    public void playAnim(int a, int b) { }
    public boolean playAnimation(int a, int b) { return false; }
    public boolean playCutscene(Graphics a) { return false; }
    public boolean playDialog(Graphics a) { return false; }
    public boolean playEffect(int a, int b) { return false; }
    public boolean playEffects(Graphics a) { return false; }
    public boolean playNarration(Graphics a) { return false; }
    public boolean playTitleCard(Graphics a) { return false; }
    public void positionActor(int a, int b, int c, int d) { }
    public void prepareActors() { }
    public void prepareScene() { }
    public boolean quake(int a, int b) { return false; }
    public void refreshEntry(int a) { }
    public void resetScene() { }
    public boolean runActorTo(int a, int b) { return false; }
    public boolean runCue(int a) { return false; }
    public boolean runDialogue(Graphics a) { return false; }
    public boolean runEffect(int a) { return false; }
    public boolean runEvent(int a) { return false; }
    public boolean runMove(int a) { return false; }
    public boolean runSpriteAnim(int a, int b) { return false; }
    public boolean runTransition(int a) { return false; }
    public boolean scrollCamera(int a) { return false; }
    public boolean scrollCameraTo(int a, int b) { return false; }
    public boolean scrollCameraX(int a) { return false; }
    public boolean scrollCameraY(int a) { return false; }
    public boolean scrollViewTo(int a, int b) { return false; }
    public void setAction(int a, int b) { }
    public void setActorAction(int a, int b) { }
    public void setActorAnim(int a, int b) { }
    public void setActorEnabled(int a, boolean b) { }
    public void setActorFlag(int a, int b, boolean c) { }
    public void setActorPose(int a, int b) { }
    public void setActorPresent(int a, boolean b) { }
    public void setActorState(int a, int b, boolean c) { }
    public void setActorStates(int[] a) { }
    public void setActorVisible(int a, boolean b) { }
    public void setAnimation(int a, int b) { }
    public void setBackground(String a) { }
    public void setCamera(int a, int b) { }
    public void setCaption(String[] a) { }
    public void setCaptions(String[] a) { }
    public void setCast(int[] a) { }
    public void setCharacters(int[] a) { }
    public void setEffect(int a, int b, boolean c) { }
    public void setEffectActive(int a, int b, boolean c) { }
    public void setEffectFlag(int a, int b, boolean c) { }
    public void setEffectFrame(int a, int b) { }
    public void setEffectPaths(int[][] a, boolean[][] b) { }
    public void setEffectVisible(int a, int b, boolean c) { }
    public void setFacing(int a, int b) { }
    public void setMarkerState(int a, int b, boolean c) { }
    public void setMarkers(int[][] a, boolean[][] b) { }
    public void setMemberVisible(int a, int b, boolean c) { }
    public void setMoveTarget(int a, int b, int c, int d) { }
    public void setNarration(String[] a) { }
    public void setObjectState(int a, int b) { }
    public void setOffset(int a, int b) { }
    public void setPartyMembers(int[] a) { }
    public void setPaths(int[][] a, boolean[][] b) { }
    public void setPose(int a, int b) { }
    public void setPropFlag(int a, int b, boolean c) { }
    public void setProps(String[] a, int[][] b, boolean[] c) { }
    public void setScene(String a) { }
    public void setScript(String a) { }
    public void setSpeed(int a, boolean b) { }
    public void setSpritePaths(int[][] a, boolean[][] b) { }
    public void setStage(String a) { }
    public void setStoryText(String[] a) { }
    public void setUnitVisible(int a, boolean b) { }
    public void setViewOrigin(int a, int b) { }
    public boolean shiftActors(int a) { return false; }
    public void showActor(int a, boolean b) { }
    public boolean showCaption(Graphics a) { return false; }
    public boolean showChapterTitle(Graphics a) { return false; }
    public boolean showDialog(Graphics a) { return false; }
    public boolean showDialogue(Graphics a) { return false; }
    public boolean showNarration(Graphics a) { return false; }
    public void showPicture(int a, int b, int c, int d) { }
    public boolean showTitle(Graphics a) { return false; }
    public boolean startMove(int a, int b) { return false; }
    public boolean stepToX(int a, int b) { return false; }
    public boolean stepToY(int a, int b) { return false; }
    public void turnUnit(int a, int b) { }
    public boolean updateDialog(Graphics a) { return false; }
    public boolean wait(int a) { return false; }
    public boolean waitActor(int a, int b) { return false; }
    public boolean waitFor(int a) { return false; }
    public boolean waitFrames(int a) { return false; }
    public boolean walkActor(int a, int b) { return false; }
    public boolean walkActor(int a) { return false; }
    public boolean walkActorToX(int a, int b) { return false; }
    public boolean walkActorToY(int a, int b) { return false; }
    public boolean walkDownTo(int a, int b) { return false; }
    public boolean walkToX(int a, int b) { return false; }
    public boolean walkToY(int a, int b) { return false; }
    public boolean walkUpTo(int a, int b) { return false; }
}
