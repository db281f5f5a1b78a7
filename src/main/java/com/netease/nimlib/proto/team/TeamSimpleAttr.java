/*
 * Tags service 7, command 3 onto TeamObjectAttr's single-Attribute decoding.
 */
package com.netease.nimlib.proto.team;

import com.netease.nimlib.proto.packet.attr.AttributeInfo;

@AttributeInfo(serviceId = 7, commandIds = "3")
public class TeamSimpleAttr extends TeamObjectAttr {
}
