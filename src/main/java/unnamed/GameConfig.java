package unnamed;

/**
 * Steps, in pixels per frame, of the characters that the story moves by hand.
 */
public final class GameConfig {

    public static int walkStep = 4;
    public static int runStep = 4;
}
