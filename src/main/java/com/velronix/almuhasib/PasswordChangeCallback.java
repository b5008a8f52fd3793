package com.velronix.almuhasib;

import android.content.SharedPreferences;

import i.i.b.a;
import i.i.c.f;

// Modes 0 and 2 refresh the settings screen, mode 1 clears the stored password.
public final class PasswordChangeCallback extends f implements a {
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
				return i.f.a;
			case 1:
				SharedPreferences p = ((ActSetting) owner).getPrefs();
				// Clears the stored value only. The screen and passwordValue keep the old state
				// until refreshState runs.
				p.edit().putString("_VELRONIX_", "").apply();
                return i.f.a;
			case 2:
				((ActSetting) owner).refreshState();
				return i.f.a;
			default:
				// Modes other than 0, 1 and 2 end in a NullPointerException from throw null.
				throw null;
		}
	}
}
