package unnamed;

/**
 * SKELETON (battle issue): an enemy in battle; id -1 is an empty slot.
 */
public final class Enemy {

    public int id;

    public Enemy(BattleBase battle, int id, int x, int y) {
        this.id = id;
    }
}
