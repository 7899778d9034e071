package unnamed;

/**
 * SKELETON (story issue): a story prop or effect sprite.
 */
public final class Prop {
    public boolean active;
    public boolean visible;
    public int posX;
    public int posY;

    public void setFrame(int f) {
    }

    public void setAnimation(int a) {
    }

    public void setPosition(int x, int y) {
    }
}
