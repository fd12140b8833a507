/*
 * Builds a painted terrain texture source for the AndEngine texture atlas. A blank source of the
 * requested size is wrapped in a decorator. Its drawing step paints, in order, a flat background,
 * a band along the top edge, a multiplied vertical shadow and a multiplied tiled noise image read
 * from the app assets through ResourcesManager.
 */
package QuateNia;

import Manager.ResourcesManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;

public class TextureDecorator {

	public static IBitmapTextureAtlasSource getTerrainBaseTexture(final int width, final int height,
			final int backgroundColor, final int lineColor, final int stripeColor) {
		IBitmapTextureAtlasSource base = new EmptyBitmapTextureAtlasSource(width, height);

		// The decorator draws onto the empty source's bitmap. Order matters here: the two multiply
		// passes only darken what is already painted.
		IBitmapTextureAtlasSource result = new BaseBitmapTextureAtlasSourceDecorator(base) {
			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				int texWidth = width;
				int texHeight = height;

				mPaint.setFilterBitmap(true);
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				mPaint.setColor(backgroundColor);

				pCanvas.drawRect(0, 0, texWidth, texHeight, mPaint);
				mPaint.setShader(null);
				mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

				mPaint.setColor(lineColor);
				// The stroke is centred on y 0, so with a width of 100 only its lower 50 pixels
				// fall inside the texture.
				mPaint.setStrokeWidth(100);
				pCanvas.drawLine(0, 0, texWidth, 0, mPaint);

				// Create shadow
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				// The gradient runs from dark grey at the bottom edge to white at y 100, and CLAMP
				// keeps everything above that white. Multiplying by white leaves colours
				// unchanged, while at the bottom each channel is scaled by 50/255, roughly 0.2.
				LinearGradient shader = new LinearGradient(0, texHeight, 0, 100, Color.rgb(50, 50, 50), Color.WHITE,
						Shader.TileMode.CLAMP);
				mPaint.setDither(true);
				mPaint.setShader(shader);
				pCanvas.drawRect(0, 0, texWidth, texHeight, mPaint);

				// Overlay tiled noise
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				final InputStream noiseStream = ResourcesManager.getInstance().activity.getAssets().open(
						"gfx/noise.png");
				Bitmap noiseBitma = BitmapFactory.decodeStream(noiseStream);
				noiseStream.close();
				// REPEAT on both axes tiles the noise image over the whole texture, whatever the
				// image's own size.
				BitmapShader nShader = new BitmapShader(noiseBitma, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(nShader);
				pCanvas.drawRect(0, 0, width, height, mPaint);

				// Restores normal blending on the shared paint, and frees the noise once the
				// paint no longer holds it.
				mPaint.setXfermode(null);
				mPaint.setShader(null);
				noiseBitma.recycle();
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				return null;
			}
		};
		result.setTextureX(4);
		return result;
	}

}
