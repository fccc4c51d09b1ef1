/*
 * Blank view that creates its view model lazily, through AnswerViewModelFactory given this view.
 */
package com.weizi.answer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.answer.viewmodel.AnswerViewModelFactory
import com.weizi.answer.home.AnswerViewModel

/** The top marquee of the answer screen. */
class MainTopMarqueeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Tests expect views on one activity to share this instance, and views on the application
     * context not to.
     */
    val viewModel: AnswerViewModel by lazy(AnswerViewModelFactory(this))
}
