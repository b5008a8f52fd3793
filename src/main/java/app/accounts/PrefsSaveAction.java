/*
 * One-argument Kotlin function bound to the owner activity. apply() updates the in-memory
 * preferences at once and writes to disk asynchronously, so this returns Unit before the value is
 * persisted.
 */
package app.accounts;

import com.velronix.almuhasib.ActSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the received string under the "_VELRONIX_" key in the activity preferences.
 */
public final class PrefsSaveAction extends Lambda<Unit> implements Function1<String,Unit>{
    
    public final ActSetting owner;
    
    public PrefsSaveAction(ActSetting owner) {
        super( 1);
        this.owner = owner;
    }
    
    @Override
    public Unit invoke(String it) {
        this.owner.getPrefs().edit().putString("_VELRONIX_", it).apply();
        return Unit.INSTANCE;
        
    }
    
}
