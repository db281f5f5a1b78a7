/*
 * For service 8, commands 5 and 6, reads a single long into flags, reads nothing more, and returns
 * null.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 8, commandIds = {"5", "6"})
public class UserTimeAttr extends BaseAttribute {
    public long flags;

    @Override
    public final BufferReader decode(BufferReader reader) {
        flags = reader.readLong();
        return null;
    }

}
