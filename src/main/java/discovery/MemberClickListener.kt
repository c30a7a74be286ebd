/*
 * Routes a view click by kind, keeping its inputs as untyped receiver, payload and extra that each
 * branch casts back. Kind 0 follows or unfollows a member through NetworkPresenter and hands the
 * result to adapter callbacks. Kinds 1 and 2 call private static click handlers of the Intercom
 * SDK by reflection. Every other kind, including the 3 set by the secondary constructor, updates
 * the people-explorer selection and logs a click.
 */
package discovery

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.material.timepicker.MaterialTimePicker
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import io.intercom.android.sdk.blocks.VideoFile

class MemberClickListener(
    private val receiver: Any,
    private val payload: Any,
    private val kind: Int,
    private val extra: Any
) : View.OnClickListener {

    /**
     * Puts the model in receiver, the component in payload and the MemberData named adapter in
     * extra, matching the else branch's casts.
     */
    constructor(
        model: PeopleExplorerComponentModel,
        adapter: MemberData,
        user: PeopleExplorerComponent
    ) : this(model, user, kind = 3, extra = adapter)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = receiver as DiscoveryMembersAdapter
                val user = payload as User
                val data = extra as MemberData

                // When the user and the member share an id, the click is ignored before any dialog
                // or request.
                if (user.id == data.id) return

                LoadingDialog.showDark()
                // An already followed member leads to unFollowUser with action and error kind 0;
                // otherwise followUser runs with kind 1.
                if (user.hasFollowedMember(data)) {
                    NetworkPresenter.unFollowUser(
                        FragmentNavigator.getCurrentFragment(),
                        data.id,
                        MembersAdapterAction(0, data, adapter),
                        MembersErrorConsumer(adapter, 0) as MNConsumer<CommandError>
                    )
                } else {
                    NetworkPresenter.followUser(
                        FragmentNavigator.getCurrentFragment(),
                        data.id,
                        MembersAdapterAction(1, data, adapter),
                        MembersErrorConsumer(adapter, 1) as MNConsumer<CommandError>
                    )
                }
            }

            // Arguments go in the declared parameter order: image view, web view, string, then the
            // clicked view. getDeclaredMethod throws NoSuchMethodException if that name and
            // signature are absent.
            1 -> {
                // R8's VideoFile.a: intercom-sdk-base 14.0.0's private static lambda$addVideoFile$0.
                VideoFile::class.java.getDeclaredMethod("lambda\$addVideoFile\$0", ImageView::class.java, WebView::class.java, String::class.java, View::class.java)
                    .apply { isAccessible = true }.invoke(null,
                    receiver as ImageView,
                    payload as WebView,
                    extra as String,
                    v
                )
            }

            // Answer is loaded by name, so payload is passed uncast; invoke throws
            // IllegalArgumentException if payload is not an instance of it.
            2 -> {
                // R8's DatePickerQuestionKt.b: intercom-sdk-base 14.0.0's private static showTimePicker$lambda-8 (Answer is internal there).
                Class.forName("io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt").getDeclaredMethod("showTimePicker\$lambda-8", MaterialTimePicker::class.java, Class.forName("io.intercom.android.sdk.survey.ui.models.Answer"), Function1::class.java, View::class.java)
                    .apply { isAccessible = true }.invoke(null,
                    receiver as MaterialTimePicker,
                    payload,
                    extra as Function1<*, *>,
                    v
                )
            }

            else -> {
                val component = receiver as PeopleExplorerComponentModel
                val user = payload as PeopleExplorerComponent
                val member = extra as MemberData

                // markDirty runs right after the new selection is assigned. The event is logged
                // only for a non-empty selection, with its id as the object id.
                component.selectedAvatar = member
                component.markDirty()
                if (component.selectedAvatar.isNotEmpty()) {
                    user.buildClickAnalyticsEvent(
                        ClickEvent.MEMBERS_EXPLORE_RANDOM_DISPLAY_USER,
                        ObjectType.USER,
                        component.selectedAvatar.id.toString()
                    ).logEvent()
                }
            }
        }
    }
}
