/*
 * Draws one line in a settable colour between two fixed points, with a width taken from the screen
 * height.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class LineUnion {
    private int x1, y1, x2, y2;
    private Color lineColor;
    private int lineWidth = 1;


    public LineUnion(MainMenuScreen main, int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;

        // 5% of the screen height; a 720 px high screen gives 36 px.
        lineWidth = main.getHeight() * 5 / 100;
    }

    public void setColor(Color color) {
        lineColor = color;
    }

    public void onDraw(Batch batch, ShapeRenderer shape) {
        // ShapeRenderer cannot draw while the batch is open, so the batch is closed here and
        // reopened at the end for the widgets drawn after it.
        batch.end();

        Gdx.gl.glLineWidth(lineWidth);
        shape.begin(ShapeRenderer.ShapeType.Line);
        shape.setColor(lineColor);
        shape.line(x1, y1, x2, y2);
        shape.end();

        batch.begin();
    }
}
