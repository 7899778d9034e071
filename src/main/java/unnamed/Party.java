package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The party: three slots of hero ids (-1 empty) and their map sprites. Slot 1's sprite is the
 * leader, the one the player walks.
 */
public final class Party {

    public int firstMember = -1;
    public int secondMember = -1;
    public int thirdMember = -1;
    public Actor firstSprite;
    public Actor secondSprite;
    public Actor thirdSprite;
    public Actor leader;
    /** Draws the party's sprites. */
    public Party layer = this;

    /** Puts hero heroId into slot 1..3; a new sprite takes the old one's place and pose. */
    public final void setSlot(int slot, int heroId) {
        Actor old = getSprite(slot);
        if (old != null && getMember(slot) == heroId) {
            return;
        }
        Actor sprite = new Actor(100 + heroId);
        if (old != null) {
            sprite.x = old.x;
            sprite.y = old.y;
            sprite.anim = old.anim;
            sprite.visible = old.visible;
        }
        set(slot, heroId, sprite);
    }

    public final void clear(int slot) {
        set(slot, -1, null);
    }

    public final int count() {
        int n = 0;
        for (int slot = 1; slot <= 3; slot++) {
            if (getMember(slot) >= 0) {
                n++;
            }
        }
        return n;
    }

    public final int getMember(int slot) {
        return slot == 1 ? firstMember : slot == 2 ? secondMember : thirdMember;
    }

    public final Actor getSprite(int slot) {
        return slot == 1 ? firstSprite : slot == 2 ? secondSprite : thirdSprite;
    }

    private void set(int slot, int heroId, Actor sprite) {
        if (slot == 1) {
            firstMember = heroId;
            firstSprite = sprite;
            leader = sprite;
        } else if (slot == 2) {
            secondMember = heroId;
            secondSprite = sprite;
        } else if (slot == 3) {
            thirdMember = heroId;
            thirdSprite = sprite;
        }
    }

    public final void draw(Graphics g) {
        for (int slot = 3; slot >= 1; slot--) {
            if (getSprite(slot) != null) {
                getSprite(slot).draw(g);
            }
        }
    }
}
