/*
 * Empty ViewModel that MainTopMarqueeView obtains through AnswerViewModelFactory.
 */
package com.weizi.answer.home

import androidx.lifecycle.ViewModel

class AnswerViewModel : ViewModel()
