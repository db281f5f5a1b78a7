/*
 * Reads one Attribute through AttributeCodec into value for service 8, command 21, with no check
 * of the result code, and returns null.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 8, commandIds = "21")
public class UserStatusAttr extends BaseAttribute {
    public Attribute value;

    @Override
    public final BufferReader decode(BufferReader reader) {
        Attribute item = AttributeCodec.decode(reader);
        value = item;
        return null;
    }
}
