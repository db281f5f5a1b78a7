/*
 * Opens the store file msg.db under the given directory through SqliteDatabaseBase, passing the
 * constant 3 and the encryption flag, and supplies MsgHistorySchema's shared instance as its table
 * layout.
 */
package com.netease.nimlib.db;

import android.content.Context;

import com.netease.nimlib.db.core.SchemaBase;
import com.netease.nimlib.db.core.SqliteDatabaseBase;

public final class MsgDatabase extends SqliteDatabaseBase {
    public MsgDatabase(Context context, String path, boolean isNeedEncrypted) {
        super(context, String.format("%s/%s", path, "msg.db"), 3, isNeedEncrypted);
    }

    @Override
    protected final SchemaBase getSchema() {
        return MsgHistorySchema.instance;
    }

}
