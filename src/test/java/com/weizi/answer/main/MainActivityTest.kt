/*
 * Launches MainActivity under Robolectric. It checks that the activity shows MainTopMarqueeView
 * and how marquee view models are shared. It also checks that the device id read by the splash
 * screen reaches the statistic request.
 */
package com.weizi.answer.main

import android.provider.Settings
import android.view.ViewGroup
import answer.remote.AnswerRemoteRepository
import answer.remote.Backend.assertRequest
import answer.remote.Backend.reply
import com.weizi.answer.view.MainTopMarqueeView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMarqueeWithOneViewModelPerActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // android.R.id.content is the frame that holds setContentView's view, so its child 0 is
        // the marquee.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is MainTopMarqueeView)
        // Views on the same activity share one view model; on the application context, each view
        // gets a new one.
        assertSame(MainTopMarqueeView(activity, null).viewModel, MainTopMarqueeView(activity, null).viewModel)
        val app = activity.applicationContext
        assertNotSame(MainTopMarqueeView(app, null).viewModel, MainTopMarqueeView(app, null).viewModel)
    }

    @Test
    fun statisticSendsTheDeviceIdReadAtLaunch() = runBlocking {
        // The id is stored before setup because SplashFragment reads ANDROID_ID when it is
        // attached during launch.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        reply("""{"result":"counted"}""")
        assertEquals("counted", AnswerRemoteRepository().statistic("1", "cy", "42")?.result)
        // The three arguments become correct, type and userId, and deviceId is added from the
        // value read at launch.
        assertRequest("POST", "/statistic", """{"correct":"1","type":"cy","userId":"42","deviceId":"device-7"}""")
    }
}
