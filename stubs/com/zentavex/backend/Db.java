/*
 * Storage of the stand-in backend server (not part of the app): in-memory tables of records, each
 * record a map of the JSON fields that the app's models read. Lives as long as the process.
 */
package com.zentavex.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {

    private static final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private static final Map<String, Integer> lastIds = new HashMap<String, Integer>();

    /** The records of a table, created empty on first use. Synchronize on Db.class while iterating. */
    public static synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<Map<String, Object>>();
            tables.put(name, table);
        }
        return table;
    }

    /** The next id of a table, counting from 1. */
    public static synchronized int nextId(String table) {
        Integer last = lastIds.get(table);
        int next = last == null ? 1 : last + 1;
        lastIds.put(table, next);
        return next;
    }

    public static synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
        table(table).add(record);
        return record;
    }

    /** The first record whose field has the value (compared as text), or null. */
    public static synchronized Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> found = findAll(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records whose field has the value (compared as text), oldest first. */
    public static synchronized List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : table(table)) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }
}
