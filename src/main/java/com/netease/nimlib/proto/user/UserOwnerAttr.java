/*
 * Tags service 8, command 2 onto TeamOwnerAttr's single-Attribute decoding.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.team.TeamOwnerAttr;

@AttributeInfo(serviceId = 8, commandIds = "2")
public class UserOwnerAttr extends TeamOwnerAttr {
}
