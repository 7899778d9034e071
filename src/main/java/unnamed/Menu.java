package unnamed;

import javax.microedition.lcdui.Display;

/**
 * SKELETON (shop issue): the purchase screen of an SMS offer.
 */
public final class Menu {

    public Menu(Display display) {
    }
}
