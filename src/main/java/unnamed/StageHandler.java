package unnamed;

/**
 * Lays out a stage's story objects when it loads and reacts to its story zones.
 */
public abstract class StageHandler {

    public abstract void enterStage();

    public abstract void handleStageEvent();

    public void sceneLoading() {
        enterStage();
    }
}
