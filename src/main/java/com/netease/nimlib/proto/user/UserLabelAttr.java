/*
 * For service 8, command 7, reads a string into label and then a long into the private
 * createdTime, in that order, and returns null.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 8, commandIds = "7")
public class UserLabelAttr extends BaseAttribute {
    public String label;
    private long createdTime;

    @Override
    public final BufferReader decode(BufferReader reader) {
        label = reader.readString();
        createdTime = reader.readLong();
        return null;
    }

}
