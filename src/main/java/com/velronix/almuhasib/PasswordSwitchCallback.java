package com.velronix.almuhasib;

import android.content.SharedPreferences;

import i.i.b.a;
import i.i.c.f;

// Modes 0 and 2 refresh the settings screen, mode 1 clears the stored password.
public final class PasswordSwitchCallback extends f implements a {
	public final int mode;
	public final Object owner;

	public PasswordSwitchCallback(int mode, Object owner) {
		super(0);
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		// owner must be an ActSetting, otherwise the cast throws ClassCastException.
		switch(mode) {
			case 0:
				((ActSetting) owner).refreshState();
				return i.f.a;
			case 1:
				SharedPreferences p = ((ActSetting) owner).getPrefs();
				// Only clears the stored value. The switch and passwordValue change only when
				// refreshState runs again.
				p.edit().putString("_VELRONIX_", "").apply();
                return i.f.a;
			case 2:
				((ActSetting) owner).refreshState();
				return i.f.a;
			default:
				// throw null raises a NullPointerException for any mode outside 0 to 2.
				throw null;
		}
	}
}
