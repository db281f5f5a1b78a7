/*
 * For service 8, commands 1 and 101, decodes one Attribute into value only when the response
 * succeeded or carries result code 810. Otherwise the reader is left untouched and value stays
 * null. isSupported() is overridden to report true.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 8, commandIds = {"1", "101"})
public class ConditionalObjectAttr extends BaseAttribute {

    public Attribute value;

    @Override
    public final BufferReader decode(BufferReader reader) {
        // the payload is read only on success or result code 810
        if (isSuccess() || getResCode() == 810) {
            Attribute item = AttributeCodec.decode(reader);
            value = item;
        }
        return null;
    }

    @Override
    protected final boolean isSupported() {
        return true;
    }
}
