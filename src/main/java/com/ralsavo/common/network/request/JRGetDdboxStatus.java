/*
 * GETs a box permission result for the inherited user and store ids, both placed in the path, and
 * reads back a message and a numeric type.
 */
package com.ralsavo.common.network.request;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRGetDdboxStatus extends JsonRequest<JRGetDdboxStatus.DdboxStatus>
{
    public class DdboxStatus
    {
        @SerializedName("msg") public String msg;
        @SerializedName("type") public int type;
    }

    @Override
    protected void onRequest()
    {
        setRequest(Method.GET, "user/" + userID + "/store/" + storeID + "/box/permission");
    }
}
