package unnamed;

/**
 * A hero in battle. Its hp, mp and stats are the hero's own (Resources, by hero id).
 */
public final class Hero extends Battler {

    /** Hero 4, who has no portrait: BattleScreen gives him no ally box. */
    public boolean follower;

    public Hero(BattleBase battle, int id, int x, int y) {
        super(id, x, y);
        follower = id == 4;
    }

    /** Revives the hero to full hp and mp, free of any status effect. */
    public final void reset() {
        Resources.hp[id] = Resources.maxHp(id);
        Resources.mp[id] = Resources.maxMp(id);
        statusTurns = 0;
    }

    public final int getHp() {
        return Resources.hp[id];
    }

    public final int getMaxHp() {
        return Resources.maxHp(id);
    }

    public final void setHp(int hp) {
        Resources.hp[id] = hp;
    }

    public final int power() {
        return Resources.statA(id);
    }

    public final int defense() {
        return Resources.rateE[id];
    }

    public final int speed() {
        return Resources.statB(id);
    }

    public final int accuracy() {
        return Resources.accuracyOf(id);
    }

    public final int critical() {
        return Resources.criticalChance(id);
    }
}
