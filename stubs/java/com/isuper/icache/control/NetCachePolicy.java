/*
 * Stand-in for icache's NetCachePolicy (not served by any reachable registry).
 */
package com.isuper.icache.control;

public enum NetCachePolicy {
	/** the net only */
	POLICY_NOCACHE,
	/** the net; on a failure the cached copy */
	POLICY_ON_NET_ERROR,
	/** the cached copy first, then the net */
	POLICY_CACHE_AND_REFRESH
}
