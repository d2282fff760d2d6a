/*
 * Opens or creates the local SQLite file "song.db". It holds one table, song_message, with one
 * text row per saved song.
 */
package com.renlevio.eggvideo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded songs: one row per song SongDownloader saves.
 */
public class SongDbHelper extends SQLiteOpenHelper {

    public SongDbHelper(Context context) {
        // This is schema version 1. onUpgrade runs only when this number is raised above the
        // version stored on the device.
        super(context, "song.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is TEXT, so duration and time slice are stored and read as
        // strings.
        db.execSQL("CREATE TABLE song_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, MusicName TEXT, MusicPath TEXT,"
                + " MusicLyricPath TEXT, MusicAuthor TEXT, MusicLyricurl TEXT, MusicSingUrl TEXT, MusicSingId TEXT,"
                + " MusicDuration TEXT, MusicTimeSlice TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
