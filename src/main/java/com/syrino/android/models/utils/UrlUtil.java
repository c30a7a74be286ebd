/*
 * Static helpers that sort, take apart and rewrite link strings, plus handleUrl, which sends a
 * link to one of three handlers. Most methods work on plain strings with java.net.URI,
 * android.net.Uri or UrlQuerySanitizer and give back the input, "" or 0 when it is blank or cannot
 * be parsed. The deep-link checks read the app's link scheme from Config, and findInAppDomain
 * reads the current Network's in-app domain list. handleUrl ties these together: it tests the link
 * with isDeepLink, startsWithHostAndPath and isEmailLink, then hands it to DeepLinkManager, to the
 * email client, or, after ensureUrlEncoded, to NetworkPresenter.
 */
package com.syrino.android.models.utils;

import android.net.Uri;
import android.net.UrlQuerySanitizer;

import androidx.annotation.Nullable;

import app.deeplink.DeepLinkErrorConsumer;
import app.deeplink.DeepLinkResultConsumer;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.webui.InAppDomainData;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.chat.fragments.DeepLinkResultCallback;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class UrlUtil
{
    public static final String SLASH = "/";
    public static final String ID_PLACEHOLDER = ":id";
    public static final String PRIMARY_QUERY_SEPARATOR   = "?";
    public static final String SECONDARY_QUERY_SEPARATOR = "&";
    public static final String QUERY_KEY_VALUE_SEPARATOR = "=";
    public static final String QUERY_KEY_ARRAY_TOKEN     = "[]";
    public static final String QUERY_SPACE_COLLECTION_ID = "spaces_collection_id";
    public static final String RGX_HTTP_PROTOCOL = "^(http[s]?://)";
    public static final char SLASH_CHAR = '/';
    public static final Pattern urlPattern    = Pattern.compile("((?:https?:\\/\\/)[A-Za-z0-9\\.\\-]+|(?:www\\.)[A-Za-z0-9\\.\\-]+)((?:\\/[@\\+~%\\/\\.\\w\\-]*)?\\??(?:[\\-\\+=&;%@\\.\\w]*)#?(?:[\\.\\!\\/\\\\\\w]*))?", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    /**
     * The digit group may be empty, so a match alone does not prove an id is present;
     * extractSpaceId checks the group's length.
     */
    public static final Pattern spacePathPattern  = Pattern.compile("\\/spaces\\/(\\d*)", Pattern.CASE_INSENSITIVE);
    /**
     * The id follows a v= query key, embed/, v/ or the short-link host; the negative lookahead
     * rejects a match whose captured text starts with videoseries.
     */
    public static final Pattern youTubeIdPattern = Pattern.compile("(?:(?:\\?|&)v=|embed\\/|v\\/|youtu\\.be\\/)((?!videoseries)[a-zA-Z0-9_-]*)", Pattern.CASE_INSENSITIVE);

    public static boolean startsWithHostAndPath(String pUrl, String pHost, String pPath)
    {
        if (pUrl == null)
        {
            return false;
        }

        // The outer loop only looks for the first non-whitespace code point and returns from
        // inside it, so it serves as a blank check for the URL; the comparison below uses the
        // untrimmed strings.
        for (int i = 0, len = pUrl.length(); (i < len); i += Character.charCount(Character.codePointAt(pUrl, i)))
        {
            if (Character.isWhitespace(Character.codePointAt(pUrl, i)))
            {
                continue;
            }

            // The same one-step scan on the host: a blank host falls through to return false.
            for (int j = 0, hostlen = pHost.length();
                 (j < hostlen);
                 j += Character.charCount(Character.codePointAt(pHost, j)))
            {
                if (Character.isWhitespace(Character.codePointAt(pHost, j)))
                {
                    continue;
                }

                return StringUtils.startsWithIgnoreCase(pUrl, pHost.concat(pPath)) || StringUtils.startsWithIgnoreCase(pUrl, "https://" + pHost + pPath) || StringUtils.startsWithIgnoreCase(pUrl, "http://" + pHost + pPath);
            }

            return false;
        }

        return false;
    }

    public static String fixLegacyScheme(String url)
    {
        if (url.startsWith("legacyapp://"))
        {
            // String.replace changes every occurrence of the old prefix, not just the leading one.
            return url.replace("legacyapp://", Config.getLinkSchemeProtocol());
        }

        return url;
    }

    public static boolean isHttpLink(String pUrl)
    {
        return StringUtils.isNotBlank(pUrl) && (pUrl.toLowerCase().startsWith("http://") || pUrl.toLowerCase().startsWith("https://"));
    }

    public static boolean isEmailLink(String pUrl)
    {
        return pUrl.toLowerCase().startsWith("mailto:");
    }

    public static boolean isNetworkDomainLink(String pUrl)
    {
        return UrlUtil.startsWithHostAndPath(pUrl, "network.platform.example", "");
    }

    public static boolean hasUrlQuery(String url, String queryKey, boolean checkForValue)
    {
        // The substring check is a cheap pre-filter; the sanitizer parse below decides whether the
        // text is a real parameter name.
        if (StringUtils.isBlank(url) || !url.contains(queryKey)) { return false; }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(url);

        if (!sanitizer.hasParameter(queryKey)) { return false; }

        if (!checkForValue) { return true; }

        // With checkForValue, a key that is present but has an empty value, such as key=, counts
        // as missing.
        return StringUtils.isNotEmpty(sanitizer.getValue(queryKey));
    }

    public static boolean containsMuatQueryValue(String pUsrl)
    {
        return StringUtils.isNotEmpty(extractMuatQueryValue(pUsrl));
    }

    public static boolean isValidApiUrl(String url)
    {
        try
        {
            URI uri = new URI(url);
            String host = uri.getHost();
            String apiDomain = "vendor.example";
            String staging = "platform.example";

            // Parsing failures and URLs without a host, such as relative ones, are rejected before
            // the domain test.
            return host != null && (isHostInDomain(host, apiDomain) || isHostInDomain(host, staging));
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    private static boolean isHostInDomain(String host, String domain)
    {
        // The dot is required, so a subdomain like api.D matches domain D while a host that only
        // ends with the same letters, such as xD, does not.
        return host.equals(domain) || host.endsWith(DOT_SEPARATOR + domain);
    }

    private static final String DOT_SEPARATOR = ".";

    public static String prefixUrlWithHttp(String url)
    {
        if (StringUtils.isBlank(url))
        {
            return "";
        }
        url = StringUtils.replaceOnceIgnoreCase(url, "http://", "http://");
        url = StringUtils.replaceOnceIgnoreCase(url, "https://", "https://");
        if (!StringUtils.startsWith(url, "http://") && !StringUtils.startsWith(url, "https://"))
        {
            return "http://" + url;
        }
        return url;
    }

    public static String replaceHttpWithHttps(String url)
    {
        url = StringUtils.replaceOnceIgnoreCase(url, "https://", "https://");
        url = StringUtils.replaceOnceIgnoreCase(url, "http://", "https://");
        return url;
    }

    public static String extractMuatQueryValue(String pUrl)
    {
        return extractUrlQueryValue(pUrl, "muat");
    }

    public static String extractUrlQueryValue(String pUrl, String pQueryKey)
    {
        // Returns "" both when the key is absent and when the URL is blank, so callers cannot tell
        // that apart from an empty value.
        if (StringUtils.isBlank(pUrl) || !pUrl.contains(pQueryKey)) { return ""; }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(pUrl);

        if (!sanitizer.hasParameter(pQueryKey)) { return ""; }

        return sanitizer.getValue(pQueryKey);
    }

    public static long extractSpaceId(String url)
    {
        if (StringUtils.isNotBlank(url))
        {
            // Only the first /spaces/ segment counts; a path containing /spaces/42/ gives 42.
            Matcher spacePathMatcher = spacePathPattern.matcher(url);
            if (spacePathMatcher.find() && spacePathMatcher.end(1) > spacePathMatcher.start(1))
            {
                // An empty digit group, as in "/spaces/", is not parsed and gives 0.
                return Long.parseLong(url.substring(spacePathMatcher.start(1), spacePathMatcher.end(1)));
            }
        }

        return 0;
    }

    public static String extractYouTubeVideoId(String url)
    {
        if (StringUtils.isNotBlank(url))
        {
            Matcher matcher = youTubeIdPattern.matcher(url);

            // The pattern has one capture group, so a successful find always has group 1, though
            // it may be empty, as for a bare v=.
            if (matcher.find() && matcher.groupCount() >= 1)
            {
                return matcher.group(1);
            }
        }

        return "";
    }

    public static boolean isDeepLink(String pUrl)
    {
        // The scheme text may appear anywhere in the string, not only at its start.
        return pUrl.contains(Config.getLinkSchemeProtocol()) || pUrl.contains("legacyapp://");
    }

    public static String getPlayStoreURL(String packageName)
    {
        // The market scheme opens the store app directly; getPlayStoreURLCompat gives the web
        // address for devices that cannot handle that scheme.
        return "market://details?id=" + packageName;
    }

    public static String getPlayStoreURLCompat(String packageName)
    {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static String removeMuat(String url)
    {
        return removeQueryParameter(url, "muat");
    }

    public static String removeQueryParameter(String pUrl, String pQueryKey)
    {
        if (StringUtils.isAnyBlank(pUrl, pQueryKey))
        {
            return pUrl;
        }

        Uri uri                        = Uri.parse(pUrl);
        Set<String> keyParameterNames  = uri.getQueryParameterNames();
        // When the key is absent the URL is returned exactly as given, with no re-encoding.
        boolean hasParametersToProcess =  !keyParameterNames.isEmpty() && keyParameterNames.contains(pQueryKey);

        if (hasParametersToProcess)
        {
            Uri.Builder builder = uri.buildUpon().clearQuery();

            for (String paramName : keyParameterNames)
            {
                // Rebuilding also drops every other parameter whose value is blank, and
                // getQueryParameter returns only the first value of a repeated key, so only that
                // value is carried over.
                if (!paramName.equals(pQueryKey)
                        && StringUtils.isNotBlank(uri.getQueryParameter(paramName)))
                {
                    builder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                }
            }

            pUrl = builder.build().toString();
        }

        return pUrl;
    }

    public static String stripAllQueries(String url)
    {
        if (StringUtils.isBlank(url))
        {
            return url;
        }
        try
        {
            URI uri            = new URI(url);
            // The five-argument constructor rebuilds the URI from its decoded parts; a URL that
            // cannot be parsed is returned unchanged.
            URI uriWithNoQuery =
                    new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), "", uri.getFragment());
            return uriWithNoQuery.toString();
        }
        catch (URISyntaxException e)
        {
            return url;
        }

    }

    @Nullable
    public static String ensureUrlEncoded(@Nullable String encodedUrl)
    {
        // Uri.encode also escapes ':' and '/', so a full unencoded URL becomes one escaped string,
        // while one that is already encoded is passed through as it is.
        if (!StringUtils.isBlank(encodedUrl) && !isUrlEncoded(encodedUrl))
        {
            return Uri.encode(encodedUrl);
        }
        return encodedUrl;
    }

    public static boolean isUrlEncoded(String encodedUrl)
    {
        if (StringUtils.isBlank(encodedUrl))
        {
            return true;
        }
        // Round-trip test: "a b" decodes to "a b" and re-encodes to "a%20b", which differs, so it
        // is not encoded; "a%20b" survives the round trip and counts as encoded.
        return encodedUrl.equals(Uri.encode(Uri.decode(encodedUrl)));
    }

    public static String appendPathBeforeQuerySafe(String path, String pathSegment)
    {
        if(StringUtils.isBlank(path) || StringUtils.isBlank(pathSegment))
        {
            return path;
        }
        try
        {
            return appendPathBeforeQuery(path, pathSegment);
        }
        catch (URISyntaxException e)
        {
            // A parse failure is logged at debug level and the original path is returned, so
            // callers never see the exception.
            Timber.d("Invalid Link: %s", path);
            return path;
        }
    }

    public static String appendInstanceIndexToUrl(String url, String instanceIndex)
    {
        try
        {
            // Adds instance_index=<value>; a blank value leaves the URL unchanged, per
            // appendQueryToUrl.
            return appendQueryToUrl(url, "instance_index", instanceIndex);
        }
        catch (URISyntaxException e)
        {
            Timber.w(e);
            return url;
        }
    }

    public static String appendTagIdsToUrl(String url, long... tagIds) throws URISyntaxException
    {
        if (StringUtils.isBlank(url))
        {
            throw new URISyntaxException(url, "Empty URL");
        }
        StringBuilder tagIdsString = new StringBuilder();
        for (long tagId : tagIds)
        {
            tagIdsString.append(tagId).append(',');
        }
        // Drops the trailing comma, so ids 1, 2 and 3 become "1,2,3" and the value is "[1,2,3]";
        // at least one id is needed, because with none the index is -1 and deleteCharAt throws.
        tagIdsString.deleteCharAt(tagIdsString.length()-1);

        return appendQueryToUrl(url, "tag_ids", "[" + tagIdsString.toString() + "]");
    }

    public static String applyScheme(String url)
    {
        return applyScheme(url, Config.getLinkSchemeProtocol());
    }

    public static String applyScheme(String url, String protocol)
    {
        String result = url.trim();

        if (!result.contains("://"))
        {
            if (result.length() > 0 && result.charAt(0) == SLASH_CHAR)
            {
                result = protocol + result.substring(1);
            }
            else
            {
                result = protocol + url;
            }
        }

        // Collapse three or more slashes after the scheme into "://"
        String repeatedSlashPattern = ":/{3,}";

        return result.replaceAll(repeatedSlashPattern, "://");
    }

    public static String appendPathBeforeQuery(String path, String pathSegment) throws URISyntaxException
    {
        return StringKt.appendPathBeforeQuery(path, pathSegment);
    }

    public static String appendQueryToUrl(String url, String queryParamName, String queryParamValue) throws URISyntaxException
    {
        // A blank URL, name or value returns the URL untouched, so no "key=" pair with an empty
        // value is ever added.
        if (StringUtils.isBlank(url) || StringUtils.isBlank(queryParamName) || StringUtils.isBlank(queryParamValue))
        {
            return url;
        }
        URI      uri         = new URI(url);
        String   existingQuery   = uri.getRawQuery();
        // The multi-argument URI constructor quotes illegal characters in the new pair; the link's own escapes are kept.
        String   newPair     = new URI(null, null, null, queryParamName + QUERY_KEY_VALUE_SEPARATOR + queryParamValue, null).getRawQuery();
        // The existing raw query keeps its escapes and is joined to the new pair with '&': "a?x=1"
        // plus y="b c" gives "a?x=1&y=b%20c".
        String newQuery = "";
        if (!StringUtils.isBlank(existingQuery))
        {
            newQuery = existingQuery+ SECONDARY_QUERY_SEPARATOR + newPair;
        }
        else
        {
            newQuery = newPair;
        }
        // encodedQuery sets the query text as it is, so the already escaped pair is not encoded a
        // second time.
        return Uri.parse(url).buildUpon().encodedQuery(newQuery).build().toString();
    }

    public static void handleUrl(String url)
    {
        boolean showLoading = true;
        // Shows the loading dialog and an error alert, and ignores the result.
        handleUrl(url, showLoading, true, result -> { });
    }

    public static void handleUrl(String url, boolean showLoading, boolean showAlertOnError, MNConsumer<Boolean> closePostEditFragment)
    {
        Timber.d("Handling url %s", url);

        // Links in the app scheme and links under two fixed host and path prefixes are handled
        // inside the app; this check runs before the mailto test.
        if (isDeepLink(url) || startsWithHostAndPath(url, "app.platform.example", "/1038968") || startsWithHostAndPath(url, "community.example", "/app/1038968"))
        {
            Timber.d("Url will launch app, sending to DeepLinkManager");
            if (showLoading)
            {
                LoadingDialog.showDark();
            }
            // The legacy scheme is rewritten first, so DeepLinkManager only sees the current
            // scheme.
            DeepLinkManager.handleLink(UrlUtil.fixLegacyScheme(url), true, new DeepLinkResultConsumer(closePostEditFragment, showAlertOnError));
        }
        else if (UrlUtil.isEmailLink(url))
        {
            // The loading dialog is closed here instead of opened, because no asynchronous work
            // follows; the consumer is told true right away.
            LoadingDialog.close();
            AppUtil.launchEmailClient(url);
            MNCallback.safeInvoke(closePostEditFragment, Boolean.TRUE);
        }
        else
        {
            if (showLoading)
            {
                LoadingDialog.showDark();
            }
            DeepLinkResultCallback resultCallback = new DeepLinkResultCallback(showLoading, showAlertOnError, closePostEditFragment);
            DeepLinkErrorConsumer errorConsumer = new DeepLinkErrorConsumer(closePostEditFragment, url);

            // Any other link is encoded and sent to the server to be resolved; the loading dialog,
            // the alert and the consumer are left to the result and error callbacks.
            NetworkPresenter.getDeepLink(FragmentNavigator.getCurrentFragment(), UrlUtil.ensureUrlEncoded(url),
                                         resultCallback, errorConsumer);
        }
    }

    public static Pair<String, String> divideEndpointAndParams(String endpointWithParams)
    {
        // With no slash, lastIndexOf gives -1 and the split point is 0, so the endpoint is "" and
        // the whole string is the params; "a/b/c" gives ("a/b/", "c").
        int lastIndex = endpointWithParams.lastIndexOf(SLASH) + 1;
        String endpoint = endpointWithParams.substring(0, lastIndex);
        String params = endpointWithParams.substring(lastIndex);

        return new Pair<>(endpoint, params);
    }

    public static String concatenatePaths(String[] paths)
    {
        StringBuilder concatenatedPath = new StringBuilder();

        for (String path : paths)
        {
            // Blank segments are skipped and each kept one gets a leading slash, so {"api", "",
            // "v1"} gives "/api/v1" and an empty array gives "".
            if (!StringUtils.isBlank(path))
            {
                concatenatedPath.append("/");
                concatenatedPath.append(path);
            }
        }

        return concatenatedPath.toString();
    }

    public static String fillPlaceholderIdAndInstanceIndex(String link, long id, String instanceIndex)
    {
        // ":id" is replaced first; it cannot match inside ":instance_index", because that text has
        // 'n' after ":i".
        return link.replace(ID_PLACEHOLDER, Long.toString(id))
                .replace(":instance_index", instanceIndex);
    }

    public static String fillPlaceholderId(String link, long id)
    {
        return link.replace(ID_PLACEHOLDER, Long.toString(id));
    }

    public static String fillPlaceholderMuat(String url, String muat)
    {
        if (StringUtils.isBlank(url) || StringUtils.isBlank(muat))
        {
            return url;
        }
        String decodedUrl = "";
        try
        {
            // The whole URL is decoded first so that a token written percent-encoded is also
            // found; the decoded URL is returned without re-encoding, and URLDecoder also turns
            // '+' into a space.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
            return decodedUrl.replace("$MUAT$", muat);
        }
        catch (UnsupportedEncodingException e)
        {
            Timber.e("UTF-8 is not a supported encoding scheme on this device");
        }
        return url;

    }

    public static boolean requiresMuat(String url)
    {
        if (StringUtils.isBlank(url))
        {
            return false;
        }
        else
        {
            String decodedUrl = "";
            try
            {
                // Decoded for the same reason as in fillPlaceholderMuat, so both methods find the
                // same tokens.
                decodedUrl = URLDecoder.decode(url, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Timber.e("UTF-8 is not a supported encoding scheme on this device");
                return false;
            }

            return decodedUrl.contains("$MUAT$");
        }
    }

    public static InAppDomainData findInAppDomain(String url)
    {
        String domain;
        try
        {
            // The host comes from java.net.URI; a URL that cannot be parsed gives null, and one
            // without a host never matches a non-null domain.
            domain = new URI(url).getHost();
        }
        catch (URISyntaxException e)
        {
            return null;
        }

        List<InAppDomainData> inAppDomains = Network.current().getInAppDomains();

        for (InAppDomainData inAppDomainData : inAppDomains)
        {
            // Case is ignored and the first matching entry in the current network's list wins.
            if (StringUtils.equalsIgnoreCase(domain, inAppDomainData.domain))
            {
                return inAppDomainData;
            }
        }

        return null;
    }

    public static List<String> findUrlsInString(String string)
    {
        if (StringUtils.isEmpty(string))
        {
            return new ArrayList<>();
        }

        Matcher matcher = urlPattern.matcher(string);
        List<String> result = new ArrayList<>();

        while (matcher.find())
        {
            result.add(string.substring(matcher.start(0), matcher.end(0)));
        }

        return result;
    }
}
