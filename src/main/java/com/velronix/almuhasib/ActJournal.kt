/*
 * Shows the journal of one account, whose id and name arrive as intent extras, in a list driven by
 * JournalAdapter. Above the list it shows debit and credit totals and a coloured balance line. The
 * adapter receives a callback that recomputes these from JournalDao. The floating button opens an
 * insert dialog whose callbacks write a JournalEntry and reload the adapter, and the search box
 * turns typed text into a SQL filter on details before reloading. Two buttons open a ShareDialog
 * that exports a PDF or Excel report and hands its Uri to another app, showing a styled toast and
 * logging on failure.
 */
package com.velronix.almuhasib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.accounts.AccountReportExporter
import app.accounts.InsertJournalDialog
import app.accounts.JournalAdapter
import app.accounts.ShareDialog
import app.ui.binding.MainScreenBinding
import app.backup.JournalEntry
import app.biometric.DateValue
import java.text.NumberFormat
import java.util.Locale
import unnamed.JournalDao

/**
 * Shared state: idAccounts and nameAccounts are set once in onCreate, before the adapter is built,
 * and every handler reads them from here. The adapter is also created in onCreate and reloaded by
 * the dialog, the search box and onResume.
 */
class ActJournal :
    AppCompatActivity() {
    //region variables
    //هذه الكائنات لاستخدامها في تقارير PDF وهي خالية في متغيرات عامة
    private var idAccounts: Int = 0

    /**
     * Filled through a string template, so a missing extra becomes the four-letter text "null"
     * rather than a Kotlin null.
     */
    private var nameAccounts: String = ""
    /**
     * The colour lookup needs the activity's resources, which exist only after it is attached, so
     * lazy defers it to the first balance update.
     */
    private val colorDebt by lazy { ContextCompat.getColor(this, R.color.red) } //لون كمية الدين
    private val colorCredit by lazy { ContextCompat.getColor(this, R.color.green) } //كمية الدائن
    private val colorBalance by lazy { ContextCompat.getColor(this, R.color.blue) } //كمية يشير للتوازن
    /**
     * Log tag used by every export error handler below.
     */
    private val TAG = "#accounts.example " + ActJournal::class.java.getSimpleName()
    /**
     * lateinit because it needs the account id from the intent; onResume relies on onCreate having
     * assigned it first.
     */
    private lateinit var adapter: JournalAdapter
    /**
     * Inflated on first access, which is the setContentView call, and every view reference later
     * in the class goes through this one binding.
     */
    private val binding: MainScreenBinding by lazy { MainScreenBinding.bind(layoutInflater.inflate(R.layout.act_journal,null,false)) }

    //endregion
    override fun onCreate(bundle: Bundle?) {
        //هنا تنفذ في بداية البرنامج أي الفتحة الأولى له
        super.onCreate(bundle)

        // Must come before any handler is attached, because that first access is what inflates the
        // views.
        setContentView(binding.root)

        //إرتبط الفعالية بكائن المحفز
        //لجلب المعلومات التي تم تمريرها من الأنتنت الأولى في الإظهار
        getIntent().also {
        // Both extras are read here, before the adapter is constructed, so the adapter and the
        // balance callback see the real account id.
        idAccounts = it.getIntExtra("idAccounts",0)
        nameAccounts =  "${it.getStringExtra("nameAccounts")}"
        }
        // The account name is shown as the screen title text.
        binding.txt.setText(nameAccounts)

        //لتعريف تابع يقبل كائن (تابع ليامدا)
        adapter = JournalAdapter(
            this@ActJournal,
            supportFragmentManager,
            idAccounts,
            { ->
                val debit =  JournalDao(this@ActJournal).sumDebit(idAccounts)
                // A fresh JournalDao is created for each sum, and both sums are taken for the same
                // idAccounts the adapter was given.
                val credit =  JournalDao(this@ActJournal).sumCredit(idAccounts)
                // Net balance is debit minus credit. For example, with debit = 1,250.5 and credit = 300,
                // balance = 950.5, which is shown as "له = 950.5" in the credit colour.
                val balance = JournalDao.balance(debit, credit)

                // A fixed Locale.US keeps the comma grouping and dot decimal whatever the device
                // language, and the default number instance keeps at most three fraction digits.
                // For example, 1250.5 becomes "1,250.5" and 0.1234 becomes "0.123".
                val loc = Locale.US
                // Debit and credit totals are shown without a side label; only the balance line
                // gets one.
                binding.txt1.text = NumberFormat.getNumberInstance(loc).format(debit)
                binding.txt2.setText(NumberFormat.getNumberInstance(loc).format(credit))
                // Each of the three branches below assigns it, so the colour set on the balance
                // text always matches the chosen label.
                var color: Int

                // Only a zero after rounding counts as balanced.
                if (balance == (0).toDouble()) {
                    binding.txtVs.setText(NumberFormat.getNumberInstance(loc).format(balance))
                    color = colorBalance
                } else if (balance > 0) {
                    binding.txtVs.setText("له = " + NumberFormat.getNumberInstance(loc).format(balance))
                    color = colorCredit
                } else {
                    // Here balance is negative, so the formatted amount keeps its minus sign. For
                    // example, -40 shows as "عليه = -40".
                    binding.txtVs.setText("عليه = " + NumberFormat.getNumberInstance(loc).format(balance))
                    // A negative balance takes the debt colour.
                    color = colorDebt
                }
                // Set after the branch so one call covers every case.
                binding.txtVs.setTextColor(color)
            },
        )
       // A grid with span count 1 lays the entries out as a single vertical column.
       binding.lst.layoutManager = GridLayoutManager(this@ActJournal,1)
       binding.lst.adapter = adapter

        // Opens the insert dialog. Both save callbacks close over the same dao and the current
        // idAccounts.
        binding.fab.setOnClickListener{v->
            val dao = JournalDao(this@ActJournal)
            // A new DateValue is handed to the dialog as its starting date.
            var date = DateValue()

            // The first callback stores type = 1 and toasts "عليه"; the second stores type = 0 and
            // toasts "له". That is the only place the side of an entry is decided. Each callback
            // reloads the adapter so the list and the totals include the new row.
            var dialog = InsertJournalDialog(
                    0.0,
                    "",
                    date,
                    1,
                    { amount, details, entryDate ->
                        dao.insert(newEntry(
                                amount = amount,
                                type = 1,
                                details = details,
                                date = entryDate,
                                idAccounts = idAccounts
                        ))
                        // Reloading right after the insert lets the list show the new row.
                        adapter.reloadJournal()
                        // The amount is concatenated as a raw Double, not through NumberFormat.
                        // For example, 50 shows as "عليه 50.0" and 1250.5 as "عليه 1250.5" without
                        // grouping.
                        Toast.makeText(this@ActJournal,"عليه "+amount, Toast.LENGTH_SHORT).show()
                    },
                    { amount, details, entryDate ->
                        dao.insert(newEntry(
                                amount = amount,
                                type = 0,
                                details = details,
                                date = entryDate,
                                idAccounts = idAccounts
                        ))
                        // Same reload as the debit path, so both sides refresh the list
                        // identically.
                        adapter.reloadJournal()
                        Toast.makeText(this@ActJournal,"له "+amount, Toast.LENGTH_SHORT).show()
                    },
                    {
                        // The third callback only reports the cancel; nothing is written.
                        Toast.makeText(this@ActJournal,"تم الإلغاء", Toast.LENGTH_SHORT).show()
                    }
                )
            // Shown with a null tag, so each tap adds a new dialog instance.
            dialog.show(this@ActJournal.supportFragmentManager,null)
        }

        // Clearing the text fires the TextWatcher below with empty text, which resets the filter
        // and reloads the full journal.
        binding.btnX.setOnClickListener{v->
            binding.txtSearch.getText().clear() //إعادة النص لفارغ
            binding.txtSearch.clearFocus() //إلغاء الحصول على التركيز
            // The keyboard is hidden through the search field's window token. Flag 0 hides it
            // whether it was opened implicitly or explicitly.
            val imm = this@ActJournal.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.txtSearch.getWindowToken(), 0)

        }

        // Only afterTextChanged does work; the other two overrides exist because TextWatcher
        // requires them.
        binding.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field rather than s and trims it, so input of only spaces counts as an
                // empty search.
                var searchText = "" + binding.txtSearch.getText().toString().trim()
                if (searchText == "") {
                    // Empty or whitespace-only input clears the filter.
                    adapter.setTextFilter("")
                } else {
                    // single quotes are doubled so the text stays inside the SQL literal
                    adapter.setTextFilter("(`details` LIKE '%" + searchText.replace("'", "''") + "%')")
                }
                // Runs on every edit, so the list narrows as the user types. For example, O'Brien
                // becomes (`details` LIKE '%O''Brien%').
                adapter.reloadJournal()
            }
        })

        // Opens the PDF ShareDialog. The outer try covers only building and showing the dialog;
        // export errors happen later, inside the listener callbacks, and are caught there.
        binding.btnSharePdf.setOnClickListener{v->
            try {
                val shareDialog = ShareDialog(
                    true,
                    object : ShareDialog.ExportListener {
                        // Share path: the report is written to a file and its Uri is offered to
                        // any app that accepts an ACTION_SEND stream of type application/pdf.
                        override fun onShare() {
                            try {
                                val exporter =
                                    AccountReportExporter(
                                        this@ActJournal,
                                        idAccounts,
                                        nameAccounts
                                    )
                                // Any exception from exporting, building the intent or starting
                                // the activity jumps to the catch below.
                                val fileUri = exporter.exportPdf()

                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "application/pdf"
                                    putExtra(Intent.EXTRA_STREAM, fileUri)
                                    // Without this flag the receiving app could not read a content
                                    // Uri that belongs to this app.
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                exporter.activity.startActivity(intent)

                            } catch (e: Exception) {
                                // Tries a styled toast first, with black centred text on the
                                // msg_red background; the inner catch falls back to a plain toast
                                // with the same text.
                                try {
                                    var toast = Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    )
                                    var toastView = toast.view
                                    // Toast offsets are in pixels, so the toast sits 300 px above
                                    // the bottom edge.
                                    toast.setGravity(Gravity.BOTTOM, 0, +300)
                                    var textColor = ContextCompat.getColor(this@ActJournal, R.color.black)
                                    // On Android versions where a text toast has no custom view,
                                    // toast.view is null and toastView!! throws; the inner catch then shows a
                                    // plain toast with the same message.
                                    var messageView = toastView!!.findViewById<View>(android.R.id.message)
                                    (messageView as TextView).setTextColor(textColor)
                                    messageView.gravity = Gravity.CENTER
                                    toastView.setBackgroundResource(R.drawable.msg_red)
                                    toast.show()
                                } catch (e2: Exception) {
                                    Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // Logged whichever toast was shown; a null message is logged as
                                // the text "null".
                                Log.e(TAG, e.message.toString())
                            }
                        }

                        // View path: same export, but the Uri is opened directly by an app chosen
                        // through its data and MIME type.
                        override fun onView() {
                            try {
                                val exporter = AccountReportExporter(
                                    this@ActJournal,
                                    idAccounts,
                                    nameAccounts
                                )
                                val fileUri = exporter.exportPdf()

                                // نعرض الملف مباشرة (فتح بتطبيق خارجي) باستخدام إيجاد أنواع الأذون ضمن الخواص الموسعة
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(fileUri, "application/pdf")
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                // This start and the export above share the catch that follows.
                                exporter.activity.startActivity(intent)
                            } catch (e: Exception) {
                                try {
                                    var toast = Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    )
                                    var toastView = toast.view
                                    toast.setGravity(Gravity.BOTTOM, 0, +300)
                                    var textColor = ContextCompat.getColor(this@ActJournal, R.color.black)
                                    // Same null toast view case as in onShare, which falls through
                                    // to the plain toast.
                                    var messageView = toastView!!.findViewById<View>(android.R.id.message)
                                    (messageView as TextView).setTextColor(textColor)
                                    messageView.gravity = Gravity.CENTER
                                    toastView.setBackgroundResource(R.drawable.msg_red)
                                    toast.show()
                                } catch (e2: Exception) {
                                    Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Log.e(TAG, e.message.toString())
                            }
                        }
                    })
                // Shown with a null tag; the two listener methods run only after the user picks an
                // action.
                shareDialog.show(
                    this@ActJournal.supportFragmentManager,
                    null
                )
            } catch (e: Exception) {
                try {
                    // Reached when constructing or showing the dialog throws, not when exporting
                    // fails.
                    var toast = Toast.makeText(
                        this@ActJournal,
                        "خطاء\n\n" + e.message,
                        Toast.LENGTH_SHORT
                    )
                    var toastView = toast.view
                    toast.setGravity(Gravity.BOTTOM, 0, +300)
                    var textColor = ContextCompat.getColor(this@ActJournal, R.color.black)
                    var messageView = toastView!!.findViewById<View>(android.R.id.message)
                    (messageView as TextView).setTextColor(textColor)
                    messageView.gravity = Gravity.CENTER
                    toastView.setBackgroundResource(R.drawable.msg_red)
                    toast.show()
                } catch (e2: Exception) {
                    Toast.makeText(
                        this@ActJournal,
                        "خطاء\n\n" + e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Log.e(TAG, e.message.toString())
            }
        }

        // Excel counterpart of the PDF button: the same dialog flow, with the first ShareDialog
        // argument set to false and the export calls made to exportExcel.
        binding.btnShareExcel.setOnClickListener{v->
            try {
                val shareDialog = ShareDialog(
                    false,
                    object : ShareDialog.ExportListener {
                        override fun onShare() {
                            try {
                                val exporter =
                                    AccountReportExporter(
                                        this@ActJournal,
                                        idAccounts,
                                        nameAccounts
                                    )
                                // The Excel file is shared with MIME type
                                // application/vnd.ms-excel; the error handling matches the PDF
                                // path.
                                val fileUri = exporter.exportExcel()

                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "application/vnd.ms-excel"
                                    putExtra(Intent.EXTRA_STREAM, fileUri)
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                exporter.activity.startActivity(intent)

                            } catch (e: Exception) {
                                try {
                                    var toast = Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    )
                                    var toastView = toast.view
                                    toast.setGravity(Gravity.BOTTOM, 0, +300)
                                    var textColor = ContextCompat.getColor(this@ActJournal, R.color.black)
                                    var messageView = toastView!!.findViewById<View>(android.R.id.message)
                                    (messageView as TextView).setTextColor(textColor)
                                    messageView.gravity = Gravity.CENTER
                                    toastView.setBackgroundResource(R.drawable.msg_red)
                                    toast.show()
                                } catch (e2: Exception) {
                                    Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Log.e(TAG, e.message.toString())
                            }
                        }

                        override fun onView() {
                            try {
                                val exporter = AccountReportExporter(
                                    this@ActJournal,
                                    idAccounts,
                                    nameAccounts
                                )
                                // Opens the exported spreadsheet for viewing through the same
                                // grant-and-view intent as the PDF view path.
                                val fileUri = exporter.exportExcel()

                                // نعرض الملف مباشرة (فتح بتطبيق خارجي) باستخدام إيجاد أنواع الأذون ضمن الخواص الموسعة
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(fileUri, "application/vnd.ms-excel")
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                exporter.activity.startActivity(intent)
                            } catch (e: Exception) {
                                try {
                                    var toast = Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    )
                                    var toastView = toast.view
                                    toast.setGravity(Gravity.BOTTOM, 0, +300)
                                    var textColor = ContextCompat.getColor(this@ActJournal, R.color.black)
                                    var messageView = toastView!!.findViewById<View>(android.R.id.message)
                                    (messageView as TextView).setTextColor(textColor)
                                    messageView.gravity = Gravity.CENTER
                                    toastView.setBackgroundResource(R.drawable.msg_red)
                                    toast.show()
                                } catch (e2: Exception) {
                                    Toast.makeText(
                                        this@ActJournal,
                                        "خطاء\n\n" + e.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Log.e(TAG, e.message.toString())
                            }
                        }
                    })
                // As with PDF, only errors in showing the dialog reach the outer catch.
                shareDialog.show(
                    this@ActJournal.supportFragmentManager,
                    null
                )
            } catch (e: Exception) {
                try {
                    var toast = Toast.makeText(
                        this@ActJournal,
                        "خطاء\n\n" + e.message,
                        Toast.LENGTH_SHORT
                    )
                    var toastView = toast.view
                    toast.setGravity(Gravity.BOTTOM, 0, +300)
                    var textColor = ContextCompat.getColor(this@ActJournal, R.color.black)
                    var messageView = toastView!!.findViewById<View>(android.R.id.message)
                    (messageView as TextView).setTextColor(textColor)
                    messageView.gravity = Gravity.CENTER
                    toastView.setBackgroundResource(R.drawable.msg_red)
                    toast.show()
                } catch (e2: Exception) {
                    Toast.makeText(
                        this@ActJournal,
                        "خطاء\n\n" + e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Log.e(TAG, e.message.toString())
            }
        }

    }

    /**
     * A new entry of this account with the typed side and date; id -1 makes the DAO give it the
     * next id, and sort and the insert/update dates keep JournalEntry's defaults.
     */
    private fun newEntry(amount: Double, type: Int, details: String, date: DateValue, idAccounts: Int) =
        JournalEntry().apply {
            this.amount = amount
            this.type = type
            this.details = details
            this.date = date
            this.idAccounts = idAccounts
        }

    /**
     * onResume also follows onCreate on first launch, so this is the first load of the journal as
     * well as the refresh after returning from an external viewer or share target.
     */
    override fun onResume() {
        super.onResume()
        //هنا تقوم بإعادة تنفيذ رسم ما تعلمنا كيفية العمل به
        //أي لإظهار لأي تغيير حصل بنعيد رسمها
        adapter.reloadJournal()
    }
}
