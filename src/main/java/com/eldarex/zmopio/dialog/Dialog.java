/*
 * A modal ok/cancel box laid out once from the screen size: a centred body 60% by 50% of the
 * screen, with two buttons side by side near its bottom. While visible, its touch methods return
 * true for every touch, so the caller can keep the touch from other controls. A button fires only
 * when the same button lies under both the press and the release. Firing hides the dialog before
 * the listener is called. onDraw ends the caller's batch to dim the screen with shapes, then
 * begins it again.
 */
package com.eldarex.zmopio.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.eldarex.zmopio.BaseScreen;
import com.eldarex.zmopio.text.Text;

/**
 * Modal question with an ok and a cancel button. Hidden until show(); while shown it takes every
 * touch, and either button closes it and tells the listener.
 */
public class Dialog {
    public interface DialogListener {
        void onButtonOk(Dialog dialog);
        void onButtonCancel(Dialog dialog);
    }

    private DialogListener listener;
    private BaseScreen screen;
    private TextureRegion textureBody, textureButton;
    private Rectangle body, buttonOk, buttonCancel;
    private Text title, message, textOk, textCancel;
    private Rectangle pressed;
    private boolean visible;

    public Dialog(BaseScreen screen, TextureRegion textureBody, TextureRegion textureButton,
                  BitmapFont titleFont, BitmapFont font,
                  String title, String message, String ok, String cancel) {
        this.screen = screen;
        this.textureBody = textureBody;
        this.textureButton = textureButton;

        int h = screen.getHeight();
        // On a 1280×720 screen the body is 768×360, placed at (256, 180).
        float width = screen.getWidth() * 60 / 100.f;
        float height = h * 50 / 100.f;
        body = new Rectangle((screen.getWidth() - width) / 2, (h - height) / 2, width, height);

        // On 1280×720 the buttons are 268.8×72 and the margin is 28.8. The buttons mirror each
        // other one margin apart about the body's centre line at x 640: ok at x 356.8, cancel at x
        // 654.4, both at y 208.8.
        float buttonW = width * 35 / 100;
        float buttonH = height * 20 / 100;
        float margin = height * 8 / 100;
        buttonOk = new Rectangle(body.x + width / 2 - margin / 2 - buttonW, body.y + margin, buttonW, buttonH);
        buttonCancel = new Rectangle(body.x + width / 2 + margin / 2, body.y + margin, buttonW, buttonH);

        // Text takes y as its top edge, so the title hangs one margin below the body's top.
        this.title = new Text(titleFont, title, body.x, body.y + height - margin, h * 7 / 100.f, width, Align.center, false);
        this.title.setColor(Color.DARK_GRAY);
        this.message = new Text(font, message, body.x + margin, body.y + height * 62 / 100, h * 4 / 100.f, width - margin * 2, Align.center, true);
        this.message.setColor(Color.DARK_GRAY);
        textOk = buttonText(font, ok, buttonOk);
        textCancel = buttonText(font, cancel, buttonCancel);
    }

    /**
     * y is the text's top, so placing it half the sum of the button height and glyph size above
     * the bottom centres the capitals vertically. For example, a 72-high button gives a size of
     * 28.8 and a top at button.y + 50.4.
     */
    private Text buttonText(BitmapFont font, String text, Rectangle button) {
        float size = button.height * 40 / 100;
        return new Text(font, text, button.x, button.y + (button.height + size) / 2, size, button.width, Align.center, false);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        visible = true;
        // Clears any stale press, so the first release after showing cannot fire.
        pressed = null;
    }

    private Rectangle buttonAt(int x, int y) {
        if(buttonOk.contains(x, y)) {
            return buttonOk;
        }
        return buttonCancel.contains(x, y) ? buttonCancel : null;
    }

    public boolean onTouchDown(int x, int y) {
        if(visible) {
            pressed = buttonAt(x, y);
        }
        return visible;
    }

    public boolean onTouchMove(int x, int y) {
        // Sliding off a button cancels its press.
        if(visible && pressed != buttonAt(x, y)) {
            pressed = null;
        }
        return visible;
    }

    public boolean onTouchUp(int x, int y) {
        if(!visible) {
            return false;
        }
        // The release must land on the pressed button. A touch outside both buttons gives null ==
        // null, so released is null and nothing fires.
        Rectangle released = pressed == buttonAt(x, y) ? pressed : null;
        pressed = null;
        if(released != null) {
            // The dialog is hidden before the listener runs, so a listener that calls show keeps
            // it open.
            visible = false;
            if(listener != null) {
                if(released == buttonOk) {
                    listener.onButtonOk(this);
                }
                else {
                    listener.onButtonCancel(this);
                }
            }
        }
        // While visible, every release is consumed, even one that fires nothing.
        return true;
    }

    public boolean onUpdate(float delta) {
        // Nothing animates; the result only tells whether the dialog is shown.
        return visible;
    }

    public void onDraw(Batch batch, ShapeRenderer shape) {
        if(!visible) {
            return;
        }

        // Dim what lies behind.
        batch.end();
        // Blending must be on for the 0.5 alpha to dim the screen rather than paint it black. The
        // shape renderer cannot draw while the batch is begun, which is why the batch is ended
        // around it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(0, 0, 0, 0.5f);
        shape.rect(0, 0, screen.getWidth(), screen.getHeight());
        shape.end();
        batch.begin();

        batch.draw(textureBody, body.x, body.y, body.width, body.height);
        drawButton(batch, buttonOk);
        drawButton(batch, buttonCancel);
        // Resets the grey tint left by drawButton, so later batch drawing is not darkened.
        batch.setColor(Color.WHITE);

        title.onDraw(batch, shape, 0);
        message.onDraw(batch, shape, 0);
        textOk.onDraw(batch, shape, 0);
        textCancel.onDraw(batch, shape, 0);
    }

    private void drawButton(Batch batch, Rectangle button) {
        batch.setColor(button == pressed ? Color.GRAY : Color.WHITE);
        batch.draw(textureButton, button.x, button.y, button.width, button.height);
    }
}
