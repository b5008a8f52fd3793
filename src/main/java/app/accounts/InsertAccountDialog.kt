/*
 * Shows a dialog that asks for a name and lets the user choose between adding an account or a
 * directory, then passes the trimmed name to one of two callbacks. A radio group picks which save
 * callback runs and swaps the title and label text to match. Tapping either image checks its radio
 * button through SelectRadioListener. A successful save clears the cancel flag before dismissing,
 * so onDestroy calls cancel only when the dialog ends without a save.
 */
package app.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.RadioFormBinding as DialogInsertAccountsDirBinding
import com.velronix.almuhasib.R

class InsertAccountDialog(
    private val name: String,
    private val saveA: (String) -> Unit,
    private val saveD: (String) -> Unit,
    private val cancel: () -> Unit
) : DialogFragment() {

    private lateinit var binding: DialogInsertAccountsDirBinding
    /**
     * Stays true until a save succeeds; onDestroy reads it to decide whether to report a cancel.
     */
    private var cancelOnDismiss = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.pnl3)
        val root = inflater.inflate(R.layout.dialog_insert_accounts_dir, container, false)
        binding = DialogInsertAccountsDirBinding.bind(root)

        binding.txt.setText(name)

        binding.imgA.setOnClickListener(SelectRadioListener(0, this))
        binding.imgD.setOnClickListener(SelectRadioListener(1, this))

        // Starts false, so until the group reports rD, a save goes to saveA.
        var useDirectory = false
        binding.gRadio.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rA -> {
                    useDirectory = false
                    binding.txtTitle.text = "إضافة حساب جديد"
                    binding.txtName.text = "إسم الحساب"
                }

                R.id.rD -> {
                    useDirectory = true
                    binding.txtTitle.text = "إضافة مجلد جديد"
                    binding.txtName.text = "إسم المجلد"
                }
            }
        }

        binding.btnSave.setOnClickListener {
            // Shadows the constructor's name; trimming turns input such as "  " into an empty
            // string, which is rejected and keeps the dialog open.
            val name = binding.txt.text.toString().trim()
            if (name.isEmpty()) {
                binding.txt.error = "لا يقبل قيمة فارغة ..."
                return@setOnClickListener
            }
            if (useDirectory) saveD(name) else saveA(name)
            // Cleared after the callback so this dismissal does not also trigger cancel in
            // onDestroy.
            cancelOnDismiss = false
            dismiss()
        }

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed without saving
        if (cancelOnDismiss) cancel()
    }

    override fun onStart() {
        super.onStart()
        // Uses 85% of the screen width, e.g. 1080 px gives 918 px, while the height wraps the
        // content.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog!!.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    // Checks the radio button that belongs to the clicked image (0 = account, 1 = directory)
    class SelectRadioListener(
        private val which: Int,
        private val owner: InsertAccountDialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Checking rA or rD lets the group's listener update useDirectory and the texts, just
            // as tapping the radio itself would.
            when (which) {
                0 -> owner.binding.rA.isChecked = true
                1 -> owner.binding.rD.isChecked = true
                else -> throw NullPointerException()
            }
        }
    }
}
