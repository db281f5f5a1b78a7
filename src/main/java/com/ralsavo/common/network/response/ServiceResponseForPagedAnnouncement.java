/*
 * Page of ServiceResponseForAnnouncement items; as a concrete subclass, a plain Class token can
 * name this parameterised page type.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedAnnouncement extends ServiceResponseForPagedObject<ServiceResponseForAnnouncement> {
	public ServiceResponseForPagedAnnouncement(int count, int offset, int size, ArrayList<ServiceResponseForAnnouncement> list) {
		super(count, offset, size, list);
	}
}
