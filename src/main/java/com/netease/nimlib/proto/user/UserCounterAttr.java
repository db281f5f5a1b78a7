/*
 * Tags service 8, command 4 onto TeamAttrBase without adding fields or any decoding of its own.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.packet.attr.common.TeamAttrBase;

@AttributeInfo(serviceId = 8, commandIds = "4")
public class UserCounterAttr extends TeamAttrBase {
}
