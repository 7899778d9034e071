/*
 * Builds a StoryScene for one story state, held in ArrayUtil.count, over a full party and a stage
 * of plain actors, then paints and confirms frame by frame until an end signal is raised. Beyond
 * playing every listed state to its end, the tests check the three kinds of ending, the new game's
 * path from scene 5 into battle 6, and that a confirm only counts for a shown line. They also
 * check how one target number means a party unit or a stage actor depending on the state, and the
 * handling of missing targets, camera shake and a caption on black.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The story scenes played frame by frame with the confirm key, as the map host plays them.
 */
public class StoryTest extends GameTest {

    /** Every story state of the story map. */
    private static final int[] STATES = {-99, -97, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35,
        37, 39, 41, 43, 45, 47, 49, 51, 53, 55, 57, 59, 61, 63, 65, 67, 69, 71, 73, 75, 77, 79, 81, 83, 85, 87, 89,
        91, 93, 95, 97, 99, 101, 103, 105, 107, 109, 111, 113, 115, 117, 119, 121, 123, 125, 127, 129, 131, 133,
        135, 137, 139, 141, 151, 902};

    /** The stage's spawned objects: 12 rows of 5 instances, as a layout leaves them. */
    private static void spawnStage() {
        // actors[g] is member 0 of group g, so both arrays reach the same object.
        GameMain.cast.actors = new Actor[12];
        GameMain.cast.members = new Actor[12][5];
        for (int g = 0; g < 12; g++) {
            for (int m = 0; m < 5; m++) {
                GameMain.cast.members[g][m] = new Actor();
            }
            GameMain.cast.actors[g] = GameMain.cast.members[g][0];
        }
    }

    /** Sets up the scene of a story state with a full party and a spawned stage. */
    private static StoryScene open(int state) {
        ArrayUtil.count = state;
        GameMain.stage.finished = false;
        // Only empty slots are filled, with heroes 0, 1 and 5, so a party a test set up stays.
        for (int k = 1; k <= 3; k++) {
            if (game.party.getSprite(k) == null) {
                game.party.setSlot(k, k == 3 ? 5 : k - 1);
            }
        }
        spawnStage();
        StoryScene s = new StoryScene(game.scene);
        s.update();
        return s;
    }

    private static boolean ended() {
        // Any of these ends a scene: sceneDone, a nonzero nextStage, or a finished stage.
        return GameMain.sceneDone || GameMain.nextStage != 0 || GameMain.stage.finished;
    }

    /**
     * Plays the scene to its end, confirming on every frame; the spawned objects run their
     * animations as the host's drawing does. Checks the dialog counter on every frame: its five
     * names agree and it never moves by more than one. Returns the frames it took (-1: no end).
     */
    private static int play(StoryScene s) {
        for (int f = 0; f < 4000; f++) {
            int before = s.dialogLine;
            // Painting comes before the end check and the confirm after it, so the frame that
            // raises an end signal is still drawn and gets no key.
            s.paint(screen.getGraphics());
            int n = s.dialogLine;
            assertTrue("counter step " + before + "->" + n, n == before || n == before + 1);
            assertTrue(n == s.dialogIndex && n == s.eventId && n == s.event && n == s.input);
            if (ended()) {
                return f;
            }
            s.keyPressed(Config.KEY_FIRE);
            for (int g = 0; g < GameMain.cast.actors.length; g++) {
                Actor a = GameMain.cast.actors[g];
                a.frame = (a.frame + 1) % a.getFrameCount();
            }
        }
        return -1;
    }

    @Test
    public void sceneFivePlaysWithConfirmOnlyAndAsksForItsBattle() {
        for (int k = 1; k <= 3; k++) {
            // All three slots hold hero 2; the checks after open show scene 5's setup replaces
            // them with 0, 1 and 5.
            game.party.setSlot(k, 2);
        }
        StoryScene s = open(5);
        assertTrue(GameMain.blackout);
        assertEquals(0, game.party.getMember(1));
        assertEquals(1, game.party.getMember(2));
        assertEquals(5, game.party.getMember(3));
        assertTrue(play(s) > 0);
        assertTrue(GameMain.sceneDone && GameMain.autoAdvance);
        assertEquals(0, GameMain.nextStage);
        // Twenty lines, each confirmed once, leave the camera at (-48, -30) and the story state
        // still 5.
        assertEquals("every line confirmed", 20, s.dialogLine);
        assertEquals(-48, GameMain.cast.camera.offsetX);
        assertEquals(-30, GameMain.cast.camera.offsetY);
        assertEquals(5, ArrayUtil.count);
    }

    @Test
    public void newGamePlaysSceneFiveOnTheMapAndHandsOverToTheBattleOfSix() {
        SceneRegistry.story = null;
        GameMain.sceneDone = GameMain.autoAdvance = false;
        GameMain.nextStage = 0;
        game.show(game.menuScreen);
        frame();
        ((TitleMenu) game.menuScreen).cursor = 0;
        press(Config.KEY_FIRE);
        boolean odd = false;
        for (int f = 0; f < 1000 && !(game.currentScreen instanceof BattleScreen); f++) {
            press(Config.KEY_FIRE);
            // While a story scene exists the state must be odd; odd records that state 5 was
            // played on the way to battle state 6.
            odd |= SceneRegistry.story != null && ArrayUtil.count == 5;
            assertTrue(SceneRegistry.story == null || ArrayUtil.count % 2 != 0);
        }
        assertTrue("scene 5 played", odd);
        assertTrue(game.currentScreen instanceof BattleScreen);
        assertEquals(6, ArrayUtil.count);
        assertEquals(null, SceneRegistry.story);
    }

    @Test
    public void theThreeEndings() {
        // State 11 ends with sceneDone but no autoAdvance, state 7 asks for stage 10 at entry 1,
        // and state 141 finishes the stage.
        assertTrue(play(open(11)) > 0);
        assertTrue(GameMain.sceneDone);
        assertFalse(GameMain.autoAdvance);
        assertEquals(0, GameMain.nextStage);

        assertTrue(play(open(7)) > 0);
        assertEquals(10, GameMain.nextStage);
        assertEquals(1, GameMain.nextEntry);

        assertTrue(play(open(141)) > 0);
        assertTrue(GameMain.stage.finished);
    }

    @Test
    public void everyStoryStatePlaysToItsEnd() {
        for (int i = 0; i < STATES.length; i++) {
            assertTrue("state " + STATES[i] + " hangs", play(open(STATES[i])) >= 0);
        }
    }

    @Test
    public void aConfirmCountsOnlyForAShownLine() {
        StoryScene s = open(97);
        // Presses before any line is drawn are dropped, so the first drawScene still returns false
        // with the counter at 0.
        s.keyPressed(Config.KEY_FIRE);
        s.keyPressed(Config.KEY_FIRE);
        assertFalse("no line shown yet", s.drawScene(screen.getGraphics()));
        assertEquals(0, s.dialogLine);
        s.keyPressed(Config.KEY_FIRE);
        s.keyPressed(Config.KEY_FIRE);
        assertTrue("one press per line; the only line is done", s.drawScene(screen.getGraphics()));
        assertEquals(1, s.dialogLine);
        s.keyPressed(Config.KEY_FIRE);
        assertTrue("stays done", s.drawScene(screen.getGraphics()));
        assertEquals(1, s.dialogLine);
    }

    @Test
    public void sameNamesMeanPartyOrNpcByThePartThatSetsTheSceneUp() {
        StoryScene s = open(123);
        Actor unit = game.party.getSprite(2);
        Actor npc = GameMain.cast.actors[2];
        int x = unit.x;
        // In state 123 number 2 is party unit 2: it steps one walkStep toward x - 100 with
        // animation 2, while stage actor 2 stays at x 0.
        s.walkToX(2, x - 100);
        assertEquals(x - GameConfig.walkStep, unit.x);
        assertEquals(2, unit.anim);
        assertEquals(0, npc.x);

        s = open(61);
        npc = GameMain.cast.actors[1];
        x = unit.x;
        // In state 61 number 1 is stage actor 1: it steps from y 0 to walkStep and reports not
        // there yet, and the party unit does not move.
        assertFalse(s.walkToY(1, 100));
        assertEquals(GameConfig.walkStep, npc.y);
        assertEquals(x, unit.x);

        s = open(29);
        unit.visible = true;
        // In state 29 number 2 hides stage actor 2 and leaves party unit 2 visible.
        s.setActorVisible(2, false);
        assertTrue(unit.visible);
        assertFalse(GameMain.cast.actors[2].visible);
    }

    @Test
    public void missingTargetsAreSkippedAndOverlaysRunPerTarget() {
        StoryScene s = open(109);
        game.party.clear(3);
        // With party slot 3 empty, effect 102 on target 1 and enter(-3) finish on their first
        // call.
        assertTrue(s.playEffect(102, 1));
        assertTrue(s.enter(-3));
        GameMain.cast.actors = new Actor[0];
        GameMain.cast.members = new Actor[0][];
        // With an empty cast, each of these calls returns true on its first call.
        assertTrue(s.runEvent(4));
        assertTrue(s.enterMember(4, 1));
        assertTrue(s.walkActorToX(0, 99));
        int frames = 0;
        boolean done;
        do {
            // Two effects on the same target advance side by side, agree on every call, and finish
            // after OVERLAY_FRAMES calls.
            frames++;
            boolean other = s.playEffect(101, 1);
            done = s.playEffect(100, 1);
            assertEquals(done, other);
        } while (!done);
        assertEquals(GameScene.OVERLAY_FRAMES, frames);
    }

    @Test
    public void theCameraShakeAlternatesAndSettlesOnItsTarget() {
        StoryScene s = open(139);
        GameHost.Camera c = GameMain.cast.camera;
        int last = c.offsetX;
        for (int f = 0; f < 6; f++) {
            // Each frame aims at -30 + shake and, once there, at -30 - shake, so from the third
            // frame on the offset changes every frame.
            if (s.isAtX(-30 + Config.shake)) {
                s.isAtX(-30 - Config.shake);
            }
            if (f > 1) {
                assertTrue(c.offsetX != last);
            }
            last = c.offsetX;
        }
        int f = 0;
        // Aiming at -30 itself then settles after at most one failed call.
        while (!s.isAtX(-30)) {
            f++;
        }
        assertEquals(-30, c.offsetX);
        assertTrue(f <= 1);
    }

    @Test
    public void aCaptionOnBlackLeavesTheFadeAtBlackUntilConfirmed() {
        StoryScene s = open(9);
        // State 9's caption waits on black, with the fade at FADE_STEPS and the centre pixel
        // black; after a confirm showCaption stays true.
        assertFalse(s.showCaption(screen.getGraphics()));
        assertEquals(GfxUtil.FADE_STEPS, GfxUtil.fadeLevel);
        assertEquals(0, pixel(160, 120));
        s.keyPressed(Config.KEY_FIRE);
        assertTrue(s.showCaption(screen.getGraphics()));
        assertTrue(s.showCaption(screen.getGraphics()));
    }
}
