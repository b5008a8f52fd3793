/*
 * Shows a styled short toast in one call. Any exception inside the styling block, including the !!
 * checks on a missing view or message, falls back to a plain short toast with the same text, so
 * the message is always shown once.
 */
package app.compat

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.velronix.almuhasib.R

/**
 * The styled toast that ActRecovery, DataLoadErrorListener and RestoreResultListener write out
 * inline: short, 300 px above the bottom, black centred text on the given background. Toast.getView()
 * is null for text toasts on newer Android, so the styling throws there and a plain toast is shown.
 */
fun showMessage(context: Context, text: String, drawableRes: Int) {
    try {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        // A null view throws NullPointerException here, before any styling, which sends control to
        // the plain toast.
        val view = toast.view!!
        toast.setGravity(Gravity.BOTTOM, 0, 300)
        val message = view.findViewById<TextView>(android.R.id.message)!!
        message.setTextColor(ContextCompat.getColor(context, R.color.black))
        message.gravity = Gravity.CENTER
        // The background is set on the toast's own view after the text is styled, and before show.
        view.setBackgroundResource(drawableRes)
        toast.show()
    } catch (e: Exception) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
