/*
 * Runs a party upgrade screen: for the selected party member it draws stats, four upgrade tabs and
 * a ten-step track per tab, and sells the next step for a price that grows with the steps already
 * bought. The stage field drives everything. paint draws the panel, the price text or a result
 * dialog, and keyPressed and pointerPressed send input to the handler for the current stage. The
 * purchase itself happens inside drawPrice during paint once input has set stage 2, and input is
 * ignored until then. heroId and bookType are shared by every draw and purchase helper, and heroId
 * is refreshed from selectedSlot at the start of each paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {

    // --- parent reference ---
    public Game2 master;

    // --- images ---
    public Image imgNumbers;        // large digit font
    public Image imgSmallNumbers;   // small digit font
    public Image imgWords;          // label word strip
    public Image imgDial;           // bar background piece
    public Image imgTick;           // bar fill strip
    public Image imgAttack;         // stat icon strip
    public Image imgMoney;          // money icon
    public Image imgHighlight;      // icon drawn beside the money
    public Image imgTabIcons;       // tab icon strip
    public Image imgBarA;           // tab label strip
    public Image imgBarB;           // upgrade picture bar strip
    public Image imgDot;            // track dot indicator (reached / not reached)
    public Image imgSparkle;        // upgrade picture

    // --- UI sub-components ---
    public Button[] buttons;
    /**
     * Shows the assembled price text in stages 1 and 2.
     */
    public TextPanel  textBox;
    /**
     * Shared by both result messages in stages 3 and 4, and reset after each one finishes.
     */
    public Dialog   dialog;

    // --- state ---
    public int selectedSlot;  // selected party slot
    public byte blinkFrame;   // current blink frame (0–2)
    public boolean blinkDir;  // true while the blink frame is growing
    /**
     * Party member whose stats and upgrade flags are shown and bought. paint copies it from the
     * member matching selectedSlot, so a change of slot takes effect on the next paint.
     */
    public int heroId;
    /**
     * Current upgrade tab, kept in 0 to 3 by the wrap-around in handleKey. It picks the flag
     * table, gain table, track points and selector layout.
     */
    public int bookType;
    /**
     * 0 shows the panel, 1 the price text, 2 a confirmed purchase waiting for paint to settle it,
     * 3 the dialog after a failed payment, 4 the dialog after a successful one.
     */
    public int stage;

    /**
     * Builds one button per party member, all at the same position because drawStats draws only
     * the selected one. It then loads the image strips used by the draw helpers.
     */
    public MenuScreen(Game2 parent) {
        master = parent;

        // Every slot below count() must get a sprite from the three checks below, because
        // the loop after them dereferences each button; with more than three members the slots
        // past 2 stay null.
        buttons = new Button[master.game.party.count()];
        if (master.game.party.firstSprite != null) buttons[0] = new Button(master.game.party.firstSprite);
        if (master.game.party.secondSprite != null) buttons[1] = new Button(master.game.party.secondSprite);
        if (master.game.party.thirdSprite != null) buttons[2] = new Button(master.game.party.thirdSprite);

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].active = true;
            buttons[i].setAnim(4);
            buttons[i].setPosition(31 + Config.offsetX, 46 + Config.offsetY);
        }

        imgNumbers     = GfxUtil.loadImage("/ui/num2");
        imgSmallNumbers = GfxUtil.loadImage("/ui/num");
        imgWords       = GfxUtil.loadImage("/ui/word");
        imgDial        = GfxUtil.loadImage("/ui/di");
        imgTick        = GfxUtil.loadImage("/ui/t");
        imgAttack      = GfxUtil.loadImage("/ui/atti");
        imgMoney       = GfxUtil.loadImage("/ui/mon");
        imgHighlight   = GfxUtil.loadImage("/ui/hl");
        imgTabIcons    = GfxUtil.loadImage("/ui/xfi");
        imgBarA        = GfxUtil.loadImage("/ui/xfw");
        imgBarB        = GfxUtil.loadImage("/ui/xfw1");
        imgSparkle     = GfxUtil.loadImage("/ui/ren");
        imgDot         = GfxUtil.loadImage("/ui/dd");

        textBox = new TextPanel('/');
        dialog  = new Dialog();
    }

    // =========================================================
    // RESOURCE RELEASE
    // =========================================================
    public final void release() {
        // Drops every reference so the images can be collected. paint and the input methods must
        // not run after this, since they dereference these fields.
        if (master     != null) master     = null;
        if (imgNumbers != null) imgNumbers = null;
        if (imgSmallNumbers != null) imgSmallNumbers = null;
        if (imgWords   != null) imgWords   = null;
        if (imgDial    != null) imgDial    = null;
        if (imgTick    != null) imgTick    = null;
        if (imgAttack  != null) imgAttack  = null;
        if (imgMoney   != null) imgMoney   = null;
        if (imgHighlight != null) imgHighlight = null;
        if (imgTabIcons  != null) imgTabIcons  = null;
        if (imgBarA    != null) imgBarA    = null;
        if (imgBarB    != null) imgBarB    = null;
        if (imgDot     != null) imgDot     = null;
        if (imgSparkle != null) imgSparkle = null;

        // Each button's icon is cleared before the slot itself.
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].icon = null;
                buttons[i] = null;
            }
            buttons = null;
        }

        if (textBox != null) textBox = null;
        if (dialog  != null) dialog  = null;
    }

    // =========================================================
    // PANEL DRAW HELPERS
    // =========================================================
    private void drawPanel(Graphics g, int ox, int oy) {
        // Stage 0 drawing: a translucent backdrop and the soft keys, then the stat block, the
        // attribute column, the tabs and the upgrade picture for the current tab, then the money
        // row.
        PanelUtil.resetClip(g);

        GfxUtil.drawTransparent(g, ox + 3, oy + 3, 170, 202, Config.panelColors[3]);

        PanelUtil.drawRightSoftKey(g, 0);
        // The panel counts as full when all ten steps of the current tab are bought. Only then is
        // the left soft-key label skipped.
        if (countLevels() - 1 != 10) {
            PanelUtil.drawLeftSoftKey(g, 2);
        }

        drawStats(g, ox, oy);
        drawAttributes(g, ox, oy);
        drawTabs(g, ox, oy);
        // The selector gets an origin 35 px left of and 86 px above the panel's, and each of its
        // cases measures its fixed offsets from that shifted origin.
        drawSelector(g, ox - 20 - 10 - 5, oy - 86, bookType);

        // The money icon is placed from the Config offsets while the next icon uses the passed
        // origin, so the two line up only when ox and oy equal those offsets.
        g.drawImage(imgMoney,     41 + Config.offsetX, 193 + Config.offsetY, 20);
        g.drawImage(imgHighlight, 41 + ox,             193 + oy,             20);
        // This is the same soulPower balance that drawPrice checks and charges.
        GfxUtil.drawNumber(imgNumbers, g, Resources.soulPower[heroId], 86 + Config.offsetX, 196 + Config.offsetY, 7, 10, true, false, 0);
    }

    // Draws the four tabs on the left and the blinking box around the current one
    private void drawTabs(Graphics g, int ox, int oy) {
        // Rows are 25 px apart. The icon strip is shifted left 20 px per tab and the label strip
        // up 13 px per tab, so the 20×20 and 49×13 clips expose that tab's own frame. For example,
        // tab 2 shows icon columns 40 to 59 and label rows 26 to 38.
        for (int i = 0; i < 4; i++) {
            GfxUtil.drawTransparent(g, ox + 3, oy + 90 + i * 25, 73, 20, 0x6C000000);
            g.setClip(ox + 3,  oy + 90 + i * 25,  20, 20);
            g.drawImage(imgTabIcons, ox + 3 - i * 20,  oy + 90 + i * 25, 20);
            g.setClip(ox + 24, oy + 93 + i * 25, 49, 13);
            g.drawImage(imgBarA,     ox + 24, oy + 93 + i * 25 - i * 13, 20);
            // The full-screen clip is restored after each row so later drawing is not cut to the
            // last label.
            g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        }

        // Drawn after the rows so the red box lies over the current tab.
        drawSelectionBox(g, ox + 3, oy + 90 + bookType * 25, 73, 20);
    }

    // Draws the current select box
    private void drawSelectionBox(Graphics g, int x, int y, int w, int h) {
        // The state advances on every draw, so the blink runs at the paint rate. Starting from 0,
        // the sequence is 1,2,1,0,0 and then repeats, because at 0 one call only flips blinkDir
        // without moving the frame.
        if (blinkDir) {
            blinkFrame++;
            if (blinkFrame == 2) blinkDir = false;
        } else if (blinkFrame == 0) {
            blinkDir = true;
        } else {
            blinkFrame--;
        }

        g.setColor(0xFF0000);
        // The rectangle is inset by blinkFrame on each side, so it pulses inward. With w=73, h=20
        // and frame 2 it is drawn at x+2, y+1 with size 68×17, and at frame 0 it is 72×21 from
        // y-1.
        int shrink = blinkFrame;
        g.drawRect(x + shrink, y - 1 + shrink,
                   w - 1 - (shrink << 1),
                   h + 1 - (shrink << 1));
    }

    // Draws the top-left portion
    private void drawStats(Graphics g, int ox, int oy) {
        // Two one-pixel black lines separate the top-left stat block from the rows below and from
        // the attribute column.
        g.setColor(0x000000);
        g.fillRect(3   + ox, 46 + oy, 100, 1);
        g.fillRect(103 + ox,  3 + oy,   1, 87);

        // update advances only the selected member's animation, once per panel paint. The other
        // buttons are not updated here.
        buttons[selectedSlot].update();
        buttons[selectedSlot].draw(g);

        PanelUtil.drawArrows(g, 4 + ox, 16 + oy, 54, true);

        // Three bar backgrounds, 14 px apart, sit behind the exp, hp and mp rows drawn below.
        for (int i = 0; i < 3; i++)
            g.drawImage(imgDial, 54 + ox - 20, 124 + oy + i * 14 - 75, 20);

        PanelUtil.drawWord(g, imgWords, 99 + ox - 23, 76 + oy - 66, 0, 11);
        PanelUtil.drawWord(g, imgWords, 87 + ox - 23, 94 + oy - 66, 2, heroId);

        PanelUtil.drawWord(g, imgWords, 23 + ox - 20, 123 + oy - 75, 1, 11);
        PanelUtil.drawWord(g, imgWords, 48 + ox - 20, 123 + oy - 75, 0, 12);
        PanelUtil.drawWord(g, imgWords, 23 + ox - 20, 137 + oy - 75, 0,  0);
        PanelUtil.drawWord(g, imgWords, 48 + ox - 20, 137 + oy - 75, 0, 12);
        PanelUtil.drawWord(g, imgWords, 23 + ox - 20, 151 + oy - 75, 0,  1);
        PanelUtil.drawWord(g, imgWords, 48 + ox - 20, 151 + oy - 75, 0, 12);

        // Stat values
        GfxUtil.drawNumber(imgNumbers, g, Resources.rateA[heroId],    ox + 87 - 23, oy + 78  - 66, 7, 10, true,  false, 0);
        GfxUtil.drawNumber(imgSmallNumbers,        g, Resources.exp[heroId], ox + 81 - 20, oy + 124 - 75, 6, 7,  false, false, 0);
        GfxUtil.drawNumber(imgSmallNumbers,           g, Resources.nextExp[heroId], ox + 91 - 20, oy + 124 - 75, 6, 7,  true,  false, 0);
        GfxUtil.drawNumber(imgSmallNumbers,         g, Resources.hp[heroId],    ox + 81 - 20, oy + 138 - 75, 6, 7,  false, false, 0);
        GfxUtil.drawNumber(imgSmallNumbers,           g, Resources.maxHp(heroId), ox + 91 - 20, oy + 138 - 75, 6, 7,  true,  false, 0);
        GfxUtil.drawNumber(imgSmallNumbers,         g, Resources.mp[heroId], ox + 81 - 20, oy + 152 - 75, 6, 7,  false, false, 0);
        GfxUtil.drawNumber(imgSmallNumbers,           g, Resources.maxMp(heroId), ox + 91 - 20, oy + 152 - 75, 6, 7,  true,  false, 0);

        // Fill bars
        g.setClip(57 + ox - 20, 131 + oy - 75, Resources.exp[heroId] * 63 / Resources.nextExp[heroId], 2);
        // The clip width scales the 63 px tick strip by the ratio, rounded down by integer
        // division. For example, exp 50 of nextExp 120 gives 50*63/120 = 26 px. The three bars
        // draw the strip 4, 0 and 2 px above their clips, so each shows a different band of the
        // image.
        g.drawImage(imgTick, 57 + ox - 20, 131 + oy - 4 - 75, 20);

        g.setClip(57 + ox - 20, 131 + oy + 14 - 75, Resources.hp[heroId] * 63 / Resources.maxHp(heroId), 2);
        g.drawImage(imgTick, 57 + ox - 20, 131 + oy + 14 - 75, 20);

        // This bar follows the same formula as above, with mp and maxMp.
        g.setClip(57 + ox - 20, 131 + oy + 28 - 75, Resources.mp[heroId] * 63 / Resources.maxMp(heroId), 2);
        g.drawImage(imgTick, 57 + ox - 20, 131 + oy + 28 - 2 - 75, 20);
        // The full clip is restored so the attribute column drawn next is not cut to the last bar.
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    // Renders a single stat icon
    private void drawIcon(Graphics g, int x, int y, int imgIndex) {
        // Shifting the strip left by imgIndex*15 exposes one frame in the 15×15 clip. For example,
        // index 3 shows pixels 45 to 59.
        g.setClip(x, y, 15, 15);
        g.drawImage(imgAttack, x - imgIndex * 15, y, 20);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    // Draws the five stat rows in the top-right column
    private void drawAttributes(Graphics g, int ox, int oy) {
        // Five rows, 18 px apart, each with icon frame i and word 12. The labels and numbers below
        // follow the same row order.
        for (int i = 0; i < 5; i++) {
            drawIcon(g, 103 + ox, oy + 3 + 18 * i, i);
            PanelUtil.drawWord(g, imgWords, 176 + ox - 33, oy + 4 + 18 * i, 0, 12);
        }

        // Label word indices are not in row order (2, 3, 10, 6, 5), so each label must stay on the
        // same row as its value below.
        PanelUtil.drawWord(g, imgWords, 151 + ox - 32, 68  + oy - 64, 0, 2);
        PanelUtil.drawWord(g, imgWords, 151 + ox - 32, 86  + oy - 64, 0, 3);
        PanelUtil.drawWord(g, imgWords, 151 + ox - 32, 104 + oy - 64, 0, 10);
        PanelUtil.drawWord(g, imgWords, 151 + ox - 32, 122 + oy - 64, 0, 6);
        PanelUtil.drawWord(g, imgWords, 151 + ox - 32, 140 + oy - 64, 0, 5);

        GfxUtil.drawNumber(imgNumbers, g, Resources.statA(heroId),    ox + 182 - 35, oy + 70 - 64,      7, 10, true, false, 0);
        GfxUtil.drawNumber(imgNumbers, g, Resources.statB(heroId),    ox + 182 - 35, oy + 70 + 18 - 64, 7, 10, true, false, 0);
        GfxUtil.drawNumber(imgNumbers, g, Resources.rateE[heroId],     ox + 182 - 35, oy + 70 + 36 - 64, 7, 10, true, false, 0);
        GfxUtil.drawNumber(imgNumbers, g, Resources.accuracyOf(heroId), ox + 182 - 35, oy + 70 + 54 - 64, 7, 10, true, true, 0);
        GfxUtil.drawNumber(imgNumbers, g, Resources.criticalChance(heroId),    ox + 182 - 35, oy + 70 + 72 - 64, 7, 10, true, true, 0);
    }

    // Draws one track dot, lit when the step is reached
    private void drawDot(Graphics g, int x, int y, boolean reached) {
        // The dot strip holds two 4 px frames side by side. The first is shown for reached steps,
        // and the second, exposed by shifting left 4, for the rest.
        g.setClip(x, y, 4, 4);
        if (reached) {
            g.drawImage(imgDot, x, y, 20);
        } else {
            g.drawImage(imgDot, x - 4, y, 20);
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    // Draws the ten upgrade steps joined by lines, red where the next step is reached
    private void drawTrack(Graphics g, int ox, int oy, int item, boolean[][] flags, int[][] points) {
        // Needs ten flags per item and at least ten points. The segment from point i to i+1 is red
        // when step i+1 is set, so with steps 0 to 3 bought the first three segments are red.
        // Lines are offset 1 px into the 4 px dots, and each dot is drawn after its outgoing line
        // so it covers the joints.
        for (int i = 0; i < 10; i++) {
            if (i != 9) {
                if (flags[item][i + 1]) {
                    g.setColor(0xFF0000);
                } else {
                    g.setColor(0x999999);
                }
                g.drawLine(ox + points[i][0] + 1, oy + points[i][1] + 1, ox + points[i + 1][0] + 1, oy + points[i + 1][1] + 1);
            }
            drawDot(g, ox + points[i][0], oy + points[i][1], flags[item][i]);
        }
    }

    // Draws right portion
    private void drawSelector(Graphics g, int ox, int oy, int type) {
        // Each tab has its own layout: two translucent panels, a clipped window of imgSparkle and
        // two clipped windows of imgBarB, whose draw offsets choose which part of the shared image
        // appears. The full clip is restored before drawTrack because its lines set no clip. A
        // type outside 0 to 3 draws nothing.
        switch (type) {
            case 0:
                GfxUtil.drawTransparent(g, ox + 110 + 3,  oy + 180,      17, 70, 0x6C000000);
                GfxUtil.drawTransparent(g, ox + 194 - 6,  oy + 214 - 4,  17, 70, 0x6C000000);

                g.setClip(ox + 145,  oy + 175,  33, 115);
                g.drawImage(imgSparkle, ox + 145, oy + 175, 20);

                g.setClip(ox + 110 + 3,  oy + 180,     17, 70);
                g.drawImage(imgBarB,                ox + 40 + 3,  oy + 180, 20);
                g.setClip(ox + 194 - 6,  oy + 214 - 4, 17, 70);
                g.drawImage(imgBarB,              ox + 107 - 6, oy + 214 - 4, 20);

                g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                drawTrack(g, ox, oy, heroId, UpgradeFlags.powerPoints, master.trackPointsA);
                break;

            case 1:
                GfxUtil.drawTransparent(g, ox + 114, oy + 176, 70, 17, 0x6C000000);
                GfxUtil.drawTransparent(g, ox + 137, oy + 271 - 10, 70, 17, 0x6C000000);

                g.setClip(ox + 115, oy + 200 - 5, 91, 66);
                g.drawImage(imgSparkle, ox + 82, oy + 151 - 5, 20);

                g.setClip(ox + 114, oy + 176, 70, 17);
                g.drawImage(imgBarB, ox + 114, oy + 142, 20);
                g.setClip(ox + 137, oy + 271 - 10, 70, 17);
                g.drawImage(imgBarB, ox + 137, oy + 220 - 10, 20);

                g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                // This track and the one in case 2 are raised 5 and 4 px relative to the other two
                // tabs.
                drawTrack(g, ox, oy - 5, heroId, UpgradeFlags.defensePoints, master.trackPointsB);
                break;

            case 2:
                GfxUtil.drawTransparent(g, ox + 110 + 3,  oy + 180,     17, 70, 0x6C000000);
                GfxUtil.drawTransparent(g, ox + 194 - 6,  oy + 214 - 4, 17, 70, 0x6C000000);

                g.setClip(ox + 129, oy + 163 - 4, 80, 115);
                g.drawImage(imgSparkle, ox + 5, oy + 163 - 4, 20);

                g.setClip(ox + 110 + 3,  oy + 180,     17, 70);
                g.drawImage(imgBarB,                ox + 6 + 3,   oy + 180,     20);
                g.setClip(ox + 194 - 6,  oy + 214 - 4, 17, 70);
                g.drawImage(imgBarB,              ox + 73 - 6,  oy + 214 - 4, 20);

                g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                drawTrack(g, ox, oy - 4, heroId, UpgradeFlags.speedPoints, master.trackPointsC);
                break;

            case 3:
                GfxUtil.drawTransparent(g, ox + 114, oy + 176,     70, 17, 0x6C000000);
                GfxUtil.drawTransparent(g, ox + 137, oy + 271 - 10, 70, 17, 0x6C000000);

                g.setClip(ox + 122, oy + 194, 73, 77);
                g.drawImage(imgSparkle, ox - 82, oy + 156, 20);

                g.setClip(ox + 114, oy + 176, 70, 17);
                g.drawImage(imgBarB, ox + 114, oy + 176, 20);
                g.setClip(ox + 137, oy + 271 - 10, 70, 17);
                g.drawImage(imgBarB, ox + 137, oy + 254 - 10, 20);

                g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
                drawTrack(g, ox, oy, heroId, UpgradeFlags.criticalPoints, master.trackPointsD);
                break;

            default:
                break;
        }
    }

    // =========================================================
    // PANEL INPUT
    // =========================================================
    private void handleKey(int key) {
        // Up and down cycle the tab through 0 to 3 with wrap-around, so down from 3 gives 0. Left
        // and right cycle the slot through the buttons, and heroId follows on the next paint.
        if (key == Config.KEY_DOWN || key == Config.KEY_DOWN2) {
            if (++bookType > 3) {
                bookType = 0;
            }
        } else if (key == Config.KEY_UP || key == Config.KEY_UP2) {
            if (--bookType < 0) {
                bookType = 3;
            }
        } else if (key == Config.KEY_RIGHT || key == Config.KEY_RIGHT2) {
            if (++selectedSlot > buttons.length - 1) {
                selectedSlot = 0;
            }
        } else if (key == Config.KEY_LEFT || key == Config.KEY_LEFT2) {
            if (--selectedSlot < 0) {
                selectedSlot = buttons.length - 1;
            }
        } else if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            // Action opens the price text only while the tab has a step left. On a full tab,
            // getGain would index past step 9.
            if (countLevels() - 1 != 10) {
                textBox.clear();
                stage = 1;
            }
        } else if (key == Config.keyBack) {
            // Back only sets master.nextScreen to 10; this class changes nothing else on leaving.
            master.nextScreen = 10;
        }
    }

    /**
     * Touch counterpart of the action and back keys. The confirm area opens the price text under
     * the same full-tab check, and the cancel button leaves the screen. Tabs and slots have no
     * touch handling here.
     */
    private void handlePointer(int x, int y) {
        if (GfxUtil.hit(x, y, Config.confirmArea, true)) {
            if (countLevels() - 1 != 10) {
                textBox.clear();
                stage = 1;
            }
        } else if (GfxUtil.hit(x, y, Config.cancelButton, true)) {
            master.nextScreen = 10;
        }
    }

    // =========================================================
    // TEXTBOX DRAW
    // =========================================================
    private void drawPrice(Graphics g) {
        // Stage 1 and 2 drawing. It also settles a confirmed purchase after the text is drawn.
        PanelUtil.resetClip(g);

        int levels       = countLevels();
        // The price is 650 per level, where level is bought steps plus one. Buying the fourth step
        // with three already bought costs 4*650 = 2600.
        int cost         = levels * 650;
        // The text is assembled with '/', the same character given to the TextPanel constructor.
        String body      = new StringBuffer().append(master.messages[0]).append("+").append(levels).append("#").append(master.messages[1]).append("/").append("+").append(master.tabLabels[bookType]).append("#").append(master.messages[2]).append("+").append(getGain()).append("#./").append(master.messages[3]).append("+").append(cost).append("#").append(master.messages[4]).append("./").toString();

        // Only when buying the tenth step of tab 3, with nine already bought, is the extra message
        // added. The same condition sets Resources.win below.
        if (bookType == 3 && levels == 10) {
            body = new StringBuffer().append(body).append(master.messages[5]).append("/").toString();
        }
        body = new StringBuffer().append(body).append(master.messages[6]).toString();

        textBox.draw(g, master.tabTitles[bookType], body);
        PanelUtil.drawRightSoftKey(g, 0);
        PanelUtil.drawLeftSoftKey(g, 2);

        // The purchase is settled here during paint because input only sets stage 2, and the input
        // methods ignore everything until this moves stage to 3 or 4. The balance is charged
        // before applyPurchase, and both run only when it covers the full cost.
        if (stage == 2) {
            if (Resources.soulPower[heroId] >= cost) {
                if (bookType == 3 && levels == 10) {
                    Resources.win[heroId] = true;
                }
                Resources.soulPower[heroId] -= cost;
                applyPurchase();
                stage = 4;
            } else {
                stage = 3;
            }
        }
    }

    // Returns one more than the number of steps already bought on the current tab.
    private int countLevels() {
        // Starts at 1, so it returns 1 on an empty tab and 11 on a full one. A bookType outside 0
        // to 3 also returns 1.
        int count = 1;
        if (bookType == 0) {
            for (int i = 0; i < 10; i++) if (UpgradeFlags.powerPoints[heroId][i]) count++;
        } else if (bookType == 1) {
            for (int i = 0; i < 10; i++) if (UpgradeFlags.defensePoints[heroId][i]) count++;
        } else if (bookType == 2) {
            for (int i = 0; i < 10; i++) if (UpgradeFlags.speedPoints[heroId][i]) count++;
        } else if (bookType == 3) {
            for (int i = 0; i < 10; i++) if (UpgradeFlags.criticalPoints[heroId][i]) count++;
        }
        return count;
    }

    // Returns the upgrade amount for the current tab at the current level.
    private int getGain() {
        int gain  = 0;
        // The index is the number of steps already bought, so the gain shown and applied belongs
        // to the next step. A tab outside 0 to 3 yields 0.
        int level = countLevels() - 1;
        if      (bookType == 0) gain = master.gainsA[level];
        else if (bookType == 1) gain = master.gainsB[level];
        else if (bookType == 2) gain = master.gainsC[level];
        else if (bookType == 3) gain = master.gainsD[level];
        return gain;
    }

    // Applies the purchase to the current tab's point flags and resource counters.
    private void applyPurchase() {
        // In each branch getGain runs before the flag is set, because setting the flag raises
        // countLevels and would move both the gain and the flag index one step on. The flag set is
        // the one whose index equals the count bought so far.
        if (bookType == 0) {
            Resources.powerBonus[heroId] += getGain();
            UpgradeFlags.powerPoints[heroId][countLevels() - 1] = true;
        } else if (bookType == 1) {
            Resources.guardBonus[heroId] += getGain();
            UpgradeFlags.defensePoints[heroId][countLevels() - 1] = true;
        } else if (bookType == 2) {
            Resources.addSpeed(heroId, getGain());
            UpgradeFlags.speedPoints[heroId][countLevels() - 1] = true;
        } else if (bookType == 3) {
            Resources.addCritical(heroId, getGain());
            UpgradeFlags.criticalPoints[heroId][countLevels() - 1] = true;
        }
    }

    // Confirms or cancels the purchase while the price text is shown
    private void handlePriceKey(int key) {
        // Confirm only moves to stage 2; the charge and the result dialog follow on the next
        // paint. Back returns to the panel without buying.
        if (key == Config.KEY_FIRE || key == Config.KEY_FIRE2 || key == Config.KEY_OK) {
            stage = 2;
        } else if (key == Config.keyBack) {
            stage = 0;
        }
    }

    // Confirms or cancels the purchase while the price text is shown
    private void handlePricePointer(int x, int y) {
        if (GfxUtil.hit(x, y, Config.confirmArea, true)) {
            stage = 2;
        } else if (GfxUtil.hit(x, y, Config.cancelButton, true)) {
            stage = 0;
        }
    }

    // =========================================================
    // PAINT
    // =========================================================
    public final void paint(Graphics g, int ox, int oy) {
        // heroId is refreshed from the selected slot before any drawing, because every helper
        // and the purchase code read it. A slot above 2 leaves the previous value.
        if      (selectedSlot == 0) heroId = master.game.party.firstMember;
        else if (selectedSlot == 1) heroId = master.game.party.secondMember;
        else if (selectedSlot == 2) heroId = master.game.party.thirdMember;

        // Stages 1 and 2 draw the same price text, and drawPrice itself moves stage 2 on.
        switch (stage) {
            case 0:
                drawPanel(g, ox, oy);
                break;

            case 1:
            case 2:
                drawPrice(g);
                break;

            case 3:
                // Once show reports true, the dialog is reset so the same object can show the next
                // message.
                if (dialog.show(master.messages[7], g)) {
                    dialog.reset();
                    // After a failed payment, the optional level opening runs before returning to
                    // the price text in stage 1.
                    if (Config.autoOpen) {
                        master.game.openLevel(1, master.game.defaultLevel, master.game.defaultLevel, false);
                    }
                    stage = 1;
                }
                break;

            case 4:
                // After a successful purchase, closing the dialog returns to the panel with the
                // updated track.
                if (dialog.show(master.messages[8], g)) {
                    dialog.reset();
                    stage = 0;
                }
                break;

            default:
                break;
        }
    }

    // =========================================================
    // INPUT
    // =========================================================
    public final void keyPressed(int key) {
        // Input is dropped in stage 2 so nothing can change bookType or heroId between the
        // confirmation and the purchase that paint performs.
        if (stage == 2) return;

        switch (stage) {
            case 0:
                handleKey(key);
                break;
            case 1:
                handlePriceKey(key);
                break;
            case 3:
            case 4:
                dialog.keyPressed(key);
                break;
            default:
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        // Same stage guard and routing as keyPressed, for touch input.
        if (stage == 2) return;

        switch (stage) {
            case 0:
                handlePointer(x, y);
                break;
            case 1:
                handlePricePointer(x, y);
                break;
            case 3:
            case 4:
                dialog.pointerPressed(x, y);
                break;
            default:
                break;
        }
    }
}
