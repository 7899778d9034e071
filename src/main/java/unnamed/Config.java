package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen geometry, the emulator's key codes, touch areas, sizes and fixed texts.
 */
public final class Config {

    public static final int screenWidth = 320;
    public static final int screenHeight = 240;
    /** Origin of the 176 x 208 menu panels, centred on the screen. */
    public static final int offsetX = (screenWidth - 176) / 2;
    public static final int offsetY = (screenHeight - 208) / 2;

    /** D-pad, and the number keys 2/8/4/6/5 beside it. */
    public static final int KEY_UP = -1;
    public static final int KEY_UP2 = '2';
    public static final int KEY_DOWN = -2;
    public static final int KEY_DOWN2 = '8';
    public static final int KEY_LEFT = -3;
    public static final int KEY_LEFT2 = '4';
    public static final int KEY_RIGHT = -4;
    public static final int KEY_RIGHT2 = '6';
    /** Confirm: fire, 5 and the left soft key. */
    public static final int KEY_FIRE = -5;
    public static final int KEY_FIRE2 = '5';
    public static final int KEY_OK = -6;
    /** Back: the right soft key. */
    public static final int keyBack = -7;
    /** More and fewer in the quantity box. */
    public static final int KEY_INC_1 = KEY_RIGHT;
    public static final int KEY_INC_2 = KEY_RIGHT2;
    public static final int KEY_DEC_1 = KEY_LEFT;
    public static final int KEY_DEC_2 = KEY_LEFT2;

    /** Touch areas {x, y, w, h} of the left (OK) and right (back) soft-key labels. */
    public static final int[] confirmArea = {0, screenHeight - 20, 60, 20};
    public static final int[] cancelButton = {screenWidth - 60, screenHeight - 20, 60, 20};

    public static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /** Menu panels: [0..2] the frame's lines from the outside in, [3] the ARGB background. */
    public static final int[] panelColors = {0xC8A050, 0x806030, 0x000000, 0xB0101828};
    /** The SMS offer is shown when soul power runs short. */
    public static boolean autoOpen = true;
    /** Camera shake amplitude of the story. */
    public static int shake = 2;

    /** The soft-key bar; its height is the bar's. */
    public static Image barImage = GfxUtil.loadImage("/ui/bar");
    /** Screen request; shopScreen opens the SMS shop. */
    public static int nextScreen;
    public static final int shopScreen = 1;

    /** Monster probes {dx, dy, w, h} one step ahead, and the monster's body box. */
    public static final int[] SIGHT_UP = {0, -3, 24, 3};
    public static final int[] SIGHT_DOWN = {0, 24, 24, 3};
    public static final int[] SIGHT_LEFT = {-3, 0, 3, 24};
    public static final int[] SIGHT_RIGHT = {24, 0, 3, 24};
    public static final int[] BODY_BOX = {2, 2, 20, 20};
    /** The player's sense and contact box, relative to the player's sprite. */
    public static final int[][] SENSE_BOX = {{2, 16, 20, 16}};
    public static final int[] PLAYER_SIZE = {24, 32};

    /** Chest frames: plain chest, lit chest, and the glow {w, h, frames, dx, dy} over it. */
    public static final int[] FRAME_SIZE_SIMPLE = {24, 24};
    public static final int[] FRAME_SIZE_ANIMATED = {24, 24};
    public static final int[] ANIM_FRAME = {24, 8, 4, 0, -8};
    /** Animated decorations {w, h, frames}, set by the stage that adds them. */
    public static int[] SPRITE_SIZE = {16, 27, 4};
    public static int[] frameRect = {16, 16, 4};

    /** Chest texts: [0] opened before, [1] what it gave, [4] gear already owned. */
    public static final String[] DIALOG_TEXTS = {"宝箱已经打开了", "获得", "……", "……", "已经拥有这件装备了"};
    public static final String TOTAL_LABEL = "总价";
}
