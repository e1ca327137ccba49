/*
 * Draws a texture clipped to a circle by a depth-buffer mask. Each frame first writes a filled
 * circle into the depth buffer with colour writes off. It then draws the texture with the depth
 * test set to EQUAL, so only pixels covered by the circle pass. resize puts both renderers on one
 * pixel-space camera.
 */
package vn.brironor.v1102.test;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class CircleAvatarRenderer implements ApplicationListener {
	SpriteBatch batch;
	OrthographicCamera camera;
	Texture grassTexture;
	ShapeRenderer shapeRenderer;

	@Override
	public void create() {
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		grassTexture = new Texture(Gdx.files.internal("grass.png"));
		shapeRenderer = new ShapeRenderer();
	}

	@Override
	public void resize(int width, int height) {
		// Origin at the bottom left with one unit per pixel; both renderers share this projection
		// so the circle and the texture land on the same pixels.
		camera.setToOrtho(false, width, height);
		batch.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		Gdx.gl.glClearDepthf(1f);
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glDepthFunc(GL20.GL_LESS);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(true);
		Gdx.gl.glColorMask(false, false, false, false);

		/* 1st Pass. Draw the shape into the depth buffer only. */
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(1.0f, 0.0f, 0.0f, 0.5f);
		// Centred at (50, 50) with radius 50, the circle touches the left and bottom edges, so the
		// texture drawn from (0, 0) shows only within its bottom-left 100 by 100 pixels.
		shapeRenderer.circle(50, 50, 50);
		shapeRenderer.setColor(0.0f, 1.0f, 0.0f, 0.5f);
		shapeRenderer.end();

		/* 2nd Pass. Draw the image where the depth equals the shape's. */
		batch.begin();
		Gdx.gl.glColorMask(true, true, true, true);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		batch.draw(grassTexture, 0, 0);
		batch.end();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		grassTexture.dispose();
		shapeRenderer.dispose();
	}
}
