/*
 * A mutable, chainable description of how a container looks: background and border colors, a
 * background image URL with tint and blur, an icon overlay, corner radius, border width and height
 * mode. Most setters return the same instance so calls can be chained; setCornerRadius and
 * clearIconOverlay return nothing, so they end a chain. The three height modes are kept exclusive:
 * a fixed height clears the minimum height and match-parent, a minimum height clears the fixed
 * height and match-parent, and turning match-parent on clears both. The has* queries report which
 * optional parts are set.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ContainerModel : BaseComponentModel<ContainerModel>() {
	/**
	 * Changed only through setMatchParentHeight, and reset to false by each fixed or minimum
	 * height setter.
	 */
	var matchParentHeight: Boolean = false
		private set
	var videoUploadIsProcessing: Boolean = false
	var backgroundColor: MNColor = MNColor.black_alpha0

	/**
	 * An empty string stands for no image; hasBackgroundImageUrl also treats a whitespace-only
	 * value as no image.
	 */
	var backgroundImageUrl = ""
		private set
	var backgroundImageTint: MNColor = ifDarkLight(MNColor.grey_1_alpha35, MNColor.semantic_placeholder)
		private set
	var backgroundImageColor: MNColor = MNColor.black_alpha0
	var clipComponents: Boolean = true
	/**
	 * Holds a dimension resource id, not a pixel size, and defaults to mn_radius_semi_huge.
	 */
	var cornersRadius: Int = R.dimen.mn_radius_semi_huge
		private set
	var borderColor: MNColor = MNColor.black_alpha0
	/**
	 * Null until setBorderWidth is called, after which it holds a dimension resource id.
	 */
	var borderWidth: Int? = null
		private set

	@FloatRange(from = 0.0, to = 1.0)
	var backgroundImageBlur: Float = 0f
		private set

	var iconResId: Int? = null
		private set
	var fixedHeight: MNDimen? = null
		private set
	var minimumHeight: MNDimen? = null
		private set

	/**
	 * Read together with iconResId; setIconOverlay always overwrites it, and clearIconOverlay
	 * leaves it unchanged.
	 */
	var iconSize: Int = 40
		private set

	// region Expanders
	@JvmOverloads
	fun setTransparentColor(includeBorder: Boolean = false): ContainerModel {
		backgroundColor = MNColor.black_alpha0
		// Without a border, the border takes the same transparent color as the background.
		borderColor = if (includeBorder) ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
		else backgroundColor
		return this
	}

	@JvmOverloads
	fun setWhiteColor(includeBorder: Boolean = false): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
		// Without a border, the border gets the same color pair as the background, so the outline
		// matches the fill.
		borderColor = if (includeBorder) ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
		else ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
		return this
	}

	fun setLightColor(includeBorder: Boolean): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
		borderColor = if (includeBorder) ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
		else ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder)
		return this
	}

	fun setGrey1Color(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
		return this
	}
	fun setGrey2Color(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
		return this
	}

	@JvmOverloads
	fun setWhiteColorLightBorder(includeBorder: Boolean = false): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
		borderColor = if (includeBorder) ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
		else ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
		return this
	}

	fun setSecondaryColor(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.grey_8, MNColor.fillSecondaryColor)
		borderColor = ifDarkLight(MNColor.grey_6, MNColor.borderColor)
		return this
	}

	fun setDarkColor(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.white_alpha10, MNColor.semantic_placeholder)
		borderColor = ifDarkLight(MNColor.white_alpha10, MNColor.semantic_placeholder)
		return this
	}

	fun setWhiteAlpha15Color(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)
		borderColor = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)
		return this
	}

	fun setWarningColor(): ContainerModel {
		// One branch builds the background with fromComposite from white_alpha80 and color_17,
		// while the border uses color_17 unblended.
		backgroundColor = ifDarkLight(MNColor.fromComposite(MNColor.white_alpha80, MNColor.color_17), MNColor.fillWarningSubtleColor)
		borderColor = ifDarkLight(MNColor.color_17, MNColor.borderWarningColor)
		return this
	}

	fun setCautionColor(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.fromComposite(MNColor.white_alpha80, MNColor.color_12), MNColor.fillCautionSubtleColor)
		borderColor = ifDarkLight(MNColor.color_12, MNColor.borderCautionColor)
		return this
	}

	fun setInformerColor(): ContainerModel {
		backgroundColor = ifDarkLight(MNColor.grey_1, MNColor.backgroundColor)
		return this
	}
	// endregion

	fun setColorFromSpace(space: OwnableSpace): ContainerModel {
		backgroundColor = space.theme.buttonColor
		return this
	}

	fun setColorFromThemeHeader(themeData: ThemeData): ContainerModel {
		backgroundColor = themeData.headerColor
		// Copied after the assignment above, so the border ends up with the header color too.
		borderColor = backgroundColor
		return this
	}

	fun setColorFromPoll(pollCardModel: PollCard): ContainerModel {
		backgroundColor = pollCardModel.backgroundColor
		borderColor = pollCardModel.backgroundColor
		return this
	}

	/**
	 * Returns Unit, unlike the other setters, so it cannot be used inside a chain.
	 */
	fun setCornerRadius(@DimenRes cornersRadius: Int) {
		this.cornersRadius = cornersRadius
	}
	fun setBorderColorFromSpace(space: OwnableSpace): ContainerModel {
		borderColor = space.theme.buttonColor
		return this
	}

	/**
	 * Stores the resource id as given, with no conversion here.
	 */
	fun setBorderWidth(@DimenRes width: Int): ContainerModel {
		this.borderWidth = width
		return this
	}

	fun setBackgroundImageTintRes(@ColorRes colorId: Int): ContainerModel {
		backgroundImageTint = MNColor.fromColorRes(colorId)
		return this
	}

	fun setBackgroundImageUrl(backgroundImageUrl: String): ContainerModel {
		this.backgroundImageUrl = backgroundImageUrl
		return this
	}

	/**
	 * The 0 to 1 range is an annotation only; this method stores the value without checking it.
	 */
	fun setBackgroundImageBlur(@FloatRange(from = 0.0, to = 1.0) blur: Float): ContainerModel {
		this.backgroundImageBlur = blur
		return this
	}

	/**
	 * Because size defaults to 40, calling this without a size replaces any size that was set
	 * before.
	 */
	fun setIconOverlay(@DrawableRes resId: Int, size: Int = 40): ContainerModel {
		this.iconResId = resId
		this.iconSize = size
		return this
	}

	fun setFixedHeight(@Dimension fixedHeight: Int): ContainerModel {
		this.fixedHeight = MNDimen.fromDimension(fixedHeight)
		// Clearing the other two modes keeps fixed height the only active mode, e.g.
		// setMinimumHeight(a) then setFixedHeight(b) leaves hasMinimumHeight() false and
		// hasFixedHeight() true.
		clearMinimumHeight()
		matchParentHeight = false
		return this
	}

	fun setFixedHeightRes(@DimenRes fixedHeight: Int): ContainerModel {
		// Same as setFixedHeight, but the size is read from a dimension resource through
		// fromDimensionRes.
		this.fixedHeight = MNDimen.fromDimensionRes(fixedHeight)
		clearMinimumHeight()
		matchParentHeight = false
		return this
	}

	fun setMinimumHeight(@Dimension minimumHeight: Int): ContainerModel {
		// Mirrors setFixedHeight: afterwards only the minimum height is set, and the fixed height
		// and match-parent are cleared.
		this.minimumHeight = MNDimen.fromDimension(minimumHeight)
		matchParentHeight = false
		clearFixedHeight()
		return this
	}

	fun setMinimumHeightRes(@DimenRes minimumHeight: Int): ContainerModel {
		this.minimumHeight = MNDimen.fromDimensionRes(minimumHeight)
		matchParentHeight = false
		clearFixedHeight()
		return this
	}

	fun setMatchParentHeight(match: Boolean): ContainerModel {
		this.matchParentHeight = match
		// Passing false only drops the flag and keeps any fixed or minimum height that is already
		// set.
		if (match) {
			clearFixedHeight()
			clearMinimumHeight()
		}
		return this
	}

	fun clearBackgroundColor(): ContainerModel {
		backgroundColor = MNColor.black_alpha0
		return this
	}

	fun clearBackgroundImageUrl(): ContainerModel {
		backgroundImageUrl = ""
		return this
	}

	fun clearBackgroundImageColor(): ContainerModel {
		backgroundImageColor = MNColor.black_alpha0
		return this
	}

	fun clearBorderColor(): ContainerModel {
		borderColor = MNColor.black_alpha0
		return this
	}

	fun clearFixedHeight(): ContainerModel {
		fixedHeight = null
		return this
	}

	/**
	 * Returns Unit and keeps iconSize, so hasIconOverlay turns false while the old size stays
	 * until the next setIconOverlay.
	 */
	fun clearIconOverlay() {
		this.iconResId = null
	}

	fun clearMinimumHeight(): ContainerModel {
		minimumHeight = null
		return this
	}

	/**
	 * True when either source is present, e.g. a URL of "  " with an image color that is not empty
	 * still counts as an image.
	 */
	fun hasBackgroundImage(): Boolean = hasBackgroundImageUrl() || hasBackgroundImageColor()

	fun hasBackgroundImageUrl(): Boolean = backgroundImageUrl.isNotBlank()

	/**
	 * Emptiness is decided by MNColor.isNotEmpty, not by comparing with black_alpha0 here.
	 */
	fun hasBackgroundImageColor(): Boolean = backgroundImageColor.isNotEmpty()

	fun hasFixedHeight(): Boolean = fixedHeight.isNotNull()

	fun hasMinimumHeight(): Boolean = minimumHeight.isNotNull()

	fun hasIconOverlay(): Boolean = iconResId.isNotNull()
}
