// Stand-in for ActiveAndroid's com.activeandroid.Model, the base of the protocol classes:
// save() writes the @Column fields as one row of the class's @Table in the app's SQLite database
// (see ActiveAndroid), query.Select reads rows back. A column holding a Model is kept as its
// toJson() text and read back with fromJson.
package com.external.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class Model {
    /** Row id once saved or read; null for an object that was never stored. */
    private Long mId;

    public void fromJson(JSONObject jsonObject) throws JSONException {
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    /**
     * Updates this object's row when it has one, else inserts a new row. A unique column replaces
     * the row that already holds the same value.
     */
    public final void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Model) {
                    values.put(name, ((Model) value).toJson().toString());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new RuntimeException(e);
        }
        String table = "\"" + ActiveAndroid.tableName(getClass()) + "\"";
        // ActiveAndroid inserts only while the id is null and otherwise just updates; here an
        // update that matches no row falls through to an insert under a new id, and insertOrThrow
        // throws where ActiveAndroid's insert would give -1.
        if (mId == null || db.update(table, values, "Id = ?", new String[]{mId.toString()}) == 0) {
            mId = db.insertOrThrow(table, null, values);
        }
    }

    /** Fills the @Column fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                Class<?> t = field.getType();
                if (i < 0) {
                    continue;
                }
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (t == String.class) {
                    field.set(this, cursor.getString(i));
                } else if (Model.class.isAssignableFrom(t)) {
                    Model model = (Model) t.getDeclaredConstructor().newInstance();
                    model.fromJson(new JSONObject(cursor.getString(i)));
                    field.set(this, model);
                } else if (t == int.class || t == Integer.class) {
                    field.set(this, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    field.set(this, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    field.set(this, cursor.getShort(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(this, cursor.getInt(i) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(this, cursor.getDouble(i));
                } else {
                    // Every other field type is read as a float in this stub, where ActiveAndroid
                    // also reads dates, enums, byte arrays and types with a registered serializer.
                    field.set(this, cursor.getFloat(i));
                }
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
