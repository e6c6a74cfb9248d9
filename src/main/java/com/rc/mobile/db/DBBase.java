/*
 * Opens the app's private SQLite file on demand and creates one table per class. Each table is
 * named after the class's simple name, and each non-static field becomes a TEXT column of the same
 * name. getColumns decides which fields count, and BaseBo uses the same list when reading and
 * writing.
 */
package com.rc.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地 SQLite 数据库：一个类一张表（表名为类名），一个字段一列
 */
public class DBBase {
	private static final String DBNAME = "wojiuaiche.db";
	protected Context context;

	/**
	 * 只保存 context，数据库在第一次使用时才打开
	 */
	public DBBase(Context context) {
		this.context = context;
	}

	protected SQLiteDatabase getDatabase() {
		// A new handle is opened on every call; each caller closes the one it got.
		return context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
	}

	public void createTable(List<Class<?>> clsList) {
		SQLiteDatabase db = getDatabase();
		try {
			for (Class<?> cls : clsList) {
				// IF NOT EXISTS leaves an existing table unchanged, so fields added to a class
				// later get no column here.
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + cls.getSimpleName() + "\" (");
				List<Field> fields = getColumns(cls);
				for (int i = 0; i < fields.size(); i++) {
					// For GlobalConfig this builds the columns "objid", "name" and "value", each
					// TEXT.
					sql.append(i == 0 ? "\"" : ", \"").append(fields.get(i).getName()).append("\" TEXT");
				}
				db.execSQL(sql.append(")").toString());
			}
		} finally {
			db.close();
		}
	}

	/**
	 * 类（及其父类）中保存到表里的字段：非静态的字段
	 */
	protected static List<Field> getColumns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Superclass fields are included up to Object; EntityBase adds none because its only field
		// is static.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Synthetic fields, such as the outer-instance reference of an inner class, are
				// skipped.
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					// Made accessible so private fields can be read and set directly.
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
