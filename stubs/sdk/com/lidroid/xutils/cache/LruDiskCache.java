// Stand-in for xUtils 2 (com.lidroid.xutils.cache.LruDiskCache): a size-limited disk cache. Each entry keeps valueCount
// files "<key>.<index>" in the directory; past maxSize bytes the least recently used entries are removed (use order
// survives a reopen through the files' times). A cache opened with another appVersion or valueCount starts empty.
package com.lidroid.xutils.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class LruDiskCache {
	private final File directory;
	private final int valueCount;
	private final long maxSize;
	private long size;
	/** Entry sizes in access order, eldest first. */
	private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(16, 0.75f, true);

	private LruDiskCache(File directory, int valueCount, long maxSize) {
		this.directory = directory;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	/**
	 * The library records entries, use order and the version in a journal file; this stub keeps
	 * them only in memory and rebuilds them on open from value file names and modification times.
	 */
	public static LruDiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		if (maxSize <= 0 || valueCount <= 0) {
			throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
		}
		directory.mkdirs();
		File version = new File(directory, "version");
		String header = appVersion + " " + valueCount;
		String old = null;
		if (version.exists()) {
			Scanner s = new Scanner(version, "UTF-8");
			old = s.hasNextLine() ? s.nextLine() : null;
			s.close();
		}
		LruDiskCache cache = new LruDiskCache(directory, valueCount, maxSize);
		File[] files = directory.listFiles();
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (File f : files) {
			int dot = f.getName().lastIndexOf('.');
			if (f.equals(version)) {
				continue;
			} else if (!header.equals(old) || dot < 0 || f.getName().endsWith(".tmp")) {
				f.delete();
			} else {
				String key = f.getName().substring(0, dot);
				Long s = cache.entries.get(key);
				cache.entries.put(key, (s == null ? 0 : s) + f.length());
				cache.size += f.length();
			}
		}
		if (!header.equals(old)) {
			FileWriter w = new FileWriter(version);
			w.write(header);
			w.close();
		}
		cache.trimToSize();
		return cache;
	}

	private File file(String key, int index) {
		return new File(directory, key + "." + index);
	}

	public synchronized Snapshot get(String key) throws IOException {
		if (entries.get(key) == null) {
			return null;
		}
		for (int i = 0; i < valueCount; i++) {
			file(key, i).setLastModified(System.currentTimeMillis());
		}
		return new Snapshot(key);
	}

	/**
	 * Always returns a new editor, while the library returns null when an edit of the same key is
	 * still open.
	 */
	public synchronized Editor edit(String key) throws IOException {
		return new Editor(key);
	}

	public synchronized boolean remove(String key) throws IOException {
		Long s = entries.remove(key);
		if (s == null) {
			return false;
		}
		for (int i = 0; i < valueCount; i++) {
			file(key, i).delete();
		}
		size -= s;
		return true;
	}

	/**
	 * Here an index without a temporary file is passed over; the library throws when a new entry
	 * lacks a value.
	 */
	private synchronized void commit(String key) throws IOException {
		long s = 0;
		for (int i = 0; i < valueCount; i++) {
			File tmp = new File(directory, key + "." + i + ".tmp");
			File f = file(key, i);
			if (tmp.exists() && (f.delete() || !f.exists()) && !tmp.renameTo(f)) {
				throw new IOException("cannot write " + f);
			}
			s += f.length();
		}
		Long old = entries.put(key, s);
		size += s - (old == null ? 0 : old);
		trimToSize();
	}

	private void trimToSize() throws IOException {
		Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
		while (size > maxSize && it.hasNext()) {
			Map.Entry<String, Long> eldest = it.next();
			it.remove();
			for (int i = 0; i < valueCount; i++) {
				file(eldest.getKey(), i).delete();
			}
			size -= eldest.getValue();
		}
	}

	public final class Snapshot {
		private final String key;

		private Snapshot(String key) {
			this.key = key;
		}

		public InputStream getInputStream(int index) throws FileNotFoundException {
			return new FileInputStream(file(key, index));
		}
	}

	public final class Editor {
		private final String key;

		private Editor(String key) {
			this.key = key;
		}

		public OutputStream newOutputStream(int index) throws FileNotFoundException {
			return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
		}

		public void commit() throws IOException {
			LruDiskCache.this.commit(key);
		}

		public void abort() {
			for (int i = 0; i < valueCount; i++) {
				new File(directory, key + "." + i + ".tmp").delete();
			}
		}
	}
}
