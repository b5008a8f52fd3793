package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.backup.Account;
import app.biometric.DateValue;

import java.util.ArrayList;

/**
 * الغرض من الخطة: الوصول إلى البيانات و تصريفها
 */
public final class AccountDao extends DatabaseHelper {
    public final String tag = "#devstudio.example " + AccountDao.class.getSimpleName();

    public AccountDao(Context context) {
        super(context);
    }

    // <مفسر: حذف الحساب و حركاته
    public final void deleteAccount(int id) {
        // الإتمام
        getWritableDatabase().delete("tableAccounts", "`id`=" + id, null);
        // The account's journal entries are matched by idAccounts and deleted here, since the
        // schema does not cascade.
        getWritableDatabase().delete("tableJournal", "`idAccounts`=" + id, null);

        // التأكيد
        Log.d(tag, "DONE! Delete Account");
    }

    // <مفسر: الجلب
    public final ArrayList<Account> getAccountsByDirectory(int parent) {
        String Q = "SELECT * FROM `tableAccounts` WHERE `idDir` = " + parent;
        ArrayList<Account> items = new ArrayList<>();
        // No ORDER BY is used, so rows come back in storage order and sort is not applied. The
        // list is empty when no account has this idDir.
        Cursor cursor = getReadableDatabase().rawQuery(Q, null);
        if(cursor.moveToFirst()){
            do{
                items.add(cursorToAccount(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    // الأكواد: جلب البيانات بحسب المعرف
    public final Account getAccount(int idAccounts) {
        // `Id` matches the column id because SQLite column names are case-insensitive.
        Cursor res = getReadableDatabase().rawQuery("SELECT * FROM `tableAccounts` WHERE `Id` = " + idAccounts, null);
        // An id with no stored account, such as a deleted one, gives null.
        if (!res.moveToFirst()) { res.close(); return null; }
        Account account = cursorToAccount(res);
        res.close();
        return account;
    }

    // الأكواد: رص المعلومات: من الكيان إلى الكأس
    public final ContentValues toValues(Account data){
        ContentValues v = new ContentValues();
        // الأكواد: الجلب: التكويد
        if(data.id < 0){
            // A negative id marks a new account. It gets the largest stored id plus one, written
            // back into data: if the largest is 7, it gets 8.
            Cursor c = getReadableDatabase().rawQuery("SELECT MAX(`Id`) FROM `tableAccounts`", null);
            c.moveToFirst();
            data.id = c.getInt(0) + 1;
            c.close();
        }

        // الأكواد: الالتزام: رص المعلومات من الكيان إلى الكأس
        v.put("id", String.valueOf(data.id));
        // <مفسر: العمل
        v.put("name", data.name);
        v.put("type", data.type);
        // Numbers go in as text, and the INTEGER column affinity stores numeric text back as
        // integers.
        v.put("idDir", String.valueOf(data.idDir));
        v.put("sort", String.valueOf(data.sort));
        // <مفسر: التاريخ
        v.put("dateInsert", data.dateInsert.toString());
        // dateInsert and dateUpdate must be non-null. Their toString text is what cursorToAccount
        // later hands to DateValue.parseDate.
        v.put("dateUpdate", data.dateUpdate.toString());
        return v;
    }

    // الأكواد: حقن المعلومات: الالتزام: من المؤشر إلى الكيان
    public final Account cursorToAccount(Cursor i) {
        // التحويل
        Account data = new Account();
        // Reads the row the cursor already points at and never moves it. Columns are found by
        // name, so the query must select all of them.
        data.id = i.getInt(i.getColumnIndex("id"));
        // <مفسر: العمل
        data.setName(i.getString(i.getColumnIndex("name")));
        data.type = i.getInt(i.getColumnIndex("type"));
        data.idDir = i.getInt(i.getColumnIndex("idDir"));
        data.sort = i.getInt(i.getColumnIndex("sort"));
        // <مفسر: التاريخ
        DateValue.parseDate(data.dateInsert, i.getString(i.getColumnIndex("dateInsert")), null, null, 6);
        DateValue.parseDate(data.dateUpdate, i.getString(i.getColumnIndex("dateUpdate")), null, null, 6);
        return data;
    }

    // <مفسر: التحديث
    public final void updateAccount(Account data) {
        // <مفسر: التحديث
        getWritableDatabase().update("tableAccounts", toValues(data), "id=" + data.id, null);
        // toValues ran before the where text was built. A negative id was therefore replaced by
        // max+1, which matches no row, so nothing was updated.
        Log.d(tag, "DONE! Update");
    }

    // <مفسر: الإدراج
    public final void insert(Account data) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // A duplicate id breaks the PRIMARY KEY and makes insertOrThrow throw. The catch only
            // logs it and throws it on, so the caller knows the account was not saved.
            writableDatabase.insertOrThrow("tableAccounts", null, toValues(data));
            Log.i(tag, data.toString());
            Log.d(tag, "DONE! Insert");
        }

        // تبليغ: حجز الأخطاء
        catch (Exception e) {
            Log.e(tag, "insert: " + e.getMessage());
            throw e;
        }
    }
}
