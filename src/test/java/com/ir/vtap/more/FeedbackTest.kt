package com.ir.vtap.more

import androidx.databinding.DataBindingUtil
import app.databinding.ListPageBinding
import app.databinding.RequestFeedBinding
import app.screens2.BlankFragment
import app.screens2.EmptyFragment
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertTrue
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
}
