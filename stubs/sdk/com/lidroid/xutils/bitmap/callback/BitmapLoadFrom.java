// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils: loads an image from an http(s) URL or a file off the main
// thread, decodes it and shows it on the view (or hands it to the callback), with the loading and failure images.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
