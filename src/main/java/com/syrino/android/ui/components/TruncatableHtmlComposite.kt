/*
 * Shows an HTML body in a web-view component with JavaScript enabled, followed by a lozenge image
 * and a see-more button that both start hidden. After the page window loads, a model with a
 * truncation height resource has that dimension resolved and turned into a script by Truncater.
 * The script is evaluated in the page, and the numeric string it returns decides whether the image
 * and button appear. onPopulateView wraps the model's html with the configured post-detail CSS and
 * the theme link color before handing it to the HTML component, and hides both extras when html is
 * blank. The button's click is forwarded to the model's onMoreClickListener.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.SecondaryTextButtonStyle
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import org.apache.commons.lang3.StringUtils

class TruncatableHtmlComposite(
    model: TruncatableHtmlModel
) : BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {
    internal val imageComponent = ImageComponent(ImageModel())
    internal val seeMoreButton = ButtonComponent(ButtonModel())
    internal val htmlComponent = HtmlComponent(HtmlModel())

    override fun onSetupComponents() {
        htmlComponent.model.apply {
            setJSEnabled(true)
            onWebViewWindowLoaded = MNAction {
                // Read when the page loads rather than at setup, so a truncationHeightRes set
                // after onSetupComponents still applies; when it is null no script runs and the
                // image and button keep their current visibility.
                val height = this@TruncatableHtmlComposite.model.truncationHeightRes
                if (height != null) {
                    val truncaterScript = Truncater.render(viewContext.resolveDimen(height))
                    htmlComponent.evaluateJS(truncaterScript) { deviceHeight: String ->
                        if (deviceHeight.isBlank()) return@evaluateJS
                        // The script result arrives as a string that may be wrapped in double
                        // quotes, so the quotes are trimmed before parsing. For example "\"480\""
                        // becomes 480 and counts as truncated, "0" hides both extras, and text
                        // that does not parse leaves them untouched.
                        val totalHeight = deviceHeight.trim('"').toIntOrNull() ?: return@evaluateJS

                        // A non-zero height reported by the script means the content was cut off
                        val isTruncated = totalHeight != 0
                        if (isTruncated) {
                            imageComponent.model.show()
                            seeMoreButton.model.apply {
                                val seeMoreText = this@TruncatableHtmlComposite.model.seeMoreText
                                // A blank label hides the button, but the show() call below
                                // runs anyway and shows it again.
                                if (seeMoreText.isNotBlank()) buttonText = seeMoreText
                                else gone()
                                show()
                            }
                        } else {
                            imageComponent.model.gone()
                            seeMoreButton.model.gone()
                        }
                    }
                }
            }
            setFocusable(false)
        }
        addComponent(htmlComponent)

        imageComponent.withTopMarginRes(R.dimen.pad_1).model.apply {
            setImageResId(R.drawable.generic_lozenge_truncation)
            imageHeight = viewContext.resolveDimen(R.dimen.dp_15)
            imageWidth = -1
            // Stays hidden until the load callback reports truncated content.
            gone()
        }
        addComponent(imageComponent)

        seeMoreButton.model.apply {
            componentStyle = SecondaryTextButtonStyle()
            // The listener is read from the model on every click, so replacing onMoreClickListener
            // later takes effect without registering the handler again.
            onClickHandler = MNConsumer { this@TruncatableHtmlComposite.model.onMoreClickListener.invoke() }
            gone()
        }
        addComponent(seeMoreButton)
    }

    override fun onPopulateView() {
        if (StringUtils.isNotBlank(model.html)) {
            htmlComponent.model.setHtml(ArticleUtil.kajiggerArticle(
                viewContext,
                AppConfig.postDetailCss,
                AppConfig.postDetailCssOverride,
                themeContext.linkColor.get(viewContext),
                model.html
            ))

            if (model.seeMoreText.isNotBlank()) seeMoreButton.model.buttonText = model.seeMoreText
            else seeMoreButton.model.gone()
        } else {
            imageComponent.model.gone()
            seeMoreButton.model.gone()
        }
    }

    override fun onRenderLayout() {
    }
}
