/*
 * Reads one Attribute through AttributeCodec into value for service 8, command 9, reads nothing
 * else from the reader, and returns null.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 8, commandIds = "9")
public class UserObjectAttr extends BaseAttribute {

    public Attribute value;

    @Override
    public final BufferReader decode(BufferReader reader) {
        Attribute item = AttributeCodec.decode(reader);
        value = item;
        return null;
    }

}
