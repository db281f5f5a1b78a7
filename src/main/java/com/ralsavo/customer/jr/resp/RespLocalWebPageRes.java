/*
 * Describes a versioned set of web resources, each with a url, package name and version, path and
 * md5.
 */
package com.ralsavo.customer.jr.resp;

import java.util.ArrayList;

public class RespLocalWebPageRes
{
    public static class Resources
    {
        public String url = "";
        public String package_name = "";
        public String package_version = "";
        public String path = "";
        public String md5 = "";
    }

    public String version = "";
    /**
     * This list is not initialised, so it stays null unless it is filled in.
     */
    public ArrayList<Resources> resources;

    public RespLocalWebPageRes()
    {
    }
}
