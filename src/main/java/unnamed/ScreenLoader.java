package unnamed;

/**
 * Shows the game canvas again after the shop, its screen as it was left.
 */
public final class ScreenLoader {

    private final GameMain midlet;

    public ScreenLoader(GameMain midlet) {
        this.midlet = midlet;
    }

    public final void show() {
        midlet.display.setCurrent(GameMain.game);
    }
}
