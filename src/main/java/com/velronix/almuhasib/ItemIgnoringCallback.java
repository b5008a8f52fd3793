/*
 * Kotlin one-argument function that takes an account, does nothing and returns Unit. ActMoveTo
 * passes the shared INSTANCE as one of AccountsAdapter's account callbacks.
 */
package com.velronix.almuhasib;

import app.backup.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemIgnoringCallback extends Lambda<Unit> implements Function1<Account, Unit>
{
	public static final ItemIgnoringCallback INSTANCE = new ItemIgnoringCallback();

	public ItemIgnoringCallback()
	{
		// The Lambda superclass takes the function's arity, here one argument.
		super(1);
	}

	@Override
	public Unit invoke(Account p1)
	{
		return Unit.INSTANCE;
	}
}
