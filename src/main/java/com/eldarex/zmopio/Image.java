/*
 * Draws one texture region stretched over a fixed rectangle. onUpdate does nothing, and onDraw
 * draws into a batch that is already begun.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A still picture at a fixed place.
 */
public class Image {
    private Sprite sprite;

    /**
     * Width and height stretch the region whatever its own size.
     */
    public Image(TextureRegion texture, int x, int y, int width, int height) {
        sprite = new Sprite(texture);
        sprite.setPosition(x, y);
        sprite.setSize(width, height);
    }

    public void onUpdate(float delta) {
        // nothing moves
    }

    public void onDraw(Batch batch) {
        sprite.draw(batch);
    }
}
