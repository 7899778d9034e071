package unnamed;

/**
 * Per-hero stats (index = hero id 0..5), soul power and silver. A stat shown or used is its base
 * (level growth) plus the training bonus plus what the worn gear adds. Every value here is state
 * that a save keeps; the starting values are those of a new game.
 */
public final class Resources {

    /** Growth per level: max hp, max mp, power, speed, defense. */
    private static final int[] GROWTH = {30, 12, 4, 2, 3};

    /** Level, exp in this level, exp to the next level. */
    public static int[] rateA = {1, 1, 1, 1, 1, 1};
    public static int[] exp = new int[6];
    public static int[] nextExp = {expToNext(1), expToNext(1), expToNext(1), expToNext(1), expToNext(1), expToNext(1)};
    public static int[] hp = {200, 180, 160, 220, 200, 170};
    public static int[] mp = {80, 100, 120, 70, 60, 110};
    /** Base max hp and mp, power, speed, defense, accuracy %, critical %. */
    public static int[] baseHp = {200, 180, 160, 220, 200, 170};
    public static int[] baseMp = {80, 100, 120, 70, 60, 110};
    public static int[] basePower = {20, 18, 16, 22, 20, 17};
    public static int[] baseSpeed = {10, 12, 14, 8, 10, 13};
    public static int[] baseDefense = {10, 9, 8, 12, 10, 9};
    public static int[] accuracy = {90, 90, 90, 90, 90, 90};
    public static int[] critical = {5, 5, 5, 5, 5, 5};
    /** Defense as shown and used: base + guardBonus + gear (kept by refresh). */
    public static int[] rateE = {10, 9, 8, 12, 10, 9};
    /** Training bonuses: power, defense, speed, critical %. */
    public static int[] powerBonus = new int[6];
    public static int[] guardBonus = new int[6];
    public static int[] speedBonus = new int[6];
    public static int[] criticalBonus = new int[6];
    /** Soul power (魂力), spent on training and skills. */
    public static int[] soulPower = new int[6];
    /** All four meridians trained to the end. */
    public static boolean[] win = new boolean[6];
    public static boolean[] enabled = new boolean[6];
    public static int[] x = new int[6];
    public static int[] y = new int[6];
    /** Silver (银两). */
    public static int money;

    /** Exp a hero of that level needs for the next one. */
    private static int expToNext(int level) {
        return 50 * level * (level + 1) + 100;
    }

    /** What hero i's worn gear adds in one column of Data.itemStats. */
    private static int gear(int i, int column) {
        int sum = 0;
        for (int s = 0; s < 5; s++) {
            if (SlotStore.slots[i][s] >= 0) {
                sum += Data.itemStats[SlotStore.slots[i][s]][column];
            }
        }
        return sum;
    }

    public static int maxHp(int i) {
        return baseHp[i] + gear(i, Data.HP);
    }

    public static int maxMp(int i) {
        return baseMp[i] + gear(i, Data.MP);
    }

    /** Power. */
    public static int statA(int i) {
        return basePower[i] + powerBonus[i] + gear(i, Data.POWER);
    }

    /** Speed. */
    public static int statB(int i) {
        return baseSpeed[i] + speedBonus[i];
    }

    /** Critical hit chance in percent. */
    public static int criticalChance(int i) {
        return critical[i] + criticalBonus[i];
    }

    /** Accuracy in percent. */
    public static int accuracyOf(int i) {
        return accuracy[i];
    }

    /** The hero's level, which level requirements are checked against. */
    public static int levelOf(int i) {
        return rateA[i];
    }

    /** Brings each hero's defense up to date, and hp and mp within their maxima. */
    public static void refresh() {
        for (int i = 0; i < 6; i++) {
            rateE[i] = baseDefense[i] + guardBonus[i] + gear(i, Data.DEFENSE);
            hp[i] = Math.min(hp[i], maxHp(i));
            mp[i] = Math.min(mp[i], maxMp(i));
        }
    }

    /** One level up for hero i: level, exp to next level, the stats grow, hp and mp refilled. */
    public static void levelUp(int i) {
        rateA[i]++;
        nextExp[i] = expToNext(rateA[i]);
        baseHp[i] += GROWTH[0];
        baseMp[i] += GROWTH[1];
        basePower[i] += GROWTH[2];
        baseSpeed[i] += GROWTH[3];
        baseDefense[i] += GROWTH[4];
        refresh();
        hp[i] = maxHp(i);
        mp[i] = maxMp(i);
    }

    public static void addSpeed(int i, int v) {
        speedBonus[i] += v;
    }

    public static void addCritical(int i, int v) {
        criticalBonus[i] += v;
    }

    /**
     * Sets hero id's whole stat block: level, exp to next, power, defense, max hp, max mp, exp,
     * speed, the power, defense and speed training bonuses, accuracy %, critical %, the critical
     * training bonus, soul power; p and q are 0 in every call and unused. Hp and mp are refilled.
     */
    public static void setStats(int id, int level, int toNext, int power, int defense, int hpMax, int mpMax, int exp,
            int speed, int powerTrained, int defenseTrained, int speedTrained, int hitPercent, int critPercent,
            int critTrained, int soulPower, int p, int q) {
        rateA[id] = level;
        nextExp[id] = toNext;
        basePower[id] = power;
        baseDefense[id] = defense;
        baseHp[id] = hpMax;
        baseMp[id] = mpMax;
        Resources.exp[id] = exp;
        baseSpeed[id] = speed;
        powerBonus[id] = powerTrained;
        guardBonus[id] = defenseTrained;
        speedBonus[id] = speedTrained;
        accuracy[id] = hitPercent;
        critical[id] = critPercent;
        criticalBonus[id] = critTrained;
        Resources.soulPower[id] = soulPower;
        refresh();
        hp[id] = maxHp(id);
        mp[id] = maxMp(id);
    }
}
