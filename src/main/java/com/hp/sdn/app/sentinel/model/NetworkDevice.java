/*
 * Mutable record of a network device: its id, IP and MAC address, manufacturer, model, firmware,
 * virtualization mode, the set of DataPath objects it carries, and flags for static inspection and
 * tunnel state. The id is fixed at construction, and every other field can change through a
 * setter. Equality and hashing use only firmware, the two addresses, manufacturer and model, so
 * the id, data paths, mode and flags never affect membership in sets or maps.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;
import com.hp.sdn.app.sentinel.model.dt.TunnelStatus;
import com.hp.sdn.app.sentinel.model.dt.VirtualizationMode;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkDevice implements Distributable, Cloneable, Serializable {

    private static final long serialVersionUID = -6101419087806756921L;
    private static final Logger LOG = LoggerFactory.getLogger(NetworkDevice.class.getName());

    private String ndDbId;
    private IpAddress ipAddress;
    private MacAddress macAddress;
    private String mfr;
    private String model;
    private String firmware;
    private VirtualizationMode virtMode;
    private Set<DataPath> dataPaths;
    
    /**
     * Status of Static Inspection (enabled by default)
     */
    private boolean siStatus = true;
    
    /*
     * Status of Static Inspection being a supported feature in the version
     * of switch model firmware
     */
    private boolean siSupported;
    
    /**
     * Status of Tunnel, UNKNOWN until set
     */
    private TunnelStatus tunnelStatus = TunnelStatus.UNKNOWN;

    /**
     * Object.clone makes a shallow copy, so the clone shares the same dataPaths set and address
     * objects with the original, and a path added to one shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public NetworkDevice(final String ndDbId,
                        final IpAddress ipAddress, 
                        final MacAddress macAddress, 
                        final String model, 
                        final String firmware, 
                        final VirtualizationMode vmode) {
        // Only null is replaced with a random UUID; an empty string is kept as the id.
        this.ndDbId = (ndDbId == null) ? UUID.randomUUID().toString() : ndDbId;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.model = model;
        this.firmware = firmware;
        this.virtMode = vmode;
        // The set starts empty so that addDataPath and removeDataPath need no null check.
        this.dataPaths = new HashSet<DataPath>();
    }

    /**
     * Leaves the addresses, model, firmware, manufacturer and mode null until set; siStatus true
     * and tunnelStatus UNKNOWN still come from the field initializers.
     */
    public NetworkDevice(final String ndDbId) {
        this.ndDbId = (ndDbId == null) ? UUID.randomUUID().toString() : ndDbId;
        this.dataPaths = new HashSet<DataPath>();
    }

    public String getId() {
        return ndDbId;
    }

    public IpAddress getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(IpAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    public MacAddress getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(MacAddress macAddress) {
        this.macAddress = macAddress;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void addDataPath(DataPath dataPath) {
        // HashSet.add keeps the element already stored when an equal one is added. On a false
        // return the old entry is therefore removed and the new instance put in, so a fresh object
        // replaces an equal stale one.
        if (!dataPaths.add(dataPath)) {
            dataPaths.remove(dataPath);
            dataPaths.add(dataPath);
        }
    }

    public Set<DataPath> getDataPaths() {
        // Returns the live set, not a copy, so callers that change it change this device.
        return dataPaths;
    }

    public void removeDataPath(DataPath dataPath) {
        dataPaths.remove(dataPath);
    }

    public String getMfr() {
        return mfr;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public VirtualizationMode getVirtMode() {
        return virtMode;
    }

    public void setVirtMode(VirtualizationMode virtMode) {
        this.virtMode = virtMode;
    }

    public boolean getSiStatus() {
		return siStatus;
	}

	public void setSiStatus(boolean siStatus) {
		this.siStatus = siStatus;
	}
	
	public boolean isSiSupported() {
		return siSupported;
	}

	public void setSiSupported(boolean siSupported) {
		this.siSupported = siSupported;
	}

	public TunnelStatus getTunnelStatus() {
		return tunnelStatus;
	}

	public void setTunnelStatus(TunnelStatus tunnelStatus) {
		// Logs at info level on every call, even when the status is unchanged.
		LOG.info("Setting Tunnel Status as - {}", tunnelStatus);
		this.tunnelStatus = tunnelStatus;
	}

	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // These fields must match the ones compared in equals. Changing any of them while the
        // device sits in a hash-based collection leaves it filed under its old hash.
        result = prime * result
                + ((firmware == null) ? 0 : firmware.hashCode());
        result = prime * result
                + ((ipAddress == null) ? 0 : ipAddress.hashCode());
        result = prime * result
                + ((macAddress == null) ? 0 : macAddress.hashCode());
        result = prime * result
                + ((mfr == null) ? 0 : mfr.hashCode());
        result = prime * result
                + ((model == null) ? 0 : model.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        NetworkDevice other = (NetworkDevice) obj;
        if (firmware == null) {
            if (other.firmware != null)
                return false;
        } else if (!firmware.equals(other.firmware))
            return false;
        if (ipAddress == null) {
            if (other.ipAddress != null)
                return false;
        } else if (!ipAddress.equals(other.ipAddress))
            return false;
        if (macAddress == null) {
            if (other.macAddress != null)
                return false;
        } else if (!macAddress.equals(other.macAddress))
            return false;
        if (mfr == null) {
            if (other.mfr != null)
                return false;
        } else if (!mfr.equals(other.mfr))
            return false;
        if (model == null) {
            if (other.model != null)
                return false;
        } else if (!model.equals(other.model))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // The id and the data paths are not printed.
        return "NetworkDevice [ipAddress=" + ipAddress
                + ", macAddress=" + macAddress
                + ", mfr=" + mfr
                + ", model=" + model
                + ", firmware=" + firmware
                + ", virtMode=" + virtMode
                + ", siStatus=" + siStatus
                + ", siSupported=" + siSupported
                + ", tunnelStatus=" + tunnelStatus + "]";
    }
}
