package com.hp.sdn.app.sentinel.metric;

/**
 * Represents an object ready to be ranked
 *
 */
public interface Rankable<R> extends
	  Comparable<Rankable<R>> {
	R getObject();
	/**
	 * The value that RankableIp's compareTo orders by.
	 */
	Long getCount();

}
