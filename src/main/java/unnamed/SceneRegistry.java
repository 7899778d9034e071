package unnamed;

/**
 * The story scene that is playing; null while the player walks the map.
 */
public final class SceneRegistry {

    public static GameScene story;
}
