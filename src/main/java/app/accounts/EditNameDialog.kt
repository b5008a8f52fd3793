/*
 * Shows a dialog for renaming an item, prefilled with the current name and labelled by type. Save
 * passes the trimmed, non-empty text to save and dismisses. If the dialog is destroyed any other
 * way, cancel runs instead.
 */
package app.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.AutoCompleteBinding as DialogEditNameBinding
import com.velronix.almuhasib.R

class EditNameDialog(val name: String, val type: Int, val save: (String)->Unit, val cancel: ()->Unit) : DialogFragment(){
	private lateinit var binding: DialogEditNameBinding
    /**
     * Stays true unless a save succeeds, so onDestroy calls cancel on any other exit.
     */
    private var cancelPending = true
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		dialog!!.window?.setBackgroundDrawableResource(R.drawable.pnl4)
		val view = inflater.inflate(R.layout.dialog_edit_name, container, false)
		binding = DialogEditNameBinding.bind(view)
		// Type 0 picks the first title and label pair; any other value picks the second.
		if(type == 0){
			binding.txtTitle.setText("تعديل اسم الحساب")
			binding.txtName.setText("اسم الحساب")
		}else{
			binding.txtTitle.setText("تعديل اسم المجلد")
			binding.txtName.setText("اسم المجلد")
		}
		binding.txt.setText(name)
		binding.btnSave.setOnClickListener {
			// Trimming makes whitespace-only input count as empty.
			val name = binding.txt.text.toString().trim()
			if(name == ""){
				binding.txt.error = "لا يقبل قيمة فارغة ..."
			}else{
				save(name)
                // Cleared before dismiss so the later onDestroy skips cancel.
                cancelPending = false
				dismiss()
			}
		}
		
		return binding.root
	}

    override fun onDestroy() {
        super.onDestroy()
        if (cancelPending) cancel()
    }
	
	override fun onStart() {
        super.onStart()
        // For example, a 1080 px wide screen gives a 918 px dialog.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog!!.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
	
}
