/*
 * Reads phone rows from the contacts provider, sorted by display name, and turns them into a list
 * of ContactPickResult with at most one entry per contact ID. The query runs when the coroutine
 * body runs; create copies the provider into a fresh instance and invoke starts it with Unit.
 * Errors during the query or while reading never propagate: a throwing or null query gives an
 * empty list, and an error while reading closes the cursor and returns whatever was collected.
 */
package app.assistant;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContactsLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receiver set by create; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final ContactsProvider provider;

    public ContactsLoader(ContactsProvider contactsProvider, Continuation completion) {
        super(2, completion);
        this.provider = contactsProvider;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        var contactsLoader = new ContactsLoader(this.provider, completion);
        contactsLoader.scope = obj;
        return contactsLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContactsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        var arrayList = new ArrayList();
        // Projection order does not matter for reading, since columns are looked up by name below;
        // data1 holds the phone number for this URI.
        var strArr = new String[]{"contact_id", "lookup", "display_name", "data1", "starred"};
        var hashSet = new HashSet();
        ContactsProvider contactsProvider = this.provider;
        Cursor cursor;
        try {
            cursor = contactsProvider.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strArr, null, null, "display_name ASC");
            if (cursor == null) {
                return arrayList;
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
            return arrayList;
        }
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for an absent column; that is
            // caught below, the cursor is closed and the still empty list is returned.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("contact_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("lookup");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("display_name");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("data1");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("starred");
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(columnIndexOrThrow);
                // Only the first phone row of each contact is kept.
                if (hashSet.add(new Long(contactId))) {
                    String string = cursor.getString(columnIndexOrThrow2);
                    // The contact ID was already recorded above, so a contact whose first row
                    // lacks a lookup key is left out entirely, even if later rows have one.
                    if (string == null) {
                        continue;
                    }
                    // A null name falls back to "Unknown"; the number is passed on even when null,
                    // and starred counts as true for any nonzero int.
                    String string2 = cursor.getString(columnIndexOrThrow3);
                    if (string2 == null) {
                        string2 = "Unknown";
                    }
                    ((ArrayList) arrayList).add(new ContactPickResult(contactId, string, string2, cursor.getString(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0));
                }
            }
        } catch (Throwable th) {
            try {
                // closeFinally closes the cursor and attaches any close error to th as suppressed;
                // the rethrow is then caught so the rows read so far are still returned.
                CloseableKt.closeFinally(cursor, th);
                throw th;
            } catch (Throwable th2) {
                ResultKt.createFailure(th2);
                return arrayList;
            }
        }
        try {
            CloseableKt.closeFinally(cursor, null);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return arrayList;
    }
}
