/*
 * Holds two integer flags about using local HTML resources, and each is read as a boolean.
 */
package com.ralsavo.customer.jr.resp;

public class RespLocalWebPageConfig
{
    public class Config
    {
        /**
         * Both default to -1, and only exactly 1 turns a flag on, so 0, -1 or 2 all read as false.
         */
        public int use_local_html_resource = -1;
        public int use_local_html_resource_before_updated = -1;
    }

    public Config config = new Config();

    public RespLocalWebPageConfig()
    {
    }

    public boolean useLocalRes()
    {
        if (config.use_local_html_resource == 1)
            return true;
        else
            return false;
    }

    public boolean useLocalResBeforeUpdated()
    {
        if (config.use_local_html_resource_before_updated == 1)
            return true;
        else
            return false;
    }
}
