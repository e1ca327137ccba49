/*
 * Builds a BitmapFont at load time from a FreeType font file, taking the point size from a suffix
 * in the asset name. load splits the name into file and size, scales the size by the screen width
 * relative to a 320-pixel baseline, rasterizes the glyphs at that size, then shrinks the metrics
 * by the same factor so text keeps its nominal layout size while drawing from denser textures.
 * setScale does the metric rescaling, and the generator is disposed once the font is built.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;

/** {@link AssetLoader} to load FreeTypeBitmapFontData
 *
 * */
public class FreeTypeBitmapFontDataLoader extends SynchronousAssetLoader<BitmapFont, AssetLoaderParameters<BitmapFont>> {
	/**
	 * Exact set of glyphs rasterized; any character outside this string gets no glyph in the
	 * generated font.
	 */
	public static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*"
			+ "\u0111\u0110\u00e1\u1ea3\u00e3\u1ea1\u00e0\u00c1\u1ea2\u00c3\u1ea0\u00c0\u00e2\u1ea5\u1ea9\u1eab\u1ead\u1ea7"
			+ "\u00c2\u1ea4\u1ea8\u1eaa\u1eac\u1ea6\u0103\u1eaf\u1eb3\u1eb5\u1eb7\u1eb1\u0102\u1eae\u1eb2\u1eb4\u1eb6\u1eb0"
			+ "\u00e9\u1ebb\u1ebd\u1eb9\u00e8\u00c9\u1eba\u1ebc\u00ca\u1eb8\u00c8\u00ea\u1ebf\u1ec3\u1ec5\u1ec7\u1ec1"
			+ "\u1ebe\u1ec2\u1ec4\u1ec6\u1ec0\u00f3\u1ecf\u00f5\u1ecd\u00f2\u00d3\u1ece\u00d5\u1ecc\u00d2\u00f4\u1ed1\u1ed5\u1ed7"
			+ "\u1ed9\u1ed3\u00d4\u1ed0\u1ed4\u1ed6\u1ed8\u1ed2\u01a1\u1edb\u1edf\u1ee1\u1ee3\u1edd\u01a0\u1eda\u1ede\u1ee0\u1ee2\u1edc"
			+ "\u00ed\u1ec9\u0129\u1ecb\u00ec\u00cd\u1ec8\u0128\u1eca\u00cc\u00fd\u1ef7\u1ef9\u1ef5\u1ef3\u00dd\u1ef6\u1ef8\u1ef4\u1ef2"
			+ "\u00fa\u1ee7\u0169\u1ee5\u00f9\u00da\u1ee6\u0168\u1ee4\u00d9\u01b0\u1ee9\u1eed\u1eef\u1ef1\u1eeb\u01af\u1ee8\u1eec\u1eee\u1ef0\u1eea";

	public FreeTypeBitmapFontDataLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	public FreeTypeBitmapFontDataLoader () {
		super(null);
	}

	/** Sets the scale for a BitmapFontData */
	public void setScale (BitmapFontData data, float scaleX, float scaleY) {
		// Each metric is divided by the current scale to recover its unscaled value, then
		// multiplied by the new one; e.g. lineHeight 40 at scaleX 1 becomes 20 at scaleX 0.5. The
		// current scale must be nonzero.
		data.lineHeight = (data.lineHeight / data.scaleX) * scaleX;
		data.spaceXadvance = (data.spaceXadvance / data.scaleX) * scaleX;
		data.xHeight = (data.xHeight / data.scaleY) * scaleY;
		data.capHeight = (data.capHeight / data.scaleY) * scaleY;
		data.ascent = (data.ascent / data.scaleY) * scaleY;
		data.descent = (data.descent / data.scaleY) * scaleY;
		data.down = (data.down / data.scaleY) * scaleY;
		// The scales are stored last because every line above reads the old values.
		data.scaleX = scaleX;
		data.scaleY = scaleY;
	}

	private final static int DEFAULT_SIZE = 16;
	/**
	 * Reference screen width in pixels; load divides the real screen width by it to get the size
	 * ratio.
	 */
	private final static int WIDTH = 320;

	private int getSize(String fileName){
		// Only an underscore after the first character counts, and everything after it must parse
		// as an int: "font.ttf_24" gives 24, while a non-numeric suffix makes Integer.parseInt
		// throw NumberFormatException.
		int index = fileName.indexOf("_");
		int result = DEFAULT_SIZE;
		if(index > 0){
			result = Integer.parseInt(fileName.substring(index + 1));
		}
		return result;
	}
	
	private String getRealFileName(String fileName){
		// Strips the same suffix getSize reads, so "font.ttf_24" resolves "font.ttf".
		int index = fileName.indexOf("_");
		if(index > 0){
			return fileName.substring(0,index);
		}
		return fileName;
	}
	
	@Override
	public BitmapFont load (AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameters) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(resolve(getRealFileName(fileName)));
		// Float division; integer division would turn any width below 320 into 0.
		float ratio = (float) Gdx.graphics.getWidth() / (float) WIDTH;
		int size = getSize(fileName);
		int dpiSize;
		// For size 16, a 640-pixel screen gives ratio 2 and dpiSize 32, while a 240-pixel screen
		// gives ratio 0.75 and dpiSize round(21.33) = 21; in both branches dpiSize is at least the
		// nominal size.
		if(ratio < 1){
			dpiSize = Math.round(size / ratio);
		}else{
			dpiSize = (int) (ratio * size);
		}
		FreeTypeFontParameter param = new FreeTypeFontParameter();
		param.size = dpiSize;
		param.flip = false;
		param.characters = CHARS;
		FreeTypeBitmapFontData data = generator.generateData(param);

		// by default it generates font with scale 1
		// so here we scale down it with aspect ratio to get the smallest font
		float scale = size / (float) dpiSize;
		// With the 640-pixel example, scale = 16 / 32 = 0.5, so metrics measured on 32-pixel
		// glyphs are halved back to a 16-pixel layout.
		setScale(data, scale, scale);
		// A second font is generated from the same parameters to supply texture regions, which are
		// then paired with the rescaled data.
		BitmapFont font = generator.generateFont(param);
		for(TextureRegion region : font.getRegions()){
			region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		// The false flag turns off integer positioning, so glyphs laid out with a fractional scale
		// keep their sub-pixel positions.
		font = new BitmapFont(data,font.getRegions(), false);
		for(TextureRegion region : font.getRegions()){
			region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		// Disposed only after both generate calls, since each one needs the loaded font face.
		generator.dispose();
		return font;
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// No dependent assets are reported; everything is built synchronously in load.
		return null;
	}
}
