package cn.velrenex.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most 30 bitmaps; with access order set, the least recently used entry goes first.
 */
class ImageMemoryCache$2 extends LinkedHashMap<String, SoftReference<Bitmap>> {
	private static final long serialVersionUID = 6040103833179403725L;
	final ImageMemoryCache cache;

	ImageMemoryCache$2(final ImageMemoryCache imagememorycache, int i, float f, boolean bool) {
		super(i, f, bool);
		cache = imagememorycache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
		// Called after each put, so the map briefly holds 31 entries before the eldest is dropped.
		return this.size() > 30;
	}

}
