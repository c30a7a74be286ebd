/*
 * Builds a billing address form from five text inputs and a country dropdown, all bound to the
 * address object held in the shared BillingAddressModel. Setup gives each input its style, its
 * place in a focus chain and a text handler that writes the new text into the model's address and
 * then re-checks whether the address is full. Populate copies the stored address back into the
 * inputs and selects the matching country. Completion is reported to the model only when it
 * changes, using a flag kept in the composite. Validation clears every error first, then flags
 * blank required fields, and the error lookup returns the topmost flagged component so the screen
 * can scroll to it.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSettingsDarkStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSettingsLightStyle
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class BillingAddressComposite(model: BillingAddressModel) : BaseCompositeComponent<BillingAddressComposite, BillingAddressModel>(model)
{
    // Last completion state reported to the model's form completion listener
    private var isFormComplete = false

    /**
     * Each input gets its own fresh EditModel; the inputs are configured and added as children
     * only in onSetupComponents.
     */
    private val addressLine1Input: EditComponent = EditComponent(EditModel())
    private val addressLine2Input: EditComponent = EditComponent(EditModel())
    private val cityInput: EditComponent = EditComponent(EditModel())
    private val stateInput: EditComponent = EditComponent(EditModel())
    private val zipCodeInput: EditComponent = EditComponent(EditModel())
    private val countryDropdown: DropdownComponent<BillingCountryData> = DropdownComponent(DropdownModel())

    val billingModel: BillingAddressModel
        get() = model

    // region Overrides
    override fun onPopulateView()
    {
        addressLine1Input.model.inputText = billingModel.billingAddress.addressLinePrimary.toMNString()
        addressLine2Input.model.inputText = billingModel.billingAddress.addressLineSecondary.toMNString()
        cityInput.model.inputText = billingModel.billingAddress.city.toMNString()
        stateInput.model.inputText = billingModel.billingAddress.state.toMNString()
        zipCodeInput.model.inputText = billingModel.billingAddress.zipCode.toMNString()
        // The predicate compares each entry's countryCode with the stored address, so only a
        // country present in the dropdown entries (from countriesList) can end up selected.
        countryDropdown.model.setSelectedItemConditional { it.countryCode == billingModel.billingAddress.countryCode }
    }

    override fun onRenderLayout()
    {
    }

    override fun onSetupComponents()
    {
        configureEditModel(addressLine1Input.model,
            EditComponentInputStyle.CAP_WORDS,
            addressLine2Input,
            MNConsumer { billingModel.billingAddress.addressLinePrimary = it })
        addressLine1Input.model.titleText = MNString.fromStringRes(R.string.rspay_address_line_1_title)
        addressLine1Input.model.hintText = MNString.fromStringRes(R.string.rspay_address_line_1_hint)

        configureEditModel(addressLine2Input.model,
            EditComponentInputStyle.CAP_WORDS,
            cityInput,
            MNConsumer { billingModel.billingAddress.addressLineSecondary = it })
        addressLine2Input.model.titleText = MNString.fromStringRes(R.string.rspay_address_line_2_title)
        addressLine2Input.model.hintText = MNString.fromStringRes(R.string.rspay_address_line_2_hint)

        configureEditModel(cityInput.model,
            EditComponentInputStyle.CAP_WORDS,
            stateInput,
            MNConsumer { billingModel.billingAddress.city = it })
        cityInput.model.titleText = MNString.fromStringRes(R.string.rspay_city_title)
        cityInput.model.hintText = MNString.fromStringRes(R.string.rspay_city_hint)

        configureEditModel(stateInput.model,
            EditComponentInputStyle.CAP_WORDS,
            zipCodeInput,
            MNConsumer { billingModel.billingAddress.state = it })
        stateInput.model.titleText = MNString.fromStringRes(R.string.rspay_state_title)
        stateInput.model.hintText = MNString.fromStringRes(R.string.rspay_state_hint)

        // The zip code input passes the dropdown as its next control, so it also gets ACTION_NEXT;
        // every call here passes a non-null next control, so none of these inputs gets
        // ACTION_DONE.
        configureEditModel(zipCodeInput.model,
            EditComponentInputStyle.CAP_WORDS,
            countryDropdown,
            MNConsumer { billingModel.billingAddress.zipCode = it })
        zipCodeInput.model.titleText = MNString.fromStringRes(R.string.rspay_zip_code_title)
        zipCodeInput.model.hintText = MNString.fromStringRes(R.string.rspay_zip_code_hint)

        countryDropdown.model.setHeaderText(R.string.rspay_country_title)
        countryDropdown.model.setHintText(R.string.rspay_country_hint)
        // The dropdown follows the same contrast setting that configureEditModel uses to choose
        // the dark or light input styles.
        countryDropdown.model.style = DropdownStyle.fromContrast(billingModel.getStyle())
        countryDropdown.model.entries.setAll(billingModel.countriesList)
        // Selecting a country stores the whole object on the address; completion is re-checked
        // only by the text inputs' change handler.
        countryDropdown.model.setOnSelectedItemListener { item -> billingModel.billingAddress.country = item }
        // Each country is shown by its name; the title and hint set above stay fixed.
        countryDropdown.setCustomDataRenderer { entry -> entry.countryName }

        // Children are added in the same order as the focus chain above.
        addComponent(addressLine1Input)
        addComponent(addressLine2Input)
        addComponent(cityInput)
        addComponent(stateInput)
        addComponent(zipCodeInput)
        addComponent(countryDropdown)
    }
    // endregion

    // region Public Functions

    /**
     * Returns the first component currently showing an error, or null if none does.
     * */
    fun getFirstErrorScrollTarget(): BaseComponent<*, *>?
    {
        return when
        {
            addressLine1Input.model.hasError -> addressLine1Input
            cityInput.model.hasError -> cityInput
            stateInput.model.hasError -> stateInput
            zipCodeInput.model.hasError -> zipCodeInput
            countryDropdown.model.hasErrorText() -> countryDropdown
            else -> null
        }
    }

    /**
     * Runs all form validation rules on this composite, displaying red error text underneath any failed processes.
     * As this also displays error text, it should only be used as a final deciding factor in whether or not the form is valid.
     * @return True if the form passes all validation processes, false otherwise.
     * */
    fun performValidation() : Boolean
    {
        // Starts true and is only ever set to false, so one failing rule makes the whole result
        // false while the remaining rules still run and show their errors.
        var success = true

        // Errors from an earlier run are cleared first, so a field that is now filled loses its
        // old message.
        addressLine1Input.model.clearLeftMessageErrorAndSignal()
        addressLine2Input.model.clearLeftMessageErrorAndSignal()
        cityInput.model.clearLeftMessageErrorAndSignal()
        stateInput.model.clearLeftMessageErrorAndSignal()
        zipCodeInput.model.clearLeftMessageErrorAndSignal()
        countryDropdown.model.clearErrorText().markDirty()

        // Rules read the model's address rather than the inputs, relying on the text handlers
        // having copied each edit; isBlank also rejects values made only of whitespace.
        if (billingModel.billingAddress.addressLinePrimary.isBlank())
        {
            success = false
            addressLine1Input.model.setLeftMessageErrorAndSignal(MNString.fromStringRes(R.string.rspay_form_error_address))
        }

        if (billingModel.billingAddress.city.isBlank())
        {
            success = false
            cityInput.model.setLeftMessageErrorAndSignal(MNString.fromStringRes(R.string.rspay_form_error_city))
        }

        if (billingModel.billingAddress.zipCode.isBlank())
        {
            success = false
            zipCodeInput.model.setLeftMessageErrorAndSignal(MNString.fromStringRes(R.string.rspay_form_error_zip_code))
        }

        // Country is checked through countryCode. As with clearing above, the dropdown is marked
        // dirty after its error text changes.
        if (billingModel.billingAddress.countryCode.isBlank())
        {
            success = false
            countryDropdown.model.setErrorText(R.string.rspay_form_error_country)
            countryDropdown.model.markDirty()
        }

        return success
    }

    /**
     * Enables or disables all six controls and marks each dirty so the change is redrawn; returns
     * this so calls can be chained.
     */
    fun setReadOnlyMode(isReadOnly: Boolean): BillingAddressComposite
    {
        addressLine1Input.model.markEnabled(!isReadOnly).markDirty()
        addressLine2Input.model.markEnabled(!isReadOnly).markDirty()
        cityInput.model.markEnabled(!isReadOnly).markDirty()
        stateInput.model.markEnabled(!isReadOnly).markDirty()
        zipCodeInput.model.markEnabled(!isReadOnly).markDirty()
        countryDropdown.model.markEnabled(!isReadOnly).markDirty()

        return this
    }
    // endregion

    // region Private Functions
    private fun configureEditModel(model: EditModel,
                                   inputStyle: EditComponentInputStyle,
                                   nextControl: BaseComponent<*, *>?,
                                   onTextChanged: MNConsumer<String>)
    {
        model.autoTrim = true
        model.inputStyle = inputStyle

        // Any style other than DARK gets the light settings. The default, focused and error states
        // each receive their own new style object.
        if (billingModel.getStyle() == ContrastStyle.DARK)
        {
            model.defaultComponentStyle = ExternalEditComponentSettingsDarkStyle()
            model.focusedComponentStyle = ExternalEditComponentSettingsDarkStyle()
            model.errorComponentStyle = ExternalEditComponentSettingsDarkStyle()
        }
        else
        {
            model.defaultComponentStyle = ExternalEditComponentSettingsLightStyle()
            model.focusedComponentStyle = ExternalEditComponentSettingsLightStyle()
            model.errorComponentStyle = ExternalEditComponentSettingsLightStyle()
        }

        model.imeOptions = when (nextControl)
        {
            null -> EditComponentImeOptions.ACTION_DONE
            else -> EditComponentImeOptions.ACTION_NEXT
        }
        // When nextControl is null the safe call does nothing. The handler always returns true,
        // reporting the action as handled.
        model.editorActionHandler = MNTriResponder { _, _, _ -> nextControl?.model?.requestFocus(); true }
        // Order matters: the consumer updates the address before updateFormCompletion reads it
        // through isFull.
        model.textChangeHandler = MNBiConsumer { _, text ->
            onTextChanged.accept(text)
            updateFormCompletion()
        }
        // All five inputs go through this method, so each is capped at 100 characters.
        model.inputLimit = 100
    }

    // Notifies the model only when the address switches between full and not full
    fun updateFormCompletion()
    {
        // Compares with the last reported state so that repeated keystrokes don't re-fire the
        // listener. For example, filling the last missing field flips false to true and signals
        // true once; later typing signals nothing until a field is emptied. Since the flag starts
        // false, an address that is already full is reported only after the first text change.
        val isFull = billingModel.billingAddress.isFull()
        if (!isFull && isFormComplete)
        {
            isFormComplete = false
            billingModel.signalFormCompleted(false)
        }
        else if (isFull && !isFormComplete)
        {
            isFormComplete = true
            billingModel.signalFormCompleted(true)
        }
    }
    // endregion
}
