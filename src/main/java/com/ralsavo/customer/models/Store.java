/*
 * Holds a store's details, either copied from a RespStore response or passed in directly. Besides
 * the accessors, it answers two questions: whether the store is open at the current local time,
 * judged from its "HH:mm" open and close strings, and whether it is stopped, meaning state is -1.
 * isOpen looks only at the times and never at state, so the two checks are independent.
 */
package com.ralsavo.customer.models;

import com.ralsavo.common.network.response.RespStore;
import com.ralsavo.customer.models.manager.ManagerStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Store {
    private int id;
    private String name;// 店名称
    private int state;
    private double freight;// 运费
    private double freePrice;// 最低免运费金额
    private String openTime;// 开始营业时间
    private String closeTime;// 结束营业时间
    private String phone;// 手机号码
    private String contacts;// 联系人
    private String addr;// 地址
    private String nimAccountId;
    private long workingAt;
    private String stopReason;

    public Store(RespStore store) {
        id = store.getId();
        name = store.getName();
        state = store.getState();
        freight = store.getFreight();
        freePrice = store.getFreePrice();
        openTime = store.getOpenTime();
        closeTime = store.getCloseTime();
        phone = store.getPhone();
        contacts = store.getContacts();
        addr = store.getAddr();
        nimAccountId = store.getNimAccountId();
        workingAt = store.getWorkingAt();
        // Both a null reference and the literal text "null" become an empty string, so this
        // constructor never leaves stopReason null. The other constructor stores whatever it is
        // given.
        if (store.getStopReason() == null || store.getStopReason().equals("null")) {
            this.stopReason = "";
        } else {
            this.stopReason = store.getStopReason();
        }
    }

    public Store(int id, String name, int state, double freight, double freePrice, String openTime,
                 String closeTime, String phone, String contacts, String addr,
                 String nimAccountId, long workingAt, String stopReason) {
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
     * Open and close times come from this instance's fields. Both ends of the range are
     * inclusive.
     */
    public boolean isOpen() {
        Calendar calendar = Calendar.getInstance();
        Date open = null;
        Date close = null;
        boolean opensign = false;
        // The pattern takes hours and minutes only. Only the hour and minute of each parsed Date
        // are used afterwards.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            open = dateFormat.parse(openTime);
            close = dateFormat.parse(closeTime);
            // The current hour and minute must be read before setTime reuses the same calendar for
            // the open and close times. Otherwise they would be lost.
            int currenthour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentmin = calendar.get(Calendar.MINUTE);
            calendar.setTime(open);
            int openhour = calendar.get(Calendar.HOUR_OF_DAY);
            int openmin = calendar.get(Calendar.MINUTE);
            calendar.setTime(close);
            int closehour = calendar.get(Calendar.HOUR_OF_DAY);
            int closemin = calendar.get(Calendar.MINUTE);
            // Minutes since midnight, for example 09:30 gives 9*60+30 = 570.
            int currenttime = currenthour * 60 + currentmin;
            int closetime = closehour * 60 + closemin;
            int opentime = openhour * 60 + openmin;
            // Same-day window with inclusive ends. For 09:00–21:00 (540–1260), 21:00 is open and
            // 21:01 is closed.
            if (opentime < closetime) {
                if (opentime <= currenttime && currenttime <= closetime) {
                    opensign = true;
                }
            } else {
                // The window wraps past midnight. For 22:00–02:00 (1320–120), 23:00 (1380) and
                // 01:00 (60) are open while 12:00 (720) is closed. Equal open and close times also
                // land here, and then every minute counts as open.
                if (currenttime >= opentime || currenttime <= closetime) {
                    opensign = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            opensign = true;  // Act as open if get error
        }
        return opensign;
    }

    public boolean isStopped() {
        // isOpen() does not check this, so a stopped store inside its hours still reports open.
        return this.state == -1;
    }
}
