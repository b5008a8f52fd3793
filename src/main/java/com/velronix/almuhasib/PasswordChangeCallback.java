package com.velronix.almuhasib;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Modes 0 and 2 refresh the settings screen, mode 1 clears the stored password.
public final class PasswordChangeCallback extends Lambda implements Function0 {
	public final int mode;
	public final Object owner;

	public PasswordChangeCallback(int mode, Object owner) {
		super(0);
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		// owner must be an ActSetting; any other object fails the cast with ClassCastException.
		switch(mode) {
			case 0:
				((ActSetting) owner).refreshState();
				return Unit.INSTANCE;
			case 1:
				SharedPreferences p = ((ActSetting) owner).getPrefs();
				// Clears the stored value only. The screen and passwordValue keep the old state
				// until refreshState runs.
				p.edit().putString("_VELRONIX_", "").apply();
                return Unit.INSTANCE;
			case 2:
				((ActSetting) owner).refreshState();
				return Unit.INSTANCE;
			default:
				// Modes other than 0, 1 and 2 end in a NullPointerException from throw null.
				throw null;
		}
	}
}
