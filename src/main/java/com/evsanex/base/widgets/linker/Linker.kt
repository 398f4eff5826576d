/*
 * Colours each occurrence of the given words in a text and sets the result into a TextView. The
 * Builder collects content, target view, words and colour; apply() constructs the Linker, whose
 * init does all the work at once. Null content becomes an empty text, and with no TextView set
 * nothing is shown.
 */
package com.evsanex.base.widgets.linker

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Sets a text into a TextView with every occurrence of the given words in the link colour (the
 * search term in a result list).
 */
class Linker private constructor(builder: Builder) {

    init {
        val text = SpannableString(builder.content ?: "")
        // Empty words are dropped: indexOf of an empty string would match again at the same index
        // and this loop would never advance.
        builder.links.filter { it.isNotEmpty() }.forEach { word ->
            var start = text.indexOf(word)
            while (start >= 0) {
                text.setSpan(ForegroundColorSpan(builder.linkColor), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the match, so overlapping matches are skipped: the word
                // "aa" in "aaa" colours only 0 to 2.
                start = text.indexOf(word, start + word.length)
            }
        }
        builder.textView?.text = text
    }

    class Builder {
        internal var content: CharSequence? = null
        internal var textView: TextView? = null
        internal var links: List<String> = emptyList()
        internal var linkColor = 0

        fun content(content: CharSequence?) = apply { this.content = content }

        fun textView(textView: TextView) = apply { this.textView = textView }

        fun links(links: Array<String>) = apply { this.links = links.toList() }

        fun links(link: String) = apply { links = listOf(link) }

        fun linkColor(color: Int) = apply { linkColor = color }

        fun apply() = Linker(this)
    }
}
