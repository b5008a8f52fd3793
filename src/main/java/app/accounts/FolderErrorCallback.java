/*
 * Routes a failed folder creation to the owning DriveFolderCallback's onEmpty, the same action
 * taken when no listing arrives. The exception itself is dropped.
 */
package app.accounts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FolderErrorCallback extends Lambda<Unit> implements Function1<Exception, Unit> {

	public final DriveFolderCallback callback;

	@Override
	public Unit invoke(Exception error) {

		this.callback.onEmpty.invoke();
		return Unit.INSTANCE;
	}

	public FolderErrorCallback(DriveFolderCallback callback) {
		super(1);
		this.callback = callback;
	}
}
