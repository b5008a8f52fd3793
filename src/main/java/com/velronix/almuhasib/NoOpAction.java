package com.velronix.almuhasib;

import i.i.b.a;
import i.i.c.f;

/**
 * Action with no side effects. INSTANCE is created once at class initialization and shared.
 */
public final class NoOpAction extends f implements a {
	public static final NoOpAction INSTANCE;

	public NoOpAction() {
		super(0);
	}

	@Override
	public Object invoke() {
		return i.f.a;
	}

	static {
		NoOpAction instance = new NoOpAction();
		INSTANCE = instance;
	}
}
