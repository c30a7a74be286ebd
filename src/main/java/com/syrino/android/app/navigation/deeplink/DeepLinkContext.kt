/*
 * Holds the pieces parsed from one deep link URI (path ids and types, query parameters and a
 * wildcard capture) and runs the handler method picked for it by reflection. A Builder gathers the
 * fields and the success and error callbacks. Its build() copies them into a new context and also
 * overwrites the shared companion bundleToken with the link's bundle_token value. invokeHandler()
 * passes the context to the handler, which later reports its outcome through signalSuccess or
 * signalError. Those call whichever callbacks are current, and replaceCallbacks can swap them in
 * between.
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.InviteData
import com.syrino.android.extensions.empty
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.Log

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import timber.log.Timber

/**
 * The constructor is private, so every instance comes from Builder.build(), which supplies
 * requiresUserSession from the builder's appReadyState.
 */
class DeepLinkContext private constructor(
    val originalUri: String,
    private val targetMethod: Method,
    private val requiresUserSession: Boolean
){

    /**
     * Both callbacks are lateinit but build() always assigns them, so the signal methods never hit
     * an uninitialized property on a built context.
     */
    private lateinit var onSuccess: MNAction
    private lateinit var onError: MNConsumer<CommandError>
    private var sourceExternal = false
    var canPathSupportWebRedirect = false
        private set
    /**
     * Each key maps to every value given for it, but all getters below read only the first value.
     * build() stores the exact map passed to setQueryFields, so removals by clearInviteToken and
     * clearMuat are visible to any other holder of that map.
     */
    private var queryParams = HashMap<String, List<String>>()
    private var wildcardCapture = ArrayList<String>()

    /**
     * Path ids use -1L for absent. The has* checks test > -1, so an id of 0 counts as present.
     */
    var networkId = -1L
        private set
    var bundleId = -1L
        private set
    var collectionId = -1L
        private set
    var postId = -1L
        private set
    var commentId = -1L
        private set
    var spaceId = -1L
        private set
    var userId = -1L
        private set
    var announcementId = -1L
        private set
    var notificationId = -1L
        private set
    var ambassadorLevelId = -1L
        private set
    /**
     * String path fields use "" for absent. The has* checks use isNotBlank, so a whitespace-only
     * value also counts as absent.
     */
    var tabType = ""
        private set
    var postType = ""
        private set
    var pinnedType = ""
        private set
    var wildcardPath = ""
        private set

    /**
     * Public and mutable; clearInviteToken replaces it with a fresh InviteData.
     */
    var inviteData = InviteData()

//region Getters
    val instanceIndexParam: String get() = queryParams["instance_index"]?.firstOrNull() ?: ""
    /**
     * Numeric parameters parse the first value with toLongOrNull, so a missing key or a value such
     * as "abc" both yield -1L.
     */
    val ambassadorLevelIdParam: Long get() = queryParams["level_id"]?.firstOrNull()?.toLongOrNull() ?: -1L
    val bundleTokenParam: String get() = queryParams["bundle_token"]?.firstOrNull() ?: ""
    /**
     * The nullable getters let callers tell a missing key (null) from a present but empty value.
     */
    val bundleInviteTokenParam: String? get() = queryParams["bundle_invite_token"]?.firstOrNull()
    val customFieldScrollIdParam: Long? get() = queryParams["scroll_to_field_id"]?.firstOrNull()?.toLongOrNull()
    val inviteTokenParam: String get() = inviteTokenParamOrNull ?: ""
    val inviteTokenParamOrNull: String? get() = queryParams["invite_token"]?.firstOrNull()
    val messageIdParam: Long get() = queryParams["message_id"]?.firstOrNull()?.toLongOrNull() ?: -1L
    val muatParam: String? get() = queryParams["muat"]?.firstOrNull()
    val notificationIdParam: Long get() = queryParams["notification_id"]?.firstOrNull()?.toLongOrNull() ?: -1L
    val referralTokenParamOrNull: String? get() = queryParams["referral_token"]?.firstOrNull()
    val searchParam: String get() = queryParams["term"]?.firstOrNull() ?: ""
    val originMethodParam: String get() = queryParams["origin_method"]?.firstOrNull() ?: ""
    val replyToIdParam: Long get() = queryParams["reply_to_id"]?.firstOrNull()?.toLongOrNull() ?: -1L
    val verificationToken: String? get() = queryParams["verification_token"]?.firstOrNull()
    /**
     * Drops the key case-insensitively, so "MUAT" is also removed here, while hasMuatParam and
     * clearMuat match only the exact key "muat".
     */
    val webSafeQueryParams: Map<String, List<String>> get() = queryParams.filterNot { it.key.equals("muat", ignoreCase = true) }
//endregion

//region Boolean Checks
    val hasAmbassadorLevelId: Boolean get() = ambassadorLevelId > -1L
    val hasAnnouncementId: Boolean get() = announcementId > -1L
    val hasBundleId: Boolean get() = bundleId > -1L
    fun hasBundleTokenParam(): Boolean = bundleTokenParam.isNotBlank()
    val hasCommentId: Boolean get() = commentId > -1L
    fun hasInstanceIndexParam(): Boolean = queryParams.containsKey("instance_index")
    /**
     * Presence only: an invite_token with an empty value still counts, while inviteTokenParam
     * would return "".
     */
    fun hasInviteTokenParam(): Boolean = queryParams.containsKey("invite_token")
    /**
     * Needs the key and a parseable value: "message_id=x" gives false, though
     * hasNotificationIdParam-style presence checks would say true.
     */
    fun hasMessageIdParam(): Boolean = queryParams.containsKey("message_id") && messageIdParam > -1L
    fun hasMuatParam(): Boolean = queryParams.containsKey("muat")
    val hasNetworkId: Boolean get() = networkId > -1L
    val hasNotificationId: Boolean get() = notificationId > -1L
    fun hasNotificationIdParam(): Boolean = queryParams.containsKey("notification_id")
    fun hasReferralTokenParam(): Boolean = queryParams.containsKey("referral_token")
    val hasSpaceId: Boolean get() = spaceId > -1
    val hasPinnedType: Boolean get() = pinnedType.isNotBlank()
    val hasPostId: Boolean get() = postId > -1L
    val hasTabType: Boolean get() = tabType.isNotBlank()
    val hasUserId: Boolean get() = userId > -1L
    val hasPostType: Boolean get() = postType.isNotBlank()
    fun hasOriginMethodParam(): Boolean = queryParams.containsKey("origin_method")
//endregion

    fun canLaunchDeepLinkInBrowser() = sourceExternal && canPathSupportWebRedirect && !UrlUtil.isDeepLink(this.originalUri)

    /**
     * Removing the key as well as resetting inviteData makes hasInviteTokenParam false afterwards.
     */
    fun clearInviteToken() {
        queryParams.remove("invite_token")
        inviteData = InviteData()
    }

    fun clearMuat() {
        queryParams.remove("muat")
    }

    fun requiresUserSession() = requiresUserSession

    /**
     * After this, signalSuccess and signalError reach only the new callbacks; the ones set by the
     * builder are no longer called.
     */
    fun replaceCallbacks(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Replacing Success and Error Callbacks...")
        this.onSuccess = onSuccess
        this.onError = onError
    }

    fun launchInBrowser() = AppUtil.launchBrowserExclusive(originalUri)

    /**
     * hasNetworkId is checked first, so the -1L placeholder is never passed to the Network
     * lookups.
     */
    fun isForCurrentNetwork() = hasNetworkId && Network.isCurrent(networkId)

    fun isForIntermediateNetwork() = hasNetworkId && Network.isIntermediate(networkId)

    fun pinnedTypeAsWelcome() = pinnedType == "welcome"

    /**
     * Also true when neither id was set, since both are then -1L.
     */
    fun spaceIdSameAsNetworkId() = networkId == spaceId

    /**
     * Example: spaceId -1, networkId 42 gives 42; spaceId 7 gives 7 whatever the network id is.
     */
    fun spaceOrNetworkId() = if (spaceId == -1L) networkId else spaceId

    fun isSourceExternal() = this.sourceExternal

    fun signalSuccess() {
        Timber.d("Signaling Success")
        this.onSuccess.run()
    }

    /**
     * Unlike the overload below, this one does not send a server log.
     */
    fun signalError() {
        Timber.d("Signaling Generic Error")
        this.onError.accept(CommandError.deepLinkFailure())
    }

    /**
     * Logs the URI and message to the server before handing the error to the current error
     * callback.
     */
    fun signalError(error: CommandError) {
        Timber.d("Signaling Command Error: ${error.message}")
        Log.toServer(Log.Label.DEEP_LINK_ERROR, "Failed to handle deep link: $originalUri, ${error.message}")
        this.onError.accept(error)
    }

    /**
     * invoke(null, this) requires a static method taking one DeepLinkContext. An exception thrown
     * inside the handler arrives wrapped in InvocationTargetException and becomes a
     * deepLinkFailure error (also logged to the server). IllegalAccessException propagates to the
     * caller.
     */
    @Throws(IllegalAccessException::class)
    fun invokeHandler() {
        try {
            Timber.d("Invoking Handler ${targetMethod.name}()")
            targetMethod.invoke(null, this)
        } catch (e: InvocationTargetException) {
            Timber.e("Deep Link handler crashed: %s", e.message)
            signalError(CommandError.deepLinkFailure())
        }
    }

    fun fetchRelevantData(onComplete: MNAction) {
        val executor = ChainedExecutor()
        if (hasInviteTokenParam() && hasNetworkId) {
            executor.addTask(ChainedExecutor.ChainedTask("Invite Token Fetch", false) { onTaskComplete, _ ->
                onTaskComplete.run()
            })
        }

        executor.execute(onComplete) {
            onComplete.run()
        }
    }

    /**
     * bundleToken is one value shared by all contexts. Every build() replaces it with that link's
     * bundle_token, or "" when the link has none, which clears a token left by an earlier link.
     */
    companion object {
        var bundleToken: String = String.empty()
            set(value) {
                Timber.d("Setting bundle token '$field' -> '$value'")
                field = value
            }

        fun clearBundleToken() {
            Timber.d("Clearing bundle token '$bundleToken'")
            bundleToken = String.empty()
        }

        fun hasBundleToken() = bundleToken.isNotBlank()

        @JvmStatic
        val bundleTokenOrNull: String? get() {
            return if (hasBundleToken()) bundleToken
            else null
        }
    }

    /**
     * Defaults: no-op callbacks, appReadyState true, both flags false, ids -1L, types "".
     * targetMethod has no default, so build() before setTargetMethod throws
     * UninitializedPropertyAccessException.
     */
    class Builder(private val originalUri: String) {
        private var successCallback: MNAction = MNAction { }
        private var errorCallback: MNConsumer<CommandError> = MNConsumer<CommandError> { }
        /** Becomes requiresUserSession() of the built context. */
        private var appReadyState = true
        private var sourceExternal = false
        private var canPathSupportWebRedirect = false

        private var networkId = -1L
        private var bundleId = -1L
        private var collectionId = -1L
        private var userId = -1L
        private var postId = -1L
        private var commentId = -1L
        private var spaceId = -1L
        private var announcementId = -1L
        private var notificationId = -1L
        private var ambassadorLevelId = -1L
        private var tabType = ""
        private var postType = ""
        private var pinnedType = ""

        private var queryFields = HashMap<String, List<String>>()
        private lateinit var targetMethod: Method
        private var wildcardCapture = ArrayList<String>()

        fun setErrorHandler(handler: MNConsumer<CommandError>) {
            this.errorCallback = handler
        }

        fun setSuccessHandler(handler: MNAction) {
            this.successCallback = handler
        }

        fun setAppReadyState(readyState: Boolean) {
            appReadyState = readyState
        }

        fun setIsSourceExternal(source: Boolean) {
            sourceExternal = source
        }

        fun setCanPathSupportWebRedirect(canPathSupportWebRedirect: Boolean) {
            this.canPathSupportWebRedirect = canPathSupportWebRedirect
        }

        /**
         * The name is trimmed of DeepLinkRouter.FIELD_TRIM characters before matching. Unknown
         * names are ignored silently, as are id names passed to the String overload.
         */
        fun setPathField(field: String, value: Long) {
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())) {
                "network_id" -> this.networkId = value
                "bundle_id" -> this.bundleId = value
                "collection_id" -> this.collectionId = value
                "user_id" -> this.userId = value
                "post_id" -> this.postId = value
                "comment_id" -> this.commentId = value
                "space_id" -> this.spaceId = value
                "announcement_id" -> this.announcementId = value
                "notification_id"-> this.notificationId = value
                "level_id"-> this.ambassadorLevelId = value
                else -> { }
            }
        }

        fun setPathField(field: String, value: String) {
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())) {
                "tab_type" -> this.tabType = value
                "post_type" -> this.postType = value
                "pinned_type" -> this.pinnedType = value
                else -> { }
            }
        }

        /**
         * Kept by reference, not copied; see queryParams.
         */
        fun setQueryFields(fields: HashMap<String, List<String>>) {
            this.queryFields = fields
        }

        fun setTargetMethod(method: Method) {
            this.targetMethod = method
        }

        fun setWildcardCapture(capture: ArrayList<String>) {
            this.wildcardCapture = capture
        }

        /**
         * Copies every builder field into the new context inside apply, so the assignments target
         * the context's private setters.
         */
        fun build() = DeepLinkContext(originalUri, targetMethod, appReadyState).apply {
            this.networkId = this@Builder.networkId
            this.spaceId = this@Builder.spaceId
            this.collectionId = this@Builder.collectionId
            this.bundleId = this@Builder.bundleId
            this.userId = this@Builder.userId
            this.postId = this@Builder.postId
            this.commentId = this@Builder.commentId
            this.announcementId = this@Builder.announcementId
            this.notificationId = this@Builder.notificationId
            this.ambassadorLevelId = this@Builder.ambassadorLevelId
            this.tabType = this@Builder.tabType
            this.postType = this@Builder.postType
            this.pinnedType = this@Builder.pinnedType
            this.queryParams = this@Builder.queryFields
            this.sourceExternal = this@Builder.sourceExternal
            this.canPathSupportWebRedirect = this@Builder.canPathSupportWebRedirect
            // Must come after queryParams is assigned, because bundleTokenParam reads that map;
            // placed earlier it would read the empty default map.
            DeepLinkContext.bundleToken = this.bundleTokenParam
            this.wildcardCapture = this@Builder.wildcardCapture
            // wildcardPath is only built from a non-empty capture, otherwise it stays "".
            if (this@Builder.wildcardCapture.isNotEmpty()) {
                wildcardPath = UrlUtil.concatenatePaths(this@Builder.wildcardCapture.toTypedArray())
            }
            // Callbacks are assigned last; nothing in build() signals, so the order only matters
            // for readability.
            this.onSuccess = this@Builder.successCallback
            this.onError = this@Builder.errorCallback
        }
    }
}
