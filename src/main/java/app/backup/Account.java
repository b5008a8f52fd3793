/*
 * Holds one row of the accounts table. In the tests, type 0 is an account and 1 a folder, and
 * idDir is the id of the enclosing folder, -1 at the top level. The tests build new rows with id
 * -1 and read item.id back after AccountDao.insert, so the insert writes the stored id into this
 * object.
 */
package app.backup;

import app.biometric.DateValue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value class: equality and hash use all seven fields. Fields are public and mutable, so changing
 * one while the object sits in a hash set or map loses it there.
 */
public final class Account {
	/**
	 * Stores every argument as given, nulls included; equals and hashCode cope with null name and
	 * dates.
	 */
	public Account(int id,String name,int type,int idDir,int sort,DateValue dateInsert,DateValue dateUpdate) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.idDir = idDir;
		this.sort = sort;
		this.dateInsert = dateInsert;
		this.dateUpdate = dateUpdate;
	}

	/**
	 * Defaults: id and idDir are -1, name is empty, and both dates are new DateValue instances.
	 */
	public Account() {this(-1,"",0,-1,0,new DateValue(),new DateValue());}

	public int id;

	public String name;
	/**
	 * Renaming changes equality and hash, so a copy held in a hash set no longer matches.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	public int type;

	public int idDir;

	public int sort;

	public DateValue dateInsert;

	public DateValue dateUpdate;

	@Override
	public boolean equals(Object other) {
		if (this==other)
			return true;
		// Compares all seven fields, with Intrinsics.areEqual treating two nulls as equal, so two
		// rows differing only in sort or a date are not equal.
		return other instanceof Account && id==((Account) other).id &&
				Intrinsics.areEqual(name,((Account) other).name) && type==((Account) other).type &&
				idDir==((Account) other).idDir && sort==((Account) other).sort &&
				Intrinsics.areEqual(dateInsert,((Account) other).dateInsert) &&
				Intrinsics.areEqual(dateUpdate,((Account) other).dateUpdate);
	}

	@Override
	public int hashCode() {
		// Null fields hash as 0. The combining order must match the field order used in equals.
		int result = id*31+(name!=null ? name.hashCode() : 0);
		// Example with id 1 and a null name, type 0, idDir -1 and sort 0: result starts at 31,
		// then ((31·31+0)·31−1)·31+0 = 923490, and both dates are folded in after that.
		result = ((result*31+type)*31+idDir)*31+sort;
		result = result*31+(dateInsert!=null ? dateInsert.hashCode() : 0);
		return result*31+(dateUpdate!=null ? dateUpdate.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "Account(id="+id+", name="+name+", type="+type+", idDir="+idDir+", sort="+sort
				+", dateInsert="+dateInsert+", dateUpdate="+dateUpdate+")";
	}
}
