package unnamed;

/**
 * Step, in pixels per frame, of the stand-in sprite that the story moves.
 */
public final class Settings {

    public static int moveSpeed = 4;
}
