/*
 * Decodes a single Attribute through AttributeCodec into value for service 7, commands 2 and 101,
 * and returns null. Because decode() is final, TeamSimpleAttr and UserRelationAttr reuse it
 * unchanged.
 */
package com.netease.nimlib.proto.team;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 7, commandIds = {"2", "101"})
public class TeamObjectAttr extends BaseAttribute {

    public Attribute value;

    @Override
    public final BufferReader decode(BufferReader reader) {
        Attribute item = AttributeCodec.decode(reader);
        value = item;
        return null;
    }

}
