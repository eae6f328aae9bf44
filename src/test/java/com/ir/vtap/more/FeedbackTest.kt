/*
 * Drives the feedback screens against StubServer: a new ticket is created, listed and answered,
 * and both the ticket list and a closed ticket's messages page in more rows. Paging is tested by
 * scrolling to the end while the server is stopped, so the page request fails. The server is then
 * restarted and the request retried through the no-connection sheet. Afterwards a further scroll
 * must not fetch the same page again. The private helpers seed tickets directly through ApiClient
 * and stage the outage.
 */
package com.ir.vtap.more

import androidx.databinding.DataBindingUtil
import app.databinding.ListPageBinding
import app.databinding.RequestFeedBinding
import app.more.FeedbackChatFragment
import app.more.FeedbackFragment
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
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is FeedbackFragment })
        val form = DataBindingUtil.getBinding<RequestFeedBinding>(AppRun.shown(main)!!.requireView())!!
        // Sending before a type is chosen must put an error on the type field.
        form.sendButton.performClick()
        assertTrue(form.typeLayout.error != null)
        form.typeInput.setText("Question", false)
        // setText with false does no filtering and picks no item, so the item click at position 2
        // is raised by hand for the form to take the type.
        form.typeInput.onItemClickListener.onItemClick(null, form.typeInput, 2, 2)
        form.titleInput.setText("Camera")
        form.messageInput.setText("The camera does not open")
        form.sendButton.performClick()
        // A cleared title is the sign that the form was sent and reset.
        assertTrue(AppRun.waitUntil { form.titleInput.text.isNullOrEmpty() })

        tap(main, "My feedback")
        // Photo upload is not created here, so the list must show the server's existing ticket
        // beside the new one.
        waitForText(main, "Camera", "Photo upload")
        tap(main, "Camera")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is FeedbackChatFragment })
        val chat = DataBindingUtil.getBinding<ListPageBinding>(AppRun.shown(main)!!.requireView())!!
        waitForText(main, "The camera does not open")
        // The escaped text is sent as a chat message and must come back as shown text.
        chat.inputField.setText("\u0645\u0645\u0646\u0648\u0646")
        tap(chat.root, "Send")
        waitForText(main, "\u0645\u0645\u0646\u0648\u0646")
    }

    @Test
    fun aClosedTicketTakesNoInputAndPagesOlderMessagesInOnScrollingUp() {
        val main = openMore()
        addTickets()
        tap(main, "Feedback")
        tap(main, "My feedback")
        val list = DataBindingUtil.getBinding<RequestFeedBinding>(AppRun.shown(main)!!.requireView())!!.feedbackList
        // The first page stops at 10 rows although more tickets exist, which leaves a later page
        // to fetch.
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 10 })
        // Robolectric lays nothing out by itself, so the list gets a 1080 by 500 size; without it
        // scrollBy moves nothing and never reaches the last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 500)
        // Reaching the end while the server is stopped makes the next-page request fail.
        whileServerIsDown { list.scrollBy(0, 5000) }
        addTickets()
        // With no network the sheet's Retry asks for that page, once.
        AppRun.retriedAfterNoConnection(main) { list.scrollBy(0, -100); list.scrollBy(0, 5000) }
        // The retried page adds one row, taking the count from 10 to 11.
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 11 })
        list.scrollBy(0, -100); list.scrollBy(0, 5000)
        // waitUntil(2) returning false means the count stayed at 11 for its whole limit, so
        // scrolling to the end again fetched nothing more.
        assertFalse(AppRun.waitUntil(2) { list.adapter?.itemCount != 11 })
        waitForText(main, "Login code")
        tap(main, "Login code")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is FeedbackChatFragment })
        val chat = DataBindingUtil.getBinding<ListPageBinding>(AppRun.shown(main)!!.requireView())!!
        assertTrue(AppRun.waitUntil { chat.listView.adapter?.itemCount == 10 })
        // The input field of a closed ticket is disabled.
        assertFalse(chat.inputField.isEnabled)
        chat.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        chat.listView.layout(0, 0, 1080, 500)
        // Scrolling up in the conversation is what asks for older messages.
        whileServerIsDown { chat.listView.scrollBy(0, -40) }
        AppRun.retriedAfterNoConnection(main) { chat.listView.scrollBy(0, -40) }
        // The retried page of older messages takes the count from 10 to 12.
        assertTrue(AppRun.waitUntil { chat.listView.adapter?.itemCount == 12 })
        chat.listView.scrollBy(0, 40); chat.listView.scrollBy(0, -40)
        assertFalse(AppRun.waitUntil(2) { chat.listView.adapter?.itemCount != 12 })
        // After paging, the first item is the oldest message, the ticket's own opening text.
        assertEquals("The login code does not arrive.", (chat.listView.adapter as app.adapter.ConversationAdapter).conversations.first().message)
    }

    /** Nine more tickets, so that the list has a second page. */
    private fun addTickets() = repeat(9) {
        // Each form field is sent as a text request body in the multipart call.
        val text = { value: String -> app.search.AppUtils.createTextRequestBody(value) }
        // No file is attached, and execute runs the call synchronously, so every ticket exists
        // before the list asks for it.
        app.api.ApiClient.uploadFiles(null, mutableMapOf("TypeId" to text("1"), "Title" to text("Ticket $it"), "Message" to text("Text"))).execute()
    }

    /** Runs [scroll] with the server down and lets its failure arrive; then starts the server again and signs in. */
    private fun whileServerIsDown(scroll: () -> Unit) {
        vtapserver.StubServer.stop()
        scroll()
        // A condition that is never true only lets queued work, here the failed request, run for
        // the limit of 1.
        AppRun.waitUntil(1) { false }
        AppRun.startServer()
        AppRun.signIn()
    }
}
