/*
 * Static helpers for a camera player. It has bitmap utilities for copying, trimming, rounding,
 * cropping and scaling. handleG711 rewrites a recording by passing video frames through and
 * converting its G.711 audio frames to AAC. It also checks the external storage state and opens
 * the system settings page for an app. The methods share no state.
 */
package com.xiaomi.camera.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.zenmerel.mp4.ImiVideoSynthesis;

import aac.AacEncoder;
import com.xiaomi.aaccodec.G711;

public class Util {
	public static final String SETTINGS_PACKAGE = "com.android.settings";
	/**
	 * Used as the URI scheme in showInstalledAppDetails, producing "package:<name>".
	 */
	public static final String SCHEME_PACKAGE = "package";
	public static final String EXTRA_PKG = "pkg";

	/**
	 * @return the config of {@code bitmap} or {@link android.graphics.Bitmap.Config#ARGB_8888} if it return null.
	 */
	public static Bitmap.Config getSafeConfig(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		return config;
	}

	/**
	 * RGB_565 has no alpha channel, so any transparency in the source is lost in the copy.
	 */
	public static Bitmap copyBitmap(Bitmap srcBitmap) {
		Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(srcBitmap, 0, 0, null);
		return bmp;
	}

	/**
	 * Removes a strip from the top, 72 rows when the height is exactly 720 and 36 rows otherwise;
	 * e.g. 1280x720 becomes 1280x648. Any error, including a height of 36 or less, which gives
	 * createBitmap a non-positive height, returns null.
	 */
	public static Bitmap copyLastCameraBitmap(Bitmap srcBitmap) {
		try {
			if (srcBitmap.getHeight() == 720) {
				Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight() - 72,
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bmp);
				android.graphics.Rect src = new android.graphics.Rect(0, 72,
						srcBitmap.getWidth(), srcBitmap.getHeight());
				android.graphics.Rect dst = new android.graphics.Rect(0, 0,
						srcBitmap.getWidth(), srcBitmap.getHeight() - 72);
				canvas.drawBitmap(srcBitmap,src , dst, null);
				return bmp;
			}
			Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight() - 36,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			android.graphics.Rect src = new android.graphics.Rect(0, 36,
					srcBitmap.getWidth(), srcBitmap.getHeight());
			android.graphics.Rect dst = new android.graphics.Rect(0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight() - 36);
			canvas.drawBitmap(srcBitmap, src, dst, null);
			return bmp;
		} catch (OutOfMemoryError oome) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Scans from the edges toward the centre along the middle column and middle row, treating a
	 * pixel as border when it equals 0 or -16777216. width and height must not exceed the bitmap's
	 * size, or getPixel throws.
	 */
	public static Bitmap cropBorders(Bitmap source, int width, int height) {
		int overTop = 0;
		int overLeft = 0;
		for (int y = 0; y < height / 2; ++y) {
			int upColor = source.getPixel(width / 2, y);
			int nLowY = height - y - 1;
			int lowColor = source.getPixel(width / 2, nLowY);
			if ((upColor == 0 || upColor == -16777216)
					&& (lowColor == 0 || lowColor == -16777216)) {
				// Both ends must match, so top and bottom are trimmed by the same amount; the
				// first non-matching pair stops the scan.
				overTop = y;
			} else {
				break;
			}
		}
		for (int x = 0; x < width / 2; ++x) {
			int mouldColor = source.getPixel(x, height / 2);
			int nRightX = width - x - 1;
			int rightColor = source.getPixel(nRightX, height / 2);
			if ((mouldColor == 0 || mouldColor == -16777216)
					&& (rightColor == 0 || rightColor == -16777216)) {
				overLeft = x;
			} else {
				break;
			}
		}
		// Crops only when each margin is more than 10 px short of the half size (e.g. width 200
		// needs overLeft below 90); otherwise the source is returned as is.
		if (overLeft < width / 2 - 10 && overTop < height / 2 - 10) {
			source = Bitmap.createBitmap(source, overLeft, overTop, width - overLeft * 2, height
					- overTop * 2);
		}
		return source;
	}

	/**
	 * Draws an opaque white rounded rectangle on a transparent canvas, then draws the bitmap with
	 * SRC_IN so it shows only inside that shape, leaving the corners transparent. With needRecycle
	 * the input is recycled and must not be used afterwards.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx,
			boolean needRecycle) {
		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		if (needRecycle) {
			bitmap.recycle();
		}
		return outBitmap;
	}

	/**
	 * Returns false if the input can't be opened or the output can't be created, and true once
	 * readVideoFrame returns a negative value. Frames with frameType[0] == 1 are decoded as G.711,
	 * re-encoded to AAC and written as audio; every other frame is written unchanged as video.
	 */
	public static boolean handleG711(String src, String dest) {
		// One 512000-byte buffer is reused for every frame; frameSize[0] gives the valid length of
		// an audio frame.
		byte[] buffer = new byte[512000];
		int ret = -1;
		ImiVideoSynthesis fh = new ImiVideoSynthesis();
		fh.initMp4();
		ret = fh.openInputFile(src);
		Log.d("", "handleG77 openFileJava ret:" + ret + " srcFile  zal" + src);
		if (ret < 0) {
			return false;
		}
		// Set before createOutputFile; 16000 matches the rate later given to the encoder.
		fh.sampleRate[0] = 16000;
		fh.frameRate[0] = 0;
		ret = fh.createOutputFile(dest);
		Log.d("", "handleG77 createFileJava :" + ret + "outFile " + dest);
		if (ret < 0) {
			fh.closeFileHandle();
			return false;
		}
		byte[] pcmBytes = null;
		AacEncoder aacEncoder = null;
		while (fh.readVideoFrame(buffer) >= 0) {
			if (fh.frameType[0] == 1) {
				byte[] g711Data = new byte[fh.frameSize[0]];
				System.arraycopy(buffer, 0, g711Data, 0, g711Data.length);
				// PCM scratch space is allocated once, on the first audio frame, and reused; only
				// pcmLen bytes of it are valid per frame.
				if (null == pcmBytes) {
					pcmBytes = new byte[10240];
				}
				int pcmLen = G711.decode(g711Data, 0, g711Data.length, pcmBytes);
				// Created lazily, so an input with no audio frames never creates an encoder.
				if (aacEncoder == null) {
					aacEncoder = new AacEncoder();
					aacEncoder.init(16000, 1, 32000);
				}
				byte[] pcmData = new byte[pcmLen];
				System.arraycopy(pcmBytes, 0, pcmData, 0, pcmData.length);
				byte[] aacData = aacEncoder.encode(pcmData, 0, pcmData.length);
				fh.writeAudioFrame(aacData);
				continue;
			} else {
				fh.writeVideoFrame(buffer);
				continue;
			}
		}
		fh.closeOpenHandle();
		fh.closeFileHandle();
		return true;
	}

	public static boolean hasExternalStorage() {
		// True only for the exact MEDIA_MOUNTED state, so a read-only mount gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Scales the shorter side to size and centres the result, cutting the overflow. Example:
	 * 200x100 with size 50 gives scale 0.5 and a drawn size of 100x50, shifted left by 25. An
	 * input already size x size is returned as is and never recycled.
	 */
	public static Bitmap resizeAndCropCenter(Bitmap bitmap, int size,
			boolean recycle) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w == size && h == size)
			return bitmap;
		int length = Math.min(w, h);
		float scale = (float) size / length;
		Bitmap target = Bitmap.createBitmap(size, size, getSafeConfig(bitmap));
		int width = Math.round(scale * bitmap.getWidth());
		int height = Math.round(scale * bitmap.getHeight());
		Canvas canvas = new Canvas(target);
		canvas.translate((size - width) / 2f, (size - height) / 2f);
		canvas.scale(scale, scale);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		if (recycle) {
			bitmap.recycle();
		}
		return target;
	}

	/**
	 * newHeight is multiplied by the display density and used as the new width, with the height
	 * keeping the aspect ratio. Example: newHeight 100 at density 2 on a 400x300 photo gives
	 * 200x150. A null photo is returned as null.
	 */
	public static Bitmap scaleDownBitmap(Context context, Bitmap photo, int newHeight) {

		if (photo != null) {
			final float densityMultiplier = context.getResources()
					.getDisplayMetrics().density;
			int w = (int) (newHeight * densityMultiplier);
			int h = (int) ((double) (photo.getHeight() * w) / photo.getWidth());
			photo = Bitmap.createScaledBitmap(photo, w, h, true);
		}
		return photo;
	}
	
	public static final String SETTINGS_PKG_NAME_EXTRA = "com.android.settings.ApplicationPkgName";
	public static final String INSTALLED_APP_DETAILS_ACTIVITY = "com.android.settings.InstalledAppDetails";
	/**
	 * Opens the system application-details screen for packageName through the standard settings
	 * action and a "package:" URI.
	 */
	public static void showInstalledAppDetails(Context context, String packageName) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts(SCHEME_PACKAGE, packageName, null);
		intent.setData(uri);
		context.startActivity(intent);
	}
}
