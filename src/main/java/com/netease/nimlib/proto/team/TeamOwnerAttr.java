/*
 * Decodes one Attribute for service 7, command 1 into value and returns null. UserOwnerAttr
 * inherits this final decode() unchanged for service 8.
 */
package com.netease.nimlib.proto.team;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 7, commandIds = "1")
public class TeamOwnerAttr extends BaseAttribute {

    public Attribute value;

    @Override
    public final BufferReader decode(BufferReader reader) {
        Attribute owner = AttributeCodec.decode(reader);
        value = owner;
        return null;
    }

}
