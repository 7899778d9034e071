package unnamed;

/**
 * SKELETON (shop issue): shows the game again after a purchase.
 */
public final class ScreenLoader {

    public ScreenLoader(GameMain midlet) {
    }

    public void show() {
    }
}
