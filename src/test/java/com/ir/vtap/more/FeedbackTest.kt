package com.ir.vtap.more

import androidx.databinding.DataBindingUtil
import app.databinding.ListPageBinding
import app.databinding.RequestFeedBinding
import app.screens2.BlankFragment
import app.screens2.EmptyFragment
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Test
    fun aNewTicketIsSentListedAndItsConversationTakesAMessage() {
        val main = openMore()
        tap(main, "Feedback")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is EmptyFragment })
        val form = DataBindingUtil.getBinding<RequestFeedBinding>(AppRun.shown(main)!!.requireView())!!
        form.sendButton.performClick()
        assertTrue(form.typeLayout.error != null)
        form.typeInput.setText("Question", false)
        form.typeInput.onItemClickListener.onItemClick(null, form.typeInput, 2, 2)
        form.titleInput.setText("Camera")
        form.messageInput.setText("The camera does not open")
        form.sendButton.performClick()
        assertTrue(AppRun.waitUntil { form.titleInput.text.isNullOrEmpty() })

        tap(main, "My feedback")
        waitForText(main, "Camera", "Photo upload")
        tap(main, "Camera")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is BlankFragment })
        val chat = DataBindingUtil.getBinding<ListPageBinding>(AppRun.shown(main)!!.requireView())!!
        waitForText(main, "The camera does not open")
        chat.inputField.setText("\u0645\u0645\u0646\u0648\u0646")
        tap(chat.root, "Send")
        waitForText(main, "\u0645\u0645\u0646\u0648\u0646")
    }

    @Test
    fun aClosedTicketTakesNoInputAndPagesOlderMessagesInOnScrollingUp() {
        val main = openMore()
        tap(main, "Feedback")
        tap(main, "My feedback")
        waitForText(main, "Login code")
        tap(main, "Login code")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is BlankFragment })
        val chat = DataBindingUtil.getBinding<ListPageBinding>(AppRun.shown(main)!!.requireView())!!
        assertTrue(AppRun.waitUntil { chat.listView.adapter?.itemCount == 10 })
        assertFalse(chat.inputField.isEnabled)
        chat.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        chat.listView.layout(0, 0, 1080, 500)
        chat.listView.scrollBy(0, -40)
        assertTrue(AppRun.waitUntil { chat.listView.adapter?.itemCount == 12 })
        assertEquals("The login code does not arrive.", (chat.listView.adapter as app.adapter.ConversationAdapter).conversations.first().message)
    }
}
