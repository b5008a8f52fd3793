/*
 * Supplies one colour to AccountsAdapter's lazy colour fields, read from the adapter's context
 * resources when the Lazy is first used.
 */
package app.accounts;

import com.velronix.almuhasib.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountsColorProvider extends Lambda<Integer> implements Function0<Integer> {

	public final int id;

	public final AccountsAdapter adapter;

	@Override
	public final Integer invoke() {

		// Only ids 0 to 2 are valid. Any other id reaches throw null, which raises a
		// NullPointerException.
		switch (this.id) {
			case 0: {

				return this.adapter.context.getResources().getColor(R.color.blue);
			}

			case 1: {

				return this.adapter.context.getResources().getColor(R.color.green);
			}

			case 2: {

				return this.adapter.context.getResources().getColor(R.color.red);
			}
		}

		throw null;
	}

	public AccountsColorProvider(int id, AccountsAdapter adapter) {
		super(0);
		this.id = id;
		this.adapter = adapter;
	}
}
