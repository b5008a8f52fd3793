/*
 * Handles both buttons of the move screen. Mode 0 cancels and closes; any other mode saves the
 * account with the chosen folder id, shows the path and then closes.
 */
package com.velronix.almuhasib;

import android.view.View;
import android.widget.Toast;

import unnamed.AccountDao;

public final class ActMoveToButtonListener implements View.OnClickListener
{
	public final int mode;
	public final ActMoveTo activity;

	public ActMoveToButtonListener(int mode, ActMoveTo activity)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(mode == 0)
		{
			Toast.makeText(activity, "تم الغاء عملية النقل", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		activity.item.idDir = activity.selectedDirId;
		new AccountDao(activity).updateAccount(activity.item);
		Toast.makeText(activity, "تم النقل الى\n\n" + activity.getBinding().txtPath.getText(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

}
