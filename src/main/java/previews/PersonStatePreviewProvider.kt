package previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.PersonState

/**
 * The states a profile preview is drawn in: empty, loading, a loaded (blank) member, and an error.
 */
class PersonStatePreviewProvider : PreviewParameterProvider<PersonState>
{
    /**
     * Each state is drawn once, in this order; the trailing lambdas do nothing, as a preview has
     * no actions.
     */
    override val values: Sequence<PersonState> = sequenceOf(
        PersonState.Empty,
        PersonState.Loading,
        PersonState.Success(Person.create(MemberData())) { },
        PersonState.Error(IllegalStateException("Preview error")) { },
    )
}
