/*
 * Static helpers tied to an Activity. One inserts a fixed contact with a name, an address, four
 * labelled phone numbers and a photo into the device contacts in a single batch. One checks
 * whether a phone number already matches a stored contact, and two read and write strings in the
 * private preferences file PREFS_PRIVATE. The contact methods go through the Activity's
 * ContentResolver, while the preference methods share only the file name.
 */
package br.com.renvitix.android.util;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import br.com.renvitix.android.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class Utils {

	/**
	 * Collects every insert operation first and hands them all to applyBatch in one call; it
	 * returns true only when applyBatch returns without throwing.
	 */
	public static boolean inserirContatoRenvitix(Activity activity, Context context){

		boolean sucesso = false;
		ArrayList<ContentProviderOperation> operation = new ArrayList<ContentProviderOperation>();

		// Back reference index 0 points at the result of the first operation, the RawContacts
		// insert, so every data row receives that new raw contact id. That insert must stay first
		// in the list, or every reference would point at the wrong result.
		int backRefIndex = 0;

		// A null account type and account name create a raw contact that belongs to no sync
		// account.
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());
		// The phone rows below use TYPE_CUSTOM, so the label column supplies the text
		// shown beside each number.
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "OPERADORA EXEMPLO")
				.build());

		// Endereço
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						backRefIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, "Rua Exemplo, 100 - Cidade Exemplo - UF")
						.build());


		// Telefone da telefonia móvel
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						backRefIndex)

						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "1999")
						.withValue( ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
						.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "Telefonia Móvel")
						.build());


		// Telefone do celular
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						backRefIndex)

						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "+1999")
						.withValue( ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
						.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "Operadora Exemplo Celular")
						.build());

		//Telefone da telefonia fixa
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						backRefIndex)

						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "1051")
						.withValue( ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
						.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "Telefonia Fixa")
						.build());

		// Telefone Ouvidoria
		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						backRefIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "08000000000")
						.withValue( ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
						.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "Ouvidoria")
						.build());

		//Imagem
		BitmapDrawable jpeg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.renvitix_contato);
		// The cast above needs a bitmap drawable resource; any other drawable type throws
		// ClassCastException there. The bitmap is compressed to JPEG at quality 80, and the bytes
		// go into the Photo row.
		Bitmap bmImage = jpeg.getBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmImage.compress(Bitmap.CompressFormat.JPEG, 80, baos); 
		byte[] photo = baos.toByteArray(); 

		operation.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						backRefIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
						.build());	
		try{
			// Every URI in the list belongs to the Contacts provider, so the batch is sent to
			// ContactsContract.AUTHORITY.
			activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operation);
			sucesso = true;
		}catch (RemoteException e) {

		}catch (OperationApplicationException e) {

			// Either failure leaves sucesso false; only an OperationApplicationException is
			// printed.
			e.printStackTrace();
		}

		return sucesso;
	}

	public static boolean contatoExiste(Activity activity, String num){

		// Uri.encode escapes characters such as '+' or spaces, so the number forms one path
		// segment of the filter URI that the provider matches against stored numbers.
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(num));
		String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
		Cursor cur = activity.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);

		try {
			// Any matching row means the number exists, and the finally block closes the cursor on
			// both return paths.
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null)
				cur.close();
		}


		return false;
	}

	/**
	 * Reads from PREFS_PRIVATE in private mode rather than from the preferences argument. A
	 * missing key returns the string "nulo", so callers must compare against that instead of null.
	 */
	public static String recuperaPreferencias(Activity activity, SharedPreferences preferences, String nome){
		SharedPreferences prefsPrivate = activity.getSharedPreferences(
				"PREFS_PRIVATE", Context.MODE_PRIVATE);

		return prefsPrivate.getString(nome, "nulo");
	}

	public static void gravaPreferencias(Activity activity, SharedPreferences preferences, String nome, String atributo){
		// Salva os preferences
		SharedPreferences prefsPrivate = activity.getSharedPreferences(
				"PREFS_PRIVATE", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
		prefsPrivateEditor.putString(nome, atributo);
		// commit writes synchronously before returning, so a later recuperaPreferencias call with
		// the same key sees the new value.
		prefsPrivateEditor.commit();
	}
}
