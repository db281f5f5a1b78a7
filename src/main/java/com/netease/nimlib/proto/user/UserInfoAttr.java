/*
 * Decodes service 8, commands 11 and 111, as a fixed sequence: a string into name, an int count,
 * that many Attributes into entries, then a long into timestamp.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

import java.util.ArrayList;
import java.util.List;

@AttributeInfo(serviceId = 8, commandIds = {"11", "111"})
public class UserInfoAttr extends BaseAttribute {
    public String name;
    public List<Attribute> entries;
    public long timestamp;

    @Override
    public final BufferReader decode(BufferReader reader) {
        name = reader.readString();
        int size = reader.readInt();
        entries = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Attribute item = AttributeCodec.decode(reader);
            entries.add(item);
        }
        // The timestamp follows the list in the stream, so it can be read only after every entry
        // is consumed; a count of zero or less goes straight to it.
        timestamp = reader.readLong();
        return null;
    }
}
