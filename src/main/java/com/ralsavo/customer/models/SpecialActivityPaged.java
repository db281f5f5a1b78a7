/*
 * Builds a paged list of special activities: empty with only a page size, from a ready list, or by
 * converting each entry of a paged activity response.
 */
package com.ralsavo.customer.models;

import com.ralsavo.common.network.response.ServiceResponseForActivity;
import com.ralsavo.common.network.response.ServiceResponseForPagedActivity;

import java.util.ArrayList;

public class SpecialActivityPaged extends PagedObject<SpecialActivity> {
    public SpecialActivityPaged(int size) {
        super(size);
    }

    public SpecialActivityPaged(int count, int offset, int size, ArrayList<SpecialActivity> specialActivities) {
        super(count, offset, size, specialActivities);
    }

    public SpecialActivityPaged(ServiceResponseForPagedActivity pagedActivity) {
        // Starts with an empty list and copies count, offset and size from the response.
        super(pagedActivity.getCount(), pagedActivity.getOffset(), pagedActivity.getSize(), new ArrayList<SpecialActivity>());
        // Each response activity becomes a SpecialActivity in server order.
        for (ServiceResponseForActivity activity : pagedActivity.getList()) {
            this.list.add(new SpecialActivity(activity));
        }
    }
}
