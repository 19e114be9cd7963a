package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Province, city and district tables, built on first open from assets/regions.txt. Each line there
 * is "code TAB name TAB fatherCode" with GB/T 2260 codes: a father of 0 makes a province, a
 * province father (xx0000) a city, anything else a district of that city.
 */
public class CityDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "city.db";
	private static final int DB_VERSION = 1;
	private static final String DATA_FILE = "regions.txt";

	private final Context context;

	public CityDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE province(provinceID INTEGER, province TEXT)");
		db.execSQL("CREATE TABLE city(cityID INTEGER, CityName TEXT, father INTEGER, IsShow TEXT)");
		db.execSQL("CREATE TABLE area(areaID INTEGER, area TEXT, father INTEGER, IsShow TEXT, PostalCode TEXT)");
		SQLiteStatement province = db.compileStatement("INSERT INTO province VALUES (?, ?)");
		SQLiteStatement city = db.compileStatement("INSERT INTO city VALUES (?, ?, ?, '1')");
		SQLiteStatement area = db.compileStatement("INSERT INTO area VALUES (?, ?, ?, '1', '')");
		BufferedReader reader = null;
		db.beginTransaction();
		try {
			reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DATA_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.split("\t");
				if (f.length < 3) {
					continue;
				}
				long father = Long.parseLong(f[2]);
				SQLiteStatement insert = father == 0 ? province
						: father % 10000 == 0 ? city : area;
				insert.clearBindings();
				insert.bindLong(1, Long.parseLong(f[0]));
				insert.bindString(2, f[1]);
				if (insert != province) {
					insert.bindLong(3, father);
				}
				insert.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (IOException e) {
			// Thrown on so the open fails and is retried, rather than leaving empty tables.
			throw new IllegalStateException("cannot read " + DATA_FILE, e);
		} finally {
			db.endTransaction();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			province.close();
			city.close();
			area.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS province");
		db.execSQL("DROP TABLE IF EXISTS city");
		db.execSQL("DROP TABLE IF EXISTS area");
		onCreate(db);
	}
}
