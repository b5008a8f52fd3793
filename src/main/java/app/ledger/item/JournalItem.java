/*
 * Journal line for the ledger screens with six fields: the JournalEntry fields minus sort and the
 * two timestamps. Equality, hashing and printing cover all six fields.
 */
package app.ledger.item;

import app.biometric.DateValue;

import kotlin.jvm.internal.Intrinsics;

public final class JournalItem {
	public JournalItem(int id,double amount,int type,String details,DateValue date,int idAccounts) {
		this.id = id;
		this.amount = amount;
		this.type = type;
		this.details = details;
		this.date = date;
		this.idAccounts = idAccounts;
	}

	/**
	 * Default: id -1, zero amount and ids, empty details and a new DateValue.
	 */
	public JournalItem() {this(-1,0d,0,"",new DateValue(),0);}

	public int id;

	public double amount;

	public int type;

	public String details;

	public DateValue date;

	public int idAccounts;

	@Override
	public boolean equals(Object other) {
		if (this==other)
			return true;
		// NaN amounts compare equal, 0.0 and -0.0 compare unequal, and null details or date are
		// compared without failing.
		return other instanceof JournalItem && id==((JournalItem) other).id &&
				Double.compare(amount,((JournalItem) other).amount)==0 &&
				type==((JournalItem) other).type && Intrinsics.areEqual(details,((JournalItem) other).details)
				&& Intrinsics.areEqual(date,((JournalItem) other).date) &&
				idAccounts==((JournalItem) other).idAccounts;
	}

	@Override
	public int hashCode() {
		// Same 31-based chain as equals, ending with idAccounts; null fields add 0.
		int result = (id*31+Double.hashCode(amount))*31+type;
		result = result*31+(details!=null ? details.hashCode() : 0);
		result = result*31+(date!=null ? date.hashCode() : 0);
		return result*31+idAccounts;
	}

	@Override
	public String toString() {
		// The "Item(" label is the same one NamedItem uses.
		return "Item(id="+id+", amount="+amount+", type="+type+", details="+details+", date="+date
				+", idAccounts="+idAccounts+")";
	}
}
