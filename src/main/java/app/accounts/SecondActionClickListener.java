package app.accounts;

import android.view.View;

import app.backup.Account2;

/**
 * Forwards a click to the adapter's onDeleteClick with the Account2 captured at bind time, so each
 * bind needs a new listener.
 */
public final class SecondActionClickListener implements android.view.View.OnClickListener{
    
    public final AccountsAdapter.AccountHolder owner;
    public final Account2 item;
    
    public SecondActionClickListener(AccountsAdapter.AccountHolder owner, Account2 item) {
        super();
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick( View v) {
        this.owner.adapter.clickD.invoke(this.item);
        
    }
    
}
