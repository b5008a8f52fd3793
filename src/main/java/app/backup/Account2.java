package app.backup;

import app.biometric.DateValue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value class: equality and hash use all seven fields. Fields are public and mutable, so changing
 * one while the object sits in a hash set or map loses it there.
 */
public final class Account2 {
	public Account2(int id,String name,int type,int idDir,int Sort,DateValue dateInsert,DateValue dateUpdate) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.idDir = idDir;
		sort = Sort;
		this.dateInsert = dateInsert;
		this.dateUpdate = dateUpdate;
	}

	/**
	 * Defaults: id and idDir are -1, name is empty, and both dates are new DateValue instances.
	 */
	public Account2() {this(-1,"",0,-1,0,new DateValue(),new DateValue());}

	public int id;

	public String name;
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
		return other instanceof Account2 && id==((Account2) other).id &&
				Intrinsics.areEqual(name,((Account2) other).name) && type==((Account2) other).type &&
				idDir==((Account2) other).idDir && sort==((Account2) other).sort &&
				Intrinsics.areEqual(dateInsert,((Account2) other).dateInsert) &&
				Intrinsics.areEqual(dateUpdate,((Account2) other).dateUpdate);
	}

	@Override
	public int hashCode() {
		// Null fields hash as 0. The combining order must match the field order used in equals.
		int result = id*31+(name!=null ? name.hashCode() : 0);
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
