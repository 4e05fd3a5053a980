/*
 * Opening helper for the app's database. It passes creation and upgrade straight to the DAO
 * master's helper and adds no behavior of its own.
 */
package app.db.service;

import app.db.model.DaoMaster;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class AppOpenHelper extends DaoMaster.OpenHelper {
    public AppOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
