/*
 * Opens the store file nim_cache.db under the given directory through SqliteDatabaseBase, passing
 * the constant 4 and the encryption flag, and uses TeamDatabaseSchema's instance as its table
 * layout.
 */
package com.netease.nimlib.db;

import android.content.Context;

import com.netease.nimlib.db.core.SchemaBase;
import com.netease.nimlib.db.core.SqliteDatabaseBase;

public final class UserDatabase extends SqliteDatabaseBase {
    public UserDatabase(Context context, String path, boolean isNeedEncrypt) {
        super(context, String.format("%s/%s", path, "nim_cache.db"), 4, isNeedEncrypt);
    }

    @Override
    protected final SchemaBase getSchema() {
        return TeamDatabaseSchema.instance;
    }


}
