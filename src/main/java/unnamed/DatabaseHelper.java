package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * الوصف: يضم قاعدة البيانات و إنشاء جداولها
 **/
public class DatabaseHelper extends SQLiteOpenHelper{
    public final String logTag = "#devstudio.example " + this.getClass().getSimpleName();

    // الأكواد: بناء قاعدة البيانات
    public DatabaseHelper(Context context) { super(context, "alMuhasib-21", null, 20120901); }

    // الأكواد: بيان المخطط النظري لإنشاء الجداول
    @Override public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. An installed database keeps the
        // schema it was first created with, because onUpgrade does nothing.
        try
        {
            // تنفيذ لغة الاستعلام
            // -- -- -- -- -- -- -- -- -- -- -- -- جدول دفتر الأستاذ -- -- -- -- -- -- -- -- --
            db.execSQL("CREATE TABLE `tableAccounts`(`id` INTEGER PRIMARY KEY, `name` TEXT, `type` INTEGER, `idDir` INTEGER, `sort` INTEGER, `dateInsert` TEXT, `dateUpdate` TEXT)");
            // idAccounts holds the id of a row in tableAccounts. No foreign key is declared, so
            // AccountDao.deleteAccount removes the entries itself.
            db.execSQL("CREATE TABLE `tableJournal`(`id` INTEGER PRIMARY KEY, `amount` REAL, `type` INTEGER, `details` TEXT, `date` TEXT, `idAccounts` INTEGER, `sort` INTEGER, `dateInsert` TEXT, `dateUpdate` TEXT)");

            // التأكيد
            Log.d(logTag, "DONE! Create");
        }
        // حفظ الأخطاء
        catch (Exception e1) {
            // getMessage may be null, and Log refuses a null message, so String.valueOf turns it
            // into the text "null".
            Log.e(logTag, String.valueOf(e1.getMessage()));
        }
    }

    // الأكواد: تحديث قاعدة البيانات
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
