/*
 * A sprite button that tracks a press. onTouchDown arms it inside its bounds, and onTouchMove
 * keeps it armed only while the finger stays inside. onTouchUp calls the listener if the button is
 * still armed and the release is inside.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Icon button, pressed as PlayButton is: it fires when released on it while pressed, and darkens
 * while pressed.
 */
public class SmallButton {
    public interface SmallButtonListener {
        void onButtonPressed(SmallButton button);
    }

    private SmallButtonListener controller;
    private Sprite sprite;
    /**
     * True while a press that began inside is still over the button. It drives both firing and the
     * grey tint.
     */
    private boolean touched;

    public SmallButton(TextureRegion texture, int x, int y, int width, int height) {
        sprite = new Sprite(texture);
        sprite.setPosition(x, y);
        sprite.setSize(width, height);
    }

    public void setController(SmallButtonListener controller) {
        this.controller = controller;
    }

    public void setTexture(TextureRegion texture) {
        sprite.setRegion(texture);
    }

    public boolean onTouchDown(int x, int y) {
        boolean inside = sprite.getBoundingRectangle().contains(x, y);
        if(inside) {
            touched = true;
        }
        return inside;
    }

    public boolean onTouchMove(int x, int y) {
        // Sliding off cancels the press, sliding back on restores it.
        touched = sprite.getBoundingRectangle().contains(x, y);
        return touched;
    }

    public boolean onTouchUp(int x, int y) {
        boolean inside = sprite.getBoundingRectangle().contains(x, y);
        boolean fire = inside && touched;
        // The press is cleared before the listener runs, so a listener that swaps or reuses the
        // button finds it unpressed.
        touched = false;
        if(fire && controller != null) {
            controller.onButtonPressed(this);
        }
        // Returns whether the release was over the button, whether or not it fired.
        return inside;
    }

    public void onUpdate(float delta) {
        // nothing moves
    }

    public void onDraw(Batch batch) {
        // The tint is set from touched every frame, so the sprite colour always follows the
        // current press state.
        sprite.setColor(touched ? Color.GRAY : Color.WHITE);
        sprite.draw(batch);
    }
}
