// Stand-in for the afinal library's FinalDb: a table per class in the framework's SQLite, columns from the
// class's primitive, boxed and String fields, read and written by reflection; `id` is the autoincrement key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName, boolean debug) {
		this.debug = debug;
		db = new SQLiteOpenHelper(context, dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, boolean debug) {
		return new FinalDb(context, dbName, debug);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(clazz), null, null, null, null, null, null);
		try {
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T obj = ctor.newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(obj, c.getString(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(obj, c.getInt(i) != 0);
					} else if (t == int.class || t == Integer.class) {
						f.set(obj, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(obj, c.getLong(i));
					} else if (t == short.class || t == Short.class) {
						f.set(obj, c.getShort(i));
					} else if (t == byte.class || t == Byte.class) {
						f.set(obj, (byte) c.getInt(i));
					} else if (t == float.class || t == Float.class) {
						f.set(obj, c.getFloat(i));
					} else if (t == double.class || t == Double.class) {
						f.set(obj, c.getDouble(i));
					} else {
						f.set(obj, c.getString(i).charAt(0));
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	public void update(Object entity) {
		try {
			Field id = findField(entity.getClass(), "id");
			db.update(table(entity.getClass()), values(entity), "id=?",
					new String[] { String.valueOf(id.get(entity)) });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.delete(table(clazz), where, null);
	}

	/** The class's table, created on its first use. */
	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields(clazz)) {
				if (!f.getName().equals("id")) {
					Class<?> t = f.getType();
					sql.append(", ").append(f.getName()).append(t == String.class
							|| t == char.class || t == Character.class ? " TEXT"
							: t == float.class || t == Float.class || t == double.class
									|| t == Double.class ? " REAL" : " INTEGER");
				}
			}
			sql.append(")");
			// Only the CREATE TABLE statement is logged when debug is on, while afinal's FinalDb
			// in debug mode also logs the insert, update, delete and query SQL it runs.
			if (debug) {
				Log.d("FinalDb", sql.toString());
			}
			db.execSQL(sql.toString());
		}
		return name;
	}

	/** Every persisted field but the id, as column values. */
	private ContentValues values(Object entity) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object v = f.get(entity);
				if (f.getName().equals("id")) {
					continue;
				} else if (v == null) {
					cv.putNull(f.getName());
				} else if (v instanceof Boolean) {
					cv.put(f.getName(), (Boolean) v ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					cv.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					cv.put(f.getName(), ((Number) v).longValue());
				} else {
					cv.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	/** Non-static, non-transient fields of primitive, boxed and String types, superclasses' included. */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				int m = f.getModifiers();
				// Only primitive, boxed, String and Character fields become columns here, so
				// java.util.Date and java.sql.Date fields, which afinal stores as columns, are
				// neither saved nor read back.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
						&& (t.isPrimitive() || t == String.class || t == Boolean.class
								|| t == Character.class || Number.class.isAssignableFrom(t)
								&& t.getName().startsWith("java.lang."))) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field findField(Class<?> clazz, String name) {
		for (Field f : fields(clazz)) {
			if (f.getName().equals(name)) {
				return f;
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " has no field " + name);
	}
}
