/*
 * Keeps calendars, events and reminders in an in-memory database, using the URI's first path
 * segment as the table and ignoring any id segment after it. Android's calendar provider instead
 * limits an operation to the row that id names.
 */
package com.minetra.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks: calendars, events and
 * reminders in tables of an in-memory database, with the columns apps write; deleting events deletes their
 * reminders.
 */
public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName,"
                + " ownerAccount, visible, sync_events, calendar_color, calendar_access_level, calendar_timezone)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, rrule,"
                + " duration, hasAlarm, eventTimezone)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(uri.getPathSegments().get(0), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(uri.getPathSegments().get(0), selection, selectionArgs);
        db.execSQL("DELETE FROM reminders WHERE event_id NOT IN (SELECT _id FROM events)");
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getPathSegments().get(0), values, selection, selectionArgs);
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI. Android's calendar provider names a MIME type for its
        // calendar, event and reminder URIs.
        return null;
    }
}
