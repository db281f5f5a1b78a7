/*
 * Holds one store's settings and contact data, built either from explicit values or from a
 * RespStore network response, and answers two status questions. isOpen compares the device's
 * current local time with the opening and closing times it is given. isStopped reads the numeric
 * state.
 */
package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Store {
	private int id;
	private String name;
	private int state;
	private double freight;
	private double freePrice;
	private String openTime;
	private String closeTime;
	private String phone;
	private String contacts;
	private String addr;
	private String nimAccountId;
	private long workingAt;
	private String stopReason;
	
	public Store(int id, String name, int state, double freight, double freePrice, 
			String openTime, String closeTime, String phone, String contacts, 
			String addr, String nimAccountId, long workingAt, String stopReason) { 
		this.id = id;
		this.name = name;
		this.state = state;
		this.freight = freight;
		this.freePrice = freePrice;
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.phone = phone;
		this.contacts = contacts;
		this.addr = addr;
		this.nimAccountId = nimAccountId;
		this.workingAt = workingAt;
		this.stopReason = stopReason;
	}
	
	/**
	 * Copies every field from the response. A stop reason that is null, or the literal text
	 * "null", is stored as an empty string, so getStopReason never returns null for objects built
	 * here.
	 */
	public Store(RespStore store) {
		this.id = store.getId();
		this.name = store.getName();
		this.state = store.getState();
		this.freight = store.getFreight();
		this.freePrice = store.getFreePrice();
		this.openTime = store.getOpenTime();
		this.closeTime = store.getCloseTime();
		this.phone = store.getPhone();
		this.contacts = store.getContacts();
		this.addr = store.getAddr();
		this.nimAccountId = store.getNimAccountId();
		this.workingAt = store.getWorkingAt();
		if (store.getStopReason() == null 
			|| store.getStopReason().equals("null") ) {
			this.stopReason = "";
		} else {
			this.stopReason = store.getStopReason();
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getFreePrice() {
		return freePrice;
	}

	public void setFreePrice(double freePrice) {
		this.freePrice = freePrice;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
	
	public String getNimAccountId() {
		return nimAccountId;
	}

	public long getWorkingAt() {
		return workingAt;
	}

	public void setWorkingAt(long workingAt) {
		this.workingAt = workingAt;
	}

	public String getStopReason() {
		return stopReason;
	}

	public void setStopReason(String stopReason) {
		this.stopReason = stopReason;
	}

	/**
	 * Uses only its two arguments, not this object's fields of the same names. Both strings are
	 * parsed as HH:mm and reduced to minutes since midnight, and both ends of the window count as
	 * open.
	 */
	public boolean isOpen(String openTime, String closeTime) {
		boolean bIsOpen = false;

		Calendar clSystem = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

		int currenthour;
		int currentmin;
		int openhour;
		int openmin;
		int closehour;
		int closemin;

		try {
			Date opentime = formatter.parse(openTime);
			Date closetime = formatter.parse(closeTime);

			// The current hour and minute must be read first, because the same Calendar is then
			// overwritten by setTime for each parsed time.
			currenthour = clSystem.get(Calendar.HOUR_OF_DAY);
			currentmin = clSystem.get(Calendar.MINUTE);

			clSystem.setTime(opentime);
			openhour = clSystem.get(Calendar.HOUR_OF_DAY);
			openmin = clSystem.get(Calendar.MINUTE);

			clSystem.setTime(closetime);
			closehour = clSystem.get(Calendar.HOUR_OF_DAY);
			closemin = clSystem.get(Calendar.MINUTE);

			// For example, 09:30 becomes 9*60+30 = 570.
			int currenttime = currenthour * 60 + currentmin;
			int closetimeSpan = closehour * 60 + closemin;
			int opentimeSpan = openhour * 60 + openmin;
			
			// Open 09:00 (540) and close 21:00 (1260) at 21:00 (1260) gives open. Open 22:00
			// (1320) and close 02:00 (120) takes the else branch, where 01:00 (60) is open. Equal
			// times such as 08:00 and 08:00 also take the else branch, and every minute passes one
			// of the two tests, so the store counts as open all day.
			if (opentimeSpan < closetimeSpan) {
				bIsOpen = (opentimeSpan <= currenttime && currenttime <= closetimeSpan);
			} else {
				// opening hours span midnight
				bIsOpen = (currenttime >= opentimeSpan || currenttime <= closetimeSpan);
			}
		} catch (ParseException e) {
			// An opening or closing time that cannot be parsed as HH:mm makes the store count as
			// open.
			bIsOpen = true;
			e.printStackTrace();
		}
		return bIsOpen;
	}
	
	/**
	 * Only a state of exactly -1 counts as stopped.
	 */
	public boolean isStopped() {
		return this.state == -1;
	}
}
