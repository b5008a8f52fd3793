package app.accounts;

import android.view.View;

import app.backup.Account2;

/**
 * Forwards a click to the adapter's onAccountClick with the Account2 captured at bind time, so
 * each bind needs a new listener.
 */
public final class FirstActionClickListener implements android.view.View.OnClickListener{
    
    public final AccountsAdapter.AccountHolder owner;
    public final Account2 item;
    
    public FirstActionClickListener(AccountsAdapter.AccountHolder owner, Account2 item) {
        super();
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick( View it) {
        this.owner.adapter.clickA.invoke(this.item);
        
    }
    
}
