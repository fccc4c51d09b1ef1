package com.weizi.answer.middle.base

import android.app.Activity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** The app's base activity: it holds its view models until it is destroyed. */
open class BaseActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    override fun onDestroy() {
        super.onDestroy()
        viewModelStore.clear()
    }
}
