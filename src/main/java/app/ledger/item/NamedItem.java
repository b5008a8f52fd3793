/*
 * Pairs an int id with a name; the default is id -1 and an empty name.
 */
package app.ledger.item;

import kotlin.jvm.internal.Intrinsics;

public final class NamedItem {
	public NamedItem(int id,String name) {
		this.id = id;
		this.name = name;
	}

	public NamedItem() {this(-1,"");}

	public int id;

	public String name;

	@Override
	public boolean equals(Object other) {
		if (this==other)
			return true;
		return other instanceof NamedItem && id==((NamedItem) other).id && Intrinsics.areEqual(name,((NamedItem) other).name);
	}

	@Override
	public int hashCode() {
		// For example, id 2 with a null name hashes to 2*31+0 = 62.
		return id*31+(name!=null ? name.hashCode() : 0);
	}

	@Override
	public String toString() {return "Item(id="+id+", name="+name+")";}
}
