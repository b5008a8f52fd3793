/*
 * Supplies the lazily read colors of LocalFileAdapter: kind 0 reads R.color.green and kind 1 reads
 * R.color.red from the owner's context at the time of the call.
 */
package app.accounts;

import com.velronix.almuhasib.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads one color from the owning adapter's context.
 */
public final class LocalColorResolver extends Lambda<Integer> implements Function0<Integer> {
    public final int kind;
    public final LocalFileAdapter owner;

    public LocalColorResolver(int kind, LocalFileAdapter owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Integer invoke() {
        int kind = this.kind;
        if (kind == 0) {
            return Integer.valueOf(this.owner.context.getResources().getColor(R.color.green));
        }
        if (kind == 1) {
            return Integer.valueOf(this.owner.context.getResources().getColor(R.color.red));
        }
        // Kinds other than 0 and 1 throw a NullPointerException, as throwing null does in Java.
        throw null;
    }
}
