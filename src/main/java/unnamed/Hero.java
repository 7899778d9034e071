package unnamed;

/**
 * SKELETON (battle issue): a hero in battle.
 */
public final class Hero {

    public int id;
    public int statusTurns;
    public int statusFrame;
    public boolean follower;
    public int currentX;
    public int startX;
    public boolean dirty;

    public Hero(BattleBase battle, int id, int x, int y) {
        this.id = id;
    }

    public void reset() {
    }
}
