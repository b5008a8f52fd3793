/*
 * Zero-argument callback whose effect on its ActSetting is picked by mode. The swchPassword click
 * handler gives it to the password dialogs it opens.
 */
package com.velronix.almuhasib;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Modes 0 and 2 refresh the settings screen, mode 1 clears the stored password.
public final class PasswordSwitchCallback extends Lambda implements Function0 {
	public final int mode;
	public final ActSetting owner;

	public PasswordSwitchCallback(int mode, ActSetting owner) {
		super(0);
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		switch(mode) {
			case 0:
				owner.refreshState();
				return Unit.INSTANCE;
			case 1:
				SharedPreferences p = owner.getPrefs();
				// Refresh is not called here, so the switch and passwordValue keep their old state
				// until the next refreshState.
				p.edit().putString("_VELRONIX_", "").apply();
                return Unit.INSTANCE;
			case 2:
				owner.refreshState();
				return Unit.INSTANCE;
			default:
				// A mode other than 0, 1 or 2 throws NullPointerException.
				throw null;
		}
	}
}
