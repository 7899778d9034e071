package unnamed;

/**
 * What the map host calls on its stage: the layout while loading, and the start of a story.
 */
public interface SceneListener {

    void onLoading();

    boolean openStory();
}
