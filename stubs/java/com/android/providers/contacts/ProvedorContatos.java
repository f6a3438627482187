/*
 * Stand-in for the phone's contacts provider (ContactsContract.AUTHORITY), a device's part that
 * Robolectric lacks. Raw contacts and their data rows are kept in memory; PhoneLookup finds the
 * contacts that have a number. The launcher and the tests register it with Robolectric; the app's
 * manifest does not declare it.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps data rows in an in-memory list; a RawContacts insert only takes the next id and stores no
 * row, and any other insert is stored as given whatever its URI.
 */
public class ProvedorContatos extends ContentProvider {
    private final List<ContentValues> dados = new ArrayList<>();
    private long rawContatos;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(uri, ++rawContatos);
        }
        dados.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, dados.size());
    }

    /**
     * PhoneLookup.CONTENT_FILTER_URI/number gives one row a phone row with that number, with
     * the contact's id, number and name; Data.CONTENT_URI gives every data row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and sortOrder are ignored, unlike the real provider, which
        // filters and sorts by them.
        MatrixCursor cursor = new MatrixCursor(projection);
        boolean porNumero = uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString());
        for (ContentValues linha : dados) {
            if (porNumero && !(Phone.CONTENT_ITEM_TYPE.equals(linha.getAsString(Data.MIMETYPE))
                    && PhoneNumberUtils.compare(uri.getLastPathSegment(), linha.getAsString(Phone.NUMBER)))) {
                continue;
            }
            Object[] valores = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                valores[i] = !porNumero ? linha.get(projection[i])
                        : PhoneLookup._ID.equals(projection[i]) ? linha.get(Data.RAW_CONTACT_ID)
                        : PhoneLookup.NUMBER.equals(projection[i]) ? linha.get(Phone.NUMBER)
                        : nome(linha.getAsLong(Data.RAW_CONTACT_ID));
            }
            cursor.addRow(valores);
        }
        return cursor;
    }

    private String nome(Long rawContato) {
        for (ContentValues linha : dados) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(linha.getAsString(Data.MIMETYPE))
                    && rawContato.equals(linha.getAsLong(Data.RAW_CONTACT_ID))) {
                return linha.getAsString(StructuredName.DISPLAY_NAME);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Here and in update, nothing changes and 0 is returned, unlike the real provider, which
        // removes or edits matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
