/*
 * Rebuilds a ranking of the screen's players every frame, sorted from most to fewest ball steps
 * and cut to LINES entries. It then draws a translucent box with one row per entry, showing rank,
 * name and score.
 */
package com.eldarex.zmopio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.eldarex.zmopio.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The box of the best scores. The human's line is written in bold.
 */
public class GameScoreboardControl
{
	private static final int LINES = 8;
	
	private GameScreen screen;
	private int x, y, width, height;
	List<GamePlayerBase> ranking = new ArrayList<GamePlayerBase>();
	
	public GameScoreboardControl(GameScreen screen, int x, int y, int w, int h)
	{
		this.screen = screen;
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}
	
	
	public void onUpdate(float deltaTime)
	{
		this.ranking.clear();
		this.ranking.addAll(this.screen.getPlayers());
		// The sort is stable, so equal scores keep the order of the players' list.
		Collections.sort(this.ranking, new Comparator<GamePlayerBase>()
		{
			@Override
			public int compare(GamePlayerBase a, GamePlayerBase b)
			{
				return b.getPlayerBall().getSteps() - a.getPlayerBall().getSteps();
			}
		});
		if(this.ranking.size() > LINES)
		{
			// Clearing the subList view removes the tail from ranking itself.
			this.ranking.subList(LINES, this.ranking.size()).clear();
		}
	}
	
	
	public void onDraw(Batch batch, ShapeRenderer render)
	{
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		render.begin(ShapeRenderer.ShapeType.Filled);
		render.setColor(0, 0, 0, 0.35f);
		render.rect(this.x, this.y, this.width, this.height);
		render.end();
		batch.begin();
		
		// The box is split into LINES equal rows even when fewer players are listed. For example,
		// a 240-high box gives 30-pixel rows and 12-pixel capitals.
		float lineHeight = this.height / (float)LINES;
		float margin = this.width * 0.05f;
		for(int i = 0; i < this.ranking.size(); i++)
		{
			GamePlayerBase player = this.ranking.get(i);
			BitmapFont font = player instanceof GamePlayerHuman ? this.screen.font_text_bold : this.screen.font_text;
			Text.scaleFont(font, lineHeight * 0.4f);
			font.setColor(Color.WHITE);
			// Each text top sits 0.3 rows below its row's top, so row 0 starts at y + height − 0.3
			// × lineHeight.
			float top = this.y + this.height - lineHeight * (i + 0.3f);
			String line = (i + 1) + ". " + player.getName();
			// The name is truncated with an empty suffix to 70% of the box width, so a long name
			// stops short of the score.
			font.draw(batch, line, this.x + margin, top, 0, line.length(), this.width * 0.7f, Align.left, false, "");
			// The score is right-aligned in a box that ends one margin before the right edge.
			font.draw(batch, String.valueOf(player.getPlayerBall().getSteps()), this.x, top, this.width - margin, Align.right, false);
		}
	}
}
