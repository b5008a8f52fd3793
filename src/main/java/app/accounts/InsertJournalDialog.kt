/*
 * Shows a dialog that lets the user enter or edit a journal entry's amount, details and day, month
 * and year, and choose between the rAlih and rLaho options. The fields are filled from the
 * constructor values, and the radio group keeps the amount colour and the isAlih flag in step. On
 * save, the input is checked, the date is parsed strictly, and the result goes to saveAlih or
 * saveLaho. The dialog then dismisses itself and clears cancelOnDismiss first, so onDestroy calls
 * cancel only when the dialog closes without a successful save.
 */
package app.accounts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.biometric.DateValue
import app.ui.binding.SignupBinding as DialogInsertJournalBinding
import com.velronix.almuhasib.R
import java.text.SimpleDateFormat
import java.util.Locale

class InsertJournalDialog (
    private val amount: Double,
    private val details:String,
    private val date: DateValue,
    private val journalType:Int,
    private val saveAlih: (Double, String, DateValue)->Unit,
    private val saveLaho: (Double, String, DateValue)->Unit,
    private val cancel: ()->Unit):
    DialogFragment() {

    private lateinit var binding: DialogInsertJournalBinding
    /**
     * Stays true unless a save succeeds, so back presses and every other close path reach cancel
     * in onDestroy.
     */
    private var cancelOnDismiss = true
    /**
     * Lazy because resources can only be read once the fragment is attached, which is not yet true
     * at construction.
     */
    private val redColor by lazy {resources.getColor(R.color.red)}
    private val greenColor by lazy {resources.getColor(R.color.green)}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.pnl3)

        binding = DialogInsertJournalBinding.inflate(inflater, container, false)

        // Only a positive amount is prefilled; 0.0 or a negative value leaves the field empty for
        // the user to type.
        if(amount>0)
            binding.txtAmount.setText(amount.toString())

        binding.txtDetails.setText(details)

        // An invalid date shows placeholders, which later fail toIntOrNull, become 0 and are
        // rejected by the range check.
        val day =  if(date.invalid) "__"
        else
            SimpleDateFormat("dd", Locale.ENGLISH).format(date.date)

        binding.txtDateD.setText(day)

        val month =  if(date.invalid) "__"
        else
            SimpleDateFormat("MM", Locale.ENGLISH).format(date.date)

        binding.txtDateM.setText(month)

        val year =  if(date.invalid) "____"
        else
            SimpleDateFormat("yyyy", Locale.ENGLISH).format(date.date)

        binding.txtDateY.setText(year )

        // journalType 1 starts on rAlih in red; any other value starts on rLaho in green.
        var isAlih = false
        if(journalType == 1)  {
            binding.txtAmount.setTextColor(redColor)
            binding.rAlih.isChecked = true
            isAlih = true
        }
        else
        {
            binding.txtAmount.setTextColor(greenColor)
            binding.rLaho.isChecked = true
        }

        // Updating the flag here is what makes save go to the option currently checked, not the
        // starting one.
        binding.gRadio.setOnCheckedChangeListener{_, selectedId ->
            when(selectedId)
            {
                R.id.rAlih ->{
                    binding.txtAmount.setTextColor(redColor)
                    isAlih = true
                }
                R.id.rLaho ->{
                    binding.txtAmount.setTextColor(greenColor)
                    isAlih = false
                }
            }
        }

        // The checks run in order: empty fields, ranges, strict parse, then the callback; each
        // failure shows an error and returns with the dialog still open.
        binding.btnSave.setOnClickListener {
            binding.txtDateError.setVisibility(View.INVISIBLE);

            val sAmount = binding.txtAmount.getText().toString().trim();
            val sWordDate = binding.txtDetails.getText().toString().trim();
            val sDD = binding.txtDateD.getText().toString().trim();
            val sDM = binding.txtDateM.getText().toString().trim();
            val sDY = binding.txtDateY.getText().toString().trim();

            if (sAmount.equals("")) {
                binding.txtAmount.setError("لا يقبل قيمة فارغة ...");
                return@setOnClickListener;
            }

            if (sWordDate.equals("")) {
                binding.txtDetails.setError("لا يقبل قيمة فارغة ...");
                return@setOnClickListener;
            }

            if (sDD.equals("") || sDM .equals("") || sDY.equals("")) {
                binding.txtDateError.setVisibility(View.VISIBLE);
                return@setOnClickListener;
            }

            // Non-numeric parts (e.g. the "__" placeholders) count as out of range
            val dayNum = sDD.toIntOrNull() ?: 0
            val monthNum = sDM.toIntOrNull() ?: 0
            val yearNum = sDY.toIntOrNull() ?: 0

            // For example, 31/02/2024 passes here because the day is at most 31 and the month at
            // most 12, and is only caught by the strict parse below.
            if (dayNum > 31 || dayNum < 1 || monthNum > 12 || monthNum < 1 || yearNum < 1900 || yearNum > 2100)
            {
                binding.txtDateError.setVisibility(View.VISIBLE);
                return@setOnClickListener;
            }

            val newDate: DateValue
            val finalDate = "$sDY/$sDM/$sDD";
            newDate = DateValue()
            // A parse failure is logged and shows the date error, and nothing is saved.
            // SimpleDateFormat is lenient by default, so day 31 with month 2 rolls over into the
            // next month rather than failing.
            // Leniency is turned off below, so such a date fails instead.
            try {
                val format = SimpleDateFormat(
                    "yyyy/MM/dd",
                    Locale.ENGLISH
                )
                format.isLenient = false
                val s_date = format.parse(finalDate)
                newDate.date = s_date
            } catch (e: Exception) {
                Log.e(newDate.tag, e.message.toString())
                binding.txtDateError.setVisibility(View.VISIBLE);
                return@setOnClickListener;
            }

            try {
                if(isAlih)
                    saveAlih(sAmount.toDouble(), sWordDate, newDate);
                else
                    saveLaho(sAmount.toDouble(), sWordDate, newDate);
            } catch (e: Exception) {
                binding.txtAmount.setError("المبلغ غير صحيح ...");
                return@setOnClickListener;
            }
            // Cleared before dismiss so that onDestroy, which dismiss leads to, does not call
            // cancel after a save.
            cancelOnDismiss = false
            dismiss()
        }

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if(cancelOnDismiss)
            cancel()
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists; on a 1080 px wide screen the dialog is 918 px wide,
        // and its height follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog!!.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
