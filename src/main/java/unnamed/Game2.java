package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * SKELETON (menu issue): the in-map system menu and its screens' tables and texts.
 */
public final class Game2 {

    public GameApp game;
    public GameHost host;
    public int nextScreen;
    public String[] messages = new String[9];
    public String[] strings = new String[8];
    public String[] texts = new String[16];
    public String[] tabLabels = new String[4];
    public String[] tabTitles = new String[4];
    public int[] costsA = new int[10];
    public int[] costsB = new int[10];
    public int[] costsC = new int[10];
    public int[] costsD = new int[10];
    public int[][] dailyPriceA = new int[10][2];
    public int[][] dailyPriceB = new int[10][2];
    public int[][] dailyPriceC = new int[10][2];
    public int[][] dailyPriceD = new int[10][2];
    public int[][] costs = new int[6][2];

    public Game2(GameHost host) {
        this.host = host;
        this.game = host.game;
    }

    public void draw(Graphics g) {
    }

    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }
}
