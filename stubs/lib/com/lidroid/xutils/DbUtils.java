/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: one open SQLite database per
 * path, queried with raw SQL. findAll/findFist fill a new entity per row, setting the int, double or
 * String field whose name equals the column name exactly (superclass fields included); other columns
 * are ignored. */
package com.lidroid.xutils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

public class DbUtils {
	private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

	private final DaoConfig daoConfig;
	private final SQLiteDatabase database;

	private DbUtils(DaoConfig config, File dbFile) {
		daoConfig = config;
		database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}

	public static synchronized DbUtils create(DaoConfig daoConfig) {
		File dbFile = new File(daoConfig.getDbDir(), daoConfig.getDbName());
		String path = dbFile.getAbsolutePath();
		DbUtils dao = daoMap.get(path);
		if (dao == null || !dao.database.isOpen()) {
			dbFile.getParentFile().mkdirs();
			dao = new DbUtils(daoConfig, dbFile);
			daoMap.put(path, dao);
		}
		return dao;
	}

	public DaoConfig getDaoConfig() {
		return daoConfig;
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return database.rawQuery(sql, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Every row of the query as an entity; an empty list when there is none. */
	public <T> List<T> findAll(Class<T> entityType, String sql) throws DbException {
		return query(entityType, sql, Integer.MAX_VALUE);
	}

	/** The first row of the query as an entity, or null when there is none. */
	public <T> T findFist(Class<T> entityType, String sql) throws DbException {
		List<T> list = query(entityType, sql, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	private <T> List<T> query(Class<T> entityType, String sql, int maxRows) throws DbException {
		List<T> list = new ArrayList<T>();
		Cursor cursor = execQuery(sql);
		try {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			Field[] columnFields = new Field[cursor.getColumnCount()];
			for (int i = 0; i < columnFields.length; i++) {
				columnFields[i] = findField(entityType, cursor.getColumnName(i));
			}
			while (list.size() < maxRows && cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (int i = 0; i < columnFields.length; i++) {
					if (columnFields[i] != null && !cursor.isNull(i)) {
						setField(entity, columnFields[i], cursor, i);
					}
				}
				list.add(entity);
			}
			return list;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
	}

	private static Field findField(Class<?> type, String name) {
		for (Class<?> cls = type; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		return null;
	}

	private static void setField(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		}
	}

	public static class DaoConfig {
		private String dbName;
		private String dbDir;

		public DaoConfig(Context context) {
		}

		public String getDbName() {
			return dbName;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		/** The folder of the database file. */
		public String getDbDir() {
			return dbDir;
		}

		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}
	}
}
