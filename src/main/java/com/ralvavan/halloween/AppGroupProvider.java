/*
 * Exposes one private shared-preferences file named "APP_GROUP_PREFS" through the ContentProvider
 * call interface. Only call() does any work: the query, insert, update, delete and getType methods
 * return null or 0. Both call overloads share the same logic. They read or write one string value
 * keyed by arg and return a Bundle.
 */
package com.ralvavan.halloween;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppGroupProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning false reports that provider setup did not complete.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(@NonNull String callingPackage, String method, String arg, Bundle extras) {
        Bundle b = new Bundle();
        // A method name that matches neither case returns an empty Bundle.
        switch (method) {
            case "Get_string_preference":
                // A missing key reads as an empty string, and the result is put in the Bundle
                // under the same key that was requested.
                String value = getContext().
                        getSharedPreferences("APP_GROUP_PREFS", Context.MODE_PRIVATE).
                        getString(arg, "");
                b.putString(arg, value);
                break;
            case "Put_string_preference":
                // The value travels in extras under "VALUE"; apply() writes it asynchronously, so
                // a read made right away in this process still sees it through the shared
                // in-memory preferences.
                String preferenceValue = extras.getString("VALUE", "");
                getContext().getSharedPreferences("APP_GROUP_PREFS", Context.MODE_PRIVATE).
                        edit().
                        putString(arg, preferenceValue).
                        apply();
                break;
        }

        return b;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Same as the overload that also takes the calling package
    	 Bundle b = new Bundle();
        switch (method) {
            case "Get_string_preference":
                String value = getContext().
                        getSharedPreferences("APP_GROUP_PREFS", Context.MODE_PRIVATE).
                        getString(arg, "");
                b.putString(arg, value);
                break;
            case "Put_string_preference":
                String preferenceValue = extras.getString("VALUE", "");
                getContext().getSharedPreferences("APP_GROUP_PREFS", Context.MODE_PRIVATE).
                        edit().
                        putString(arg, preferenceValue).
                        apply();
                break;
        }

        return b;
    }

}
