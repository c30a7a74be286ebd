/*
 * Parses the model's HTML with Jsoup and turns each top-level body element into a child component.
 * Headings, paragraphs and pre blocks become styled text, br and hr become dividers, blockquotes
 * become quote-bulleted text, and nested lists become indented bullet text. Images and image
 * anchors become image components. After each element, and while walking paragraph nodes and list
 * items, the container is measured against the model's truncation height. Once that height is
 * passed, the container is fixed to it, the fade and optional see-more button are shown, and no
 * more children are added. Chaining setters store the more and link listeners, which the see-more
 * button and image anchors invoke.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import timber.log.Timber

/**
 * Rebuilds its children from the model on each populate, so the rendered blocks follow the model's
 * current HTML.
 */
class HtmlBlocksComponent(model:HtmlBlocksModel) : ChildrenHostComponent<HtmlBlocksComponent,HtmlBlocksModel>(model)
{
    //region --------------------------------- PROPERTIES
    override fun getLayoutResource() = R.layout.component_html_blocks

    override fun onRenderLayout(){}

    /**
     * Invoked with this component when the seeMore button is tapped.
     */
    private var moreClickListener:MNConsumer<HtmlBlocksComponent>? = null

    /**
     * Invoked with this component and the anchor's href when an image anchor is tapped.
     */
    internal var linkClickListener:MNBiConsumer<HtmlBlocksComponent,String>? = null

    private var videoClickListener:MNBiConsumer<HtmlBlocksComponent,JSVideoSourceData>? = null

    private val b by AutoComponentViewBinding(this) { ComponentHtmlBlocksBinding.bind(it) }
    //endregion

    //region --------------------------------- CONFIG

    override fun onInitializeLayout(view: View)
    {
        attachChildContainer(b.blocksContainer)
        // The lambda reads moreClickListener at click time, so the listener can be set before or
        // after this runs.
        b.seeMore.setOnClickListener { moreClickListener?.accept(this) }
    }

    override fun onPopulateView()
    {
        // The fade and button are hidden again on every populate, because a truncated earlier
        // render leaves them shown.
        b.fadeOut.invisible()
        b.seeMore.visible(false)

        // Returns before clearChildren, so blank or whitespace-only content leaves any children
        // from an earlier populate in place.
        if (!model.hasHtmlContent()) return

        clearChildren()
        // Undoes the fixed height that a truncated earlier render set, so new content can grow to
        // its full size.
        ViewHelper.alterViewDimensions(
            b.blocksContainer,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        Timber.d("Processing DOM...")
        // Jsoup wraps a fragment in html and body elements, so the loop below always reads body().
        val dom = Jsoup.parse(model.htmlContent)

        // A body holding only text, such as "Hello", becomes one plain HTML_TEXT child.
        if (dom.body().children().isEmpty())
        {
            addStyledText(dom.body().text(), TextStyle.HTML_TEXT)
            return
        }

        // children() yields elements only, so bare text lying between top-level elements is not
        // rendered.
        for (element in dom.body().children())
        {
            when (element.tagName())
            {
                "h1" ->
                {
                    Timber.v("Adding Header 1 : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_HEADER_1)
                }
                "h2" ->
                {
                    Timber.v("Adding Header 2 : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_HEADER_2)
                }
                "h3" ->
                {
                    Timber.v("Adding Header 3 : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_HEADER_3)
                }
                "h4" ->
                {
                    Timber.v("Adding Header 4 : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_HEADER_4)
                }
                "h5" ->
                {
                    Timber.v("Adding Header 5 : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_HEADER_5)
                }
                "h6" ->
                {
                    Timber.v("Adding Header 6 : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_HEADER_6)
                }
                "p" ->
                {
                    Timber.v("Adding Paragraph")
                    // An img or a node becomes its own image child at once, while the other nodes
                    // are gathered into the text. For example, <p>Hi <img src=x> there</p> adds
                    // the image first and the text "Hi  there" after it. An anchor with no child
                    // elements adds nothing and its text is not appended.
                    StringBuilder().apply {
                        element.childNodes().forEachUntilTruncated { node ->
                            if (node is Element && (node.tagName() == "img" || node.tagName() == "a"))
                                addImageFromTag(node)
                            else
                                append(node.outerHtml())
                        }
                    }.toString().let { if (it.isNotEmpty()) addStyledText(it, TextStyle.HTML_TEXT) }
                }
                "br" ->
                {
                    Timber.v("Adding Break")
                    addChild(DividerComponent.spaceDivider10dp())
                }
                "hr" ->
                {
                    Timber.v("Adding Horizontal Rule")
                    addChild(DividerComponent.lineDividerLightBg())
                }
                "pre" ->
                {
                    Timber.v("Adding Pre-Formatted : '${element.text()}'")
                    addStyledText(element.text(), TextStyle.HTML_PRE_FORMATTED)
                }
                "blockquote" ->
                {
                    Timber.v("Adding Block Quote : '${element.html()}'")
                    addChild(BulletTextModel()
                        .setTextAsHtml(element.html())
                        .setThemeContext(themeContext)
                        .setBulletAsQuote()
                        .let { BulletTextComponent(it) }
                        .setStyle(3)
                        .withLeftMarginRes(R.dimen.standard_margin)
                        .withTopMarginRes(R.dimen.standard_margin)
                        .withBottomMarginRes(R.dimen.standard_margin)
                    )
                }
                "ul" ->
                {
                    Timber.v("Adding Unordered List")
                    // Top-level lists start at depth 1, which sets the first bullet style and one
                    // standard margin of indent.
                    addUnorderedList(1,element)
                }
                "ol" ->
                {
                    Timber.v("Adding Ordered List")
                    addOrderedList(1,element)
                }
                else -> Unit
            }

            // Checked after each element is added, so the element that crossed the limit stays and
            // is clipped by the fixed height.
            if (exceedsTruncationHeight())
            {
                Timber.d("Content height exceeded maximum. Truncating '${element.tagName()}'...")
                ViewHelper.alterViewDimensions(
                    b.blocksContainer,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resolveDimen(model.truncationHeightRes!!)
                )
                b.fadeOut.visible(true)
                b.seeMore.visible(model.hasSeeMoreText())
                if (model.hasSeeMoreText())
                    b.seeMore.setButtonModel(ButtonViewModel.asNavItemSecondary(model.seeMoreText.get(this)))
                // Leaves the remaining top-level elements unrendered.
                break
            }
        }
    }
    //endregion

    //region --------------------------------- MUTATORS
    fun setOnMoreClickListener(handler: MNConsumer<HtmlBlocksComponent>):HtmlBlocksComponent
    {
        // Only stored here. The seeMore button's click handler reads it when tapped.
        moreClickListener = handler
        return this
    }

    fun setOnLinkClickListener(handler: MNBiConsumer<HtmlBlocksComponent,String>?):HtmlBlocksComponent
    {
        linkClickListener = handler
        return this
    }

    fun setOnVideoClickListener(handler: MNBiConsumer<HtmlBlocksComponent,JSVideoSourceData>?):HtmlBlocksComponent
    {
        videoClickListener = handler
        return this
    }
    //endregion

    //region --------------------------------- UTILITIES

    private fun addOrderedList(depth:Int,element:Element)
    {
        // Every child element is numbered, not only li elements, so the numbers run 1, 2, 3 in
        // child order.
        var index = 1
        element.children().forEachUntilTruncated { e -> addListItem(e,depth,index++) }
    }

    private fun addUnorderedList(depth:Int,element:Element)
    {
        element.children().forEachUntilTruncated { e -> addListItem(e,depth,null) }
    }

    /**
     * Gathers an item's inline HTML and flushes it as a bullet before each nested list. For
     * example, at depth 1, <li>A<ul><li>B</li></ul>C</li> yields bullet A at depth 1, B at depth
     * 2, then C at depth 1 with the same order number.
     */
    private fun addListItem(element:Element,depth:Int,orderNumber:Int?)
    {
        val builder = StringBuilder()
        element.childNodes().forEachUntilTruncated { node ->
            if (node is Element && ("ul" == node.tagName() || "ol" == node.tagName()))
            {
                // Flush the text gathered so far so nested lists appear beneath their parent item
                addBulletText(builder.toString(),depth,orderNumber)
                builder.setLength(0)
                if ("ul" == node.tagName())
                    addUnorderedList(depth + 1,node)
                else
                    addOrderedList(depth + 1,node)
            }
            else
                builder.append(node.outerHtml())
        }
        // Flushes the text after the last nested list. If that text is blank, addBulletText skips
        // it.
        addBulletText(builder.toString(),depth,orderNumber)
    }

    internal fun addStyledText(html:String,style:TextStyle)
    {
        TextModel()
            .setTextAsHtml(html)
            .setStyle(style)
            .setThemeContext(themeContext)
            .let { TextComponent(it) }
            .let { addChild(it) }
    }

    private fun addBulletText(html:String,depth:Int,orderNumber:Int?)
    {
        // Skips the whitespace-only text that lies between nested lists and the closing tag.
        if (html.isBlank()) return
        BulletTextModel()
            .setTextAsHtml(html)
            .setThemeContext(themeContext)
            .let { BulletTextComponent(it) }
            .also {
                if (orderNumber.isNotNull())
                    // Ordered items format their number through the bullet_point_item_num string
                    // resource.
                    it.model.setBullet(resolveString(R.string.bullet_point_item_num,orderNumber!!))
                else
                    it.model.setBulletForDepth(depth)
            }
            .also { it.withLeftMargin(resolveDimen(R.dimen.standard_margin) * depth) }
            .let { addChild(it) }
    }

    internal fun addImageFromTag(element:Element)
    {
        when (element.tagName())
        {
            "img" ->
            {
                // An img without a src attribute adds nothing.
                if (!element.hasAttr("src")) return
                val src = element.attr("src")
                Timber.v("Adding Image: $src")
                // Lays the view out again after a successful load, at the image's real size.
                ImageComponent(ImageModel().setImageUrl(src))
                    .setOnImageLoadedListener { c -> c.rootView.requestLayout() }
                    .let { addChild(it) }
            }
            "a" ->
            {
                if (element.children().isEmpty()) return
                // Only the anchor's first child element is checked for src. Anchors around text or
                // around other tags add nothing.
                if (element.child(0).hasAttr("src"))
                {
                    val src = element.child(0).attr("src")
                    Timber.v("Adding Image Anchor: $src")
                    ImageComponent(ImageModel().setImageUrl(src))
                        .setOnImageLoadedListener { c -> c.rootView.requestLayout() }
                        .setOnClickListener { _ -> linkClickListener?.accept(this,element.attr("href")) }
                        .let { addChild(it) }
                }
            }
        }
    }

    private fun exceedsTruncationHeight():Boolean
    {
        // With no truncation height set, content is never truncated.
        if (!model.hasTruncationHeight()) return false
        // Measures the whole container at no more than the screen width, with no height limit, so
        // measuredHeight is the full content height. Each call measures every child again.
        b.blocksContainer.measure(
            View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return b.blocksContainer.measuredHeight > resolveDimen(model.truncationHeightRes!!)
    }

    // Collects the leading items while the content fits the truncation height, then runs the action on them
    private fun MutableList<Node>.forEachUntilTruncated(action:(node:Node) -> Unit)
    {
        // takeWhile on a list is eager, so each check runs before the action adds anything. The
        // measured height is the same for every item, so this takes either all items or none.
        takeWhile { !exceedsTruncationHeight() }
            .forEach(action)
    }

    private fun Elements.forEachUntilTruncated(action:(node:Element) -> Unit)
    {
        // Takes elements in the same eager, all-or-none way as the node version above.
        takeWhile { !exceedsTruncationHeight() }
            .forEach(action)
    }
    //endregion
}
