/*
 * Routes one request outcome to an optional callback, with the integer kind fixed at construction
 * choosing a branch that casts the incoming value to the type that branch expects. Error branches
 * log or forward a CommandError, sometimes replacing it with false, an empty list or an empty
 * CustomerData. Success branches unwrap list items, file info, asset data or live spaces before
 * forwarding. A kind that does not match the value type fails with ClassCastException.
 */
package app.responses

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

/**
 * Forwards the result or error of a request to [callback]; [kind] picks the handling.
 */
class FetchResultConsumer<T : Any>(
    val kind: Int,
    val callback: MNConsumer<Any>?
) : MNConsumer<T>, Serializable
{
    // Branches using callback!! throw NullPointerException when no callback was given; branches
    // using MNCallback.safeInvoke leave null handling to that helper.
    override fun acceptThrows(value: T)
    {
        // Kinds 1 through 5 all forward the CommandError unchanged and unlogged; kind 0 differs
        // only by logging first.
        when(kind)
        {
            0 ->
            {
                val error = value as CommandError
                Timber.e("Could not perform Welcome Checklist fetch: ${error.message}")
                callback!!.accept(error)
            }
            1 ->
            {
                callback!!.accept(value as CommandError)
            }
            2 ->
            {
                callback!!.accept(value as CommandError)
            }
            3 ->
            {
                callback!!.accept(value as CommandError)
            }
            4 ->
            {
                callback!!.accept(value as CommandError)
            }
            5 ->
            {
                callback!!.accept(value as CommandError)
            }
            6 ->
            {
                // An empty optional or a non-image file ends the branch with no callback at all,
                // so the caller gets no signal; kinds 7 and 9 repeat this exactly.
                val fileInfo = (value as MNOptional<*>).value as LocalFileInfo?
                if(fileInfo != null && fileInfo.isImage()){
                    MNCallback.safeInvoke(callback, fileInfo)
                }
            }
            7 ->
            {
                val fileInfo = (value as MNOptional<*>).value as LocalFileInfo?
                if(fileInfo != null && fileInfo.isImage()){
                    MNCallback.safeInvoke(callback, fileInfo)
                }
            }
            8 ->
            {
                // Unlike 6, 7 and 9, any non-null file is forwarded here, image or not, and the
                // explicit check skips a null callback.
                val fileInfo = (value as MNOptional<*>).value as LocalFileInfo?
                if(fileInfo != null && callback != null){
                    callback.accept(fileInfo)
                }
            }
            9 ->
            {
                val fileInfo = (value as MNOptional<*>).value as LocalFileInfo?
                if(fileInfo != null && fileInfo.isImage()){
                    MNCallback.safeInvoke(callback, fileInfo)
                }
            }
            10 ->
            {
                // The nullable cast lets a null value reach the callback instead of failing the
                // cast.
                MNCallback.safeInvoke(callback, value as CommandError?)
            }
            11 ->
            {
                val assetData = (value as AssetData?)
                Timber.d("Asset URL Upload Success!")
                MNCallback.safeInvoke(callback, assetData)
            }
            12 ->
            {
                val error = (value as CommandError)
                Timber.w("Asset URL Failure: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }
            13 ->
            {
                val assetData = (value as AssetData?)
                Timber.d("Base64 Image Upload Success!")
                MNCallback.safeInvoke(callback, assetData)
            }
            14 ->
            {
                val error = (value as CommandError)
                Timber.w("Base64 Image Upload Failure: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }
            15 ->
            {
                callback!!.accept((value as ListData<*>).items)
            }
            16 ->
            {
                // Every item must be LiveAttendeeData, and only speakers are kept in a new list,
                // so three attendees with one speaker yield a one-element list.
                callback!!.accept((value as ListData<*>).items.filter{ (it as LiveAttendeeData).isSpeaker()}.toMutableList())
            }
            17 ->
            {
                // Each LiveSpaceData goes through LiveSpace.getOrCreate, keeping the fetched
                // order.
                val liveSpaces = (value as ListData<*>)
                    .items
                    .map { data ->
                        LiveSpace.getOrCreate(data as LiveSpaceData)
                    }

                callback!!.accept(liveSpaces)
            }
            18 ->
            {
                val error = (value as CommandError)
                Timber.w("Failed to refresh the network data: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }
            19 ->
            {
                (value as ListData<*>).let {
                    callback!!.accept(it.items)
                }
            }
            20 ->
            {
                val error = (value as CommandError)
                Timber.w("Could not obtain bundle list: %s", error.message)
                // The error is dropped and an empty list is sent, so the caller cannot tell a
                // failed fetch from an empty bundle list.
                callback!!.accept(ArrayList<Any>())
            }
            21 ->
            {
                (value as LiveSpaceData).let {
                    // A new LiveSpaceImpl wraps the data here, whereas kind 17 goes through
                    // LiveSpace.getOrCreate.
                    callback!!.accept(LiveSpaceImpl(it))
                }
            }
            22 ->
            {
                val space = value as LiveSpace
                // Spaces.cache runs before the callback, so its effect is in place when the
                // callback runs.
                Spaces.cache(space)
                callback!!.accept(space)
            }
            23 ->
            {
                val error = (value as CommandError)
                // This log names the current network instead of the error message; the error
                // itself is still forwarded.
                Timber.w("Failed fetching top feed IDs for the current Network: '${Network.current().name}}'")
                callback!!.accept(error)
            }
            24 ->
            {
                // The cast only checks that the value is a CommandError; the dialog is closed
                // before the callback receives false.
                value as CommandError
                LoadingDialog.close()
                callback!!.accept(false)
            }
            25 ->
            {
                val error = (value as CommandError)
                Timber.e("Could not refresh user data: %s", error.message)
                // Failure is reported as false rather than as the error.
                MNCallback.safeInvoke(callback, false)
            }
            26 ->
            {
                val error = (value as CommandError)
                Timber.d("Unable to retrieve customer data, returning empty instead: %s", error.message)
                // An empty CustomerData replaces the error, so this path hands the callback
                // customer data even on failure.
                MNCallback.safeInvoke(callback, CustomerData())
            }
            27 ->
            {
                val commandError = (value as CommandError)
                Timber.d("Could not fetch full bundle: %s", commandError.message)
                MNCallback.safeInvoke(callback, commandError)
            }
            28 ->
            {
                val commandError = (value as CommandError)
                Timber.d("Could not fetch tax data: %s", commandError.message)
                MNCallback.safeInvoke(callback, commandError)
            }
            else ->
            {
                // Reached by any kind outside 0 to 28, including negative values, and expects a
                // CommandError.
                val error = (value as CommandError)
                Timber.e("Failed to fetch the space: %s", error.message)
                callback!!.accept(error)
            }
        }
    }
}
