package com.syrino.android.features.profile.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import app.compose.ComposeHelpers
import nodes.NodeUpdaters

/**
 * Collapsed toolbar title: the person's avatar and full name in a row, fading in as the toolbar collapses.
 */
class ProfileTitleRow(
    @JvmField val successState: PersonState.Success,
    @JvmField val toolbarState: CollapsingToolbarState
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Lays out a row node by hand: start node, set policy, locals, key hash and modifier, emit
     * children, then end the node.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress())
            traceEventStart(-1797277116, changed, -1, "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonScreen.kt:651)")
        // Row layout node with vertically centered children
        val centerVertically = Alignment.CenterVertically
        val companion = Modifier
        val policy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
        val currentCompositeKeyHash = composer.compoundKeyHash
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val modifier = composer.materializeModifier(companion)
        val companion1 = ComposeUiNode
        val constructor = companion1.Constructor
        // A node can only be emitted with an applier present; without one this call throws before
        // any node is started.
        if (composer.applier == null)
            invalidApplier()
        composer.startReusableNode()
        // Creates a new node on first composition and reuses the existing one on recomposition.
        if (composer.inserting)
            composer.createNode(constructor)
        else
            composer.useNode()
        val updater = Updater<ComposeUiNode>(composer)
        val function = NodeUpdaters.setPolicyAndLocals(companion1, composer, policy, composer, currentCompositionLocalMap)
        // Key hash is written on insert or when the remembered hash differs, so unchanged
        // recompositions skip the write.
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash)
            NodeUpdaters.setKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, function)
        updater.set(modifier, companion1.SetModifier)
        val person = successState.person
        // Presence is read at composition time; a change in online state shows only when this
        // recomposes.
        val indicator = if (Presence.isMemberOnline(person.id)) SingleAvatarIndicator.Online else SingleAvatarIndicator.None
        val model = SingleAvatarModel(ImageModel.simpleAvatarImageModel(person.avatarUrl), indicator)
        val style = BasicSingleAvatarStyle(SingleAvatarSize.NANO)
        val f = 1f
        // Alpha is 1 minus progress, so with progress 0 the avatar is opaque and at 0.25 it is
        // 0.75; the name below uses the same fade.
        SingleAvatarComponent(model, style, companion.alpha(f - toolbarState.progress), null, composer, 48, 8)
        val theme = MNTheme
        Spacer(companion.width(theme.getSpaces(composer, 6).spacing050), composer, 0)
        TextComponent(
            TextModel(person.fullName.toMNString(), color = ComposeHelpers.textPrimaryColor(theme, composer, 6)),
            theme.getNewTypography(composer, 6).titleMedium,
            companion.alpha(f - toolbarState.progress),
            null, null, null, composer, 0, 56
        )
        // Closes the node started by startReusableNode; the children above must be emitted between
        // the two.
        composer.endNode()
        if (isTraceInProgress())
            traceEventEnd()
    }
}
