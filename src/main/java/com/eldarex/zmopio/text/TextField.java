/*
 * Keeps one line of typed text that opens for input when a touch lands inside its rectangle and
 * closes on a touch outside, showing or hiding the on-screen keyboard to match. While open,
 * keyDown handles Backspace and, if enterClose is set, Enter, and keyTyped appends printable
 * characters up to maxLength. onUpdate advances a blink clock that onDraw reads to add a caret for
 * half of each second. The host must pass touches and keys in and call onUpdate every frame, or
 * the field never opens and the caret never blinks.
 */
package com.eldarex.zmopio.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * One-line text input. A touch on it opens it for typing, a touch elsewhere closes it.
 */
public class TextField {
    /**
     * The caret is shown for this many seconds and then hidden for as long, so one blink cycle
     * lasts 1 second.
     */
    private static final float BLINK_TIME = 0.5f;

    private BitmapFont font;
    private TextureRegion texture;
    private String hint;
    private Rectangle rect;
    private String text = "";
    /**
     * Only keyTyped checks this limit, so text given to setText, or text already longer when the
     * limit is lowered, is kept whole.
     */
    private int maxLength = Integer.MAX_VALUE;
    private boolean enterClose;
    private boolean focused;
    /**
     * Seconds into the current blink cycle, kept in [0, 1) by onUpdate.
     */
    private float blink;

    public TextField(BitmapFont font, TextureRegion texture, String hint, int x, int y, int width, int height) {
        this.font = font;
        this.texture = texture;
        this.hint = hint;
        rect = new Rectangle(x, y, width, height);
    }

    public void setEnterClose(boolean enterClose) {
        this.enterClose = enterClose;
    }

    public void setMaxLenght(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    private void setFocus(boolean focus) {
        focused = focus;
        // Resetting the clock makes the caret show at once when the field opens.
        blink = 0;
        Gdx.input.setOnscreenKeyboardVisible(focus);
    }

    public boolean keyDown(int keycode) {
        if(!focused) {
            return false;
        }
        // Backspace on empty text changes nothing, but the key is still reported as handled.
        if(keycode == Input.Keys.BACKSPACE && text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
        else if(keycode == Input.Keys.ENTER && enterClose) {
            setFocus(false);
        }
        // Every key is claimed while the field is open, so the screen behind it does not react to
        // typing.
        return true;
    }

    public boolean keyTyped(char character) {
        // Only printable characters are typed; Backspace and Enter come through keyDown.
        if(!focused || character < ' ' || character == 127) {
            return false;
        }
        // Characters past the limit are dropped yet still claimed, so they are not passed on.
        if(text.length() < maxLength) {
            text += character;
        }
        return true;
    }

    public boolean onTouchDown(int x, int y, int pointer, int button) {
        boolean inside = rect.contains(x, y);
        // Focus is set only when it changes, so a second touch inside an open field neither resets
        // the caret nor calls the keyboard again.
        if(inside != focused) {
            setFocus(inside);
        }
        // A touch outside closes the field but returns false, so the screen still gets that touch.
        return inside;
    }

    /**
     * Drags and releases are claimed only while the field is open.
     */
    public boolean onTouchMove(int x, int y, int pointer) {
        return focused;
    }

    public boolean onTouchUp(int x, int y, int pointer, int button) {
        return focused;
    }

    public void onUpdate(float delta) {
        // The modulo wraps the clock: 0.9 + 0.3 gives 1.2, which becomes 0.2, so the caret shows
        // again.
        blink = (blink + delta) % (BLINK_TIME * 2);
    }

    public void onDraw(Batch batch, ShapeRenderer shape, float offsetY) {
        batch.draw(texture, rect.x, rect.y + offsetY, rect.width, rect.height);

        // Glyphs are 40% of the field height and the side margin is 25%; a 60 px field gives 24 px
        // text with 15 px margins.
        float size = rect.height * 0.4f;
        float margin = rect.height * 0.25f;
        Text.scaleFont(font, size);
        String shown = text;
        if(text.isEmpty() && !focused) {
            shown = hint;
            font.setColor(Color.GRAY);
        }
        else {
            font.setColor(Color.DARK_GRAY);
        }
        // The caret needs focus and the hint needs the field closed, so the caret never follows
        // the hint.
        if(focused && blink < BLINK_TIME) {
            shown += "|";
        }
        // The draw y is the top of the text, so half the height plus half the size centres it:
        // with height 60 and size 24 the top is at 42 and the glyphs end at 18.
        font.draw(batch, shown, rect.x + margin, rect.y + offsetY + (rect.height + size) / 2,
                rect.width - margin * 2, Align.left, false);
    }
}
