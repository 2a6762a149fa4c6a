// Stand-in for ActiveAndroid's com.activeandroid.query.Select (with its From):
// new Select().from(C.class).where("col = ?", value).executeSingle() reads the first matching row
// of C's table from the app's SQLite database, the values bound as SQL parameters.
package com.external.activeandroid.query;

import android.database.Cursor;

import com.external.activeandroid.ActiveAndroid;
import com.external.activeandroid.Model;

public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static class From<T extends Model> {
        private final Class<T> type;
        private String where;
        private String[] args;

        From(Class<T> type) {
            this.type = type;
        }

        public From<T> where(String clause, Object... values) {
            where = clause;
            args = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                args[i] = String.valueOf(values[i]);
            }
            return this;
        }

        /** The first matching row as a new T, or null when none matches. */
        public T executeSingle() {
            String sql = "SELECT * FROM \"" + ActiveAndroid.tableName(type) + "\""
                    + (where != null ? " WHERE " + where : "") + " LIMIT 1";
            Cursor cursor = ActiveAndroid.getDatabase(type).rawQuery(sql, args);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Always a new object here; ActiveAndroid reuses its cached instance for that id.
                T model = type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                return model;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
        }
    }
}
