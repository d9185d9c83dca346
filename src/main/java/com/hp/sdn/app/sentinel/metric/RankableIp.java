/*
 * Pairs an IP address with a count; ordering uses the count, while equality and hashing use the
 * address alone.
 */
package com.hp.sdn.app.sentinel.metric;

import com.hp.util.ip.IpAddress;

import java.util.Objects;

public class RankableIp implements
	  Rankable<IpAddress> {
	
	private final Long count;
	private final IpAddress addr;
	
	public RankableIp(Long count, IpAddress addr){
		this.count = count;
		this.addr = addr;
	}
	
	
	@Override
	public IpAddress getObject() {
		return this.addr;
	}
	
	@Override
	public Long getCount() {
		return this.count;
	}

	@Override
	public int compareTo(Rankable<IpAddress> o) {
		// Boxed values are compared with equals, since == on Long compares references; the <
		// comparison unboxes them. For example, count 5 against 9 gives -1.
		return count.equals(o.getCount()) ? 0 : (count < o.getCount() ? -1 : 1) ;
	}

	@Override
	public int hashCode() {
		// compareTo can return 0 for different addresses that share a count while equals stays
		// false, so hash sets deduplicate by address.
		return addr.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		if(getClass() != obj.getClass()){
			return false;
		}
		final RankableIp other = (RankableIp) obj;
		return Objects.equals(this.addr, other.addr);
	}


	@Override
	public String toString() {
		return "RankableIp{" + "count=" + count + ", addr=" + addr + '}';
	}
	
	

}
