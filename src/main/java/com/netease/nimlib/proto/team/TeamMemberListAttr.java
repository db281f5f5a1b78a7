/*
 * Decodes a count-prefixed list of Attributes for service 7, command 6: decode() reads an int
 * count, then decodes that many entries through AttributeCodec into a freshly built items list.
 */
package com.netease.nimlib.proto.team;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

import java.util.ArrayList;
import java.util.List;

@AttributeInfo(serviceId = 7, commandIds = "6")
public class TeamMemberListAttr extends BaseAttribute {
    public List<Attribute> items;

    @Override
    public final BufferReader decode(BufferReader reader) {
        // A count of zero or less leaves items empty rather than null, and decode() always returns
        // null.
        int size = reader.readInt();
        items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Attribute item = AttributeCodec.decode(reader);
            items.add(item);
        }
        return null;
    }

}
