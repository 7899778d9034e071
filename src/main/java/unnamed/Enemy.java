package unnamed;

/**
 * An enemy in battle, with its row of the enemy table; id -1 is an empty slot (no hp, not drawn,
 * no rewards). Ids 0 to 19 are the story battles' enemies, 20 to 41 the maps' random ones.
 */
public final class Enemy extends Battler {

    /** Columns of TABLE. */
    public static final int HP = 0, ATTACK = 1, DEFENSE = 2, SPEED = 3, EXP = 4, SOUL = 5, SILVER = 6, DROP = 7,
            STATUS = 8;
    /**
     * By enemy id: hp, attack, defense, speed, exp, soul power, silver, dropped item id (-1 none),
     * status effect of its blows (0 none, 1 poison, 2 stun).
     */
    public static final int[][] TABLE = {
        {100, 22, 6, 11, 64, 100, 52, -1, 0}, // 0
        {40, 17, 4, 10, 16, 35, 18, -1, 0}, // 1
        {140, 32, 10, 17, 176, 160, 84, -1, 0}, // 2
        {360, 50, 14, 19, 528, 330, 174, 0, 0}, // 3
        {220, 52, 18, 24, 592, 280, 148, -1, 0}, // 4
        {260, 62, 22, 29, 896, 340, 180, -1, 0}, // 5
        {120, 57, 20, 25, 368, 155, 82, -1, 0}, // 6
        {640, 92, 28, 34, 2208, 645, 342, 2, 0}, // 7
        {340, 82, 30, 37, 1696, 460, 244, -1, 0}, // 8
        {800, 116, 36, 41, 3696, 825, 438, 2, 2}, // 9
        {920, 134, 42, 48, 5064, 960, 510, 4, 0}, // 10
        {520, 127, 48, 55, 4432, 730, 388, -1, 0}, // 11
        {260, 127, 48, 53, 2216, 365, 194, -1, 0}, // 12
        {540, 132, 50, 56, 4816, 760, 404, -1, 0}, // 13
        {580, 142, 54, 61, 5632, 820, 436, -1, 0}, // 14
        {280, 137, 52, 57, 2608, 395, 210, -1, 0}, // 15
        {1240, 182, 58, 64, 9768, 1320, 702, 4, 0}, // 16
        {1360, 200, 64, 71, 11928, 1455, 774, 4, 2}, // 17
        {1400, 206, 66, 71, 12696, 1500, 798, 4, 0}, // 18
        {1480, 218, 70, 76, 14304, 1590, 846, 4, 0}, // 19
        {40, 17, 4, 11, 16, 35, 18, 0, 0}, // 20
        {50, 22, 6, 11, 32, 50, 26, 0, 0}, // 21
        {60, 27, 8, 14, 56, 65, 34, 0, 1}, // 22
        {70, 32, 10, 17, 88, 80, 42, 0, 0}, // 23
        {90, 42, 14, 19, 176, 110, 58, 0, 0}, // 24
        {100, 47, 16, 22, 232, 125, 66, 0, 0}, // 25
        {110, 52, 18, 25, 296, 140, 74, 0, 1}, // 26
        {120, 57, 20, 25, 368, 155, 82, 0, 0}, // 27
        {150, 72, 26, 32, 632, 200, 106, 2, 0}, // 28
        {160, 77, 28, 35, 736, 215, 114, 2, 0}, // 29
        {170, 82, 30, 35, 848, 230, 122, 2, 1}, // 30
        {190, 92, 34, 40, 1096, 260, 138, 2, 0}, // 31
        {200, 97, 36, 43, 1232, 275, 146, 2, 0}, // 32
        {210, 102, 38, 43, 1376, 290, 154, 2, 1}, // 33
        {230, 112, 42, 48, 1688, 320, 170, 4, 0}, // 34
        {240, 117, 44, 51, 1856, 335, 178, 4, 0}, // 35
        {250, 122, 46, 51, 2032, 350, 186, 4, 1}, // 36
        {250, 122, 46, 52, 2032, 350, 186, 4, 0}, // 37
        {280, 137, 52, 59, 2608, 395, 210, 4, 0}, // 38
        {290, 142, 54, 59, 2816, 410, 218, 4, 0}, // 39
        {300, 147, 56, 62, 3032, 425, 226, 4, 1}, // 40
        {320, 157, 60, 67, 3488, 455, 242, 4, 2}  // 41
    };

    public int hp;

    public Enemy(BattleBase battle, int id, int x, int y) {
        super(id, x, y);
        if (id >= 0) {
            hp = TABLE[id][HP];
        }
    }

    /** A column of this enemy's table row. */
    public final int get(int column) {
        return TABLE[id][column];
    }

    public final int getHp() {
        return hp;
    }

    public final int getMaxHp() {
        return get(HP);
    }

    public final void setHp(int hp) {
        this.hp = hp;
    }

    public final int power() {
        return get(ATTACK);
    }

    public final int defense() {
        return get(DEFENSE);
    }

    public final int speed() {
        return get(SPEED);
    }

    public final int accuracy() {
        return 90;
    }

    public final int critical() {
        return 5;
    }
}
