/*
 * Page of Community objects, built either from plain values or from a paged server response. For a
 * server response, count, offset and size are copied and each response entry becomes a new
 * Community.
 */
package com.ralsavo.customer.models;

import com.ralsavo.common.network.response.ServiceResponseForCommunity;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;

import java.util.ArrayList;

public class CommunityPaged extends PagedObject<Community> {
    public CommunityPaged(int count, int offset, int size, ArrayList<Community> list) {
        super(count, offset, size, list);
    }

    public CommunityPaged(ServiceResponseForPagedCommunity result) {
        super(result.getCount(), result.getOffset(), result.getSize(), new ArrayList<Community>());
        for (ServiceResponseForCommunity community : result.getList())
            list.add(new Community(community));
    }
}
