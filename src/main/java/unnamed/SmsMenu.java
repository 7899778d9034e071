package unnamed;

/**
 * SKELETON (shop issue): one paid SMS offer: builds its menu, sends, grants on success.
 */
public abstract class SmsMenu {

    public GameMain midlet;
    public Owner owner;
    public int selected;
    public String command;
    public String port;

    public SmsMenu(Owner owner, int retA, int retB, int selected) {
        this.owner = owner;
        this.selected = selected;
    }

    public abstract void buildMenu();

    public abstract void applyItem();

    public abstract void release();

    public void addTexts(String key, String[] texts) {
    }

    public void addItem(String[] row, int a, String fee, int b, int c) {
    }
}
