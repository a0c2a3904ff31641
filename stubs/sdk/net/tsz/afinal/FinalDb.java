// Stand-in for afinal's FinalDb (net.tsz.afinal): a small ORM on Android's SQLite database "afinal.db". A class maps to
// the table named after it ('.' -> '_'), its non-static, non-transient fields to columns; an int field "id" (or "_id")
// is the auto-increment key, as in afinal. Values are bound as parameters.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Each call rebuilds the CREATE TABLE IF NOT EXISTS statement from the class's current fields, so
 * a table made before a field was added lacks that column, and saving such an entity then throws.
 * save stores booleans as 0 or 1 and other unlisted types as their toString text. findAll needs a
 * no-argument constructor and restores only int, long, boolean, double, float and String fields.
 */
public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		db = context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean isId(Field f) {
		return f.getName().equals("id") || f.getName().equals("_id");
	}

	private static boolean isAutoId(Field f) {
		return isId(f) && (f.getType() == int.class || f.getType() == Integer.class);
	}

	private String table(Class<?> clazz) {
		String table = clazz.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
		String sep = "";
		for (Field f : columns(clazz)) {
			sql.append(sep).append('"').append(f.getName()).append('"').append(isAutoId(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : "");
			sep = ", ";
		}
		db.execSQL(sql.append(")").toString());
		return table;
	}

	public void save(Object entity) {
		try {
			ContentValues values = new ContentValues();
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (isAutoId(f)) {
					continue;
				} else if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else if (v instanceof Integer || v instanceof Long) {
					values.put(f.getName(), ((Number) v).longValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			db.insertOrThrow(table(entity.getClass()), null, values);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(clazz), null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : columns(clazz)) {
					int i = c.getColumnIndex(f.getName());
					Class<?> t = f.getType();
					if (i < 0 || c.isNull(i)) {
						continue;
					} else if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(entity, c.getInt(i) != 0);
					} else if (t == double.class || t == Double.class) {
						f.set(entity, c.getDouble(i));
					} else if (t == float.class || t == Float.class) {
						f.set(entity, c.getFloat(i));
					} else if (t == String.class) {
						f.set(entity, c.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** Deletes the entity's row by its id. */
	public void delete(Object entity) {
		try {
			for (Field f : columns(entity.getClass())) {
				if (isId(f)) {
					db.delete(table(entity.getClass()), "\"" + f.getName() + "\" = ?", new String[] { String.valueOf(f.get(entity)) });
					return;
				}
			}
			throw new IllegalArgumentException(entity.getClass() + " has no id");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
