/*
 * Checks the order of glyphs a money number actor draws. drawn hands the actor regions whose
 * toString is what they show, plus a proxied Batch that records every TextureRegion passed to a
 * draw call. It draws once at full alpha and joins the recorded names with spaces, so each
 * assertion compares one string.
 */
package com.belrotro.vgs.client.gdx.number;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A money number actor draws the sign and then the glyph of each character of the formatted
 * amount, with the lost-amount glyphs for a negative one.
 */
public class MoneyNumberActorTest {

	@Test
	public void drawsTheGlyphsOfTheFormattedAmount() {
		// 1234567 gives the plus sign, then digits with a separator region after every three
		// digits counted from the right.
		assertEquals("daucong 1 . 2 3 4 . 5 6 7", drawn(1234567L));
		// A negative amount uses the minus set for every glyph, separator included, after the
		// minus sign.
		assertEquals("dautru -1 -. -2 -3 -4", drawn(-1234L));
	}

	private static String drawn(long value) {
		// the keys MoneyNumbeActorFactory fills, each region named by what it shows
		Map regions = new HashMap();
		regions.put("daucong", named("daucong"));
		regions.put("dautru", named("dautru"));
		// The separator keys get regions named "." and "-." so the recorded string reads like the
		// formatted number.
		regions.put("dauphaycong", named("."));
		regions.put("dauphaytru", named("-."));
		for (int i = 0; i < 10; i++) {
			regions.put(String.valueOf(i), named(String.valueOf(i)));
			regions.put("-" + i, named("-" + i));
		}
		NumberActor actor = new MoneyNumberActor(value, regions);
		final List<String> drawn = new ArrayList<String>();
		// A dynamic proxy implements all of Batch without a graphics context; every method returns
		// null except the two handled below.
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] {Batch.class},
				new InvocationHandler() {
					final Matrix4 transform = new Matrix4();

					public Object invoke(Object proxy, Method method, Object[] args) {
						// One shared matrix is returned, so a caller that reads or changes the
						// transform gets an object.
						if (method.getName().equals("getTransformMatrix")) return transform;
						// Only draw calls whose first argument is a region are recorded. A Batch
						// method with a primitive result would throw here, because the handler
						// returns null for it.
						if (method.getName().equals("draw") && args[0] instanceof TextureRegion) drawn.add(args[0].toString());
						return null;
					}
				});
		actor.draw(batch, 1f);
		return String.join(" ", drawn);
	}

	private static TextureRegion named(final String name) {
		// An anonymous subclass whose only change is toString, which is what the recorder writes.
		return new TextureRegion() {
			@Override
			public String toString() {
				return name;
			}
		};
	}
}
