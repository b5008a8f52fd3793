package app.accounts;

import android.view.View;

import app.backup.Account;

/**
 * Forwards a click to the adapter's onFolderClick with the Account captured at bind time, so each
 * bind needs a new listener.
 */
public final class SecondActionClickListener implements android.view.View.OnClickListener{
    
    public final AccountsAdapter.AccountHolder owner;
    public final Account item;
    
    public SecondActionClickListener(AccountsAdapter.AccountHolder owner, Account item) {
        super();
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick( View v) {
        this.owner.adapter.onFolderClick.invoke(this.item);
        
    }
    
}
