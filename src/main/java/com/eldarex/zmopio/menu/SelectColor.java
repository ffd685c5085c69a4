/*
 * Colour square that advances through a fixed list of thirteen colours on each tap, wrapping to
 * the first after the last, and tells its listener the new index. It is drawn as a filled rounded
 * rectangle in the current colour.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class SelectColor {
    public interface SelectColorListener {
        void onColorChanged(int newIndex);
    }

    private SelectColorListener listener;

    private int  x, y;
    private int width, height;
    private Rectangle rect;
    private int index = 0;
    private Color[] colors;

    public SelectColor(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        rect = new Rectangle(x, y, width, height);

        colors = new Color[] {
          Color.BROWN,
          Color.GOLD,
          new Color(0.7f, 0.17f, 0.17f, 1),
          Color.ROYAL,
          new Color(0.25f, 0.69f, 0.20f, 1),
          Color.CORAL,
          Color.CHARTREUSE,
          Color.DARK_GRAY,
          Color.PURPLE,
          Color.SKY,
          Color.TEAL,
          Color.SALMON,
          Color.WHITE
        };
    }

    public void setListener(SelectColorListener listener) {
        this.listener = listener;
    }

    /**
     * The index is stored as given; getColorSelect needs it between 0 and 12.
     */
    public void setColorIndex(int index) {
        this.index = index;
    }

    public Color getColorSelect() {
        return colors[index];
    }

    public boolean onTouchDown(int x, int y) {
        if(rect.contains(x, y)) {
            // From the last colour, index 12, the next tap gives (12 + 1) % 13 = 0.
            index = (index + 1) % colors.length;
            if(listener != null) {
                listener.onColorChanged(index);
            }
        }
        return false;
    }

    //draw rounded rect
    public void roundedRect(ShapeRenderer shape, float x, float y, float width, float height, float radius){
        // Builds the shape from a centre rectangle, four edge strips one radius thick and four
        // quarter circles filling the corners; width and height need to be at least twice the
        // radius.
        shape.rect(x + radius, y + radius, width - 2 * radius, height - 2 * radius);
        shape.rect(x + radius, y, width - 2 * radius, radius);
        shape.rect(x + width-radius, y + radius, radius, height-2 * radius);
        shape.rect(x + radius, y + height - radius, width - 2 * radius, radius);
        shape.rect(x,y + radius, radius, height-2 * radius);
        shape.arc(x + radius, y + radius, radius, 180f, 90f);
        shape.arc(x + width - radius, y + radius, radius, 270f, 90f);
        shape.arc(x + width - radius, y + height - radius, radius, 0f, 90f);
        shape.arc(x + radius, y + height - radius, radius, 90f, 90f);
    }

    public void onDraw(Batch batch, ShapeRenderer shape) {
        // The batch is closed so the filled ShapeRenderer pass can run, then reopened for the
        // widgets drawn after.
        batch.end();
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(colors[index]);
        roundedRect(shape, x, y, width, height, 10.f);
        shape.end();
        batch.begin();
    }
}
