/*
 * Static factories that turn a post card, post id, space or space id into a navigation builder for
 * either the post screen or the space about popup. Each call returns a new builder seeded with
 * exactly one value, so the caller finishes and runs it.
 */
package com.syrino.android.features.content.posts;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.feed.navigation.PostNavigationBuilder;

import java.util.Locale;

public class ContentController
{
    public static PostNavigationBuilder selectCard(@NonNull PostCard card)
    {
        return new PostNavigationBuilder()
                .withPostCard(card);
    }

    public static SpaceAboutNavigationBuilder selectNetworkInfo()
    {
        return new SpaceAboutNavigationBuilder()
                .withSpace(Network.intermediate(true));
    }

    public static PostNavigationBuilder selectPostId(long postId)
    {
        // A Crashlytics breadcrumb records the id and the current fragment tag before the builder
        // exists, so a later crash report shows which screen asked for which post.
        FirebaseCrashlytics.getInstance()
                           .log(String.format(Locale.getDefault(), "Trying to access post from id %d from '%s'", postId, FragmentNavigator.getCurrentFragmentTag()));
        return new PostNavigationBuilder()
                .withPostId(postId);
    }

    public static SpaceAboutNavigationBuilder selectSpaceForAboutPopup(@NonNull Space space)
    {
        return new SpaceAboutNavigationBuilder().withSpace(space);
    }

    public static SpaceAboutNavigationBuilder selectSpaceIdForAboutPopup(long spaceId)
    {
        return new SpaceAboutNavigationBuilder().withSpaceId(spaceId);
    }
}
