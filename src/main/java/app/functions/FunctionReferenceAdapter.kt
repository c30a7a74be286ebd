package app.functions

import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound one-argument function reference, described like the ones the compiler makes; [kind]
 * selects the member it calls on its bound receiver.
 */
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // For kind 3, p1 must be a CustomField. Other kinds throw before anything runs.
            3 -> (boundReceiver as SettingsPrivateResponsesFragmentModel).onCustomFieldEdit(p1 as CustomField)

            else -> throw IllegalArgumentException("Unknown function reference kind: $kind")
        }
        // Unit is always returned, as for a reference to a member with no result.
        return Unit
    }
}
