/*
 * Opens the reminder database at schema version 5 and hands the schema work to ReminderDBManager
 * by reflection. Creation calls its public no-argument method onCreateV5. An upgrade calls one
 * method per version step, e.g. going from 3 to 5 runs onUpgradeV3toV4 and then onUpgradeV4toV5 on
 * one manager.
 */
package org.ralvoto.reminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Method;

final class ReminderDatabaseHelper extends SQLiteOpenHelper {

	public ReminderDatabaseHelper(Context context, String name) {
		super(context, name, null, 5);// 调用父类SQLiteOpenHelper的构造函数
		this.context = context;
		// Must match the version passed to super, because onCreate builds its method name from it.
		version = 5;
	}

	/** 当数据库首次创建时执行该方法，一般将创建表等初始化操作放在该方法中执行. */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		String methodName = "onCreateV" + version;
		try {
			Method method = org.ralvoto.reminder.ReminderDBManager.class
					.getMethod(methodName);
			method.invoke(new org.ralvoto.reminder.ReminderDBManager(context,
					db));
		} catch (Exception e) {
			// Errors from a missing method or from the invoked method are logged and not rethrown.
			e.printStackTrace();
			Log.i("DatabaseHelper", "onCreate Error " + "dbVersion=" + version
					+ " method_name=" + methodName);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		org.ralvoto.reminder.ReminderDBManager manager = new org.ralvoto.reminder.ReminderDBManager(
				context, db);
		do {
			if (oldVersion >= newVersion) {
				break;
			}
			String methodName = "onUpgradeV" + oldVersion + "toV" + (oldVersion + 1);
			try {
				Method method = org.ralvoto.reminder.ReminderDBManager.class
						.getMethod(methodName);
				method.invoke(manager);
				oldVersion++;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("DatabaseHelper", (new StringBuilder())
						.append("onUpdate Error ").append("old_version=")
						.append(oldVersion).append("to new_version=").append(oldVersion + 1)
						.toString());
				// A missing or failing step ends the loop at once, so no later step runs, and the
				// error is only logged.
				return;
			}
		} while (true);
	}

	private final Context context;
	private int version = 0;
}
