/*
 * Tests Dialog paging and GfxUtil drawing helpers on the shared screen image, each starting from a
 * black screen so any non-zero pixel was drawn by the call under test. Number drawing, the fade's
 * step count and end states, and rectangle hit tests are checked by pixel positions and return
 * values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class UiTest extends GameTest {

    private static Graphics blank() {
        Graphics g = screen.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        return g;
    }

    @Test
    public void dialogPagesAndClosesOnlyOnConfirm() {
        Graphics g = blank();
        Dialog dialog = new Dialog();
        StringBuffer text = new StringBuffer();
        // Appends until the text wraps to more than LINES + 1 lines, so it needs two pages.
        while (Dialog.wrap(text.toString(), Config.FONT, Dialog.WIDTH - 16).length <= Dialog.LINES + 1) {
            text.append("物品");
        }
        String twoPages = text.toString();
        // A fire before the first show is dropped, and down and back turn no page; fire turns page
        // one, and a pointer press on page two closes the dialog, returning true.
        dialog.keyPressed(Config.KEY_FIRE);
        assertFalse("a confirm before it shows does not count", dialog.show(twoPages, g));
        assertFalse(dialog.show(twoPages, g));
        dialog.keyPressed(Config.KEY_DOWN);
        dialog.keyPressed(Config.keyBack);
        assertFalse(dialog.show(twoPages, g));
        dialog.keyPressed(Config.KEY_FIRE);
        assertFalse("first page turned", dialog.show(twoPages, g));
        dialog.pointerPressed(10, 10);
        assertTrue(dialog.show(twoPages, g));
        assertFalse(dialog.visible);
        // A new text starts fresh and KEY_OK confirms it.
        assertFalse("fresh again", dialog.show("……", g));
        dialog.keyPressed(Config.KEY_OK);
        assertTrue(dialog.show("……", g));
    }

    @Test
    public void numbersAlignLeftOrRightAndAppendPercent() {
        Image digits = GfxUtil.loadImage("/ui/num2");
        Graphics g = blank();
        // 42 is 14 pixels wide here: left-aligned at 100 it covers 100 to 113, right-aligned it
        // covers 86 to 99, and the percent sign extends it to 120.
        GfxUtil.drawNumber(digits, g, 42, 100, 50, 7, 10, true, false, 0);
        GfxUtil.drawNumber(digits, g, 42, 100, 80, 7, 10, false, false, 0);
        GfxUtil.drawNumber(digits, g, 42, 100, 110, 7, 10, true, true, 0);
        assertEquals(0, pixel(99, 55));
        assertTrue(pixel(100, 55) != 0 && pixel(113, 55) != 0);
        assertEquals(0, pixel(114, 55));
        assertEquals(0, pixel(85, 85));
        assertTrue(pixel(86, 85) != 0 && pixel(99, 85) != 0);
        assertEquals(0, pixel(100, 85));
        assertTrue(pixel(120, 115) != 0);
        assertEquals(0, pixel(121, 115));
    }

    @Test
    public void fadeReachesItsEndAndStays() {
        Graphics g = blank();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        // From level 0 on white the first fadeOut greys the screen; calls 1 to FADE_STEPS - 1
        // return false, call FADE_STEPS returns true on black, and later calls stay true.
        GfxUtil.fadeLevel = 0;
        assertFalse(GfxUtil.fadeOut(g));
        int grey = pixel(160, 120) & 0xFF;
        assertTrue("the overlay blends", grey > 0x40 && grey < 0xF0);
        for (int i = 2; i < GfxUtil.FADE_STEPS; i++) {
            assertFalse(GfxUtil.fadeOut(g));
        }
        assertTrue(GfxUtil.fadeOut(g));
        assertEquals(0, pixel(160, 120));
        assertTrue(GfxUtil.fadeOut(g));
        assertEquals(GfxUtil.FADE_STEPS, GfxUtil.fadeLevel);
        // fadeIn mirrors this back to level 0.
        for (int i = 1; i < GfxUtil.FADE_STEPS; i++) {
            assertFalse(GfxUtil.fadeIn(g));
        }
        assertTrue(GfxUtil.fadeIn(g));
        assertTrue(GfxUtil.fadeIn(g));
        assertEquals(0, GfxUtil.fadeLevel);
    }

    @Test
    public void hitIsInsideTheRectangleOnly() {
        // Rect is x, y, width, height: x 10 to 39 and y 20 to 59 hit, while x 40 or y 60 fall
        // outside.
        int[] rect = {10, 20, 30, 40};
        assertTrue(GfxUtil.hit(10, 20, rect, true));
        assertTrue(GfxUtil.hit(39, 59, rect, true));
        assertFalse(GfxUtil.hit(40, 30, rect, true));
        assertFalse(GfxUtil.hit(20, 60, rect, true));
        assertFalse(GfxUtil.hit(9, 30, rect, true));
        // The point near the bottom-left corner lies in confirmArea but not in cancelButton.
        assertTrue(GfxUtil.hit(5, Config.screenHeight - 5, Config.confirmArea, true));
        assertFalse(GfxUtil.hit(5, Config.screenHeight - 5, Config.cancelButton, true));
    }
}
