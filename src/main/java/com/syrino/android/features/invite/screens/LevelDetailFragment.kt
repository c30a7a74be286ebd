/*
 * Builds a single white card on a grey body: an icon, the level's name and reward text, a
 * clipboard field and a tappable link to referred members. Fields come from lazy suppliers, so
 * arguments and the level are only read on first use. onCreate asks the server for the referral
 * link before the components are set up, and the result goes to the handler's mode 0. Setup itself
 * never sets the text to copy; it only sets what happens after a copy.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import callbacks.SwitchAction
import invite.LevelDetailHandler
import invite.LevelDetailSupplier
import timber.log.Timber

/**
 * One ambassador level: its icon, name and reward, the referral link to copy, and a link to the
 * members the user referred.
 */
@Suppress("UNCHECKED_CAST")
class LevelDetailFragment : FullComponentFragment(), DisableSpaceContext
{
    //region FIELDS
    val iconView: IconView by lazy(LevelDetailSupplier(this, 0) as () -> IconView)
    // Private, unlike iconView. Setup only aligns it and puts it first in the card.
    private val iconComponent: ViewComponent<IconView> by lazy(LevelDetailSupplier(this, 1) as () -> ViewComponent<IconView>)

    /**
     * The "space" argument, or the current network's id; read as a Lazy by the share event.
     */
    val spaceId: Lazy<Any?> = lazy(LevelDetailSupplier(this, 2))

    /**
     * The "ambassador_level" argument, or the user's current level.
     */
    val ambassadorLevelId: Long by lazy(LevelDetailSupplier(this, 3) as () -> Long)
    // Read on first use in onSetupComponents for its name and reward.
    private val level: AmbassadorLevel by lazy(LevelDetailSupplier(this, 4) as () -> AmbassadorLevel)

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val nameTextComponent = TextComponent(TextModel())
    private val rewardTextComponent = TextComponent(TextModel())
    // Public, unlike the other components, so code outside this class can reach it.
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val referredLinkComponent = TextComponent(TextModel())
    private val card = ContainerComponent.createWhiteCard()
    //endregion

    override fun isPopupNavigation(): Boolean = true

    // The link request starts before onSetupComponents, so its answer may come before or after the
    // card is built.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The supplier's value must be a Number because it is cast before toLong. A Long stored by
        // create passes through unchanged.
        NetworkPresenter.getReferralLink(this, (spaceId.value as Number).toLong(), LevelDetailHandler(this, 0) as MNConsumer<ReferralLinkData>, MNConsumer {
            // On failure only a warning is logged, and the clipboard field keeps whatever text it
            // already had.
            Timber.w("Referral link failed: %s", it)
        })
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))

        titleComponent.apply {
            model.apply {
                setTitle(R.string.ambassador_ambassador_level)
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            }
            attachToFragment(this@LevelDetailFragment)
        }

        // Reading iconView here, and iconComponent on the next line, resolves both suppliers
        // during setup rather than at construction.
        iconView.setIconImage(R.drawable.ic_add_level)
        iconComponent.setHorizontalAlignment(1)

        // This is the first read of level, so its supplier runs here.
        nameTextComponent.model.setText(level.name)
        nameTextComponent.model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)

        // A blank reward falls back to the generic text built from the level name.
        rewardTextComponent.model.setText(
            if (level.reward.isBlank()) MNString.fromStringRes(R.string.ambassador_level_gives, level.name)
            else MNString.fromString(level.reward))
        rewardTextComponent.model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
        // This bottom margin, together with the referred link's top margin, spaces the clipboard
        // field away from its neighbours.
        rewardTextComponent.withBottomMarginRes(R.dimen.margin_small_4)

        // Only the action after a copy is set here; the text to copy is not.
        clipboardComponent.model.apply {
            // Copying the link counts as a share from the level details.
            onAfterCopied = SwitchAction(this@LevelDetailFragment, 25)
        }

        referredLinkComponent.model.apply {
            setText(R.string.dialog_title_referred)
            setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            // A tap goes to mode 1 of the same handler class that receives the referral link in
            // mode 0.
            setOnClickHandler(LevelDetailHandler(this@LevelDetailFragment, 1) as MNConsumer<TextModel>)
        }
        referredLinkComponent.withTopMarginRes(R.dimen.margin_small_4)

        // Children stack in the order they are added: icon, name, reward, clipboard field, then
        // the referred link.
        card.apply {
            withHorizontalPaddingRes(R.dimen.margin_small_1)
            withVerticalPaddingRes(R.dimen.margin_small_1)
            withBottomMarginRes(R.dimen.margin_large)
            addChild(iconComponent)
            addChild(nameTextComponent)
            addChild(rewardTextComponent)
            addChild(clipboardComponent)
            addChild(referredLinkComponent)
        }
        // The card is the only body component on this screen.
        addBodyComponent(card)
    }

    companion object
    {
        @JvmStatic
        fun create(levelId: Long, spaceId: Long): LevelDetailFragment
        {
            val fragment = LevelDetailFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("ambassador_level", levelId)
            arguments.putSerializable("space", spaceId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
