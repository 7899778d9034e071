package unnamed;

/**
 * Time limit, in frames, that the story sets for the coming battle; 0 is none.
 */
public final class BattleSettings {

    public static int timeLimit;
}
