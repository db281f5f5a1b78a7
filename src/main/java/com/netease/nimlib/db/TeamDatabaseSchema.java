/*
 * Declares the team table, with three table definitions added in order, and the tuser table, with
 * one. The private constructor leaves the static instance as the only one.
 */
package com.netease.nimlib.db;

import com.netease.nimlib.db.core.SchemaBase;
import com.netease.nimlib.db.core.SchemaBase.TableSchema;

public final class TeamDatabaseSchema extends SchemaBase {

    public static final TeamDatabaseSchema instance = new TeamDatabaseSchema();

    private TeamDatabaseSchema() {
        super(new TableSchema[]{new TableSchema("team").add(new TeamTableV1()).add(new TeamTableV2()).add(new TeamTableV3()), new TableSchema("tuser").add(new TeamUserTableV1())});
    }

}
