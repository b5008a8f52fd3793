/*
 * Shows the main accounts screen: a list of accounts and folders browsed as a directory tree,
 * searchable by name and extended through an add dialog. AccountsAdapter fills the list and calls
 * back here when an account is opened, when an item is entered as a folder, and when the current
 * directory changes. The directory-change callback rebuilds the path label and, away from the root
 * (-1), totals the debit and credit of that folder's accounts. Backups go through DriveDialog with
 * one of two callback sets: one exports the database and uploads the file to Google Drive, the
 * other only exports it on the device. showProgress and hideProgress are paired around Drive
 * sign-in and upload, so the Drive button stays hidden while that work is pending.
 */
package com.velronix.almuhasib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.AccountDao
import app.accounts.AccountsAdapter
import app.accounts.BackupHelper
import app.accounts.DriveDialog
import app.accounts.DriveServiceProvider
import app.accounts.InsertAccountDialog
import unnamed.JournalDao
import app.backup.Account
import app.ui.binding.ListScreenBinding
import app.compat.showMessage
import java.io.File
import java.text.NumberFormat
import java.util.Locale

/**
 * Browsing state lives in fields (current directory, pending back-press exit, Drive folder id)
 * that the adapter callbacks, dialogs and backup listeners read and write.
 */
class ActMain : AppCompatActivity() {

    //PROPERTIES
    private val tag = "#ledgerapp.example ${ActMain::class.java.simpleName}"

    /**
     * Lazy, so the first access (setContentView in onCreate) inflates the layout, and every later
     * access reuses that same view tree.
     */
    val binding by lazy { ListScreenBinding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate, which runs before onResume and before any user input, so the later
     * uses find it set.
     */
    lateinit var adapterListAccounts: AccountsAdapter

    /**
     * Resolved lazily because a resource lookup needs the activity's context, which is not ready
     * while fields are initialised. These colours are used for the balance text.
     */
    private val colorRed   by lazy { ContextCompat.getColor(this, R.color.red)   }
    private val colorGreen by lazy { ContextCompat.getColor(this, R.color.green) }
    private val colorBlue  by lazy { ContextCompat.getColor(this, R.color.blue)  }

    /**
     * Directory being shown, where -1 is the root and the totals panels are hidden. New folders
     * and accounts are inserted with this value as their idDir.
     */
    private var currentDirId = -1

    /**
     * Refreshed in onResume from preferences. Only whether it is empty matters: that chooses the
     * settings button icon.
     */
    private var lockKey = ""

    /**
     * True for 500 ms after a back press. A second press inside that window closes the activity.
     */
    private var exitPending = false

    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    //حفظ قاعدة البيانات ثم رفعها إلى جوجل درايف
    private val backupListener = object : BackupHelper.BackupListener {

        // Every outcome calls hideProgress to end the progress started in
        // signInCallbacks.onExport.
        override fun onEmpty() { showMessage(this@ActMain, "قاعدة البيانات فارغه", R.drawable.msg_yellow) ; hideProgress() }

        // Uploads the exported file into driveBackupFolderId with the SQLite MIME type. The
        // progress bar stays visible until the upload succeeds or fails.
        override fun onSuccess(file: File) {
            DriveServiceProvider.INSTANCE.getService(this@ActMain)
                .uploadFile(driveBackupFolderId, "application/x-sqlite3", file)
                .addOnSuccessListener { showMessage(this@ActMain, "تم حفظ قاعدة البيانات في السيرفر بنجاح", R.drawable.msg_blue) ; hideProgress() }
                .addOnFailureListener { showMessage(this@ActMain, "هناك خطاء ما ...\n\n${it.message}", R.drawable.msg_red) ; hideProgress() }

        }

        override fun onFailure(e: Exception) { showMessage(this@ActMain, "خطاء | لم يتم حفظ قاعدة البيانات على السيرفر بنجاح\n\n${e.message}", R.drawable.msg_red) ; hideProgress() }

    }

    /**
     * Used for the dialog opened while signed in. Export and import here work against Drive,
     * unlike localBackupCallbacks.
     */
    private val signInCallbacks = object : DriveDialog.DriveListener {


        override fun onSignOut() {

            // Once sign-out completes, the icon switches to the gray image, the same one
            // updateGoogleIcon shows when signed out.
            DriveServiceProvider.signOut(this@ActMain)
                .addOnCompleteListener {
                    binding.btnGoogle.setImageDrawable(ContextCompat.getDrawable(this@ActMain, R.drawable.google_drive_gray))
                    showMessage(this@ActMain, "تم تسجيل الخروج بنجاح", R.drawable.msg_blue)
                }
                .addOnCanceledListener { }

        }

        override fun onImport() = startActivity(Intent(this@ActMain, ActRecovery::class.java))

        override fun onExport() {

            // Shown before the folder lookup. Each exit path (no network, empty database, upload
            // success or failure) calls hideProgress.
            showProgress()

            // The folder id must be stored before exportBackup runs, because
            // backupListener.onSuccess uploads into driveBackupFolderId.
            DriveServiceProvider.getFolderId(this@ActMain, { id ->

                driveBackupFolderId = id

                BackupHelper.exportBackup(this@ActMain, backupListener)

            }, {

                // If the folder id cannot be obtained, the error is reported as no internet and
                // exportBackup is never called.
                showMessage(this@ActMain, "لا يتوفر انترنت", R.drawable.msg_red) ; hideProgress()

            })

        }

    }

    //حفظ قاعدة البيانات على الجهاز
    private val localBackupListener = object : BackupHelper.BackupListener {

        // Unlike backupListener, these callbacks leave the progress bar alone, because the local
        // export never shows it.
        override fun onEmpty() = showMessage(this@ActMain, "قاعدة البيانات فارغه", R.drawable.msg_yellow)

        override fun onSuccess(file: File) = showMessage(this@ActMain, "تم حفظ قاعدة البيانات بنجاح", R.drawable.msg_blue)

        override fun onFailure(e: Exception) = showMessage(this@ActMain, "خطاء | لم يتم حفظ قاعدة البيانات بنجاح\n\n${e.message}", R.drawable.msg_red)

    }

    /**
     * Passed with an empty email to the backup button's DriveDialog. Sign-out does nothing here
     * because no account is involved.
     */
    private val localBackupCallbacks = object : DriveDialog.DriveListener {

        override fun onSignOut() {}

        override fun onImport() = startActivity(Intent(this@ActMain, ActRecoveryLocal::class.java))

        // Exports straight away, with no folder lookup and no upload.
        override fun onExport() = BackupHelper.exportBackup(this@ActMain, localBackupListener)

    }

    //معرف مجلد النسخ الاحتياطي في جوجل درايف
    var driveBackupFolderId = ""

    /** أحداث النشاط */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        /** يجب إستدعاء الفائة الأم */
        super.onActivityResult(requestCode, resultCode, data)

        Log.i(tag, "requestCode = $requestCode")

        //اختيار ملف
        if (requestCode == 123) Log.i(tag, "URI = ${(data!!.data as Uri).path}")

        //تسجيل الدخول إلى جوجل درايف
        if (requestCode == REQUEST_CODE_SIGN_IN) {

            Log.i(tag, "resultCode = $resultCode")

            // RESULT_OK refreshes the icon. Any other result, including a cancel, is reported as a
            // cancelled registration.
            when (resultCode) {

                Activity.RESULT_OK -> {

                    updateGoogleIcon()

                    showMessage(this, "تم عملية التسجيل بنجاح", R.drawable.msg_blue)

                }

                else -> showMessage(this, "تم الغاء التسجيل", R.drawable.msg_yellow)

            }

            // Runs for both outcomes and ends the progress started by showProgress in
            // onGoogleClick.
            hideProgress()

        }

    }

    /**لصف بالنطقة بصفة خاصة ما يتم صنعه عند زر الرجوع */
    override fun onBackPressed() = if(exitPending) closeApp() else {

        // The first press moves up one directory and arms exitPending. The Handler clears the flag
        // after 500 ms, so only a second press within that window reaches closeApp.
        adapterListAccounts.popDir() ; exitPending = true

        showMessage(this, "انقر مرتين للخروج", R.drawable.msg_yellow)

        Handler().postDelayed({exitPending=false},500) // Here 500 value is time limit
        // The if is the function's value, so this branch also ends in Unit like closeApp().
        Unit

    }

    /** أحداث النشاط */
    override fun onCreate(savedInstanceState: Bundle?) {

        /** يجب إستدعاء الفائة الأم */
        super.onCreate(savedInstanceState)

        /** إرتباط الصفحة بما تحتويه من أدوات */
        setContentView(binding.root)

        // Three callbacks follow the fixed arguments: open an account's journal, enter an item as
        // a directory, and react after the directory changes.
        adapterListAccounts = AccountsAdapter(

            this,supportFragmentManager,false,0,

            { account ->

                //الانتقال إلى صفحة عرض الحركات عند الضغط على عنصر في القائمة
                val intent = Intent(this, ActJournal::class.java)

                //تمرير بارمترات إلى صفحة عرض الحركات عند الذهاب إليها
                intent.putExtras(Bundle().apply {

                    putInt("idAccounts", account.id)

                    putString("nameAccounts", account.name)

                })

                //الذهاب إلى صفحة عرض الحركات
                startActivity(intent)

            },

            { account ->

                adapterListAccounts.pushDir(account.id) ; binding.txtSearch.text.clear() ; binding.txtSearch.clearFocus()

                //إخفاء لوحة المفاتيح
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.txtSearch.windowToken,NO_VALUE)

            },

            { idDir ->

                val accountDao = AccountDao(this)

                // Stored so that items added later through the add dialog go into this directory.
                currentDirId = idDir

                //العثور على المسار الحالي داخل شجرة الدليل
                var path = "الرئيسية"

                // Builds the breadcrumb from the adapter's dirIds, skipping -1 entries and
                // querying each name with its own lookup. For dirIds [-1, 5, 9], the label becomes
                // "الرئيسية > name of 5 > name of 9".
                for(idX in adapterListAccounts.dirIds.indices) {

                    if( adapterListAccounts.dirIds[idX] == -1 ) continue

                    Log.i(tag,adapterListAccounts.dirIds[idX].toString())

                    path += " > ${accountDao.getAccount(adapterListAccounts.dirIds[idX]).name}"

                }

                binding.txtPath.text = path

                Log.i(tag,"idDir = $currentDirId")

                // تحديث المجموع المدين والدائن
                if(currentDirId == -1) {

                    // No totals are computed at the root.
                    binding.pnlSum.visibility = View.GONE

                    binding.pnlVs.visibility = View.GONE

                } else {

                    binding.pnlSum.visibility = View.VISIBLE

                    binding.pnlVs.visibility = View.VISIBLE

                    // Only the direct children of currentDirId are loaded.
                    val accounts = AccountDao(this).getAccountsByDirectory(currentDirId)

                    // تحديث المجموع المدين ..............................................................................................
                    var sumDebit = 0.0

                    // تحديث المجموع الدائن ..............................................................................................
                    var sumCredit = 0.0

                    accounts.forEach {

                        Log.i(tag, "Account = $it")

                        // Only type 0 items (the add dialog stores accounts as 0 and folders as 1)
                        // contribute, so the balances of nested folders are not included.
                        if (it.type == NO_VALUE) {

                            sumDebit  += JournalDao(this).sumDebit(it.id)

                            sumCredit += JournalDao(this).sumCredit(it.id)

                        }

                    }

                    // تحديث المجموع .............................................................................................................
                    binding.txt1.text = NumberFormat.getNumberInstance(Locale.US).format(sumDebit)
                    // Locale.US fixes the digits and the grouping separator whatever the device
                    // locale is.
                    binding.txt2.text = NumberFormat.getNumberInstance(Locale.US).format(sumCredit)

                    // المتبقي  .................................................................................................................
                    val num = sumDebit - sumCredit

                    // تحديث النص التوضيحي
                    when {

                        // With debit 1500 and credit 400, num is 1100 and shows as "له = 1,100" in
                        // green. With debit 400 and credit 900, num is -500 and shows as "عليه =
                        // -500" in red. Equal totals show "0" in blue.
                        num==0.0  -> { binding.txtVs.text = NumberFormat.getNumberInstance(Locale.US).format(num)
                            binding.txtVs.setTextColor(colorBlue)
                        }

                        num>0 -> {      binding.txtVs.text = ("له = ${NumberFormat.getNumberInstance(Locale.US).format(num)}")
                            binding.txtVs.setTextColor(colorGreen)
                        }

                        else ->  {      binding.txtVs.text = ("عليه = ${NumberFormat.getNumberInstance(Locale.US).format(num)}")
                            binding.txtVs.setTextColor(colorRed)
                        }

                    }

                }

            }

        )

        //إعداد العرض التقليدي للقائمة
        binding.lst.layoutManager = GridLayoutManager(this, 1)

        //تثبيت مهايئ القائمة
        binding.lst.adapter = adapterListAccounts

        //الضغط على زر الإضافة
        binding.fab.setOnClickListener {

            // One DAO is shared by both save callbacks of this dialog.
            val accountDao = AccountDao(this)

            // saveD stores a folder (type 1) and saveA an account (type 0), both under
            // currentDirId. Each one reloads the list so the new item appears.
            val dialog = InsertAccountDialog(

                name = "" ,

                saveD = { mText ->

                    // حفظ المجلد الجديد في قاعدة البيانات .........................................................................
                    accountDao.insert(Account().apply { name = mText; type = 1; idDir = currentDirId })

                    //إعادة تحميل الحسابات
                    adapterListAccounts.reloadAccounts()

                    val msg = "تم إضافة مجلد جديد بنجاح" + "\n\n${mText}"

                    //عرض رسالة
                    showMessage(this, msg, R.drawable.msg_blue)

                }, saveA = { mText ->

                    // حفظ الحساب الجديد في قاعدة البيانات .................................................................................
                    accountDao.insert(Account().apply { name = mText; type = 0; idDir = currentDirId })

                    //إعادة تحميل الحسابات
                    adapterListAccounts.reloadAccounts()

                    val msg = "تم إضافة حساب جديد بنجاح" + "\n\n${mText}"

                    //عرض رسالة
                    showMessage(this, msg, R.drawable.msg_blue)

                },

                cancel = { showMessage(this, "تم الغاء الإضافه", R.drawable.msg_yellow) }

            )

            dialog.show(supportFragmentManager, null)

        }

        //الضغط على زر الإغلاق
        binding.btnX.setOnClickListener {

            //مسح النص من محرك البحث
            binding.txtSearch.text.clear() ; binding.txtSearch.clearFocus()

            //إخفاء لوحة المفاتيح بشكل برمجي
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.txtSearch.windowToken,NO_VALUE)

        }

        //حقل البحث عن الحسابات
        binding.txtSearch.addTextChangedListener(

            object: TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {/** Nothing do to */ }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {/** Nothing do to */ }

                override fun afterTextChanged(editable: Editable?) {

                    //تحديد فلتر عمليات البحث
                    val searchText = binding.txtSearch.text.toString().trim()

                    // Reads the field itself rather than the editable parameter. An empty or
                    // whitespace-only query clears the filter. Otherwise the text becomes a LIKE
                    // clause with single quotes doubled, so Ali's gives `name` LIKE '%Ali''s%'.
                    if (searchText == "") adapterListAccounts.textFilter = ""

                    else adapterListAccounts.textFilter = "`name` LIKE '%${searchText.replace("'", "''")}%'"

                    // Runs on every text change, so the list is filtered again on each keystroke.
                    adapterListAccounts.reloadAccounts()

                }

            }

        )

        //شريط الأزرار العلوي
        binding.btnSetting.setOnClickListener {

            startActivity(Intent(this, ActSetting::class.java))

        }

        // Sets the initial icon from the current sign-in state.
        updateGoogleIcon()

        binding.btnGoogle.setOnClickListener {

            this.onGoogleClick()

        }

        //خيارات النسخ الاحتياطي على الجهاز
        binding.btnBackup.setOnClickListener {

            // Reuses DriveDialog with an empty email and the on-device callbacks.
            DriveDialog("", localBackupCallbacks).show(supportFragmentManager, null)

        }

        binding.btnAbout.setOnClickListener {

            startActivity(Intent(this, ActAbout::class.java))

        }

    }

    private fun onGoogleClick() {

        // When signed in, opens the dialog with the account email. Otherwise sign-in starts, and
        // its result is handled in onActivityResult.
        if (DriveServiceProvider.isSignedIn(this)) {

            val email = DriveServiceProvider.getAccount(this).email.toString()

            DriveDialog(email, signInCallbacks).show(supportFragmentManager, null)

        } else {

            showProgress() ; DriveServiceProvider.signIn(this)

        }

    }

    override fun onResume() {

        super.onResume()

        // A missing value becomes "", which selects ic_lock.
        lockKey = prefs.getString("_VELRONIX_","").toString()

        val drawable = if(lockKey.isEmpty()) ContextCompat.getDrawable(this,R.drawable.ic_lock) else ContextCompat.getDrawable(this,R.drawable.ic_lock_2)

        // The reload that follows shows items changed on other screens when the user returns here.
        binding.btnSetting.setImageDrawable(drawable)

        //إعادة تحميل الحسابات
        adapterListAccounts.reloadAccounts()

    }

    private fun closeApp() = finish()

    /**
     * Restores the Drive button that showProgress hid.
     */
    private fun hideProgress() {

        binding.btnGoogle.visibility=View.VISIBLE

        binding.progressBar.visibility=View.GONE

    }

    /**
     * Hides the Drive button while work runs, so it cannot be pressed again mid-operation.
     */
    private fun showProgress() { binding.btnGoogle.visibility=View.GONE ; binding.progressBar.visibility=View.VISIBLE }

    /**
     * Coloured icon when signed in, gray when not.
     */
    private fun updateGoogleIcon() { binding.btnGoogle.setImageDrawable(ContextCompat.getDrawable(this,if(DriveServiceProvider.isSignedIn(this))R.drawable.google_drive else R.drawable.google_drive_gray)) }

    /**
     * NO_VALUE (0) serves both as the account type in the totals and as the flags argument to
     * hideSoftInputFromWindow. REQUEST_CODE_SIGN_IN is matched in onActivityResult.
     */
    companion object { const val NO_VALUE = 0 ; private const val REQUEST_CODE_SIGN_IN = 863 }

}
