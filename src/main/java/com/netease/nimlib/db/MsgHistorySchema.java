/*
 * Declares four tables through TableSchema: msghistory, lastMsg, system_msg and avchat. Each gets
 * its table definitions added in order, and lastMsg is the only one with two; the static instance
 * is the one MsgDatabase uses.
 */
package com.netease.nimlib.db;

import com.netease.nimlib.db.core.SchemaBase;
import com.netease.nimlib.db.core.SchemaBase.TableSchema;

public final class MsgHistorySchema extends SchemaBase {
    public static final MsgHistorySchema instance = new MsgHistorySchema();

    public MsgHistorySchema() {
        super(new TableSchema[]{new TableSchema("msghistory").add(new MsgHistoryTableV1()), new TableSchema("lastMsg").add(new LastMsgTableV1()).add(new LastMsgTableV2()), new TableSchema("system_msg").add(new SystemMsgTableV1()), new TableSchema("avchat").add(new AvChatTableV1())});
    }
}
