/*
 * Stand-in for icache's DbException: a failed database call.
 */
package com.isuper.icache.db.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
