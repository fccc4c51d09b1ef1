package com.weizi.answer.main

import android.app.Fragment
import android.content.Context
import android.provider.Settings

/** The splash screen: reads the device id when it is attached. */
class SplashFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    companion object {
        private var deviceId: String? = null

        /** Throws when no splash screen has read the device id. */
        fun getDeviceId(): String = checkNotNull(deviceId) { "no device id read" }
    }
}
