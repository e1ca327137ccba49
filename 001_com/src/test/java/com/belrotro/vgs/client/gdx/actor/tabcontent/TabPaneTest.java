package com.belrotro.vgs.client.gdx.actor.tabcontent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Showing a tab, by call or by a click on its button, replaces the content with that tab's; a tab
 * added as not enabled ignores clicks.
 */
public class TabPaneTest {

	@After
	public void clearStandIn() {
		Gdx.files = null;
	}

	@Test
	public void switchesContent() {
		// scene2d tables only need Gdx.files to be set
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] {Files.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				});
		// a font with no glyphs, so no texture is needed
		BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(), new TextureRegion(), false);
		TabPane tabPane = new TabPane(2, null, null, font, Color.WHITE);
		tabPane.addTab("A", content("a"), true);
		tabPane.addTab("B", content("b"), true);
		tabPane.addTab("", content("c"), false);
		tabPane.setActiveTab(0);
		assertNotNull(tabPane.findActor("a"));

		tabPane.setTab(1);
		assertNull(tabPane.findActor("a"));
		assertNotNull(tabPane.findActor("b"));

		click(tabPane, 0);
		assertNotNull(tabPane.findActor("a"));
		assertNull(tabPane.findActor("b"));

		click(tabPane, 2);
		assertNull(tabPane.findActor("c"));
		assertNotNull(tabPane.findActor("a"));
	}

	private static ITabContent content(final String name) {
		return new ITabContent() {
			public void setContent(Table table) {
				table.clear();
				Actor actor = new Actor();
				actor.setName(name);
				table.add(actor);
			}
		};
	}

	/** Clicks the index-th tab button (its click listeners, as a touch down and up inside it would). */
	private static void click(TabPane tabPane, int index) {
		Button button = (Button) ((Table) tabPane.getChildren().get(0)).getChildren().get(index);
		for (EventListener listener : button.getListeners()) {
			if (listener instanceof ClickListener) {
				((ClickListener) listener).clicked(new InputEvent(), 1, 1);
			}
		}
	}
}
