/*
 * Plain data holder for an express push message. It holds content plus a config with alert, sound,
 * type and a string extra. These start as empty strings or -1, so fields that are never set keep
 * defined values.
 */
package com.ralsavo.customer.nim.custom;

public class ExpressPushIncoming {

    public String getContent() {
        return content;
    }

    public String getAlert(){return config.aps.alert;}
    public String getSound(){return config.aps.sound;}
    /**
     * Returns -1 unless config.type has been set.
     */
    public int getType(){return config.type;}
    public String getExtra(){return config.extra;}

    public static class Aps{
        String alert="";
        String sound="";
    }

    public static class Config{
        public Aps aps=new Aps();
        public int type=-1;
        public String extra="";
    }
    public Config config=new Config();
    public String content="";
}
