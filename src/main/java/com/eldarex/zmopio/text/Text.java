package com.eldarex.zmopio.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A line of text whose top edge sits at y and whose capital letters are size pixels tall.
 */
public class Text {
    private BitmapFont font;
    private String text;
    private float x, y;
    private float size;
    private float width;
    private int align;
    private boolean wrap;
    private Color color = new Color(Color.WHITE);

    public Text(BitmapFont font, String text, float x, float y, float size, float width, int align, boolean wrap) {
        this.font = font;
        this.text = text;
        this.x = x;
        this.y = y;
        this.size = size;
        this.width = width;
        this.align = align;
        this.wrap = wrap;
    }

    /**
     * Fonts are shared, so each user scales the font to its own glyph height right before drawing.
     */
    public static void scaleFont(BitmapFont font, float size) {
        BitmapFont.BitmapFontData data = font.getData();
        data.setScale(size * data.scaleY / data.capHeight);
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void onDraw(Batch batch, ShapeRenderer shape, float offsetY) {
        scaleFont(font, size);
        font.setColor(color);
        font.draw(batch, text, x, y + offsetY, width, align, wrap);
    }
}
