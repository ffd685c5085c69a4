package com.eldarex.zmopio.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

/**
 * Touch stick. A press inside the base takes it, the knob follows that finger without leaving the
 * base, and the release lets it go back to the centre.
 */
public class GameAnalog
{
	private TextureRegion textureBase;
	private TextureRegion textureKnob;
	private int x, y, size;
	private Vector2 center;
	private Vector2 knob;
	private int pointer = -1;
	
	public GameAnalog(TextureRegion base, TextureRegion knob, int x, int y, int size)
	{
		this.textureBase = base;
		this.textureKnob = knob;
		this.x = x;
		this.y = y;
		this.size = size;
		this.center = new Vector2(x + size / 2f, y + size / 2f);
		this.knob = new Vector2(this.center);
	}
	
	
	public boolean isPressed()
	{
		return this.pointer != -1;
	}
	
	
	/**
	 * The knob's offset from the centre, as a fraction of the base's radius: length 0 to 1.
	 */
	public Vector2 getDirection()
	{
		return new Vector2(this.knob).sub(this.center).scl(2f / this.size);
	}
	
	
	private void moveKnob(int x, int y)
	{
		this.knob.set(x, y).sub(this.center).limit(this.size / 2f).add(this.center);
	}
	
	
	public boolean onTouchDown(int x, int y, int pointer, int button)
	{
		if(this.pointer == -1 && this.center.dst(x, y) <= this.size / 2f)
		{
			this.pointer = pointer;
			this.moveKnob(x, y);
			return true;
		}
		return false;
	}
	
	
	public boolean onTouchMove(int x, int y, int pointer)
	{
		if(pointer != this.pointer)
		{
			return false;
		}
		this.moveKnob(x, y);
		return true;
	}
	
	
	public boolean onTouchUp(int x, int y, int pointer, int button)
	{
		if(pointer != this.pointer)
		{
			return false;
		}
		this.pointer = -1;
		this.knob.set(this.center);
		return true;
	}
	
	
	public void onUpdate(float deltaTime)
	{
		// The knob only moves with the finger.
	}
	
	
	public void onDraw(Batch batch, ShapeRenderer render)
	{
		float knobSize = this.size / 2f;
		batch.draw(this.textureBase, this.x, this.y, this.size, this.size);
		batch.draw(this.textureKnob, this.knob.x - knobSize / 2, this.knob.y - knobSize / 2, knobSize, knobSize);
	}
}
