/*
 * For service 8, command 109, reads a long version, then an int count, then that many Attributes
 * decoded through AttributeCodec into a new items list.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

import java.util.ArrayList;
import java.util.List;

@AttributeInfo(serviceId = 8, commandIds = "109")
public class UserListAttr extends BaseAttribute {
    public long version;
    public List<Attribute> items;

    @Override
    public final BufferReader decode(BufferReader reader) {
        version = reader.readLong();
        // The version comes first in the stream, and a count of zero or less yields an empty list
        // that is not null.
        int size = reader.readInt();
        items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Attribute item = AttributeCodec.decode(reader);
            items.add(item);
        }
        return null;
    }

}
