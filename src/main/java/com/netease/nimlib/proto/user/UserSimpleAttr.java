/*
 * Tags service 8, command 23 onto TeamMemberListAttr's count-prefixed list decoding.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.team.TeamMemberListAttr;

@AttributeInfo(serviceId = 8, commandIds = "23")
public class UserSimpleAttr extends TeamMemberListAttr {
}
