package app.dordador;

import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.data.constants.AvatarSize;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.extensions.ImageViewKtKt;
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent;
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs when the avatar view at index is shown in the people explorer cloud: gives it one of the
 * random avatar sizes, loads the member's avatar (slots past the member list are invite
 * placeholders) and makes a tap select that avatar.
 */
public final class AvatarToggleAction implements Function1<ShapeableImageView, Unit> {
    public final PeopleExplorerComponent component;
    public final int index;
    public final int mode;

    public AvatarToggleAction(PeopleExplorerComponent component, int index, int mode) {
        this.component = component;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public Unit invoke(ShapeableImageView avatarView) {
        PeopleExplorerComponentModel model = component.getModel();
        List<MemberData> people = model.getPeopleList();

        // Width and height get the same dimension, so the avatar stays square.
        int size = AvatarSize.Companion.getDimenFromAvatarSize(avatarView, model.getAvatarSize());
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = size;
        params.height = size;
        // The edited params are set again so that the view lays out with the new size.
        avatarView.setLayoutParams(params);

        final MemberData member;
        // An index at or past the member count gets a fresh placeholder. With 3 people, index 5 is
        // a placeholder.
        if (index < people.size()) {
            member = people.get(index);
        } else {
            member = new MemberData();
            member.setPlaceholder(true);
        }
        ImageViewKtKt.load(avatarView, member.avatarUrl);

        // A tap selects this slot's member, placeholder included, and marks the model changed.
        avatarView.setOnClickListener(view -> {
            model.setSelectedAvatar(member);
            model.markDirty(true);
        });
        return Unit.INSTANCE;
    }
}
