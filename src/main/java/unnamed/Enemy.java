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
     * status effect of its blows (0 none, 1 poison, 2 stun). Placeholder numbers: the random ones grow
     * from stage to stage, a story enemy is sized for the party that fights it (enemy 18 for hero 5
     * alone, away from the party since progress 58), and one that stuns hits softly but lasts long.
     */
    public static final int[][] TABLE = {
        {43, 19, 10, 11, 80, 100, 52, -1, 0}, // 0
        {21, 13, 10, 11, 46, 35, 18, -1, 0}, // 1
        {68, 30, 19, 17, 444, 160, 84, -1, 0}, // 2
        {129, 35, 22, 19, 1120, 330, 174, 0, 0}, // 3
        {97, 38, 25, 21, 1026, 280, 148, -1, 0}, // 4
        {56, 31, 31, 25, 1266, 340, 180, -1, 0}, // 5
        {37, 27, 31, 25, 920, 155, 82, -1, 0}, // 6
        {237, 67, 46, 35, 6440, 645, 342, 2, 0}, // 7
        {169, 68, 49, 37, 4946, 460, 244, -1, 0}, // 8
        {346, 33, 52, 39, 15057, 825, 438, 2, 2}, // 9
        {333, 98, 77, 56, 20221, 960, 510, 4, 0}, // 10
        {212, 86, 64, 47, 8913, 730, 388, -1, 0}, // 11
        {127, 71, 64, 47, 5348, 365, 194, -1, 0}, // 12
        {169, 80, 64, 47, 7130, 760, 404, -1, 0}, // 13
        {241, 98, 73, 53, 11853, 820, 436, -1, 0}, // 14
        {144, 81, 73, 53, 7112, 395, 210, -1, 0}, // 15
        {353, 106, 85, 61, 24640, 1320, 702, 4, 0}, // 16
        {249, 51, 76, 55, 21544, 1455, 774, 4, 2}, // 17
        {124, 37, 28, 23, 2029, 1500, 798, 4, 0}, // 18
        {294, 88, 70, 51, 16239, 1590, 846, 4, 0}, // 19
        {16, 10, 10, 11, 44, 35, 18, 0, 0}, // 20
        {17, 10, 10, 11, 45, 50, 26, 0, 0}, // 21
        {18, 10, 10, 11, 47, 65, 34, 0, 1}, // 22
        {18, 10, 10, 11, 49, 80, 42, 0, 0}, // 23
        {32, 21, 25, 21, 484, 110, 58, 0, 0}, // 24
        {33, 22, 25, 21, 503, 125, 66, 0, 0}, // 25
        {34, 22, 25, 21, 522, 140, 74, 0, 1}, // 26
        {36, 23, 25, 21, 542, 155, 82, 0, 0}, // 27
        {44, 31, 37, 29, 1232, 200, 106, 2, 0}, // 28
        {46, 31, 37, 29, 1281, 215, 114, 2, 0}, // 29
        {47, 32, 37, 29, 1330, 230, 122, 2, 1}, // 30
        {58, 42, 52, 39, 2662, 260, 138, 2, 0}, // 31
        {61, 43, 52, 39, 2768, 275, 146, 2, 0}, // 32
        {63, 44, 52, 39, 2874, 290, 154, 2, 1}, // 33
        {62, 45, 55, 41, 3014, 320, 170, 4, 0}, // 34
        {64, 45, 55, 41, 3134, 335, 178, 4, 0}, // 35
        {67, 46, 55, 41, 3255, 350, 186, 4, 1}, // 36
        {69, 47, 55, 41, 3375, 350, 186, 4, 0}, // 37
        {86, 63, 79, 57, 6622, 395, 210, 4, 0}, // 38
        {89, 64, 79, 57, 6886, 410, 218, 4, 0}, // 39
        {93, 65, 79, 57, 7151, 425, 226, 4, 1}, // 40
        {96, 66, 79, 57, 7416, 455, 242, 4, 2}  // 41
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
