/*
 * Builds a table's CREATE TABLE statement from getTableName and the column map, in the map's
 * iteration order.
 */
package com.zentavex.assistant.db;

import android.net.Uri;

import java.util.Map;

/** The columns of one local table: its name, its content URI and column -> SQL type. */
public abstract class DatabaseColumn {

    public abstract String getTableName();

    public abstract Uri getTableContent();

    protected abstract Map<String, String> getTableMap();

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(getTableName()).append(" (");
        for (Map.Entry<String, String> column : getTableMap().entrySet()) {
            sql.append(column.getKey()).append(' ').append(column.getValue()).append(',');
        }
        // Replaces the trailing comma with the closing bracket. For example, columns a integer and
        // b text on table t give "CREATE TABLE t (a integer,b text)".
        sql.setCharAt(sql.length() - 1, ')');
        return sql.toString();
    }
}
