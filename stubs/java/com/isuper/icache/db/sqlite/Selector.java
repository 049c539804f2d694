/*
 * Stand-in for icache's Selector: all rows of a bean's table in an order.
 */
package com.isuper.icache.db.sqlite;

public class Selector {
	public final Class<?> clazz;
	public String orderBy;

	private Selector(Class<?> clazz) {
		this.clazz = clazz;
	}

	public static Selector from(Class<?> clazz) {
		return new Selector(clazz);
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = column + (desc ? " DESC" : " ASC");
		return this;
	}
}
