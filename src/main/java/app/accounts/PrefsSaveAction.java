package app.accounts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the received string under the "_VELRONIX_" key in the activity preferences.
 */
public final class PrefsSaveAction extends Lambda implements Function1<String,Unit>{
    
    public final PrefsHolder owner;
    
    public PrefsSaveAction(PrefsHolder owner) {
        super( 1);
        this.owner = owner;
    }
    
    @Override
    public Unit invoke(String it) {
        // apply() updates memory at once and writes to disk in the background, reporting no
        // failure.
        this.owner.outer.activity.getPreferences().edit().putString("_VELRONIX_", it).apply();
        return Unit.INSTANCE;
        
    }
    
}
