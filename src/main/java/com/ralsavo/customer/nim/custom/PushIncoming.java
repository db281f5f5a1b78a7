/*
 * Data holder that CustomIMNotificationParser fills from notification JSON through Gson. It holds
 * content plus a config with alert, sound, a numeric type and an extra that carries code and date.
 * The initial values, -1 for type and empty strings elsewhere, stay in place for fields the JSON
 * omits.
 */
package com.ralsavo.customer.nim.custom;

public class PushIncoming {

    public String getContent() {
        return content;
    }

    public String getAlert(){return config.aps.alert;}
    public String getSound(){return config.aps.sound;}
    public int getType(){return config.type;}

    public static class Aps{
        String alert="";
        String sound="";
    }
    public static class Extra{
        public String code="";
        public String date="";
    }
    public static class Config{
        public Aps aps=new Aps();
        public int type=-1;
        public Extra extra=new Extra();
    }
    public Config config=new Config();
    public String content="";

    /**
     * Reads the code from the nested config.extra object. It stays an empty string when the JSON
     * omits it.
     */
    public String getCode(){return config.extra.code;}
}
