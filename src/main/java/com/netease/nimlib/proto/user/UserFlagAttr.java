/*
 * For service 8, command 13, decodes one Attribute into value only when the result code is 808 or
 * the response succeeded. Any other result leaves value null and the reader unread. isSupported()
 * is overridden to report true.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.model.Attribute;
import com.netease.nimlib.proto.packet.codec.AttributeCodec;
import com.netease.nimlib.proto.packet.codec.BufferReader;
import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.BaseAttribute;

@AttributeInfo(serviceId = 8, commandIds = "13")
public class UserFlagAttr extends BaseAttribute {
    public Attribute value;

    @Override
    public final BufferReader decode(BufferReader reader) {
        // the payload is read only on result code 808 or success
        if (getResCode() == 808 || isSuccess()) {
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
