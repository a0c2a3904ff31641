/*
 * Reads the R.java named by the first argument into tables of type, name and id, then scans the
 * resource directory named by the second argument for the names each resource type defines. It
 * writes the third argument as a public.xml with one public entry for every defined name that
 * R.java also lists. Names of file-based resources come from the directory prefix and the file
 * name; names in values files are matched by regex. Both maps are tree-based, so output is sorted
 * by type and then by name, and the same inputs give an identical file.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes a values/public.xml that pins every resource res/ defines to the id the tracked
 * R.java gives it, so aapt's R keeps the ids the app was built with.
 * Usage: java PublicXml.java R.java resDir out/values/public.xml
 */
public class PublicXml {
	/**
	 * Each class header switches the current type, and R.java is matched line by line, so each
	 * declaration has to sit on its own line.
	 */
	private static final Pattern R_CLASS = Pattern.compile("public static final class (\\w+) \\{");
	private static final Pattern R_FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(\\w+);");
	/**
	 * The name attribute may sit anywhere in the tag, so groups 2 and 4 keep the text before and
	 * after it to find an item's type= on either side. string-array and integer-array come before
	 * string and integer because alternation tries left to right, and \b would also match before
	 * the hyphen.
	 */
	private static final Pattern VALUE = Pattern.compile(
			"<(string-array|string|color|dimen|array|integer-array|style|attr|bool|integer|drawable|item|plurals)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
	private static final Pattern TYPE = Pattern.compile("\\btype=\"(\\w+)\"");

	public static void main(String[] args) throws IOException {
		Map<String, Map<String, String>> ids = new TreeMap<>();
		String type = null;
		for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
			Matcher c = R_CLASS.matcher(line);
			if (c.find()) {
				type = c.group(1);
				continue;
			}
			Matcher f = R_FIELD.matcher(line);
			// styleable fields are skipped, and fields seen before any class header are dropped
			// because type is still null.
			if (type != null && !type.equals("styleable") && f.find()) {
				// Ids are kept as the literal token from R.java and decoded only when written out.
				ids.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), f.group(2));
			}
		}
		Map<String, TreeSet<String>> defined = new TreeMap<>();
		Path res = Path.of(args[1]);
		// A missing res directory gives an empty set, and so a public.xml with no entries.
		try (Stream<Path> dirs = Files.exists(res) ? Files.list(res) : Stream.empty()) {
			for (Path dir : (Iterable<Path>) dirs::iterator) {
				// Qualifiers are dropped: drawable-hdpi and drawable both count as drawable, and
				// the TreeSet merges their duplicate names.
				String dirType = dir.getFileName().toString().split("-")[0];
				try (Stream<Path> files = Files.list(dir)) {
					for (Path file : (Iterable<Path>) files::iterator) {
						String name = file.getFileName().toString();
						if (!dirType.equals("values")) {
							// The name is everything before the first dot, so icon.9.png gives
							// icon.
							add(defined, dirType, name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
							continue;
						}
						Matcher v = VALUE.matcher(Files.readString(file, StandardCharsets.UTF_8));
						while (v.find()) {
							String t = v.group(1);
							// An item counts only when it has a type attribute, which then names
							// its resource type; untyped items are skipped.
							if (t.equals("item")) {
								Matcher it = TYPE.matcher(v.group(2) + v.group(4));
								if (!it.find()) {
									continue;
								}
								t = it.group(1);
							} else if (t.endsWith("-array")) {
								t = "array";
							}
							add(defined, t, v.group(3));
						}
					}
				}
			}
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (Map.Entry<String, TreeSet<String>> e : defined.entrySet()) {
			Map<String, String> known = ids.getOrDefault(e.getKey(), Map.of());
			for (String name : e.getValue()) {
				// Dots in names such as Theme.App become underscores in R field names, so the
				// lookup replaces them while the written name keeps the dots.
				String id = known.get(name.replace('.', '_'));
				if (id != null) {
					// Integer.decode accepts hex with 0x or decimal, and toHexString writes the id
					// back as lowercase hex with no leading zeros.
					out.append("  <public type=\"").append(e.getKey()).append("\" name=\"").append(name)
							.append("\" id=\"0x").append(Integer.toHexString(Integer.decode(id))).append("\"/>\n");
				}
			}
		}
		out.append("</resources>\n");
		Path target = Path.of(args[2]);
		// Creates the output directory if it does not exist yet.
		Files.createDirectories(target.getParent());
		Files.writeString(target, out, StandardCharsets.UTF_8);
	}

	private static void add(Map<String, TreeSet<String>> defined, String type, String name) {
		defined.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
	}
}
