/*
 * Immutable snapshot of license compliance at one time: a configured quantity, an actual quantity
 * and a status string. All four fields take part in equality, hashing and the text form.
 */
package com.hp.sdn.app.sentinel.model;

public class LicenseComplianceData {
    private final long time;
    private final int licenseQuantity;
    private final int actualLicenseQuantity;
    private final String complianceStatus;
    
    public LicenseComplianceData(long time, int licenseQuantity,
			int actualLicenseQuantity, String complianceLevel) {
		super();
		this.time = time;
		this.licenseQuantity = licenseQuantity;
		this.actualLicenseQuantity = actualLicenseQuantity;
		// The argument named complianceLevel is stored as complianceStatus, and toString prints it
		// under the complianceLevel label.
		this.complianceStatus = complianceLevel;
	}

	public long getTime() {
		return time;
	}

	public int getLicenseQuantity() {
		return licenseQuantity;
	}

	public int getactualLicenseQuantity() {
		return actualLicenseQuantity;
	}

	public String getComplianceStatus() {
		return complianceStatus;
	}

	@Override
	public String toString() {
		return "LicenseComplianceData [time=" + time + ", licenseQuantity="
				+ licenseQuantity + ", actualLicenseQuantity="
				+ actualLicenseQuantity + ", complianceLevel="
				+ complianceStatus + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + actualLicenseQuantity;
		result = prime * result
				+ ((complianceStatus == null) ? 0 : complianceStatus.hashCode());
		result = prime * result + licenseQuantity;
		// Folds the 64-bit time into 32 bits by XORing its two halves: time 4294967296 (2^32)
		// gives 4294967297, which casts to 1.
		result = prime * result + (int) (time ^ (time >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LicenseComplianceData other = (LicenseComplianceData) obj;
		if (actualLicenseQuantity != other.actualLicenseQuantity)
			return false;
		// A null status matches only another null status.
		if (complianceStatus == null) {
			if (other.complianceStatus != null)
				return false;
		} else if (!complianceStatus.equals(other.complianceStatus))
			return false;
		if (licenseQuantity != other.licenseQuantity)
			return false;
		if (time != other.time)
			return false;
		return true;
	}
}
