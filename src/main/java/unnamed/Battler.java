package unnamed;

/**
 * A hero or an enemy in battle: its home x (startX), the x it stands at now (currentX), its feet
 * (y), its status effect and the number shown over it after a hit or a heal.
 */
public abstract class Battler {

    /** statusFrame values: poison costs a tenth of max hp a turn, stun loses the turn. */
    public static final int POISON = 0;
    public static final int STUN = 1;

    public int id;
    public int currentX;
    public int startX;
    public int y;
    /** Set by the shop when it sends the battler home. */
    public boolean dirty;
    /** Turns left of the status effect (0 = none) and its frame in the /fight/fj strip. */
    public int statusTurns;
    public int statusFrame;
    /** The damage or heal shown over the battler while shownTimer runs. */
    public int shownValue;
    public int shownTimer;

    public Battler(int id, int x, int y) {
        this.id = id;
        currentX = x;
        startX = x;
        this.y = y;
    }

    public abstract int getHp();

    public abstract int getMaxHp();

    public abstract void setHp(int hp);

    public abstract int power();

    public abstract int defense();

    public abstract int speed();

    /** Chance to hit and to strike a critical (double) blow, in percent. */
    public abstract int accuracy();

    public abstract int critical();

    public final boolean alive() {
        return getHp() > 0;
    }

    /** Loses hp (not below 0) and shows the number. */
    public final void hurt(int damage) {
        setHp(Math.max(0, getHp() - damage));
        show(damage);
    }

    public final void show(int value) {
        shownValue = value;
        shownTimer = 10;
    }
}
