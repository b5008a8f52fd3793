package app.accounts;

import android.view.View;

import app.backup.Account;

/**
 * Forwards a click to the adapter's onAccountClick with the Account captured at bind time, so
 * each bind needs a new listener.
 */
public final class FirstActionClickListener implements android.view.View.OnClickListener{
    
    public final AccountsAdapter.AccountHolder owner;
    public final Account item;
    
    public FirstActionClickListener(AccountsAdapter.AccountHolder owner, Account item) {
        super();
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick( View it) {
        this.owner.adapter.onAccountClick.invoke(this.item);
        
    }
    
}
