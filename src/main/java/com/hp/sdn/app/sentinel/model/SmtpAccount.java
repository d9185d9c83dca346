/*
 * Holds the SMTP account settings used for notifications: server connection, sender, credentials,
 * recipient list and queue limits. Recipients live in an internal list that callers read as an
 * immutable copy and change only through the id-based add, replace and remove methods. Equality
 * and hashing treat that list as an unordered set, and isActive combines the activation flag with
 * whether enough is configured to send.
 */
package com.hp.sdn.app.sentinel.model;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmtpAccount {
	
	private static final Logger log = LoggerFactory.getLogger(SmtpAccount.class); 
    private String server = "";
    private int port = 0;
    private Boolean sslRequired = false;
    private String fromAddress = "";
    private List<ToAddress> toAddressList = new ArrayList<ToAddress>();
    private String userName = "";
    private String password = "";
    private Boolean active = false;
    private Boolean debug = false;
    private int maxPendingMessages = 1000;
    private int maxOutboxSize = 10000;
    private int maxSentQueueSize = 1000;
    private int maxRepetitionCountTime = 86400;
    
    public SmtpAccount(){
    	// Defaults to a Gmail SMTP server on port 465 with SSL required and the account marked
    	// active.
    	this("smtp.gmail.com",465,true,true);
    }
    public SmtpAccount(String server,int port,Boolean sslRequired,Boolean active){
    	this.server = server;
    	this.port = port;
    	this.sslRequired = sslRequired;
    	this.active = active;
    }
    
    public SmtpAccount(String server, int port, Boolean sslRequired,
			String fromAddress, String userName,boolean active) {
		super();
		// A null or empty sender is accepted; any other value must pass the email check, and a
		// failure throws before any field is assigned.
		if (fromAddress != null && !fromAddress.equals("")
				&& !ValidatorUtil.validateEmail(fromAddress)) {
			throw new IllegalArgumentException("email entered is not valid");
		}
		this.server = server;
		this.port = port;
		this.sslRequired = sslRequired;
		this.fromAddress = fromAddress;
		this.userName = userName;
		this.active = active;
	}
    
    public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public Boolean getSslRequired() {
		return sslRequired;
	}
	public void setSslRequired(Boolean sslRequired) {
		this.sslRequired = sslRequired;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public boolean getDebug() {
		return debug;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	public void setFromAddress(String fromAddress) {
		// Same rule as the constructor: null or empty is stored as given, anything else must be a
		// valid address or the previous sender stays.
		if (fromAddress != null && !fromAddress.equals("")
				&& !ValidatorUtil.validateEmail(fromAddress)) {
			throw new IllegalArgumentException("email entered is not valid");
		}
		this.fromAddress = fromAddress;
	}
	
	public List<ToAddress> getToAddressList() {
		// Returns a snapshot, so callers cannot change the internal list through it.
		return ImmutableList.copyOf(toAddressList);
	}
	
	public ToAddress getAddress(String id){
		ToAddress result = null;
		// Linear search by id; the first match wins and null means no recipient has that id.
		for(ToAddress addr : toAddressList){
			if(addr.getId().equals(id)){
				result = addr;
				break;
			}				
		}
		return result;
	}
	
	public boolean addToAddress(ToAddress address){
		// Appends without checking for an existing id, so two entries may share one.
		return this.toAddressList.add(address);
	}

	public void setToAddressList(List<ToAddress> addrList){	
		// A null argument leaves the current recipients untouched; otherwise the contents are
		// replaced inside the existing list object.
		if(addrList != null){
			this.toAddressList.clear();
		    toAddressList.addAll(addrList);
		}
			
	}
	
	public void removeAddress(String notificationId) {
		for(ToAddress addr: toAddressList){
			if(addr.getId().equals(notificationId)){
				toAddressList.remove(addr);
				// Leaving the loop right after removing is required, since continuing a for-each
				// over an ArrayList changed mid-iteration throws ConcurrentModificationException.
				// Only the first entry with the id is removed.
				break;
			}	
		}
	}
    
    public boolean updateAddress(ToAddress address) {
		for(ToAddress addr: toAddressList){
			if(addr.getId().equals(address.getId())){
				toAddressList.remove(addr);
				// The replacement is appended, so an updated recipient moves to the end of the
				// list; an unknown id returns false and adds nothing.
				toAddressList.add(address);
				return true;
			}	
		}
		return false;
	}
    
    public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
	
	public int getMaxPendingMessages() {
		return maxPendingMessages;
	}
	
	public void setMaxPendingMessages(int maxPendingMessages) {
		this.maxPendingMessages = maxPendingMessages;
	}
	
	public int getMaxOutboxSize() {
		return maxOutboxSize;
	}
	
	public void setMaxOutboxSize(int maxOutboxSize) {
		this.maxOutboxSize = maxOutboxSize;
	}
	
	public int getMaxSentQueueSize() {
		return maxSentQueueSize;
	}
	
	public void setMaxSentQueueSize(int maxSentQueueSize) {
		this.maxSentQueueSize = maxSentQueueSize;
	}

	public int getMaxRepetitionCountTime() {
		return maxRepetitionCountTime;
	}
	public void setMaxRepetitionCountTime(int maxRepetitionCountTime) {
		this.maxRepetitionCountTime = maxRepetitionCountTime;
	}
	
	@Override
	public int hashCode() {
		final int prime = 3;
		int hashCode = 7;
		// Recipients are hashed as a set so order and repeats don't matter, matching equals; debug
		// and the queue limits are left out, which still gives equal accounts equal hashes.
		hashCode = prime * hashCode + Objects.hashCode(server) + Objects.hashCode(port)
				+ Objects.hashCode(sslRequired) + Objects.hashCode(fromAddress)
				+ new HashSet<ToAddress>(toAddressList).hashCode() + Objects.hashCode(userName)
				+ Objects.hashCode(password) + Objects.hashCode(active);
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SmtpAccount other = (SmtpAccount) obj;
		// Recipients compare by mutual containment, so [a, a, b] equals [b, a]; debug is not
		// compared.
		return server.equals(other.getServer()) && port == other.getPort()
				&& getSslRequired().equals(other.getSslRequired())
				&& fromAddress.equals(other.getFromAddress())
				&& toAddressList.containsAll(other.getToAddressList())
				&& other.getToAddressList().containsAll(toAddressList)
				&& userName.equals(other.getUserName())
				&& Objects.equals(password, other.getPassword())
				&& active.equals(other.getActive())
				&& maxPendingMessages == other.getMaxPendingMessages()
				&& maxOutboxSize == other.getMaxOutboxSize()
				&& maxSentQueueSize == other.getMaxSentQueueSize()
				&& maxRepetitionCountTime == other.getMaxRepetitionCountTime();
	}
    
    // this method is to check the config has been set and active	
	public boolean isActive(){
		boolean isActive = true;
		// Fails only when server, user name and sender are all null or empty; a server alone
		// passes this check.
		if(Strings.isNullOrEmpty(server) && Strings.isNullOrEmpty(userName) && Strings.isNullOrEmpty(fromAddress)){
			isActive = false;
		}
		// At least one recipient and a true active flag are also required.
		if(null == toAddressList || toAddressList.isEmpty()){
			isActive = false;
		}
		if(!active){
			isActive = false;
		}
		return isActive;
	}

	@Override
	public String toString() {
		// The password is always printed as asterisks.
		return "SmtpAccount [server=" + server + ", port=" + port
				+ ", sslRequired=" + sslRequired + ", fromAddress="
				+ fromAddress + ", toAddressList=" + toAddressList
				+ ", userName=" + userName + ", password=****"
				+ ", active=" + active + ", debug=" + debug
				+ ", maxPendingMessages=" + maxPendingMessages
				+ ", maxOutboxSize=" + maxOutboxSize + ", maxSentQueueSize="
				+ maxSentQueueSize + ", maxRepetitionCountTime="
				+ maxRepetitionCountTime + "]";
	}

    
}
