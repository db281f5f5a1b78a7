/*
 * Concrete page of ServiceResponseForCommunity; its generic superclass records the element type,
 * which a Class for the base type cannot.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedCommunity extends ServiceResponseForPagedObject<ServiceResponseForCommunity> {
    public ServiceResponseForPagedCommunity(int count, int offset, int size, ArrayList<ServiceResponseForCommunity> list){
        super(count, offset, size,list);
    }
}
