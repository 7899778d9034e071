package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Screen transition: fades (or blanks) the screen until the host is ready,
 * then hands drawing over to the scene.
 */
public final class TransitionScreen {

    public GameHost manager;

    public GameScene scene;

    // skip the fades and blank the screen instead
    public boolean isExiting;
    // true once the transition is over and the scene is drawn
    public boolean isReady;

    private boolean fadeStarted;

    public TransitionScreen(GameHost manager) {
        this.manager = manager;
    }

    public final void release() {
        if (scene != null) {
            scene.release();
            scene = null;
        }
        if (manager != null) {
            manager = null;
        }
    }

    /**
     * Marks the layer dirty so the next frame redraws everything under the new mode.
     */
    public final void setExiting(boolean value) {
        manager.game.layer.layoutDirty = true;
        manager.game.layer.paintDirty = true;
        manager.game.layer.stateDirty = true;
        isExiting = value;
    }

    /**
     * Phase one fades in, or fills black when exiting, until the host is ready. Phase two fades
     * out, skipped when exiting, and then sets isReady. From then on only the scene is drawn.
     */
    public final void draw(Graphics g) {
        if (isReady) {
            // The scene draws only on frames where update reports true.
            if (scene.update(g)) {
                scene.draw(g);
            }
            return;
        }

        // second phase: the host is ready, finish the transition
        if (fadeStarted) {
            if (isExiting) {
                isReady = true;
                return;
            }
            if (GfxUtil.fadeOut(g)) {
                isReady = true;
                return;
            }
        } else {
            // first phase: keep fading or blanking until the host is ready
            if (isExiting) {
                g.setColor(0);
                g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
                if (manager.isReady()) {
                    fadeStarted = true;
                }
                return;
            }
            // Because of the short-circuit, the host is only polled once the fade-in reports it
            // has finished.
            if (GfxUtil.fadeIn(g) && manager.isReady()) {
                fadeStarted = true;
            }
        }
    }
}
