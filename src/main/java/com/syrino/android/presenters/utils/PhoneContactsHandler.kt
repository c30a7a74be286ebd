/*
 * Reads the device contacts through the content resolver into one cached list of ContactBody
 * entries, and serves either the email entries or the phone entries from it. Each fetch method
 * builds an Observable that reads contactsList, filters it and emits one list, then hands it to
 * AsyncExecutor with the handler and callbacks. The cache is held by this object and shared by
 * both fetch methods, and nothing here clears it.
 */
package com.syrino.android.presenters.utils

import android.provider.ContactsContract
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.threads.AsyncExecutor
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber

object PhoneContactsHandler {
    /**
     * Filled by the first contactsList read that finds any entry; after that, every read returns
     * it as it is.
     */
    private val contacts: ArrayList<ContactBody> = ArrayList()

    private val contactsList: List<ContactBody>
        get() {
            Timber.d("fetch contact list")
            // The cache is returned once it holds anything. If a read finds no entries, the cache
            // stays empty and the next call queries the provider again.
            if (!contacts.isNullOrEmpty()) {
                return contacts
            }
            // Each contact adds one entry per phone number and one per email address. A contact
            // with two numbers and one email adds three entries: two with a phone and one with an
            // email.
            val contactsMap: MutableList<ContactBody> = ArrayList()
            val contentResolver = MBApplication.getContext().contentResolver
            val cursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null
            )
            if (cursor!!.count > 0) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    // Only contacts flagged as having a phone number get the phone query. The
                    // email query below runs for every contact.
                    if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                        // Phone rows are selected by binding the current contact's _ID to the
                        // CONTACT_ID placeholder.
                        val pCur = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null
                        )
                        while (pCur!!.moveToNext()) {
                            val phoneNumber = pCur.getString(
                                pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                            contactName.trim { it <= ' ' }
                            phoneNumber?.let {
                                // A phone entry holds the display name and the number. Null
                                // numbers are skipped.
                                ContactBody.create(contactName, "", it, "")
                            }?.let {
                                contactsMap.add(it)
                            }
                        }
                        pCur.close()
                    }
                    val emailCur = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(id), null
                    )
                    while (emailCur!!.moveToNext()) {
                        val email = emailCur.getString(
                            emailCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.DATA
                            )
                        )
                        email.trim { it <= ' ' }
                        // An email entry holds the display name and the email, read back by
                        // fetchContactMailList.
                        val contentBody = ContactBody.create(contactName, email)
                        contactsMap.add(contentBody)
                    }
                    emailCur.close()
                }
            }
            // LinkedHashSet drops entries that ContactBody's equals treats as equal and keeps the
            // order in which they were first seen.
            val uniqueSet: Set<ContactBody> = LinkedHashSet(contactsMap)
            contacts.addAll(uniqueSet)
            return contacts
        }

    /**
     * Keeps only entries with a non-empty email. The contacts read happens inside the subscribe
     * block, so it runs when the Observable is subscribed, not when this method is called.
     */
    fun fetchContactMailList(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<ContactBody>>,
        onError: MNConsumer<Throwable>
    ) {

        val observable = Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<ContactBody>> ->
            val emailList: MutableList<ContactBody> = contactsList
                .filter { contact: ContactBody -> contact.email.isNotEmpty() }
                .toMutableList()
            // safeOnNext skips the emit when the emitter has already been disposed.
            RxUtil.safeOnNext(emitter, emailList)
        })
        AsyncExecutor.execute(handler, observable, onSuccess, onError)
    }

    /**
     * Same flow as fetchContactMailList, but keeps only entries with a non-empty phone.
     */
    fun fetchContactPhoneList(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<ContactBody>>,
        onError: MNConsumer<Throwable>
    ) {
        val observable = Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<ContactBody>> ->
            val phoneList: MutableList<ContactBody> = contactsList
                .filter { contact:ContactBody -> contact.phone.isNotEmpty() }
                .toMutableList()
            RxUtil.safeOnNext(emitter, phoneList)

        })
        AsyncExecutor.execute(handler, observable, onSuccess, onError)
    }
}
