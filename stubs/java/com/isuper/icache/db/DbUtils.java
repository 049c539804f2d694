/*
 * Stand-in for icache's DbUtils: beans kept in SQLite, a table per bean class with a column per
 * field (superclass fields included) and the @Id field as its primary key. Values go in as
 * parameters.
 */
package com.isuper.icache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.isuper.icache.db.annotation.Id;
import com.isuper.icache.db.exception.DbException;
import com.isuper.icache.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	private final SQLiteDatabase db;

	private DbUtils(Context context) {
		db = context.openOrCreateDatabase("icache.db", Context.MODE_PRIVATE, null);
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		throw new IllegalArgumentException(clazz + " has no @Id field");
	}

	private static boolean isInteger(Field f) {
		Class<?> t = f.getType();
		return t == int.class || t == long.class || t == Integer.class || t == Long.class;
	}

	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
		for (Field f : fields(clazz)) {
			sql.append(f.getName()).append(isInteger(f) ? " INTEGER" : " TEXT")
					.append(f.isAnnotationPresent(Id.class) ? " PRIMARY KEY, " : ", ");
		}
		db.execSQL(sql.substring(0, sql.length() - 2) + ")");
		return name;
	}

	public void saveOrUpdate(Object bean) throws DbException {
		try {
			ContentValues values = new ContentValues();
			for (Field f : fields(bean.getClass())) {
				Object v = f.get(bean);
				values.put(f.getName(), v == null ? null : v.toString());
			}
			db.insertWithOnConflict(table(bean.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public <T> T findById(Class<T> clazz, Object id) throws DbException {
		List<T> list = query(clazz, idField(clazz).getName() + "=?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector.clazz, null, null, selector.orderBy);
	}

	public void deleteById(Class<?> clazz, Object id) throws DbException {
		try {
			db.delete(table(clazz), idField(clazz).getName() + "=?", new String[] { String.valueOf(id) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object bean) throws DbException {
		try {
			deleteById(bean.getClass(), idField(bean.getClass()).get(bean));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private <T> ArrayList<T> query(Class<T> clazz, String where, String[] args, String orderBy) throws DbException {
		ArrayList<T> list = new ArrayList<T>();
		try {
			Cursor c = db.query(table(clazz), null, where, args, null, null, orderBy);
			while (c.moveToNext()) {
				T bean = clazz.newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					if (f.getType() == int.class || f.getType() == Integer.class) {
						f.set(bean, c.getInt(i));
					} else if (isInteger(f)) {
						f.set(bean, c.getLong(i));
					} else {
						f.set(bean, c.getString(i));
					}
				}
				list.add(bean);
			}
			c.close();
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}
}
