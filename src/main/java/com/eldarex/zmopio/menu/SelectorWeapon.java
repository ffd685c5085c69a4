/*
 * Sprite picker that cycles through a given texture array on tap, used for both weapons and
 * characters. Every index change, by tap or by a direct call, goes through change, which swaps the
 * sprite region and notifies the listener when one is set.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SelectorWeapon {

    public interface SelectWeaponListener {
        void onWeaponChanged(int newIndex);
    }

    private SelectWeaponListener listener;
    private TextureRegion textures[];
    private int currentIndex = 0;
    private Sprite sprite;

    public SelectorWeapon(MainMenuScreen main, TextureRegion textures[],
                          int x, int y, int w, int h) {

        this.textures = textures;


        // Starts on the first texture until change picks another.
        sprite = new Sprite(textures[currentIndex]);
        sprite.setSize(w, h);
        sprite.setPosition(x, y);
    }

    public void setListener(SelectWeaponListener listener) {
        this.listener = listener;
    }

    public int getCenterX() {
        // The centre comes from the unscaled position and size, truncated to whole pixels.
        return (int)(sprite.getX() + sprite.getWidth() / 2.f);
    }

    public int getCenterY() {
        return (int)(sprite.getY() + sprite.getHeight() / 2.f);
    }

    public void change(int index) {
        currentIndex = index;
        // index must lie within the textures array.
        sprite.setRegion(textures[index]);

        if(listener != null) {
            listener.onWeaponChanged(index);
        }
    }



    public void setColor(Color color) {
        sprite.setColor(color);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    public void onTouchDown(int x, int y) {
        if(sprite.getBoundingRectangle().contains(x, y)) {
            // With five textures, a tap on index 4 goes back to 0.
            change((currentIndex + 1) % textures.length);
        }
    }

    public void onDraw(Batch batch, ShapeRenderer shape) {
        sprite.draw(batch);
    }
}
