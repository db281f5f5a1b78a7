/*
 * Tags service 8, commands 3 and 102 onto TeamObjectAttr's single-Attribute decoding.
 */
package com.netease.nimlib.proto.user;

import com.netease.nimlib.proto.packet.attr.AttributeInfo;
import com.netease.nimlib.proto.team.TeamObjectAttr;

@AttributeInfo(serviceId = 8, commandIds = {"3", "102"})
public class UserRelationAttr extends TeamObjectAttr {
}
