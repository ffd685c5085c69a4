/*
 * Sprite button that pulses between normal and 1.25x size, darkens while pressed, and calls its
 * listener when a press ends on it. Touch down or a move inside sets the pressed state, a move
 * outside clears it, and touch up fires only if that state is still set and the point is inside.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class PlayButton {
    private Sprite sprite;
    private boolean expand;
    private static final float SCALE_SPEED = 0.21f;
    private static final float LIMIT_SCALE = 1.25f;
    private boolean touched;

    public interface PlayButtonListener {
        void onButtonPressed(PlayButton button);
    }

    private PlayButtonListener controller;

    public PlayButton(MainMenuScreen screen, int x, int y, int width, int height) {
        expand = true;
        touched = false;

        sprite = new Sprite(screen.texturePlayButton);
        sprite.setPosition(x, y);
        sprite.setSize(width, height);
        // Centring the origin makes the pulse grow from the middle rather than from the lower-left
        // corner.
        sprite.setOriginCenter();
    }

    public void setController(PlayButtonListener controller) {
        this.controller = controller;
    }

    public boolean onTouchDown(int x, int y) {
        boolean temp = sprite.getBoundingRectangle().contains(x, y);
        if(temp) {
            touched = true;
        }
        return sprite.getBoundingRectangle().contains(x, y);
    }

    public boolean onTouchMove(int x, int y) {
        boolean temp = sprite.getBoundingRectangle().contains(x, y);
        if(temp) {
            touched = true;
        }
        else {
            touched = false;
        }
        return temp;
    }

    public boolean onTouchUp(int x, int y) {
        boolean temp = sprite.getBoundingRectangle().contains(x, y);
        if(temp && touched) {
            //notify the listener
            if(controller != null)
                controller.onButtonPressed(this);

        }
        touched = false;
        return temp;
    }

    public void onUpdate(float delta)
    {
        // At 0.21 per second each swing between 1 and 1.25 takes about 1.2 s; the scale is clamped
        // at each limit before the direction flips.
        float scale = sprite.getScaleX();
        if(expand)
        {
            scale += SCALE_SPEED * delta;
            if(scale > LIMIT_SCALE)
            {
                scale = LIMIT_SCALE;
                expand = !expand;
            }
        }
        else
        {
            scale -= SCALE_SPEED * delta;
            if(scale < 1)
            {
                scale = 1;
                expand = !expand;
            }
        }
        sprite.setScale(scale);
    }

    public void onDraw(Batch batch) {
        sprite.setColor(Color.WHITE);
        sprite.draw(batch);

        if(touched) {
            // A second pass tinted translucent black over the first darkens the button while
            // pressed.
            sprite.setColor(0, 0, 0, 0.3f);
            sprite.draw(batch);
        }
    }
}
