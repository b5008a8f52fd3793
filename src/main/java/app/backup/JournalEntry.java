/*
 * Holds one journal row for backup: nine public, mutable fields that match the tableJournal
 * columns one to one, and LedgerDbHelper.insertJournal writes them out. equals, hashCode and
 * toString each use all nine fields in the same order, so changing a field on an entry that is
 * already in a hash-based collection changes its hash.
 */
package app.backup;

import app.biometric.DateValue;

import kotlin.jvm.internal.Intrinsics;

public final class JournalEntry {
	public JournalEntry(int id,double amount,int type,String details,DateValue date,int idAccounts,
	                    int Sort,DateValue dateInsert,DateValue dateUpdate) {
		this.id = id;
		this.amount = amount;
		this.type = type;
		this.details = details;
		this.date = date;
		this.idAccounts = idAccounts;
		sort = Sort;
		this.dateInsert = dateInsert;
		this.dateUpdate = dateUpdate;
	}

	/**
	 * Default entry: id -1, amount 0.0, type 0, empty details, ids and sort 0, and a separate new
	 * DateValue for each of the three dates.
	 */
	public JournalEntry() {this(-1,0d,0,"",new DateValue(),0,0,new DateValue(),new DateValue());}

	public int id;

	public double amount;

	public int type;

	public String details;
	public final void setDetails(String details) {
		this.details = details;
	}

	public DateValue date;

	public int idAccounts;

	public int sort;

	public DateValue dateInsert;

	public DateValue dateUpdate;

	@Override
	public boolean equals(Object other) {
		if (this==other)
			return true;
		// Double.compare makes NaN amounts equal to each other and makes 0.0 differ from -0.0;
		// Intrinsics.areEqual compares the reference fields without failing on null.
		return other instanceof JournalEntry && id==((JournalEntry) other).id &&
				Double.compare(amount,((JournalEntry) other).amount)==0 && type==((JournalEntry) other).type &&
				Intrinsics.areEqual(details,((JournalEntry) other).details) &&
				Intrinsics.areEqual(date,((JournalEntry) other).date) &&
				idAccounts==((JournalEntry) other).idAccounts && sort==((JournalEntry) other).sort
				&& Intrinsics.areEqual(dateInsert,((JournalEntry) other).dateInsert) &&
				Intrinsics.areEqual(dateUpdate,((JournalEntry) other).dateUpdate);
	}

	@Override
	public int hashCode() {
		// This is a 31-multiplier chain in the same field order as equals, and null references add
		// 0; for example id 1, amount 0.0 (hash 0) and type 2 start at (1*31+0)*31+2 = 963.
		int result = (id*31+Double.hashCode(amount))*31+type;
		result = result*31+(details!=null ? details.hashCode() : 0);
		result = result*31+(date!=null ? date.hashCode() : 0);
		result = (result*31+idAccounts)*31+sort;
		result = result*31+(dateInsert!=null ? dateInsert.hashCode() : 0);
		return result*31+(dateUpdate!=null ? dateUpdate.hashCode() : 0);
	}

	@Override
	public String toString() {
		// The label is "Journal(", not the class name.
		return "Journal(id="+id+", amount="+amount+", type="+type+", details="+details+", date="+date
				+", idAccounts="+idAccounts+", sort="+sort+", dateInsert="+dateInsert+", dateUpdate="
				+dateUpdate+")";
	}
}
