/*
 * Tracks the change between successive cumulative counts.
 */
package com.hp.sdn.app.sentinel.metric;

public class TrafficGauge {
	
	private long delta;
	private long prevCount;

	public TrafficGauge(long delta, long prevCount) {
		this.delta = delta;
		this.prevCount = prevCount;
	}
	
	/**
	 * A count below prevCount is ignored and the last delta is kept; for example prev 10 and next
	 * 15 give delta 5, then next 12 changes nothing.
	 */
	public void update(long nextCount){
		if(this.prevCount <= nextCount){
			this.delta = nextCount - this.prevCount;
			this.prevCount = nextCount;
		}
	}
	
	public void reset(){
		this.delta = 0;
		this.prevCount = 0;
	}
	
	public long delta(){
		return this.delta;
	}

	@Override
	public String toString() {
		return "GaugeValue{" + "delta=" + delta + ", prevCount=" + prevCount + '}';
	}
}
