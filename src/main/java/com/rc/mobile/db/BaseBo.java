/*
 * Maps plain classes to rows of same-named tables, with every non-static field read from or
 * written to a TEXT column of the same name. Each call opens its own database handle through
 * getDatabase and closes it in finally before returning. search and searchByClass share the
 * private query, which rebuilds objects by reflection.
 */
package com.rc.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业务类的基类：按类读写本地表
 */
public class BaseBo extends DBBase {

	public BaseBo(Context context) {
		super(context);
	}

	/**
	 * 表中的全部数据
	 */
	public <T> List<T> search(Class<T> cls) {
		// A null selection and null arguments return every row.
		return query(cls, null, null, null);
	}

	/**
	 * 所有条件（列名-值）都符合的第一条数据，没有时为 null
	 */
	public <T> T searchByClass(Class<T> cls, Map<String, String> qsmap) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		for (Map.Entry<String, String> entry : qsmap.entrySet()) {
			where.append(where.length() == 0 ? "\"" : " AND \"").append(entry.getKey()).append("\" = ?");
			args.add(entry.getValue());
		}
		// The limit "1" makes the database return at most one row.
		List<T> list = query(cls, where.toString(), args.toArray(new String[args.size()]), "1");
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * 删除表中的全部数据
	 */
	public void delete(Class<?> cls) {
		SQLiteDatabase db = getDatabase();
		try {
			db.delete("\"" + cls.getSimpleName() + "\"", null, null);
		} finally {
			db.close();
		}
	}

	/**
	 * 保存到各自类的表中
	 */
	public void saveList(List<?> list) {
		SQLiteDatabase db = getDatabase();
		try {
			for (Object item : list) {
				ContentValues values = new ContentValues();
				// Each value is stored as its toString(), and null fields stay NULL in the row.
				for (Field field : getColumns(item.getClass())) {
					Object value = field.get(item);
					values.put("\"" + field.getName() + "\"", value == null ? null : value.toString());
				}
				// Each item goes to the table named after its own class, so one list may fill
				// several tables.
				db.insert("\"" + item.getClass().getSimpleName() + "\"", null, values);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			db.close();
		}
	}

	private <T> List<T> query(Class<T> cls, String where, String[] args, String limit) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query("\"" + cls.getSimpleName() + "\"", null, where, args, null, null, null, limit);
		try {
			List<Field> fields = getColumns(cls);
			while (cursor.moveToNext()) {
				// newInstance needs an accessible no-argument constructor on the class.
				T item = cls.newInstance();
				for (Field field : fields) {
					// getColumnIndexOrThrow throws when a field has no column in the table.
					String value = cursor.getString(cursor.getColumnIndexOrThrow(field.getName()));
					if (field.getType() == int.class) {
						// NULL in an int column becomes 0; text that is not a number makes
						// parseInt throw.
						field.setInt(item, value == null ? 0 : Integer.parseInt(value));
					} else {
						// Every field that is not int receives the raw string, so such fields are
						// expected to be String.
						field.set(item, value);
					}
				}
				list.add(item);
			}
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			// Cursor and handle are closed whether or not reading fails.
			cursor.close();
			db.close();
		}
		return list;
	}
}
