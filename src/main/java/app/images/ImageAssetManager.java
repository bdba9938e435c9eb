/*
 * Maps image ids to image assets and swaps their bitmaps under one shared lock. The folder path is
 * normalized to end with a slash, and a callback that is not a View leaves the manager with an
 * empty map and no context.
 */
package app.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.assets.ImageAsset;

import app.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ImageAssetManager {

	/*
	 Guards updates to the bitmaps of the image assets.
	 */
	public static final Object LOCK = new Object();

	public final Map images;
	public final String imageFolder;
	public final Context context;

	public ImageAssetManager(Drawable.Callback callback, String imageFolder, HashMap images) {
		// A null or empty folder is kept as is; "img" becomes "img/" while "img/" stays unchanged.
		if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
			imageFolder += "/";
		}
		this.imageFolder = imageFolder;

		// Without a View there is no context to read, so the given map is dropped and context
		// stays null.
		if (!(callback instanceof View)) {
			Logger.warning("LottieDrawable must be inside of a view for images to work.");
			this.images = new HashMap<>();
			context = null;
			return;
		}

		context = ((View) callback).getContext();
		this.images = images;
	}

	public final void updateBitmap(String id, Bitmap bitmap) {
		// LOCK is static, so bitmap updates across all managers run one at a time.
		synchronized (LOCK) {
			ImageAsset asset = (ImageAsset) images.get(id);
			asset.bitmap = bitmap;
		}
	}
}
