package com.weizi.answer.main

import android.os.Bundle
import com.weizi.answer.middle.base.BaseActivity
import com.weizi.answer.view.MainTopMarqueeView

/** The launcher: shows the top marquee and adds the splash screen, which reads the device id. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MainTopMarqueeView(this, null))
        fragmentManager.beginTransaction().add(SplashFragment(), "splash").commit()
    }
}
