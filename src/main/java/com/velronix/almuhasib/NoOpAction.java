/*
 * Zero-argument action that does nothing and returns Unit. ActSetting passes the shared INSTANCE
 * as the second action of a PasswordCheckDialog.
 */
package com.velronix.almuhasib;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
	public static final NoOpAction INSTANCE;

	public NoOpAction() {
		super(0);
	}

	@Override
	public Object invoke() {
		return Unit.INSTANCE;
	}

	static {
		NoOpAction instance = new NoOpAction();
		INSTANCE = instance;
	}
}
